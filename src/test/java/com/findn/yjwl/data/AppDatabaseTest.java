/*
 * Tests the app database under Robolectric. Rows are written through the DAOs' statement adapters
 * inside the write helper's transactions. Reads go through QueryCallable, either called directly
 * or wrapped in the invalidation tracker's live data. That live data must hand its observer a
 * fresh list after each write to its table. The last test checks that a prepackaged database file
 * is copied in before the first open.
 */
package com.findn.yjwl.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Lifecycle;

import data.binding.StatementAdapter;
import data.binding.SupportStatement;
import database.FragmentRegistry;
import database.ProductDao;
import database.QueryCallable;
import entity.BitmapEntity;
import entity.CropConfig;
import sqlite.FrameworkOpenHelperFactory;
import sqlite.OpenHelperConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        db = AppDatabase.getInstance();
    }

    @After
    public void tearDown() {
        // Closes the connection the test used, so the next test opens it again.
        db.openHelper.getWritableDatabase().close();
    }

    // A write as the screens make it: one transaction, ended through the database.
    private void write(Runnable work) {
        SQLiteDatabase sql = db.openHelper.getWritableDatabase();
        // Triggers are synced before the transaction begins, so writes inside it are recorded. The
        // tests read the new list as soon as write returns, with no looper run.
        db.invalidationTracker.syncTriggers(sql);
        sql.beginTransaction();
        try {
            work.run();
            sql.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Test
    public void deviceListFollowsWritesToProduct() {
        ProductDao dao = db.getProductDao();
        Lifecycle lifecycle = new Lifecycle();
        // The observer counts as active only once its lifecycle is started. Observing then hands
        // over the empty table at once as seen[0].
        lifecycle.setState(Lifecycle.STARTED);
        ArrayList<List<CropConfig>> seen = new ArrayList<>();
        db.getInvalidationTracker()
                .createLiveData(new String[]{"product"}, new QueryCallable(dao, SupportStatement.acquire("SELECT * FROM product", 0), 1))
                .observe(() -> lifecycle, value -> seen.add((List<CropConfig>) value));
        assertEquals(0, seen.get(0).size());

        // Each write that changes product adds one list to seen: index 1 after the insert, index 2
        // after the update.
        write(() -> ((StatementAdapter) dao.insertAdapter).insert(new CropConfig("Wallet 2", "AA:BB", 2, 0, 200, 200, false)));
        CropConfig stored = seen.get(1).get(0);
        assertEquals("AA:BB", stored.mac);

        stored.name = "Desk";
        write(() -> ((StatementAdapter) dao.updateAdapter).execute(stored));
        assertEquals("Desk", seen.get(2).get(0).name);

        // A write to another table leaves the list alone.
        FragmentRegistry registry = db.getFragmentRegistry();
        // seen stays at 3 entries: a write to BitmapEntity doesn't refresh the list watching
        // product.
        write(() -> ((StatementAdapter) registry.store).insert(new BitmapEntity("a.jpg", 1)));
        assertEquals(3, seen.size());

        // Deleting the stored row gives seen[3], an empty list.
        write(() -> ((StatementAdapter) dao.deleteAdapter).execute(stored));
        assertEquals(0, seen.get(3).size());
    }

    @Test
    public void historyListsSentPicturesUntilDeleted() throws Exception {
        FragmentRegistry registry = db.getFragmentRegistry();
        write(() -> ((StatementAdapter) registry.store).insert(new BitmapEntity("FindXeink_1.jpg", 2)));
        // Called directly, with no live data, the callable returns the current rows each time.
        QueryCallable history = new QueryCallable(registry, SupportStatement.acquire("SELECT * FROM BitmapEntity", 0), 0);
        List<BitmapEntity> rows = (List<BitmapEntity>) history.call();
        assertEquals("FindXeink_1.jpg", rows.get(0).filename);
        assertEquals(2, rows.get(0).type);

        // registry.items removes the given row, and the same query then returns nothing.
        write(() -> ((StatementAdapter) registry.items).execute(rows.get(0)));
        assertEquals(0, ((List<?>) history.call()).size());
    }

    @Test
    public void findByMacFindsTheStoredDevice() {
        ProductDao dao = db.getProductDao();
        write(() -> ((StatementAdapter) dao.insertAdapter).insert(new CropConfig("F15", "11:22", 3, 0, 400, 300, true)));
        CropConfig found = dao.findByMac("11:22");
        assertEquals("F15", found.name);
        assertEquals(300, found.height);
        assertEquals(true, found.isAutoConnected);
        // An address with no row gives null rather than throwing.
        assertNull(dao.findByMac("33:44"));
    }

    @Test
    public void prepackagedDatabaseIsCopiedBeforeTheFirstOpen() {
        Context context = RuntimeEnvironment.getApplication();
        File prepackaged = new File(context.getCacheDir(), "prepackaged.db");
        // The source file is built with the app's own schema and one row, and its version is set
        // to 1 before closing.
        SQLiteDatabase source = SQLiteDatabase.openOrCreateDatabase(prepackaged, null);
        new AppDatabase.Schema().onCreate(source);
        source.execSQL("INSERT INTO Product (name, mac, type, model, width, height, isAutoConnected) VALUES (?, ?, 1, 0, 200, 200, 0)", new Object[]{"Air", "CC:DD"});
        source.setVersion(1);
        source.close();

        OpenHelperConfiguration configuration = new OpenHelperConfiguration(context, "copy.db", new AppDatabase.Schema());
        // ProductDao is given the copy's name, the prepackaged file and the framework factory. The
        // helper from create must already hold the source's row on its first open.
        SQLiteDatabase copy = new ProductDao("copy.db", prepackaged, null, new FrameworkOpenHelperFactory()).create(configuration).getWritableDatabase();
        try (Cursor cursor = copy.rawQuery("SELECT name FROM Product WHERE mac = ?", new String[]{"CC:DD"})) {
            cursor.moveToFirst();
            // Finding this name shows the file was copied, since a freshly created schema has no
            // rows.
            assertEquals("Air", cursor.getString(0));
        }
        // Closed here because tearDown closes only the app database's connection.
        copy.close();
    }
}
