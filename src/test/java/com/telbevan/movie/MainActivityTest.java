/*
 * Checks MainActivity's navigation. It covers the start page and bottom menu, the delayed ad
 * loading, and how back and up return to the discover page before a second back finishes the
 * activity.
 */
package com.telbevan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.fragment.DiscoverFragment;
import com.telbevan.movie.fragment.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that setup posted, such as the first fragment transaction, before a
        // test looks at the frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment currentPage() {
        // Idles first, so any pending fragment transaction has committed before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startOpensDiscoverAndLoadsAdsAfterThreeSeconds() {
        assertTrue(currentPage() instanceof DiscoverFragment);
        Menu menu = mActivity.mNav.getMenu();
        assertEquals(3, menu.size());
        assertEquals(R.id.navigation_discover, menu.getItem(0).getItemId());
        assertEquals(R.id.navigation_search, menu.getItem(1).getItemId());
        assertEquals(R.id.navigation_my_video, menu.getItem(2).getItemId());

        LinearLayout bannerAds = mActivity.findViewById(R.id.banner_ads);
        // No ad exists until three seconds of looper time pass. idleMainLooper advances the clock
        // that far and runs whatever came due.
        assertEquals(0, bannerAds.getChildCount());
        assertNull(mActivity.mInterstitialAdMob);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, bannerAds.getChildCount());
        assertTrue(bannerAds.getChildAt(0) instanceof AdView);
        assertTrue(mActivity.mInterstitialAdMob.isLoaded());
    }

    @Test
    public void backAndUpReturnToDiscoverWhereBackAsksAgainThenFinishes() {
        // Selecting the search tab opens a VideoListFragment, and back then returns to discover
        // instead of leaving.
        mActivity.mNav.setSelectedItemId(R.id.navigation_search);
        assertTrue(currentPage() instanceof VideoListFragment);
        mActivity.onBackPressed();
        assertTrue(currentPage() instanceof DiscoverFragment);

        // Calls the discover listener directly, as a tap on the Top charts See all link would.
        mActivity.onFragmentInteraction(DiscoverItemsAdapter.RowType.TopCharts);
        assertTrue(currentPage() instanceof VideoListFragment);
        shadowOf(mActivity).clickMenuItem(android.R.id.home);
        assertTrue(currentPage() instanceof DiscoverFragment);

        // On the discover page the first back only shows the press-again toast, and a second back
        // finishes the activity.
        mActivity.onBackPressed();
        assertEquals(mActivity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }
}
