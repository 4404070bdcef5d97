// Stand-in for FlutterOpenimSdkPlugin, the Android side of the third-party Flutter plugin flutter_openim_sdk (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.openim.flutter_openim_sdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterOpenimSdkPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
