/*
 * Base for a small free list of PoolableKey objects. release offers a key to an ArrayDeque capped
 * at twenty entries.
 */
package app.pool;

import common.CharTables;

import java.util.ArrayDeque;

public abstract class ArrayDequeBuffer<T extends PoolableKey> {
    private static final int MAX_SIZE = 20;
    public final ArrayDeque freeList;

    public ArrayDequeBuffer() {
        // Reading the field loads CharTables before the queue is created.
        char[] chars = CharTables.chars;
        this.freeList = new ArrayDeque(MAX_SIZE);
    }

    public final void release(T t) {
        ArrayDeque arrayDeque = this.freeList;
        // Once twenty keys are held, further released keys are not kept and are left to the
        // garbage collector.
        if (arrayDeque.size() < MAX_SIZE) {
            arrayDeque.offer(t);
        }
    }
}
