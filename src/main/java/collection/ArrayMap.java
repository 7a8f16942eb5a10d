package collection;

import java.util.HashMap;

/**
 * A map of any keys to any values (getOrDefault and put are HashMap's).
 */
public final class ArrayMap extends HashMap<Object, Object> {
}
