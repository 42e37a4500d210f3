/*
 * Shows a picture with return, rotate-left, rotate-right and delete buttons, plus a save title in
 * the top bar. initData registers this activity as click listener for the top bar and the four
 * button layouts, and decodes a bundled default picture into originalBitmap. onClick then finishes
 * the screen, rotates the picture, or replaces the background. Rotation accumulates in the
 * rotation field, and each turn renders again from originalBitmap rather than from the displayed
 * image.
 */
package com.fennorix.nep.student.common.aboutPicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;

public class PicEditorActivity extends BaseActivity {

	private LinearLayout layReturn;
	private LinearLayout layTurnLeft;
	private LinearLayout layTurnRight;
	private LinearLayout layDelete;

	private ImageView ivShow;
	private ImageView ivReturn;
	private ImageView ivTurnLeft;
	private ImageView ivTurnRight;
	private ImageView ivDelete;
	private TextView tvReturn;
	private TextView tvTurnLeft;
	private TextView tvTurnRight;
	private TextView tvDelete;
	/**
	 * Groups the icons and labels of the two turn buttons; both arrays are filled at the end of
	 * initData.
	 */
	private ImageView[] turnImages;
	private TextView[] turnTexts;
	
	private Bitmap originalBitmap;

	/**
	 * Icon resources in the order return, turn left, turn right, delete; pressedIcons uses the
	 * same order.
	 */
	private int normalIcons[] = new int[] { R.drawable.btn_return_normal,
			R.drawable.btn_turn_left_normal, R.drawable.btn_trun_right_normal,
			R.drawable.btn_delete_normal };

	private int pressedIcons[] = new int[] { R.drawable.btn_return_press,
			R.drawable.btn_trun_left_press, R.drawable.btn_trun_right_press,
			R.drawable.btn_delete_press };

	/**
	 * Total rotation in degrees, changed by 90 per click and never normalized; e.g. three right
	 * turns give 270, and one left turn after that gives 180.
	 */
	private int rotation = 0;

	/**
	 * Makes a rotated copy of the given bitmap by the full angle about the point (50, 100) and
	 * shows it. The scale of 1, 1 keeps the size. Passing filter true to createBitmap smooths the
	 * resampled pixels, and the output grows to fit the rotated content.
	 */
	private void rotateImage(int angle, Bitmap originalBitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(1, 1);
		matrix.postRotate(angle, 50, 100);
		Bitmap resizeBmp = Bitmap.createBitmap(originalBitmap, 0, 0,
				originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		BitmapDrawable bmpDraw =new BitmapDrawable(resizeBmp);
		// Adjusting view bounds lets the image view follow the rotated bitmap, whose width and
		// height swap at 90 or 270 degrees.
		ivShow.setAdjustViewBounds(true);
		ivShow.setImageDrawable(bmpDraw);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_pic_editor);
	}

	@Override
	public void initData() {
		TopBarHelper.bind((Activity) this).setTitle(
				getResources().getString(R.string.edit_image));
		TopBarHelper.bind((Activity) this).setRightButtonVisibility(View.GONE);
		TopBarHelper.bind((Activity) this).setRightTitleVisibility(View.VISIBLE);
		TopBarHelper.bind((Activity) this).setRightTitleText(R.string.save);
		TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
		layReturn = (LinearLayout) this.findViewById(R.id.lay_return);
		layReturn.setOnClickListener(this);
		layTurnLeft = (LinearLayout) this.findViewById(R.id.lay_turn_left);
		layTurnLeft.setOnClickListener(this);
		layTurnRight = (LinearLayout) this.findViewById(R.id.lay_turn_right);
		layTurnRight.setOnClickListener(this);
		layDelete = (LinearLayout) this.findViewById(R.id.lay_delete);
		layDelete.setOnClickListener(this);
		ivShow  = (ImageView) this.findViewById(R.id.iv_show);
		// originalBitmap has to be set before any rotate click, because rotateImage reads it.
		originalBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.pic_default);
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();
		ivShow.setImageBitmap(originalBitmap);
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		ivTurnLeft = (ImageView) findViewById(R.id.iv_turn_left);
		ivTurnRight = (ImageView) findViewById(R.id.iv_turn_right);
		ivDelete = (ImageView) findViewById(R.id.iv_delete);
		tvReturn = (TextView) findViewById(R.id.tv_return);
		tvTurnLeft = (TextView) findViewById(R.id.tv_turn_left);
		tvTurnRight = (TextView) findViewById(R.id.tv_turn_right);
		tvDelete = (TextView) findViewById(R.id.tv_delete);

		turnImages = new ImageView[] { ivTurnLeft, ivTurnRight };

		turnTexts = new TextView[] { tvTurnLeft, tvTurnRight };
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_return:
			finish();
			break;
		case R.id.lay_turn_left:
			rotation -=90;
			rotateImage(rotation, originalBitmap);
			break;
		case R.id.lay_turn_right:
			rotation +=90;
			rotateImage(rotation, originalBitmap);
			break;
		case R.id.lay_delete:
			// Sets the default picture as the view's background; the drawable shown on top of it
			// is left as it is.
			ivShow.setBackgroundResource(R.drawable.pic_default);

		}
	}
}
