/*
 * Starts the Capacitor bridge activity, tightens the WebView's settings, then installs a WebView
 * client that filters traffic. Each resource request is checked against a host blocklist and
 * answered with an empty body when it matches. A top-level navigation is refused unless its host
 * is internal, or its scheme is allowed and its host is not blocked. Hardening runs inside
 * onCreate after super.onCreate has created the bridge, and before the client is installed.
 */
package com.calmelin.mobilebrowser;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import compat.Api26Impl;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.BridgeWebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BridgeActivity {

    /**
     * Matched on the exact host or on any subdomain of an entry, so one entry covers every host
     * under it.
     */
    private static final Set<String> BLOCKED_DOMAINS = new HashSet<>(Arrays.asList(
        // Google Ads / Analytics
        "pagead2.googlesyndication.com",
        "googleadservices.com",
        "adservice.google.com",
        "adservice.google.de",
        "tpc.googlesyndication.com",
        "securepubads.g.doubleclick.net",
        "ad.doubleclick.net",
        "stats.g.doubleclick.net",
        // Facebook / Meta
        "connect.facebook.net",
        "pixel.facebook.com",
        // Snapchat
        "tr.snapchat.com",
        // PubMatic
        "ads.pubmatic.com",
        // Taboola / Outbrain
        "cdn.taboola.com",
        "trc.taboola.com",
        "cdn.outbrain.com",
        "widgets.outbrain.com",
        // Criteo
        "static.criteo.net",
        "dis.criteo.com",
        // AppNexus / Xandr
        "ib.adnxs.com",
        // Amazon ads
        "amazon-adsystem.com",
        "aax.amazon-adsystem.com",
        // Microsoft ads
        "bat.bing.com",
        // Pinterest
        "ct.pinterest.com",
        // TikTok pixel
        "analytics.tiktok.com",
        // LinkedIn ads
        "ads.linkedin.com",
        // Generic analytics
        "pixel.quantserve.com",
        "sb.scorecardresearch.com",
        // Cookie consent
        "cdn.cookielaw.org",
        "consent.cookiebot.com"
    ));

    /**
     * Schemes a navigation may use; http and any other scheme not listed is refused unless the
     * host is internal.
     */
    private static final Set<String> ALLOWED_SCHEMES = new HashSet<>(Arrays.asList(
        "https", "mailto", "tel"
    ));

    /**
     * Hosts exempt from both the scheme check and the blocklist, so navigations to them go ahead
     * even over http.
     */
    private static final Set<String> INTERNAL_DOMAINS = new HashSet<>(Arrays.asList(
        "localhost", "10.0.2.2"
    ));

    /**
     * Any exception is swallowed, so settings applied before the failure stay in effect and the
     * rest are skipped.
     */
    private void hardenWebView() {
        try {
            WebView webView = getBridge().getWebView();
            if (webView == null) return;

            WebSettings settings = webView.getSettings();

            // Block mixed content
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // Disable risky file access — not needed for a browser
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(false);

            // Disable geolocation — app must never request location
            settings.setGeolocationEnabled(false);

            // Use the default cache behaviour
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);

            // Additional settings available from API 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The version check keeps the API 26 calls off older devices.
                Api26Impl.configureWebSettings(settings);
            }

            // Remote debugging only for debuggable builds
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            // Block third-party cookie acceptance at cookie manager level
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, false);

        } catch (Exception ignored) {
            // Never crash on startup over hardening
        }
    }

    /**
     * Checks an exact match first, then scans every entry for a dot-prefixed suffix; for an entry
     * a.b, the host c.a.b matches but ca.b does not, because the suffix includes the leading dot.
     */
    private boolean isBlocked(String host) {
        if (BLOCKED_DOMAINS.contains(host)) {
            return true;
        }

        for (String blocked : BLOCKED_DOMAINS) {
            if (host.endsWith("." + blocked)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hardenWebView();
        getBridge().setWebViewClient(new BridgeWebViewClient(getBridge()) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Opaque URIs such as data: have no host and are passed through unchecked.
                String host = request.getUrl().getHost();
                if (host != null && isBlocked(host)) {
                    // An empty response, so the request never goes out.
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                String host = url.getHost();
                if (!INTERNAL_DOMAINS.contains(host)
                        && (!ALLOWED_SCHEMES.contains(url.getScheme()) || host != null && isBlocked(host))) {
                    // Returning true refuses the navigation.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }
}
