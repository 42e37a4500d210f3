/*
 * Shows one teacher's home page. The teacher id comes from the starting Intent under "teacherId".
 * initListener passes it to a TeacherHomePresenter that is built with this activity as its view,
 * and showTeacherInfo copies a FamousBean's fields into the page. initView sets the layout, and
 * initData sets the title, looks up views, reads teacherId and gets the image loader; both must
 * finish before initListener asks the presenter to load. Text is written through the infoTextViews
 * array by fixed index, and clickable sections are held in layoutArray, each array paired by
 * position with an id array. Clicks either ask the presenter to follow the teacher or open the
 * course, evaluation or introduction pages with the same teacherId; the evaluation pages open only
 * after checkLogin passes.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction.TeacherCourseActivity;
import com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction.TeacherEvaluationActivity;
import com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction.TeacherIntroActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 教师主页
 */
public class HomePageOfTeacherActivity extends BaseActivity implements TeacherHomeView {
    /**
     * 教师头像
     */
    private UserHeadImage headImage;
    /**
     * 评价的学生头像
     */
    private UserHeadImage studentHeadImage;
    /**
     * Passed to ActivityUtils.setupCircle with "1" in initViews.
     */
    private ImageView outsideCircleImage;
    /**
     * Passed to ActivityUtils.setupCircle with "0" in initViews.
     */
    private ImageView insideCircleImage;
    /**
     * 图片加载
     */
    private ImageService imageLoader;
    private TextView nameText;
    /**
     * 浏览次数
     */
    private TextView scanCountText;
    /**
     * 学生数量
     */
    private TextView studentCountText;
    /**
     * 关注数量
     */
    private TextView attentCountText;
    /**
     * 经验丰富
     */
    private TextView experienceText;
    /**
     * 带班年级
     */
    private TextView gradeText;
    /**
     * 带班项目
     */
    private TextView subjectText;
    /**
     * 上课风格
     */
    private TextView styleText;
    /**
     * 第一个课程名称
     */
    private TextView firstLessonTitleText;
    /**
     * 第一个课程类别
     */
    private TextView firstLessonStypeText;
    /**
     * 第一个课程年级、学科、课时
     */
    private TextView firstLessonInfoText;
    /**
     * 第一个课程价格
     */
    private TextView firstLessonPriceText;
    /**
     * 第二个课程名称
     */
    private TextView secondLessonTitleText;
    /**
     * 第二个课程类别
     */
    private TextView secondLessonStypeText;
    /**
     * 第二个课程年级
     */
    private TextView unusedText;
    /**
     * 第二个课程价格
     */
    private TextView secondLessonPriceText;
    /**
     * 1v1人数
     */
    private TextView oneToOneCountText;
    /**
     * 班课人数
     */
    private TextView classLessonCountText;
    /**
     * 录播人数
     */
    private TextView attendCountText;
    /**
     * 辅导人数
     */
    private TextView accompanyCountText;
    /**
     * 学生姓名
     */
    private TextView studentNameText;
    /**
     * 第一个评论的title
     */
    private TextView studentEvaluationTitleText;
    /**
     * 评价时间
     */
    private TextView studentEvaluationTimeText;
    /**
     * 评价内容
     */
    private TextView studentEvaluationContentText;
    /**
     * 三个评价的分数
     */
    private TextView scoresText;

    /**
     * Shows the teacher's stars; showTeacherInfo falls back to a rating of 5 when no usable value
     * arrives.
     */
    private RatingBar ratingBar;

