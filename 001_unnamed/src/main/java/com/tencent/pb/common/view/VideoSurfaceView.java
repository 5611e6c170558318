package com.tencent.pb.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.pb.common.util.Log;

/**
 * Plays a local video file on its surface (MediaPlayer); the listener hears start, stop,
 * completion and the player's end (error or not). A file asked for before the surface exists
 * starts once it does.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "VideoSurfaceView";

    public interface PlaybackListener {
        void onVideoStart();

        void onVideoStop();

        void onVideoCompletion();

        void onPlayerStop(boolean isError);
    }

    private MediaPlayer player;
    private PlaybackListener listener;
    private String pendingPath;
    private String playingPath;
    private boolean surfaceReady = false;

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void playVideo(String path) {
        pendingPath = path;
        if (surfaceReady) {
            start();
        }
    }

    /** Stops the video; pause keeps the player so the video can go on, else it is released. */
    public void stopVideo(boolean pause) {
        pendingPath = null;
        if (player == null) {
            return;
        }
        try {
            if (pause) {
                player.pause();
            } else {
                player.stop();
                release(false);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stopVideo", e);
        }
        if (listener != null) {
            listener.onVideoStop();
        }
    }

    private void start() {
        String path = pendingPath;
        pendingPath = null;
        if (path == null) {
            return;
        }
        if (player != null && path.equals(playingPath)) {
            player.start();
            if (listener != null) {
                listener.onVideoStart();
            }
            return;
        }
        release(false);
        try {
            player = new MediaPlayer();
            playingPath = path;
            player.setDisplay(getHolder());
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(path);
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onVideoStart();
            }
        } catch (Exception e) {
            Log.w(TAG, "play ", path, e);
            release(true);
        }
    }

    private void release(boolean isError) {
        if (player != null) {
            player.release();
            player = null;
            if (listener != null) {
                listener.onPlayerStop(isError);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onVideoCompletion();
        }
        release(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "onError ", what, extra);
        release(true);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            player.stop();
            release(false);
        }
    }
}
