package statusbar;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.getcapacitor.PluginCall;

/**
 * A nonzero requestCode runs hideBar and zero runs showBar, both given the same plugin and call.
 */
public final class StatusBarActionTask implements Runnable {
    public final int requestCode;
    public final StatusBarPlugin plugin;
    public final PluginCall call;

    public StatusBarActionTask(StatusBarPlugin plugin, PluginCall call, int requestCode) {
        this.plugin = plugin;
        this.call = call;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        if (requestCode != 0) {
            StatusBarPlugin.hideBar(plugin, call);
        } else {
            StatusBarPlugin.showBar(plugin, call);
        }
    }
}
