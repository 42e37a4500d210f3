/*
 * Holds fixed education lookup tables as static string arrays: school stages, grades, subjects,
 * degrees, provinces, filter labels and time labels. Most entries are read from string resources
 * and are treated as "code:name" pairs split on a colon, while dayLabels and timeSlots use a comma
 * instead. The load methods turn one array into a list of CourseTypeBean id/name pairs, and the
 * build group methods bundle several such lists under typed headlines. The build option methods
 * produce ScheduleFlags lists with one entry enabled. Every lookup method except stageLabelOf
 * rebuilds a HashMap from an array on each call to translate a code into a name or a name into a
 * code.
 */
package com.fennorix.nep.student.utils;

import android.text.TextUtils;

import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.CourseTypeBean;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.business.schedule.bean.ScheduleFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A holder of static members only; its state is the arrays below plus courseTypeBeans. Every array
 * is filled once, when the class is first loaded, from the resources of the context that
 * GlobalApplication.getContext() returns at that moment. That context must therefore be available
 * before first use. The strings are not read again afterwards, so later resource changes do not
 * reach these arrays.
 */
public class EducationDataUtils {

    /**
     * Each load method assigns a fresh list to this field, fills it and returns it, so the field
     * always points at the list built last. Because a new list is created per call, lists returned
     * by earlier calls, such as the several built in sequence by one build group method, stay
     * separate objects.
     */
    private static List<CourseTypeBean> courseTypeBeans;

    /**
     * Read only by stageLabelOf, which indexes it by a numeric stage and returns the entry whole,
     * without splitting it. There are seven entries, so the valid indexes are 0 to 6.
     */
    private static String[] gradeBand = new String[]{GlobalApplication.getContext().getResources().getString(R.string.kong) ,
            GlobalApplication.getContext().getResources().getString(R.string.primary),
            GlobalApplication.getContext().getResources().getString(R.string.primary_first),
            GlobalApplication.getContext().getResources().getString(R.string.mill),
            GlobalApplication.getContext().getResources().getString(R.string.senior_high_school_entrance_examination),
            GlobalApplication.getContext().getResources().getString(R.string.high),
            GlobalApplication.getContext().getResources().getString(R.string.college_entrance_examination)};

    /**
     * Source of loadSchoolStages, which splits each of these six entries on ":" into an id and a
     * name.
     */
    private static String[] schoolLeve = new String[]{GlobalApplication.getContext().getResources().getString(R.string.one_primary),
            GlobalApplication.getContext().getResources().getString(R.string.two_primary_first),
            GlobalApplication.getContext().getResources().getString(R.string.three_mill),
            GlobalApplication.getContext().getResources().getString(R.string.four_senior_high_school_entrance_examination),
            GlobalApplication.getContext().getResources().getString(R.string.five_high),
            GlobalApplication.getContext().getResources().getString(R.string.six_college_entrance_examination)};

    /**
     * Nine grade entries. Their order matters: buildGradeOptions enables position i when its year
     * argument equals i + 1, and it offers only the first three when gradeBand is 0. gradeNameOf
     * and gradeNamesFor map code to name from this array, and gradeCodeOf maps name to code.
     */
    public static String[] gradeNames = new String[]{GlobalApplication.getContext().getResources().getString(R.string.one_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.two_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.three_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.four_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.five_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.six_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.first_one_),
            GlobalApplication.getContext().getResources().getString(R.string.first_two_),
            GlobalApplication.getContext().getResources().getString(R.string.first_three_)};

