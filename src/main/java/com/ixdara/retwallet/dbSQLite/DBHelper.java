package com.ixdara.retwallet.dbSQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context){
        // Schema version 2 adds the connected column; onUpgrade brings a version 1 table up to it.
        super(context, "appret.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 테이블 생성
        db.execSQL("CREATE TABLE address_book (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT NOT NULL," +
                "address TEXT NOT NULL," +
                "create_date TEXT NOT NULL);" );
        onUpgrade(db, 1, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 테이블 변경이 되었을때 호출
        if (oldVersion < 2) db.execSQL("ALTER TABLE address_book ADD COLUMN connected INTEGER NOT NULL DEFAULT 0");
    }
}
