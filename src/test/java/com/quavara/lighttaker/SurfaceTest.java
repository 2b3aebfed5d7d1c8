/*
 * Sets the default display's real size and reads back the renderer's screen size. A 1920x1080
 * display is halved to 960x540, which keeps the 16:9 aspect. A portrait 480x800 display is swapped
 * to 800x480, which is already under the cap, so it is not scaled.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

/** onViewCreated sizes the surface landscape, at most 960 wide. */
public class SurfaceTest extends GameTest {

    /**
     * The display size has to be set before start(), because the surface is sized when the game
     * view is created.
     */
    void startOn(int width, int height) throws InterruptedException {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(width);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(height);
        start();
    }

    @Test
    public void wideDisplayIsCappedAt960KeepingTheAspect() throws Exception {
        startOn(1920, 1080);
        assertEquals(960, renderer.screenWidth);
        assertEquals(540, renderer.screenHeight);
    }

    @Test
    public void smallPortraitDisplayIsTurnedLandscape() throws Exception {
        startOn(480, 800);
        assertEquals(800, renderer.screenWidth);
        assertEquals(480, renderer.screenHeight);
    }
}
