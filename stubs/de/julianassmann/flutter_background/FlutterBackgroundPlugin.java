// Stand-in for FlutterBackgroundPlugin, the Android side of the third-party Flutter plugin flutter_background (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package de.julianassmann.flutter_background;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterBackgroundPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