    /**
     * Eleven subject entries in code:name form, used by loadSubjects and the subject lookups.
     * buildSubjectOptions relies on their order: position i is enabled when subjectCode equals i +
     * 1, and only the first three are offered for gradeBand 0.
     */
    public static String[] subjectCodes = new String[]{GlobalApplication.getContext().getResources().getString(R.string.chinese),
            GlobalApplication.getContext().getResources().getString(R.string.math),
            GlobalApplication.getContext().getResources().getString(R.string.english),
            GlobalApplication.getContext().getResources().getString(R.string.biology),
            GlobalApplication.getContext().getResources().getString(R.string.physics),
            GlobalApplication.getContext().getResources().getString(R.string.chemistry),
            GlobalApplication.getContext().getResources().getString(R.string.geography),
            GlobalApplication.getContext().getResources().getString(R.string.his),
            GlobalApplication.getContext().getResources().getString(R.string.politics),
            GlobalApplication.getContext().getResources().getString(R.string.daniel),
            GlobalApplication.getContext().getResources().getString(R.string.the_heddle)};

    /**
     * Five subject resources; allSubjects below holds the same five resources with math and
     * chinese swapped.
     */
    public static String[] coreSubjects = new String[]{GlobalApplication.getContext().getResources().getString(R.string.chinese),
            GlobalApplication.getContext().getResources().getString(R.string.math),
            GlobalApplication.getContext().getResources().getString(R.string.english),
            GlobalApplication.getContext().getResources().getString(R.string.physics),
            GlobalApplication.getContext().getResources().getString(R.string.chemistry)};
    /**
     * The literal "10:年级" followed by the nine gradeNames resources in the same order.
     * gradeNamesOf maps from this array, so code "10" resolves to "年级" in addition to the regular
     * grade codes.
     */
    public static String[] gradeNamesWithAll = new String[]{"10:年级",
            GlobalApplication.getContext().getResources().getString(R.string.one_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.two_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.three_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.four_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.five_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.six_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.first_one_),
            GlobalApplication.getContext().getResources().getString(R.string.first_two_),
            GlobalApplication.getContext().getResources().getString(R.string.first_three_)};

    /**
     * Same nine resources in the same order as gradeNames.
     */
    public static String[] gradeLevels = new String[]{GlobalApplication.getContext().getResources().getString(R.string.one_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.two_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.three_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.four_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.five_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.six_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.first_one_),
            GlobalApplication.getContext().getResources().getString(R.string.first_two_),
            GlobalApplication.getContext().getResources().getString(R.string.first_three_)};

    /**
     * Again the same nine resources in the same order as gradeNames and gradeLevels.
     */
    public static String[] gradeOptions = new String[]{GlobalApplication.getContext().getResources().getString(R.string.one_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.two_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.three_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.four_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.five_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.six_grade_),
            GlobalApplication.getContext().getResources().getString(R.string.first_one_),
            GlobalApplication.getContext().getResources().getString(R.string.first_two_),
            GlobalApplication.getContext().getResources().getString(R.string.first_three_)};
    /**
     * Three subject resources, with math first.
     */
    public static String[] threeSubjects = new String[]{GlobalApplication.getContext().getResources().getString(R.string.math),
            GlobalApplication.getContext().getResources().getString(R.string.chinese),
            GlobalApplication.getContext().getResources().getString(R.string.english)};
    /**
     * Three subject resources: math, physics and chemistry.
     */
    public static String[] scienceTrio = new String[]{GlobalApplication.getContext().getResources().getString(R.string.math),
            GlobalApplication.getContext().getResources().getString(R.string.physics),
            GlobalApplication.getContext().getResources().getString(R.string.chemistry)};
    /**
     * The coreSubjects resources in a different order, starting with math.
     */
    public static String[] allSubjects = new String[]{GlobalApplication.getContext().getResources().getString(R.string.math),
            GlobalApplication.getContext().getResources().getString(R.string.chinese),
            GlobalApplication.getContext().getResources().getString(R.string.english),
            GlobalApplication.getContext().getResources().getString(R.string.physics),
            GlobalApplication.getContext().getResources().getString(R.string.chemistry)};

