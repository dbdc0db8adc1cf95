/*
 * Creates and opens the local SQLite database "jzdf" at schema version 1. Its single table stores
 * search-history rows with stock name, stock code and logogram columns.
 */
package com.example.demo_new_xiangmu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索的历史记录缓存
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context) {
        super(context, "jzdf", null, 1);
    }

    public static final String TABLE_NAME = "sousuo_huancun";
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id gives later rows larger ids, which MySQLiteHandler uses to tell
        // older rows for a stock from newer ones.
        String SQL = "create table sousuo_huancun(_id integer primary key autoincrement,stockname text,stockcode text,logogram text)";
        db.execSQL(SQL);
    }

    /**
     * The body is empty, so raising the version number leaves the existing table and its rows as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
