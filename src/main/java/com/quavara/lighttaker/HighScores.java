package com.quavara.lighttaker;

/**
 * Highscore wrapper class
 */
public class HighScores {

    // A negative number indicates the score has not been set yet
    public float globalAllTimeHighScore;
    public String globalAllTimeHighScoreHolderName;
    public float globalWeeklyHighScore;
    public String globalWeeklyHighScoreHolderName;
    public float globalDailyHighScore;
    public String globalDailyHighScoreHolderName;

    // A negative rank indicates the player has not set a score yet
    public long playerAllTimeRank;
    public long playerWeeklyRank;
    public long playerDailyRank;

    /**
     * All fields start at -1 or empty, meaning no score data has been received yet.
     */
    public HighScores() {
        globalAllTimeHighScore = -1;
        globalAllTimeHighScoreHolderName = "";
        globalWeeklyHighScore = -1;
        globalWeeklyHighScoreHolderName = "";
        globalDailyHighScore = -1;
        globalDailyHighScoreHolderName = "";
        playerAllTimeRank = -1;
        playerWeeklyRank = -1;
        playerDailyRank = -1;
    }
}
