package browser;

import com.capacitorjs.plugins.browser.BrowserPlugin;

public final class NavigationCounter {
    public int pendingCount;
    public boolean finished;
    public androidx.core.view.inputmethod.a_2 pluginRef;

    /**
     * Example: two shows give a count of 2, and the second hide reaches 0 and reports event 2.
     * Once finished is set, no later release reports again.
     */
    public final void release() {
        int count = pendingCount - 1;
        pendingCount = count;
        if (count <= 0) {
            if (!finished) {
                androidx.core.view.inputmethod.a_2 ref = pluginRef;
                if (ref != null) {
                    androidx.core.view.inputmethod.a_2 pluginStateRef = ((BrowserState) ref.a).pluginRef;
                    if (pluginStateRef != null) {
                        ((BrowserPlugin) pluginStateRef.a).onBrowserEvent(2);
                    }
                }
            }
            finished = true;
        }
    }
}
