/*
 * Fills the discover list from cached results at once, then, when online, fetches fresh top,
 * recent and playlist results. Top and recent each take two requests: a search whose parsed result
 * feeds a details request, and only the details answer is saved. Each finished load saves its
 * answer through PrefUtil and then calls showRows. showRows re-reads all four lists from AppUtils
 * and resets the whole adapter.
 */
package com.telbevan.movie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.telbevan.movie.R;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.apiUtil.SearchUtils;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

/**
 * Shows the cached top, latest and playlist answers at once, then asks the API for new ones and
 * caches each raw answer under the key that AppUtils reads back.
 */
public class DiscoverFragment extends Fragment {

    /**
     * The host activity, set in onAttach; the adapter forwards every tap to it.
     */
    private DiscoverFragmentListener mListener;
    private DiscoverItemsAdapter mAdapter;
    private Context mContext;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DiscoverFragmentListener, or this cast throws
        // ClassCastException on attach.
        mListener = (DiscoverFragmentListener) context;
        // The network callbacks use the application context, so they hold no reference to the
        // activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DiscoverItemsAdapter(mListener);
        recyclerView.setAdapter(mAdapter);

        // Runs before any request, so cached rows appear even offline. Without internet nothing is
        // fetched, and the cache stays as it is.
        showRows();
        if (AppUtils.hasInternet(mContext)) {
            loadTopVideos();
            loadRecentVideos();
            loadPlaylists();
        }
        return view;
    }

    private void showRows() {
        // Genres come only from AppUtils.getGenreList and are never fetched here.
        mAdapter.setItems(AppUtils.getTopVideos(mContext), AppUtils.getRecentVideos(mContext),
                AppUtils.getPlaylistList(mContext), AppUtils.getGenreList(mContext));
    }

    private void loadTopVideos() {
        SearchUtils.searchTopVideos(mContext, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SearchUtils.searchTopVideosDetails(mContext, AppUtils.parseResponse(response), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String details) {
                        // The save must come before showRows, because showRows reads the lists
                        // back from storage, not from this response.
                        PrefUtil.save(mContext, PrefUtil.PREF_TOP_VIDEOS, details);
                        showRows();
                    }
                });
            }
        });
    }

    private void loadRecentVideos() {
        SearchUtils.searchRecentVideos(mContext, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SearchUtils.searchRecentVideosDetails(mContext, AppUtils.parseResponse(response), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String details) {
                        PrefUtil.save(mContext, PrefUtil.PREF_RECENT_VIDEOS, details);
                        showRows();
                    }
                });
            }
        });
    }

    private void loadPlaylists() {
        SearchUtils.searchPlaylist(mContext, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The playlist answer is saved raw in a single step, with no details request.
                PrefUtil.save(mContext, PrefUtil.PREF_PLAYLIST, response);
                showRows();
            }
        });
    }

    /**
     * Implemented by the host, with one overload for each kind of tap the discover rows produce.
     */
    public interface DiscoverFragmentListener {
        void onFragmentInteraction(YouTubeVideo video);

        void onFragmentInteraction(Genre genre);

        void onFragmentInteraction(Playlist playlist);

        void onFragmentInteraction(DiscoverItemsAdapter.RowType rowType);
    }
}
