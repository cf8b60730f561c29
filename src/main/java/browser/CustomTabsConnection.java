/*
 * Receives the Custom Tabs service binding, stores the connected client on the shared state so
 * later launches can open a session, and warms the browser up.
 */
package browser;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    public final BrowserState owner;

    public CustomTabsConnection(BrowserState owner) {
        this.owner = owner;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        owner.client = client;
        client.warmup(0L);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
