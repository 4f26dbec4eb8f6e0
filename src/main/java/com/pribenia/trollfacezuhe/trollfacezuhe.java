/*
 * Runs a Cocos2d-x game activity and places a Mobile Ads banner and two interstitials over it. Its
 * static methods hand UI work to a Handler, and that work later returns to the game through native
 * callbacks queued on the GL thread. State shared through static fields includes the layout, the
 * ads, the alternation flag and m_activity. All of these are assigned in onCreate, so the static
 * entry points fail with a null reference if they are called before it.
 */
package com.pribenia.trollfacezuhe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class trollfacezuhe extends Cocos2dxActivity
{
    private static AdView adView;
    static  InterstitialAd mInterstitialAd1;
    static InterstitialAd mInterstitialAd2;
    private static LinearLayout mLayout;

    static {
        // The native methods declared at the end of the class resolve against this library, so it
        // must be loaded before either of them is called.
        System.loadLibrary("cocos2dcpp");
    }
    /**
     * Created at class initialization, so it is bound to the looper of the thread that first loads
     * the class. The static methods post to it so that views and ads are touched on that thread.
     */
    static Handler mHandler = new Handler();
    public static trollfacezuhe m_activity;


    //alternates between the two interstitials, so have to calculate which one should be shown now
    static boolean mIsShowAd1 = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        m_activity = this;
        // A full-screen vertical layout is added over the game view so that changing its gravity
        // moves the banner between the top and bottom edges.
        mLayout=new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        adView.setAdSize(AdSize.BANNER);
        mLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        mInterstitialAd1 = new InterstitialAd(m_activity);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest1);

        // Ad 2 is not loaded here. Its first load starts only when a call takes the ad 1 branch.
        mInterstitialAd2 = new InterstitialAd(m_activity);
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/3333333333");

    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, which
        // keeps its lifecycle nested inside the activity's.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }


    public static void contactUs() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure to start the viewer, for example no app handling the URL, is
                    // caught and only printed.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio"));
                    m_activity.startActivity(it);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void buyCoins(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!mIsShowAd1) {
                    mIsShowAd1 = true;
                    // The success callback is queued right after show() returns, not when the ad
                    // closes. The game is credited only when an ad was loaded.
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                        m_activity.runOnGLThread(new Runnable(){
                            @Override
                            public void run() {

                                buyCoinsSuccess();
                            }
                        });

                    } else {
                        // When no ad is ready, the dialog is the only result and no callback
                        // reaches the game.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                m_activity);
                        builder.setTitle("Sorry");
                        builder.setMessage("Ads failed to load, please try again later.");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                    // The other interstitial is reloaded whether or not this one was shown, so the
                    // next call in the alternation has a fresh request pending.
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd2.loadAd(adRequest2);
                } else {
                    // Mirrors the ad 1 branch with the two ads swapped, so the flag flips on every
                    // call even when nothing is shown.
                    mIsShowAd1 = false;
                    if (mInterstitialAd2.isLoaded()) {
                        mInterstitialAd2.show();
                        m_activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                buyCoinsSuccess();
                            }
                        });
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                m_activity);
                        builder.setTitle("Sorry");
                        builder.setMessage("Ads failed to load, please try again later.");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd1.loadAd(adRequest);
                }

            }
        });
    }
    public static void showBannerAdUp(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            }
        });
    }
    public static void showBannerAdDown(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            }
        });
    }
    public static void showBannerAd(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideBannerAd(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE hides the banner but keeps its space in the layout. The layout fills
                // the screen either way, so the game view behind it does not move.
                mLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void showFullAd(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same alternation as buyCoins but shows no dialog when the chosen ad is
                // not loaded.
                if (!mIsShowAd1) {
                    mIsShowAd1 = true;
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    }
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd2.loadAd(adRequest2);
                } else {
                    mIsShowAd1 = false;
                    if (mInterstitialAd2.isLoaded()) {
                        mInterstitialAd2.show();
                    }
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd1.loadAd(adRequest);
                }
                //same solution used to get back to cocos2dx thread
                m_activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        showFullAdFinished();
                    }
                });


            }
        });
    }

    /**
     * Both callbacks are implemented in the loaded native library and are only invoked through
     * runOnGLThread, so they run on the game's GL thread.
     */
    public static native void showFullAdFinished();
    public static native void buyCoinsSuccess();
}
