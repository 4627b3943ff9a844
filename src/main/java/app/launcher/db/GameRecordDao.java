/*
 * Stores game records keyed by game_id in whichever table the caller names, so the same methods
 * serve both tables of DatabaseHelper. Each method opens the writable database and closes it
 * before returning. upsertRecord stamps time_millis, and queryRecent orders by it, which together
 * give the newest-first list.
 */
package app.launcher.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramevel.mpon.sdk.config.SdkConfig;
import com.bramevel.mpon.sdk.network.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

public class GameRecordDao {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    public static volatile GameRecordDao instance;
    public DatabaseHelper dbHelper;

    static public GameRecordDao getInstance() {
        if (instance == null) {
            synchronized (GameRecordDao.class) {
                if (instance == null) {
                    instance = new GameRecordDao();
                }
            }
        }
        return instance;
    }

    public GameRecordDao() {
        dbHelper = new DatabaseHelper(SdkConfig.getContext());
    }

    /**
     * Counts the rows for the game id, then branches. Zero rows inserts a full row. More than one
     * row deletes them all and inserts a single fresh row, so two duplicates collapse into one.
     * Exactly one row only refreshes time_millis, and the other columns keep their stored values.
     */
    public void upsertRecord(String tableName, GameBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("select count(*) from " + tableName + " where game_id = ?", new String[]{bean.gameId});
        if (cursor.moveToFirst()) {

            count = cursor.getInt(0);
        }
        cursor.close();

        ContentValues values = new ContentValues();

        try {
            if (count == 0) {
                values.put("column_id", bean.columnId);
                values.put("game_id", bean.gameId);
                values.put("game_name", bean.gameName);
                values.put("game_icon", bean.gameIcon);
                values.put("info", bean.info);
                values.put("portrait", bean.portrait);
                values.put("player_num", bean.playerNum);
                values.put("pub_img", bean.pubImg);
                // Stored as the decimal string of the current time in milliseconds.
                values.put("time_millis", System.currentTimeMillis() + "");
                db.insert(tableName, null, values);
            } else if (count > 1) {
                db.delete(tableName, "game_id = ?", new String[]{bean.gameId});
                values.put("column_id", bean.columnId);
                values.put("game_id", bean.gameId);
                values.put("game_name", bean.gameName);
                values.put("game_icon", bean.gameIcon);
                values.put("info", bean.info);
                values.put("portrait", bean.portrait);
                values.put("player_num", bean.playerNum);
                values.put("pub_img", bean.pubImg);
                values.put("time_millis", System.currentTimeMillis() + "");
                db.insert(tableName, null, values);
            } else {
                values.put("time_millis", System.currentTimeMillis() + "");
                db.update(tableName, values, "game_id = ?", new String[]{bean.gameId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * True when at least one row carries the game id. Duplicates still count as true.
     */
    public boolean existsRecord(String tableName, GameBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("select count(*) from " + tableName + " where game_id = ?", new String[]{bean.gameId});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();

        return count > 0;
    }

    /**
     * Removes every row with the game id, duplicates included. Nothing happens when none match.
     */
    public void deleteRecord(String tableName, GameBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(tableName, "game_id = ?", new String[]{bean.gameId});

        db.close();
    }

    /**
     * Returns at most the ten newest rows, and an empty list for an empty table. Because
     * time_millis is text, sorting compares strings, which matches numeric order only while all
     * the strings have the same length.
     */
    public List<GameBean> queryRecent(String tableName) {
        List<GameBean> list = new ArrayList<>();
        String sql = "SELECT * FROM " + tableName + " order by time_millis desc limit 10 offset 0";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                // Copies back only the eight stored game columns. time_millis and any other
                // GameBean fields keep their defaults.
                GameBean bean = new GameBean();
                bean.columnId = cursor.getInt(cursor.getColumnIndex("column_id"));
                bean.gameId = cursor.getString(cursor.getColumnIndex("game_id"));
                bean.gameName = cursor.getString(cursor.getColumnIndex("game_name"));
                bean.gameIcon = cursor.getString(cursor.getColumnIndex("game_icon"));
                bean.info = cursor.getString(cursor.getColumnIndex("info"));
                bean.portrait = cursor.getInt(cursor.getColumnIndex("portrait"));
                bean.playerNum = cursor.getString(cursor.getColumnIndex("player_num"));
                bean.pubImg = cursor.getString(cursor.getColumnIndex("pub_img"));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }
}
