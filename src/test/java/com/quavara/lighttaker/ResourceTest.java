/*
 * Tests the resource loader. On start it copies the listed png, glsl and tmx resources into the
 * cache directory and stores the version "1.14.0" under lightTakerVersion in shared preferences. A
 * later load with the same stored version leaves the files alone. A different stored version
 * clears the cache and writes everything again, and a failed write makes the load return false
 * without calling the listener. doInBackground is called directly so that each rerun finishes on
 * the test thread.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;

public class ResourceTest extends GameTest {

    SharedPreferences prefs() {
        return activity.getSharedPreferences("lightTakerSharedPreferences", 0);
    }

    @Test
    public void listedResourcesLandInTheCacheAndAreStamped() throws Exception {
        start();

        // Only png, glsl and tmx files are counted, so any other files in the cache do not affect
        // the expected 480.
        String[] files = activity.getCacheDir().list((dir, name) -> name.matches(".*\\.(png|glsl|tmx)"));
        assertEquals(480, files.length);
        assertTrue(new File(activity.getCacheDir(), "map4.tmx").exists());
        assertEquals("1.14.0", prefs().getString("lightTakerVersion", null));
        assertTrue(renderer.isReady);
        assertEquals(1, logCount("Answers", "Ressources Loaded"));
    }

    @Test
    public void sameStampKeepsFilesAndANewStampRewritesThem() throws Exception {
        start();
        File cached = new File(activity.getCacheDir(), "baseplate_blue.png");
        File stale = new File(activity.getCacheDir(), "old_map.tmx");
        assertTrue(stale.createNewFile());
        // A last-modified time of 1000 ms acts as a marker: if it is unchanged after a reload, the
        // file was not rewritten.
        assertTrue(cached.setLastModified(1000));

        new ResLoaderAsyncTask(activity).doInBackground();
        assertEquals(1000, cached.lastModified());
        assertTrue(stale.exists());

        // commit() writes synchronously, so the next load already sees the older stamp and
        // rewrites the cache.
        prefs().edit().putString("lightTakerVersion", "1.13.0").commit();
        new ResLoaderAsyncTask(activity).doInBackground();
        assertNotEquals(1000, cached.lastModified());
        assertFalse(stale.exists());
        assertEquals("1.14.0", prefs().getString("lightTakerVersion", null));
    }

    @Test
    public void aFailedWriteIsNotReportedAsLoaded() throws Exception {
        start();
        File blocked = new File(activity.getCacheDir(), "white.png");
        // A directory with the file's name makes the write of white.png fail.
        assertTrue(blocked.delete() && blocked.mkdir());

        boolean[] finished = {false};
        ResLoaderAsyncTask loader = new ResLoaderAsyncTask(activity);
        loader.setOnExecutionListener(() -> finished[0] = true);
        assertFalse(loader.doInBackground());
        assertFalse(finished[0]);
    }
}
