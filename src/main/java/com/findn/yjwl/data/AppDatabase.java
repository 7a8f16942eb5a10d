/*
 * Opens the app's SQLite database once, on the first getInstance, and hands out its two access
 * objects, both built on that one database. The first call reads MyApp.instance, so the
 * application must already be created. The Schema callback creates the two tables on a fresh file
 * and rebuilds them on an upgrade.
 */
package com.findn.yjwl.data;

import android.database.sqlite.SQLiteDatabase;

import com.findn.yjwl.MyApp;

import data.binding.SupportDatabase;

import database.FragmentRegistry;
import database.ProductDao;

import sqlite.FrameworkOpenHelperFactory;
import sqlite.OpenHelperConfiguration;

/**
 * The app's database: stored devices (Product) and sent pictures (BitmapEntity). The screens
 * query on click, so main-thread queries are allowed.
 */
public final class AppDatabase extends SupportDatabase {
    public static final String NAME = "findxeink.db";
    public static AppDatabase instance;

    private final ProductDao productDao;
    private final FragmentRegistry fragmentRegistry;

    private AppDatabase(OpenHelperConfiguration configuration) {
        // The ProductDao built here serves only to make the open helper; the accessor kept below
        // is a second ProductDao bound to this database.
        super(new ProductDao(NAME, null, null, new FrameworkOpenHelperFactory()).create(configuration), true);
        this.productDao = new ProductDao(this);
        this.fragmentRegistry = new FragmentRegistry(this);
    }

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase(new OpenHelperConfiguration(MyApp.instance, NAME, new Schema()));
        }
        return instance;
    }

    public final ProductDao getProductDao() {
        return productDao;
    }

    public final FragmentRegistry getFragmentRegistry() {
        return fragmentRegistry;
    }

    static final class Schema extends OpenHelperConfiguration.Callback {
        Schema() {
            super(1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // isAutoConnected is stored as INTEGER because SQLite has no boolean type; the NOT
            // NULL columns need values on every insert.
            db.execSQL("CREATE TABLE `Product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `mac` TEXT, `type` INTEGER NOT NULL, `model` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isAutoConnected` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE `BitmapEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT, `type` INTEGER NOT NULL)");
        }

        /**
         * Only version 1 exists, so nothing older can be met; the schema is rebuilt if it ever is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS `Product`");
            db.execSQL("DROP TABLE IF EXISTS `BitmapEntity`");
            onCreate(db);
        }
    }
}
