// Stand-in for LocalAuthPlugin, the Android side of the third-party Flutter plugin local_auth (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.flutter.plugins.localauth;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class LocalAuthPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
