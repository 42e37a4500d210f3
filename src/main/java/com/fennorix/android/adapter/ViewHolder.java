/*
 * Wraps one inflated list row. The constructor stores the holder as the row's tag, so get() can
 * recover it from a recycled convertView instead of inflating again. findView caches child lookups
 * by id, and the chainable setters go through it to set text, colours, images or visibility.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 作用：List或者GridView的数据适配器采用通用ViewHolder类，即只需要将摸一个ListView的控件ID传输类来获取到item，
 * 再根据获取到的id再去映射相应的view，将这两个结合起来绑定调用这个类的方法，获取相应的view，在复写书籍适配器的中的getCount()和getView()方法设置view的绑定相应的数据
 * 这样节省了写View类继承相应的适配器的麻烦
 * 此类的型参也是很重要的。
 * 
 */
public class ViewHolder {
	private int type;
	private final SparseArray<View> views;
	private View itemView;

	//构造方法是再abapter中用到的，即在这个类中传入的布局不同，就能
	//出现条目不同的情况
	public ViewHolder(Context context, ViewGroup parent, int layoutRes, int type) {
		this.type = type;
		this.views = new SparseArray<View>();
		// attachToRoot is false so the row comes back unattached, as an adapter's getView must
		// return it.
		itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		itemView.setTag(this);
	}

	/**
	 * 关键方法：根据以上传入的参数映射到某个item，将item和ViewHolder和view融合，返回viewholder
	 *
	 * @param convertView  itemView
	 * @param layoutRes resourceLayoutId
	 * @param type   holderID
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes,int type) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutRes, type);
		} else {
			// A recycled view keeps its original holder; layoutRes and type are not checked
			// against it.
			return (ViewHolder) convertView.getTag();
		}
	}

	public View getItemView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			// A missing id stores null and is searched again on the next call. The cast to T is
			// unchecked and fails at the caller's assignment if the type is wrong.
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = views.get(viewId);
		// Unlike the setters below, a missing id is neither cached nor an error; the call just
		// does nothing.
		if (view == null) {
			view = itemView.findViewById(viewId);
		}
		if (view != null) {
			views.put(viewId, view);
			view.setVisibility(visibility);
		}
		return this;
	}

	public ViewHolder setSpannedText(int viewId, SpannableStringBuilder ssb) {
		TextView view = findView(viewId);
		if (view != null) {
			view.setText(ssb);
		}
		return this;
	}
	
	public ViewHolder setText(int viewId, String value) {
		TextView view = findView(viewId);
		if (view != null) {
			view.setText(value);
		}
		return this;
	}

	/**
	 * No null check here, so the id must exist in the row and be an ImageView.
	 */
	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) findView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		((TextView) findView(viewId)).setTextColor(color);
		return this;
	}

	/**
	 * The cast requires a TextView, though any View can take a background colour.
	 */
	public ViewHolder setBackgroundColor(int viewId, int color) {
		((TextView) findView(viewId)).setBackgroundColor(color);
		return this;
	}

}
