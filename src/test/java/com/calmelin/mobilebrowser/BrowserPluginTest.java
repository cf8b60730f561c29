/*
 * Tests the Browser plugin end to end through AppHost. A valid open resolves and starts a VIEW
 * intent carrying the URL and the parsed toolbar colour. A missing or empty URL rejects without
 * starting anything. Navigation events fed to a NavigationCallback built on the plugin's state
 * reach the page's listeners.
 */
package com.calmelin.mobilebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsIntent;

import browser.NavigationCallback;

import com.capacitorjs.plugins.browser.BrowserPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserPluginTest {
    private final AppHost host = new AppHost();

    @Test
    public void openStartsACustomTabWithTheToolbarColor() throws Exception {
        String reply = host.call("1", "Browser", "open", "{\"url\":\"https://example.com/\",\"toolbarColor\":\"#336699\"}");
        assertTrue(reply, reply.contains("\"success\":true"));
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());
        // The fallback of 0 makes this check fail if the colour extra is missing.
        assertEquals(Color.parseColor("#336699"), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void openWithoutAUrlIsRejected() throws Exception {
        assertTrue(host.call("1", "Browser", "open", "{}").contains("\"success\":false"));
        assertTrue(host.call("2", "Browser", "open", "{\"url\":\"\"}").contains("\"success\":false"));
        // Neither rejected call may leave a started activity behind.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void navigationEventsReachThePageListeners() throws Exception {
        host.call("loaded", "Browser", "addListener", "{\"eventName\":\"browserPageLoaded\"}");
        host.call("finished", "Browser", "addListener", "{\"eventName\":\"browserFinished\"}");
        host.call("1", "Browser", "open", "{\"url\":\"https://example.com/\"}");
        // Built directly on the plugin's shared state, because this host binds no Custom Tabs
        // service that could deliver events.
        NavigationCallback callback = new NavigationCallback(((BrowserPlugin) host.bridge.getPlugin("Browser").getInstance()).state);
        // The sequence pins down the counting: only the first event 2 reports a load, and event 5
        // is always silent. finished comes on the second event 6 that follows, and not on the
        // first or the third.
        assertTrue(pageGets(callback, 2).contains("\"callbackId\":\"loaded\""));
        assertEquals("none", pageGets(callback, 2));
        assertEquals("none", pageGets(callback, 5));
        assertEquals("none", pageGets(callback, 5));
        assertEquals("none", pageGets(callback, 6));
        assertTrue(pageGets(callback, 6).contains("\"callbackId\":\"finished\""));
        assertEquals("none", pageGets(callback, 6));
    }

    /** The script the page gets for one navigation event, or "none". */
    private String pageGets(NavigationCallback callback, int event) {
        // Seeds a marker script, so an event that notifies nobody reads back as none rather than
        // as an earlier reply.
        host.webView.evaluateJavascript("none", null);
        callback.onNavigationEvent(event, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host.webView).getLastEvaluatedJavascript();
    }
}
