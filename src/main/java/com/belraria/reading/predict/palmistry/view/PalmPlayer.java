/*
 * Plays a muted video onto its own texture, scaled to cover the view, and by default restarts it
 * when it ends. Playback needs both a surface and a URI: onSurfaceTextureAvailable and setVideoUri
 * each call openPlayer, so whichever comes second starts it. openPlayer builds a fresh MediaPlayer
 * and prepares it asynchronously, onPrepared starts playback and onVideoSizeChanged sets the
 * transform. onSurfaceTextureDestroyed releases the surface and the player, and the flags
 * surfaceReady and preparing gate openPlayer between these callbacks.
 */
package com.belraria.reading.predict.palmistry.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class PalmPlayer extends TextureView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    public boolean surfaceReady;

    public boolean preparing;

    public Context context;

    public Uri videoUri = null;

    public MediaPlayer.OnCompletionListener completionListener;

    public Surface surface = null;

    public MediaPlayer mediaPlayer;


    public PalmPlayer(Context context) {
        this(context, null);
    }

    public PalmPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSurfaceTextureListener(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reached only when setVideoUri got a null listener: building a new player and preparing
        // it again loops the video.
        openPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int how, int extra) {
        // Returning false lets MediaPlayer go on to call its completion listener, which with the
        // default listener reopens the video.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Cleared before start so a later completion can reopen the player; while it is true,
        // openPlayer does nothing.
        preparing = false;
        mp.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
        surface = new Surface(surfaceTexture);
        surfaceReady = true;
        openPlayer();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceReady = false;
        // A prepare still running dies with its player below, so the next surface may open anew.
        preparing = false;
        surface.release();
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        float mVideoWidth = videoWidth;
        float mVideoHeight = videoHeight;
        float w = getWidth();
        float h = getHeight();
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // Scale the video so it covers the view (center crop).
        float sx = mVideoWidth / w;
        float sy = mVideoHeight / h;
        float s;
        // s is the larger of w/vw and h/vh; e.g. a 1920x1080 video in a 1000x2000 view gives sx
        // 1.92, sy 0.54 and s = 2000/1080 ≈ 1.85, so the video is drawn about 3556 wide and 2000
        // high, shifted left about 1278 to center it.
        if (w * mVideoHeight < h * mVideoWidth) {
            s = h / mVideoHeight;
        } else {
            s = w / mVideoWidth;
        }
        Matrix matrix = new Matrix();
        // The first scale undoes the stretch to the view's size, leaving the video at its own
        // pixel size before s is applied.
        matrix.setScale(sx, sy, 0, 0);
        matrix.postScale(s, s, 0, 0);
        matrix.postTranslate(0.5f * (w - sx * w * s), 0.5f * (h - sy * h * s));
        setTransform(matrix);
    }

    public final void openPlayer() {
        if (!surfaceReady) {
            return;
        }
        if (preparing) {
            return;
        }
        if (videoUri == null) {
            return;
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.prepareAsync();
            preparing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setVideoUri(Uri videoUri, MediaPlayer.OnCompletionListener completionListener) {
        this.videoUri = videoUri;
        if (completionListener == null) {
            this.completionListener = this;
        } else {
            this.completionListener = completionListener;
        }
        openPlayer();
    }
}
