// Stand-in for the YouTube Android Player API (a video renderer, not rebuilt here): initialize()
// reports success on the main looper with a player that plays nothing. The player keeps the cued
// id, which the view shows, and a position in ms that seekToMillis moves.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private int mPositionMillis;

        @Override
        public void cueVideo(String videoId) {
            mPositionMillis = 0;
            setText(videoId);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public int getCurrentTimeMillis() {
            return mPositionMillis;
        }

        @Override
        public void seekToMillis(int millis) {
            mPositionMillis = millis;
        }
    }
}
