/*
 * Launches the app's launcher activity under Robolectric, then treats each whitespace-separated
 * token of the calls system property as one frame. In each frame it invokes the named static
 * methods of trollfacezuhe by reflection and drains the main looper. It then prints what changed:
 * log lines tagged Ads or cocos2dcpp, a newly shown alert dialog, any started activity, and the
 * banner overlay's side, visibility and top. TrollfacezuheTest reuses launch, frame and overlay.
 */
package com.pribenia.trollfacezuhe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the host's part, then makes the calls in -Dcalls as the game's C++ would. */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /** Starts the activity that the manifest names as launcher, as a home screen does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity gives null when nothing matches, so the manifest must declare a
        // MAIN/LAUNCHER activity in this package.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen and getIntent() returns the launcher intent.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** One frame: each call of it, then the main thread catches up. */
    static void frame(String calls) throws Exception {
        // Names joined by "+" run in the same frame before the looper drains, e.g.
        // "showFullAd+showFullAd" gives two calls. Each name must be a public static no-argument
        // method, because getMethod sees only public methods and invoke(null) has no instance.
        for (String call : calls.split("\\+")) {
            trollfacezuhe.class.getMethod(call).invoke(null);
        }
        // Runs posted main-thread work, such as the interstitial stub's load completion, so its
        // effects show before the next frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LinearLayout overlay(Activity activity) {
        // Relies on the content view holding the game view at index 0 and the banner overlay
        // LinearLayout at index 1; any other layout fails the cast.
        return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    /** Prints and clears the log lines of the ads and engine stand-ins. */
    static void printLogs() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Ads") || item.tag.equals("cocos2dcpp")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        // Clearing also drops lines of other tags, so each print shows only output from the latest
        // step.
        ShadowLog.clear();
    }

    @Test
    public void play() throws Exception {
        Activity activity = launch();
        System.out.println("launched " + activity.getLocalClassName());
        printLogs();
        AlertDialog dialog = null;
        // For example, -Dcalls="buyCoins showFullAd+showFullAd" gives two frames, the second
        // making two calls.
        for (String calls : System.getProperty("calls", "").trim().split("\\s+")) {
            System.out.println("> " + calls);
            frame(calls);
            printLogs();
            // The assignment only runs when the latest dialog differs from the last one seen, so a
            // dialog is printed once, and only if it is showing.
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog && (dialog = ShadowAlertDialog.getLatestAlertDialog()).isShowing()) {
                System.out.println("  dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // printed once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started.getAction() + " " + started.getData());
            }
            LinearLayout overlay = overlay(activity);
            // Only the vertical gravity bits are compared, because the overlay's gravity also
            // carries CENTER_HORIZONTAL. Anything other than BOTTOM is reported as top.
            System.out.println("  banner " + ((overlay.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? "bottom" : "top")
                    + (overlay.getVisibility() == View.VISIBLE ? ", visible" : ", invisible") + ", top " + overlay.getChildAt(0).getTop());
        }
    }
}
