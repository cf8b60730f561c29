/*
 * Capacitor plugin that changes the status bar. Each plugin method checks its options on the
 * calling thread and then posts a task that later invokes one of the static members on the main
 * thread. StatusBarState, built in load from the activity, carries the style name seen at start
 * and the colour to restore after overlay, so load must run before any call. Missing options
 * reject at once. Each static member resolves or rejects the call itself once the window has been
 * changed.
 */
package com.capacitorjs.plugins.statusbar;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.util.WebColor;

import statusbar.DeferredCallTask;
import statusbar.StatusBarActionTask;
import statusbar.StatusBarState;
import statusbar.StatusBarStyleTask;

/**
 * Each method posts its task to the main thread, which calls back the static member of its
 * request code: applyStyle (0), applyBackgroundColor (1), showBar (0), hideBar (1), applyOverlay.
 */
@CapacitorPlugin(name = "StatusBar")
public class StatusBarPlugin extends Plugin {
    /**
     * Created in load; the static members read styleName and read and write originalStatusBarColor
     * through it.
     */
    public StatusBarState state;

    @Override
    public void load() {
        state = new StatusBarState(getActivity());
    }

    @PluginMethod
    public void setStyle(PluginCall call) {
        String style = call.getString("style");
        // Only absence is checked here; an unknown value reaches applyStyle, which treats anything
        // but LIGHT as not light.
        if (style == null) {
            call.reject("Style must be provided");
            return;
        }
        getBridge().executeOnMainThread(new StatusBarStyleTask(this, style, call, 0));
    }

    @PluginMethod
    public void setBackgroundColor(PluginCall call) {
        String color = call.getString("color");
        if (color == null) {
            call.reject("Color must be provided");
            return;
        }
        // The colour string is parsed later on the main thread, so a malformed value is rejected
        // there and not here.
        getBridge().executeOnMainThread(new StatusBarStyleTask(this, color, call, 1));
    }

    @PluginMethod
    public void show(PluginCall call) {
        getBridge().executeOnMainThread(new StatusBarActionTask(this, call, 0));
    }

    @PluginMethod
    public void hide(PluginCall call) {
        getBridge().executeOnMainThread(new StatusBarActionTask(this, call, 1));
    }

    @PluginMethod
    public void setOverlaysWebView(PluginCall call) {
        // overlay defaults to true when the option is absent, so an empty options object turns
        // overlay on.
        getBridge().executeOnMainThread(new DeferredCallTask(this, call.getBoolean("overlay", true), call, 0));
    }

    /**
     * Builds a fresh compat controller for the activity's window on each call; nothing is cached
     * between calls.
     */
    private static WindowInsetsControllerCompat insets(StatusBarPlugin plugin) {
        Window window = plugin.getActivity().getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    /**
     * Overlaying lets the page draw under a transparent bar; turning it off gives the bar back its
     * colour from before.
     */
    public static void applyOverlay(StatusBarPlugin plugin, Boolean overlay, PluginCall call) {
        Window window = plugin.getActivity().getWindow();
        // Not fitting system windows lets the page extend under the bar while overlaying; passing
        // true when overlay is off restores normal insets.
        WindowCompat.setDecorFitsSystemWindows(window, !overlay);
        if (overlay) {
            // A second overlay call must not record the transparent bar as the colour to restore.
            if (window.getStatusBarColor() != Color.TRANSPARENT) {
                plugin.state.originalStatusBarColor = window.getStatusBarColor();
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Restores the colour recorded by the last overlay call made while the bar was opaque.
            // For example: set #336699, overlay, overlay again, then turn overlay off, and #336699
            // comes back.
            window.setStatusBarColor(plugin.state.originalStatusBarColor);
        }
        call.resolve();
    }

    public static void showBar(StatusBarPlugin plugin, PluginCall call) {
        insets(plugin).show(WindowInsetsCompat.Type.statusBars());
        call.resolve();
    }

    public static void hideBar(StatusBarPlugin plugin, PluginCall call) {
        insets(plugin).hide(WindowInsetsCompat.Type.statusBars());
        call.resolve();
    }

    public static void applyBackgroundColor(StatusBarPlugin plugin, String color, PluginCall call) {
        try {
            // The colour is parsed before the window is touched, so a rejected colour leaves the
            // bar as it was.
            plugin.getActivity().getWindow().setStatusBarColor(WebColor.parseColor(color));
            call.resolve();
        } catch (RuntimeException ex) {
            // WebColor throws on any string it cannot parse, the empty one included.
            call.reject("Invalid color provided. Must be a hex string (ex: #ff0000)");
        }
    }

    /**
     * LIGHT gives dark icons on a light bar, DARK the opposite, DEFAULT the style seen at start.
     */
    public static void applyStyle(StatusBarPlugin plugin, String style, PluginCall call) {
        if (style.equals("DEFAULT")) {
            // DEFAULT is swapped for the name stored at start, and that name then goes through the
            // same LIGHT test.
            style = plugin.state.styleName;
        }
        // Any name other than LIGHT, DARK or an unknown one included, sets the appearance to not
        // light.
        insets(plugin).setAppearanceLightStatusBars(style.equals("LIGHT"));
        call.resolve();
    }
}
