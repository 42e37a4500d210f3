/*
 * Tests four medal screens by subclassing each activity and overriding handleIntent to return a
 * presenter whose load method passes the shared fed bean to the view's callback at once, so no
 * request is made. Each test assigns fed with a bean parsed from a JSON literal before building
 * the activity, then reads the result from its views. The unsubclassed wall activity is built once
 * to show that its own presenter's request throws. Beans come from Gson, so fields absent from the
 * JSON stay null.
 */
package com.fennorix.nep.student.business.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HonorWallBean;
import com.fennorix.nep.student.bean.HonorWallDetailsBean;
import com.fennorix.nep.student.bean.HonorWallMoreBean;
import com.fennorix.nep.student.bean.MyHonorBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Medal wall: groups with their "more" link, a group's medal count, one medal's text by type
 * and status, and the user's own medals. The screens' request presenters are fed a bean here;
 * unfed, the request stops at its blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorWallTest {

    /**
     * All four subclasses share this field and cast it to their own bean type at load time. A test
     * must put the matching bean here before setup, or the cast throws ClassCastException.
     */
    static Object fed;

    public static class FedHonorWall extends HonorWallActivity {
        @Override
        protected HonorWallPresenter handleIntent() {
            // Only the overridden load method differs from the real presenter; it delivers fed
            // synchronously during setup.
            return new HonorWallPresenter(this) {
                @Override
                public void loadHonorWall() {
                    getView().onDataLoaded((HonorWallBean) fed);
                }
            };
        }
    }

    public static class FedMore extends HonorWallMoreActivity {
        @Override
        protected HonorWallMorePresenter handleIntent() {
            return new HonorWallMorePresenter(this) {
                @Override
                public void loadMedalList(String medalType) {
                    getView().onDataLoaded((HonorWallMoreBean) fed);
                }
            };
        }
    }

    public static class FedDetails extends HonorWallDetailsActivity {
        @Override
        protected HonorWallDetailsPresenter handleIntent() {
            return new HonorWallDetailsPresenter(this) {
                @Override
                public void loadMedalDetails(String medalCode) {
                    getView().onDetailsLoaded((HonorWallDetailsBean) fed);
                }
            };
        }
    }

    public static class FedMine extends MyHonorActivity {
        @Override
        protected MyHonorPresenter handleIntent() {
            return new MyHonorPresenter(this) {
                @Override
                public void loadData() {
                    getView().onHonorLoaded((MyHonorBean) fed);
                }
            };
        }
    }

    /**
     * Three medals, two with obtainStatus "1". The wall shows them as "2/3" and the group screen
     * as "02/03".
     */
    private static final String MEDALS = "[{\"medalCode\":\"M1\",\"medalName\":\"a\",\"obtainStatus\":\"1\"},"
            + "{\"medalCode\":\"M2\",\"medalName\":\"b\",\"obtainStatus\":\"0\"},"
            + "{\"medalCode\":\"M3\",\"medalName\":\"c\",\"obtainStatus\":\"1\"}]";

    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Robolectric does not lay out the window by itself, so the list is measured and laid out at
     * 1080×1920 to make the adapter bind rows; without this, getChildAt(0) would be null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void wallRequestStopsAtItsBlankServiceCode() {
        try {
            Robolectric.buildActivity(HonorWallActivity.class).setup();
            fail("the blank service code must stop the request");
        } catch (RuntimeException e) {
            // The exception may reach the test wrapped by the activity lifecycle. The loop walks
            // the cause chain until it meets an IllegalArgumentException or runs out of causes.
            Throwable t = e;
            while (t.getCause() != null && !(t instanceof IllegalArgumentException)) t = t.getCause();
            assertTrue(t instanceof IllegalArgumentException);
        }
    }

    @Test
    public void wallShowsGroupsAndMoreOpensTheGroup() {
        fed = json("{\"resCode\":\"0\",\"data\":{\"list\":[{\"medalGroupName\":\"Reading\",\"medalGroupType\":\"1\",\"medalList\":"
                + MEDALS + "}]}}", HonorWallBean.class);
        FedHonorWall wall = Robolectric.buildActivity(FedHonorWall.class).setup().get();
        RecyclerView list = (RecyclerView) wall.findViewById(R.id.rv_item);
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Reading", ((TextView) row.findViewById(R.id.tv_groupName)).getText().toString());
        assertEquals("2/3", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());

        // The more link is expected to pass the group's type and name to the group screen as the
        // extras medalType and medalName.
        row.findViewById(R.id.tv_more).performClick();
        Intent next = Shadows.shadowOf(wall).getNextStartedActivity();
        assertEquals(HonorWallMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("medalType"));
        assertEquals("Reading", next.getStringExtra("medalName"));
    }

    @Test
    public void groupCountIsPaddedToTwoDigitsButZeroStaysBare() {
        // The group screen shows obtained/total with each side padded to two digits, so 2 of 3
        // becomes "02/03".
        fed = json("{\"data\":{\"medalList\":" + MEDALS + "}}", HonorWallMoreBean.class);
        Intent intent = new Intent().putExtra("medalType", "0").putExtra("medalName", "Reading");
        FedMore more = Robolectric.buildActivity(FedMore.class, intent).setup().get();
        assertEquals("02/03", ((TextView) more.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("Reading", ((TextView) more.findViewById(R.id.tv_title)).getText().toString());

        // One unobtained medal: the obtained side is zero and stays "0", while the total is padded
        // to "01", giving "0/01".
        fed = json("{\"data\":{\"medalList\":[{\"obtainStatus\":\"0\"}]}}", HonorWallMoreBean.class);
        more = Robolectric.buildActivity(FedMore.class, intent).setup().get();
        assertEquals("0/01", ((TextView) more.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void medalTextFollowsTypeAndStatusAndOnlyObtainedMedalsShare() {
        Intent intent = new Intent().putExtra(HonorWallDetailsActivity.MEDAL_CODE, "M1");
        // medalType "1" with obtainStatus "1" gives the weekly wording plus a rank line; itemTimes
        // 4 and ranking 12 fill in the numbers.
        fed = json("{\"data\":{\"medalName\":\"Week\",\"medalType\":\"1\",\"obtainStatus\":\"1\",\"itemTimes\":\"4\","
                + "\"ranking\":\"12\",\"obtainTime\":\"0\"}}", HonorWallDetailsBean.class);
        FedDetails details = Robolectric.buildActivity(FedDetails.class, intent).setup().get();
        assertEquals("完成了4周学习\n你是第12名获得者",
                ((TextView) details.findViewById(R.id.tv_des)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_share).getVisibility());
        // sharing goes through the WeChat stand-in, which reports WeChat as not installed
        details.findViewById(R.id.iv_share).performClick();
        // The share dialog is reached through ShadowDialog because it is not part of the
        // activity's view tree.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weChat).performClick();
        assertEquals(details.getString(R.string.weixinHint), ShadowToast.getTextOfLatestToast());

        // medalType "0", not obtained: reading wording with a holders-total line, the not-obtained
        // bottom text, and no share button.
        fed = json("{\"data\":{\"medalType\":\"0\",\"obtainStatus\":\"0\",\"itemTimes\":\"3\",\"totalObtainNumber\":\"90\"}}",
                HonorWallDetailsBean.class);
        details = Robolectric.buildActivity(FedDetails.class, intent).setup().get();
        assertEquals("完成3次朗读\n90人已获得", ((TextView) details.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("——未获得——", ((TextView) details.findViewById(R.id.tv_bottom)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void anObtainedReadingMedalNamesTheUsersRank() {
        Intent intent = new Intent().putExtra(HonorWallDetailsActivity.MEDAL_CODE, "M1");
        // The same reading type, but obtained: the second line switches from the holders total to
        // the user's rank, even though totalObtainNumber is present.
        fed = json("{\"data\":{\"medalType\":\"0\",\"obtainStatus\":\"1\",\"itemTimes\":\"3\",\"ranking\":\"12\","
                + "\"totalObtainNumber\":\"90\",\"obtainTime\":\"0\"}}", HonorWallDetailsBean.class);
        FedDetails details = Robolectric.buildActivity(FedDetails.class, intent).setup().get();
        assertEquals("完成了3次朗读\n你是第12名获得者",
                ((TextView) details.findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void myMedalsShowTheirCountAndNoMedalsHideSharing() {
        // The headline counts every medal in the list, 3 here, even though only two have
        // obtainStatus "1".
        fed = json("{\"data\":{\"nickName\":\"Lin\",\"medalList\":" + MEDALS + "}}", MyHonorBean.class);
        FedMine mine = Robolectric.buildActivity(FedMine.class).setup().get();
        assertEquals("Lin", ((TextView) mine.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("共获得3枚勋章", ((TextView) mine.findViewById(R.id.tv_getHonor)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_share).getVisibility());

        // An empty medal list hides sharing and shows the no-medal hint; this case makes no check
        // on the user name.
        fed = json("{\"data\":{\"name\":\"Lin\",\"medalList\":[]}}", MyHonorBean.class);
        mine = Robolectric.buildActivity(FedMine.class).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_noHonor).getVisibility());
    }
}
