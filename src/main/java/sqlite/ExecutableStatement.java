package sqlite;

import f1.h_2;

/**
 * The readable names of f1.h_2.
 */
public interface ExecutableStatement extends h_2 {
    default void bindLong(int index, long value) {
        o(index, value);
    }

    default void bindNull(int index) {
        e(index);
    }

    default void bindString(String value, int index) {
        f(value, index);
    }

    default long executeInsert() {
        return n();
    }

    default int executeUpdateDelete() {
        return s();
    }
}
