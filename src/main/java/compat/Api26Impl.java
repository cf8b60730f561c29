/*
 * Static-only helper that turns on Safe Browsing for the given WebSettings; the private
 * constructor keeps it from being instantiated.
 */
package compat;

import android.webkit.WebSettings;

/**
 * WebSettings calls that exist only from API 26; callers check the version first.
 */
public final class Api26Impl {
    private Api26Impl() {
    }

    public static void configureWebSettings(WebSettings settings) {
        // Checks each page against Safe Browsing before it loads.
        settings.setSafeBrowsingEnabled(true);
    }
}
