// Stand-in for MapLauncherPlugin, the Android side of the third-party Flutter plugin map_launcher (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.alexmiller.map_launcher;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class MapLauncherPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
