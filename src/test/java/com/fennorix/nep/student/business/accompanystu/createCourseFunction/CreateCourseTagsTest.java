/*
 * Builds CreateCourseActivity without creating it and sets its tag fields directly.
 * takeSelectedTagIds must drop the trailing comma, turning 3,7, into 3,7, and takeSelectedTagNames
 * must return a,b unchanged. Each take must leave its field empty.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course form hands the chosen tags to the request once, without the comma the tag grid
 * leaves after the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCourseTagsTest {

    @Test
    public void createCourseSendsTheChosenTagsWithoutTheTrailingCommaOnce() {
        // get() without setup skips onCreate, so no layout is inflated; only the fields and the
        // take methods are used.
        CreateCourseActivity form = Robolectric.buildActivity(CreateCourseActivity.class).get();
        form.selectedTagIds = "3,7,";
        form.selectedTagNames = "a,b";
        assertEquals("3,7", form.takeSelectedTagIds());
        assertEquals("a,b", form.takeSelectedTagNames());
        // each take empties its field, so a second submit sends no tags
        assertEquals("", form.takeSelectedTagIds());
        assertEquals("", form.takeSelectedTagNames());
    }
}
