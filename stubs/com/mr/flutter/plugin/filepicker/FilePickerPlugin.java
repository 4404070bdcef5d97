// Stand-in for FilePickerPlugin, the Android side of the third-party Flutter plugin file_picker (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package com.mr.flutter.plugin.filepicker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FilePickerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
