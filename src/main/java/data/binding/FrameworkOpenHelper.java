package data.binding;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import sqlite.SupportOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Opens through delegate, but first puts a prepackaged database in place: before the first open,
 * a missing database file is copied from copyFrom, or else from the stream copyFromCallable
 * returns. Without either source the delegate creates the database itself. The copy is then opened
 * (and moved up to version, if older) by the delegate like any other database file.
 */
public final class FrameworkOpenHelper implements SupportOpenHelper {
    public final Context context;
    public final String name;
    public final File copyFrom;
    public final Callable copyFromCallable;
    public final SupportOpenHelper delegate;
    private boolean checked;

    public FrameworkOpenHelper(Context context, String name, File copyFrom, Callable copyFromCallable, int version, SupportOpenHelper delegate) {
        this.context = context;
        this.name = name;
        this.copyFrom = copyFrom;
        this.copyFromCallable = copyFromCallable;
        this.delegate = delegate;
    }

    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        if (!checked) {
            File target = context.getDatabasePath(name);
            if (!target.exists() && (copyFrom != null || copyFromCallable != null)) {
                copy(target);
            }
            checked = true;
        }
        return delegate.getWritableDatabase();
    }

    private void copy(File target) {
        target.getParentFile().mkdirs();
        try (InputStream in = copyFrom != null ? new FileInputStream(copyFrom) : (InputStream) copyFromCallable.call();
             OutputStream out = new FileOutputStream(target)) {
            in.transferTo(out);
        } catch (Exception e) {
            throw new RuntimeException("Could not copy the prepackaged database to " + target, e);
        }
    }
}
