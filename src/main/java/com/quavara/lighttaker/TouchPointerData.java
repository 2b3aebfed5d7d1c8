/*
 * Holds one touch pointer's device and pointer ids plus lists of positions and event types; both
 * ids are -1 until set.
 */
package com.quavara.lighttaker;

import java.util.ArrayList;

public class TouchPointerData {
	enum EventTypes { Down, Up, Cancel, Other}
	int deviceId = -1;
	int pointerId = -1;
    ArrayList<Float> posX = new ArrayList<Float>();
    ArrayList<Float> posY = new ArrayList<Float>();
    ArrayList<Integer> eventTypeQueue = new ArrayList<Integer>();

    public TouchPointerData() {
    }
	    
    /**
     * Builds new lists for posX, posY and eventTypeQueue, so later changes to either object's
     * lists don't reach the other; the boxed elements are immutable and can be shared.
     */
    public TouchPointerData(TouchPointerData other) {
        this.pointerId = other.pointerId;
        this.deviceId = other.deviceId;

        posX = new ArrayList<Float>(other.posX.size());
        for(int i=0; i<other.posX.size(); i++) {
            this.posX.add(other.posX.get(i));
        }

        posY = new ArrayList<Float>(other.posY.size());
        for(int i=0; i<other.posY.size(); i++) {
            this.posY.add(other.posY.get(i));
        }

        eventTypeQueue = new ArrayList<Integer>(other.eventTypeQueue.size());
        for(int i=0; i<other.eventTypeQueue.size(); i++) {
            this.eventTypeQueue.add(other.eventTypeQueue.get(i));
        }
    }
}
