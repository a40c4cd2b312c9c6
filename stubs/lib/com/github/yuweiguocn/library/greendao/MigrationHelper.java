// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not on Maven Central), written on greenDAO.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keeps the rows of the given DAOs' tables across a schema change: copies each table aside,
 * drops and recreates all tables through the listener, then copies back the columns that the old
 * and the new table share.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (exists(db, config.tablename)) {
                db.execSQL("CREATE TEMP TABLE " + quote(config.tablename + "_TEMP")
                        + " AS SELECT * FROM " + quote(config.tablename));
                saved.add(config);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : saved) {
            String temp = config.tablename + "_TEMP";
            List<String> columns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA temp.table_info(" + quote(temp) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (Arrays.asList(config.allColumns).contains(name)) {
                        columns.add(quote(name));
                    }
                }
            } finally {
                cursor.close();
            }
            if (!columns.isEmpty()) {
                String list = String.join(",", columns);
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + list + ") SELECT " + list
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean exists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
