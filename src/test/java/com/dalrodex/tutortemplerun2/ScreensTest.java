/*
 * Runs every check against each of the five web-view activities in turn, reopening a fresh one per
 * SCREENS row through open(). open() refills the shared controller, activity, web view and client
 * fields. Tests call the registered WebViewClient's callbacks directly, as the WebView would. They
 * then read Robolectric's shadows for requested URLs, started intents, dialogs and logs.
 */
package com.dalrodex.tutortemplerun2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The five guide screens: each job is checked on every screen, as each screen holds its own copy. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each row holds the activity class, the id of its WebView and the URL it must load first. The
     * last screen points at a store listing rather than a guide page.
     */
    private static final Object[][] SCREENS = {
            {Ctrl_wv_one.class, R.id.webView, "http://guides.example/tutortemplerun2/part_1/index.html"},
            {Ctrl_wv_four.class, R.id.webView4, "http://guides.example/tutortemplerun2/part_4/index.html"},
            {Ctrl_wv_five.class, R.id.webView5, "http://guides.example/tutortemplerun2/part_5/index.html"},
            {Ctrl_wv_six.class, R.id.webView6, "http://guides.example/tutortemplerun2/part_6/index.html"},
            {Ctrl_wv_seven.class, R.id.webView7,
                    "https://play.google.com/store/apps/details?id=com.dalrodex.tutortemplerun2"},
    };

    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private WebView webView;
    private WebViewClient client;

    @SuppressWarnings("unchecked")
    private void open(Object[] screen) {
        controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
        activity = controller.get();
        webView = activity.findViewById((Integer) screen[1]);
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * Robolectric records loadUrl calls rather than loading anything, so this is the URL most
     * recently requested.
     */
    private String lastLoadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachScreenLoadsItsOwnPageZoomableWithJavaScriptAndCacheFirst() {
        for (Object[] screen : SCREENS) {
            open(screen);
            assertEquals(screen[2], lastLoadedUrl());
            WebSettings settings = webView.getSettings();
            assertTrue(settings.supportZoom());
            assertTrue(settings.getBuiltInZoomControls());
            assertTrue(settings.getJavaScriptEnabled());
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
            // network only on a miss.
            assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        }
    }

    @Test
    public void webLinksLoadInTheSameWebView() {
        for (Object[] screen : SCREENS) {
            open(screen);
            // http, https and file links all stay in the app: the client reports them handled and
            // loads them itself.
            for (String link : new String[] {"http://guides.example/a.html", "https://guides.example/b.html",
                    "file:///android_asset/c.html"}) {
                assertTrue(client.shouldOverrideUrlLoading(webView, link));
                assertEquals(link, lastLoadedUrl());
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void blankLinkGoesToAnotherAppWithoutItsLastSegment() {
        for (Object[] screen : SCREENS) {
            open(screen);
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://guides.example/tips/blank"));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://guides.example/tips", intent.getDataString());
            assertEquals(screen[2], lastLoadedUrl());
        }
    }

    @Test
    public void blankLinkWithNoAppForItLeavesTheScreenOpen() {
        // With this on, Robolectric's startActivity throws when no activity matches the intent.
        // The setting stays on for all five screens of this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Object[] screen : SCREENS) {
            open(screen);
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://guides.example/tips/blank"));
            // The link still counts as handled, yet nothing is recorded as started and the
            // activity keeps running.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void otherLinksAreLeftToTheWebView() {
        for (Object[] screen : SCREENS) {
            open(screen);
            // The null is cast so that the String overload is chosen rather than the
            // WebResourceRequest one. Both mailto and null fall through to the WebView.
            assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:help@guides.example"));
            assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
            assertEquals(screen[2], lastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void loadingDialogShowsWhileAPageLoadsAndANewPageOrClosingTheScreenClosesIt() {
        for (Object[] screen : SCREENS) {
            open(screen);
            // Each page start opens a new ProgressDialog and dismisses the previous one, so at
            // most one is showing.
            client.onPageStarted(webView, "http://guides.example/a.html", null);
            Dialog first = ShadowDialog.getLatestDialog();
            assertTrue(first.isShowing());
            assertEquals("Loading ...", shadowOf((ProgressDialog) first).getMessage().toString());
            client.onPageStarted(webView, "http://guides.example/b.html", null);
            Dialog second = ShadowDialog.getLatestDialog();
            assertFalse(first.isShowing());
            assertTrue(second.isShowing());
            // Finishing a page dismisses the dialog without opening another, which is why the
            // latest dialog is still the second.
            client.onPageFinished(webView, "http://guides.example/b.html");
            assertFalse(second.isShowing());
            assertSame(second, ShadowDialog.getLatestDialog());
            client.onPageStarted(webView, "http://guides.example/c.html", null);
            Dialog third = ShadowDialog.getLatestDialog();
            // Destroying the activity mid-load must also dismiss the dialog that is showing.
            controller.pause().stop().destroy();
            assertFalse(third.isShowing());
        }
    }

    @Test
    public void backGoesBackInTheWebViewThenClosesTheScreen() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Object[] screen : SCREENS) {
            open(screen);
            // Robolectric's WebView keeps no history of its own: give it the two pages that a link leaves
            shadowOf(webView).pushEntryToHistory((String) screen[2]);
            shadowOf(webView).pushEntryToHistory("http://guides.example/a.html");
            // The shadow's goBack drops the top entry, leaving one. So the first press goes back
            // once, and the second finds no history and finishes the activity, with the goBack
            // count still at 1.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void bannerRequestsAnAdAndLogsItsStatus() {
        for (Object[] screen : SCREENS) {
            // ShadowLog holds its entries across screens, so clearing it here counts only this
            // screen's banner logs.
            ShadowLog.reset();
            open(screen);
            assertEquals(1, ShadowLog.getLogsForTag("Admob BANNER").size());
            // 3 is the no-fill code the stub AdView always reports, so exactly one such log per
            // screen is expected.
            assertEquals("Status: Banner onAdFailedToLoad 3", ShadowLog.getLogsForTag("Admob BANNER").get(0).msg);
        }
    }
}
