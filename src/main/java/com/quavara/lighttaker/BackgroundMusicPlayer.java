package com.quavara.lighttaker;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's music track, looped, while the game is resumed, and holds the sound effects in
 * a SoundPool under their names.
 */
public class BackgroundMusicPlayer {

    private static final String TAG = BackgroundMusicPlayer.class.getSimpleName();
    private static final int MAX_STREAMS = 8;

    private final Context mContext;
    private final SoundPool mSoundPool;
    final HashMap<String, Integer> mSoundIds = new HashMap<>();
    MediaPlayer mTrack;

    public BackgroundMusicPlayer(Context context) {
        mContext = context;
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    // Loads each raw sound resource into the pool, keyed by its name.
    public void loadFXSounds(HashMap<String, Integer> sounds) {
        for (Map.Entry<String, Integer> sound : sounds.entrySet()) {
            mSoundIds.put(sound.getKey(), mSoundPool.load(mContext, sound.getValue(), 1));
        }
        Log.i(TAG, "loaded " + mSoundIds.size() + " sounds");
    }

    // Starts the track, or continues it from where onPause left it.
    public void onResume() {
        if (mTrack == null) {
            mTrack = MediaPlayer.create(mContext, R.raw.track_01_game);
            if (mTrack == null) {
                Log.w(TAG, "cannot play the music track");
                return;
            }
            mTrack.setLooping(true);
        }
        mTrack.start();
    }

    public void onPause() {
        if (mTrack != null && mTrack.isPlaying()) {
            mTrack.pause();
        }
    }

    public void release() {
        if (mTrack != null) {
            mTrack.release();
            mTrack = null;
        }
        mSoundPool.release();
        mSoundIds.clear();
    }
}
