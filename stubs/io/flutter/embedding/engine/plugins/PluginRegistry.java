// Stand-in for io.flutter.embedding.engine.plugins.PluginRegistry of the Flutter embedding (the
// host, not in this project): the engine's plugins, to which the registrant adds each one.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
