/*
 * Records microphone audio into timestamped .m4a segment files under a caller-given directory,
 * joins them byte by byte into one file when recording stops, and plays a local file or URL
 * through MediaPlayer. One shared instance holds the recorder, the player and a single state
 * field. Starting either recording or playback first tears down both, so the two never run
 * together. A Handler bound to the Looper of the thread that first builds the instance drives a
 * one-second MSG_PROGRESS loop, which reposts only while state is recording or playing. Playback
 * is prepared on a worker thread, which hands its results back through MSG_PREPARED.
 */
package com.fennorix.nep.student.common.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fennorix.nep.student.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//具有录音和播放功能
public class VoiceRecordPlayer {
	public static interface RecordListener {
		void onRecordStarted(boolean clearPrev);
		void onAmplitude(int amplitude);
		void onRecordProgress(long totalSeconds, String timeText);
		void onRecordFinished(long totalSeconds, String timeText, String filePath, String fileName);
		void onRecordError();
	}
	
	public static interface VoicePlaybackListener {
		void onPlaybackPrepared(long totalSeconds, String timeText);
		void onPlaybackProgress(long totalSeconds, String timeText);
		void onPaused();
		void onStopped();
	}
	
	/**
	 * These are instance constants, not static ones: MSG values are Handler what codes, and STATE
	 * values are what state holds, with the 2xx states used for recording and the 3xx states for
	 * playback.
	 */
	public final int MSG_PROGRESS = 100;
	public final int STATE_INIT = 200;
	public final int STATE_STOPPED = 210;
	public final int STATE_RECORDING = 220;
	public final int STATE_ERROR = 230;
	public final int STATE_COMPLETED = 310;
	public final int STATE_PLAYING = 320;
	public final int STATE_PAUSED = 330;
	public final int MSG_PREPARED = 331;
	
	/**
	 * Holds the segments of the current take in recording order. mergeSegments joins them in this
	 * order, and deleteSegments empties the list after deleting the files.
	 */
	private ArrayList<File> segmentFiles = new ArrayList<File>();		
	private Context context = null;
	private RecordListener recordListener;
	private VoicePlaybackListener playbackListener;
	private SeekBar seekBar;
	
	/**
	 * Captured when a seek drag begins, so that onStopTrackingTouch resumes only if playback was
	 * running.
	 */
	public int stateBeforeSeek = STATE_INIT;
	public int state = STATE_INIT;
	private MediaRecorder recorder = null; 
	private MediaPlayer player = null;
	/**
	 * Holds the timestamp of the last progress tick in formatDateTime's pattern. Each tick
	 * measures the whole seconds since it and then moves it forward.
	 */
	private String recordTimeText;
	/**
	 * Running length of the take in seconds, reset to 0 only when a recording starts with clear
	 * set.
	 */
	private long recordedSeconds = 0;
	
	private String playPath;
	private String saveDir = "";

	private static volatile VoiceRecordPlayer instance;
	/**
	 * Double-checked lazy singleton. The volatile field keeps a half-built instance from being
	 * seen. The first caller's application Context is kept for the life of the process.
	 */
	public static VoiceRecordPlayer getInstance(Context context) {
		if (instance == null) {
			synchronized (VoiceRecordPlayer.class) {
				if (instance == null) {
					instance = new VoiceRecordPlayer(context);
				}
			}
		}

		return instance;
	}
	
	private VoiceRecordPlayer(Context context) {
		this.context = context.getApplicationContext();	
	}
	
