/*
 * Keeps an ordered list of listeners and passes each event to every listener through one shared
 * Callback, while listeners may add or remove entries from inside that dispatch. dispatch holds
 * the object's lock and counts nesting in dispatchDepth. A remove during a dispatch only sets the
 * entry's bit in bitsLow or bitsHigh, and dispatchBits skips marked indices. When the outermost
 * dispatch returns, marked entries are deleted from the highest index down. add and copy read the
 * same marks, so a marked entry counts as already gone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * List of callbacks that may be changed while an event is being dispatched.
 * Removals made during dispatch are only marked and applied once the
 * outermost dispatch has finished.
 */
public class CallbackList<C, T, A> implements Cloneable {

    /**
     * Entries in call order; a removed entry stays here, marked, until the outermost dispatch
     * ends.
     */
    private List<C>                    callbacks     = new ArrayList<C>();
    /**
     * Shared by every entry; turns each (listener, event, arg, data) into the actual call.
     */
    private final Callback<C, T, A>    callback;
    /**
     * Number of dispatch calls running on this list; removals are deferred while it is above zero.
     */
    private      int                   dispatchDepth;
    // Removal marks for entries from index 64 on, one long per block of 64
    private      long[]                bitsHigh;
    // Removal marks for the first 64 entries
    private long                       bitsLow       = 0;

    public CallbackList(Callback<C, T, A> callback) {
        this.callback = callback;
    }

    /**
     * Receives each unmarked listener in list order, with the event, arg and data given to
     * dispatch.
     */
    public static abstract class Callback<C, T, A> {
        public abstract void onEvent(C listener, T event, int arg, A data);
    }
    
    /**
     * Delegates to copy(), so a clone holds only unmarked entries, has no marks and depth zero,
     * and shares the same Callback.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return  copy();
    }


    /**
     * add and remove lock the same object, so changes during a dispatch can only come from the
     * callbacks on this thread, and nested dispatch calls just raise the depth.
     */
    public void dispatch(T event, int arg, A data) {
        synchronized (this) {
            dispatchDepth += 1;
            dispatchRange(event, arg, data);
            dispatchDepth -= 1;
            // Only the outermost call applies removals; an inner call doing so would shift indices
            // under the loops still running outside it.
            if (dispatchDepth == 0) {
                if (bitsHigh != null) {
                    // Blocks are drained from the last one down, and bitsLow after them, so each
                    // deletion only shifts entries that were already processed; block 0 of
                    // bitsHigh covers indices 64 to 127.
                    for (int idx = bitsHigh.length - 1; idx >= 0; idx--) {
                        long bits = bitsHigh[idx];
                        if (bits != 0) {
                            removeMarked((idx + 1) * 64, bits);
                            bitsHigh[idx] = 0;
                        }
                    }
                }
                if (bitsLow != 0) {
                    removeMarked(0, bitsLow);
                    bitsLow = 0;
                }
            }
        }
    }

    /**
     * Covers indices 0 to 63, or fewer on a shorter list, and skips those marked in bitsLow.
     */
    private void dispatchToAll(T event, int arg, A data) {
        dispatchBits(event, arg, data, 0, Math.min(Long.SIZE, callbacks.size()), bitsLow);
    }

    /**
     * Visits the marked blocks first, then everything after them with no mask. With a bitsHigh of
     * length 2 the blocks are 0–63, 64–127 and 128–191, and the tail starts at (2 + 1) × 64 = 192;
     * with no bitsHigh the tail starts at 64.
     */
    private void dispatchRange(T event, int arg, A data) {
        // Read before any callback runs, so the unmasked tail stops at the size the list had when
        // dispatch began.
        int total = callbacks.size();	
        dispatchFrom(event, arg, data, (bitsHigh == null) ? -1 : (bitsHigh.length - 1));

        int startPos = (2 + (bitsHigh == null ? -1 : (bitsHigh.length - 1))) * Long.SIZE;
        dispatchBits(event, arg, data, startPos, total, 0);
    }

    /**
     * Recurses down to -1 before handling its own block, so blocks run in ascending order; block
     * idx starts at 64 × (idx + 1) and is clipped to the current size.
     */
    private void dispatchFrom(T event, int arg, A data, int idx) {
        if (idx < 0) {
            dispatchToAll(event, arg, data);
        } else {
            long bits = bitsHigh[idx];
    
            int reserveIdx = Long.SIZE * (1 + idx);
            int endIdx = Math.min(callbacks.size(), reserveIdx + Long.SIZE);

            dispatchFrom(event, arg, data, idx - 1);
            dispatchBits(event, arg, data, reserveIdx, endIdx, bits);
        }
    }

