/*
 * Supplies insert statements for two tables, BitmapEntity when kind is 0 and Product otherwise,
 * and binds an entity's fields to the numbered placeholders in column order; owner is stored but
 * not read here.
 */
package database;

import entity.BitmapEntity;
import entity.CropConfig;

import data.binding.StatementAdapter;
import data.binding.SupportDatabase;

import sqlite.ExecutableStatement;

public final class EntityInsertAdapter extends StatementAdapter {
  // 0: BitmapEntity, otherwise Product
  public final int kind;
  public final Object owner;

  public EntityInsertAdapter(Object owner, SupportDatabase supportDatabase, int kind) {
    super(supportDatabase);
    this.kind = kind;
    this.owner = owner;
  }

  @Override // data.binding.StatementAdapter
  public final String createQuery() {
    switch (this.kind) {
      case 0:
        // nullif(?, 0) turns a bound id of 0 into NULL, so an unsaved entity with id 0 lets the
        // database pick the key when id is an integer primary key; any other id is inserted as
        // given.
        return "INSERT OR ABORT INTO `BitmapEntity` (`id`,`filename`,`type`) VALUES (nullif(?, 0),?,?)";
      default:
        return "INSERT OR ABORT INTO `Product` (`id`,`name`,`mac`,`type`,`model`,`width`,`height`,`isAutoConnected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
  }

  @Override // data.binding.StatementAdapter
  public final void bind(ExecutableStatement statement, Object obj) {
    boolean z;
    switch (this.kind) {
      case 0:
        BitmapEntity value = (BitmapEntity) obj;
        statement.bindLong(1, value.id);
        String filename = value.filename;
        if (filename == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(filename, 2);
        }
        statement.bindLong(3, value.type);
        return;
      default:
        // Any kind other than 0 casts the object to CropConfig, whose fields fill the Product
        // columns, so passing a BitmapEntity here throws ClassCastException.
        CropConfig value2 = (CropConfig) obj;
        statement.bindLong(1, value2.id);
        String name = value2.name;
        if (name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(name, 2);
        }
        String mac = value2.mac;
        if (mac == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(mac, 3);
        }
        statement.bindLong(4, value2.type);
        statement.bindLong(5, value2.model);
        statement.bindLong(6, value2.width);
        statement.bindLong(7, value2.height);
        // The boolean is stored as 1 or 0, the form the readers in this package turn back into
        // true for any non-zero value.
        if (value2.isAutoConnected) {
          z = true;
        } else {
          z = false;
        }
        statement.bindLong(8, z ? 1 : 0);
        return;
    }
  }
}
