/*
 * Screen where a student writes an answer to a question and attaches pictures, acting as the view
 * of a model-view-presenter trio. initData builds the picture grid, whose first entry is the
 * add-photo tile, and initListener creates the presenter. Tapping the tile opens a panel to take a
 * photo or pick one from the album. Both paths pass through the system crop in onActivityResult,
 * and the cropped file is uploaded by the presenter, which later calls showImage. Saving sends the
 * text together with getImageIds through the presenter, and on success showAnswerSent broadcasts
 * the message and closes the screen.
 */
package com.fennorix.nep.student.business.readChat.answerQuestionFunction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.BitmapHelper;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.bean.ImageInfo;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AnswerQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AnswerQuestionView {
	private EditText contentEditText;
	private NoScrollGridView picGridView;
	private ImageAdapter imageAdapter;
	private View sourcePanel;
	private TextView makePhotoView;
	private TextView albumView;
	private TextView cancelView;
	private AnswerQuestionPresenter presenter;
	/**
	 * Set up in initData with 256x256 thumbnails, and used by the adapter to draw pictures that
	 * have already been uploaded.
	 */
	private ImageService imageLoader=null;
	/**
	 * Single scratch file TMP.jpg. The camera writes it, the crop overwrites it as its output, and
	 * it is then uploaded. The camera click resets it to the same path.
	 */
	private String tmpImagePath=null;
	/**
	 * Grid position of the last tapped picture that is not the add tile; a camera result of 301
	 * removes the entry at this position.
	 */
	private int selectedPosition=0;
	/**
	 * Intent extras kept whole and handed to sendAnswer, where the model reads questionId,
	 * receiverId, courseID, receiverName, title and sessionId from them.
	 */
	private Bundle extras;
	@Override
	public void initView() {
		setContentView(R.layout.activity_report_task);
	}

	@Override
	public void showAnswerSent(ChatMessage cm) {
		Intent intent = new Intent();
		intent.setAction("getxmpppush");
		intent.setPackage(getPackageName());
		intent.putExtra("message", cm);
		intent.putExtra("Tag", "1");
		sendBroadcast(intent);
		this.setResult(300);
		finish();
	}

	@Override
	public void showImage(ImageInfo imageInfo) {
		if(imageAdapter.getItems().size()<9){
			imageAdapter.addItem(imageInfo);
		}else{
			imageAdapter.addItem(imageInfo);
			imageAdapter.removeItem(0);
		}
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		// The right title acts as the Save button; its clicks reach onClick as tv_title_right.
		TopBarHelper.bind(this).setTitle(getResources().getString(R.string.answer_questions));
		TopBarHelper.bind(this).setBackButtonVisibility(View.VISIBLE);
		TopBarHelper.bind(this).setRightTitleVisibility(View.VISIBLE);
		TopBarHelper.bind(this).setRightTitleClickListener(this);
		TopBarHelper.bind(this).setRightTitleText(R.string.save);
		TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
		contentEditText = (EditText) findViewById(R.id.et_add_question_context);
		contentEditText.setHint(R.string.please_answer_question);
		picGridView = (NoScrollGridView) findViewById(R.id.gv_add_pic);
		imageAdapter = new ImageAdapter();
		picGridView.setAdapter(imageAdapter);
		picGridView.setOnItemClickListener(this);
		imageLoader = ImageManager.getInstance();
		imageLoader.setDisplayOptions(UilImageService.defaultOptions);
		imageLoader.setThumbSize(256,256);
		tmpImagePath=ImageFileHelper.getEmpDir()+"/TMP.jpg";
		sourcePanel = findViewById(R.id.selectPicSourcePanel);
		makePhotoView = (TextView) findViewById(R.id.tv_add_dynamic_make_photo);
		makePhotoView.setOnClickListener(this);
		albumView = (TextView) findViewById(R.id.tv_add_dynamic_album);
		albumView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.tv_add_dynamic_cancel);
		cancelView.setOnClickListener(this);
		// The add tile: type 0 makes bindView draw a local drawable, and id 1 is how both click
		// handlers recognise it as the plus button.
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setType(0);
		imageInfo.setResource(R.drawable.btn_add_photo);
		imageInfo.setId(1);
		imageAdapter.addItem(imageInfo);
		extras =this.getIntent().getExtras();
	}

	/**
	 * Grid adapter over ImageInfo entries. Type 0 is drawn from a resource, type 3 is loaded by
	 * URL through imageLoader, and other types are not drawn.
	 */
	private class ImageAdapter extends BaseListAdapter<ImageInfo> {
		private ImageAdapter() {
			super(getApplicationContext(), null, R.layout.item_gv_image);
		}

		@Override
		public void bindView(final int position, ViewHolder holder, ImageInfo imageInfo) {
			if (imageInfo.getType() == 0) {
				((ImageView) holder.findView(R.id.iv_imageContent)).setImageResource(imageInfo.getResource());
			} else if (imageInfo.getType() == 3) {
				Map<String, String> params = new HashMap<String, String>();
				// The server id of an uploaded picture becomes the imgId query parameter of the
				// URL the image is loaded from.
				params.put("imgId", imageInfo.getIds());
				imageLoader.display((ImageView) holder.findView(R.id.iv_imageContent), ApiRequestHelper.buildRequestUrl("", params));
			}
			picGridView.setIsIntercept(false);
			((ImageView) holder.findView(R.id.iv_imageContent)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击
					ActivityUtil.hideKeyboard(AnswerQuestionActivity.this);
					if (imageAdapter.getItem(position).getId() == 1) {// 加号
						if (imageAdapter.getItems().size() < 9) {
							sourcePanel.setVisibility(View.VISIBLE);
						}
					} else {
						selectedPosition=position;
					}
				}
			});
		}

	}
	/**
	 * First compresses the temp file in place through BitmapHelper with the given size and quality
	 * arguments. It then starts the system crop for the chosen image, asking for JPEG output into
	 * the same temp file. Because return-data is false, the result arrives as the file rather than
	 * as intent data, and it comes back under request 1004.
	 */
	private void cropImage(Uri image) {
		//压缩原图
		BitmapHelper.compressAndSave(new File(tmpImagePath), tmpImagePath, 712, 960, 85);
		//开始裁剪
		Intent intent1 = new Intent("com.android.camera.action.CROP");
		intent1.setDataAndType(image, "image/*");
		intent1.putExtra("crop", "true");
		intent1.putExtra("return-data", false);
		intent1.putExtra("noFaceDetection", true);
		intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent1.putExtra("output", Uri.fromFile(new File(tmpImagePath)));
		intent1.putExtra("scale",true);

		startActivityForResult(intent1, 1004);
	}
	@Override
	public void initListener() {
		// The activity is both context and view. The presenter builds the model itself, so every
		// user action must go through this presenter.
		presenter = new AnswerQuestionPresenter(this,this);
		presenter.setContext(this);
	} 

	@Override
	public String getImageIds() {
		String ids = "";
		if (null != imageAdapter && imageAdapter.getCount() >= 1) {
			for (ImageInfo imageInfo : imageAdapter.getItems()) {
				if (imageInfo.getType() != 0) {
					ids = RelativeTimeFormatter.isBlank(ids) ? imageInfo.getIds() : (ids + "," + imageInfo.getIds());
				}
			}
		}
		return ids;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			cropImage(Uri.fromFile(new File(tmpImagePath)));
		}else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
			cropImage(data.getData());
		}else if(requestCode == 1001 && resultCode == 301){
			imageAdapter.removeItem(selectedPosition);
		}else if(requestCode == 1004 && data != null) {
			presenter.uploadImage(tmpImagePath);
		}
	}

	@Override
	public void onBackPressed() {
		//  如果信息为空，按返回键关闭，如果有填写信息，提示是否要返回
		if(TextUtils.isEmpty(contentEditText.getText().toString())&&imageAdapter.getItems().size()<=1){
			finish();
		}else{
			showExitConfirm();
		}
	} 

	/**
	 * Confirm dialog: "sure" hides the keyboard and closes, and the neutral cancel button only
	 * dismisses the dialog.
	 */
	private void showExitConfirm(){
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog));
		builder.setTitle(null);
		builder.setMessage(R.string.backout_answer);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityUtil.hideKeyboard(AnswerQuestionActivity.this);
				finish();
			}
		});
		builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_add_dynamic_make_photo:
			sourcePanel.setVisibility(View.GONE);
			tmpImagePath=ImageFileHelper.getEmpDir()+"/TMP.jpg";
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full picture to the temp file, which the
			// 1001 result then crops.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, 1001);
			break;
		case R.id.tv_add_dynamic_album:
			sourcePanel.setVisibility(View.GONE);
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 1002);
			break;
		case R.id.tv_add_dynamic_cancel:
			sourcePanel.setVisibility(View.GONE);
			break;
		case R.id.btn_back:
			//  如果信息为空，按返回键关闭，如果有填写信息，提示是否要返回
			if(TextUtils.isEmpty(contentEditText.getText().toString())&&imageAdapter.getItems().size()<=1){
				finish();
			}else{
				showExitConfirm();
			}
			
			break;
		case R.id.tv_title_right:////新增回答
			String content=contentEditText.getText().toString();
			// A blank answer shows a toast and stops here, so no request is sent.
			if(RelativeTimeFormatter.isBlank(content)){
				RelativeTimeFormatter.showToast(this, "");///此处应该提示“请输入回答的内容”
				break;
			}
			// The outcome comes back asynchronously, either through showAnswerSent or as a toast
			// with the server message.
			presenter.sendAnswer(extras,content);
			ActivityUtil.hideKeyboard(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// 点击
		ActivityUtil.hideKeyboard(AnswerQuestionActivity.this);
		if (imageAdapter.getItem(position).getId() == 1) {// 加号
			if (imageAdapter.getItems().size() < 9) {
				sourcePanel.setVisibility(View.VISIBLE);
			}
		} else {
			selectedPosition=position;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		ActivityUtil.hideKeyboard(AnswerQuestionActivity.this);
		return super.onTouchEvent(event);
	}
}
