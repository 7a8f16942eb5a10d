/*
 * Turns an open-helper configuration into a helper that opens the database.
 */
package sqlite;

public interface OpenHelperFactory {
    SupportOpenHelper create(OpenHelperConfiguration configuration);
}
