// Stand-in for ImagePickerPlugin, the Android side of the third-party Flutter plugin image_picker (its code is not
// in this project). It is a FlutterPlugin that does nothing: no file of the app calls into it.
package io.flutter.plugins.imagepicker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ImagePickerPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
