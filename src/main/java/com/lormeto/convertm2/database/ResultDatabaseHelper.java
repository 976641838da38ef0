/*
 * Opens the SQLite database MyDataBase.db at schema version 1 and, when the file is first created,
 * builds the single table tbResult that holds saved result rows.
 */
package com.lormeto.convertm2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultDatabaseHelper extends SQLiteOpenHelper {

    public ResultDatabaseHelper(Context context) {
        super(context, "MyDataBase.db", null, 1);
    }

    // 데이터베이스 생성 시 결과 테이블을 만든다.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from id and type, every column is declared varchar2, which SQLite gives text
        // affinity, so dates and amounts are stored as strings.
        String sql = "create table tbResult(" +
                                            " id integer primary key, " +
                                            " date varchar2,"          +
                                            " money varchar2," +
                                            " leeja varchar2," +
                                            " period varchar2," +
                                            " type integer," +
                                            " total_stock_cnt varchar2," +
                                            " total_stock_money varchar2);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
