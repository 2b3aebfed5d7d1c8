/*
 * Plays videos packaged as app resources and reports playback and visibility to native code from
 * the VideoView library. Each constructor calls the native create. openVideo resolves a name
 * through the map given to setResourceMap. Once the video is prepared it starts playing and the
 * optional listener is told it is visible. show, hide and suspend post their view changes to the
 * view's queue, and finished playback calls the native onVideoPlaybackFinished.
 */
package com.quavara.lighttaker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.HashMap;

public class NativeVideoView extends VideoView {

    /**
     * Set by pause and cleared by start and whenever a video finishes preparing; read through
     * isPaused.
     */
    private boolean mIsPaused = false;
    private OnVisibilityChangedListener mVisibilityListener;

    /**
     * Until setResourceMap is called this map is empty, so openVideo returns false for every name.
     */
    private HashMap<String, Integer> mResourceMap = new HashMap<>();

    public NativeVideoView(Context context) {
        super(context);
        init();
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final MediaPlayer.OnPreparedListener onPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins as soon as preparation completes, so opening a video also
                    // plays it.
                    mp.start();

                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(true);
                    }

                    mIsPaused = false;
                }
            };

    private final MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onVideoPlaybackFinished();
                }
            };

    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mVisibilityListener = listener;
    }

    private void init() {
        create();
    }

    private boolean openVideo(final String resourceName) {
        if(!mResourceMap.containsKey(resourceName)) {
            return false;
        }

        post(new Runnable() {
            public void run() {
                setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" +  mResourceMap.get(resourceName)));
                setOnPreparedListener(onPreparedListener);
                setOnCompletionListener(onCompletionListener);
            }
        });

        return true;
    }

    private void hide() {
        post(new Runnable() {
            public void run() {
                setVisibility(GONE);

                if(mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(false);
                }
            }
        });
    }

    private void show() {
        post(new Runnable() {
            public void run() {
                setVisibility(VISIBLE);

                if(mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(true);
                }
            }
        });
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to it are seen by
     * openVideo.
     */
    public void setResourceMap(HashMap<String, Integer> resourceMap) {
        mResourceMap = resourceMap;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    @Override
    public void start() {
        super.start();
        mIsPaused = false;
    }

    @Override
    public void pause() {
        super.pause();
        mIsPaused = true;
    }

    @Override
    public void suspend() {
        // After the player is suspended, clearing the URI and reporting not visible are posted to
        // run later on the view's queue.
        super.suspend();

        post(new Runnable() {
            public void run() {
                setVideoURI(null);

                if(mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(false);
                }
            }
        });
    }

    private native void onVideoPlaybackFinished();
    private native void create();

    public native void release();

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    static {
        // Runs when the class is initialised, before any constructor can call the native create.
        System.loadLibrary("VideoView");
    }
}
