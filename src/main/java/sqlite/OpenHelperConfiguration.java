package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * What an open helper needs: where the database lives and how its schema is made.
 */
public final class OpenHelperConfiguration {
    public final Context context;
    public final String name;
    public final Callback callback;

    public OpenHelperConfiguration(Context context, String name, Callback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    /**
     * Creates the schema at version, or moves an older database up to it.
     */
    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
