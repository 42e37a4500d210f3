/*
 * Drives a shared top bar through one process-wide helper: bind records either an Activity or a
 * root View as the lookup target, and every setter then finds its widget by id in that target,
 * checking the Activity first. Binding clears the other target and hides the image area, right
 * button and badge, so each screen starts with those extras hidden and turns on only what it sets.
 * Most setters skip silently when the widget is absent from the bound layout, and several also
 * make their widget visible as a side effect. The target is static, so every caller acts on
 * whichever screen was bound last until release drops it.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.AppResources;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.view.customview.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters are instance methods but read only the static target, so any reference returned by
 * an earlier bind acts on the latest binding, not on the screen it was obtained for.
 */
public class TopBarHelper {

    /**
     * Created lazily by either bind overload and never cleared; it carries no state of its own.
     */
    private static TopBarHelper instance;
    /**
     * Set only by bind(Activity); when non-null, every lookup goes through Activity.findViewById
     * and rootView is ignored.
     */
    private static Activity activity;
    /**
     * Set only by bind(View). If both this and activity are null, as before the first bind or
     * after release, each lookup dereferences null and throws NullPointerException.
     */
    private static View rootView;
    private static List<Long> pendingIds;

    /**
     * Targets an Activity's content hierarchy; rootView is cleared so a view kept from an earlier
     * bind(View) is no longer referenced.
     */
    public static TopBarHelper bind(Activity activity) {
        if (instance == null) {
            instance = new TopBarHelper();
        }
        if (pendingIds == null) {
            pendingIds = new ArrayList<Long>();
        }
        TopBarHelper.activity = activity;
        TopBarHelper.rootView = null;
        // Runs after the target is set so the extras are hidden in the new layout; callers must
        // re-show what they need after binding.
        hideExtras();
        return instance;
    }

    /**
     * Targets a view tree instead of an Activity; activity must be cleared because lookups check
     * it first and would otherwise keep resolving ids in the previously bound Activity.
     */
    public static TopBarHelper bind(View rootView) {
        if (instance == null) {
            instance = new TopBarHelper();
        }
        if (pendingIds == null) {
            pendingIds = new ArrayList<Long>();
        }
        TopBarHelper.rootView = rootView;
        TopBarHelper.activity = null;
        hideExtras();
        return instance;
    }

