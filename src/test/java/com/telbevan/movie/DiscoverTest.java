/*
 * Runs the app after TestSupport.start() and waits until the cache holds five top results, five
 * recent results and two playlists. It then checks the row titles, the tile titles in row order,
 * and where each kind of tap leads.
 */
package com.telbevan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telbevan.movie.activity.YouTubeVideoActivity;
import com.telbevan.movie.fragment.VideoListFragment;
import com.telbevan.movie.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private MainActivity mActivity;

    /**
     * Taps the discover tile with this title, or the header view with this id and text, and
     * returns the title of the page it opened.
     */
    private String tapAndGoBack(int id, String text) {
        // Tile click listeners sit on the tile root, so a title text is tapped through its parent,
        // while the See all header is tapped directly.
        View view = TestSupport.find(TestSupport.page(mActivity), id, text);
        (id == R.id.tvTitle ? (View) view.getParent() : view).performClick();
        TestSupport.page(mActivity);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof VideoListFragment);
        String title = mActivity.getSupportActionBar().getTitle().toString();
        // Going back restores the discover page, so the next call can find its views there.
        mActivity.onBackPressed();
        return title;
    }

    @Test
    public void rowsComeFromTheApiAndTapsReachMainActivity() throws Exception {
        TestSupport.start();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network answers arrive asynchronously, so this waits until all three cached lists
        // reach their expected sizes.
        TestSupport.idleUntil(() -> AppUtils.getTopVideos(mActivity).size() == 5
                && AppUtils.getRecentVideos(mActivity).size() == 5
                && AppUtils.getPlaylistList(mActivity).size() == 2);
        View page = TestSupport.page(mActivity);

        assertEquals(Arrays.asList("Top charts", "Latest releases", "Playlists", "Genres"),
                TestSupport.texts(page, R.id.tvRowTitle));
        // Tiles appear row by row in RowType order and, within a row, in list order; the genre row
        // lists every genre.
        assertEquals(Arrays.asList(
                "King of Oyo - Epic", "Tears of the Village - Drama", "Battle of Lagos - Action Movie",
                "Oga Landlord - Comedy", "Spirit of the Forest - Horror",
                "Mama's Kitchen - Family", "The Widow - Drama", "Coming Soon - Drama Trailer",
                "The Last Call - Thriller", "Area Boys - Crime",
                "Best Dramas", "Laughs",
                "Action", "Comedy", "Drama", "Romance", "Thriller", "Crime", "Horror", "Family", "Epic"),
                TestSupport.texts(page, R.id.tvTitle));

        ((View) TestSupport.find(page, R.id.tvTitle, "King of Oyo - Epic").getParent()).performClick();
        // A video tile tap ends with MainActivity starting YouTubeVideoActivity, with that video's
        // id as an extra.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("afc08epic00", started.getStringExtra(YouTubeVideoActivity.ARG_VIDEO_ID));

        assertEquals("Genre: Drama", tapAndGoBack(R.id.tvTitle, "Drama"));
        assertEquals("Best Dramas", tapAndGoBack(R.id.tvTitle, "Best Dramas"));
        // Only the two video rows show See all, and Top charts is the first of them.
        assertEquals("Top charts", tapAndGoBack(R.id.tvSeeAll, "See all"));
    }
}
