/*
 * Builds SupportOpenHelper objects on Android's SQLiteOpenHelper. create wraps the configuration
 * in a Helper, whose constructor hands the framework the context, the name and the callback's
 * version. Its onCreate and onUpgrade pass the opened database straight on to the configuration's
 * callback.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database with Android's SQLiteOpenHelper; the configuration's callback makes the schema.
 */
public final class FrameworkOpenHelperFactory implements OpenHelperFactory {
    @Override
    public final SupportOpenHelper create(OpenHelperConfiguration configuration) {
        return new Helper(configuration);
    }

    static final class Helper extends SQLiteOpenHelper implements SupportOpenHelper {
        final OpenHelperConfiguration.Callback callback;

        Helper(OpenHelperConfiguration configuration) {
            super(configuration.context, configuration.name, null, configuration.callback.version);
            this.callback = configuration.callback;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
