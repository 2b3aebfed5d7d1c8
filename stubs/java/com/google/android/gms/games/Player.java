/*
 * Stand-in for the Play Games services SDK, which no registry serves: a player.
 */
package com.google.android.gms.games;

public final class Player {

    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