    /**
     * Four entries; loadDegrees splits each on ":" into an id and a name.
     */
    private static String[] academicLevels = new String[]{GlobalApplication.getContext().getResources().getString(R.string.junior_college),
            GlobalApplication.getContext().getResources().getString(R.string.undergraduate),
            GlobalApplication.getContext().getResources().getString(R.string.master),
            GlobalApplication.getContext().getResources().getString(R.string.doctor)};
    /**
     * Thirty-four province entries used by loadProvinces. The trailing comma before the closing
     * brace is allowed in a Java array initializer and adds no element.
     */
    private static String[] provinceNames = new String[]{GlobalApplication.getContext().getResources().getString(R.string.beijing),
            GlobalApplication.getContext().getResources().getString(R.string.tianjin),
            GlobalApplication.getContext().getResources().getString(R.string.hebei),
            GlobalApplication.getContext().getResources().getString(R.string.shanxi),
            GlobalApplication.getContext().getResources().getString(R.string.neimenggu),
            GlobalApplication.getContext().getResources().getString(R.string.liaoning),
            GlobalApplication.getContext().getResources().getString(R.string.jilin),
            GlobalApplication.getContext().getResources().getString(R.string.heilongjiang),
            GlobalApplication.getContext().getResources().getString(R.string.shanghai),
            GlobalApplication.getContext().getResources().getString(R.string.jiangsu),
            GlobalApplication.getContext().getResources().getString(R.string.zhejiang),
            GlobalApplication.getContext().getResources().getString(R.string.anhui),
            GlobalApplication.getContext().getResources().getString(R.string.fujian),
            GlobalApplication.getContext().getResources().getString(R.string.jiangxi),
            GlobalApplication.getContext().getResources().getString(R.string.shandong),
            GlobalApplication.getContext().getResources().getString(R.string.henan),
            GlobalApplication.getContext().getResources().getString(R.string.hubei),
            GlobalApplication.getContext().getResources().getString(R.string.hunan),
            GlobalApplication.getContext().getResources().getString(R.string.guangdong),
            GlobalApplication.getContext().getResources().getString(R.string.guangxi),
            GlobalApplication.getContext().getResources().getString(R.string.hainan),
            GlobalApplication.getContext().getResources().getString(R.string.chongqing),
            GlobalApplication.getContext().getResources().getString(R.string.sichuan),
            GlobalApplication.getContext().getResources().getString(R.string.guizhou),
            GlobalApplication.getContext().getResources().getString(R.string.yunnan),
            GlobalApplication.getContext().getResources().getString(R.string.xizang),
            GlobalApplication.getContext().getResources().getString(R.string.shaanxi),
            GlobalApplication.getContext().getResources().getString(R.string.gansu),
            GlobalApplication.getContext().getResources().getString(R.string.qinghai),
            GlobalApplication.getContext().getResources().getString(R.string.ningxia),
            GlobalApplication.getContext().getResources().getString(R.string.xinjiang),
            GlobalApplication.getContext().getResources().getString(R.string.taiwan),
            GlobalApplication.getContext().getResources().getString(R.string.xianggang),
            GlobalApplication.getContext().getResources().getString(R.string.aomen),

    };


    //班级情况
    private static String[] classLabels = new String[]{GlobalApplication.getContext().getResources().getString(R.string.zero_one_one),
            GlobalApplication.getContext().getResources().getString(R.string.one_class_)};


    /**
     * Literal pairs with the code before the comma and the label after it, unlike the
     * colon-separated resource arrays.
     */
    public static String[] timeSlots = new String[]{"001,上午","002,下午","003,17:00","004,18:00","005,19:00","006,20:00","007,21:00"};
    /**
     * Read by dayCodeOf, which splits each entry on "," so that a label maps back to its code; for
     * example, "明天" maps to "1".
     */
    public static String[] dayLabels = new String[]{"0,今天","1,明天","2,后天"};

