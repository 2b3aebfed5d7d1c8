package com.quavara.lighttaker;

import java.util.ArrayList;

/*
 * This class is responsible for holding the state of the buttons on the controller so that the game
 * doesn't have to get the data from the controller, but instead from the class. This makes it easy
 * to have the buttons change their states.
 * */

public class InputDeviceState {
    ///Booleans that represent the button press state

    boolean buttonASwitchedOn;
    boolean buttonStateA = false;
    boolean buttonStateO = false;
    boolean buttonStateY = false;
    boolean buttonStateU = false;
    boolean buttonMenuSwitchedOn = false;
    boolean buttonCharacterMenuSwitchedOn = false;
    boolean buttonStateR1 = false;
    boolean buttonStateR2 = false;
    boolean buttonStateR3 = false;
    boolean buttonStateL1 = false;
    boolean buttonStateL2 = false;
    boolean buttonStateL3 = false;
    boolean dpadStateLeft = false;
    boolean dpadStateRight = false;
    boolean dpadStateUp = false;
    boolean dpadStateDown = false;

    // Track axis data
    float axisRsX = 0;
    float axisRsY = 0;
    float axisL2 = 0;   // Analog trigger axes
    float axisR2 = 0;

    // Handle switched buttons separately from boolean states
    boolean buttonL1SwitchedOn = false;
    boolean buttonL2SwitchedOn = false;
    boolean buttonR1SwitchedOn = false;
    boolean buttonR2SwitchedOn = false;

    /*
    **** Now the touch controls ****
     */
    ArrayList<TouchPointerData> touchPointers = new ArrayList<>();
    /**
     * A value of -1 means no touch pointer currently owns the move stick. Android pointer ids are
     * never negative, so -1 cannot collide with a real id.
     */
    int moveStickPtId = -1;
	
}
