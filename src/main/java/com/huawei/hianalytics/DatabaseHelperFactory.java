/*
 * Builds the greenDAO open helper for a named SQLite database, using DaoMaster.DevOpenHelper so
 * the tables come from the schema that DaoMaster generates.
 */
package com.huawei.hianalytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hianalytics.core.greendao.DaoMaster;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the event database with the schema of DaoMaster.
 */
public class DatabaseHelperFactory {
    public static DatabaseOpenHelper createHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        return new DaoMaster.DevOpenHelper(context, name, factory);
    }
}
