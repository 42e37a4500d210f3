/*
 * Plays audio files through one static MediaPlayer shared by every caller: play creates it on
 * first use or resets it, then prepares synchronously and starts, while release frees it so the
 * next play builds a new one.
 */
package com.fennorix.nep.student.common.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;

public class AudioPlayer {
	private static MediaPlayer player;
	
	public static void release(){
		if(player != null){
			player.release();
			player = null;
		}
	}

	public static void play(String filePath, OnCompletionListener completionListener){
		if(player == null){
			player = new MediaPlayer();
		}else{
			// Reset puts the reused player back in its idle state, which setDataSource needs
			// before a new file can be loaded.
			player.reset();
			player.setOnErrorListener(new OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.reset();
					return false;
				}
			});
		}
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(completionListener);
			player.setDataSource(filePath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	public static boolean isPlaying(){
		return player == null ? false : player.isPlaying();
	}
}
