/*
 * Stand-in for the Play Games services SDK, which no registry serves: one score on a leaderboard.
 */
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {

    private final String scoreHolderDisplayName;
    private final long rawScore;
    final long timestampMillis;
    private final long rank;

    /** A stored submission has rank 0; loaded scores carry their rank from 1 on. */
    LeaderboardScore(String scoreHolderDisplayName, long rawScore, long timestampMillis, long rank) {
        this.scoreHolderDisplayName = scoreHolderDisplayName;
        this.rawScore = rawScore;
        this.timestampMillis = timestampMillis;
        this.rank = rank;
    }

    public String getScoreHolderDisplayName() {
        return scoreHolderDisplayName;
    }

    public long getRawScore() {
        return rawScore;
    }

    public long getRank() {
        return rank;
    }
}
