/*
 * Checks the helper rules: button hit tests, the move-stick mapping, the string transform undoing
 * itself, cache deletion, copying a raw resource to the cache only when needed, and setScores
 * copying all nine high-score fields into both platform data classes. The video test uses the
 * started game's NativeVideoView to check pausing and that openVideo takes only a name it maps to
 * a raw resource.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.quavara.lighttaker.platform.data.JavaPlatformData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The helper rules. Only the video test starts the game. */
public class HelperTest extends GameTest {
    /**
     * Tolerance for float comparisons.
     */
    static final float E = 1e-6f;

    @Test
    public void buttonHitTests() {
        // rectangle centred at (10,10), 4 wide, 6 high: x in [8,12], y in [7,13]
        assertTrue(helper.checkRectangularButtonState(10, 10, 4, 6, 12, 7).pressed);
        // 12.01 lies just past the right edge x = 12 and 6.99 just below the bottom edge y = 7, so
        // both miss, while the corner (12, 7) hits: edges count as inside.
        assertFalse(helper.checkRectangularButtonState(10, 10, 4, 6, 12.01f, 10).pressed);
        assertFalse(helper.checkRectangularButtonState(10, 10, 4, 6, 10, 6.99f).pressed);
        // distToCenter is squared: (13 - 10)² + (14 - 10)² = 9 + 16 = 25.
        assertEquals(25, helper.checkRectangularButtonState(10, 10, 20, 20, 13, 14).distToCenter, E);
        // ellipse with radii 2 (x) and 1 (y) around (0,0)
        assertTrue(helper.checkRoundButtonState(2, 0, 2, 1, 0, 0));
        // Points on the ellipse count as inside: (2, 0) gives (2/2)² = 1 and (0, -1) gives (-1/1)²
        // = 1, while (0, 1.5) gives 2.25, which is outside.
        assertTrue(helper.checkRoundButtonState(0, -1, 2, 1, 0, 0));
        assertFalse(helper.checkRoundButtonState(0, 1.5f, 2, 1, 0, 0));
    }

    @Test
    public void moveStickIsInRadiusUnitsWithXNegatedAndClampedAtTheRim() {
        float[] c = {0.5f, 0.5f};
        // Offset (0.05, 0.025) from the centre divided by radius 0.1 gives (0.5, 0.25), and x is
        // negated to -0.5.
        assertArrayEquals(new float[] {-0.5f, 0.25f}, helper.setMoveStickData(0.55f, 0.525f, 0.1f, 0.1f, c), 1e-5f);
        // 0.18 / 0.09 = 2 radii out along x, clamped to length 1 and negated, giving (-1, 0).
        assertArrayEquals(new float[] {-1, 0}, helper.setMoveStickData(0.68f, 0.5f, 0.09f, 0.09f, c), 1e-5f);
    }

    @Test
    public void stringTransformTwiceWithTheSameKeyRestoresTheInput() {
        // The first pass with key 0x1234 must change the text, and a second pass with the same key
        // must restore it.
        String once = helper.stringTransform("LightTaker 42", 0x1234);
        assertNotEquals("LightTaker 42", once);
        assertEquals("LightTaker 42", helper.stringTransform(once, 0x1234));
    }

    @Test
    public void deleteCacheRemovesNestedFilesAndDirs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File nested = new File(context.getCacheDir(), "a/b");
        assertTrue(nested.mkdirs());
        File deep = new File(nested, "c.txt"), top = new File(context.getCacheDir(), "d.txt");
        assertTrue(deep.createNewFile() && top.createNewFile());

        // deleteDir also takes a plain file: true when it is removed, false when nothing is left
        // to delete.
        assertTrue(helper.deleteDir(top));
        assertFalse(top.exists());
        assertFalse(helper.deleteDir(top));

