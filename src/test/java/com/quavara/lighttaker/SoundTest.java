/*
 * Follows the game fragment's BackgroundMusicPlayer through the activity lifecycle. After start it
 * holds 18 sound effects keyed by file name and plays one looping track. Pausing stops the track
 * and pauses the video view, and resuming restarts the same MediaPlayer. Destroying the activity
 * clears the field and ends the player.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class SoundTest extends GameTest {

    @Test
    public void effectsLoadByNameAndTheTrackPlaysOnlyWhileResumed() throws Exception {
        start();
        // The player is reached by reflection because mAudioPlayer is private.
        BackgroundMusicPlayer player = ReflectionHelpers.getField(game, "mAudioPlayer");
        assertEquals(18, player.mSoundIds.size());
        assertTrue(player.mSoundIds.containsKey("made_gross_death_ogg.ogg"));
        MediaPlayer track = player.mTrack;
        assertTrue(track.isPlaying());
        assertTrue(track.isLooping());

        controller.pause();
        assertFalse(track.isPlaying());
        assertTrue(game.mVideoView.isPaused());
        controller.resume();
        // assertSame shows that resume reuses the MediaPlayer instead of creating a new one.
        assertSame(track, player.mTrack);
        assertTrue(track.isPlaying());
        assertFalse(game.mVideoView.isPaused());

        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(game, "mAudioPlayer"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(track).getState());
    }
}
