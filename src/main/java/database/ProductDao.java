/*
 * Each constructor fills the four Object fields differently, and each method casts them to the
 * types one constructor stores. The SupportDatabase constructor makes a Product DAO whose
 * findByMac reads one row; the name, file, callable and factory constructor serves as an
 * open-helper factory through create; the Typeface constructor builds a codepoint lookup tree and
 * char table from font metadata; the int constructor sets up object pools or a main-thread
 * Handler; the layout constructor backs a view binding.
 */
package database;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.viewpager2.widget.ViewPager2;

import entity.CropConfig;

import data.binding.FrameworkOpenHelper;
import data.binding.SupportDatabase;
import data.binding.SupportStatement;

import callback.MainCallback;

import sqlite.OpenHelperConfiguration;
import sqlite.OpenHelperFactory;
import sqlite.SupportOpenHelper;

import image.ImageEncoder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pool.CacheEntry;
import pool.ObjectPool;

import metadata.MetadataReader;
import metadata.MetadataTable;

import util.BleUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public final class ProductDao implements OpenHelperFactory, viewbinding.ViewBinding {
    public static ProductDao instance;
    public Object updateAdapter;
    public Object deleteAdapter;
    public final Object database;
    public final Object insertAdapter;

    /**
     * Any kind but 5 creates three object pools and a 32-slot CacheEntry array; 5 instead keeps a
     * plain lock object and a main-looper Handler whose messages go to a MainCallback holding
     * this.
     */
    public ProductDao(int kind) {
        if (kind != 5) {
            this.database = new ObjectPool(256, 0);
            this.insertAdapter = new ObjectPool(256, 0);
            this.deleteAdapter = new ObjectPool(256, 0);
            this.updateAdapter = new CacheEntry[32];
            return;
        }
        this.database = new Object();
        this.insertAdapter = new Handler(Looper.getMainLooper(), new MainCallback(0, this));
    }

    public final void clear() {
        // Locks on database, the object pool stored by the int constructor, while emptying the
        // pool in deleteAdapter.
        synchronized (this.database) {
            ((ObjectPool) this.deleteAdapter).clear();
        }
    }

    public final CropConfig findByMac(String mac) {
        // Binds the MAC to the single placeholder, or SQL NULL when mac is null.
        SupportStatement acquire = SupportStatement.acquire("SELECT * FROM product WHERE mac = ?", 1);
        if (mac == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(mac, 1);
        }
        SupportDatabase supportDatabase = (SupportDatabase) this.database;
        // Must be called off the main thread, which this check enforces before the query runs.
        supportDatabase.assertNotMainThread();
        Cursor query = supportDatabase.query(acquire);
        try {
            int columnIndex = BleUtils.columnIndex(query, "id");
            int columnIndex2 = BleUtils.columnIndex(query, "name");
            int columnIndex3 = BleUtils.columnIndex(query, "mac");
            int columnIndex4 = BleUtils.columnIndex(query, "type");
            int columnIndex5 = BleUtils.columnIndex(query, "model");
            int columnIndex6 = BleUtils.columnIndex(query, "width");
            int columnIndex7 = BleUtils.columnIndex(query, "height");
            int columnIndex8 = BleUtils.columnIndex(query, "isAutoConnected");
            CropConfig cropConfig = null;
            // Only the first matching row is read; with no rows the result stays null.
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                String string2 = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                int i = query.getInt(columnIndex4);
                int i2 = query.getInt(columnIndex5);
                int i3 = query.getInt(columnIndex6);
                int i4 = query.getInt(columnIndex7);
                boolean z = query.getInt(columnIndex8) != 0;
                cropConfig = new CropConfig(string, string2, i, i2, i3, i4, z);
                // The constructor takes no id, so the key is set afterwards from the id column.
                cropConfig.id = query.getInt(columnIndex);
            }
            // The cursor is closed and the statement released on both the normal and the exception
            // path.
            query.close();
            acquire.release();
            return cropConfig;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    @Override // sqlite.OpenHelperFactory
    public final SupportOpenHelper create(OpenHelperConfiguration configuration) {
        // Wraps the helper made by the delegate factory in a FrameworkOpenHelper, together with
        // the database name, file, callable and the schema version from the configuration.
        return new FrameworkOpenHelper(configuration.context, (String) this.database, (File) this.insertAdapter, (Callable) this.deleteAdapter, configuration.callback.version, ((OpenHelperFactory) this.updateAdapter).create(configuration));
    }

    @Override // viewbinding.ViewBinding
    public final ConstraintLayout getRoot() {
        return (ConstraintLayout) this.database;
    }

    public ProductDao(Typeface typeface, MetadataReader metadataReader) {
        this.updateAdapter = typeface;
        this.database = metadataReader;
        this.deleteAdapter = new MetadataRepo.Node(1024);
        // Reads the length of the metadata list vector
        int a = metadataReader.offset(6);
        int length;
        // offset returns 0 when the field is absent, giving an empty list; otherwise the relative
        // offset stored there is added to its own position to reach the vector, whose first int is
        // the element count.
        if (a != 0) {
            int vectorOffset = a + metadataReader.position;
            int vectorStart = ((ByteBuffer) metadataReader.buffer).getInt(vectorOffset) + vectorOffset;
            length = ((ByteBuffer) metadataReader.buffer).getInt(vectorStart);
        } else {
            length = 0;
        }
        // Two chars per entry, because Character.toChars writes a supplementary codepoint as a
        // surrogate pair; entry 3, for example, writes at indexes 6 and 7.
        this.insertAdapter = new char[length * 2];
        // The count is read again the same way and gives the same loop bound.
        int a2 = metadataReader.offset(6);
        int i;
        if (a2 != 0) {
            int vectorOffset2 = a2 + metadataReader.position;
            int vectorStart2 = ((ByteBuffer) metadataReader.buffer).getInt(vectorOffset2) + vectorOffset2;
            i = ((ByteBuffer) metadataReader.buffer).getInt(vectorStart2);
        } else {
            i = 0;
        }
        for (int i2 = 0; i2 < i; i2++) {
            TypefaceEmojiRasterizer codepointMetadata = new TypefaceEmojiRasterizer(this, i2);
            MetadataTable c = codepointMetadata.getMetadataItem();
            int a3 = c.offset(4);
            // Each item's codepoint, or 0 when that field is absent, goes into its own pair of
            // slots.
            Character.toChars((a3 != 0 ? ((ByteBuffer) c.buffer).getInt(a3 + c.position) : 0), (char[]) this.insertAdapter, i2 * 2);
            // The length must be positive, since length - 1 is passed as the last index.
            ImageEncoder.check("invalid metadata codepoint length", codepointMetadata.getCodepointsLength() > 0);
            ((MetadataRepo.Node) this.deleteAdapter).put(codepointMetadata, 0, codepointMetadata.getCodepointsLength() - 1);
        }
    }

    public ProductDao(ConstraintLayout constraintLayout, BottomNavigationView bottomNavigationView, Guideline guideline, ViewPager2 viewPager2) {
        // View-binding role: getRoot returns the ConstraintLayout held in database.
        this.database = constraintLayout;
        this.insertAdapter = bottomNavigationView;
        this.deleteAdapter = guideline;
        this.updateAdapter = viewPager2;
    }

    public ProductDao(SupportDatabase supportDatabase) {
        // Product DAO role: the three adapters bind CropConfig rows to Product statements on
        // supportDatabase, and QueryCallable with a non-zero kind queries through database.
        this.database = supportDatabase;
        this.insertAdapter = new EntityInsertAdapter(this, supportDatabase, 1);
        this.deleteAdapter = new ProductDeleteOrUpdateAdapter(supportDatabase, 0);
        this.updateAdapter = new ProductDeleteOrUpdateAdapter(supportDatabase, 1);
    }

    /**
     * Open-helper factory role: create() opens the named database through factory's helper, first
     * copying a prepackaged one from the file or else the callable's stream when it is missing.
     */
    public ProductDao(String name, File file, Callable callable, OpenHelperFactory factory) {
        this.database = name;
        this.insertAdapter = file;
        this.deleteAdapter = callable;
        this.updateAdapter = factory;
    }
}
