package sqlite;

import java.io.Closeable;

/**
 * A program that takes bound arguments (1-based indexes).
 */
public interface SupportSQLiteProgram extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(String value, int index);

    void bindBlob(int index, byte[] value);
}
