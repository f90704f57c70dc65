/*
 * Lists videos with a title, a channel and a favourite checkbox, and toggles favourites in place.
 * setVideos copies the given videos but keeps only the ids of the favourites, so checked state is
 * matched by videoId, not by object identity. A checkbox tap writes through AppUtils.setFev and
 * updates that id list. When the adapter is built with removeUnfavourite, the tap also drops the
 * un-favourited row.
 */
package com.telbevan.movie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.R;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video rows with a favourite toggle. On the my-videos page an un-favourited row goes away.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(YouTubeVideo video);
    }

    /**
     * These lists are owned copies that setVideos clears and refills, so later changes to the
     * caller's lists do not reach the adapter.
     */
    private final List<YouTubeVideo> mVideos = new ArrayList<>();
    private final List<String> mFevIds = new ArrayList<>();
    private final boolean mRemoveUnfavourite;
    private final OnVideoClickListener mListener;

    public VideoListAdapter(boolean removeUnfavourite, OnVideoClickListener listener) {
        mRemoveUnfavourite = removeUnfavourite;
        mListener = listener;
    }

    /**
     * A null argument counts as an empty list.
     */
    public void setVideos(List<YouTubeVideo> videos, List<YouTubeVideo> fevs) {
        mVideos.clear();
        mFevIds.clear();
        if (videos != null) {
            mVideos.addAll(videos);
        }
        if (fevs != null) {
            for (YouTubeVideo fev : fevs) {
                mFevIds.add(fev.getVideoId());
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        final YouTubeVideo video = mVideos.get(position);
        holder.tvTitle.setText(video.getTitle());
        holder.tvChannel.setText(video.getChannelName());
        // Set on every bind, because holders are recycled across rows.
        holder.cbFev.setChecked(mFevIds.contains(video.getVideoId()));
        holder.cbFev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.setFev(v.getContext(), video);
                // remove returns true when the id was present, meaning this tap un-favourited the
                // video. Otherwise the id is added, and the video is now a favourite.
                if (!mFevIds.remove(video.getVideoId())) {
                    mFevIds.add(video.getVideoId());
                } else if (mRemoveUnfavourite) {
                    // index is an int, so remove(int) drops the row by position. notifyItemRemoved
                    // then updates just that row instead of rebinding the whole list.
                    int index = mVideos.indexOf(video);
                    mVideos.remove(index);
                    notifyItemRemoved(index);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onVideoClick(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChannel;
        CheckBox cbFev;

        VideoViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvChannel = itemView.findViewById(R.id.tvChannel);
            cbFev = itemView.findViewById(R.id.cbFev);
        }
    }
}
