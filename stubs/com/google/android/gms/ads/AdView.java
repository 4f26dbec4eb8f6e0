// Stand-in for Google Mobile Ads' banner: a view of its ad size that shows a solid placeholder once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Real AdView requests an ad over the network and reports through its listener; this stub only
     * paints a colour and logs.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        Log.i("Ads", "banner " + adUnitId + " loaded");
    }

    public void pause() {
        Log.i("Ads", "banner " + adUnitId + " paused");
    }

    public void resume() {
        Log.i("Ads", "banner " + adUnitId + " resumed");
    }

    public void destroy() {
        Log.i("Ads", "banner " + adUnitId + " destroyed");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