    /**
     * Bit k of bits stands for index fromIdx + k. After 64 shifts lookupBit becomes zero and every
     * later entry is called; that only happens in the tail, where bits is 0.
     */
    private void dispatchBits(T event, int arg, A data, int fromIdx, int toIdx, long bits) {

        long lookupBit = 1;
        for (int idx = fromIdx; idx < toIdx; idx++) {
            if ((bits & lookupBit) == 0) {
                callback.onEvent(callbacks.get(idx), event, arg, data);
            }
            lookupBit <<= 1;
        }
    }

    /**
     * Appends only when the callback is absent or its last occurrence is marked, so re-adding a
     * listener removed during a dispatch gives it a fresh entry while a live duplicate is ignored.
     */
    public synchronized void add(C callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        int lastIdx = callbacks.lastIndexOf(callback);
        if (lastIdx < 0 || isMarked(lastIdx)) {
            callbacks.add(callback);
        }
    }

    /**
     * Index 130, for example, maps to bitsHigh[130 / 64 - 1] = bitsHigh[1], bit 130 % 64 = 2;
     * indices past the array count as unmarked.
     */
    private boolean isMarked(int idx) {
        if (idx < Long.SIZE) {
            return (bitsLow & (1L << idx)) != 0;
        }
        if (bitsHigh == null) {
            return false;
        }
        int highIdx = (idx / Long.SIZE) - 1;
        if (highIdx >= bitsHigh.length) {
            return false;
        }
        return (bitsHigh[highIdx] & (1L << (idx % Long.SIZE))) != 0;
    }

    /**
     * Walks bit 63 down to bit 0, so each List.remove(int) only shifts entries at higher indices
     * that were already checked.
     */
    private void removeMarked(int fromIdx, long bits) {

        long lookupBit = 1L << (Long.SIZE - 1);
        for (int idx = fromIdx + Long.SIZE - 1; idx >= fromIdx; idx--) {
            if ((bits & lookupBit) != 0) {
                callbacks.remove(idx);
            }
            lookupBit >>>= 1;
        }
    }

    /**
     * Outside a dispatch the first equal entry is removed at once. Inside one, only the last equal
     * entry is marked, and nothing happens if there is none.
     */
    public synchronized void remove(C callback) {

        if (dispatchDepth == 0) {
        	callbacks.remove(callback);
        } else {
            int lastIdx = callbacks.lastIndexOf(callback);
            if (lastIdx >= 0) {
                mark(lastIdx);
            }
        }
    }

    /**
     * Sizes bitsHigh to callbacks.size() / 64 longs, which covers highIdx because lastIdx is below
     * the size. For example, a size of 130 and index 129 give length 2 and highIdx 1. Growing the
     * array keeps the old marks.
     */
    private void mark(int lastIdx) {
        if (lastIdx < Long.SIZE) {
            bitsLow |= 1L << lastIdx;
        } else {
            int highIdx = (lastIdx / Long.SIZE) - 1;
            if (bitsHigh == null) {
                bitsHigh = new long[callbacks.size() / Long.SIZE];
            } else if (bitsHigh.length <= highIdx) {
                long[] newBits = new long[callbacks.size() / Long.SIZE];
                System.arraycopy(bitsHigh, 0, newBits, 0, bitsHigh.length);
                bitsHigh = newBits;
            }

            bitsHigh[highIdx] |= 1L << (lastIdx % Long.SIZE);
        }
    }

    /**
     * Builds the new list from unmarked entries only. super.clone succeeds because the class
     * implements Cloneable; the catch would print the trace and return null.
     */
    public synchronized CallbackList<C, T, A> copy() {
    	CallbackList<C, T, A> callbackCopy = null;
        try {
        	// Object.clone copies fields shallowly, so the copy shares the callback and, until it
        	// is replaced below, the same list.
        	callbackCopy = (CallbackList<C, T, A>)super.clone();
        	callbackCopy.bitsLow = 0;
        	callbackCopy.bitsHigh = null;
        	callbackCopy.dispatchDepth = 0;
        	callbackCopy.callbacks = new ArrayList<C>();
            for (int i = 0, totalSize = callbacks.size(); i < totalSize; i++) {
                if (!isMarked(i)) {
                	callbackCopy.callbacks.add(callbacks.get(i));
                }
            }
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return callbackCopy;
    }

}
