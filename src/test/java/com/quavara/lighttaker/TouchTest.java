/*
 * Feeds MotionEvents to the game fragment and inspects the renderer's touch state. That state is a
 * list of TouchPointerData, each holding posX, posY and eventTypeQueue lists in step, plus
 * mActiveTouchPtrIds. The pointer at the event's action index gets Down, Up or Cancel, and every
 * other pointer in the event gets Other. Pointers that went up or were cancelled are removed on
 * the next onDrawFrame, and the rest move down in mTouchPointers. A tracked pointer that is
 * missing from an event is cancelled at its last position and a Touch Error is logged.
 */
package com.quavara.lighttaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;

public class TouchTest extends GameTest {

    /**
     * Ordinals, because eventTypeQueue stores event types as integers.
     */
    static final int DOWN = TouchPointerData.EventTypes.Down.ordinal();
    static final int UP = TouchPointerData.EventTypes.Up.ordinal();
    static final int CANCEL = TouchPointerData.EventTypes.Cancel.ordinal();
    static final int OTHER = TouchPointerData.EventTypes.Other.ordinal();

    /** An event whose pointers have the given ids, each at (x, y) = (10 * (id + 1), 20 * (id + 1)). */
    static MotionEvent event(int action, int actionIndex, int... ids) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 * (ids[i] + 1);
            coords[i].y = 20 * (ids[i] + 1);
        }
        long now = SystemClock.uptimeMillis();
        // The action index is packed into the action bits. For example, ACTION_POINTER_DOWN with
        // index 1 marks the second listed pointer as the one acting. The remaining arguments are
        // zero meta state and buttons, precision 1 on both axes, and zero device, edge flags,
        // source and flags.
        return MotionEvent.obtain(now, now, action | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    TouchPointerData pointer(int index) {
        return renderer.mTouchPointers.get(index);
    }

    int lastEvent(int index) {
        // The last queue entry is the event type most recently recorded for that pointer.
        return pointer(index).eventTypeQueue.get(pointer(index).eventTypeQueue.size() - 1);
    }

    @Test
    public void touchOnTheViewAddsAPointerRelativeToTheViewWithYFlipped() throws Exception {
        start();
        float width = game.mGLView.getWidth();
        float height = game.mGLView.getHeight();

        // A touch at (width / 4, 3 * height / 4) becomes x = 0.25 and, with y flipped, 1 - 0.75 =
        // 0.25.
        StartGame.touch(game, MotionEvent.ACTION_DOWN, width / 4, height * 3 / 4);

        assertEquals(Arrays.asList(0), renderer.mActiveTouchPtrIds);
        assertEquals(0.25f, pointer(0).posX.get(0), 1e-4);
        assertEquals(0.25f, pointer(0).posY.get(0), 1e-4);
        assertEquals(DOWN, lastEvent(0));
    }

    @Test
    public void theActingPointerGetsTheActionAndTheOthersOther() throws Exception {
        start();
        game.setTouchPointerData(event(MotionEvent.ACTION_DOWN, 0, 0));
        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1));
        // Entry 1 comes from the second event, in which pointer 1 acted; entry 0 was pointer 0's
        // own Down.
        assertEquals(Arrays.asList(OTHER), pointer(0).eventTypeQueue.subList(1, 2));
        assertEquals(DOWN, lastEvent(1));

        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_UP, 1, 0, 1));
        assertEquals(OTHER, lastEvent(0));
        assertEquals(UP, lastEvent(1));
        game.setTouchPointerData(event(MotionEvent.ACTION_CANCEL, 0, 0));
        assertEquals(CANCEL, lastEvent(0));
        // Pointer 1 has already gone up and is not in the cancel event, so it gains no entry and
        // its queue stays at Down and Up.
        assertEquals(2, pointer(1).eventTypeQueue.size());
    }

    @Test
    public void upAndCancelledPointersLeaveWithTheirIdsOnTheNextFrame() throws Exception {
        start();
        game.setTouchPointerData(event(MotionEvent.ACTION_DOWN, 0, 0));
        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1));
        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_DOWN, 2, 0, 1, 2));
        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_UP, 0, 0, 1, 2));
        // Pointer 0 lifted, so after the frame only ids 1 and 2 remain. Index 0 now holds id 1,
        // which shows the entries shift rather than keep their slots.
        renderer.onDrawFrame(null);
        assertEquals(Arrays.asList(1, 2), renderer.mActiveTouchPtrIds);
        assertEquals(1, pointer(0).pointerId);

        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_UP, 1, 1, 2));
        renderer.onDrawFrame(null);
        assertEquals(Arrays.asList(1), renderer.mActiveTouchPtrIds);
        assertEquals(1, pointer(0).pointerId);
    }

    @Test
    public void aPointerMissingFromTheEventIsCancelledAtItsLastPosition() throws Exception {
        start();
        game.setTouchPointerData(event(MotionEvent.ACTION_DOWN, 0, 0));
        game.setTouchPointerData(event(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1));
        // Index 1 is pointer 0's position from the second event, in which it was recorded as
        // Other.
        float lastX = pointer(0).posX.get(1);

        // The move event lists only id 1, so pointer 0 is missing from it.
        game.setTouchPointerData(event(MotionEvent.ACTION_MOVE, 0, 1));

        assertEquals(CANCEL, lastEvent(0));
        assertEquals(lastX, pointer(0).posX.get(2), 0);
        assertEquals(OTHER, lastEvent(1));
        assertEquals(1, logCount("Answers", "Touch Error {touchPointerID=0}"));
        renderer.onDrawFrame(null);
        assertEquals(Arrays.asList(1), renderer.mActiveTouchPtrIds);
        // After the frame, index 0 holds pointer 1, and its queue is empty because the frame
        // consumed the entries.
        assertTrue(pointer(0).eventTypeQueue.isEmpty());
    }
}
