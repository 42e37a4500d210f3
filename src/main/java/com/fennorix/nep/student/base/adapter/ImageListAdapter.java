/*
 * This list adapter shows one image per id. Each row loads its image through ImageManager from a
 * URL built with the id and hides the image when the id is empty. A click opens PicScanActivity
 * with the whole id list and the tapped position.
 */
package com.fennorix.nep.student.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageListAdapter extends BaseListAdapter<String> {

	//点击图片查看是否可用
	private boolean showEnabled = true;

	public ImageListAdapter(Context context, String[] datas, int layoutid) {
		super(context, null, layoutid);
		setItems(toList(datas));
	}
	
	/**
	 * Null or empty arrays give null rather than an empty list, and that null is what the
	 * constructor passes to setItems.
	 */
	private List<String> toList(String[] datas){
		List<String> items = null;
		if (datas != null && datas.length != 0) {
			items = new ArrayList<>();
			for (String data : datas) {
				items.add(data);
			}
		}
		return items;
	}

	@Override
	public void bindView(final int position, ViewHolder holder, String imgId) {
		ImageView ivContent = holder.findView(R.id.iv_imageContent);
		if (!TextUtils.isEmpty(imgId)) {
			ivContent.setVisibility(View.VISIBLE);
			Map<String, String> params = new HashMap<>();
			params.put("imgId", imgId);
			ImageManager.getInstance().display(ivContent, ApiRequestHelper.buildRequestUrl("", params)+"");
		} else {
			ivContent.setVisibility(View.GONE);
		}
		ivContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isSelectable is protected, so subclasses can stop the viewer from opening. Here
				// it returns showEnabled, which starts as true.
				if(isSelectable()) {
					openPicScan(position);
				}
			}
		});
	}

	private void openPicScan(int position) {
		Intent picScanIntent = new Intent(context, PicScanActivity.class);
		// The cast needs items to be an ArrayList, which is what toList builds.
		picScanIntent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
		picScanIntent.putExtra("position", position);
		// With a context that is not an Activity, nothing is started.
		if (context instanceof Activity) {
			ActivityUtils.startActivity((Activity) context, picScanIntent);
		}
	}

	protected boolean isSelectable() {
		return showEnabled;
	}
}
