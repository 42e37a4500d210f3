/*
 * Lets the user pick a province, city and district on three linked wheels filled from
 * LocalDatabaseHelper, then passes the chosen ids and names to the presenter. Loading starts only
 * when the view exists and the fragment is visible, checked from both onStart and
 * setUserVisibleHint. Setting up the province wheel cascades into the city wheel and then the
 * district wheel, and each wheel's listener rebuilds the wheels below it. Every level preselects
 * the entry that matches the code list saved in UserSession, or a fixed default list when none is
 * saved. onAreaSaved stores the result and moves to the next step.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AreaBean;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.IOSWheelView;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.OnWheelItemSelectedListener;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.WheelAdapter;

import java.util.List;

/**
 * 省市区选择Fragment
 */
public class LocationSelectFragment extends MVPBaseFragment<AreaView, AreaPresenter> implements View.OnClickListener, AreaView {
    private View rootView;
    private IOSWheelView provinceWheel, cityWheel, areaWheel;
    private TextView nextButton;

    /**
     * The current index of each wheel is used as an index into the matching list here; all three
     * stay null until loadLocations runs.
     */
    private List<AreaBean> provinces;
    private List<AreaBean> cities;
    private List<AreaBean> areas;
    /**
     * Set true in onViewCreated and false in onDestroyView, so loading waits for a created view.
     */
    private boolean viewReady;
    private StepListener listener;

