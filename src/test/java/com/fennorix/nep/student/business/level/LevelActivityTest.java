/*
 * Checks the level screen twice: unfed, where its request hits the blank service code, and fed,
 * where a subclass hands a prepared bean straight to the view. With user grade 2 and medals of
 * grades 1 to 3, it traces which medals count as reached and which is selected, and what the
 * level, description and rank texts show.
 */
package com.fennorix.nep.student.business.level;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Learning level: every medal up to the user's grade counts as reached, and the highest reached
 * one is shown. Unfed, the level request stops at its blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Static so the presenter inside FedLevel can read it; each test has to assign it before
     * building FedLevel.
     */
    static LevelBean fed;

    /**
     * Replaces the presenter so that loadLevel passes fed to the view at once instead of
     * requesting it.
     */
    public static class FedLevel extends LevelActivity {
        @Override
        protected LevelPresenter newPresenter() {
            return new LevelPresenter(this) {
                @Override
                public void loadLevel() {
                    getView().showLevel(fed);
                }
            };
        }
    }

    @Test
    public void levelRequestStopsAtItsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(LevelActivity.class).setup();
            }
        });
    }

    @Test
    public void medalsUpToTheUsersGradeAreReachedAndTheHighestIsShown() {
        // Grade 2 against medals of grades 1, 2 and 3: medals 1 and 2 are at or below it and count
        // as reached, medal 2 is the highest so it is selected, and medal 3 is not reached.
        fed = new Gson().fromJson("{\"data\":{\"userGrade\":{\"grade\":\"2\",\"gradeName\":\"Lv2\",\"ranking\":\"7\"},"
                + "\"medalSource\":[{\"grade\":\"1\",\"gradeName\":\"Lv1\",\"ranking\":\"3\"},"
                + "{\"grade\":\"2\",\"gradeName\":\"Lv2\",\"gradeDes\":\"second\",\"ranking\":\"0\"},"
                + "{\"grade\":\"3\",\"gradeName\":\"Lv3\",\"gradeCount\":\"40\"}]}}", LevelBean.class);
        FedLevel level = Robolectric.buildActivity(FedLevel.class).setup().get();

        // The flags are read from fed itself, so the screen marks the beans it was given in place.
        assertTrue(fed.getData().getMedalSource().get(0).isAchieve());
        assertTrue(fed.getData().getMedalSource().get(1).isSelected());
        assertFalse(fed.getData().getMedalSource().get(2).isAchieve());
        assertEquals("Lv2", ((TextView) level.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("second", ((TextView) level.findViewById(R.id.tv_level_des)).getText().toString());

        // each medal row is its own frame: it carries the border, has a size and takes the medal tap
        View row = ((RecyclerView) level.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(R.id.layout_level_item, row.getId());
        assertNotNull(row.getBackground());
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        row.performClick();
        // Tapping the first row moves the selection to medal 1.
        assertTrue(fed.getData().getMedalSource().get(0).isSelected());

        // a medal not reached yet shows how many have it
        level.onMedalSelected(fed.getData().getMedalSource().get(2));
        // For a medal not reached, the rank line shows gradeCount, 40, even though medal 3 has no
        // ranking.
        assertEquals("40", ((TextView) level.findViewById(R.id.tv_level_rank)).getText().toString());
    }
}
