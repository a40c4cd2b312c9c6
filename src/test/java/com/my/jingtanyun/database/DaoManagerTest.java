/*
 * Checks the local database that DaoManager.init sets up. On a fresh install it seeds the option
 * rows, OtherParam and a DisplaySetting. On an old schema of version 10 it replaces the option
 * rows, keeps other tables' data and recreates a missing table. The static singleton fields are
 * cleared before and after each test, so each init opens the database anew.
 */
package com.my.jingtanyun.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.my.jingtanyun.gen.DaoMaster;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.SelectOptions;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    /**
     * Robolectric's application context; both tests' RECORD_DB lives at its database path.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** DaoManager and DaoUtilsStore are process-wide singletons with static open flags. */
    @Before
    @After
    public void resetSingletons() throws Exception {
        // Running before and after each test also keeps an instance left open here from reaching
        // later test classes.
        reset(DaoManager.class, "manager", null);
        reset(DaoManager.class, "init", false);
        reset(DaoManager.class, "update", false);
        reset(DaoUtilsStore.class, "instance", null);
    }

    @Test
    public void firstCreationSeedsOptionsAndSettings() {
        DaoManager.getInstance().init(context);

        CommonDaoUtils<SelectOptions> options = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils();
        List<SelectOptions> types = options.queryByNativeSql("where type = ?", new String[]{"0"});
        // Two investigation types (type 0), then their options: 8 of type 1 and 3 of type 2, 13
        // rows in all.
        assertEquals(2, types.size());
        assertEquals("静力探触", types.get(0).getText());
        assertEquals("1", types.get(0).getValue());
        assertEquals("2", types.get(1).getValue());
        assertEquals(8, options.queryByNativeSql("where type = ?", new String[]{"1"}).size());
        assertEquals(3, options.queryByNativeSql("where type = ?", new String[]{"2"}).size());

        // A delta of 0 demands the exact double default.
        assertEquals(0.00031746, OtherParam.getOtherParam().getDepthCoefficient(), 0);
        assertNotNull(DisplaySetting.getDisplaySetting().getTableAutoId());
    }

    @Test
    public void upgradeFromOldSchemaReplacesOptionsAndKeepsOtherRows() {
        // Builds the old database by hand at the path DaoManager opens, before init runs.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("RECORD_DB"), null);
        // Creates the current tables with ifNotExists false, then shapes them into the old schema
        // below.
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        ContentValues option = new ContentValues();
        option.put("ID", 1);
        option.put("TEXT", "旧选项");
        option.put("VALUE", "1");
        option.put("TYPE", 0);
        old.insert("SELECT_OPTIONS", null, option);
        ContentValues param = new ContentValues();
        param.put("SN", "123456");
        old.insert("OTHER_PARAM", null, param);
        old.execSQL("DROP TABLE RECORD_FILE"); // a table the old schema lacked
        // Version 10 makes init treat this file as an older schema to upgrade.
        old.setVersion(10);
        old.close();

        DaoManager.getInstance().init(context);

        List<SelectOptions> options = DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryAll();
        // The one old option is gone: 13 rows equal a fresh install's 2 + 8 + 3.
        assertEquals(13, options.size());
        assertEquals("静力探触", options.get(0).getText());
        // The OTHER_PARAM row survives: still one row, and its SN is kept rather than reseeded.
        assertEquals(1, DaoUtilsStore.getInstance().getOtherParamDaoUtils().queryAll().size());
        assertEquals("123456", OtherParam.getOtherParam().getSn());
        // RECORD_FILE exists again after the upgrade and is empty; queryAll on a missing table
        // would fail.
        assertEquals(0, DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().size());
    }

    /**
     * Sets a private static field by reflection, with a null target because the field is static.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