	/**
	 * Runs when playback reaches its end. It stops the tick loop, then releases the player and
	 * nulls it, so a later togglePlayPause in STATE_COMPLETED builds a new one from playPath. If
	 * stop throws IllegalStateException, the player is reset before release.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			state = STATE_COMPLETED;
			handler.removeMessages(MSG_PROGRESS);
			
			if (player != null) {
				try {
					player.stop();
				} catch (IllegalStateException exception) {
					player.reset();
				}
			}
			
			try {
				Thread.sleep(300);
				player.release();
				player = null;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			if (seekBar != null)
				seekBar.setProgress(0);
			
			if (playbackListener != null)
				playbackListener.onStopped();
		}
	};
	
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override  
	    public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_PROGRESS:
					// Worked example: with the last stamp at 10:00:00 and a tick at 10:00:01.020,
					// the gap is 1 second, recordedSeconds grows by 1 and the stamp becomes
					// 10:00:01. Only minutes and seconds are shown, so 3700 seconds reads 01:40.
					if (state == STATE_RECORDING) {
						TimeSpan span = TimeSpan.fromDateString(recordTimeText);
						
						recordedSeconds += span.totalSeconds;
						recordTimeText = TimeSpan.formatDateTime(span.endMillis);
						span = TimeSpan.fromSeconds(recordedSeconds);
						
						if (recordListener != null)
							recordListener.onRecordProgress(recordedSeconds, String.format("%02d:%02d", span.minutes, span.seconds));
						
						// Reposts itself while recording. Once state changes, the next tick
						// matches no branch and the loop ends.
						handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
					}
					else if (state == STATE_PLAYING) {
						int position = player.getCurrentPosition();
						
						// setProgress fires onProgressChanged, which removes any pending
						// MSG_PROGRESS. The repost comes after this call, so the loop survives its
						// own SeekBar update.
						if (seekBar != null)
							seekBar.setProgress(position);
						
						TimeSpan span = TimeSpan.fromSeconds(position / 1000);
						
						if (playbackListener != null)
							playbackListener.onPlaybackProgress(position / 1000, String.format("%02d:%02d", span.minutes, span.seconds));
						
						handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
					}
					break;
				case MSG_PREPARED:
					// obj is the boxed autoPlay flag, and the Bundle carries the duration in
					// seconds and its mm:ss text, both set in preparePlayer.
					boolean autoPlay = (Boolean) msg.obj;
					Bundle bundle = msg.getData();
					long totalSeconds = bundle.getLong("totalTime");
					String text = bundle.getString("voiceLength");
					
					if (playbackListener != null) {
						playbackListener.onPlaybackPrepared(totalSeconds, text);
						playbackListener.onPlaybackProgress(0, "00:00");
					}
					
					if (seekBar != null)
						seekBar.setMax(Math.max(1, player.getDuration()));
					
					if (autoPlay) {
						if (seekBar != null)
							seekBar.setProgress(0);
						
						// With autoPlay, playback starts from 0. A re-prepare after completion
						// instead seeks to where the SeekBar currently sits.
						seekPlayer(player, 0);
					}
					else
						seekPlayer(player, seekBar.getProgress());
					break;
				}
			} catch (Exception exception) {
				
			}
    	}
	};
	
	/**
	 * Tears down any recorder and player, then starts a new segment. With clear set, the previous
	 * take's segments are deleted and the counter zeroed first. Nothing happens when external
	 * storage is not mounted. If prepareRecorder fails, state is left untouched and the record
	 * listener is not told.
	 */
	private void beginRecording(boolean clear) {
		if (!isSdCardMounted())
			return;
		
		if (clear) {
			recordedSeconds = 0;
			deleteSegments(segmentFiles);
		}
		
		if (playbackListener != null)
			playbackListener.onStopped();

		stopRecorder(recorder, true);
		recorder = null;
		releasePlayer(player, true);
		player = null;
		recorder = new MediaRecorder();
		
		File file = prepareRecorder(recorder, true);
		// prepareRecorder returns null when the recorder is null or when prepare() or start()
		// threw.
		if (file != null) {
			if (recordListener != null)
				recordListener.onRecordStarted(clear);
			
			state = STATE_RECORDING;
			recordTimeText = TimeSpan.formatDateTime(System.currentTimeMillis());
			segmentFiles.add(file);
			
			// Removing pending ticks first keeps a single tick chain running rather than two.
			handler.removeMessages(MSG_PROGRESS);
			handler.sendEmptyMessage(MSG_PROGRESS);			
		}
	}
	
	public void setPlaybackListener(VoicePlaybackListener listener) {
		this.playbackListener = listener;
	}
	
	public void setRecordListener(RecordListener listener) {
		this.recordListener = listener;
	}

	public void startRecording(String filePath) {
		if (!isSdCardMounted())
			return;
		
		// saveDir must be set before beginRecording, because prepareRecorder builds the segment
		// path from it.
		saveDir = filePath;
		beginRecording(true);
	}
	
