// Stand-in for PluginAfterApkInstaller, a Flutter plugin that the app registers and whose code is not in this
// project (the name only tells its place in the registrant). It is a FlutterPlugin that does nothing.
package unnamed;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PluginAfterApkInstaller implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
