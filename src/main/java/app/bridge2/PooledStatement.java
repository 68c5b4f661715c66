/*
 * Records SQL bind arguments in per-index arrays and replays them onto another program, recycling
 * instances through a static pool keyed by capacity. obtain takes the smallest pooled instance
 * that fits or creates a new one, callers then bind values and call bindTo, and release returns
 * the instance to the pool. All pool access synchronizes on the TreeMap itself.
 */
package app.bridge2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledStatement implements sqlite.Query, sqlite.Program {

    /**
     * Holds at most one instance per capacity, since put replaces any entry with an equal key.
     */
    public static final TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

    public final int capacity;
    public final int[] bindTypes;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    public int argCount;
    public volatile String sql;

    public PooledStatement(int capacity) {
        this.capacity = capacity;

        // Arrays get capacity + 1 slots because bind indexes start at 1, so slot 0 is never used.
        this.bindTypes = new int[capacity + 1];
        this.longs = new long[capacity + 1];
        this.doubles = new double[capacity + 1];
        this.strings = new String[capacity + 1];
        this.blobs = new byte[capacity + 1][];
    }

    public static PooledStatement obtain(int argCount, String sql) {
        synchronized (PooledStatement.pool) {
            // ceilingEntry picks the smallest capacity that is at least argCount; for example,
            // with pooled capacities 2 and 8, a request for 3 gets the instance of capacity 8.
            final Map.Entry<Integer, PooledStatement> entry =
                    PooledStatement.pool.ceilingEntry(argCount);

            if (entry != null) {
                PooledStatement.pool.remove(entry.getKey());

                final PooledStatement poolWorker = entry.getValue();
                poolWorker.sql = sql;
                // argCount may be less than capacity, and bindTo replays only indexes 1 to
                // argCount; bind codes left from a previous use are not cleared here.
                poolWorker.argCount = argCount;

                return poolWorker;
            }
        }

        final PooledStatement poolWorker = new PooledStatement(argCount);
        poolWorker.sql = sql;
        poolWorker.argCount = argCount;

        return poolWorker;
    }


    @Override
    public final String getSql() {
        return this.sql;
    }

    public final void release() {
        synchronized (PooledStatement.pool) {
            PooledStatement.pool.put(this.capacity, this);

            // Once the pool holds more than 15 entries, the largest capacities are dropped until
            // 10 remain; with 16 entries, 6 are removed starting from the highest key.
            if (PooledStatement.pool.size() > 15) {
                int neededToBeRemoved = PooledStatement.pool.size() - 10;
                final Iterator<Integer> toBeRemoved = PooledStatement.pool.descendingKeySet().iterator();
                while (--neededToBeRemoved >= 0) {
                    toBeRemoved.next();
                    toBeRemoved.remove();
                }
            }
        }
    }

    @Override
    public final void bindTo(sqlite.Program bindTo) {
        for (int i = 1; i <= this.argCount; i++) {
            // Codes 1 to 5 mean null, long, double, string and blob; an index still at 0 is
            // skipped.
            switch (this.bindTypes[i]) {
                case 5: {
                    bindTo.bindBlob(i, this.blobs[i]);
                    break;
                }
                case 4: {
                    bindTo.bindString(i, this.strings[i]);
                    break;
                }
                case 3: {
                    bindTo.bindDouble(this.doubles[i], i);
                    break;
                }
                case 2: {
                    bindTo.bindLong(i, this.longs[i]);
                    break;
                }
                case 1: {
                    bindTo.bindNull(i);
                    break;
                }
            }
        }
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.bindTypes[index] = 5;
        this.blobs[index] = value;
    }

    @Override
    public final void bindString(int index, String value) {
        this.bindTypes[index] = 4;
        this.strings[index] = value;
    }

    @Override
    public final void bindDouble(double value, int index) {
        this.bindTypes[index] = 3;
        this.doubles[index] = value;
    }

    @Override
    public final void bindLong(int index, long value) {
        this.bindTypes[index] = 2;
        this.longs[index] = value;
    }

    @Override
    public final void bindNull(int index) {
        this.bindTypes[index] = 1;
    }

    @Override
    public final void close() {
    }
}
