package com.fennorix.nep.student.business.weekpass;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fennorix.nep.student.bean.WeakPointBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    static String outcome(Runnable r) {
        try { r.run(); return "OK"; } catch (Throwable t) {
            Throwable root = t; for (Throwable x = t; x != null; x = x.getCause()) root = x;
            StackTraceElement where = null;
            for (StackTraceElement e : root.getStackTrace()) if (e.getClassName().startsWith("com.fennorix")) { where = e; break; }
            return root.getClass().getSimpleName() + ": " + root.getMessage() + " @ " + where;
        }
    }
    static void frag(StringBuilder out, final String name) {
        out.append(name).append(" => ").append(outcome(new Runnable() { public void run() {
            try {
                FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                Fragment f = (Fragment) Class.forName("com.fennorix.nep.student.business." + name).newInstance();
                a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                f.setUserVisibleHint(true);
            } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); }
        }})).append('\n');
    }
    @Test
    public void probe() {
        StringBuilder out = new StringBuilder();
        frag(out, "learningplan.LearningPlanListFragment");
        frag(out, "learningplan.StudyReportFragment");
        frag(out, "learningplan.pandect.LearnPlanPandectFragment");
        frag(out, "learningplan.weekly.WeeklyPlanFragment");
        frag(out, "weekpass.shortboardtitle.ShortBoardTitleFragment");
        final WeakPointBean.DataEntity.ListEntity e = new WeakPointBean.DataEntity.ListEntity();
        e.setTopicSource("1"); e.setSourceId("s1"); e.setTopicId("t1"); e.setSourceDes("作业"); e.setResId("r1"); e.setUserAnswer("");
        out.append("ErrorTopicDetail => ").append(outcome(new Runnable() { public void run() {
            Robolectric.buildActivity(com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailActivity.class, new Intent().putExtra("key", e)).setup(); }})).append('\n');
        out.append("AddError => ").append(outcome(new Runnable() { public void run() {
            Robolectric.buildActivity(com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic.AddErrorActivity.class, new Intent()).setup(); }})).append('\n');
        out.append("ShortBoardTitle => ").append(outcome(new Runnable() { public void run() {
            Robolectric.buildActivity(com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity.class, new Intent()).setup(); }})).append('\n');
        out.append("Knowhow => ").append(outcome(new Runnable() { public void run() {
            Robolectric.buildActivity(com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity.class, new Intent().putExtra("learnknowhowkeyid", "k1").putExtra("learnknowhowopt", "k")).setup(); }})).append('\n');
        System.out.println("PROBE\n" + out);
    }
}
