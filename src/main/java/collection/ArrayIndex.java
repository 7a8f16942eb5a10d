package collection;

import java.util.HashMap;

/**
 * An index of any keys to any values.
 */
public final class ArrayIndex extends HashMap<Object, Object> {
}
