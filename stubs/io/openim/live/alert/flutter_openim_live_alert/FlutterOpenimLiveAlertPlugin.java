// Stand-in for FlutterOpenimLiveAlertPlugin, the Android side of the third-party Flutter plugin flutter_openim_live_alert (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.openim.live.alert.flutter_openim_live_alert;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterOpenimLiveAlertPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
