// Stand-in for InAppWebViewFlutterPlugin, the Android side of the third-party Flutter plugin flutter_inappwebview (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.pichillilorenzo.flutter_inappwebview;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class InAppWebViewFlutterPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