    /**
     * Shows the hint button and makes a long press on it toast the package version code followed
     * by the "appId" meta-data value.
     */
    public static void showVersionHint() {
        Button btnHint = null;
        if (activity != null) {
            btnHint = (Button) activity.findViewById(AppResources.Id.btn_hint);
        } else {
            btnHint = (Button) rootView.findViewById(AppResources.Id.btn_hint);
        }

        if (btnHint != null) {
            btnHint.setVisibility(View.VISIBLE);
            btnHint.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        // GET_META_DATA is needed for info.metaData to be filled; if the manifest
                        // has no meta-data, metaData is null and the resulting
                        // NullPointerException lands in the catch below, so no toast appears.
                        ApplicationInfo info = EduApplication.getContext().getPackageManager().getApplicationInfo(EduApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
                        String appId = info.metaData.getString("appId");
                        int versioncode = EduApplication.getContext().getPackageManager().getPackageInfo(EduApplication.getContext().getPackageName(), 0).versionCode;
                        Toast.makeText(EduApplication.getContext(), EduApplication.getContext().getResources().getString(AppResources.String.app_version) + versioncode + EduApplication.getContext().getResources().getString(AppResources.String.envir) + appId, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed, so the view's own handling
                    // of the gesture still runs.
                    return false;
                }
            });
        }
    }

    /**
     * Called from both bind overloads; each of the three widgets is looked up independently and
     * skipped when the bound layout lacks it.
     */
    public static void hideExtras() {
        LinearLayout imgLayout = null;
        Button rightBtn = null;
        BadgeView shoppingNum = null;

        if (activity != null) {
            imgLayout = (LinearLayout) activity.findViewById(AppResources.Id.layout_img);
        } else {
            imgLayout = (LinearLayout) rootView.findViewById(AppResources.Id.layout_img);
        }
        if (imgLayout != null) {
            imgLayout.setVisibility(View.GONE);
        }

        if (activity != null) {
            rightBtn = (Button) activity.findViewById(AppResources.Id.btn_right);
        } else {
            rightBtn = (Button) rootView.findViewById(AppResources.Id.btn_right);
        }
        if (rightBtn != null) {
            rightBtn.setVisibility(View.GONE);
        }

        if (activity != null) {
            shoppingNum = (BadgeView) activity.findViewById(AppResources.Id.shopping_num);
        } else {
            shoppingNum = (BadgeView) rootView.findViewById(AppResources.Id.shopping_num);
        }

        if (shoppingNum != null) {
            shoppingNum.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the Activity and view references so the static fields do not keep a finished screen
     * alive; the instance stays. Until the next bind, every setter and showVersionHint throws
     * NullPointerException.
     */
    public static void release() {
        if (activity != null) {
            activity = null;
        }

        if (rootView != null) {
            rootView = null;
        }
    }

    /**
     * 修改topBar标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        TextView tvTitle = null;
        if (activity != null) {
            tvTitle = (TextView) activity.findViewById(AppResources.Id.tv_avatar_title);
        } else {
            tvTitle = (TextView) rootView.findViewById(AppResources.Id.tv_avatar_title);
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
    }

    /**
     * 设置指定资源的可见性（可以是View（即Layout），也可以是控件）
     *
     * @param resId
     * @param visibility
     */
    public void setViewVisibility(int resId, int visibility) {
        // Unlike the other setters this has no null check, so resId must name a view in the bound
        // tree; otherwise findViewById returns null and the call throws NullPointerException.
        if (activity != null) {
            activity.findViewById(resId).setVisibility(visibility);
        } else {
            rootView.findViewById(resId).setVisibility(visibility);
        }
    }

    /**
     * 设置返回按钮背景和大小
     *
     * @param drawableId
     * @param wid
     * @param hig
     */
    public void setBackButtonLayout(int drawableId, int wid, int hig) {
        Button btnBack = null;
        if (activity != null) {
            btnBack = (Button) activity.findViewById(AppResources.Id.btn_new_back);
        } else {
            btnBack = (Button) rootView.findViewById(AppResources.Id.btn_new_back);
        }
        if (btnBack != null) {
            // The cast requires the back button's parent to be a LinearLayout, otherwise this
            // throws ClassCastException; wid and hig are applied as raw pixel sizes.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
            params.width = wid;
            params.height = hig;
            // getDimension returns pixels as a float and the cast truncates, so 30.75 becomes 30;
            // this overwrites any left margin set in the layout file.
            params.leftMargin = (int) (btnBack.getResources().getDimension(AppResources.Dimen.DIMEN_30PX));//用于左移按钮位置
            btnBack.setBackgroundResource(drawableId);
            // Reassigning the params requests a new layout pass so the changed size and margin
            // take effect.
            btnBack.setLayoutParams(params);
        }
    }

    /**
     * 设置具有样式的标题栏
     *
     * @param sample
     * @param type
     */
    public void setStyledTitle(SpannableString sample, TextView.BufferType type) {
        TextView tvTitle = null;
        if (activity != null) {
            tvTitle = (TextView) activity.findViewById(AppResources.Id.tv_avatar_title);
        } else {
            tvTitle = (TextView) rootView.findViewById(AppResources.Id.tv_avatar_title);
        }
        if (tvTitle != null) {
            tvTitle.setText(sample, type);
        }

    }
    /**
     * 设置搜索框，搜索框点击事件监听器
     *
     * @param clickListner
     */
    public void setSearchClickListener(View.OnClickListener clickListner) {
        RelativeLayout layoutSearch = null;
        if (activity != null) {
            layoutSearch = (RelativeLayout) activity.findViewById(AppResources.Id.et_search);
        } else {
            layoutSearch = (RelativeLayout) rootView.findViewById(AppResources.Id.et_search);
        }
        if (layoutSearch != null) {
            // Goes through setSearchVisibility, which repeats the lookup, so the search box is
            // shown before its listener is attached.
            setSearchVisibility(View.VISIBLE);
            layoutSearch.setOnClickListener(clickListner);
        }
    }

    /**
     * 设置标题栏上的标题文字
     *
     * @param title
     */
    public void setTitle(String title) {
        TextView tvTitle = null;
        if (activity != null) {
            tvTitle = (TextView) activity.findViewById(AppResources.Id.tv_avatar_title);
        } else {
            tvTitle = (TextView) rootView.findViewById(AppResources.Id.tv_avatar_title);
        }
        if (tvTitle != null) {
            // A null title leaves the TextView empty rather than failing.
            tvTitle.setText(title);
        }
    }

    /**
     * 如果标题文字已经在strings.xml里面定义过了，则通过一个String的resId设置标题文字
     *
     * @param resid
     */
    public void setTitleRes(int resid) {
        TextView tvTitle = null;
        if (activity != null) {
            tvTitle = (TextView) activity.findViewById(AppResources.Id.tv_avatar_title);
        } else {
            tvTitle = (TextView) rootView.findViewById(AppResources.Id.tv_avatar_title);
        }
        if (tvTitle != null) {
            // The id is resolved against the application context's resources, so it must be a
            // string resource; an unknown id makes getString throw Resources.NotFoundException.
            tvTitle.setText(EduApplication.getContext().getResources().getString(resid));
        }
    }

    /**
     * 设置首页图标点击事件监听器
     *
     * @param clickListener
     */
    public void setHomeIconClickListener(View.OnClickListener clickListener) {
        ImageView imgHome = null;
        if (activity != null) {
            imgHome = (ImageView) activity.findViewById(AppResources.Id.iv_home_icon);
        } else {
            imgHome = (ImageView) rootView.findViewById(AppResources.Id.iv_home_icon);
        }
        if (imgHome != null) {
            // Attaching a listener also reveals the icon, so it shows even if the layout starts it
            // hidden.
            imgHome.setVisibility(View.VISIBLE);
            imgHome.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置Badge数字
     *
     * @param text
     */
    public void setBadgeText(String text) {
        BadgeView shoppingNum = null;
        if (activity != null) {
            shoppingNum = (BadgeView) activity.findViewById(AppResources.Id.shopping_num);
        } else {
            shoppingNum = (BadgeView) rootView.findViewById(AppResources.Id.shopping_num);
        }
        if (shoppingNum != null) {
            // The badge is hidden by every bind through hideExtras, so it is made visible again
            // before the text is set.
            shoppingNum.setVisibility(View.VISIBLE);
            shoppingNum.invalidate();
            shoppingNum.setText(text);
        }
        // Sits outside the null check, so the right button is shown even when the bound layout has
        // no badge.
        setRightButtonVisibility(View.VISIBLE);
    }

    /**
     * 设置指定标题栏上的标题是否可见
     *
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        TextView tvTitle = null;
        if (activity != null) {
            tvTitle = (TextView) activity.findViewById(AppResources.Id.tv_avatar_title);
        } else {
            tvTitle = (TextView) rootView.findViewById(AppResources.Id.tv_avatar_title);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(visibility);
        }
    }

    /**
     * 显示标题栏图片区域并设置其点击监听器
     *
     * @param clickListener
     */
    public void setImageClickListener(View.OnClickListener clickListener) {
        LinearLayout imgLayout = null;
        if (activity != null) {
            imgLayout = (LinearLayout) activity.findViewById(AppResources.Id.layout_img);
        } else {
            imgLayout = (LinearLayout) rootView.findViewById(AppResources.Id.layout_img);
        }
        if (imgLayout != null) {
            // Re-shows the image area that bind hid through hideExtras before attaching the
            // listener.
            imgLayout.setVisibility(View.VISIBLE);
            imgLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置指定标题栏上的搜索框是否可见
     *
     * @param visibility
     */
    public void setSearchVisibility(int visibility) {
        RelativeLayout layoutSearch = null;
        if (activity != null) {
            layoutSearch = (RelativeLayout) activity.findViewById(AppResources.Id.et_search);
        } else {
            layoutSearch = (RelativeLayout) rootView.findViewById(AppResources.Id.et_search);
        }
        if (layoutSearch != null) {
            layoutSearch.setVisibility(visibility);
        }
    }

    /**
     * 设置指定标题栏上的按钮点击事件监听器
     *
     * @param clickListener
     */
    public void setRightButtonClickListener(View.OnClickListener clickListener) {
        Button btnRight = null;
        if (activity != null) {
            btnRight = (Button) activity.findViewById(AppResources.Id.btn_right);
        } else {
            btnRight = (Button) rootView.findViewById(AppResources.Id.btn_right);
        }
        if (btnRight != null) {
            // Shown through setRightButtonVisibility, which looks the button up again; the
            // listener replaces any earlier one on that button.
            setRightButtonVisibility(View.VISIBLE);
            btnRight.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置指定标题栏上的home图标资源
     *
     * @param drawableId
     */
    public void setHomeIconResource(int drawableId) {
        ImageView imgHome = null;
        if (activity != null) {
            imgHome = (ImageView) activity.findViewById(AppResources.Id.iv_home_icon);
        } else {
            imgHome = (ImageView) rootView.findViewById(AppResources.Id.iv_home_icon);
        }
        if (imgHome != null) {
            // Setting an image also reveals the icon, as setHomeIconClickListener does.
            imgHome.setVisibility(View.VISIBLE);
            imgHome.setImageResource(drawableId);
        }
    }

    /**
     * 设置指定标题栏右侧标题文字点击事件监听器
     *
     * @param clickListener
     */
    public void setRightTitleClickListener(View.OnClickListener clickListener) {
        TextView tvRightTitle = null;
        if (activity != null) {
            tvRightTitle = (TextView) activity.findViewById(AppResources.Id.tv_title_right);
        } else {
            tvRightTitle = (TextView) rootView.findViewById(AppResources.Id.tv_title_right);
        }
        if (tvRightTitle != null) {
            // Setting a listener, text or color on the right title always makes it visible; to
            // keep it hidden, call setRightTitleVisibility afterwards.
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置指定标题栏上按钮是否可见
     *
     * @param visibility
     */
    public void setRightButtonVisibility(int visibility) {
        Button btnRight = null;
        if (activity != null) {
            btnRight = (Button) activity.findViewById(AppResources.Id.btn_right);
        } else {
            btnRight = (Button) rootView.findViewById(AppResources.Id.btn_right);
        }
        if (btnRight != null) {
            btnRight.setVisibility(visibility);
        }
    }

    /**
     * 设置指定标题栏上按钮的背景
     *
     * @param drawable
     */
    public void setRightButtonBackground(int drawable) {
        Button btnRight = null;
        if (activity != null) {
            btnRight = (Button) activity.findViewById(AppResources.Id.btn_right);
        } else {
            btnRight = (Button) rootView.findViewById(AppResources.Id.btn_right);
        }
        if (btnRight != null) {
            // drawable is a drawable resource id; passing 0 to setBackgroundResource removes the
            // background.
            btnRight.setBackgroundResource(drawable);
        }
    }

    /**
     * 显示指定标题栏右侧图标并设置其图片资源
     *
     * @param drawableId
     */
    public void setRightImageResource(int drawableId) {
        ImageView imgRight = null;
        if (activity != null) {
            imgRight = (ImageView) activity.findViewById(AppResources.Id.img_right);
        } else {
            imgRight = (ImageView) rootView.findViewById(AppResources.Id.img_right);
        }
        if (imgRight != null) {
            // hideExtras does not touch this view, so after bind it keeps whatever visibility the
            // layout or an earlier call gave it until this reveals it.
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(drawableId);
        }
    }

    /**
     * 设置指定标题栏的背景色
     *
     * @param color
     */
    public void setTopBarColor(int color) {
        RelativeLayout topbar = null;
        if (activity != null) {
            topbar = (RelativeLayout) activity.findViewById(AppResources.Id.topbar);
        } else {
            topbar = (RelativeLayout) rootView.findViewById(AppResources.Id.topbar);
        }
        if (topbar != null) {
            // color is a packed ARGB int, not a resource id; for example 0x80000000 gives
            // half-transparent black. The cast above requires the topbar view to be a
            // RelativeLayout.
            topbar.setBackgroundColor(color);
        }
    }

    /**
     * 设置指定标题栏的返回按钮是否可见
     *
     * @param visibility
     */
    public void setBackButtonVisibility(int visibility) {
        Button btnBack = null;
        View backBtnLayout = null;
        if (activity != null) {
            backBtnLayout = activity.findViewById(AppResources.Id.btn_new_back_layout);
            btnBack = (Button) activity.findViewById(AppResources.Id.btn_new_back);
        } else {
            backBtnLayout = rootView.findViewById(AppResources.Id.btn_new_back_layout);
            btnBack = (Button) rootView.findViewById(AppResources.Id.btn_new_back);
        }
        // The button and its wrapper are looked up separately and each is updated only if found,
        // so layouts that contain just one of them still work.
        if (btnBack != null)
            btnBack.setVisibility(visibility);
        if (backBtnLayout != null)
            backBtnLayout.setVisibility(visibility);
    }

    /**
     * 设置指定标题栏上button的背景
     *
     * @param drawableId
     */
    public void setBackButtonBackground(int drawableId) {
        Button btnBack = null;
        if (activity != null) {
            btnBack = (Button) activity.findViewById(AppResources.Id.btn_new_back);
        } else {
            btnBack = (Button) rootView.findViewById(AppResources.Id.btn_new_back);
        }
        if (btnBack != null) {
            btnBack.setBackgroundResource(drawableId);
        }
    }

    /**
     * 设置指定标题栏上的 Badge 是否可见
     *
     * @param visibility
     */
    public void setBadgeVisibility(int visibility) {
        // Unlike setBadgeText, this leaves the right button's visibility unchanged.
        BadgeView shoppingNum = null;
        if (activity != null) {
            shoppingNum = (BadgeView) activity.findViewById(AppResources.Id.shopping_num);
        } else {
            shoppingNum = (BadgeView) rootView.findViewById(AppResources.Id.shopping_num);
        }
        if (shoppingNum != null) {
            shoppingNum.setVisibility(visibility);
        }
    }

    /**
     * 设置指定标题栏右侧标题文字（strings.xml预先声明）
     *
     * @param resId
     */
    public void setRightTitleText(int resId) {
        TextView tvRightTitle = null;
        if (activity != null) {
            tvRightTitle = (TextView) activity.findViewById(AppResources.Id.tv_title_right);
        } else {
            tvRightTitle = (TextView) rootView.findViewById(AppResources.Id.tv_title_right);
        }
        if (tvRightTitle != null) {
            tvRightTitle.setVisibility(View.VISIBLE);
            // resId must be a string resource in the application's resources; an unknown id throws
            // Resources.NotFoundException.
            tvRightTitle.setText(EduApplication.getContext().getResources().getString(resId));
        }
    }

    /**
     * 设置指定标题栏右侧标题颜色
     *
     * @param color
     */
    public void setRightTitleColor(int color) {
        TextView tvRightTitle = null;
        if (activity != null) {
            tvRightTitle = (TextView) activity.findViewById(AppResources.Id.tv_title_right);
        } else {
            tvRightTitle = (TextView) rootView.findViewById(AppResources.Id.tv_title_right);
        }
        if (tvRightTitle != null) {
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setTextColor(color);
        }
    }

    /**
     * 改变标题栏右侧标题文字是否可见
     *
     * @param visibility
     */
    public void setRightTitleVisibility(int visibility) {
        TextView tvRightTitle = null;
        if (activity != null) {
            tvRightTitle = (TextView) activity.findViewById(AppResources.Id.tv_title_right);
        } else {
            tvRightTitle = (TextView) rootView.findViewById(AppResources.Id.tv_title_right);
        }
        if (tvRightTitle != null) {
            tvRightTitle.setVisibility(visibility);
        }
    }

    /**
     * 设置topbar 是否可见
     *
     * @param visibility
     */
    public void setTopBarVisibility(int visibility) {
        RelativeLayout topbar = null;
        if (activity != null) {
            topbar = (RelativeLayout) activity.findViewById(AppResources.Id.topbar);
        } else {
            topbar = (RelativeLayout) rootView.findViewById(AppResources.Id.topbar);
        }
        if (topbar != null) {
            // View.GONE removes the bar from layout so content below moves up, while
            // View.INVISIBLE keeps its space.
            topbar.setVisibility(visibility);
        }
    }
}
