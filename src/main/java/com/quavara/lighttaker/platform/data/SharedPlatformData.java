/*
 * Holds three button-trigger flags, all false at first, and an initially empty list of event
 * strings.
 */
package com.quavara.lighttaker.platform.data;

import java.util.ArrayList;

public class SharedPlatformData {
    public boolean mLeaderboardButtonTriggered = false;
    public boolean mPaymentButtonTriggered = false;
    public boolean mQuitButtonTriggered = false;
    public ArrayList<String> mEventStrings = new ArrayList<>();

}
