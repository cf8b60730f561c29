/*
 * Counts shown tabs against hidden ones; when a hide brings the count to zero or below, it
 * notifies the plugin once with event 2.
 */
package browser;

import com.capacitorjs.plugins.browser.BrowserPlugin;

public final class NavigationCounter {
    public int pendingCount;
    public boolean finished;
    public ObjectRef stateRef;

    public final void release() {
        pendingCount--;
        if (pendingCount <= 0) {
            if (!finished) {
                if (stateRef != null) {
                    ObjectRef pluginRef = ((BrowserState) stateRef.value).pluginRef;
                    if (pluginRef != null) {
                        ((BrowserPlugin) pluginRef.value).onBrowserEvent(2);
                    }
                }
            }
            // Set even when no plugin was notified, so further hides stay silent until the next
            // launch resets it.
            finished = true;
        }
    }
}
