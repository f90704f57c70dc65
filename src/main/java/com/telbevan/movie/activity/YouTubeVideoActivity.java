/*
 * Plays a single video, whose id arrives in the ARG_VIDEO_ID extra, with the YouTube player API,
 * and surrounds it with native, banner and optionally rewarded ads. onCreate reads the id, starts
 * the ads, raises a watch counter through AppUtils, then starts player initialization, which
 * completes asynchronously. The player reference exists only after onInitializationSuccess, so the
 * seek buttons stay hidden and do nothing until then. A rewarded ad is requested only when
 * AppUtils.shouldShowRewardAd allows it, it is shown as soon as it loads, and pause, resume and
 * destroy are forwarded to it when present.
 */
package com.telbevan.movie.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.telbevan.movie.R;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

public class YouTubeVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, View.OnClickListener, RewardedVideoAdListener {
    /**
     * Extra key that MainActivity uses when it starts this activity with a video id.
     */
    public static final String ARG_VIDEO_ID = "VideoId";
    YouTubePlayer mPlayer;
    TextView tvVideoTitle;
    Button btnForward;
    Button btnBackward;
    /**
     * This stays null unless shouldShowRewardAd returned true, which is why every lifecycle method
     * checks it first.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private String mVideoId;

    /**
     * Request code passed to the recovery dialog shown for user-recoverable initialization errors.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    LinearLayout   banner_ads;
    AdView mAdViewAdMob;
    TemplateView template;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_you_tube_video);
        // Without extras, mVideoId stays null and onInitializationSuccess cues nothing.
        if (getIntent().getExtras() != null)
            mVideoId = getIntent().getExtras().getString(ARG_VIDEO_ID);
       // This must be assigned before nativebannerAdview runs, because that method's load callback
       // writes the ad into it.
       template = findViewById(R.id.my_template);
        nativebannerAdview();
        loadBannerads();
        // The counter is raised on every onCreate, including when the activity is recreated, and
        // before the reward check below.
        AppUtils.increaseVideoWatchingCounter(this);
        showLog(" mVideoId " + mVideoId);
        initializeView();

        if (AppUtils.shouldShowRewardAd(this)) {
            initRewardAd();
        }
    }
//=================================Admob Loading=====================================

    private void nativebannerAdview() {
        // When a native ad arrives, the template gets a default style and then the ad; if no ad
        // loads, the template is left untouched.
        AdLoader adLoader = new AdLoader.Builder(this, PrefUtil.admob_native_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void loadBannerads() {

        // Initialise and create Adview
        banner_ads = findViewById(R.id.banner_ads);
        mAdViewAdMob = new AdView(YouTubeVideoActivity.this);
        // Uses the fixed BANNER size, while the main screen uses SMART_BANNER.
        mAdViewAdMob.setAdSize(AdSize.BANNER);
        mAdViewAdMob.setAdUnitId(PrefUtil.admob_banner_id);
        // Load Ad Request
        mAdViewAdMob.loadAd(new AdRequest.Builder().build());
        // Add Banner into Layout
        banner_ads.addView(mAdViewAdMob);
    }


    private void initRewardAd() {
        // The listener is set before loading so that onRewardedVideoAdLoaded fires, and that
        // callback shows the ad straight away.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(PrefUtil.reward_ad,
                new AdRequest.Builder().build());
    }


    private void showLog(String msg) {
        Log.d("YouTubeApp", msg);
    }

    private void initializeView() {

        // Initializing video player with developer key
        try {
            youTubeView = findViewById(R.id.youtube_view);
            // The result comes back later through onInitializationSuccess or
            // onInitializationFailure with this activity as listener; exceptions thrown while
            // starting are only printed, which leaves mPlayer null.
            youTubeView.initialize(Constants.YOUTUBE_API_KEY, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvVideoTitle = findViewById(R.id.tvVideoTitle);

        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);

        btnForward.setOnClickListener(this);
        btnBackward.setOnClickListener(this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true, the player kept its own state, so the video is not cued again.
        if (!wasRestored && mVideoId != null) {

            // loadVideo() will auto play video
            // Use cueVideo() method, if you don't want to play it automatically
            try {
                player.cueVideo(mVideoId);
                // mPlayer is assigned only after cueVideo returns normally, so if cueVideo throws,
                // both seek methods keep returning early.
                mPlayer = player;
                mPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // The buttons become visible only here, so they appear only after a successful
                // cue.
                setControllsVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(getClass().getName(), "url = " + mVideoId);

        }
    }

    private void setControllsVisible() {
        btnForward.setVisibility(View.VISIBLE);
        btnBackward.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // For recoverable errors the player library supplies its own dialog; for other errors
            // the reason is formatted into the player_error string and shown as a long toast.
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(
                    getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Both buttons share this activity as their click listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.btnBackward:
                seekBackward();
                break;
            case R.id.btnForward:
                seekForward();
                break;
        }
    }

    private void seekForward() {
        if (mPlayer == null)
            return;
        int currentTimeMillis = mPlayer.getCurrentTimeMillis();
        // Each tap moves FIFTEEN_SEC_IN_MILLIS, which is 1260 ms; for example, at 5000 ms a forward
        // tap seeks to 6260 and a backward tap to 3740.
        mPlayer.seekToMillis(currentTimeMillis + Constants.FIFTEEN_SEC_IN_MILLIS);
        showToast(getString(R.string.fast_forwad));
    }

    private void seekBackward() {
        if (mPlayer == null)
            return;
        int currentTimeMillis = mPlayer.getCurrentTimeMillis();
        mPlayer.seekToMillis(currentTimeMillis - Constants.FIFTEEN_SEC_IN_MILLIS);
        showToast(getString(R.string.fast_backwad));
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // The rewarded ad is resumed before super.onResume, and onPause and onDestroy forward to
        // it the same way.
        if (mRewardedVideoAd != null) mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(this);
        mAdViewAdMob.destroy();
        template.destroyNativeAd();
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        showLog("onRewardedVideoAdLoaded");
        // Showing on load means the rewarded ad appears over the player as soon as it is ready.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        showLog("onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        showLog("onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        showLog("onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        showLog("onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        showLog("onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failure is only logged and nothing retries, so no rewarded ad appears during this
        // visit.
        showLog("onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {
        showLog("onRewardedVideoCompleted");
    }
}
