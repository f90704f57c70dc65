/*
 * Shows one list of videos whose source depends on the page type passed to newInstance. onCreate
 * reads the page type, query and title from the arguments, and onCreateView builds the adapter and
 * picks the source. That source is the cached top or recent list, the favourites, a search with
 * the given query, the items of a playlist, or a search box that waits for input. Every source
 * ends in showVideos, which pairs the videos with the current favourites. A tap on a row goes to
 * the host activity.
 */
package com.telbevan.movie.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.telbevan.movie.MainActivity;
import com.telbevan.movie.R;
import com.telbevan.movie.adapter.VideoListAdapter;
import com.telbevan.movie.apiUtil.SearchUtils;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;

import java.util.List;

/**
 * One list of videos; the page type (a MainActivity TAG_...) says where the list comes from.
 */
public class VideoListFragment extends Fragment {

    private static final String ARG_PAGE_TYPE = "pageType";
    private static final String ARG_QUERY = "query";
    private static final String ARG_TITLE = "title";

    private String mPageType;
    private String mQuery;
    private String mTitle;
    private OnFragmentInteractionListener mListener;
    private VideoListAdapter mAdapter;
    private Context mContext;

    /**
     * The values go into the arguments bundle, so they come back when the system recreates the
     * fragment. For TAG_PLAYLIST the query goes to SearchUtils.searchPlaylistItems, and for
     * TAG_GENRE it goes to the keyword search.
     */
    public static VideoListFragment newInstance(String pageType, String query, String title) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_TYPE, pageType);
        args.putString(ARG_QUERY, query);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or this cast throws on attach.
        mListener = (OnFragmentInteractionListener) context;
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageType = getArguments().getString(ARG_PAGE_TYPE);
            mQuery = getArguments().getString(ARG_QUERY);
            mTitle = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the my-videos page drops a row when its favourite is cleared. On every other page
        // the row stays and only the checkbox changes.
        mAdapter = new VideoListAdapter(MainActivity.TAG_MY_VIDEOS.equals(mPageType), new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(YouTubeVideo video) {
                mListener.onFragmentInteraction(video);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The case labels are MainActivity constants. An unknown page type matches no case and
        // leaves the list empty.
        switch (mPageType) {
            case MainActivity.TAG_TOP:
                // Top and latest read what the discover page cached, without making a request
                // here.
                showVideos(AppUtils.getTopVideos(mContext));
                break;
            case MainActivity.TAG_LATEST:
                showVideos(AppUtils.getRecentVideos(mContext));
                break;
            case MainActivity.TAG_GENRE:
                search(mQuery);
                break;
            case MainActivity.TAG_PLAYLIST:
                // The request is asynchronous, so the list stays empty until the response arrives
                // and is parsed as playlist items.
                SearchUtils.searchPlaylistItems(mContext, mQuery, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showVideos(AppUtils.parsePlaylistItemResponse(response));
                    }
                });
                break;
            case MainActivity.TAG_MY_VIDEOS:
                showVideos(AppUtils.getFev(mContext));
                break;
            case MainActivity.TAG_SEARCH:
                // Nothing is requested until the user submits a query.
                initSearchView(view.findViewById(R.id.search_view));
                break;
        }
        return view;
    }

    private void initSearchView(SearchView searchView) {
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false for an empty query leaves the submit to SearchView's default
                // handling and starts no search.
                if (AppUtils.isEmpty(query)) {
                    return false;
                }
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns false on every keystroke, so searching happens only on submit.
                return false;
            }
        });
        AppUtils.showKeyboard(searchView, mContext);
    }

    private void search(String query) {
        SearchUtils.getSearchVideosRequest(mContext, query, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showVideos(AppUtils.parseResponse(response));
            }
        });
    }

    private void showVideos(List<YouTubeVideo> videos) {
        // Favourites are read afresh on each call, so the checkboxes match the favourites stored
        // at the moment the list arrives.
        mAdapter.setVideos(videos, AppUtils.getFev(mContext));
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onFragmentInteraction(YouTubeVideo video);
    }
}
