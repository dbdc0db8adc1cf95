/*
 * Reads and writes search-history rows in the sousuo_huancun table through DatabaseHelper. insert
 * appends one row per bean. queryBeans finds rows whose name or code contains a keyword, deletes
 * older rows that share a code with any match, and returns the matches in ascending id order. Each
 * method opens its own database handle.
 */
package com.example.demo_new_xiangmu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.demo_new_xiangmu.Beans.SouSuoBeans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MySQLiteHandler {
    private DatabaseHelper helper;
    private Context context;

    public MySQLiteHandler(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
    }


    /**
     * Only stockname and stockcode are written, so logogram stays null. Each bean adds a new row
     * whatever the table already holds, so one stock can appear several times until queryBeans
     * removes the older rows.
     */
    public void insert(List<SouSuoBeans> data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (SouSuoBeans beans : data) {
            db.query("sousuo_huancun", new String[]{"stockname"}, "stockname=?", new String[]{beans.getStockname()}, null, null, null);
            db.query("sousuo_huancun", new String[]{"stockcode"}, "stockcode=?", new String[]{beans.getStockcode()}, null, null, null);
            db.query("sousuo_huancun", new String[]{"logogram"}, "stockcode=?", new String[]{beans.getStockcode()}, null, null, null);

            ContentValues cv = new ContentValues();
            cv.put("stockname", beans.getStockname());
            cv.put("stockcode", beans.getStockcode());
            db.insert("sousuo_huancun", null, cv);
        }
        db.close();
    }

    public ArrayList<SouSuoBeans> queryBeans(String keyword) {
        ArrayList<SouSuoBeans> data = new ArrayList<SouSuoBeans>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The keyword is wrapped in % on both sides, so "600" matches a code such as 600029
        // anywhere in the text, in either column.
        Cursor cursor = db.query("sousuo_huancun", null, "stockname like? or stockcode like?", new String[]{"%" + keyword + "%", "%" + keyword + "%"}, null, null, null);
        // 确定 是 查询到有数据的
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SouSuoBeans bean = new SouSuoBeans();
                bean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                bean.setStockname(cursor.getString(cursor.getColumnIndex("stockname")));
                bean.setStockcode(cursor.getString(cursor.getColumnIndex("stockcode")));
                data.add(bean);
            }
            cursor.close();
            // 查询出了正确的数据。需要去执行删除操作，删除同一只股票保存的较早的数据
            for (SouSuoBeans bean : data) {
                // Example: rows 3 and 7 both have code 600029 and both match. The delete for id 7
                // removes row 3 from the table, but row 3 is still returned because data was
                // filled before the deletes.
                db.delete("sousuo_huancun", "_id<? and stockcode=?", new String[]{bean.get_id() + "", bean.getStockcode()});
            }
            // 需要对当前数据按照id递增的顺序进行排序--》做完排序直接返回数据就可以了
            Collections.sort(data, new Comparator<SouSuoBeans>() {
                @Override
                public int compare(SouSuoBeans lhs, SouSuoBeans rhs) {
                    // Ascending by row id, so matches read as 7, 3 come back as 3, 7.
                    return lhs.get_id() - rhs.get_id();
                }
            });
            return data;
        }
        return data;
    }

}
