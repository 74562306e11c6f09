/*
 * Plays a video stretched to whatever size its parent allows, from a URL string or a file. Looping
 * is set by a flag that the player reads once the video is prepared. The other methods pass
 * straight through to VideoView.
 */
package cn.zenrevik.base.uilib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video filling its whole view (the relax scenes): it plays a URL or a file, looping if asked.
 */
public class FullScreenVideoView extends VideoView {

    private boolean looping;

    public FullScreenVideoView(Context context) {
        this(context, null);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is read only when a video becomes prepared, so setLooping must come before that
        // to affect this video.
        setOnPreparedListener(mp -> mp.setLooping(looping));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize takes the full size of an EXACTLY or AT_MOST spec
        // and ignores the video's aspect ratio.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public void setVideoUrl(String url) {
        if (url != null) {
            setVideoURI(Uri.parse(url));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void startVideo() {
        start();
    }

    public void pauseVideo() {
        if (isPlaying()) {
            pause();
        }
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void setInfoListener(MediaPlayer.OnInfoListener listener) {
        setOnInfoListener(listener);
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        setOnErrorListener(listener);
    }
}
