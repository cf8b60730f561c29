/*
 * Marks one deferred launch action that can be run by method reference on the main thread.
 */
package browser;

/**
 * The launch of one Custom Tab for the plugin, which then resolves the call.
 */
public interface LaunchListener {
    void launch();
}
