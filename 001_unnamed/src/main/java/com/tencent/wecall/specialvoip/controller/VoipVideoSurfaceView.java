package com.tencent.wecall.specialvoip.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pb.common.view.VideoSurfaceView;

/**
 * The special call's video: the playing video with a prompt line over it (the call's state text).
 */
public class VoipVideoSurfaceView extends FrameLayout {
    private final VideoSurfaceView videoView;
    private final TextView promptView;

    public VoipVideoSurfaceView(Context context) {
        this(context, null);
    }

    public VoipVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoSurfaceView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        promptView = new TextView(context);
        addView(promptView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setPromptText(String text) {
        promptView.setText(text);
    }

    public void playVideo(String path) {
        videoView.playVideo(path);
    }

    public void stopVideo(boolean pause) {
        videoView.stopVideo(pause);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setPlaybackListener(VideoSurfaceView.PlaybackListener listener) {
        videoView.setPlaybackListener(listener);
    }
}
