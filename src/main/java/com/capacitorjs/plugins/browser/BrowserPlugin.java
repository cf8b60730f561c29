/*
 * Capacitor plugin that checks an open call and optionally parses a toolbar colour. It then posts
 * a LaunchParams to the main thread, which starts the tab and resolves the call. load builds one
 * BrowserState that is shared by the Custom Tabs connection, a reference back to this plugin and a
 * NavigationCounter. That counter's reference points back at the state, so code holding only the
 * state can reach the plugin. The service is bound on resume and unbound on pause. load must run
 * before open or resume, since both read state.
 */
package com.capacitorjs.plugins.browser;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;

import browser.BrowserState;
import browser.CustomTabsConnection;
import browser.LaunchListener;
import browser.LaunchParams;
import browser.NavigationCounter;
import browser.ObjectRef;

import com.getcapacitor.JSObject;
import com.getcapacitor.Logger;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.util.WebColor;

/**
 * Opens pages in a Custom Tab and reports the tab's events to the page's listeners.
 */
@CapacitorPlugin(name = "Browser")
public class BrowserPlugin extends Plugin {
    public BrowserState state;
    /**
     * True only while the bind in handleOnResume succeeded, so a failed bind is never followed by
     * unbindService.
     */
    private boolean bound;

    @Override
    public void load() {
        BrowserState s = new BrowserState();
        s.context = getActivity();
        s.connection = new CustomTabsConnection(s);
        s.pluginRef = new ObjectRef(this);
        s.navigationTracker = new NavigationCounter();
        s.navigationTracker.stateRef = new ObjectRef(s);
        state = s;
    }

    @PluginMethod
    public void open(PluginCall call) {
        String url = call.getString("url");
        // A missing key and an empty string are both rejected, and nothing is posted to the main
        // thread.
        if (url == null || url.isEmpty()) {
            call.reject("Must provide a URL to open");
            return;
        }
        // Stays null when no colour is given or parsing fails, so the launch then gets no colour
        // rather than the call failing.
        Integer color = null;
        String toolbarColor = call.getString("toolbarColor");
        if (toolbarColor != null) {
            try {
                color = WebColor.parseColor(toolbarColor);
            } catch (RuntimeException ex) {
                // WebColor throws on any string it cannot parse, the empty one included.
                Logger.error(getLogTag(), "Invalid toolbar color, left out", ex);
            }
        }
        LaunchListener listener = new LaunchParams(this, Uri.parse(url), color, call);
        // The call is not resolved here; the posted launch resolves it later on the main thread.
        getBridge().executeOnMainThread(listener::launch);
    }

    /**
     * 1: the page has loaded, 2: the tab was closed.
     */
    public void onBrowserEvent(int event) {
        // Any event code other than 1 or 2 is ignored without notifying anyone.
        if (event == 1) {
            notifyListeners("browserPageLoaded", new JSObject());
        } else if (event == 2) {
            notifyListeners("browserFinished", new JSObject());
        }
    }

    @Override
    protected void handleOnResume() {
        String provider = CustomTabsClient.getPackageName(getContext(), null);
        // When no default provider is reported, the Chrome package is tried instead; if that
        // offers no service either, bound is false.
        bound = CustomTabsClient.bindCustomTabsService(getContext(), provider != null ? provider : "com.android.chrome", state.connection);
        if (!bound) {
            Logger.warn(getLogTag(), "No Custom Tabs service to bind; tabs open without a session");
        }
    }

    @Override
    protected void handleOnPause() {
        if (bound) {
            getContext().unbindService(state.connection);
            bound = false;
        }
    }
}
