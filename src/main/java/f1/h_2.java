package f1;

/**
 * A bound statement that can run.
 */
public interface h_2 extends f_2 {
    // executeUpdateDelete: the number of rows changed
    int s();

    // executeInsert: the new row id
    long n();
}
