/*
 * Builds each read-aloud screen with the extras its caller passes and expects setup to throw
 * IllegalArgumentException while the screen loads. This covers the article list, a category list,
 * my recordings and an article's details. openFails returns whatever setup throws and fails the
 * test if setup completes.
 */
package com.fennorix.nep.student.business.readaloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The read-aloud screens as the home page and each other start them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ReadAloudScreensTest extends com.fennorix.android.util.SignOutAfterEach {

    @Before
    public void setUp() {
        UserSession.setUserId("u1");
        // A signed-in user with a grade, as the screens would have when opened from the home page.
        UserSession.setGrade("1003");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(GlobalApplication.getContext(), screen);
    }

    /**
     * Catching Throwable hands back errors as well as exceptions for the caller's class check; the
     * return after fail is never reached and only satisfies the compiler.
     */
    private static Throwable openFails(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            return t;
        }
        fail(screen.getSimpleName() + " opened past its blank literal");
        return null;
    }

    @Test
    public void theListsLoadUpToTheirBlankRequestCodes() {
        assertEquals(IllegalArgumentException.class, openFails(ReadListActivity.class, intent(ReadListActivity.class)).getClass());
        Intent type = intent(ReadListDetailsActivity.class);
        // The category list is opened with an article type and a title, as its caller supplies
        // them.
        type.putExtra("articleType", "22501");
        type.putExtra("title", "Classics");
        assertEquals(IllegalArgumentException.class, openFails(ReadListDetailsActivity.class, type).getClass());
        assertEquals(IllegalArgumentException.class, openFails(ReadMyVoiceActivity.class, intent(ReadMyVoiceActivity.class)).getClass());
    }

    @Test
    public void theArticleLoadsUpToItsBlankRequestCode() {
        Intent article = intent(ReadDetailsActivity.class);
        article.putExtra("articleId", "a1");
        assertEquals(IllegalArgumentException.class, openFails(ReadDetailsActivity.class, article).getClass());
    }
}
