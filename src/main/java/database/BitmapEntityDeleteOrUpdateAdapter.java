/*
 * Builds and binds the SQL that deletes or updates one BitmapEntity row, chosen by kind:
 * createQuery supplies the statement text and bind fills its placeholders from a BitmapEntity.
 */
package database;

import entity.BitmapEntity;

import data.binding.StatementAdapter;

import sqlite.ExecutableStatement;

import com.findn.yjwl.data.AppDatabase;

public final class BitmapEntityDeleteOrUpdateAdapter extends StatementAdapter {
  // 0: delete, otherwise update
  public final int kind;

  public BitmapEntityDeleteOrUpdateAdapter(AppDatabase appDatabase, int kind) {
    super(appDatabase);
    this.kind = kind;
  }

  @Override // data.binding.StatementAdapter
  public final String createQuery() {
    switch (this.kind) {
      case 0:
        return "DELETE FROM `BitmapEntity` WHERE `id` = ?";
      default:
        // Both the SET id and the WHERE id receive the same entity id, so the row keeps its key;
        // OR ABORT cancels the statement on a constraint conflict.
        return "UPDATE OR ABORT `BitmapEntity` SET `id` = ?,`filename` = ?,`type` = ? WHERE `id` = ?";
    }
  }

  @Override // data.binding.StatementAdapter
  public final void bind(ExecutableStatement statement, Object obj) {
    switch (this.kind) {
      case 0:
        bindEntity(statement, (BitmapEntity) obj);
        return;
      default:
        bindEntity(statement, (BitmapEntity) obj);
        return;
    }
  }

  /**
   * Placeholder indexes must match createQuery for the same kind: index 1 alone for delete, 1 to 4
   * for update. bindString takes the value first and the index second.
   */
  public final void bindEntity(ExecutableStatement statement, BitmapEntity entity) {
    switch (this.kind) {
      case 0:
        statement.bindLong(1, entity.id);
        return;
      default:
        statement.bindLong(1, entity.id);
        String filename = entity.filename;
        if (filename == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(filename, 2);
        }
        statement.bindLong(3, entity.type);
        statement.bindLong(4, entity.id);
        return;
    }
  }
}
