package browser;

import com.capacitorjs.plugins.browser.BrowserPlugin;

public final class NavigationCounter {
    public int pendingCount;
    public boolean finished;
    public ObjectRef pluginRef;

    /**
     * Example: two shows give a count of 2, and the second hide reaches 0 and reports event 2.
     * Once finished is set, no later release reports again.
     */
    public final void release() {
        int count = pendingCount - 1;
        pendingCount = count;
        if (count <= 0) {
            if (!finished) {
                ObjectRef ref = pluginRef;
                if (ref != null) {
                    ObjectRef pluginStateRef = ((BrowserState) ref.value).pluginRef;
                    if (pluginStateRef != null) {
                        ((BrowserPlugin) pluginStateRef.value).onBrowserEvent(2);
                    }
                }
            }
            finished = true;
        }
    }
}
