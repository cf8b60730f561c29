/*
 * Checks MainActivity's start-up and its WebView client through AppHost. Start-up must register
 * both plugins and load the app from localhost, with settings that refuse mixed content and file
 * or content access. The client must blank blocked hosts and refuse navigations outside the
 * allowed schemes or to blocked hosts. The request helper builds a minimal main-frame GET for any
 * URL, so the client methods can be called directly.
 */
package com.calmelin.mobilebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startBootsTheBridgeWithBothPluginsAndHardensTheWebView() {
        AppHost host = new AppHost();
        assertNotNull(host.bridge.getPlugin("Browser"));
        assertNotNull(host.bridge.getPlugin("StatusBar"));
        // The bridge serves the app from this origin, and the interception test below expects real
        // content from it.
        assertEquals("http://localhost", shadowOf(host.webView).getLastLoadedUrl());
        WebSettings settings = host.webView.getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertFalse(settings.getAllowContentAccess());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
    }

    @Test
    public void blockedHostsAndTheirSubdomainsGetAnEmptyResponse() throws Exception {
        WebViewClient client = new AppHost().bridge.getWebViewClient();
        // A blocked host is answered with an empty body, so read returns -1 at once, and the exact
        // host and any subdomain both match.
        assertEquals(-1, intercept(client, "https://cdn.taboola.com/a.js").getData().read());
        assertEquals(-1, intercept(client, "https://x.cdn.taboola.com/a.js").getData().read());
        // Only a dot boundary counts: xcdn.taboola.com merely ends with the same text, so null is
        // returned and the WebView loads it as usual.
        assertNull(intercept(client, "https://xcdn.taboola.com/a.js"));
        // The app's own origin still gets real content through the client.
        assertTrue(intercept(client, "http://localhost/").getData().read() != -1);
    }

    @Test
    public void navigationsOutsideTheAllowedSchemesOrToBlockedHostsAreRefused() {
        AppHost host = new AppHost();
        WebViewClient client = host.bridge.getWebViewClient();
        // true means the WebView must not load the URL itself; ftp is outside the allowed schemes.
        assertTrue(client.shouldOverrideUrlLoading(host.webView, request("ftp://example.com/")));
        assertFalse(client.shouldOverrideUrlLoading(host.webView, request("http://localhost/next")));
        assertTrue(client.shouldOverrideUrlLoading(host.webView, request("https://ads.linkedin.com/")));
        // A refused navigation must not be handed to another app through an intent either.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    private static WebResourceResponse intercept(WebViewClient client, String url) {
        // Passes no WebView, so only the request can drive the client's answer.
        return client.shouldInterceptRequest(null, request(url));
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl varies; the other methods describe a plain main-frame GET with no gesture,
        // redirect or headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
