/*
 * Builds and binds the delete-by-id or full-row update statement for the Product table from a
 * CropConfig, picking the statement by kind.
 */
package database;

import entity.CropConfig;

import data.binding.StatementAdapter;
import data.binding.SupportDatabase;

import sqlite.ExecutableStatement;

public final class ProductDeleteOrUpdateAdapter extends StatementAdapter {
  // 0: delete, otherwise update
  public final int kind;

  public ProductDeleteOrUpdateAdapter(SupportDatabase supportDatabase, int kind) {
    super(supportDatabase);
    this.kind = kind;
  }

  @Override // data.binding.StatementAdapter
  public final String createQuery() {
    switch (this.kind) {
      case 0:
        return "DELETE FROM `Product` WHERE `id` = ?";
      default:
        // The id is bound in both the SET list and the WHERE clause, so the row keeps its key; OR
        // ABORT cancels the statement on a constraint conflict.
        return "UPDATE OR ABORT `Product` SET `id` = ?,`name` = ?,`mac` = ?,`type` = ?,`model` = ?,`width` = ?,`height` = ?,`isAutoConnected` = ? WHERE `id` = ?";
    }
  }

  @Override // data.binding.StatementAdapter
  public final void bind(ExecutableStatement statement, Object obj) {
    switch (this.kind) {
      case 0:
        bindEntity(statement, (CropConfig) obj);
        return;
      default:
        bindEntity(statement, (CropConfig) obj);
        return;
    }
  }

  /**
   * Indexes follow createQuery: 1 alone for delete, or 1 through 9 for update, where 9 repeats the
   * id for the WHERE clause.
   */
  public final void bindEntity(ExecutableStatement statement, CropConfig entity) {
    switch (this.kind) {
      case 0:
        statement.bindLong(1, entity.id);
        return;
      default:
        statement.bindLong(1, entity.id);
        String name = entity.name;
        if (name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(name, 2);
        }
        String mac = entity.mac;
        if (mac == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(mac, 3);
        }
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.model);
        statement.bindLong(6, entity.width);
        statement.bindLong(7, entity.height);
        // isAutoConnected is written as 1 or 0, matching the non-zero test used when rows are read
        // back.
        statement.bindLong(8, entity.isAutoConnected ? 1 : 0);
        statement.bindLong(9, entity.id);
        return;
    }
  }
}
