package statusbar;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.getcapacitor.PluginCall;

/**
 * One Runnable type serves two plugin actions. A nonzero requestCode runs applyBackgroundColor and
 * zero runs applyStyle, each with the same style and call.
 */
public final class StatusBarStyleTask implements Runnable {
    public final int requestCode;
    public final StatusBarPlugin plugin;
    public final String style;
    public final PluginCall call;

    public StatusBarStyleTask(StatusBarPlugin plugin, String style, PluginCall call, int requestCode) {
        this.plugin = plugin;
        this.style = style;
        this.call = call;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        if (requestCode != 0) {
            StatusBarPlugin.applyBackgroundColor(plugin, style, call);
        } else {
            StatusBarPlugin.applyStyle(plugin, style, call);
        }
    }
}
