/*
 * Robolectric tests drive MainActivity through its fragment-interaction callbacks and bottom
 * navigation while the app talks to the local Data API server that TestSupport starts. They then
 * read the tvTitle texts of the shown page in screen order. Each check goes through titles(count),
 * which runs the main looper until exactly that many titles are on screen, so answers that arrive
 * on other threads are waited for rather than raced.
 */
package com.telbevan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.activity.YouTubeVideoActivity;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Titles of the PLafcBestDrama playlist in the order its rows show them; row indexes in the
     * favourite and tap tests depend on this order.
     */
    private static final List<String> BEST_DRAMAS = Arrays.asList(
            "Tears of the Village - Drama", "The Widow - Drama", "Love in Enugu - Romance Drama");

    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the youtube.api.url property already points at the
        // local server when the activity is created.
        TestSupport.start();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> titles(int count) throws InterruptedException {
        // Waits for exactly count titles, not at least count, so a list that is still filling
        // keeps waiting; a wrong count fails on the 10 second timeout rather than on the
        // assertion. The texts are then read again from a fresh layout.
        TestSupport.idleUntil(() -> TestSupport.texts(TestSupport.page(mActivity), R.id.tvTitle).size() == count);
        return TestSupport.texts(TestSupport.page(mActivity), R.id.tvTitle);
    }

    private View row(int index) {
        // getChildAt counts only the rows the RecyclerView has laid out inside the 480x800 screen
        // that page() sets, so small indexes refer to the rows on screen.
        return ((RecyclerView) TestSupport.page(mActivity).findViewById(R.id.recycler_view)).getChildAt(index);
    }

    private void openBestDramas() {
        Playlist playlist = new Playlist();
        playlist.setPlaylistId("PLafcBestDrama");
        playlist.setTitle("Best Dramas");
        // A hand-built Playlist with only an id and title is enough to open its items page without
        // loading the playlists list first.
        mActivity.onFragmentInteraction(playlist);
    }

    @Test
    public void topAndLatestListTheCachedVideosInSortedOrder() throws Exception {
        // Both lists must hold five entries before the pages that show them are opened, otherwise
        // the pages could list fewer titles.
        TestSupport.idleUntil(() -> AppUtils.getTopVideos(mActivity).size() == 5
                && AppUtils.getRecentVideos(mActivity).size() == 5);
        mActivity.onFragmentInteraction(DiscoverItemsAdapter.RowType.TopCharts);
        assertEquals(Arrays.asList("King of Oyo - Epic", "Tears of the Village - Drama",
                "Battle of Lagos - Action Movie", "Oga Landlord - Comedy", "Spirit of the Forest - Horror"), titles(5));
        mActivity.onFragmentInteraction(DiscoverItemsAdapter.RowType.LatestReleases);
        assertEquals(Arrays.asList("Mama's Kitchen - Family", "The Widow - Drama", "Coming Soon - Drama Trailer",
                "The Last Call - Thriller", "Area Boys - Crime"), titles(5));
    }

    @Test
    public void genrePageListsTheGenreSearch() throws Exception {
        mActivity.onFragmentInteraction(AppUtils.getGenreList(mActivity).get(2));
        assertEquals(Arrays.asList("Tears of the Village - Drama", "Love in Enugu - Romance Drama",
                "The Widow - Drama", "Coming Soon - Drama Trailer"), titles(4));
    }

    @Test
    public void playlistPageListsItsItems() throws Exception {
        openBestDramas();
        assertEquals(BEST_DRAMAS, titles(3));
    }

    @Test
    public void searchListsResultsAndAnEmptyQueryChangesNothing() throws Exception {
        mActivity.mNav.setSelectedItemId(R.id.navigation_search);
        SearchView searchView = TestSupport.page(mActivity).findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        searchView.setQuery("comedy", true);
        assertEquals(Arrays.asList("Oga Landlord - Comedy", "Street Fighters - Action Comedy"), titles(2));
        // An empty query must leave the earlier results in place; because titles(2) would pass on
        // the old list at once, the sleep gives any stray request time to land first.
        searchView.setQuery("", true);
        Thread.sleep(200);
        assertEquals(Arrays.asList("Oga Landlord - Comedy", "Street Fighters - Action Comedy"), titles(2));
        // The ampersand checks that the query is URL-encoded: an unencoded & would end the q value
        // at the server after "drama", and more dramas would match.
        searchView.setQuery("drama & heartbreak", true);
        assertEquals(Collections.singletonList("Love in Enugu - Romance Drama"), titles(1));
    }

    @Test
    public void favouriteToggleAddsToMyVideosAndRemoves() throws Exception {
        mActivity.mNav.setSelectedItemId(R.id.navigation_my_video);
        assertEquals(Collections.emptyList(), titles(0));
        openBestDramas();
        // The result is unused; this only waits for the three playlist rows before one is clicked.
        titles(3);
        // Row 1 is "The Widow - Drama", the second entry of BEST_DRAMAS.
        row(1).findViewById(R.id.cbFev).performClick();
        mActivity.mNav.setSelectedItemId(R.id.navigation_my_video);
        assertEquals(Collections.singletonList("The Widow - Drama"), titles(1));
        // On My Videos that favourite is the only row, so row 0 unmarks it, and both the list and
        // the stored favourites become empty.
        row(0).findViewById(R.id.cbFev).performClick();
        assertEquals(Collections.emptyList(), titles(0));
        assertTrue(AppUtils.getFev(mActivity).isEmpty());
    }

    @Test
    public void rowTapStartsThePlayerWithTheVideoId() throws Exception {
        openBestDramas();
        titles(3);
        row(0).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), started.getComponent().getClassName());
        // The first playlist row maps to the id afc03drama0, which must reach the player as the
        // ARG_VIDEO_ID extra.
        assertEquals("afc03drama0", started.getStringExtra(YouTubeVideoActivity.ARG_VIDEO_ID));
    }
}
