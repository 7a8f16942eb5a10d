/*
 * Implements SupportSQLiteProgram as either an argument collector or a pass-through, and the
 * constructor fixes which for good. The no-argument constructor stores an ArrayList and mode 0, so
 * binds are kept in that list. The other stores a SQLiteProgram and mode 1, so each bind and close
 * goes straight to that program. Every method branches on mode, and mode always matches the type
 * stored in target, so the casts hold.
 */
package data.binding;

import android.database.sqlite.SQLiteProgram;

import sqlite.SupportSQLiteProgram;

import java.util.ArrayList;
import java.util.List;

// Mode 0 collects the bound arguments into a list, mode 1 forwards them to a SQLiteProgram.
public class ProgramBinder implements SupportSQLiteProgram {
    public final Object target;
    public final int mode;

    public ProgramBinder() {
        this.mode = 0;
        this.target = new ArrayList<Object>();
    }

    public ProgramBinder(SQLiteProgram program) {
        this.mode = 1;
        this.target = program;
    }

    @Override
    public final void bindNull(int index) {
        if (mode == 0) {
            bindValue(index, null);
        } else {
            ((SQLiteProgram) target).bindNull(index);
        }
    }

    @Override
    public final void bindLong(int index, long value) {
        if (mode == 0) {
            bindValue(index, value);
        } else {
            ((SQLiteProgram) target).bindLong(index, value);
        }
    }

    @Override
    public final void bindDouble(int index, double value) {
        if (mode == 0) {
            bindValue(index, value);
        } else {
            ((SQLiteProgram) target).bindDouble(index, value);
        }
    }

    /**
     * The interface takes the value first and SQLiteProgram takes the index first, so the
     * arguments are swapped when forwarded.
     */
    @Override
    public final void bindString(String value, int index) {
        if (mode == 0) {
            bindValue(index, value);
        } else {
            ((SQLiteProgram) target).bindString(index, value);
        }
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        if (mode == 0) {
            bindValue(index, value);
        } else {
            ((SQLiteProgram) target).bindBlob(index, value);
        }
    }

    /**
     * Converts the 1-based index to a list slot and pads with nulls. For example, binding index 2
     * into an empty list gives [null, value]. It casts target to a List, so calling it on a mode 1
     * binder throws ClassCastException.
     */
    public final void bindValue(int index, Object value) {
        int rIndex = index - 1;
        Object tgt = target;
        if (rIndex >= ((List<?>) tgt).size()) {
            for (int i = ((List<?>) tgt).size(); i <= rIndex; i++) {
                ((List<Object>) target).add(null);
            }
        }
        ((List<Object>) target).set(rIndex, value);
    }

    @Override
    public final void close() {
        // In mode 0 there is nothing to release, so close does nothing and the collected list is
        // kept.
        if (mode == 0) {
            return;
        } else {
            ((SQLiteProgram) target).close();
        }
    }
}
