/*
 * Drives the native game on the GL thread: it loads the native libraries, creates the native
 * objects when the surface appears and forwards surface, frame and size callbacks to native
 * methods. onSurfaceCreated blocks until isReady has been set by the fragment's resource loader.
 * Each frame copies the queued touch data into the Java platform data, sends it to native code,
 * draws, reads native data back, then acts on button flags such as purchase, leaderboard or quit
 * before calling the callback.
 */
package com.quavara.lighttaker;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.quavara.lighttaker.platform.data.JavaPlatformData;
import com.quavara.lighttaker.platform.data.NativePlatformData;
import com.quavara.lighttaker.platform.data.SharedPlatformData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
	public static final String TAG = GameRenderer.class.getSimpleName();

	/**
	 * Implemented by the fragment, which receives the native and shared data after every drawn
	 * frame.
	 */
	public interface NativePlatformCallback {
		void onGetNativePlatformData(NativePlatformData nativeData,
				SharedPlatformData sharedData);
	}

	/**
	 * Set by the fragment's resizeGameSurface and passed to native code in onSurfaceChanged.
	 */
	public int screenWidth;
	public int screenHeight;

	public Context context;

	private NativePlatformCallback callback;

	/**
	 * A boxed Boolean so it can serve as a lock; it is set by the fragment when resource loading
	 * finishes.
	 */
	public Boolean isReady = false;

	public boolean isVideoShowing = false;
	private boolean isPaused = false;
	public FullscreenActivity mActivity;

    // Store pointerIDs, which are sequential - in the same index as their respective touch pointer data, in mTouchPointers.
	// FIXME Use a SparseArray here
	public ArrayList<Integer> mActiveTouchPtrIds = new ArrayList<Integer>();
	/**
	 * Written by the fragment's touch handling and read here, both on the GL thread via queued
	 * events.
	 */
	public List<TouchPointerData> mTouchPointers = Collections
			.synchronizedList(new ArrayList<TouchPointerData>());
	public boolean mPaymentTriedOnce = false;

	private JavaPlatformData javaPlatformData = new JavaPlatformData();
	private NativePlatformData nativePlatformData = new NativePlatformData();
	private SharedPlatformData sharedPlatformData = new SharedPlatformData();

	public final AtomicBoolean platformDataSyncFlag = new AtomicBoolean();

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// The native platform initializer and touch handler are created here and freed again in
		// release.
		createPlatformInitializerAndroidJni();
		createInputHandlerTouchJni();

        /*
        * Has to be waiting in the render thread!!!
        * */
		Log.d(TAG, "onSurfaceCreate resloader");
		// Blocks the GL thread, checking once per second, until resources are loaded, because
		// native surface setup needs them.
		while (true) {
			synchronized (isReady) {
				if (isReady)
					break;
			}
			Log.d(TAG, "onSurfaceCreated: waiting for async res loader task");
			// sleep for 1 second
			try {
				TimeUnit.SECONDS.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, "continue on Surface create resloader");
		setCacheDirJni(this.context.getCacheDir().getAbsolutePath());

		onSurfaceCreatedJni();

	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.e(TAG, "w: " + w + " h: " + h);
		// Passes the fixed size chosen in resizeGameSurface rather than the w and h the surface
		// reports.
		onSurfaceChangedJni(this.screenWidth, this.screenHeight);
		Log.i(TAG, "after on surface Changed");

	}

	static {
        // Load VideoView library
		System.loadLibrary("VideoView");
        // Load Audio library for background music
        System.loadLibrary("BackgroundPlayer");
        // Load renderer library
		System.loadLibrary("GameRenderer");
	}

	public GameRenderer(Context context, NativePlatformCallback callback) {
		this.context = context;
		this.callback = callback;
		// The context must be the FullscreenActivity, because button actions in onDrawFrame call
		// methods on it.
		this.mActivity = (FullscreenActivity) context;
		GameRendererJni();
	}

	public void setPlatformSpecificData() {
		setPlatformSpecificDataJni(javaPlatformData);
	}

	public void getPlatformSpecificData() {
		nativePlatformData = getPlatformSpecificDataJni();
	}

	public void onDrawFrame(GL10 gl) {
		if (isPaused) {
			return;
		}

		// Set every Touch Point data
		javaPlatformData.touchPointers = new ArrayList<TouchPointerData>(
				mTouchPointers.size());

        // FIXME This does not synchronize properly
        for (int i = 0; i < mTouchPointers.size(); i++) {
			javaPlatformData.touchPointers.add(new TouchPointerData(
					mTouchPointers.get(i)));
        }
		// Delete all the ones that are marked as "up", from the mTouchPointers
		// list - these touches are done for.
		for (int i = mTouchPointers.size() - 1; i >= 0; i--) {
			ArrayList<Integer> currEvtQueue = mTouchPointers.get(i).eventTypeQueue;
			int lastEventIndex = currEvtQueue.size() - 1;

			if (!currEvtQueue.isEmpty()
					&& (currEvtQueue.get(lastEventIndex) == TouchPointerData.EventTypes.Up
							.ordinal() || currEvtQueue.get(lastEventIndex) == TouchPointerData.EventTypes.Cancel
							.ordinal())) {
				mTouchPointers.remove(i);
				mActiveTouchPtrIds.remove(i);
			}
		}

		// Reset Event Queues for every pointer in mTouchPointers for the next
		// call
		for (TouchPointerData currPtr : mTouchPointers) {
			currPtr.posX.clear();
			currPtr.posY.clear();
			currPtr.eventTypeQueue.clear();
		}

		// Java data goes to native code before the frame is drawn, and native results are read
		// back after it.
		setPlatformSpecificData();
		onDrawFrameJni();
		getPlatformSpecificData();

		// At most one button action is handled per frame, checked in the order purchase,
		// leaderboard, quit.
		if (sharedPlatformData.mPaymentButtonTriggered && !mPaymentTriedOnce) {
			synchronized (mActivity.mQueryInventoryFinished) {
				// The purchase flow only starts once the inventory query has finished; the trigger
				// is cleared either way, so a press made too early has to be repeated.
				if (mActivity.mQueryInventoryFinished) {
					mActivity.mHelper.launchPurchaseFlow(mActivity, "ad_free",
							FullscreenActivity.RC_REQUEST, mActivity.mPurchaseFinishedListener, "");
					mPaymentTriedOnce = true;
				}
			}
			sharedPlatformData.mPaymentButtonTriggered = false;
		} else if (sharedPlatformData.mLeaderboardButtonTriggered) {
			mActivity.startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(mActivity.mGoogleApiClient),
					FullscreenActivity.RC_REQUEST);
			sharedPlatformData.mLeaderboardButtonTriggered = false;
		} else if (sharedPlatformData.mQuitButtonTriggered) {
			mActivity.finish();
			sharedPlatformData.mQuitButtonTriggered = false;
		}
		callback.onGetNativePlatformData(nativePlatformData, sharedPlatformData);

	}

	public JavaPlatformData getJavaPlatformData() {
		return javaPlatformData;
	}

	public void setJavaPlatformData(JavaPlatformData javaPlatformData) {
		this.javaPlatformData = javaPlatformData;
	}

	public NativePlatformData getNativePlatformData() {
		return nativePlatformData;
	}

	public SharedPlatformData getSharedPlatformData() {
		return sharedPlatformData;
	}

	/**
	 * events
	 * */
	public void onResume() {
		isPaused = false;
	}

	public void onPause() {
		isPaused = true;
	}

	//JNI stuff
	public static native void setScreenSizeJni(int w, int h);

	public native void onSurfaceChangedJni(int w, int h);

	public static native void onSurfaceCreatedJni();

	public native void onDrawFrameJni();

	public native void setPlatformSpecificDataJni(JavaPlatformData data);

	public native NativePlatformData getPlatformSpecificDataJni();

	public static native void GameRendererJni();

	public static native void setCacheDirJni(String path);

	private native void createPlatformInitializerAndroidJni();

	private native void createInputHandlerTouchJni();

	private native void releasePlatformInitializerAndroidJni();

	private native void releaseInputHandlerTouchJni();


	public void release() {
		// Frees the native objects created in onSurfaceCreated.
		releasePlatformInitializerAndroidJni();
		releaseInputHandlerTouchJni();
	}
}
