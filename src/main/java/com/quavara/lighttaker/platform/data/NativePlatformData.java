/*
 * Holds game time, frame rate, high score, map index and an ordinal game state. The first six
 * GameStateType constants match PlatformData's in order, so those ordinals agree.
 */
package com.quavara.lighttaker.platform.data;

public class NativePlatformData {
    public double mGameTimeSinceStart = 0;
    public float mFramesPerSecond = 0;
    public int mGameState = GameStateType.gameStateMenu.ordinal();

    public int mHighScore = 0;
    public int mActiveMapIdx = -1;

    public static enum GameStateType {
        gameStateMenu, gameStateLost, gameStateRunning, gameStateCharacterMenu, gameStateItemMenu, gameStateWon, gameStateLvlMenu, gameStateWeaponMenu, gameStateLevelReport
    };
}
