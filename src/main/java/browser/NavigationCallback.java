package browser;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import com.capacitorjs.plugins.browser.BrowserPlugin;

public final class NavigationCallback extends CustomTabsCallback {

    public final BrowserState state;

    public NavigationCallback(BrowserState state) {
        this.state = state;
    }

    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        // A shown tab raises the pending count and a hidden one releases one; the counter reports
        // completion when it reaches zero.
        if (navigationEvent != NAVIGATION_FINISHED) {
            NavigationCounter tracker = state.navigationTracker;
            if (navigationEvent == TAB_SHOWN) {
                tracker.pendingCount++;
            } else if (navigationEvent == TAB_HIDDEN) {
                tracker.release();
            }
        } else if (state.launched) {
            ObjectRef pluginRef = state.pluginRef;
            if (pluginRef != null) {
                ((BrowserPlugin) pluginRef.value).onBrowserEvent(1);
            }
            state.launched = false;
        }
    }
}
