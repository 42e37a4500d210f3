/*
 * Shows a school's courses with three filter tabs and paged loading. initView sets the layout,
 * initData wires the tabs, the refresh list and the adapter, and initListener creates the
 * presenter and requests page 1. The presenter later calls showCourses for page 1 and
 * appendCourses for later pages. pageIndex and courseMode are shared state: tab clicks and refresh
 * reset pageIndex to 1, load-more increments it, and every request sends both with the school id
 * read from the launching intent.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TeacherCourseBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolCourseActivity extends BaseActivity implements CourseListView
{
    private SchoolCourseAdapter   adapter;
    private TextView              allTab;
    private View[]                tabLines;
    private SchoolCoursePresenter callbackPresenter;
    /**
     * Holds the last list passed to showCourses; it is still null when the adapter is built in
     * initData.
     */
    private List                  courseList;
    private View                  firstLine;
    private View                  forthLine;
    private TextView              oneToOneTab;
    private RefreshListView       listView;
    private ImageService          imageLoader;
    private String                schoolId;
    private View                  secondLine;
    private View                  thirdLine;
    private TextView              tvCompanyPractice;
    private TextView[]            tabTexts;
    /**
     * Page number of the latest request, sent as a string. A value of 1 makes the response replace
     * the list instead of extending it.
     */
    private int                   pageIndex  = 1;
    /**
     * Course mode sent with every request: "ignore" for the All tab, otherwise a value set in
     * selectTab.
     */
    private String                courseMode = "ignore";

    /**
     * Binds TeacherCourseBean rows. A click opens course details; the row then shows the image,
     * title, a uni, grade and major line, teacher and hours, price, buyer count and up to five
     * buyer avatars.
     */
    private class SchoolCourseAdapter extends BaseListAdapter<TeacherCourseBean>
    {
        public SchoolCourseAdapter(Context context, List<TeacherCourseBean> list, int layoutId)
        {
            super(context, list, layoutId);
        }

        @Override
        public void bindView(int position, ViewHolder holder, final TeacherCourseBean course)
        {
            holder.getItemView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(SchoolCourseActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    SchoolCourseActivity.this.startActivity(intent);
                }
            });
            String imgUrl = course.getImgUrl();
            ImageView imageView = holder.findView(R.id.iv_img);
            // An empty image id falls back to the bundled default_image. Otherwise the URL is
            // built with the id as the imgId parameter.
            if (!TextUtils.isEmpty(imgUrl))
            {
                Map<String, String> map = new HashMap<>();
                map.put("imgId", imgUrl);
                SchoolCourseActivity.this.imageLoader.display(imageView, ApiRequestHelper.buildRequestUrl("", map));
            }
            else
            {
                imageView.setImageResource(R.drawable.default_image);
            }
            String title = course.getTitle();
            holder.setText(R.id.tv_title, !TextUtils.isEmpty(title) ? "" + title : "");
            String content = "";
            String uni = course.getUni();
            String grade = course.getGrade();
            String major = course.getMajor();
            // A uni value of "-1" is shown as the label for "0", and any other non-empty uni is
            // looked up as itself. Each piece is followed by two spaces. For example, uni "-1",
            // grade "G" and major "M" give the label for "0", then G, then M, each followed by two
            // spaces.
            if (!TextUtils.isEmpty(uni) && "-1".equals(uni))
                content = EducationDataUtils.stageLabelOf("0") + "  ";
            if (!TextUtils.isEmpty(uni) && !"-1".equals(uni))
                content = content + EducationDataUtils.stageLabelOf(uni) + "  ";
            if (!TextUtils.isEmpty(grade))
                content = content + grade + "  ";
            holder.setText(R.id.tv_content, !TextUtils.isEmpty(major) ? content + major + "  " : content);
            String nameAndTime = "";
            String name = course.getName();
            String time = course.getTime();
            if (!TextUtils.isEmpty(name))
                nameAndTime = name + "  ";
            if (!TextUtils.isEmpty(time))
            {
                // Integer division truncates, so a duration of "150" gives 2. A non-numeric
                // duration makes parseInt throw NumberFormatException while binding.
                String count = "" + Integer.parseInt(time) / 60;
                nameAndTime = nameAndTime + SchoolCourseActivity.this.getResources().getString(R.string.common) + count
                        + SchoolCourseActivity.this.getResources().getString(R.string.time_);
            }
            holder.setText(R.id.tv_name, nameAndTime);
            String balance = course.getBalance();
            TextView balanceView = holder.findView(R.id.tv_balance);
            if (!TextUtils.isEmpty(balance))
            {
                // The price is divided by 100 with integer division, so "2599" shows 25 followed
                // by the rmb text. Non-numeric text throws here, as with the duration.
                balanceView.setText("" + Integer.parseInt(balance) / 100
                        + SchoolCourseActivity.this.getResources().getString(R.string.rmb));
            }
            else
            {
                balanceView.setText(SchoolCourseActivity.this.getResources().getString(R.string.no_price));
            }
            String buyCount = course.getBuyCount();
            if (!TextUtils.isEmpty(buyCount))
                holder.setText(R.id.tv_buy_count, buyCount + SchoolCourseActivity.this.getResources().getString(R.string.person_purchase));
            else
                holder.setText(R.id.tv_buy_count, SchoolCourseActivity.this.getResources().getString(R.string.zero_person_purchase));
            // Five fixed avatar slots; loadAvatars fills them by index from the comma-separated id
            // list.
            UserHeadImage[] avatarImages = new UserHeadImage[5];
            avatarImages[0] = ((UserHeadImage) holder.findView(R.id.iv_avater_first));
            avatarImages[1] = ((UserHeadImage) holder.findView(R.id.iv_avater_second));
            avatarImages[2] = ((UserHeadImage) holder.findView(R.id.iv_avater_third));
            avatarImages[3] = ((UserHeadImage) holder.findView(R.id.iv_avater_forth));
            avatarImages[4] = ((UserHeadImage) holder.findView(R.id.iv_avater_fifth));
            View divider = holder.findView(R.id.divider);
            LinearLayout bottomLayout = holder.findView(R.id.lay_bottom);
            String avaterUrls = course.getAvaterUrls();
            // The requester builds this string as ids each followed by a comma, e.g. "a,b,". split
            // drops the trailing empty piece, leaving two ids. With no ids, the avatar row and the
            // divider are hidden (8 is View.GONE, 0 is View.VISIBLE).
            if (!TextUtils.isEmpty(avaterUrls))
            {
                bottomLayout.setVisibility(0);
                divider.setVisibility(0);
                SchoolCourseActivity.this.loadAvatars(avatarImages, avaterUrls.trim().split(","));
            }
            else
            {
                bottomLayout.setVisibility(8);
                divider.setVisibility(8);
            }
        }
    }

    @Override
    public void appendCourses(List list)
    {
        // A null page is ignored entirely. Otherwise the items are added and the footer state
        // follows the page size: 7 items marks no more data, while 10 re-enables loading.
        if (list != null)
        {
            this.adapter.addItems(list);
            // a short page means there is nothing more to load
            if (list.size() < 10)
                this.listView.setNoMoreData();
            else
                this.listView.resetFooter();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData()
    {
        // schoolId comes from the launching intent and is sent as the orgId parameter of every
        // course request.
        this.schoolId = getIntent().getStringExtra("schoolId");
        setupTitleBar();
        this.allTab = ((TextView) findViewById(R.id.tv_all));
        this.allTab.setOnClickListener(this);
        this.oneToOneTab = ((TextView) findViewById(R.id.tv_onetoone));
        this.oneToOneTab.setOnClickListener(this);
        this.tvCompanyPractice = ((TextView) findViewById(R.id.tv_company));
        this.tvCompanyPractice.setOnClickListener(this);
        // selectTab indexes the tab text and underline arrays together, so both must keep the
        // order all, one-to-one, company.
        this.tabTexts = new TextView[] { this.allTab, this.oneToOneTab, this.tvCompanyPractice };
        this.firstLine = findViewById(R.id.first);
        this.secondLine = findViewById(R.id.second);
        this.thirdLine = findViewById(R.id.third);
        this.forthLine = findViewById(R.id.forth);
        this.tabLines = new View[] { this.firstLine, this.secondLine, this.thirdLine };
        this.listView = ((RefreshListView) findViewById(R.id.refresh_listview));
        this.listView.setEnabledModes(false, true);
        this.listView.setOnRefreshListener(new RefreshListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }

            @Override
            public void onRefresh()
            {
                // Refresh goes back to page 1, so the response replaces the list through
                // showCourses.
                SchoolCourseActivity.this.pageIndex = 1;
                SchoolCourseActivity.this.callbackPresenter.requestCourses("" + SchoolCourseActivity.this.pageIndex, SchoolCourseActivity.this.schoolId, SchoolCourseActivity.this.courseMode);
                // finishRefresh is called as soon as the request is issued, not when its response
                // arrives.
                SchoolCourseActivity.this.listView.finishRefresh();
            }

            @Override
            public void onLoadMore()
            {
                // Load-more advances the page, so the response is appended through appendCourses.
                SchoolCourseActivity.this.pageIndex++;
                SchoolCourseActivity.this.callbackPresenter.requestCourses("" + SchoolCourseActivity.this.pageIndex, SchoolCourseActivity.this.schoolId, SchoolCourseActivity.this.courseMode);
                SchoolCourseActivity.this.listView.finishRefresh();
            }
        });
        // The adapter starts from courseList, which is still null here; showCourses later fills it
        // through setItems.
        this.adapter = new SchoolCourseAdapter(getApplicationContext(), this.courseList, R.layout.item_schoolcourse);
        this.listView.setAdapter(this.adapter);
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        // The empty-state view is added over the whole content (-1 is MATCH_PARENT), and the list
        // shows it while the adapter has no items.
        addContentView(emptyView, new ViewGroup.LayoutParams(-1, -1));
        this.listView.setEmptyView(emptyView);
        this.imageLoader = ImageManager.getInstance();
    }

    @Override
    public void initListener()
    {
        // initData must already have run, since schoolId, the list and the adapter are set there.
        // The tab and refresh handlers also depend on callbackPresenter, which is only assigned
        // here.
        this.callbackPresenter = new SchoolCoursePresenter(this, this);
        this.callbackPresenter.requestCourses("" + this.pageIndex, this.schoolId, this.courseMode);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_teachercourse);
    }

    /**
     * Shows one avatar slot per id, in order. An empty id shows the img_def_user drawable, and any
     * other id loads the URL built with it as imgId. The slot array has five entries, so the id
     * list must not exceed five. Slots beyond the id count keep their previous state.
     */
    public void loadAvatars(UserHeadImage[] images, String[] avatarIds)
    {
        for (int i = 0; i < avatarIds.length; i++)
            if (avatarIds.length > 0)
            {
                if ("".equals(avatarIds[i]))
                {
                    images[i].setVisibility(0);
                    images[i].setImageResource(R.drawable.img_def_user);
                }
                else
                {
                    images[i].setVisibility(0);
                    Map<String, String> map = new HashMap<>();
                    map.put("imgId", avatarIds[i]);
                    this.imageLoader.display(images[i], ApiRequestHelper.buildRequestUrl("", map));
                }
            }
            else
                images[i].setVisibility(8);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_all:
                selectTab(0);
                break;
            case R.id.tv_onetoone:
                selectTab(1);
                trackFunction("430004:点击学校本校课程一对一");
                break;
            case R.id.tv_company:
                // The company tab passes 3, not 2. selectTab still styles the last tab through its
                // middle branch and sends courseMode "2".
                selectTab(3);
                trackFunction("430006:点击学校本校课程陪读");
                break;
            case R.id.btn_new_back:
                finish();
                break;
            case R.id.btn_right:
            {
                // Builds one intent asking MainActivity to switch page (action "change", page "3",
                // tab "tab_4"). The intent is both broadcast and used to start the activity, and
                // then this screen closes.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction("change");
                intent.putExtra("page", "3");
                intent.putExtra("tab", "tab_4");
                sendBroadcast(intent);
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Restyles the tabs, sets courseMode and reloads from page 1. For example, tab 0 sends
     * "ignore", tab 1 sends "0" and tab 3 sends "2". The arrays hold three entries, so tab 3
     * matches no index directly and the last entry takes the middle branch.
     */
    public void selectTab(int tab)
    {
        for (int i = 0; i < this.tabTexts.length; i++)
            if (i == tab)
            {
                this.tabTexts[i].setTextColor(Color.parseColor(""));
                this.tabLines[i].setBackgroundColor(Color.parseColor(""));
            }
            else if ((tab == 3) && (i == this.tabTexts.length - 1))
            {
                this.tabTexts[i].setTextColor(Color.parseColor(""));
                this.tabLines[i].setBackgroundColor(Color.parseColor(""));
            }
            else
            {
                this.tabTexts[i].setTextColor(Color.parseColor(""));
                this.tabLines[i].setBackgroundColor(Color.parseColor(""));
            }
        // tab 0 shows every course mode, other tabs filter by (tab - 1)
        if (tab == 0)
            this.courseMode = "ignore";
        else
            this.courseMode = ("" + (tab - 1));
        // The footer is reset so a no-more-data state left by the previous filter does not block
        // load-more for the new one. pageIndex returns to 1 before the request, so the response
        // replaces the list.
        this.listView.resetFooter();
        this.pageIndex = 1;
        this.callbackPresenter.requestCourses("" + this.pageIndex, this.schoolId, this.courseMode);
        this.listView.resetFooter();
    }

    public void setupTitleBar()
    {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.school_course));
        TopBarHelper.bind((Activity) this).setViewVisibility(R.id.rl_right, 8);
    }

    @Override
    public void showCourses(List list)
    {
        // The adapter is cleared first, so an empty or null page leaves the list empty and the
        // empty view appears.
        this.courseList = list;
        this.adapter.clearItems();
        if (!TextUtil.isListEmpty(list))
            this.adapter.setItems(list);
        this.adapter.notifyDataSetChanged();
    }
}