    /**
     * initViews assigns studentEvaluationLayout, bottomLayout and lessonsLayout directly; the
     * other layouts are looked up only into the slots of layoutArray.
     */
    private LinearLayout attentionLayout, lessonLayout, introduceLayout, evaluationLayout,
            oneToOneLayout, classLessonLayout, attendLayout, accompanyLayout,
            bottomLayout, teacherIntroLayout, teachLessonLayout, studentEvaluationLayout,lessonsLayout;
    /**
     * noLessonText is made visible, and lessonsLayout hidden, when the bean has no first lesson
     * title.
     */
    private TextView consultationText, noLessonText;
    /**
     * Both lesson rows register this activity as their click listener in initViews.
     */
    private RelativeLayout firstLessonLayout, secondLessonLayout;
    /**
     * The initializer runs when the object is built, before any view exists, so it copies the
     * fields' null values. bindViews then writes the found views into these slots and not into the
     * named fields.
     */
    private LinearLayout[] layoutArray = new LinearLayout[]{attentionLayout, lessonLayout, introduceLayout, evaluationLayout,
            oneToOneLayout, classLessonLayout, attendLayout, accompanyLayout, bottomLayout, teacherIntroLayout, teachLessonLayout, studentEvaluationLayout};
    /**
     * Paired by index with layoutArray, so both arrays must keep the same order; for example, slot
     * 0 is R.id.lay_attention, which onClick maps to following the teacher.
     */
    private int[] layoutIdArray1 = {R.id.lay_attention, R.id.lay_lesson, R.id.lay_introduce, R.id.lay_evaluation,
            R.id.lay_onetoone, R.id.lay_classlesson, R.id.lay_attend, R.id.lay_accompany,
            R.id.lay_bottom, R.id.lay_teacher_introduce, R.id.lay_teach_lesson, R.id.lay_student_evaluation};
    /**
     * Like layoutArray, this holds copies of the fields' initial null values and is filled by
     * bindViews. showTeacherInfo relies on this order: 0 name, 1 views, 2 students, 3 followers, 4
     * experience, 5 grades, 6 subjects, 7 style, 8–11 first lesson, 12, 13 and 15 second lesson,
     * 16–19 head counts, 20–24 the first evaluation.
     */
    private TextView[] infoTextViews = {nameText, scanCountText, studentCountText, attentCountText, experienceText, gradeText, subjectText, styleText,
            firstLessonTitleText, firstLessonStypeText, firstLessonInfoText, firstLessonPriceText, secondLessonTitleText, secondLessonStypeText, unusedText,
            secondLessonPriceText, oneToOneCountText, classLessonCountText, attendCountText, accompanyCountText,
            studentNameText, studentEvaluationTitleText, studentEvaluationTimeText, studentEvaluationContentText, scoresText};
    /**
     * Read by bindViews at the same index as infoTextViews, so each entry's position decides which
     * text slot it fills.
     */
    private int[] infoTextIds = {};
    /**
     * 教师主页过来的teacherId
     */
    private String teacherId;
    /**
     * 教师主页的业务
     */
    private TeacherHomePresenter presenter;
    /**
     * The content view has to be set here, before initViews calls findViewById, or every lookup
     * finds nothing.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_homepageofteacher);
    }

    private void initTitle() {
        // The cast picks the Activity overload of TopBarHelper.bind.
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.teacher_the_home_page));
    }

    /**
     * Besides finding views, it sets this activity as the click listener on the consultation text
     * and both lesson rows. It also reads teacherId, which initListener later sends to the
     * presenter.
     */
    private void initViews() {
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
        studentHeadImage = (UserHeadImage) findViewById(R.id.iv_student);
        consultationText = (TextView) findViewById(R.id.tv_consultation);
        consultationText.setOnClickListener(this);
        noLessonText = (TextView) findViewById(R.id.tv_no_lesson);
        firstLessonLayout = (RelativeLayout) findViewById(R.id.rel_first_lesson);
        firstLessonLayout.setOnClickListener(this);
        secondLessonLayout = (RelativeLayout) findViewById(R.id.rel_second_lesson);
        secondLessonLayout.setOnClickListener(this);
        studentEvaluationLayout = (LinearLayout) findViewById(R.id.lay_student_evaluation);
        bottomLayout = (LinearLayout) findViewById(R.id.lay_bottom);
        lessonsLayout = (LinearLayout) findViewById(R.id.lay_lessones);

        ratingBar = (RatingBar) findViewById(R.id.rat_stars);
        outsideCircleImage = (ImageView) findViewById(R.id.iv_outside_circle);
        insideCircleImage = (ImageView) findViewById(R.id.iv_inside_circle);
        new ActivityUtils().setupCircle(outsideCircleImage, "1");
        new ActivityUtils().setupCircle(insideCircleImage, "0");
        // Runs after the content view is set, so the lookups into the two arrays search the
        // inflated layout.
        bindViews();
        //获取教师ID
        teacherId = getIntent().getStringExtra("teacherId");
        //图片加载
        imageLoader = ImageManager.getInstance();
    }


