/*
 * SQLiteOpenHelper that creates the local account table the first time the database is opened,
 * with table and column names taken from DbTableNameUtils.
 */
package com.uni.s668w.opensdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号数据库
 */
public class SqleitUserInfor extends SQLiteOpenHelper {

    public SqleitUserInfor(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; apart from the autoincrement
        // integer id, every column is text.
        db.execSQL("create table " + DbTableNameUtils.USER_TABLE_NAME + " ("
                + DbTableNameUtils.ID + " integer primary key autoincrement, "
                + DbTableNameUtils.USER_NAME + " text, "
                + DbTableNameUtils.USER_PASSWORD + " text, "
                + DbTableNameUtils.USER_ID + " text, "
                + DbTableNameUtils.GAME_USER_ID + " text, "
                + DbTableNameUtils.USER_TOKEN + " text, "
                + DbTableNameUtils.USER_REALNAME + " text, "
                + DbTableNameUtils.USER_TELE_NUMBER + " text, "
                + DbTableNameUtils.USER_SESS_TOKEN + " text, "
                + DbTableNameUtils.SET_PASS + " text)");
    }

    /**
     * Left empty, so raising the version passed to the constructor keeps the existing table as it
     * is and adds no columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
