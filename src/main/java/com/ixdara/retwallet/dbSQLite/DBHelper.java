package com.ixdara.retwallet.dbSQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context){
        // Schema version 1; raising it calls onUpgrade, which currently leaves the existing table
        // unchanged.
        super(context, "appret.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 테이블 생성
        db.execSQL("CREATE TABLE address_book (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT NOT NULL," +
                "address TEXT NOT NULL," +
                "create_date TEXT NOT NULL);" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 테이블 변경이 되었을때 호출
    }
}