    /**
     * A user identity of "-1" counts as not signed in. In that case it shows a toast, opens
     * LoginActivity with "isintent" set to true and returns false, so the caller skips its
     * navigation. Any other identity returns true.
     */
    private boolean checkLogin() {
        boolean hasLogin = false;
        if ("-1".equals(UserSession.getUserIdentity())) {
            Toast.makeText(this, getResources().getString(R.string.no_sign_in), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isintent", true);
            startActivity(intent);
        } else {
            hasLogin = true;
        }
        return hasLogin;
    }

    /**
     * Fills every text slot and image from the bean. Blank values are replaced by defaults such as
     * "0", an empty string or a resource string. Numeric fields are parsed with Integer, Long or
     * Float, so a non-numeric value there throws NumberFormatException.
     */
    @Override
    public void showTeacherInfo(FamousBean mTeacherBean) {
        //头像图片01
        String headUrl = mTeacherBean.getHeadUrl();
        // The head image is loaded from a request URL built with the stored id as the "imgId"
        // parameter; a blank id shows the default avatar.
        if (!TextUtils.isEmpty(headUrl)) {
            Map<String, String> params = new HashMap();
            params.put("imgId", headUrl);
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", params));
        } else {
            headImage.setImageResource(R.drawable.authentication_default_avater);
        }
        //头像图片02
        String studentHeadUrl = mTeacherBean.getStudentHeadUrl();
        if (!TextUtils.isEmpty(studentHeadUrl)) {
            Map<String, String> params = new HashMap();
            params.put("imgId", studentHeadUrl);
            imageLoader.display(studentHeadImage, ApiRequestHelper.buildRequestUrl("", params));
        } else {
            studentHeadImage.setImageResource(R.drawable.authentication_default_avater);
        }

        //老师姓名
        String name = mTeacherBean.getName();
        if (!TextUtils.isEmpty(name)) {
            infoTextViews[0].setText(name);
        } else {
            infoTextViews[0].setText(getResources().getString(R.string.another));
        }
        //浏览次数
        String scanCount = mTeacherBean.getScanCount();
        if (!TextUtils.isEmpty(scanCount)) {
            infoTextViews[1].setText(scanCount);
        } else {
            infoTextViews[1].setText("0");
        }
        //学生数量
        String studentCount = mTeacherBean.getStudentCount();
        if (!TextUtils.isEmpty(studentCount)) {
            infoTextViews[2].setText(studentCount);
        } else {
            infoTextViews[2].setText("0");
        }
        //关注人数
        String attentCount = mTeacherBean.getAttentCount();
        if (!TextUtils.isEmpty(attentCount)) {
            infoTextViews[3].setText(attentCount);
        } else {
            infoTextViews[3].setText("0");
        }
        //职称，教龄，教学多久
        String experienceStr = "";//职称，教龄，教学多久,总的字符串
        // hanStr, yearStr and timeStr are built separately and joined below; each one stays empty
        // when its source field is blank.
        String hanStr = "";//职称
        String yearStr = "";//教龄
        String timeStr = "";//教学多久
        String professionalTitle = mTeacherBean.getProfessionalTitle();//职称
        String seniority = mTeacherBean.getSeniority();//教龄
        String durations = mTeacherBean.getDurations();//教学多久
        // The professional title is a dictionary code that is turned into a label by DictInfo; if
        // the lookup gives nothing, hanStr stays empty instead of showing the raw code.
        if (!TextUtils.isEmpty(professionalTitle)) {
            String s = null;
            if (!TextUtils.isEmpty(professionalTitle)) {
                s = DictInfo.getDictInfoVal(professionalTitle);
            }
            if (!TextUtils.isEmpty(s)) {
                hanStr = s + "    ";
            }
        }
        if (!TextUtils.isEmpty(seniority)) {
            yearStr = seniority + getResources().getString(R.string.year_teach);
        }
        if (!TextUtils.isEmpty(durations)) {
            String hourStr = getResources().getString(R.string.teach_time);
            // The value is taken as minutes and divided down to whole hours, dropping the
            // remainder: "150" becomes 2.
            int hours = Integer.parseInt(durations) / 60;

            timeStr = hourStr + hours + getResources().getString(R.string.time_);
        }
        // With a title label, seniority "5" and durations "150", the text is the label, four
        // spaces, then "5" plus the year string, then the teach-time string, 2 and the hour
        // string. If all three parts are empty, a stock phrase is shown instead.
        experienceStr = hanStr + yearStr + timeStr;
        if (!TextUtils.isEmpty(experienceStr)) {
            infoTextViews[4].setText(experienceStr);
        } else {
            infoTextViews[4].setText(getResources().getString(R.string.one_experience_rich_teacher));
        }

        String grade = mTeacherBean.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            // Each comma-separated item is checked in turn, and each pass overwrites the text, so
            // the last item decides the result. For "1,2" both stage labels are appended after the
            // prefix. For "1,12" the second item has two characters and replaces everything with
            // the "all grades" string.
            String[] gradeArray = grade.split(",");
            String gradeStrs = "";
            if (!TextUtils.isEmpty(grade)) {
                for (int i = 0; i < gradeArray.length; i++) {
                    if (gradeArray[i].length() == 1) {
                        //学段字典
                        gradeStrs += EducationDataUtils.stageLabelOf(gradeArray[i]) + "    ";
                        infoTextViews[5].setText(getResources().getString(R.string.train_class) + gradeStrs);
                    } else {
                        infoTextViews[5].setText(getResources().getString(R.string.train_class_all));
                    }

                }
            } else {
                infoTextViews[5].setText(getResources().getString(R.string.train_class_all));
            }

        } else {
            infoTextViews[5].setText(getResources().getString(R.string.train_class_all));
        }
        String subject = mTeacherBean.getSubject();
        if (!TextUtils.isEmpty(subject)) {
            // Each item is looked up in DictInfo; blank items and codes with no label are skipped.
            // The text is rewritten after every item, so an input whose codes all fail shows only
            // the prefix.
            String[] subjectArray = subject.split(",");
            String subjectStrs = "";
            if (!TextUtils.isEmpty(subject)) {
                for (int i = 0; i < subjectArray.length; i++) {
                    String s = null;
                    if (!TextUtils.isEmpty(subjectArray[i])) {
                        s = DictInfo.getDictInfoVal(subjectArray[i]);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        subjectStrs += s + "    ";
                    }
                    infoTextViews[6].setText(getResources().getString(R.string.train_project) + subjectStrs);
                }
            } else {
                infoTextViews[6].setText(getResources().getString(R.string.train_project_rich));
            }

        } else {
            infoTextViews[6].setText(getResources().getString(R.string.train_project_rich));
        }

        String style = mTeacherBean.getStyle();
        if (!TextUtils.isEmpty(style)) {
            // The items are joined with no separator, so "a,b" is shown as the prefix followed by
            // "ab".
            String[] styleArray = style.split(",");
            StringBuffer styleStr = new StringBuffer();
            if (!TextUtils.isEmpty(style)) {
                for (int i = 0; i < styleArray.length; i++) {
                    styleStr.append(styleArray[i]);

                }
                infoTextViews[7].setText(getResources().getString(R.string.teach_style) + styleStr.toString());
            } else {
                infoTextViews[7].setText(getResources().getString(R.string.teach_style_no));
            }

        } else {
            infoTextViews[7].setText(getResources().getString(R.string.teach_style_no));
        }

        String firstLessonTitle = mTeacherBean.getFirstLessonTitle();
        // A blank first title means the teacher has no lessons: the placeholder text is set,
        // noLessonText is shown and the whole lessons block is hidden.
        if (!TextUtils.isEmpty(firstLessonTitle)) {
            infoTextViews[8].setText(firstLessonTitle);
        } else {
            infoTextViews[8].setText(getResources().getString(R.string.teach_style_no));
            noLessonText.setVisibility(View.VISIBLE);
            lessonsLayout.setVisibility(View.GONE);
        }
        String firstLessonStype = mTeacherBean.getFirstLessonStype();
        if (!TextUtils.isEmpty(firstLessonStype)) {
            // Lesson type "0" maps to one-to-one and "1" to class; any other non-blank value gets
            // the third label.
            if (firstLessonStype.equals("0"))
                infoTextViews[9].setText(getResources().getString(R.string.one_one));
            else if (firstLessonStype.equals("1"))
                infoTextViews[9].setText(getResources().getString(R.string.class_));
            else
                infoTextViews[9].setText(getResources().getString(R.string.study_read));
        } else {
            infoTextViews[9].setText("");
        }


        //第一个课程,年级，学科，课时以空格隔开
        String s = "";
        String firstLessonGrade = mTeacherBean.getFirstLessonGrade();//年级
        String firstLessonSubject = mTeacherBean.getFirstLessonSubject();//学科
        String firstLessonTime = mTeacherBean.getFirstLessonTime();//课时
        // The grade and the subject are each followed by two spaces. For time "120" the line ends
        // with 2 and the hour string, because the value is treated as minutes.
        if (!TextUtils.isEmpty(firstLessonGrade)) {
            s += firstLessonGrade + "  ";

        }
        if (!TextUtils.isEmpty(firstLessonSubject)) {
            s += firstLessonSubject + "  ";
        }
        if (!TextUtils.isEmpty(firstLessonTime)) {
            int hours = Integer.parseInt(firstLessonTime) / 60;
            s += hours + getResources().getString(R.string.time);
        }
        infoTextViews[10].setText(s);
        //第一个课程价钱
        String firstLessonPrice = mTeacherBean.getFirstLessonPrice();
        if (!TextUtils.isEmpty(firstLessonPrice)) {
            // The price is divided by 100 with integer division, so "12999" shows as 129 and any
            // remainder is dropped. A blank price shows the no-offer string.
            int i = Integer.parseInt(firstLessonPrice) / 100;
            infoTextViews[11].setText(i + "");
        } else {
            infoTextViews[11].setText(getResources().getString(R.string.offer_no));
        }

        //第二个教育课程
        String secondLessonTitle = mTeacherBean.getSecondLessonTitle();
        if (!TextUtils.isEmpty(secondLessonTitle)) {
            infoTextViews[12].setText(secondLessonTitle);
        } else {
            infoTextViews[12].setText("");
        }
        String secondLessonStype = mTeacherBean.getSecondLessonStype();
        if (!TextUtils.isEmpty(secondLessonStype)) {
            // The second lesson's type and price are written as received, without the mapping and
            // division used for the first lesson.
            infoTextViews[13].setText(secondLessonStype);
        } else {
            infoTextViews[13].setText("");
        }
        String secondLessonPrice = mTeacherBean.getSecondLessonPrice();
        if (!TextUtils.isEmpty(secondLessonPrice)) {
            infoTextViews[15].setText(secondLessonPrice);
        } else {
            infoTextViews[15].setText("");
        }
        //1V1人数
        String oneToOneCount = mTeacherBean.getOneToOneCount();
        // The four head counts fall back to "0" when blank.
        if (!TextUtils.isEmpty(oneToOneCount)) {
            infoTextViews[16].setText(oneToOneCount);
        } else {
            infoTextViews[16].setText("0");
        }
        //班课人数
        String classLessonCount = mTeacherBean.getClassLessonCount();
        if (!TextUtils.isEmpty(classLessonCount)) {
            infoTextViews[17].setText(classLessonCount);
        } else {
            infoTextViews[17].setText("0");
        }
        //录播人数
        String attendCount = mTeacherBean.getAttendCount();
        if (!TextUtils.isEmpty(attendCount)) {
            infoTextViews[18].setText(attendCount);
        } else {
            infoTextViews[18].setText("0");
        }
        //辅导人数
        String accompanyCount = mTeacherBean.getAccompanyCount();
        if (!TextUtils.isEmpty(accompanyCount)) {
            infoTextViews[19].setText(accompanyCount);
        } else {
            infoTextViews[19].setText("0");
        }
        //学生姓名
        String studentName = mTeacherBean.getStudentName();
        if (!TextUtils.isEmpty(studentName)) {
            infoTextViews[20].setText(studentName);
        } else {
            infoTextViews[20].setText(getResources().getString(R.string.another));
        }
        //第一个评论的title
        String studentEvaluationTitle = mTeacherBean.getStudentEvaluationTitle();
        if (!TextUtils.isEmpty(studentEvaluationTitle)) {
            infoTextViews[21].setText(studentEvaluationTitle);
        } else {
            infoTextViews[21].setText("");
        }
        //评论时间
        String studentEvaluationTime = mTeacherBean.getStudentEvaluationTime();
        String formatDate = "";
        if (!TextUtils.isEmpty(studentEvaluationTime)) {
            // The value is parsed as epoch milliseconds and formatted with Android's DateFormat,
            // where "kk" is the hour of the day from 1 to 24.
            long lStudentEvaluationTime = Long.parseLong(studentEvaluationTime);
            formatDate = DateFormat.format("yyyy-MM-dd kk:mm:ss", lStudentEvaluationTime).toString();
            infoTextViews[22].setText(formatDate);
        } else {
            infoTextViews[22].setText("");
        }
        //评论内容
        String studentEvaluationContent = mTeacherBean.getStudentEvaluationContent();
        if (!TextUtils.isEmpty(studentEvaluationContent)) {
            infoTextViews[23].setText(studentEvaluationContent);
        } else {
            infoTextViews[23].setText("");
        }
        //老师分数
        String lessonScore = mTeacherBean.getLessonScore();
        String teacherScore = mTeacherBean.getTeacherScore();
        String organizationScore = mTeacherBean.getOrganizationScore();
        String scores = "";
        // The three scores are joined into one line. Each blank score is replaced by its own
        // "zero" resource, so the line always has three parts.
        if (!TextUtils.isEmpty(lessonScore)) {
            scores += getResources().getString(R.string.project_) + lessonScore + getResources().getString(R.string.mins);
        } else {
            scores += getResources().getString(R.string.project_zero_min);
        }
        if (!TextUtils.isEmpty(teacherScore)) {
            scores += getResources().getString(R.string.teacher_) + teacherScore + getResources().getString(R.string.mins);
        } else {
            scores += getResources().getString(R.string.teacher_zero);
        }
        if (!TextUtils.isEmpty(organizationScore)) {
            scores += getResources().getString(R.string.mechanism) + organizationScore;
        } else {
            scores += getResources().getString(R.string.mechanism_zero);
        }
        infoTextViews[24].setText(scores);
        //如果评论内容和标题都为空就隐藏
        if (TextUtils.isEmpty(studentEvaluationContent) && TextUtils.isEmpty(studentEvaluationTitle)) {
            studentEvaluationLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        //评星
        String stars = mTeacherBean.getStars();
        // The literal text "null" is treated as missing, so it falls back to 5 instead of reaching
        // Float.parseFloat.
        if (!TextUtils.isEmpty(stars) && !stars.equals("null")) {
            float fstar = Float.parseFloat(stars);
            ratingBar.setMax(5);
            ratingBar.setStepSize(0.1f);
            ratingBar.setRating(fstar);
        } else {
            ratingBar.setRating(5);
        }
    }

    /**
     * The title and the views are set up first; initViews reads teacherId here, so this must run
     * before initListener.
     */
    @Override
    public void initData() {
        initTitle();
        initViews();
    }

    /**
     * The presenter gets this activity twice, matching the constructor's two parameters, and
     * starts loading at once with the teacherId read in initViews.
     */
    @Override
    public void initListener() {
        //加载老师信息
        presenter = new TeacherHomePresenter(this, this);
        presenter.loadTeacherInfo(teacherId);
    }

    /**
     * The text slots are filled from infoTextIds and the layout slots from layoutIdArray1, matched
     * by index. Only the layouts get this activity as their click listener.
     */
    public void bindViews() {
        for (int i = 0; i < infoTextViews.length; i++) {
            infoTextViews[i] = (TextView) findViewById(infoTextIds[i]);
        }
        for (int i = 0; i < layoutArray.length; i++) {
            layoutArray[i] = (LinearLayout) findViewById(layoutIdArray1[i]);
            layoutArray[i].setOnClickListener(this);
        }
    }


    /**
     * Every registered view is routed here by its id; ids without a case fall through to default
     * and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_back:
                finish();
                break;
            //关注教师
            case R.id.lay_attention:
                presenter.followTeacher(teacherId);
                break;
            //查看全部课程
            case R.id.lay_lesson:
                // The intent variable is declared in this case, but it shares the switch block's
                // scope, so the later cases reuse it and each assigns it before use.
                Intent intent = new Intent(this, TeacherCourseActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                // Only this course entry records tracking; the lay_teach_lesson entry opens the
                // same page without it.
                trackFunction("431003:查看教师课程");
                break;
            //全部学生评价
            case R.id.lay_evaluation:
                // The tracking call below runs whether or not the login check passes.
                if (checkLogin()) {
                    intent = new Intent(this, TeacherEvaluationActivity.class);
                    intent.putExtra("teacherId", teacherId);
                    startActivity(intent);
                }
                trackFunction("431008:查看教师评价");
                break;
            //查看教师介绍
            case R.id.lay_introduce:
                intent = new Intent(this, TeacherIntroActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                trackFunction("431007:查看教师介绍");

                break;
            //教师介绍
            case R.id.lay_teacher_introduce:
                // Opens the same introduction page as lay_introduce, but without a tracking call.
                intent = new Intent(this, TeacherIntroActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                break;
            //查看全部课程
            case R.id.lay_teach_lesson:
                intent = new Intent(this, TeacherCourseActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
                break;
            //全部评价
            case R.id.lay_student_evaluation:
                // Like lay_evaluation, this opens the evaluation list only when checkLogin returns
                // true, but it records no tracking.
                if (checkLogin()) {
                    intent = new Intent(this, TeacherEvaluationActivity.class);
                    intent.putExtra("teacherId", teacherId);
                    startActivity(intent);
                }
                break;


            default:
                break;
        }

    }

}
