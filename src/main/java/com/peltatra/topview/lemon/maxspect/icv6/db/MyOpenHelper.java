/*
 * Replaces greenDAO's upgrade step with a wipe and rebuild, and leaves table creation to
 * DaoMaster.OpenHelper.
 */
package com.peltatra.topview.lemon.maxspect.icv6.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.garvoria.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类：建表交给DaoMaster.OpenHelper；版本升级时删除全部表再重建，本地数据不保留。
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "MyOpenHelper";

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "数据库升级：" + oldVersion + " -> " + newVersion);
        // IF EXISTS lets the drop pass for tables the old schema lacked; onCreate must follow,
        // since the drop leaves no tables.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
