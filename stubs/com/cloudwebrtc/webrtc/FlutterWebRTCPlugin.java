// Stand-in for FlutterWebRTCPlugin, the Android side of the third-party Flutter plugin flutter_webrtc (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.cloudwebrtc.webrtc;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterWebRTCPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
