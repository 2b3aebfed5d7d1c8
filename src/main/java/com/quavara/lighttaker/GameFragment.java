/*
 * Hosts the game's GL surface, the intro video overlay, touch input and audio for the activity.
 * onCreate builds the renderer and starts resource loading, and onViewCreated wires the surface to
 * that renderer, so onCreate must run first. Touches are copied and queued onto the render thread,
 * where setTouchPointerData appends them to the renderer's pointer lists that onDrawFrame then
 * reads and trims. Lifecycle calls are forwarded to the renderer, GL view, music player and video
 * view. Each frame the renderer calls onGetNativePlatformData back, which forwards queued event
 * strings to the activity.
 */
package com.quavara.lighttaker;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavara.lighttaker.platform.data.NativePlatformData;
import com.quavara.lighttaker.platform.data.SharedPlatformData;

import java.util.ArrayList;
import java.util.HashMap;

public class GameFragment extends Fragment implements View.OnTouchListener,
                                                      GameRenderer.NativePlatformCallback,
                                                      View.OnClickListener {

    private static final String TAG = GameFragment.class.getSimpleName();
    private static final String KEY_SHOW_VIDEO = "keyShowVideo";

    GLSurfaceView mGLView;
    GameRenderer mRenderer;

    NativeVideoView mVideoView;
    View mVideoBackground;
    /**
     * Starts true so the intro plays on first creation; it is cleared when the video completes and
     * saved across recreation.
     */
    private boolean mShowVideo = true;


    private BackgroundMusicPlayer mAudioPlayer = null;

    private HighScores mHighScores = new HighScores();
    //prevents starting the payment flow multiple times
    private boolean mPaymentTriedOnce = false;

    private static final long mTextGenDuration = 10;
    private static final long mTimeBetweenPlays = 10;
    /**
     * Whole seconds from nanoTime's arbitrary origin, so only differences between such values are
     * meaningful.
     */
    private long mTextGenTimer = System.nanoTime()/1000000000;
    private FullscreenActivity mActivity;
    private boolean gameOverFPSReported = false;
    private int nextfpsSubmitTime = 5;
    private static final int fpsSubmitInterval = 30;

    //Store Pointer IDs for the Touch Control Stuff
    private int mMoveStickPtrId = -1;
    private int mButtonAPtrId = -1;
    private int mButtonR1PtrId = -1;
    private int mButtonL1PtrId = -1;

    private float mCastTouchStartPosX = 0;
    private float mCastTouchStartPosY = 0;

    /**
     * Never assigned here; the live pointer data is kept in the renderer's mTouchPointers.
     */
    private ArrayList<TouchPointerData> touchPtData;
    private int numEvents = 0;
    private long mLastActivetouchTime = System.nanoTime()/1000000000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "Create View");

        // The base Fragment returns null unless a layout was configured, in which case the game
        // layout is inflated here.
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        if (ret == null) {
            ret = inflater.inflate(R.layout.fragment_game, container, false);
        }
        // The touch listener goes on the root view, so touches anywhere in the fragment reach
        // onTouch.
        ret.setOnTouchListener(this);

        mGLView = (GLSurfaceView) ret.findViewById(R.id.game_view);

        mVideoView = (NativeVideoView) ret.findViewById(R.id.video_view);
        mVideoBackground = ret.findViewById(R.id.video_background);

        Button feedbackButton = (Button) ret.findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(this);

        return ret;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Specify resource references
        HashMap<String, Integer> map = new HashMap<>();
        map.put("intro", R.raw.intro_video);
        mVideoView.setResourceMap(map);

        mVideoView.setOnVisibilityChangedListener(new NativeVideoView.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(final boolean isVisible) {
                // Visibility changes may be reported off the UI thread, so view updates and
                // activity callbacks are posted to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisible) {
                            // When the video is displayed, show its background and notify the activity
                            mVideoBackground.setVisibility(View.VISIBLE);
                            getFullscreenActivity().onVideoStarted();
                        } else {
                            // When the video is not displayed, hide its background and notify the activity
                            mVideoBackground.setVisibility(View.GONE);
                            getFullscreenActivity().onVideoFinished();
                        }
                    }
                });
            }
        });

        // After recreation, restores whether the intro still needs to play; a missing key defaults
        // to playing it.
        if (savedInstanceState != null) {
            mShowVideo = savedInstanceState.getBoolean(KEY_SHOW_VIDEO, true);
        }

        if (mShowVideo) {
            // The splash mVideoView will be hidden when the video has finished
            showSplashScreen();
        }

        // The surface size must be fixed and sent to native code before the renderer starts
        // receiving surface callbacks.
        resizeGameSurface();

        // Requests 8 bits each for red, green, blue and alpha, with no depth or stencil buffer.
        mGLView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);

        mGLView.setEGLContextClientVersion(2);
        // Keeps the GL context over pause so textures do not need reloading on resume.
        mGLView.setPreserveEGLContextOnPause(true);
        // Relies on onCreate having created mRenderer, since onCreate runs before the view is
        // created.
        mGLView.setRenderer(mRenderer);

    }

    /**
     * Immersive sticky mode hides the status and navigation bars and lets them return only briefly
     * on a swipe; it is only applied from KitKat upward because those flags do not exist earlier.
     */
    public void setFullscreen() {
        Log.v(TAG, "Setting immersive mode if available");
        // Set up fullscreen and immersive mode if available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player and its sound map live with the fragment, not its view, and are released in
        // onDestroy.
        mAudioPlayer = new BackgroundMusicPlayer(this.getContext());

        // Keys are the file names the native side asks for; each maps to the raw resource that
        // holds that sound.
        HashMap<String, Integer> fxSoundMap = new HashMap<>();
        fxSoundMap.put("attack1_krieger1.ogg", R.raw.attack1_krieger1);
        fxSoundMap.put("attack1_krieger2.ogg", R.raw.attack1_krieger2);
        fxSoundMap.put("attack1_krieger3.ogg", R.raw.attack1_krieger3);
        fxSoundMap.put("blood_splash1.ogg", R.raw.blood_splash1);
        fxSoundMap.put("blood_splash2.ogg", R.raw.blood_splash2);
        fxSoundMap.put("blood_splash3.ogg", R.raw.blood_splash3);
        fxSoundMap.put("blood_splash4.ogg", R.raw.blood_splash4);
        fxSoundMap.put("die1_krieger1.ogg", R.raw.die1_krieger1);
        fxSoundMap.put("die1_krieger2.ogg", R.raw.die1_krieger2);
        fxSoundMap.put("good_spell_move.ogg", R.raw.good_spell_move);
        fxSoundMap.put("evil_spell_move.ogg", R.raw.evil_spell_move);
        fxSoundMap.put("spell_hit.ogg", R.raw.spell_hit);
        fxSoundMap.put("dropmetalthing.ogg", R.raw.dropmetalthing);
        fxSoundMap.put("magic_cast.ogg", R.raw.magic_cast);
        fxSoundMap.put("hit_no_enemy.ogg", R.raw.hit_no_enemy);
        fxSoundMap.put("ziege_death_ogg.ogg", R.raw.ziege_death_ogg);
        fxSoundMap.put("made_klein_death_ogg.ogg", R.raw.made_klein_death_ogg);
        fxSoundMap.put("made_gross_death_ogg.ogg", R.raw.made_gross_death_ogg);

        mAudioPlayer.loadFXSounds(fxSoundMap);

        mActivity = (FullscreenActivity) getActivity();

        // Created only once, so a second onCreate call on the same instance keeps the same
        // renderer.
        if (mRenderer == null) {
            mRenderer = new GameRenderer(this.getActivity(), this);
        }

        Log.i(TAG, "create ResLoader");
        ResLoaderAsyncTask resLoader = new ResLoaderAsyncTask(this.getActivity());
        // When loading ends, isReady is set, which releases the render thread waiting in
        // onSurfaceCreated.
        resLoader.setOnExecutionListener(new ResLoaderAsyncTask.OnExecutionListener() {
            @Override
            public void onFinishExecution() {
                synchronized (mRenderer.isReady){
                    mRenderer.isReady = true;
                }
                Log.i(TAG, "finish ResLoader");
                // Track loaded resources in Answers
                mActivity.onSendFabricAnswersEvent("Ressources Loaded");

            }
        });
        // Runs on the shared thread pool so this load does not wait behind other serial
        // AsyncTasks.
        resLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is nulled after release, so any later onResume or onPause call on this
        // instance would fail.
        mAudioPlayer.release();
        mAudioPlayer = null;
        // Frees the native objects the renderer created when its surface was created.
        mRenderer.release();

    }


    @Override
    public void onResume() {
        super.onResume();
        setFullscreen();


        // Unpausing the renderer lets onDrawFrame run again once the GL view's thread resumes.
        mRenderer.onResume();
        mGLView.onResume();
        mAudioPlayer.onResume();

        // Only a video paused by onPause is restarted; a finished or never started video stays as
        // it is.
        if (mVideoView.isPaused()) {
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The renderer is flagged paused before the GL thread is paused, so no native frame work
        // runs after this point.
        mRenderer.onPause();
        mGLView.onPause();
        mAudioPlayer.onPause();

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView.release();
        // Removes the listener added in onCreateView so the old view no longer forwards touches to
        // this fragment.
        getView().setOnTouchListener(null);
    }

    private void showSplashScreen() {
        // The background is shown together with the video so the game does not show through around
        // it.
        if (mVideoView.getVisibility() != View.VISIBLE) {
            mVideoBackground.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
        }

        // Handle when the video is complete
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i(TAG, "complete video");
                hideSplashScreen();
                mShowVideo = false;
            }
        });

        // The video surface is placed above the GL surface window so it is drawn over the game.
        mVideoView.setZOrderOnTop(true);

        // An android.resource URI addresses a resource of this package by its numeric id.
        mVideoView.setVideoURI(Uri.parse("android.resource://com.quavara.lighttaker/" + R.raw.intro_video));
        mVideoView.start();

        // Notifies the activity here as well as through the visibility listener, covering the case
        // where the view was already visible.
        getFullscreenActivity().onVideoStarted();
    }

    private void hideSplashScreen() {
        // The visibility check makes this a no-op when the overlay is already hidden, so the
        // activity is notified once per hide.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.stopPlayback();
            mVideoBackground.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);

            getFullscreenActivity().onVideoFinished();
        }
    }

    FullscreenActivity getFullscreenActivity() {
        return (FullscreenActivity) getActivity();
    }

    @Override
    public void onGetNativePlatformData(NativePlatformData nativeData, SharedPlatformData sharedData) {
        // Called from the render thread after every frame; each queued event string is sent once
        // and the list is then cleared so it is not sent again next frame.
        for (String event : sharedData.mEventStrings) {
            mActivity.onSendFabricAnswersEvent(event);
        }
        sharedData.mEventStrings.clear();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment know whether the intro had already finished.
        outState.putBoolean(KEY_SHOW_VIDEO, mShowVideo);
    }

    //Will register the touch event data with the renderer's mTouchPointers
    public void setTouchPointerData(MotionEvent event){

        // If there is a down motion event, append a new Pointer ID
        if (event.getActionMasked()==MotionEvent.ACTION_DOWN || event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN){
            // The pointer id from the action index identifies the finger that just went down; the
            // same id is appended to the id list and a new data entry to the pointer list, keeping
            // the two lists aligned by index.
            int ptrId = event.getPointerId(event.getActionIndex());
            mRenderer.mActiveTouchPtrIds.add(ptrId);
            TouchPointerData newDat = new TouchPointerData();
            newDat.pointerId = ptrId;
            newDat.deviceId = event.getDeviceId();
            mRenderer.mTouchPointers.add(newDat);
        }

        // For every currently active pointer ID, append new position data and event type,
        // unless the pointer already ended with an Up or Cancel
        for (int i=0; i<mRenderer.mActiveTouchPtrIds.size(); i++){
            // Entry i in mTouchPointers is read as the data for id i in mActiveTouchPtrIds, which
            // is why both lists are appended and removed together.
            TouchPointerData currPtr = mRenderer.mTouchPointers.get(i);

            // If this pointer is already an Up or Cancel, skip it
            if (currPtr.eventTypeQueue.isEmpty() ||
                    currPtr.eventTypeQueue.get(currPtr.eventTypeQueue.size()-1)  != TouchPointerData.EventTypes.Up.ordinal() &&
                    currPtr.eventTypeQueue.get(currPtr.eventTypeQueue.size()-1)  != TouchPointerData.EventTypes.Cancel.ordinal()){
                // Append Position Coord Data
                float[] currCoords;
                // If reading the pointer's coordinates fails, the pointer is reported, given a
                // position and ended with Cancel so the renderer drops it after the next frame.
                try {
                    currCoords = relTouchCoordsFromPtrId(event, mRenderer.mActiveTouchPtrIds.get(i));
                    currPtr.posX.add(currCoords[0]);
                    currPtr.posY.add(currCoords[1]);
                }catch(Exception e){
                    // Report that there is a Touch Error
                	mActivity.onSendFabricAnswersEventCustomAttr("Touch Error", "touchPointerID", mRenderer.mActiveTouchPtrIds.get(i));
                	
                	// Repeat the last known position, or use the origin, and cancel the pointer
                	if(currPtr.posX.size() > 0 && currPtr.posY.size() > 0 ){
                		currPtr.posX.add(currPtr.posX.get(currPtr.posX.size()-1));
                		currPtr.posY.add(currPtr.posY.get(currPtr.posY.size()-1));
                	}
                	else{
	            		currPtr.posX.add(0.f);
	            		currPtr.posY.add(0.f);
                	}
                    currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Cancel.ordinal());
                    continue;
                }



                //Append event Type Data
                //Only the pointer this event's action belongs to gets its action type, the others get Other
                if (mRenderer.mActiveTouchPtrIds.get(i) == event.getPointerId(event.getActionIndex())){
                    if (event.getActionMasked()==MotionEvent.ACTION_DOWN
                            || event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN){
                        currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Down.ordinal());
                    }else if (event.getActionMasked()==MotionEvent.ACTION_UP
                            || event.getActionMasked()==MotionEvent.ACTION_POINTER_UP){
                        currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Up.ordinal());
                    }else if (event.getActionMasked()==MotionEvent.ACTION_CANCEL){
                        currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Cancel.ordinal());
                    }else{
                        currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Other.ordinal());
                    }
                }else {
                    currPtr.eventTypeQueue.add(TouchPointerData.EventTypes.Other.ordinal());
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////touch events/////////////////////////////////////////////////////////////////////////////
    //Execute the touch handling on the OpenGL Render Thread
    @Override
    public boolean onTouch(View view, final MotionEvent e) {
        // The framework may reuse the original event after dispatch, so a copy is handed to the
        // render thread.
        final MotionEvent event = MotionEvent.obtain(e);
        // Touch handling runs on the GL thread, the same thread that reads and trims the pointer
        // lists in onDrawFrame.
        mGLView.queueEvent(new Runnable() {
            public void run() {
               setTouchPointerData(event);
            }
        });

        return true;
    }

    private float[] relTouchCoordsFromPtrId(MotionEvent event, int ptrId){
        // findPointerIndex turns the stable pointer id into this event's index, which can differ
        // between events.
        int numPtrIdx = event.findPointerIndex(ptrId);

        MotionEvent.PointerCoords reCos = new MotionEvent.PointerCoords();
        event.getPointerCoords(numPtrIdx, reCos);

        // Relativize Touch Coords according to the view size, and flip Y
        float[] relCoords = {reCos.x/mGLView.getWidth(), 1-reCos.y/mGLView.getHeight()};
        return relCoords;
    }

    public void setHighScores(HighScores hs){
        mHighScores = hs;
        // Passes the same scores object to the platform data the renderer sends to native code
        // each frame.
        mRenderer.getJavaPlatformData().setScores(hs);
    }

    public void resizeGameSurface() {
        // Immersive mode is applied first so the bars are already being hidden when sizes are
        // measured.
        setFullscreen();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        int screenWidth;
        int screenHeight;

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize includes the area used by system bars; it only exists from Jelly Bean
            // MR1, so older versions fall back to getSize.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;

        // Add the decor view size to the display size
        int decorWidth = getActivity().getWindow().getDecorView().getWidth();
        int decorHeight = getActivity().getWindow().getDecorView().getHeight();

        // Before the decor view is laid out its width and height are 0 and add nothing here.
        screenWidth = screenWidth + decorWidth;
        screenHeight = screenHeight + decorHeight;
        Log.v("New Screen Width ", String.valueOf(screenWidth));
        Log.v("New Screen Height ", String.valueOf(screenHeight));

        // Swaps so that width is always the longer side, giving a landscape size regardless of
        // current orientation.
        if(screenWidth < screenHeight){
            int tmp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tmp;
        }
        // Limit the surface width to 960 pixels, keeping the aspect ratio
        float aspectRatio = (float)screenWidth/screenHeight;
        int targetWidth = Math.min(screenWidth, 960);


        if(screenWidth > targetWidth) {
            screenWidth = targetWidth;
            screenHeight = (int) (screenWidth / aspectRatio);
        }

        // The surface renders at this fixed size and is scaled to fill the view, lowering the
        // pixel count on large screens.
        mGLView.getHolder().setFixedSize(screenWidth, screenHeight);
        mRenderer.screenWidth = screenWidth;
        mRenderer.screenHeight = screenHeight;
        // The size is stored on the renderer for onSurfaceChanged and also sent to native code
        // right away.
        GameRenderer.setScreenSizeJni(mRenderer.screenWidth, mRenderer.screenHeight);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick: feedback button");
        sendFeedbackMail();
    }

    public void sendFeedbackMail() {
        // ACTION_SENDTO with a mailto URI limits the candidates to email apps; the chooser lets
        // the user pick one each time.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        String[] to = {"feedback@studio.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        startActivity(Intent.createChooser(intent, null));
    }
}
