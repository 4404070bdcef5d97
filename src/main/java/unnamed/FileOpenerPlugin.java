/*
 * Connects a Flutter method channel to Android intents. One channel method opens a screen for a
 * package, using a URI made from a prefix and the package name. Another opens a local file through
 * a FileProvider content URI with a read grant. onAttachedToEngine creates the channel and stores
 * the application context. onAttachedToActivity stores the activity and registers this instance as
 * its result listener. Both actions launch through the stored activity, so they rely on an
 * activity being attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.Hc6046e76;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;

public class FileOpenerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {

    public MethodChannel channel;

    public Context context;

    public Activity activity;

    /**
     * A null packageName falls back to the activity's own package. The flags keep the launched
     * screen out of history and open it as a separate document task.
     */
    public final void openForPackage(Activity activity, String packageName) {
        String name = (packageName == null) ? activity.getPackageName() : packageName;
        Uri packageUri = Uri.parse(Hc6046e76._se_v1("").intern() + name);
        Intent intent = new Intent(Hc6046e76._se_v1("").intern(), packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(intent);
    }

    public final void openFile(File file, MethodChannel.Result result) {
        boolean success = false;
        // The file must exist and be non-empty; a missing or zero-length file reports false
        // without launching anything.
        if (file != null && file.exists() && file.length() > 0) {
            Intent intent = new Intent(Hc6046e76._se_v1("").intern());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without this grant the receiving app could not read the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus a suffix; it must match a provider declared
            // for the app, or getUriForFile throws IllegalArgumentException.
            Uri data = FileProvider.getUriForFile(context, context.getPackageName() + Hc6046e76._se_v1("").intern(), file);
            intent.setDataAndType(data, Hc6046e76._se_v1("").intern());
            activity.startActivity(intent);
            success = true;
        }
        // Exactly one reply is sent per call, unless the caller passed no result.
        if (result != null) {
            result.success(success);
        }
        // The pending pair is cleared after every attempt, whether or not anything was launched.
        pendingFile = null;
        pendingResult = null;
    }

    /**
     * onActivityResult compares incoming request codes against this value before it retries the
     * pending open.
     */
    private static final int RETRY_REQUEST_CODE = 10086;

    /**
     * These hold the file and reply last passed to requestOpenFile; onActivityResult reads them
     * back.
     */
    public File pendingFile;
    public MethodChannel.Result pendingResult;

    public final void requestOpenFile(File file, MethodChannel.Result result) {
        this.pendingFile = file;
        this.pendingResult = result;
        openFile(file, result);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with RESULT_OK is consumed; anything else returns false,
        // so the result stays unhandled and other registered listeners can still receive it.
        if (requestCode == RETRY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                requestOpenFile(pendingFile, pendingResult);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        setupChannel(flutterPluginBinding.getApplicationContext(), flutterPluginBinding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Dropping the handler stops the channel from dispatching calls into this detached
        // instance.
        context = null;
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        setActivity(binding.getActivity());
        binding.addActivityResultListener(activityResultListener());
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Reattaching repeats the normal attach, so the new activity replaces the old one.
        onAttachedToActivity(binding);
        binding.removeActivityResultListener(activityResultListener());
        binding.addActivityResultListener(activityResultListener());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromActivity() {
        // Only the activity reference is dropped; the result-listener registration is not removed
        // here.
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        if (method.equals(Hc6046e76._se_v1("").intern())) {
            String packageName = methodCall.argument(Hc6046e76._se_v1("").intern());
            openForPackage(activity, packageName);
            result.success(true);
        } else {
            // Also used as the error code
            String openFileMethod = Hc6046e76._se_v1("").intern();
            if (method.equals(openFileMethod)) {
                String path = methodCall.argument(Hc6046e76._se_v1("").intern());
                // A null or empty path is answered with an error whose code is the same string as
                // the method name.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    requestOpenFile(file, result);
                } else {
                    result.error(openFileMethod, Hc6046e76._se_v1("").intern(), null);
                }
            } else {
                // Method names matching neither branch are reported as not implemented.
                result.notImplemented();
            }
        }
    }

    /**
     * The plugin itself acts as the listener, so registering and removing it uses the same object
     * each time.
     */
    public final PluginRegistry.ActivityResultListener activityResultListener() {
        return this;
    }

    /**
     * The stored application context is the one later used to build FileProvider URIs.
     */
    public final void setupChannel(Context context, BinaryMessenger messenger) {
        this.context = context;
        channel = new MethodChannel(messenger, Hc6046e76._se_v1("").intern());
        channel.setMethodCallHandler(this);
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

}
