package collection;

import java.util.ArrayList;

/**
 * A bucket of values in the order they were added.
 */
public final class ArrayBucket extends ArrayList<Object> {
}
