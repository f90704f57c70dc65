/*
 * Hosts the app's bottom-navigation shell and swaps a discover page and several video-list pages
 * into one container through AppUtils.openFragment. It also receives the callbacks those fragments
 * raise. Navigation taps, back presses and fragment callbacks all end in openDiscoverPage or
 * openVideoListPage, each keyed by a page tag, while picking a video starts YouTubeVideoActivity
 * instead. Banner and interstitial ads are built three seconds after onCreate, so the ad fields
 * stay null until then, and loadYouTubeVideoActivity checks for that before showing an
 * interstitial.
 */
package com.telbevan.movie;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevan.movie.activity.YouTubeVideoActivity;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.DiscoverFragment;
import com.telbevan.movie.fragment.VideoListFragment;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

public class MainActivity extends AppCompatActivity implements
        VideoListFragment.OnFragmentInteractionListener, DiscoverFragment.DiscoverFragmentListener {
    BottomNavigationView mNav;
    public static final String TAG_TOP = "topPage";
    public static final String TAG_LATEST = "latestPage";
    public static final String TAG_PLAYLIST = "playlistPage";
    public static final String TAG_SEARCH = "searchPage";
    public static final String TAG_MY_VIDEOS = "myFev";
    public static final String TAG_GENRE = "genrePage";
    AdRequest adRequest;
    InterstitialAd mInterstitialAdMob;
    LinearLayout banner_ads;
    AdView mAdViewAdMob;


    /**
     * Being static, the count outlives this activity instance, so openDiscoverPage sets it back to
     * zero and each return to discover asks for the hint again.
     */
    private static int backPressCount = 0;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeView();
        // Because of this delay, the ad fields are null for the first three seconds, and any code
        // that reads them must allow for that.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                loadBannerads();
                loadInterstitial();
            }
        }, 3000);

    }


    //=================================Admob Loading=====================================
    private void loadInterstitial() {
        // Prepare an Interstitial Ad
        mInterstitialAdMob = new InterstitialAd(getApplicationContext());
        mInterstitialAdMob.setAdUnitId(PrefUtil.admob_interstitial_id);
        adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // Load Interstial Ads
        mInterstitialAdMob.loadAd(adRequest);
        // The listener is attached after loadAd is called; its only real action is in onAdClosed.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading with the same request after each close keeps another interstitial
                // ready for the next video pick.
                mInterstitialAdMob.loadAd(adRequest);
            }
        });
    }

    private void loadBannerads() {

        // Initialise and create Adview
        banner_ads = findViewById(R.id.banner_ads);
        // Each call builds a new AdView, and loadBannerads runs once per onCreate, so the
        // container gets one smart-size banner.
        mAdViewAdMob = new AdView(MainActivity.this);
        mAdViewAdMob.setAdSize(AdSize.SMART_BANNER);
        mAdViewAdMob.setAdUnitId(PrefUtil.admob_banner_id);
        //  Load Ad Request
        mAdViewAdMob.loadAd(new AdRequest.Builder().build());
        // Add Banner into Layout
        banner_ads.addView(mAdViewAdMob);

    }


    private void initializeView() {
        mNav = findViewById(R.id.navigation);
        mNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Selecting the item fires the listener set just above, which opens the discover page as
        // the first screen; the listener must be set first or nothing would open.
        mNav.setSelectedItemId(R.id.navigation_discover);

    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                case R.id.navigation_discover:
                    openDiscoverPage();
                    return true;
                case R.id.navigation_search:
                    openSearchPage();
                    return true;
                case R.id.navigation_my_video:
                    openMyVideoPage();
                    return true;
            }

            // Any item id not matched above falls back to the discover page and still reports the
            // item as handled.
            openDiscoverPage();
            return true;
        }
    };

    private void openMyVideoPage() {
        openVideoListPage(TAG_MY_VIDEOS, null, getString(R.string.title_my_videos));
    }

    private void openSearchPage() {
        openVideoListPage(TAG_SEARCH, null, getString(R.string.title_search));
    }

    private void openDiscoverPage() {
        backPressCount = 0;
        AppUtils.openFragment(this, Constants.TAG_DISCOVER, DiscoverFragment.newInstance());
    }

    private void loadYouTubeVideoActivity(String videoId) {
        Intent intent = new Intent(MainActivity.this, YouTubeVideoActivity.class);
        intent.putExtra(YouTubeVideoActivity.ARG_VIDEO_ID, videoId);
        startActivity(intent);
        // The interstitial is shown over the newly started player only if one has finished
        // loading; otherwise the video opens with no ad.
        if (mInterstitialAdMob != null)
            if (mInterstitialAdMob.isLoaded())
                mInterstitialAdMob.show();
    }

    @Override
    public void onBackPressed() {
        // On the visible discover page, the first press shows a hint and a later press finishes;
        // on any other page, the press reselects discover, which routes through the navigation
        // listener.
        Fragment discoverFragment = getSupportFragmentManager().findFragmentByTag(Constants.TAG_DISCOVER);
        if (discoverFragment != null && discoverFragment.isVisible()) {
            if (backPressCount == 0) {
                backPressCount++;

                showToast(getString(R.string.press_again));

                return;
            } else {
                finish();
            }
        } else {
            mNav.setSelectedItemId(R.id.navigation_discover);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed ad loading if it has not run yet, and releases the banner if it has.
        mHandler.removeCallbacksAndMessages(null);
        if (mAdViewAdMob != null) mAdViewAdMob.destroy();
        super.onDestroy();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(YouTubeVideo video) {
        loadYouTubeVideoActivity(video.getVideoId());
    }

    @Override
    public void onFragmentInteraction(Genre genre) {
        // The query comes from AppUtils.getGenreSearchStr applied to the genre title, and the page
        // title becomes, for example, "Genre: Drama".
        openVideoListPage(TAG_GENRE,
                AppUtils.getGenreSearchStr(genre.getTitle()),
                "Genre: " + genre.getTitle());
    }

    @Override
    public void onFragmentInteraction(Playlist playlist) {
        openVideoListPage(TAG_PLAYLIST, playlist.getPlaylistId(), playlist.getTitle());
    }

    @Override
    public void onFragmentInteraction(DiscoverItemsAdapter.RowType rowType) {
        // compareTo equals zero only for TopCharts, so every other RowType maps to TAG_LATEST with
        // "Latest releases"; the query is an empty string here, while search and my-videos pass
        // null.
        openVideoListPage(rowType.compareTo(DiscoverItemsAdapter.RowType.TopCharts) == 0 ? TAG_TOP : TAG_LATEST,
                "",
                rowType.compareTo(DiscoverItemsAdapter.RowType.TopCharts) == 0 ? "Top charts" : "Latest releases");
    }

    private void openVideoListPage(String pageType, String query, String title) {
        // pageType serves both as the fragment tag and as the page kind handed to
        // VideoListFragment.
        AppUtils.openFragment(this, pageType, VideoListFragment.newInstance(pageType, query, title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up button reuses the back-press logic, including the press-again
                // hint on the discover page.
                onBackPressed();
                return true;
        }
        AppUtils.Log("Item Click");
        return false;
    }
}
