package pool;

import java.util.Arrays;

/**
 * Holds up to size spare objects for reuse, in items[0] to items[count - 1].
 * kind tells what it pools: 0 the solver's rows and variables, 1 the dependency lists.
 */
public final class ObjectPool {
    public final Object[] items;
    public final int kind;
    public int count;

    public ObjectPool(int size, int kind) {
        this.items = new Object[size];
        this.kind = kind;
    }

    /**
     * Drops every spare object the pool holds.
     */
    public void clear() {
        Arrays.fill(items, 0, count, null);
        count = 0;
    }
}
