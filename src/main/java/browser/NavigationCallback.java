package browser;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import com.capacitorjs.plugins.browser.BrowserPlugin;

public final class NavigationCallback extends CustomTabsCallback {

    public final BrowserState state;

    public NavigationCallback(BrowserState state) {
        this.state = state;
    }

    // 2: navigation finished, 5: tab shown, 6: tab hidden
    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        BrowserState s = this.state;
        // Event 5 raises the pending count and 6 releases one; the counter reports completion when
        // it reaches zero.
        if (navigationEvent != 2) {
            NavigationCounter tracker = s.navigationTracker;
            if (navigationEvent == 5) {
                tracker.pendingCount++;
            } else if (navigationEvent == 6) {
                tracker.release();
            }
        } else if (s.launched) {
            ObjectRef pluginRef = s.pluginRef;
            if (pluginRef != null) {
                ((BrowserPlugin) pluginRef.value).onBrowserEvent(1);
            }
            s.launched = false;
        }
    }
}
