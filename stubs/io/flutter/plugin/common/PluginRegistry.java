// Stand-in for io.flutter.plugin.common.PluginRegistry of the Flutter embedding (the host, not in
// this project): only the listener that activity results are handed to.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
