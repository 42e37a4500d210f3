/*
 * Checks that opening the reward and task screens under Robolectric stops with an
 * IllegalArgumentException raised by each screen's first load. Each expected stop goes through
 * assertStopsWith, which runs the step as a Runnable. The ranking tests keep one built activity
 * and drive it directly. They feed it Gson-parsed RewardRankBean pages through onRankDataLoaded,
 * or click its tab, then read the resulting TextViews.
 */
package com.fennorix.nep.student.business.task;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardRankBean;
import com.fennorix.nep.student.business.reward.PealAndIntegralRankingList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Points and pearl logs, the caibei log and the task list load as they open and stop at their
 * blank service codes; the ranking screen catches that failure itself as it opens, shows its
 * header by reward type and the user's place from a loaded page, and loads a tapped caibei tab up
 * to that code.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    @Test
    public void logsAndTaskListStopAtTheirBlankServiceCodes() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                // Type 1 with codenumber "12" is the same intent the ranking test below uses,
                // where it yields the pearl header.
                Intent intent = new Intent().putExtra("com.fennorix.nep.student.type", 1).putExtra("codenumber", "12");
                Robolectric.buildActivity(RewardDetailList.class, intent).setup();
            }
        });
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CaiBenDetailList.class, new Intent().putExtra("com.fennorix.nep.student.type", 3)).setup();
            }
        });
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(TaskListActivity.class).setup();
            }
        });
    }

    @Test
    public void rankingShowsItsTypeHeaderAndTheUsersPlace() {
        Intent intent = new Intent().putExtra("com.fennorix.nep.student.type", 1).putExtra("codenumber", "12");
        PealAndIntegralRankingList ranking = Robolectric.buildActivity(PealAndIntegralRankingList.class, intent).setup().get();
        assertEquals("我的珍珠：12", ((TextView) ranking.findViewById(R.id.tv_totle_number)).getText().toString());
        assertEquals("珍珠排行榜", ((TextView) ranking.findViewById(R.id.tv_ranking_title)).getText().toString());

        // A myRank of "3" becomes the "place 3" sentence in tv_ranking_row. The next page, with
        // myRank "0", leaves that row as an empty string rather than "place 0".
        ranking.onRankDataLoaded(new Gson().fromJson("{\"data\":{\"myRank\":\"3\",\"list\":[]}}", RewardRankBean.class));
        assertEquals("我排第3名", ((TextView) ranking.findViewById(R.id.tv_ranking_row)).getText().toString());
        ranking.onRankDataLoaded(new Gson().fromJson("{\"data\":{\"myRank\":\"0\",\"list\":[]}}", RewardRankBean.class));
        assertEquals("", ((TextView) ranking.findViewById(R.id.tv_ranking_row)).getText().toString());
    }

    @Test
    public void caibeiRankingSwitchesToTheZzmTabAndLoadsIt() {
        // Type 3 opens the caibei variant, and its setup still completes.
        final PealAndIntegralRankingList ranking = Robolectric.buildActivity(PealAndIntegralRankingList.class,
                new Intent().putExtra("com.fennorix.nep.student.type", 3)).setup().get();
        // The tab click itself throws once the tapped tab starts loading. The title assertion
        // afterwards shows that the header was switched before the load stopped.
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                ranking.findViewById(R.id.layout_zzm).performClick();
            }
        });
        assertEquals("珍珠母排行榜", ((TextView) ranking.findViewById(R.id.tv_ranking_title)).getText().toString());
    }
}
