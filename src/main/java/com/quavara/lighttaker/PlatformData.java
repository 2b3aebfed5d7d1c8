/*
 * Holds one snapshot of game, input, score and touch-control layout values, with defaults set in
 * the field initialisers. Game states are kept as GameStateType ordinals, and setScores copies
 * leaderboard values from a HighScores object. clone gives a shallow copy, so the lists stay
 * shared between the copy and the original.
 */
package com.quavara.lighttaker;

import java.util.ArrayList;

public class PlatformData implements Cloneable {
    int numPlayerObjects = 0;

    boolean mRespawnPlayerFlag = false;
    int mRespawnPlayerListPos = -1;
    boolean mAddPlayerFlag = false;
    int mAddPlayerId = -1;


    int mScreenControlInDevIdx = -1;
    ArrayList<InputDeviceState> inputDeviceStates = new ArrayList<>();
    double mGameTimeSinceStart = 0;
    float mFramesPerSecond = 0;
    /**
     * Stored as an ordinal, so reordering GameStateType changes what every stored state value
     * means.
     */
    int mGameState = GameStateType.gameStateMenu.ordinal();
    int mGameStatePrev = GameStateType.gameStateMenu.ordinal();
    float mGameScore = 0;

    /**
     * Scores and ranks start at -1 and holder names start empty until setScores copies values in.
     */
    float mGlobalAllTimeHighScore = -1;
    String mGlobalAllTimeHighScoreHolderName = "";
    float mGlobalWeeklyHighScore = -1;
    String mGlobalWeeklyHighScoreHolderName = "";
    float mGlobalDailyHighScore = -1;
    String mGlobalDailyHighScoreHolderName = "";

    long mPlayerAllTimeRank = -1;
    long mPlayerWeeklyRank = -1;
    long mPlayerDailyRank = -1;

    ArrayList<Integer> pauseMenuNumButtons = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<Float>>> pauseMenuButtonsPosAndScales = new ArrayList<>();
    ArrayList<Integer> pauseMenuActiveButtonIds = new ArrayList<>();
    ArrayList<Integer> pauseMenuButtonActionStartRequests = new ArrayList<>();



    int pauseMenuLeaderboardButtonVisIdx = -1;
    int pauseMenupaymentButtonVisIdx = -1;
    int pauseMenuQuitButtonVisIdx = -1;

    float moveStickRadiusX = 0.09f;
    float moveStickRadiusY = 0.09f;

    float buttonRadius = 0.06f;
    float mSurfaceAxisRatio = 0;

    float hitButtonPosX = 0.91f;
    float hitButtonPosY = 0.34f;

    float castButtonPosX = 0.78f;
    float castButtonPosY = 0.24f;

    float mPowerupButtonPosX = 0.91f;
    float mPowerupButtonPosY = 0.59000003f;

    float menuButtonPosX = 0.91f;
    float menuButtonPosY = 0.80f;
    float mButtonRadiusMenu = 0.04f;

    float moveStickPosX = 0.18f;
    float moveStickPosY = 0.27f;

    enum GameStateType {
        gameStateMenu, gameStateLost, gameStateRunning, gameStateCharacterMenu, gameStateItemMenu, gameStateWon
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one, so inputDeviceStates and the four pause-menu
        // lists are the same objects in both copies; adding to a list in one shows in the other.
        return super.clone();
    }

    /**
     * Overwrites all nine score, name and rank fields; the name strings are shared with
     * highScores, which is harmless since strings are immutable.
     */
    public void setScores(HighScores highScores) {
        mGlobalAllTimeHighScore = highScores.globalAllTimeHighScore;
        mGlobalAllTimeHighScoreHolderName = highScores.globalAllTimeHighScoreHolderName;
        mGlobalWeeklyHighScore = highScores.globalWeeklyHighScore;
        mGlobalWeeklyHighScoreHolderName = highScores.globalWeeklyHighScoreHolderName;
        mGlobalDailyHighScore = highScores.globalDailyHighScore;
        mGlobalDailyHighScoreHolderName = highScores.globalDailyHighScoreHolderName;
        mPlayerAllTimeRank = highScores.playerAllTimeRank;
        mPlayerWeeklyRank = highScores.playerWeeklyRank;
        mPlayerDailyRank = highScores.playerDailyRank;
    }
}