	/**
	 * Stops the recorder and, for a take of at least 2 seconds, merges the segments into one file.
	 * It reports that file with the take's mm:ss length and a yy-MM-dd timestamp as its name. A
	 * failed or empty merge keeps the segments and sends no onRecordFinished.
	 */
	public void stopRecording() {
		try {
			stopRecorder(recorder, true);
			recorder = null;
			
			//时长不足2秒的录音不合并
			if (recordedSeconds >= 2) {
				if (segmentFiles == null || segmentFiles.size() == 0)
					return;
				
				File file = mergeSegments(segmentFiles);
				if (file != null && file.length() > 0) {//合并成功
					deleteSegments(segmentFiles);
		            
					TimeSpan span = TimeSpan.fromSeconds(recordedSeconds);
					if (recordListener != null)
						recordListener.onRecordFinished(recordedSeconds, String.format("%02d:%02d", span.minutes, span.seconds), file.getAbsolutePath(), TimeSpan.currentDateTime());
				}
			}
			
			handler.removeMessages(MSG_PROGRESS);
			state = STATE_STOPPED;
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * The bound SeekBar's progress is in player milliseconds. Dragging pauses running playback;
	 * releasing seeks to the new spot and resumes only if playback was running before.
	 */
	public void bindSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
		if (this.seekBar != null) {
			this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar sBar, int progress, boolean fromUser) {
					// Every progress change removes the pending tick, including the player's own
					// setProgress. The loop goes on because the tick reposts after setProgress,
					// and onStopTrackingTouch restarts it after a drag.
					handler.removeMessages(MSG_PROGRESS);
					
					TimeSpan span = TimeSpan.fromSeconds(progress / 1000);
					
					if (playbackListener != null)
						playbackListener.onPlaybackProgress(progress / 1000, String.format("%02d:%02d", span.minutes, span.seconds));
				}

				@Override
				public void onStartTrackingTouch(SeekBar sBar) {
					handler.removeMessages(MSG_PROGRESS);
					
					stateBeforeSeek = state;
					if (stateBeforeSeek == STATE_PLAYING)
						pausePlayer(player);
				}

				@Override
				public void onStopTrackingTouch(SeekBar sBar) {
					seekPlayer(player, VoiceRecordPlayer.this.seekBar.getProgress());
					
					if (stateBeforeSeek == STATE_PLAYING) {
						startPlayer(player);
						handler.sendEmptyMessage(MSG_PROGRESS);
					}
				} 	        	
	        });
		}
	}
	
	
	/**
	 * Reports onStopped and shows a toast when the path is empty or names no existing file.
	 * Otherwise it prepares on a new thread with autoPlay.
	 */
	public void playFile(String file) {
		if (TextUtils.isEmpty(file) || !new File(file).exists()) {
			if (playbackListener != null)
				playbackListener.onStopped();
			
			Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
		}
		else {
			playPath = file;
			new Thread() {
				public void run() {
					super.run();
					preparePlayer(true);	
				}
			}.start();
		}
	}
	
	/**
	 * Works like playFile but skips the existence check, so the string can be any data source
	 * MediaPlayer accepts, such as a URL.
	 */
	public void playAudio(String audioUrl) {
		if (TextUtils.isEmpty(audioUrl)) {
			if (playbackListener != null)
				playbackListener.onStopped();
			
			Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
		}
		else {
			playPath = audioUrl;
			new Thread() {
				public void run() {
					super.run();
					preparePlayer(true);
				}
			}.start();
		}
	}
	
	/**
	 * Returns true when no segment file has length 0, which includes an empty segment list.
	 */
	public boolean isSegmentsValid() {
		boolean valid = false;
		
		for (int i=0; i<segmentFiles.size(); i++) {
			File file = segmentFiles.get(i);
			try {
				if (file.length() == 0)
				    return valid;
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		
		valid = true;
		
		return valid;
	}
	
	/**
	 * Switches PLAYING to PAUSED and back, restarting the tick loop on resume. In STATE_COMPLETED
	 * with a known playPath it rebuilds the player. Recording, stopped and initial states are
	 * ignored.
	 */
	public void togglePlayPause() {
		if (state == STATE_PLAYING) {
			state = STATE_PAUSED;
			
			pausePlayer(player);
			
			if (playbackListener != null)
				playbackListener.onPaused();
		}
		else if (state == STATE_PAUSED) {
			state = STATE_PLAYING;
			
			startPlayer(player);
			handler.removeMessages(MSG_PROGRESS);
			handler.sendEmptyMessage(MSG_PROGRESS);
		}
		else if (state == STATE_COMPLETED && !TextUtils.isEmpty(playPath)) {
			// After completion the player has been released, so it is rebuilt without autoPlay.
			// This prepare runs on a worker thread.
			new Thread() {
				public void run() {
					super.run();
					preparePlayer(false);
				}
			}.start();
		}
	}
	
	/**
	 * Setting STATE_COMPLETED makes a later togglePlayPause re-prepare from playPath rather than
	 * resume.
	 */
	public void stopPlayback() {
		handler.removeMessages(MSG_PROGRESS);
		state = STATE_COMPLETED;
		
		releasePlayer(player, true);
		player = null;
	}
	
	public boolean isPlaying() {
		return state == STATE_PLAYING;
	}
	
	public boolean isRecording() {
		return state == STATE_RECORDING;
	}
	
	/**
	 * Leaves state at STATE_STOPPED, which togglePlayPause ignores. Segments and recordedSeconds
	 * are kept.
	 */
	public void reset() {
		stopRecorder(recorder, true);
		state = STATE_STOPPED;
		recorder = null;
		
		releasePlayer(player, true);
		player = null;
	}
	
	/**
	 * Polls the recorder's peak level every 100 ms and posts it to the handler thread as an
	 * integer level. It exits when stopped or when recorder becomes null.
	 */
	private final class AmplitudeMonitor extends Thread {
		private volatile boolean running = true;
		
		public void stopMonitoring() {
			running = false;
		}
		
		public void run() {
			while (running) {
				try {
					Thread.sleep(100);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				} 
				
				if (recorder == null || !running)
					break;
				try {
					// Integer division happens before widening to double. A peak of 15000 gives
					// 100 and a level of 20 × log10(100) = 40. Peaks under 150 give 0 and are not
					// posted, while peaks from 150 to 299 give 1 and post 0.
					final double amplitude = (recorder.getMaxAmplitude() / 150);
					
					if (amplitude != 0 && recordListener != null) 
						handler.post(new Runnable() {
							@Override
							public void run() {
								int volum = 0;

								if (amplitude > 1) {
									volum = (int) (20 * Math.log10(amplitude));
								}

								recordListener.onAmplitude(volum);
							}
						});
				} 
				catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * At most one monitor runs: prepareRecorder starts one only when this field is null, and
	 * stopRecorder stops and clears it.
	 */
	private AmplitudeMonitor amplitudeMonitor;
	
	/**
     * 合并一段录制过程生成的所有音频文件
     * 
     * @return 合并后的语音文件，如合并失败则返回空值
     */
    @SuppressWarnings("resource")
	private File mergeSegments(ArrayList<File> segments) {
    	File mergedFile = null;
        TimeSpan.currentDateTime();
        
        // The merged file is named by the current time in milliseconds and sits in the same
        // directory as the segments.
        File recordPath = ensureDirectory(saveDir);
        mergedFile = new File(recordPath, System.currentTimeMillis() + ".m4a");
        
        FileOutputStream subFout = null;
        try {
        	subFout = new FileOutputStream(mergedFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

        // Files are appended in list order. An empty segment reports onRecordError and returns
        // null, so stopRecording keeps the segments.
        for (int i=0; i<segments.size(); i++) {
			File file = segments.get(i);
			try {
				if(file.length() == 0 ) {
					if (recordListener != null)
					    recordListener.onRecordError(); 
				    return null;
				}
				
				FileInputStream fis = new FileInputStream(file);
				byte[] buffer = new byte[fis.available()];
				int byteCount = buffer.length;
				
				if (byteCount > 0) {
                    while ((fis.read(buffer)) != -1) {
                    	// 写入到新的文件
						subFout.write(buffer, 0, byteCount);
                    }
				} else {
					if (recordListener != null)
					    recordListener.onRecordError();
				}
				
                subFout.flush();
                fis.close();
			} 
			catch (Exception exception) {
				exception.printStackTrace();
			}			
		}
        
        try {
			subFout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return mergedFile;
    }
    
    /**
     * Stops, resets and releases in that order. An IllegalStateException from any step ends the
     * sequence and still returns true. The caller nulls its own field afterwards, since this
     * method gets only the reference.
     */
    private boolean releasePlayer(MediaPlayer player, boolean resetBeforeRelease) {
    	boolean success = false;
		
		try {
			if (player != null) {
				try {
					player.stop();
					player.reset();
					player.release();
				} catch (IllegalStateException exception) {
					exception.printStackTrace();
				}
				
				success = true;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return success;
    }
    
    /**
     * Waits 300 ms on the calling thread, then stops and releases the recorder. If stop throws,
     * the recorder is reset and released instead. The amplitude monitor is stopped on both the
     * normal and the failing path.
     */
    private boolean stopRecorder(MediaRecorder recorder, boolean resetBeforeRelease) {
    	boolean success = false;
		
		try {
			if (recorder != null) {
				try {
					Thread.sleep(300);
					
					recorder.stop();
					recorder.release();
				} catch (RuntimeException | InterruptedException e) {
					recorder.reset();
				    recorder.release();
				}
			
				success = true;
			}
			
			if (amplitudeMonitor != null) {
				amplitudeMonitor.stopMonitoring();
				amplitudeMonitor = null;
			}
		}
		catch (Exception exception) {
			if (amplitudeMonitor != null) {
				amplitudeMonitor.stopMonitoring();
				amplitudeMonitor = null;
			}
			exception.printStackTrace();
		}
		
		return success;
    }
    
	/**
	 * Sets up AAC in an MPEG-4 container, mono at 16000 Hz and 12000 bit/s, writing to a new
	 * timestamp-named .m4a in saveDir. Setup goes through the field, while output, prepare and
	 * start go through the argument, so both must be the same object, as in beginRecording. Any
	 * failure returns null.
	 */
	private File prepareRecorder(MediaRecorder recorder, boolean startRecord) {
		File file = null;
		
		try {
			if (recorder != null) {
				File recordPath = ensureDirectory(saveDir);
				String path = recordPath.getAbsolutePath();
		        file = new File(path, System.currentTimeMillis() + ".m4a");
		        
				this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); 
		        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		        this.recorder.setAudioEncodingBitRate(12000);
		        this.recorder.setAudioChannels(1);
		        this.recorder.setAudioSamplingRate(16000);
		        
		        Logger.logInfo("文件路径=="+file.getAbsolutePath());
		        
		        recorder.setOutputFile(file.getAbsolutePath());
		        recorder.prepare();
				
		        if (startRecord) {
		        	recorder.start();
		        	
		        	if (amplitudeMonitor == null) {
		        		amplitudeMonitor = new AmplitudeMonitor();
		        		amplitudeMonitor.start();
		        	}
		        }
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			file = null;
		}
		
		return file;
    }
    
    /**
     * Deletes each file, then clears the list. A null or empty list is left as it is.
     */
    private void deleteSegments(ArrayList<File> segments) {
    	try {
    		if (segments != null && segments.size() > 0) {
    			for (File file : segments) {
        			file.delete();
        		}
        		
        		segments.clear();
    		}
    	} 
    	catch (Exception exception) {
    		exception.printStackTrace();
    	}
    }
	
	/**
	 * Runs on a worker thread. It stops any recorder, replaces the player, prepares it
	 * synchronously from playPath and sends the duration and autoPlay to the handler as
	 * MSG_PREPARED. state becomes STATE_PLAYING once prepare returns, and any failure posts
	 * onStopped to the handler thread.
	 */
	private void preparePlayer(boolean autoPlay) {
		try {
			stopRecorder(recorder, true);
			recorder = null;
			
			releasePlayer(player, true);
			player = null;
			player = new MediaPlayer();
			
			player.setDataSource(playPath);
			player.setOnCompletionListener(completionListener);
			// Starts playback and, 100 ms later, the progress loop; the null check covers a player
			// already released in the meantime.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					if (player != null) {
						player.start();
						
						handler.removeMessages(MSG_PROGRESS);
						handler.postDelayed(new Runnable() {
							public void run() {
								handler.sendEmptyMessage(MSG_PROGRESS);
							}
						}, 100);						
					}
				}
			});
			
			if (player != null) {
				player.prepare();
				state = STATE_PLAYING;
				
				// Duration in whole seconds: 125400 ms gives 125, shown as 02:05.
				long totalSeconds = player.getDuration() / 1000;
				TimeSpan span = TimeSpan.fromSeconds(totalSeconds);
				String text = String.format("%02d:%02d", span.minutes, span.seconds);
				Message msg = handler.obtainMessage();
				msg.what = MSG_PREPARED;
				msg.obj = autoPlay;
				Bundle bundle = new Bundle();
				bundle.putString("voiceLength", text);
				bundle.putLong("totalTime", totalSeconds);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		catch (Exception e) {
			handler.post(new Runnable() {
				public void run() {
					if (playbackListener != null)
						playbackListener.onStopped();
				}
			});
		}
	}
	
	private boolean startPlayer(MediaPlayer player) {
		boolean success = false;
		
		try {
			if (player != null) {
				player.start();
				success = true;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return success;
	}
	
	private boolean pausePlayer(MediaPlayer player) {
		boolean success = false;
		
		try {
			if (player != null) {
				player.pause();
				success = true;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * Negative positions are ignored and return false.
	 */
	private boolean seekPlayer(MediaPlayer player, int position) {
		boolean success = false;
		
		try {
			if (player != null && position >= 0) {
				player.seekTo(position);
				success = true;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return success;
	}

	/**
	 * Creates any missing directories. The File is returned whether or not mkdirs succeeds.
	 */
	public static File ensureDirectory(String path) {
		File file = null;

		try {
			file = new File(path);
			if (!file.exists())
				file.mkdirs();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return file;
	}
	
	/**
	 * Both recording entry points return early unless external storage reports mounted.
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); //判断sd卡是否存在
	}
}
