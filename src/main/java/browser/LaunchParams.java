package browser;

import android.net.Uri;

import com.capacitorjs.plugins.browser.BrowserPlugin;
import com.getcapacitor.PluginCall;

/**
 * Holds the arguments of one launch; colorValue is boxed and may be null.
 */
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
}
