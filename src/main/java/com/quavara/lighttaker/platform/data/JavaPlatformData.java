/*
 * Collects touch pointers and global leaderboard values on the Java side. The score fields start
 * at -1 with empty holder names, and setScores copies nine values from a HighScores object.
 */
package com.quavara.lighttaker.platform.data;

import com.quavara.lighttaker.HighScores;
import com.quavara.lighttaker.TouchPointerData;

import java.util.ArrayList;

public class JavaPlatformData {
    /**
     * Starts empty and holds references, so TouchPointerData objects added here are not copied.
     */
    public ArrayList<TouchPointerData> touchPointers = new ArrayList<TouchPointerData>();

    public float mGlobalAllTimeHighScore = -1;
    public String mGlobalAllTimeHighScoreHolderName = "";
    public float mGlobalWeeklyHighScore = -1;
    public String mGlobalWeeklyHighScoreHolderName = "";
    public float mGlobalDailyHighScore = -1;
    public String mGlobalDailyHighScoreHolderName = "";
    public long mPlayerAllTimeRank = -1;
    public long mPlayerWeeklyRank = -1;
    public long mPlayerDailyRank = -1;

    /**
     * Overwrites every score, holder name and rank field in one pass; nothing is merged with or
     * compared to earlier values.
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