        // deleteCache removes nested content: c.txt, b and a are all gone.
        helper.deleteCache(context);
        assertFalse(deep.exists() || nested.exists() || nested.getParentFile().exists());
    }

    @Test
    public void writeResFromApkToFileCopiesOnlyWhenNeeded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] expected;
        try (InputStream in = context.getResources().openRawResource(R.drawable.black)) {
            expected = in.readAllBytes();
        }
        File out = new File(context.getCacheDir(), "x.png");
        // The first copy writes the raw bytes of R.drawable.black to x.png in the cache directory.
        helper.writeResFromApkToFile(context, R.drawable.black, "x.png");
        assertArrayEquals(expected, Files.readAllBytes(out.toPath()));

        // A file already holding the same bytes is left alone, seen by its modification time
        // staying 1000; passing true forces a rewrite.
        assertTrue(out.setLastModified(1000));
        helper.writeResFromApkToFile(context, R.drawable.black, "x.png");
        assertEquals(1000, out.lastModified());
        helper.writeResFromApkToFile(context, R.drawable.black, "x.png", true);
        assertNotEquals(1000, out.lastModified());

        // A file with other content, here 3 bytes, is replaced by the resource's bytes.
        Files.write(out.toPath(), new byte[] {1, 2, 3});
        helper.writeResFromApkToFile(context, R.drawable.black, "x.png");
        assertArrayEquals(expected, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void videoViewPausesAndOpensOnlyMappedVideos() throws Exception {
        start();
        NativeVideoView video = game.mVideoView;
        video.pause();
        assertTrue(video.isPaused());
        video.start();
        assertFalse(video.isPaused());

        // With the URI cleared, openVideo("intro") returns true but the URI is set only once
        // main-thread work runs; it is then intro_video's raw resource. A name with no mapping,
        // "outro", returns false.
        video.setVideoURI(null);
        assertTrue(openVideo(video, "intro"));
        assertNull(shadowOf(video).getVideoURIString());
        idle();
        assertEquals("android.resource://com.quavara.lighttaker/" + R.raw.intro_video, shadowOf(video).getVideoURIString());
        assertFalse(openVideo(video, "outro"));
    }

    /**
     * Reached by reflection, whatever openVideo's access.
     */
    static boolean openVideo(NativeVideoView video, String name) {
        return ReflectionHelpers.callInstanceMethod(video, "openVideo", ClassParameter.from(String.class, name));
    }

    @Test
    public void setScoresCopiesEveryField() {
        // Each field gets its own value, so a field copied into the wrong slot shows; ranks are
        // compared as Long, so both classes must store them as long.
        HighScores hs = new HighScores();
        hs.globalAllTimeHighScore = 1.5f;
        hs.globalAllTimeHighScoreHolderName = "a";
        hs.globalWeeklyHighScore = 2.5f;
        hs.globalWeeklyHighScoreHolderName = "w";
        hs.globalDailyHighScore = 3.5f;
        hs.globalDailyHighScoreHolderName = "d";
        hs.playerAllTimeRank = 4;
        hs.playerWeeklyRank = 5;
        hs.playerDailyRank = 6;
        PlatformData p = new PlatformData();
        p.setScores(hs);
        JavaPlatformData j = new JavaPlatformData();
        j.setScores(hs);
        Object[] want = {1.5f, "a", 2.5f, "w", 3.5f, "d", 4L, 5L, 6L};
        assertArrayEquals(want, new Object[] {p.mGlobalAllTimeHighScore, p.mGlobalAllTimeHighScoreHolderName,
                p.mGlobalWeeklyHighScore, p.mGlobalWeeklyHighScoreHolderName, p.mGlobalDailyHighScore,
                p.mGlobalDailyHighScoreHolderName, p.mPlayerAllTimeRank, p.mPlayerWeeklyRank, p.mPlayerDailyRank});
        assertArrayEquals(want, new Object[] {j.mGlobalAllTimeHighScore, j.mGlobalAllTimeHighScoreHolderName,
                j.mGlobalWeeklyHighScore, j.mGlobalWeeklyHighScoreHolderName, j.mGlobalDailyHighScore,
                j.mGlobalDailyHighScoreHolderName, j.mPlayerAllTimeRank, j.mPlayerWeeklyRank, j.mPlayerDailyRank});
    }
}
