/*
 * Carries one launch request and, when run, opens the URL in a Custom Tab through the shared
 * state, then resolves the plugin call.
 */
package browser;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.getcapacitor.PluginCall;

public final class LaunchParams implements LaunchListener {
    public final BrowserPlugin plugin;
    public final Uri url;
    public final Integer colorValue;
    public final PluginCall call;

    public LaunchParams(BrowserPlugin plugin, Uri url, Integer colorValue, PluginCall call) {
        this.plugin = plugin;
        this.url = url;
        this.colorValue = colorValue;
        this.call = call;
    }

    @Override
    public final void launch() {
        BrowserState state = plugin.state;
        // A session is made only once, and only after the service has connected; until then it
        // stays null and the builder is given null.
        if (state.session == null && state.client != null) {
            state.session = state.client.newSession(new NavigationCallback(state));
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(state.session);
        if (colorValue != null) {
            builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(colorValue).build());
        }
        // Arms both reports for this launch: launched lets the next NAVIGATION_FINISHED send event
        // 1 once, and the zeroed counter lets the hide that balances the shows send event 2.
        state.launched = true;
        state.navigationTracker.pendingCount = 0;
        state.navigationTracker.finished = false;
        builder.build().launchUrl(state.context, url);
        call.resolve();
    }
}
