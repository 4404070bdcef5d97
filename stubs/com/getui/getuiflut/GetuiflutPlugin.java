// Stand-in for GetuiflutPlugin, the Android side of the third-party Flutter plugin getuiflut (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.getui.getuiflut;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class GetuiflutPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
