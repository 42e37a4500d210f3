/*
 * Reads the databases packaged with the app through LocalDatabaseHelper's static lookups for
 * areas, sections and knowledge-point names. It also checks that a failed database copy leaves the
 * stored version as it was. The database version lives in UserSession and is shared between tests,
 * so each test that depends on it sets it first.
 */
package com.fennorix.nep.student.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.AreaBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The area, section and knowledge-point lookups read the databases shipped in res/raw. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseHelperTest {

    @Before
    public void mountStorage() {
        // Marks external storage as mounted before each test, since the copy test places a folder
        // under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void areasAreReadLevelByLevel() {
        Context context = RuntimeEnvironment.getApplication();
        List<AreaBean> provinces = LocalDatabaseHelper.getProvinces(context);
        assertEquals(1, provinces.size());
        assertEquals("北京市", provinces.get(0).getText());
        // Each level feeds the next: cities are looked up by the province's area ID, and districts
        // by the first city's ID, 110100.
        List<AreaBean> cities = LocalDatabaseHelper.getCities(context, provinces.get(0).getAreaID());
        assertEquals("110100", cities.get(0).getAreaID());
        assertEquals("东城区", LocalDatabaseHelper.getDistricts(context, cities.get(0).getAreaID()).get(0).getAreaName());
    }

    @Test
    public void sectionsComeInTheirOrderAndPointNamesById() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.setDbVision("11");
        assertEquals(Arrays.asList("第一章 有理数", "第二章 整式的加减"),
                LocalDatabaseHelper.getSectionNames(context, "0", "2", "7"));
        assertEquals("有理数", LocalDatabaseHelper.getKnowledgePointName(context, "1"));
    }

    @Test
    public void failedPointCopyKeepsTheOldVersion() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.setDbVision("1");
        // a folder in the file's place makes the copy fail
        new File(context.getExternalFilesDir("db"), "knowledgepoint_point.db/x").mkdirs();
        // Version 1 is stored and version 11 is asked for; the copy fails on the directory made
        // above, so the stored version must stay 1 rather than move to 11.
        new LocalDatabaseHelper(context, 11);
        assertEquals("1", UserSession.getDbVision());
    }
}
