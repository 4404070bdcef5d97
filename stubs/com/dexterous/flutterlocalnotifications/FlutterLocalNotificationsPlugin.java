// Stand-in for FlutterLocalNotificationsPlugin, the Android side of the third-party Flutter plugin flutter_local_notifications (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.dexterous.flutterlocalnotifications;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterLocalNotificationsPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
