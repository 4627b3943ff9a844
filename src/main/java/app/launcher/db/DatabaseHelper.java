/*
 * Opens the SQLite database "mpon.db" at version 102 and defines two tables with identical
 * columns, one for collected games and one for recently played games.
 */
package app.launcher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mpon.db";

    private static final int DATABASE_VERSION = 102;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install reuses the upgrade path. onUpgrade is called as (100, 102), and it
        // ignores both numbers.
        onUpgrade(db, DATABASE_VERSION - 2, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_collect");
        db.execSQL("drop table if exists tb_recently");
        db.execSQL("create table tb_collect(_id integer primary key autoincrement, game_id varchar(30), column_id integer(2), game_name varchar(30), game_icon varchar(100), info varchar(100), portrait integer(2), player_num varchar(100), pub_img varchar(100), time_millis varchar(20) )");

        db.execSQL("create table tb_recently(_id integer primary key autoincrement, game_id varchar(30), column_id integer(2), game_name varchar(30), game_icon varchar(100), info varchar(100), portrait integer(2), player_num varchar(100), pub_img varchar(100), time_millis varchar(20) )");
    }

}