    /**
     * This array and the three filter arrays after it follow the colon convention. scoreFilters
     * and rangeFilters mix resource strings with literal entries such as "22:0-100", where the
     * code comes before the colon and a numeric range after it.
     */
    private static String[] classFilters = new String[]{GlobalApplication.getContext().getResources().getString(R.string.zero_unlimited),
            GlobalApplication.getContext().getResources().getString(R.string.one_class),
            GlobalApplication.getContext().getResources().getString(R.string.two_class),
            GlobalApplication.getContext().getResources().getString(R.string.three_class)};
    //科目
    private static String[] subjectFilters = new String[]{GlobalApplication.getContext().getResources().getString(R.string.ten_unlimited),
            GlobalApplication.getContext().getResources().getString(R.string.eleven_chinese),
            GlobalApplication.getContext().getResources().getString(R.string.twelve_english),
            GlobalApplication.getContext().getResources().getString(R.string.thirteen_math)};
    //分数
    private static String[] scoreFilters = new String[]{GlobalApplication.getContext().getResources().getString(R.string.twenty_unlimited),
            GlobalApplication.getContext().getResources().getString(R.string.twenty_one),
            "22:0-100"};
    /**
     * The literal entries "31:0-10" and "32:11-20" hold the code before the colon and the range
     * after it.
     */
    private static String[] rangeFilters = new String[]{GlobalApplication.getContext().getResources().getString(R.string.thirty_unlimited),
            "31:0-10",
            "32:11-20"};

    /**
     * Converts a day label into its code through a map rebuilt from dayLabels on every call. For
     * example, "后天" returns "2".
     */
    public static String dayCodeOf(String dayTitle) {
        StringBuffer code = new StringBuffer();
        HashMap<String, String> projectsCodes = new HashMap<String, String>();
        for (int i = 0; i < dayLabels.length; i++) {
            if (!TextUtils.isEmpty(dayLabels[i])) {
                // Every non-empty entry needs a comma; otherwise strs[1] does not exist and the
                // split fails with an index exception.
                String[] strs = dayLabels[i].split(",");
                // The map is keyed by label, with the code as its value, so this is a reverse
                // lookup.
                projectsCodes.put(strs[1], strs[0]);
            }
        }
        // An unknown title makes get return null, and StringBuffer.append writes that as the
        // four-letter text "null" instead of returning an empty string.
        code.append(projectsCodes.get(dayTitle));
        return code.toString();
    }

    /**
     * Maps each subject code to its name using a code-to-name map built from subjectCodes. The
     * result has the same size and order as the input, and an unknown code adds a null element at
     * its position.
     */
    public static ArrayList<String> subjectNamesOf(String[] subjects) {
        ArrayList<String> subs = new ArrayList<String>();
        HashMap<String, String> subjectsCodes = new HashMap<String, String>();
        for (int i = 0; i < subjectCodes.length; i++) {
            if (!TextUtils.isEmpty(subjectCodes[i])) {
                String[] strs = subjectCodes[i].split(":");
                subjectsCodes.put(strs[0], strs[1]);
            }
        }
        for (int i = 0; i < subjects.length; i++) {
            subs.add(subjectsCodes.get(subjects[i]));
        }
        return subs;
    }

