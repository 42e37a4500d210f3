/*
 * Turns a button into a hold-to-talk voice recorder. A long press starts the shared AudioRecorder,
 * and its callback posts RECORDING to the handler, which starts a background timer and shows the
 * RecordDialog. Finger moves switch between the recording and cancel states. Lifting the finger
 * then stops the recording and reports the file with its duration, or cancels it, or shows a
 * too-short hint when under one second has passed. The timer thread and the touch handling share
 * recording and recordedSeconds, and reset clears both after each gesture.
 */
package com.fennorix.nep.student.common.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.im.adapter.AudioRecorder;
import com.fennorix.nep.student.utils.StorageUtils2;

import java.io.File;

public class RecorderButton extends Button implements AudioRecorder.RecordListener{
	/**
	 * Handler message codes: start the timer and dialog, refresh the volume image, close the
	 * dialog.
	 */
	private static final int RECORDING = 0x100;	
	private static final int VOLUME_CHANGED = 0x101;
	private static final int DISMISS = 0x102;
	
	//录音机的几个状态
	private static final int STATE_NORMAL = 1;	//默认
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_CANCEL = 3;
	/**
	 * Pixels a finger may stray above or below the button before the move counts as a cancel
	 * gesture.
	 */
	private int slideThreshold = 50;
	private boolean recording;
	private float recordedSeconds;
	
	//当前录音机状态
	private int state = STATE_NORMAL;
	private RecorderButton.AudioFinishListener audioFinishListener;
	private AudioRecorder recorder;
	
	private RecordDialog recordDialog;
	
	private boolean longPressed;
	public interface AudioFinishListener{
		void onRecordFinished(float recordTime, String filePath);
	}
	
	public RecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		String dir = StorageUtils2.getRecordDir(context).getAbsolutePath();
		// Makes sure the record directory exists before the recorder is created with it; a failure
		// here is only printed.
		try {
			File fileDir = new File(dir);
			if(!fileDir.exists()){
				fileDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder = AudioRecorder.getInstance(dir, context);
		
		recorder.setListener(this);
		recordDialog = new RecordDialog(context);
		
	
		setOnLongClickListener(new OnLongClickListener() {  
            @Override  
            public boolean onLongClick(View v) {  
                longPressed = true;
                recorder.startRecording();
                return false;  
            }  
        });  
	}
	
	private void setState(int state){
		// Repeated states return early, so the text and dialog change only on a real transition.
		if(this.state == state){
			return;
		}else{
			this.state = state;
		}
		switch (state) {
		case STATE_NORMAL:
			this.setText(getResources().getString(R.string.hold_to_talk));
			break;
		case STATE_RECORDING:
			this.setText(getResources().getString(R.string.loosen_the_end));
			this.recordDialog.showRecordingHint();
			break;
		case STATE_WANT_CANCEL:
			this.setText(getResources().getString(R.string.cancal_send_));
			this.recordDialog.showCancelHint();
			break;
		default:
			break;
		}
	}
	
	private boolean isOutside(int x, int y){
		// Example with slideThreshold 50 on a button 100 pixels high: a y of -60 or 160 is outside
		// and -40 is not, while any x left or right of the button is outside.
		return x < 0 || x > getWidth() || y < -slideThreshold || y > getHeight()+slideThreshold;
	}
	
	private Runnable timerTask = new Runnable(){

		@Override
		public void run() {
			// Runs off the UI thread until reset or a new gesture clears recording. It adds 0.1
			// every 100 ms, so ten ticks make about one second, and each tick asks the handler to
			// refresh the volume image.
			while(recording){
				try {
					Thread.sleep(100);
					recordedSeconds += 0.1f;
					handler.sendEmptyMessage(VOLUME_CHANGED);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}	
	};
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RECORDING:
				recording = true;
				new Thread(timerTask).start();
				recordDialog.showDialog();
				break;
			case VOLUME_CHANGED:
				recordDialog.setVolumeLevel(recorder.getVolume(7));
				break;
			case DISMISS:
				recordDialog.dismissDialog();
				break;
			default:
				break;
			}
		}
		
	};

	/**
	 * 重置
	 */
	private void reset(){
		recording = false;
		longPressed = false;
		recordedSeconds = 0;
		setState(STATE_NORMAL);
	}
	
	@Override
	public void onRecordFinished() {
		// Posting to the handler moves the start of the timer and dialog onto the thread the
		// handler was created on.
		this.handler.sendEmptyMessage(RECORDING);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		try {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setState(STATE_RECORDING);
				break;
			case MotionEvent.ACTION_MOVE:
				if(recording){
					if(isOutside(x, y)){
						setState(STATE_WANT_CANCEL);
					}else{
						setState(STATE_RECORDING);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A short tap never reached the long press, so no recording started; it is reset
				// and passed on as a normal touch.
				if(!longPressed){
					reset();
					return super.onTouchEvent(event);
				}
				// Example: lifting after 0.8 s, or before the recorder callback set recording,
				// shows the too-short hint, discards the audio and closes the dialog 1.3 s later.
				if(!recording || recordedSeconds <1.0f){
					
					recordDialog.showTooShortHint();
					this.recorder.cancelRecording();
					handler.sendEmptyMessageDelayed(DISMISS, 1300);
				}else if(state == STATE_RECORDING){
					recorder.stopRecording();
					recordDialog.dismissDialog();
					if(audioFinishListener != null){
						audioFinishListener.onRecordFinished(recordedSeconds, recorder.getFilePath());
					}
				}else if(state == STATE_WANT_CANCEL){
					recordDialog.dismissDialog();
					recorder.cancelRecording();
				}
				reset();
				break;
			case MotionEvent.ACTION_CANCEL:
				recordDialog.showTooShortHint();
				this.recorder.cancelRecording();
				handler.sendEmptyMessageDelayed(DISMISS, 1300);
				reset();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}
	
	public void setAudioFinshListener(AudioFinishListener audioFinishListener) {
		this.audioFinishListener = audioFinishListener;
	}
}
