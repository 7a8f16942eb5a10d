package sqlite;

/**
 * A bound statement that can run.
 */
public interface ExecutableStatement extends SupportSQLiteProgram {
    // the number of rows changed
    int executeUpdateDelete();

    // the new row id
    long executeInsert();
}