    /**
     * Builds four groups in a fixed order: school stages with type "1", grades with type "2",
     * subjects with type "3" and degrees with type "4". Each group is filled by calling its loader
     * with 0, which takes the whole array, and each is marked as shown.
     */
    public static List<CourseTypeBeans> buildCourseTypeGroups() {
        List<CourseTypeBeans> groups = new ArrayList<CourseTypeBeans>();

        List<CourseTypeBean> typeGroup = loadSchoolStages(0);
        CourseTypeBeans group = new CourseTypeBeans();
        group.setTypeBeans(typeGroup);
        group.setType("1");
        group.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.project_type));
        group.setIsshow(true);
        groups.add(group);

        List<CourseTypeBean> classGroup = loadGrades(0);

        CourseTypeBeans classcode = new CourseTypeBeans();
        classcode.setTypeBeans(classGroup);
        classcode.setType("2");
        classcode.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.classes));
        classcode.setIsshow(true);
        groups.add(classcode);


        List<CourseTypeBean> projectGroup = loadSubjects(0);
        CourseTypeBeans project = new CourseTypeBeans();
        project.setTypeBeans(projectGroup);
        project.setType("3");
        project.setIsshow(true);
        project.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.projectes_));
        groups.add(project);

        List<CourseTypeBean> educationGroup = loadDegrees(0);
        CourseTypeBeans education = new CourseTypeBeans();
        education.setTypeBeans(educationGroup);
        education.setType("4");
        education.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.education));
        education.setIsshow(true);
        groups.add(education);

        return groups;
    }

    /**
     * Turns provinceNames into beans. When num is 0 or less, the whole array is used (34 entries);
     * when it is positive, only the first num entries are used, and num must not exceed the array
     * length or indexing runs past the end. For example, num 5 yields the first five provinces.
     */
    public static List<CourseTypeBean> loadProvinces(int num) {
        courseTypeBeans = new ArrayList<CourseTypeBean>();
        int maxLength = num;
        // For a non-positive num, this replaces the requested count with the array length. A
        // positive num is used as given.
        if (num <= 0 && provinceNames.length > num) {
            maxLength = provinceNames.length;
        }
        for (int i = 0; i < maxLength; i++) {
            CourseTypeBean beans = new CourseTypeBean();
            // A blank entry still produces a bean, with empty id and name, so that bean positions
            // keep matching array positions.
            if (TextUtil.isAnyBlank(provinceNames[i]) || provinceNames[i] == null) {
                beans.setId("");
                beans.setName("");
            } else {
                // The part before the colon becomes the id and the part after it the name. An
                // entry without a colon would fail at strs[1].
                String[] strs = provinceNames[i].split(":");
                beans.setId(strs[0]);
                beans.setName(strs[1]);
            }
            courseTypeBeans.add(beans);
        }
        return courseTypeBeans;
    }

    /**
     * Builds a selectable grade list that starts with an "ignore" entry labelled as unlimited,
     * which is enabled only when year is 0. The gradeBand parameter hides the static field of the
     * same name. For example, gradeBand 0 and year 2 yield four flags: ignore disabled, first
     * grade disabled, second grade enabled and third grade disabled.
     */
    public static List<ScheduleFlags> buildGradeOptions(int gradeBand, int year){
        List<ScheduleFlags> gradeOptions = new ArrayList<ScheduleFlags>();
        ScheduleFlags all = new ScheduleFlags();
        if (year == 0) {
            all.setEnabled(true);
        } else {
            all.setEnabled(false);
        }
        all.setValue("ignore");
        all.setRemark(GlobalApplication.getContext().getResources().getString(R.string.unlimited));
        gradeOptions.add(all);
        int maxNum = gradeNames.length;
        // A gradeBand of 0 limits the list to the first three grade entries; any other value
        // offers all nine.
        if (gradeBand == 0) {
            maxNum = 3;
        }
        for (int i = 0; i < maxNum; i++) {
            // Empty entries are skipped here, unlike in the load methods, so the list can be
            // shorter and later positions then no longer line up with array indexes.
            if (!TextUtils.isEmpty(gradeNames[i])) {
                String[] strs = gradeNames[i].split(":");
                ScheduleFlags typeBean = new ScheduleFlags();
                // Selection compares year with the one-based position in gradeNames, not with the
                // code stored in the entry.
                if (year == i + 1) {
                    typeBean.setEnabled(true);
                } else {
                    typeBean.setEnabled(false);
                }
                typeBean.setValue(strs[0]);
                typeBean.setRemark(strs[1]);
                gradeOptions.add(typeBean);
            }
        }
        return gradeOptions;
    }

    /**
     * Returns the name for one subject code, using the same code-to-name map as subjectNamesOf. An
     * unknown code returns the text "null".
     */
    public static String subjectNameOf(String subject) {
        StringBuffer code = new StringBuffer();
        HashMap<String, String> subjectsCodes = new HashMap<String, String>();
        for (int i = 0; i < subjectCodes.length; i++) {
            if (!TextUtils.isEmpty(subjectCodes[i])) {
                String[] strs = subjectCodes[i].split(":");
                subjectsCodes.put(strs[0], strs[1]);
            }
        }
        code.append(subjectsCodes.get(subject));
        return code.toString();
    }

    /**
     * Maps grade codes to names using gradeNamesWithAll, so code "10" is also recognised. Only the
     * part of each input before its first colon is used as the key, which means both "3" and
     * "3:anything" find the same entry. Unknown codes add null elements.
     */
    public static ArrayList<String> gradeNamesOf(String[] grades) {
        ArrayList<String> gras = new ArrayList<String>();
        HashMap<String, String> gradeCodes = new HashMap<String, String>();
        for (int i = 0; i < gradeNamesWithAll.length; i++) {
            if (!TextUtils.isEmpty(gradeNamesWithAll[i])) {
                String[] strs = gradeNamesWithAll[i].split(":");
                gradeCodes.put(strs[0], strs[1]);
            }
        }
        for (int i = 0; i < grades.length; i++) {
            gras.add(gradeCodes.get(grades[i].split(":")[0]));
        }
        return gras;
    }

    /**
     * Builds three groups: school stages with type "1", subjects with type "3" and provinces with
     * type "4". The first two share the same project_type headline. Type "4" holds provinces here
     * but degrees in buildCourseTypeGroups, so a type code names the slot, not a fixed kind of
     * content.
     */
    public static List<CourseTypeBeans> buildSubjectGroups() {
        List<CourseTypeBeans> groups = new ArrayList<CourseTypeBeans>();

        List<CourseTypeBean> typeGroup = loadSchoolStages(0);
        CourseTypeBeans group = new CourseTypeBeans();
        group.setTypeBeans(typeGroup);
        group.setType("1");
        group.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.project_type));
        group.setIsshow(true);
        groups.add(group);

        List<CourseTypeBean> projectGroup = loadSubjects(0);
        CourseTypeBeans project = new CourseTypeBeans();
        project.setTypeBeans(projectGroup);
        project.setType("3");
        project.setIsshow(true);
        project.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.project_type));
        groups.add(project);

        List<CourseTypeBean> schoolGroup = loadProvinces(0);
        CourseTypeBeans school = new CourseTypeBeans();
        school.setTypeBeans(schoolGroup);
        school.setType("4");
        school.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.school_));
        school.setIsshow(true);
        groups.add(school);

        return groups;
    }

    /**
     * Same pattern as loadProvinces, over the six schoolLeve entries: num 0 or less takes all of
     * them, a positive num takes a prefix, and blank entries become empty beans.
     */
    public static List<CourseTypeBean> loadSchoolStages(int num) {
        courseTypeBeans = new ArrayList<CourseTypeBean>();
        int maxLength = num;
        if (num <= 0 && schoolLeve.length > num) {
            maxLength = schoolLeve.length;
        }
        for (int i = 0; i < maxLength; i++) {
            CourseTypeBean beans = new CourseTypeBean();
            if (TextUtil.isAnyBlank(schoolLeve[i]) || schoolLeve[i] == null) {
                beans.setId("");
                beans.setName("");
            } else {
                String[] strs = schoolLeve[i].split(":");
                beans.setId(strs[0]);
                beans.setName(strs[1]);
            }
            courseTypeBeans.add(beans);
        }
        return courseTypeBeans;
    }

    /**
     * Works like buildGradeOptions, but over subjectCodes. The first "ignore" flag is enabled when
     * subjectCode is 0, and otherwise the entry at one-based position subjectCode is enabled. For
     * example, gradeBand 1 and subjectCode 0 yield twelve flags, with only the first enabled.
     */
    public static List<ScheduleFlags> buildSubjectOptions(int gradeBand, int subjectCode) {
        List<ScheduleFlags> subjectOptions = new ArrayList<ScheduleFlags>();
        ScheduleFlags all = new ScheduleFlags();
        if (subjectCode == 0) {
            all.setEnabled(true);
        } else {
            all.setEnabled(false);
        }
        all.setValue("ignore");
        all.setRemark(GlobalApplication.getContext().getResources().getString(R.string.unlimited));
        subjectOptions.add(all);
        int maxNum = subjectCodes.length;
        // A gradeBand of 0 limits the choices to the first three subject entries.
        if (gradeBand == 0) {
            maxNum = 3;
        }
        for (int i = 0; i < maxNum; i++) {
            if (!TextUtils.isEmpty(subjectCodes[i])) {
                String[] strs = subjectCodes[i].split(":");
                ScheduleFlags typeBean = new ScheduleFlags();
                if (subjectCode == i + 1) {
                    typeBean.setEnabled(true);
                } else {
                    typeBean.setEnabled(false);
                }
                typeBean.setValue(strs[0]);
                typeBean.setRemark(strs[1]);
                subjectOptions.add(typeBean);
            }
        }
        return subjectOptions;
    }

    /**
     * 返回年级名字
     */
    public static String gradeNameOf(String gradeLevel) {
        // An empty or null grade code returns "". Otherwise the code is looked up in a
        // code-to-name map built from gradeNames, and an unknown code returns the text "null".
        if (TextUtils.isEmpty(gradeLevel)) {
            return "";
        } else {
            StringBuffer code = new StringBuffer();
            HashMap<String, String> gradeCodes = new HashMap<String, String>();
            for (int i = 0; i < gradeNames.length; i++) {
                if (!TextUtils.isEmpty(gradeNames[i])) {
                    String[] strs = gradeNames[i].split(":");
                    gradeCodes.put(strs[0], strs[1]);
                }
            }
            code.append(gradeCodes.get(gradeLevel));
            return code.toString();
        }
    }

    /**
     * Like gradeNamesOf, but it maps from gradeNames, without the "10" entry, and uses each whole
     * input string as the key. So "10" or a "code:name" input yields a null element.
     */
    public static ArrayList<String> gradeNamesFor(String[] grades) {
        ArrayList<String> gras = new ArrayList<String>();
        HashMap<String, String> gradeCodes = new HashMap<String, String>();
        for (int i = 0; i < gradeNames.length; i++) {
            if (!TextUtils.isEmpty(gradeNames[i])) {
                String[] strs = gradeNames[i].split(":");
                gradeCodes.put(strs[0], strs[1]);
            }
        }
        for (int i = 0; i < grades.length; i++) {
            gras.add(gradeCodes.get(grades[i]));
        }
        return gras;
    }

    /**
     * Builds the same first three groups as buildCourseTypeGroups, with the project_types headline
     * on the first one and no degrees group.
     */
    public static List<CourseTypeBeans> buildTypeGroupsWithProjects() {
        List<CourseTypeBeans> groups = new ArrayList<CourseTypeBeans>();

        List<CourseTypeBean> typeGroup = loadSchoolStages(0);
        CourseTypeBeans group = new CourseTypeBeans();
        group.setTypeBeans(typeGroup);
        group.setType("1");
        group.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.project_types));
        group.setIsshow(true);
        groups.add(group);

        List<CourseTypeBean> classGroup = loadGrades(0);

        CourseTypeBeans classcode = new CourseTypeBeans();
        classcode.setTypeBeans(classGroup);
        classcode.setType("2");
        classcode.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.classes));
        classcode.setIsshow(true);
        groups.add(classcode);


        List<CourseTypeBean> projectGroup = loadSubjects(0);
        CourseTypeBeans project = new CourseTypeBeans();
        project.setTypeBeans(projectGroup);
        project.setType("3");
        project.setIsshow(true);
        project.setHeadline(GlobalApplication.getContext().getResources().getString(R.string.projectes_));
        groups.add(project);
        return groups;
    }

    /**
     * Same pattern as loadProvinces, over the nine gradeNames entries. The bean ids are the codes
     * that gradeNameOf and gradeNamesFor accept.
     */
    public static List<CourseTypeBean> loadGrades(int num) {
        courseTypeBeans = new ArrayList<CourseTypeBean>();
        int maxLength = num;
        if (num <= 0 && gradeNames.length > num) {
            maxLength = gradeNames.length;
        }
        for (int i = 0; i < maxLength; i++) {
            CourseTypeBean beans = new CourseTypeBean();
            if (TextUtil.isAnyBlank(gradeNames[i]) || gradeNames[i] == null) {
                beans.setId("");
                beans.setName("");
            } else {
                String[] strs = gradeNames[i].split(":");
                beans.setId(strs[0]);
                beans.setName(strs[1]);
            }
            courseTypeBeans.add(beans);
        }
        return courseTypeBeans;
    }

    /**
     * @return
     * @Description 返回学段名
     */
    public static String stageLabelOf(String gradeLevel) {
        // A blank or null input returns "". Otherwise the input must be a non-negative decimal
        // integer, or parseInt and the array access fail. Values from 0 to 6 index gradeBand, so
        // "3" returns gradeBand[3], while "7" or larger returns "".
        if (TextUtil.isAnyBlank(gradeLevel) || gradeLevel == null) {
            return "";
        } else {
            if (Integer.parseInt(gradeLevel) < gradeBand.length) {
                return gradeBand[Integer.parseInt(gradeLevel)];
            } else {
                return "";
            }
        }
    }

    /**
     * Same pattern as loadProvinces, over the eleven subjectCodes entries. num 0 or less returns
     * all of them.
     */
    public static List<CourseTypeBean> loadSubjects(int num) {
        courseTypeBeans = new ArrayList<CourseTypeBean>();
        int maxLength = num;
        if (num <= 0 && subjectCodes.length > num) {
            maxLength = subjectCodes.length;
        }
        for (int i = 0; i < maxLength; i++) {
            CourseTypeBean beans = new CourseTypeBean();
            if (TextUtil.isAnyBlank(subjectCodes[i]) || subjectCodes[i] == null) {
                beans.setId("");
                beans.setName("");
            } else {
                String[] strs = subjectCodes[i].split(":");
                beans.setId(strs[0]);
                beans.setName(strs[1]);
            }
            courseTypeBeans.add(beans);
        }
        return courseTypeBeans;
    }

    /**
     * The reverse of gradeNameOf: the map is keyed by name, with the code as its value. If two
     * entries share a name, the later one wins, because HashMap.put overwrites the earlier value.
     * An unknown name returns the text "null".
     */
    public static String gradeCodeOf(String grade) {
        StringBuffer code = new StringBuffer();
        HashMap<String, String> gradeCodes = new HashMap<String, String>();
        for (int i = 0; i < gradeNames.length; i++) {
            if (!TextUtils.isEmpty(gradeNames[i])) {
                String[] strs = gradeNames[i].split(":");
                gradeCodes.put(strs[1], strs[0]);
            }
        }
        code.append(gradeCodes.get(grade));
        return code.toString();
    }

    /**
     * Same pattern as loadProvinces, over the four academicLevels entries.
     */
    public static List<CourseTypeBean> loadDegrees(int num) {
        courseTypeBeans = new ArrayList<CourseTypeBean>();
        int maxLength = num;
        if (num <= 0 && academicLevels.length > num) {
            maxLength = academicLevels.length;
        }
        for (int i = 0; i < maxLength; i++) {
            CourseTypeBean beans = new CourseTypeBean();
            if (TextUtil.isAnyBlank(academicLevels[i]) || academicLevels[i] == null) {
                beans.setId("");
                beans.setName("");
            } else {
                String[] strs = academicLevels[i].split(":");
                beans.setId(strs[0]);
                beans.setName(strs[1]);
            }
            courseTypeBeans.add(beans);
        }
        return courseTypeBeans;
    }

    /**
     * The reverse of subjectNameOf: it returns the code for a subject name. An unknown name
     * returns the text "null", and a repeated name keeps the code of its last entry.
     */
    public static String subjectCodeOf(String subject) {
        StringBuffer code = new StringBuffer();
        HashMap<String, String> subjectsCodes = new HashMap<String, String>();
        for (int i = 0; i < subjectCodes.length; i++) {
            if (!TextUtils.isEmpty(subjectCodes[i])) {
                String[] strs = subjectCodes[i].split(":");
                subjectsCodes.put(strs[1], strs[0]);
            }
        }
        code.append(subjectsCodes.get(subject));
        return code.toString();
    }

}
