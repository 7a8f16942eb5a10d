package pool;

/**
 * One slot of the pools' 32-slot cache array.
 */
public final class CacheEntry {
}
