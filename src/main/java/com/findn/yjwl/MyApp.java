package com.findn.yjwl;

import android.app.Application;

import app.bluetooth.BleManager;
import com.findn.yjwl.data.AppDatabase;

/**
 * The application: kept in instance for the toasts and the singletons, which it sets up.
 */
public class MyApp extends Application {
    public static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new application is a new process: the singletons are made for it.
        AppDatabase.instance = null;
        BleManager.instance = null;
        AppDatabase.getInstance();
        BleManager.getInstance();
    }
}
