/*
 * Holds the mutable state shared by a Custom Tabs launch: the bound client and session, launch
 * flag, navigation counter and plugin reference.
 */
package browser;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

public final class BrowserState {
    public CustomTabsClient client;
    public CustomTabsConnection connection;
    public boolean launched;
    public ObjectRef pluginRef;
    public NavigationCounter navigationTracker;
    public CustomTabsSession session;
    public Context context;
}
