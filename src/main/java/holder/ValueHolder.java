package holder;

/**
 * Anything that holds a value.
 */
public interface ValueHolder {
}
