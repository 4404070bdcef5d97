// Stand-in for PathProviderPlugin, the Android side of the third-party Flutter plugin path_provider (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PathProviderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
