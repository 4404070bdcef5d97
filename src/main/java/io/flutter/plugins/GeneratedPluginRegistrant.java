package io.flutter.plugins;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.Hc6046e76;

import com.alexmiller.map_launcher.MapLauncherPlugin;
import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;
import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin;
import com.getui.getuiflut.GetuiflutPlugin;
import com.mr.flutter.plugin.filepicker.FilePickerPlugin;
import com.pichillilorenzo.flutter_inappwebview.InAppWebViewFlutterPlugin;

import de.julianassmann.flutter_background.FlutterBackgroundPlugin;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.camera.CameraPlugin;
import io.flutter.plugins.flutter_plugin_android_lifecycle.FlutterAndroidLifecyclePlugin;
import io.flutter.plugins.imagepicker.ImagePickerPlugin;
import io.flutter.plugins.localauth.LocalAuthPlugin;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin;
import io.flutter.plugins.urllauncher.UrlLauncherPlugin;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;
import io.openim.flutter_openim_sdk.FlutterOpenimSdkPlugin;
import io.openim.live.alert.flutter_openim_live_alert.FlutterOpenimLiveAlertPlugin;

import unnamed.PluginBeforeApkInstaller;
import unnamed.PluginAfterApkInstaller;
import unnamed.FileOpenerPlugin;
import unnamed.FirstPluginAfterCamera;
import unnamed.SecondPluginAfterCamera;
import unnamed.ThirdPluginAfterCamera;
import unnamed.FourthPluginAfterCamera;
import unnamed.PluginAfterFilePicker;
import unnamed.FirstPluginAfterBackground;
import unnamed.SecondPluginAfterBackground;
import unnamed.PluginAfterInAppWebView;
import unnamed.PluginAfterLocalNotifications;
import unnamed.FirstPluginAfterGetui;
import unnamed.SecondPluginAfterGetui;
import unnamed.FirstPluginAfterImagePicker;
import unnamed.SecondPluginAfterImagePicker;
import unnamed.FirstPluginAfterMapLauncher;
import unnamed.SecondPluginAfterMapLauncher;
import unnamed.FirstPluginAfterPathProvider;
import unnamed.SecondPluginAfterPathProvider;
import unnamed.ThirdPluginAfterPathProvider;
import unnamed.FourthPluginAfterPathProvider;
import unnamed.FifthPluginAfterPathProvider;
import unnamed.SixthPluginAfterPathProvider;
import unnamed.SeventhPluginAfterPathProvider;
import unnamed.FirstPluginAfterSharedPreferences;
import unnamed.SecondPluginAfterSharedPreferences;
import unnamed.ThirdPluginAfterSharedPreferences;
import unnamed.PluginAfterUrlLauncher;
import unnamed.VideoTranscodePlugin;
import unnamed.PluginAfterVideoPlayer;

@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "";
  public static void registerWith(FlutterEngine flutterEngine) {
    String tag = Hc6046e76._se_v1("").intern();
    try {
      flutterEngine.getPlugins().add(new PluginBeforeApkInstaller());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FileOpenerPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterApkInstaller());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new CameraPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterCamera());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterCamera());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new ThirdPluginAfterCamera());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FourthPluginAfterCamera());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FilePickerPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterFilePicker());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterBackgroundPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterBackground());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterBackground());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new InAppWebViewFlutterPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterInAppWebView());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterLocalNotificationsPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterLocalNotifications());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterOpenimLiveAlertPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterOpenimSdkPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterAndroidLifecyclePlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FlutterWebRTCPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new GetuiflutPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterGetui());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterGetui());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new ImagePickerPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterImagePicker());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterImagePicker());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new LocalAuthPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new MapLauncherPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterMapLauncher());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterMapLauncher());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PathProviderPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new ThirdPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FourthPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FifthPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SixthPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SeventhPluginAfterPathProvider());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SharedPreferencesPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new FirstPluginAfterSharedPreferences());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new SecondPluginAfterSharedPreferences());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new ThirdPluginAfterSharedPreferences());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new UrlLauncherPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterUrlLauncher());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new VideoTranscodePlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new VideoPlayerPlugin());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
    try {
      flutterEngine.getPlugins().add(new PluginAfterVideoPlayer());
    } catch (Exception e) {
      Log.e(tag, Hc6046e76._se_v1("").intern(), e);
    }
  }
}
