/*
 * Lets the user pick a province, city and district on three linked wheels as one step of the
 * profile flow. All three lists come from LocalDatabaseHelper. The city list depends on the
 * selected province and the district list on the selected city, so changing an upper wheel
 * rebuilds the wheels below it. Each wheel is preselected from the comma-separated code stored in
 * UserSession, or from a built-in default code when none is stored. The next button joins the
 * selected IDs and names and passes them to AreaPresenter, and onAreaSaved stores the pair in
 * UserSession and notifies the StepListener.
 */
package com.fennorix.nep.student.business.perfectinformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseFragment;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AreaBean;
import com.fennorix.nep.student.business.learningplan.constitute.AreaPresenter;
import com.fennorix.nep.student.business.learningplan.constitute.AreaView;
import com.fennorix.nep.student.business.learningplan.constitute.StepListener;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.IOSWheelView;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.OnWheelItemSelectedListener;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.WheelAdapter;

import java.util.List;

public class PerfectLocationFragment extends
		MVPBaseFragment implements View.OnClickListener,AreaView {
	private View rootView;
	private IOSWheelView provinceWheel;
	private IOSWheelView cityWheel;
	private IOSWheelView areaWheel;
	private TextView nextButton;
	/**
	 * provinces, cities and areas hold the items each wheel currently shows, so a wheel's current
	 * index maps directly into its list.
	 */
	private List<AreaBean> provinces;
	private List<AreaBean> cities;
	private List<AreaBean> areas;
	private StepListener listener;
	public static PerfectLocationFragment newInstance(boolean hasStep){
		PerfectLocationFragment fragment = new PerfectLocationFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("key", hasStep);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	protected AreaPresenter newPresenter(){
		return new AreaPresenter(getBaseActivity());
	}
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		rootView = inflater.inflate(R.layout.fragment_location_select, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		provinceWheel = (IOSWheelView) rootView.findViewById(R.id.wv_province);
		cityWheel = (IOSWheelView) rootView.findViewById(R.id.wv_city);
		areaWheel = (IOSWheelView) rootView.findViewById(R.id.wv_area);
		nextButton = (TextView) rootView.findViewById(R.id.tv_next_step);
		// A missing "key" argument reads as false, which makes this the last step.
		boolean hasNext = getArguments().getBoolean("key");
		if (!hasNext){
			nextButton.setText("完成");
		}
		// The wheels are built here in initView, not through the visibility-gated loadData.
		loadProvinces();
		setupProvinceWheel();
	}

	@Override
	public void initData() {
		bindNextClick();
	}

	public void setListener(StepListener listener){
		this.listener = listener;
	}
	@Override
	public void onAreaSaved(String codeNum,String codeName) {
		UserSession.setCodeNum(codeNum);
		UserSession.setCodeName(codeName);
		if(listener != null) listener.onNext(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_next_step:
				// Builds "provinceId,cityId,districtId" and a matching name string from each
				// wheel's current index. The setup methods split on this same format, so a saved
				// choice becomes the next preselection. Every list must have an entry at its
				// wheel's index, or get throws.
				String codeNum = provinces.get(provinceWheel.getCurrentItem()).getAreaID()
						+","+cities.get(cityWheel.getCurrentItem()).getAreaID()
						+","+areas.get(areaWheel.getCurrentItem()).getAreaID();
				String codeName = provinces.get(provinceWheel.getCurrentItem()).getAreaName()
						+","+cities.get(cityWheel.getCurrentItem()).getAreaName()
						+","+areas.get(areaWheel.getCurrentItem()).getAreaName();
				((AreaPresenter) presenter).submitArea(codeNum,codeName);

				break;
		}
	}

	private void bindNextClick(){
		nextButton.setOnClickListener(this);
	}

	private void loadProvinces(){
		provinces =  LocalDatabaseHelper.getProvinces(getContext());
	}

	private void setupProvinceWheel(){
		provinceWheel.setAdapter(new WheelAdapter<>(provinces));
		provinceWheel.setIsOptions(false);
		provinceWheel.setCyclic(false);
		// Trace with the default code: splitting gives three parts. The first part is matched
		// against province IDs and its index is selected. setupCityWheel then matches the second
		// part within that province's cities, and setupAreaWheel matches the third within that
		// city's districts. Any unmatched part falls back to index 0.
		String areaCode = UserSession.getCodeNum();
		// 未设置地区时使用默认地区
		if(TextUtils.isEmpty(areaCode)){
			areaCode = "003,003001,003001001";
		}
		if (!TextUtils.isEmpty(areaCode)) {
			String[] areaCodes = areaCode.split(",");
			int tip = -1;
			List<AreaBean> proList = LocalDatabaseHelper.getProvinces(getBaseActivity());
			if (!TextUtils.isEmpty(areaCodes[0])) {
				for (int i = 0; i < proList.size(); i++) {
					if (proList.get(i).getAreaID().equals(areaCodes[0])) {
						provinceWheel.setCurrentItem(i);
						tip = i;
						break;
					}
				}
			}
			if (tip != -1) {
				provinceWheel.setCurrentItem(tip);
			} else {
				provinceWheel.setCurrentItem(0);
			}
		}else {
			provinceWheel.setCurrentItem(0);
		}
		// Changing the province reloads the cities and re-applies the stored city code; when that
		// city is not in the new list, the city wheel falls back to its first entry.
		provinceWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				setupCityWheel();
				setupAreaWheel();
			}
		});
		// setupCityWheel already ends by calling setupAreaWheel, so the district wheel is built
		// twice on this path, with the same result both times.
		setupCityWheel();
		setupAreaWheel();
	}

	private void setupCityWheel(){
		int proPos = provinceWheel.getCurrentItem();
		cities = LocalDatabaseHelper.getCities(getContext(),provinces.get(proPos).getAreaID());
		cityWheel.setAdapter(new WheelAdapter<>(cities));
		cityWheel.setIsOptions(false);
		cityWheel.setCyclic(false);
		// Changing the city reloads only the district list and leaves the province wheel
		// untouched.
		cityWheel.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				setupAreaWheel();
			}
		});
		String areaCode = UserSession.getCodeNum();
		if(TextUtils.isEmpty(areaCode)){
			areaCode = "003,003001,003001001";
		}
		if (!TextUtils.isEmpty(areaCode)) {
			String[] areaCodes = areaCode.split(",");
			int tip = -1;
			// The length check covers stored codes with fewer than two parts, such as one holding
			// only a province ID.
			if (areaCodes.length > 1) {
				if (!TextUtils.isEmpty(areaCodes[1])) {
					for (int i = 0; i < cities.size(); i++) {
						if ((cities.get(i).getAreaID()).equals(areaCodes[1])) {
							tip = i;
							break;
						}
					}
				}

			}
			if (tip != -1) {
				cityWheel.setCurrentItem(tip);
			}else {
				cityWheel.setCurrentItem(0);
			}
		}else {
			cityWheel.setCurrentItem(0);
		}
		setupAreaWheel();
	}

	//设置地区Wheel
	private void setupAreaWheel(){
		int position = cityWheel.getCurrentItem();
		// Uses the city wheel's current index, so setupCityWheel must have loaded cities and set
		// its selection before this runs.
		areas = LocalDatabaseHelper.getDistricts(getContext(), cities.get(position).getAreaID());
		areaWheel.setIsOptions(false);
		areaWheel.setCyclic(false);
		areaWheel.setAdapter(new WheelAdapter<>(areas));
		String areaCode = UserSession.getCodeNum();
		if(TextUtils.isEmpty(areaCode)){
			areaCode = "003,003001,003001001";
		}
		if (!TextUtils.isEmpty(areaCode)) {
			String[] areaCodes = areaCode.split(",");
			int tip = -1;
			if (areaCodes.length > 2) {
				if (!TextUtils.isEmpty(areaCodes[2])) {
					for (int i = 0; i < areas.size(); i++) {
						if (areas.get(i).getAreaID().equals(areaCodes[2])) {
							tip = i;
							break;
						}
					}
				}

			}
			if (tip != -1) {
				areaWheel.setCurrentItem(tip);
			} else {
				areaWheel.setCurrentItem(0);
			}
		}else {
			areaWheel.setCurrentItem(0);
		}
	}


	/**
	 * True between onViewCreated and onDestroyView; loadIfVisible checks it together with the
	 * visibility hint.
	 */
	private boolean viewReady;
	@Override
	public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewReady = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		loadIfVisible();
	}
	private void loadIfVisible(){
		if( getUserVisibleHint() && viewReady){
			loadData();
		}
	}
	private void loadData(){

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if( isVisibleToUser){
			loadIfVisible();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewReady = false;
	}
}
