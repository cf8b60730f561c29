/*
 * Robolectric fixture that boots the real activity and bridge and then drives plugins the way the
 * page would. It posts JSON messages to the bridge's JavaScript interface and reads back the last
 * script the WebView evaluated. Each instance builds its own activity, so tests share no plugin
 * state.
 */
package com.calmelin.mobilebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsService;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Launches MainActivity as its host does (a WebView package installed, no Custom Tabs provider)
 * and calls plugin methods as the page does.
 */
final class AppHost {
    final MainActivity activity;
    final Bridge bridge;
    final WebView webView;

    AppHost() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "120.0.6099.230";
        // Gives the shadow WebView an installed package to report while the activity starts.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        // Makes binding the Custom Tabs service fail, so BrowserPlugin runs with bound false.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.getBridge();
        webView = bridge.getWebView();
    }

    /** Posts the call through the page's bridge interface and returns the script that answers it. */
    String call(String callbackId, String plugin, String method, String options) throws InterruptedException {
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
            "{\"type\":\"message\",\"callbackId\":\"" + callbackId + "\",\"pluginId\":\"" + plugin
                + "\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        // Plugin calls run on the bridge's own thread, so queuing a countdown behind the message
        // waits until the call has been dispatched. Idling the main looper afterwards then runs
        // any task the call posted there.
        CountDownLatch latch = new CountDownLatch(1);
        bridge.execute(latch::countDown);
        latch.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the reply only if nothing else was evaluated after it, which the callers rely
        // on.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
