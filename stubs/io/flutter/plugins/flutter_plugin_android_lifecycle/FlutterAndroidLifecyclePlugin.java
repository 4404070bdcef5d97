// Stand-in for FlutterAndroidLifecyclePlugin, the Android side of the third-party Flutter plugin flutter_plugin_android_lifecycle (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.flutter.plugins.flutter_plugin_android_lifecycle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterAndroidLifecyclePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
