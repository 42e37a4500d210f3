/*
 * Checks how AppUtils selects classes from lists built out of JSON. It covers the current-class
 * index, the audition index, the count of unfinished homework, and the five-class window returned
 * by filterClasses.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import static org.junit.Assert.assertEquals;

import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Which classes of a course are current, shown first, auditioned and still owe homework. */
public class AppUtilsTest {

    /**
     * Builds a class from a JSON object that sets only startStatus, auditionFlag, homeworkId and
     * isFinish, all as strings.
     */
    private static BanCourseDetailsBean.DdclassBean cls(String status, String audition, String homework, String finished) {
        String json = "{\"startStatus\":\"" + status + "\",\"auditionFlag\":\"" + audition
                + "\",\"homeworkId\":\"" + homework + "\",\"isFinish\":\"" + finished + "\"}";
        return new Gson().fromJson(json, BanCourseDetailsBean.DdclassBean.class);
    }

    @Test
    public void currentClassIsTheFirstNotOver() {
        List<BanCourseDetailsBean.DdclassBean> classes = new ArrayList<>();
        classes.add(cls("700103", "0", "h1", "1"));
        classes.add(cls("700103", "1", "h2", "0"));
        classes.add(cls("700105", "0", "h3", "0"));
        classes.add(cls("700101", "0", "", "0"));
        // With statuses 700103, 700103, 700105 and 700101, the current index is 2. The audition
        // flag "1" appears only on the second entry, so the audition index is 1.
        assertEquals(2, AppUtils.getCurrentClassIndex(classes));
        assertEquals(1, AppUtils.getAuditionClassIndex(classes));
        // h2 (over, not finished) and h3 (live, not finished); the coming class has no homework
        assertEquals(2, AppUtils.getUnfinishedCount(classes));
        classes.remove(3);
        classes.remove(2);
        // After the last two entries are removed, both remaining ones are 700103, no entry counts
        // as current, and the index is -1.
        assertEquals(-1, AppUtils.getCurrentClassIndex(classes));
    }

    @Test
    public void fiveClassesAreShownFromTheCurrentOne() {
        List<BanCourseDetailsBean.DdclassBean> classes = new ArrayList<>();
        // Entries 0 and 1 are 700103 and entries 2 to 7 are 700101, so the window starts at index
        // 2 and covers indexes 2 to 6.
        for (int i = 0; i < 8; i++) classes.add(cls(i < 2 ? "700103" : "700101", "0", "", "0"));
        List<BanCourseDetailsBean.DdclassBean> shown = AppUtils.filterClasses(classes);
        assertEquals(5, shown.size());
        assertEquals(classes.get(2), shown.get(0));
        // near the end the last five are shown
        for (int i = 2; i < 6; i++) classes.set(i, cls("700103", "0", "", "0"));
        // Now entries 0 to 5 are 700103, so the current entry is 6. Five classes from 6 would need
        // indexes up to 10 in a list of 8, so the window begins at 8 - 5 = 3.
        assertEquals(classes.get(3), AppUtils.filterClasses(classes).get(0));
    }
}