    /**
     * Called from onStart and from setUserVisibleHint(true). The load may run more than once, and
     * each run rebuilds all three wheels.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && viewReady) {
            loadLocations();
        }
    }

    private void loadLocations() {
        loadProvinces();
        setupProvinceWheel();//初始化省级联动
    }

    private void loadProvinces() {
        provinces = LocalDatabaseHelper.getProvinces(getContext());
    }


    /**
     * Must run before setupCityWheel, which reads the provinces field at this wheel's current
     * index.
     */
    private void setupProvinceWheel() {
        provinceWheel.setAdapter(new WheelAdapter<>(provinces));
        provinceWheel.setIsOptions(false);
        provinceWheel.setCyclic(false);

        // The saved value is comma-separated ids in province, city, district order; the fixed
        // string takes its place when nothing is saved.
        String codeNum = UserSession.getCodeNum();
        if (TextUtils.isEmpty(codeNum)) {
            codeNum = "003,003001,003001001";
        }
        if (!TextUtils.isEmpty(codeNum)) {
            String[] codes = codeNum.split(",");
            int position = -1;
            // The index is found in a second getProvinces result and then applied to the wheel
            // built from the provinces field.
            List<AreaBean> provinces = LocalDatabaseHelper.getProvinces(getBaseActivity());
            if (!TextUtils.isEmpty(codes[0])) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).getAreaID().equals(codes[0])) {
                        position = i;
                        provinceWheel.setCurrentItem(position);
                        break;

                    }
                }
            }
            // A position of -1 means no province id matched, so the wheel falls back to its first
            // entry.
            if (position != -1) {
                provinceWheel.setCurrentItem(position);
            } else {
                provinceWheel.setCurrentItem(0);
            }
        } else {
            provinceWheel.setCurrentItem(0);
        }

        // A province change rebuilds both lower wheels. setupCityWheel already ends with
        // setupAreaWheel, so the district wheel is built twice.
        provinceWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                setupCityWheel();
                setupAreaWheel();
            }
        });

        setupCityWheel();
        setupAreaWheel();
    }

    /**
     * Loads the cities of the province at the wheel's current index, then selects the saved city
     * id from the second code part. Saved codes are applied on every rebuild, so after a province
     * change the saved city is chosen only if it exists in the new list; otherwise index 0 is
     * used.
     */
    private void setupCityWheel() {
        int id = provinceWheel.getCurrentItem();

        cities = LocalDatabaseHelper.getCities(getContext(), provinces.get(id).getAreaID());
        cityWheel.setAdapter(new WheelAdapter<>(cities));
        cityWheel.setIsOptions(false);
        cityWheel.setCyclic(false);
        cityWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                setupAreaWheel();
            }
        });
        String codeNum = UserSession.getCodeNum();
        if (TextUtils.isEmpty(codeNum)) {
            codeNum = "003,003001,003001001";
        }
        int cityId = -1;
        if (!TextUtils.isEmpty(codeNum)) {
            String[] codes = codeNum.split(",");
            // The length check covers a saved list with fewer than two parts.
            if (codes.length > 1 && !TextUtils.isEmpty(codes[1])) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getAreaID().equals(codes[1])) {
                        cityId = i;
                        break;
                    }
                }
            }
            if (cityId != -1) {
                cityWheel.setCurrentItem(cityId);
            } else {
                cityWheel.setCurrentItem(0);
            }
        } else {
            cityWheel.setCurrentItem(0);
        }
        setupAreaWheel();
    }

    /**
     * Needs cities and cityWheel already set up, because it reads the city at the city wheel's
     * current index.
     */
    private void setupAreaWheel() {
        int id = cityWheel.getCurrentItem();
        areas = LocalDatabaseHelper.getDistricts(getContext(), cities.get(id).getAreaID());
        areaWheel.setIsOptions(false);
        areaWheel.setCyclic(false);
        areaWheel.setAdapter(new WheelAdapter<>(areas));
        String codeNum = UserSession.getCodeNum();
        if (TextUtils.isEmpty(codeNum)) {
            codeNum = "003,003001,003001001";
        }
        int areaId = -1;
        if (!TextUtils.isEmpty(codeNum)) {
            String[] codes = codeNum.split(",");
            // Uses the third code part; a missing or unmatched id selects index 0.
            if (codes.length > 2 && !TextUtils.isEmpty(codes[2])) {
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getAreaID().equals(codes[2])) {
                        areaId = i;
                        break;
                    }
                }
            }

            if (areaId != -1) {
                areaWheel.setCurrentItem(areaId);
            } else {
                areaWheel.setCurrentItem(0);
            }
        } else {
            areaWheel.setCurrentItem(0);
        }
    }

    private void bindNextButton() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_location_select, container, false);

        return rootView;
    }

    @Override
    public void initData() {
        bindNextButton();
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    /**
     * Saves the ids and names in UserSession so that later wheel setups preselect them, then
     * advances the step if a listener is set.
     */
    @Override
    public void onAreaSaved(String areaCode, String areaName) {
        UserSession.setCodeNum(areaCode);
        UserSession.setCodeName(areaName);

        if (null != listener) listener.onNext(this);
    }

    @Override
    public void initView() {
        provinceWheel = (IOSWheelView) rootView.findViewById(R.id.wv_province);
        cityWheel = (IOSWheelView) rootView.findViewById(R.id.wv_city);
        areaWheel = (IOSWheelView) rootView.findViewById(R.id.wv_area);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next_step);
    }

    @Override
    protected AreaPresenter createPresenter() {
        return new AreaPresenter(getBaseActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_step:
                // Joins the ids at the three current indexes as "province,city,district", the
                // layout the setup methods split again; names are joined the same way. This needs
                // loadLocations to have filled all three lists.
                String codeNum = provinces.get(provinceWheel.getCurrentItem()).getAreaID() + ","
                        + cities.get(cityWheel.getCurrentItem()).getAreaID() + ","
                        + areas.get(areaWheel.getCurrentItem()).getAreaID();

                String codeName = provinces.get(provinceWheel.getCurrentItem()).getAreaName() + ","
                        + cities.get(cityWheel.getCurrentItem()).getAreaName() + ","
                        + areas.get(areaWheel.getCurrentItem()).getAreaName();

                presenter.submitArea(codeNum, codeName);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a later visibility change from loading into a destroyed view.
        viewReady = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadIfVisible();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible starts a load, and the load still waits for viewReady.
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }
}
