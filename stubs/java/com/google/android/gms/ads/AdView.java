// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner that loads at
// once as a blank placeholder of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends View {

    private AdSize mAdSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        float density = getResources().getDisplayMetrics().density;
        int width = mAdSize.width < 0 ? LinearLayout.LayoutParams.MATCH_PARENT : (int) (mAdSize.width * density);
        setLayoutParams(new LinearLayout.LayoutParams(width, (int) (mAdSize.height * density)));
        setBackgroundColor(Color.LTGRAY);
    }

    public void destroy() {
        setBackground(null);
    }
}
