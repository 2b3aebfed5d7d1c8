/*
 * Stand-in for the Play Games services SDK, which no registry serves: leaderboards kept in
 * memory, per leaderboard id and per player. All scores are public. A daily or weekly load sees
 * the scores submitted in the last 24 hours or 7 days. The leaderboards screen is asked for
 * with the intent action com.google.android.gms.games.VIEW_LEADERBOARDS.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * submitScore stores a timestamped entry per leaderboard id and display name, and both loads go
 * through rank, which keeps each name's best entry in the span, sorts best first, earlier first on
 * ties, and numbers ranks from 1. Every result is complete when returned, with a fixed success
 * status, unlike the SDK, whose loads finish asynchronously over the network and can fail.
 */
public final class Leaderboards {

    private static final String ACTION_VIEW_LEADERBOARDS =
            "com.google.android.gms.games.VIEW_LEADERBOARDS";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final long WEEK_MILLIS = 7 * DAY_MILLIS;
    private static final Status SUCCESS = new Status(CommonStatusCodes.SUCCESS);

    /** Submissions per leaderboard id; none is older and no better than another of its player. */
    private final Map<String, List<LeaderboardScore>> submissions =
            new HashMap<String, List<LeaderboardScore>>();

    /** Result of loadTopScores. */
    public static final class LoadScoresResult implements Result {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        @Override
        public Status getStatus() {
            return SUCCESS;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }

    /** Result of loadCurrentPlayerLeaderboardScore; the score is null when the player has none. */
    public static final class LoadPlayerScoreResult implements Result {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return SUCCESS;
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String player = Games.Players.getCurrentPlayer(client).getDisplayName();
        List<LeaderboardScore> entries = submissions.get(leaderboardId);
        if (entries == null) {
            entries = new ArrayList<LeaderboardScore>();
            submissions.put(leaderboardId, entries);
        }
        // The new score is the newest, so it replaces the player's scores that are no better.
        Iterator<LeaderboardScore> it = entries.iterator();
        while (it.hasNext()) {
            LeaderboardScore entry = it.next();
            if (entry.getScoreHolderDisplayName().equals(player) && entry.getRawScore() <= score) {
                it.remove();
            }
        }
        entries.add(new LeaderboardScore(player, score, System.currentTimeMillis(), 0));
    }

    /**
     * The collection argument is ignored, and maxResults is not checked against the SDK's range of
     * 1 to 25; a negative value makes subList throw.
     */
    public synchronized PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> ranked = rank(leaderboardId, span);
        List<LeaderboardScore> top = ranked.subList(0, Math.min(maxResults, ranked.size()));
        return PendingResults.immediatePendingResult(
                new LoadScoresResult(new LeaderboardScoreBuffer(top)));
    }

    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        String player = Games.Players.getCurrentPlayer(client).getDisplayName();
        LeaderboardScore own = null;
        for (LeaderboardScore score : rank(leaderboardId, span)) {
            if (score.getScoreHolderDisplayName().equals(player)) {
                own = score;
                break;
            }
        }
        return PendingResults.immediatePendingResult(new LoadPlayerScoreResult(own));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_VIEW_LEADERBOARDS);
    }

    /** Each player's best score within the time span, best first, ranked from 1. */
    private List<LeaderboardScore> rank(String leaderboardId, int span) {
        long now = System.currentTimeMillis();
        long maxAge = span == LeaderboardVariant.TIME_SPAN_DAILY ? DAY_MILLIS
                : span == LeaderboardVariant.TIME_SPAN_WEEKLY ? WEEK_MILLIS : Long.MAX_VALUE;
        Map<String, LeaderboardScore> best = new HashMap<String, LeaderboardScore>();
        List<LeaderboardScore> entries = submissions.get(leaderboardId);
        if (entries != null) {
            for (LeaderboardScore entry : entries) {
                LeaderboardScore other = best.get(entry.getScoreHolderDisplayName());
                if (now - entry.timestampMillis <= maxAge
                        && (other == null || entry.getRawScore() > other.getRawScore())) {
                    best.put(entry.getScoreHolderDisplayName(), entry);
                }
            }
        }
        List<LeaderboardScore> sorted = new ArrayList<LeaderboardScore>(best.values());
        Collections.sort(sorted, new Comparator<LeaderboardScore>() {
            @Override
            public int compare(LeaderboardScore a, LeaderboardScore b) {
                return a.getRawScore() != b.getRawScore()
                        ? Long.compare(b.getRawScore(), a.getRawScore())
                        : Long.compare(a.timestampMillis, b.timestampMillis);
            }
        });
        List<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
        for (LeaderboardScore score : sorted) {
            ranked.add(new LeaderboardScore(score.getScoreHolderDisplayName(), score.getRawScore(),
                    score.timestampMillis, ranked.size() + 1));
        }
        return ranked;
    }
}
