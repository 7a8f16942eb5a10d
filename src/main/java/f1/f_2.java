package f1;

import java.io.Closeable;

/**
 * A program that takes bound arguments (1-based indexes).
 */
public interface f_2 extends Closeable {
    // bind null
    void e(int index);

    // bind long
    void o(int index, long value);

    // bind double
    void h(int index, double value);

    // bind string
    void f(String value, int index);

    // bind blob
    void d(int index, byte[] value);
}
