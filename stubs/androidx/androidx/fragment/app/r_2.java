// Stand-in for androidx's obfuscated helper class r (fragment.app), only its static j(Object): emptying an object pool.
package androidx.fragment.app;

import java.util.Arrays;

import pool.ObjectPool;

public final class r_2 {

    /**
     * Drops every spare object the pool holds.
     */
    public static void j(Object pool) {
        ObjectPool objectPool = (ObjectPool) pool;
        Arrays.fill(objectPool.items, 0, objectPool.count, null);
        objectPool.count = 0;
    }
}
