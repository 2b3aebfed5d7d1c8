/*
 * Tests the intro video on the first start. The video view and its background are visible, the
 * video plays the raw intro_video resource, and the ad view is hidden. When the video completes,
 * both views are hidden and "Intro Video Finished" is logged. After the activity is recreated, the
 * video stays hidden and "Intro Video Started" is still logged only once, so the intro plays only
 * once.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

public class VideoTest extends GameTest {

    @Test
    public void introPlaysOnceWithTheAdHidden() throws Exception {
        start();
        NativeVideoView video = game.mVideoView;

        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.VISIBLE, game.mVideoBackground.getVisibility());
        assertEquals("android.resource://com.quavara.lighttaker/" + R.raw.intro_video, shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, activity.mAdFragment.mAdView.getVisibility());

        // Calls the completion listener directly with a null player to simulate the end of the
        // video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.GONE, game.mVideoBackground.getVisibility());
        assertEquals(1, logCount("Answers", "Intro Video Finished"));

        controller.recreate();
        attach();
        assertEquals(View.GONE, game.mVideoView.getVisibility());
        assertEquals(1, logCount("Answers", "Intro Video Started"));
    }
}
