/*
 * Defers one of two actions until run. A nonzero requestCode evaluates the script held in value on
 * a Cordova WebView's view, with callback as the result handler. Zero applies the overlay flag in
 * value to the status bar plugin and call.
 */
package statusbar;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;

public final class DeferredCallTask implements Runnable {
    public final int requestCode;
    /**
     * Its type must match the branch that requestCode picks, or run throws ClassCastException.
     */
    public final Object target;
    public final Object value;
    public final Object callback;

    public DeferredCallTask(Object target, Object value, Object callback, int requestCode) {
        this.requestCode = requestCode;
        this.target = target;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (requestCode != 0) {
            ((WebView) ((MockCordovaWebViewImpl) target).getView()).evaluateJavascript((String) value, (ValueCallback) callback);
        } else {
            StatusBarPlugin.applyOverlay((StatusBarPlugin) target, (Boolean) value, (PluginCall) callback);
        }
    }
}
