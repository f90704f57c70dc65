/*
 * Robolectric tests start YouTubeVideoActivity with a video id and check it through the player and
 * ad library classes of the test build. The checks cover the cued id, the seek buttons with their
 * toasts, the watch counter, the banner and native ad slots, and whether a rewarded ad opened,
 * which is read from log lines tagged YouTubeApp.
 */
package com.telbevan.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.android.gms.ads.AdView;
import com.telbevan.movie.R;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouTubeVideoActivityTest {

    private YouTubeVideoActivity start(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeVideoActivity.class)
                .putExtra(YouTubeVideoActivity.ARG_VIDEO_ID, videoId);
        return Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
    }

    private boolean rewardAdShown() {
        return ShadowLog.getLogsForTag("YouTubeApp").stream().anyMatch(log -> log.msg.equals("onRewardedVideoAdOpened"));
    }

    @Test
    public void playerCuesTheVideoAndSeeksWithAdsAround() {
        YouTubeVideoActivity activity = start("afc01action");

        // The player view in this build is a TextView whose text is the cued video id.
        assertEquals("afc01action", ((TextView) activity.findViewById(R.id.youtube_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.btnForward.getVisibility());
        assertEquals(View.VISIBLE, activity.btnBackward.getVisibility());
        activity.btnForward.performClick();
        activity.btnForward.performClick();
        // Two forward taps from 0 give 2520 ms, so each step is 1260 ms; one back tap then returns
        // to 1260.
        assertEquals(2520, activity.mPlayer.getCurrentTimeMillis());
        assertEquals(activity.getString(R.string.fast_forwad), ShadowToast.getTextOfLatestToast());
        activity.btnBackward.performClick();
        assertEquals(1260, activity.mPlayer.getCurrentTimeMillis());
        assertEquals(activity.getString(R.string.fast_backwad), ShadowToast.getTextOfLatestToast());

        // A single start of the activity counts as one watch.
        assertEquals(1, AppUtils.getVideoWatchCounter(activity));
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_ads)).getChildAt(0) instanceof AdView);
        // The native template only gets a nonzero minimum height once an ad is handed to it, so
        // this shows the native ad was loaded and set.
        assertTrue(activity.findViewById(R.id.my_template).getMinimumHeight() > 0);
        assertFalse(rewardAdShown());
    }

    @Test
    public void rewardedAdShowsWhenTheWatchCountReachesAMultipleOfFive() {
        // Stores 4 before the start; starting adds one to reach 5, a multiple of five, which is
        // when the rewarded ad must show.
        PrefUtil.save(RuntimeEnvironment.getApplication(), "VIDEO_WATCH_COUNTER", 4);
        start("afc01action");
        assertTrue(rewardAdShown());
    }
}
