/*
 * Drives StatusBarPlugin through AppHost and reads the activity's window to check each effect. It
 * covers LIGHT then DEFAULT restoring the start appearance, and colour parsing with rejection. It
 * also covers overlay saving and restoring the colour, and hide and show toggling the requested
 * status-bar visibility. The last test runs a DeferredCallTask with code 1 against a Cordova web
 * view and checks that it evaluates its script with the given callback.
 */
package com.calmelin.mobilebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.ValueCallback;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.cordova.MockCordovaWebViewImpl;

import java.util.ArrayList;

import org.apache.cordova.CordovaPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import statusbar.DeferredCallTask;

@RunWith(RobolectricTestRunner.class)
public class StatusBarPluginTest {
    private final AppHost host = new AppHost();
    /**
     * JUnit makes a new test instance per test, so each test gets its own host and window.
     */
    private final Window window = host.activity.getWindow();

    @Test
    public void setStyleLightThenDefaultRestoresTheStartAppearance() throws Exception {
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, window.getDecorView());
        // Recorded first, so DEFAULT is compared with whatever the start style is without assuming
        // it.
        boolean atStart = insets.isAppearanceLightStatusBars();
        host.call("1", "StatusBar", "setStyle", "{\"style\":\"LIGHT\"}");
        assertTrue(insets.isAppearanceLightStatusBars());
        host.call("2", "StatusBar", "setStyle", "{\"style\":\"DEFAULT\"}");
        assertEquals(atStart, insets.isAppearanceLightStatusBars());
    }

    @Test
    public void backgroundColorAndOverlay() throws Exception {
        host.call("1", "StatusBar", "setBackgroundColor", "{\"color\":\"#336699\"}");
        assertEquals(Color.parseColor("#336699"), window.getStatusBarColor());
        // Five hex digits do not form a valid colour, so the call rejects; the missing option in
        // the next call rejects before any task is posted.
        assertTrue(host.call("2", "StatusBar", "setBackgroundColor", "{\"color\":\"#33669\"}").contains("\"success\":false"));
        assertTrue(host.call("3", "StatusBar", "setBackgroundColor", "{}").contains("\"success\":false"));
        // Neither failed call may change the bar.
        assertEquals(Color.parseColor("#336699"), window.getStatusBarColor());
        // Empty options mean overlay true: #336699 is recorded and the bar turns transparent.
        host.call("4", "StatusBar", "setOverlaysWebView", "{}");
        // Repeating the call while the bar is already transparent must keep #336699 as the colour
        // to restore.
        host.call("6", "StatusBar", "setOverlaysWebView", "{\"overlay\":true}");
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        host.call("5", "StatusBar", "setOverlaysWebView", "{\"overlay\":false}");
        assertEquals(Color.parseColor("#336699"), window.getStatusBarColor());
    }

    @Test
    public void hideThenShow() throws Exception {
        host.call("1", "StatusBar", "hide", "{}");
        // Masking the requested visible types with the status-bar bit shows whether the bar is
        // still requested.
        assertEquals(0, window.getInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.statusBars());
        host.call("2", "StatusBar", "show", "{}");
        assertTrue((window.getInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.statusBars()) != 0);
    }

    @Test
    public void deferredCallTaskRunsItsScriptInTheCordovaWebView() {
        MockCordovaWebViewImpl cordovaWebView = new MockCordovaWebViewImpl(host.activity);
        // The mock Cordova view wraps the host's WebView, so its evaluations show up on the same
        // shadow.
        cordovaWebView.init(host.bridge.cordovaInterface, new ArrayList<>(), new CordovaPreferences(), host.webView);
        ValueCallback<String> callback = value -> { };
        // Run directly, off the bridge, with code 1 selecting the script path.
        new DeferredCallTask(cordovaWebView, "document.title", callback, 1).run();
        assertEquals("document.title", shadowOf(host.webView).getLastEvaluatedJavascript());
        assertSame(callback, shadowOf(host.webView).getLastEvaluatedJavascriptCallback());
    }
}
