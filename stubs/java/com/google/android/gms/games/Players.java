/*
 * Stand-in for the Play Games services SDK, which no registry serves: player lookup. Without
 * the Play Games app there is no signed-in account, so the current player is one local player.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

    private static final String LOCAL_PLAYER_NAME = "Player";

    private final Player currentPlayer = new Player(LOCAL_PLAYER_NAME);

    Players() {
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        return currentPlayer;
    }
}
