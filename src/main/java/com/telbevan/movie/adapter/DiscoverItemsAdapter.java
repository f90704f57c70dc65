/*
 * Builds the discover screen as a vertical list with one row per RowType constant. Each row has a
 * title taken from a string array and a horizontal strip of tiles. setItems stores the four source
 * lists and rebinds everything. onBindViewHolder maps the row position to its RowType, rebuilds
 * the strip through addTile, and wires each tile and the See all link to the shared listener.
 * Every bind builds its row from scratch.
 */
package com.telbevan.movie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.R;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.DiscoverFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page: one row a RowType, each a header and a strip of tiles. Taps go to the
 * DiscoverFragmentListener.
 */
public class DiscoverItemsAdapter extends RecyclerView.Adapter<DiscoverItemsAdapter.RowViewHolder> {

    /**
     * Declaration order is the row order. Position n binds RowType.values()[n] and also the n-th
     * entry of R.array.discover_row_titles, so reordering or adding a constant needs the same
     * change in that array.
     */
    public enum RowType {
        TopCharts, LatestReleases, Playlists, Genres
    }

    private final DiscoverFragment.DiscoverFragmentListener mListener;
    /**
     * These start as empty lists, so a bind before setItems draws empty strips instead of failing.
     */
    private List<YouTubeVideo> mTopVideos = new ArrayList<>();
    private List<YouTubeVideo> mLatestVideos = new ArrayList<>();
    private List<Playlist> mPlaylists = new ArrayList<>();
    private List<Genre> mGenres = new ArrayList<>();

    public DiscoverItemsAdapter(DiscoverFragment.DiscoverFragmentListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the given lists themselves, not copies, and rebinds all rows. Each list must be
     * non-null, because binding iterates it.
     */
    public void setItems(List<YouTubeVideo> topVideos, List<YouTubeVideo> latestVideos,
                         List<Playlist> playlists, List<Genre> genres) {
        mTopVideos = topVideos;
        mLatestVideos = latestVideos;
        mPlaylists = playlists;
        mGenres = genres;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // getItemCount returns the constant count, so position always falls within values(); for
        // example, position 2 binds Playlists.
        final RowType rowType = RowType.values()[position];
        holder.tvRowTitle.setText(holder.itemView.getResources().getStringArray(R.array.discover_row_titles)[position]);
        // A recycled holder still has the previous row's tiles, which would otherwise pile up with
        // each bind.
        holder.llItems.removeAllViews();

        // Only the two video rows show a See all link. The listener is set on the link in every
        // row, and a tap hands the RowType itself to the host.
        boolean hasSeeAll = rowType == RowType.TopCharts || rowType == RowType.LatestReleases;
        holder.tvSeeAll.setVisibility(hasSeeAll ? View.VISIBLE : View.GONE);
        holder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteraction(rowType);
            }
        });

        switch (rowType) {
            case TopCharts:
            case LatestReleases:
                // Both video rows share one loop and differ only in which list they read.
                for (final YouTubeVideo video : rowType == RowType.TopCharts ? mTopVideos : mLatestVideos) {
                    addTile(holder.llItems, video.getTitle(), R.color.colorThumb).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onFragmentInteraction(video);
                        }
                    });
                }
                break;
            case Playlists:
                for (final Playlist playlist : mPlaylists) {
                    addTile(holder.llItems, playlist.getTitle(), R.color.colorPlaylist).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onFragmentInteraction(playlist);
                        }
                    });
                }
                break;
            case Genres:
                for (final Genre genre : mGenres) {
                    // The genre's colour is a resource id, which addTile resolves through
                    // ContextCompat in the same way as the fixed colours of the other rows.
                    addTile(holder.llItems, genre.getTitle(), genre.getColor()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onFragmentInteraction(genre);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Inflates against the strip for its layout params without attaching, then attaches
     * explicitly. It returns the tile root so the caller can make the whole tile clickable.
     */
    private View addTile(LinearLayout parent, String title, int colorRes) {
        View tile = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_tile, parent, false);
        tile.findViewById(R.id.vThumb).setBackgroundColor(ContextCompat.getColor(parent.getContext(), colorRes));
        ((TextView) tile.findViewById(R.id.tvTitle)).setText(title);
        parent.addView(tile);
        return tile;
    }

    @Override
    public int getItemCount() {
        return RowType.values().length;
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        TextView tvRowTitle;
        TextView tvSeeAll;
        LinearLayout llItems;

        RowViewHolder(View itemView) {
            super(itemView);
            tvRowTitle = itemView.findViewById(R.id.tvRowTitle);
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll);
            llItems = itemView.findViewById(R.id.llItems);
        }
    }
}
