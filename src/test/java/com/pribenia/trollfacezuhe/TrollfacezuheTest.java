/*
 * Robolectric tests that launch the game activity through Play.launch before each test. They drive
 * it with Play.frame, as the game's native side would, and check the view tree, ShadowLog messages
 * written by the ad stubs, alert dialogs and started intents. Expected log text follows the stubs'
 * message formats, so these tests break if those formats change. Static fields on trollfacezuhe
 * outlive each activity, so launch resets the shared one that the full-ad tests depend on.
 */
package com.pribenia.trollfacezuhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrollfacezuheTest {
    /**
     * Exact lines the InterstitialAd stub logs when it shows each interstitial; the ids must equal
     * the ad unit ids the activity assigns.
     */
    private static final String AD1 = "interstitial ca-app-pub-0000000000000000/2222222222 shown\n";
    private static final String AD2 = "interstitial ca-app-pub-0000000000000000/3333333333 shown\n";
    private Activity activity;
    private LinearLayout overlay;

    @Before
    public void launch() throws Exception {
        activity = Play.launch();
        overlay = Play.overlay(activity);
        // With this static flag false, the first showFullAd shows AD1, which
        // fullAdsAlternateAndAlwaysReturnToGame relies on.
        trollfacezuhe.mIsShowAd1 = false;
        // Drops launch-time log lines so that logs() compares only what the test itself causes.
        ShadowLog.clear();
    }

    /**
     * Joins the messages of every tag, one per line, without tags. Comparisons therefore see
     * engine lines such as showFullAdFinished mixed with ad lines, in order.
     */
    private static String logs() {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void launchShowsBannerOverGameView() {
        assertTrue(activity instanceof trollfacezuhe);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        View banner = overlay.getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(0, banner.getTop());
        // 50 px is AdSize.BANNER's 50 dp height at Robolectric's default density of 1.
        assertEquals(50, banner.getHeight());
        assertTrue(trollfacezuhe.mInterstitialAd1.isLoaded());
        // Only the first interstitial's posted load has completed after launch.
        assertFalse(trollfacezuhe.mInterstitialAd2.isLoaded());
    }

    @Test
    public void bannerPausesResumesAndDiesWithItsActivity() {
        // A second activity runs through pause, resume and recreate. The (?s) regex lets .* span
        // lines and checks the banner's log order: paused, resumed, then paused and destroyed on
        // recreation, then a new banner loaded and resumed.
        Robolectric.buildActivity(trollfacezuhe.class).setup().pause().resume().recreate();
        assertTrue(logs().matches("(?s).*1 paused\n.*1 resumed\n.*1 paused\n.*1 destroyed\n.*1 loaded\n.*1 resumed\n.*"));
    }

    @Test
    public void bannerMoves() throws Exception {
        Play.frame("showBannerAdDown");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
        // At the bottom, the banner's top is the overlay height minus its 50 px height.
        assertEquals(overlay.getHeight() - 50, overlay.getChildAt(0).getTop());
        Play.frame("showBannerAdUp");
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, overlay.getGravity());
        assertEquals(0, overlay.getChildAt(0).getTop());
    }

    @Test
    public void bannerHidesAndShows() throws Exception {
        Play.frame("hideBannerAd");
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        Play.frame("showBannerAd");
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void fullAdsAlternateAndAlwaysReturnToGame() throws Exception {
        Play.frame("showFullAd");
        Play.frame("showFullAd");
        // Both calls run before the looper drains, so the second finds no interstitial loaded. It
        // logs only showFullAdFinished, and the game still gets control back.
        Play.frame("showFullAd+showFullAd");
        String finished = "showFullAdFinished\n";
        assertEquals(AD1 + finished + AD2 + finished + AD1 + finished + finished, logs());
    }

    @Test
    public void buyCoinsShowsAdThenPays() throws Exception {
        Play.frame("buyCoins");
        assertEquals(AD1 + "buyCoinsSuccess\n", logs());
        // No dialog appears because an interstitial was loaded.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buyCoinsWithNoAdReadyApologisesAndPaysNothing() throws Exception {
        // The second call runs before the reload posted by the first can complete, so it shows the
        // Sorry dialog and pays nothing.
        Play.frame("buyCoins+buyCoins");
        assertEquals(AD1 + "buyCoinsSuccess\n", logs());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry", shadowOf(dialog).getTitle());
        assertEquals("Ads failed to load, please try again later.", shadowOf(dialog).getMessage());
        // The frame's closing looper drain has already reloaded the first interstitial.
        assertTrue(trollfacezuhe.mInterstitialAd1.isLoaded());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking a dialog button dismisses it through a posted message, so the looper must drain
        // before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactUsOpensStorePage() throws Exception {
        Play.frame("contactUs");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // %20 is the encoded space in the developer name.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Studio", intent.getDataString());
    }
}
