/*
 * Shows the voice-recording popup and switches its icon, volume image and hint text between the
 * recording, cancel and too-short states. showDialog inflates a fresh layout and keeps its three
 * views. Every other method acts only while that dialog is showing. dismissDialog drops the
 * dialog, so the next showDialog builds a new one.
 */
package com.fennorix.nep.student.common.record;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

public class RecordDialog {
	private Dialog dialog;
	private Context context;
	private ImageView recorderIcon;
	private TextView tipText;
	private ImageView voiceView;
	
	public RecordDialog(Context context){
		super();
		this.context = context;
	}

	public void showDialog(){
		dialog = new Dialog(context, R.style.Theme_Recorder_dialog);
		View view =  LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
		
		tipText = (TextView) view.findViewById(R.id.tx_msg);
		recorderIcon = (ImageView) view.findViewById(R.id.img_recorder_icon);
		voiceView =  (ImageView) view.findViewById(R.id.img_voice);
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	public void setVolumeLevel(int level){
		if(dialog != null && dialog.isShowing()){
			// Looks up a drawable whose resource name is the decimal text of level, so level 3
			// looks for the name "3"; a name that is not found gives id 0.
			int resId = context.getResources().getIdentifier(level+"", "drawable", context.getPackageName());
			voiceView.setImageResource(resId);
			
		}
	}
	
	public void showCancelHint(){
		if(dialog != null && dialog.isShowing()){
			recorderIcon.setImageResource(R.drawable.cancel);
			// The cancel and too-short states hide the volume image, and only showRecordingHint
			// makes it visible again.
			voiceView.setVisibility(View.GONE);
			this.tipText.setText(context.getResources().getString(R.string.cancal_send));
		}
	}
	
	public void showTooShortHint(){
		if(dialog != null && dialog.isShowing()){
			recorderIcon.setImageResource(R.drawable.voice_to_short);
			voiceView.setVisibility(View.GONE);
			this.tipText.setText(context.getResources().getString(R.string.time_is_short));
		}
	}
	
	public void dismissDialog(){
		if(dialog !=null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public void showRecordingHint(){
		if(dialog != null && dialog.isShowing()){
			recorderIcon.setImageResource(R.drawable.recorder);
			voiceView.setVisibility(View.VISIBLE);
			this.tipText.setText(context.getResources().getString(R.string.cancel_finger_posture_c));

		}
	}
}
