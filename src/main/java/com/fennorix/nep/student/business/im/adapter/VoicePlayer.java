/*
 * Plays a chat voice message's file and swaps the bubble image to an animation, using one shared
 * instance. play picks the file path, either the storage directory plus the message id or the
 * message's own voice path, and hands it to playFile. playFile routes audio, prepares a
 * MediaPlayer and registers listeners that start playback with the animation and call stop on
 * completion. isPlaying, mediaPlayer, voiceView and message are shared between calls, so each new
 * play stops the current one first.
 */
package com.fennorix.nep.student.business.im.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.utils.StorageUtils2;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer {

    //播放声音使用
    private AnimationDrawable animation = null;
    MediaPlayer mediaPlayer = null;
    public boolean isPlaying = false;
    boolean isLeft;
    ImageView voiceView;
    ImageView unreadView;

    static Context context;
    MessageBean message;


    private static volatile VoicePlayer instance;
    private static Object lock = new Object();
    /**
     * context is assigned only when the instance is still null at the first check, so calls after
     * creation keep the first context.
     */
    public static VoicePlayer getInstance(Context mContext) {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VoicePlayer();

                }
                context = mContext;
            }
        }

        return instance;
    }


    //根据args的值，设置当前模式，true为扬声器模式，false为听筒模式
    private void playFile(final String fileName, boolean args) {

        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        // play() is the only caller and always passes true, so the speaker branch with the ring
        // stream is the one used.
        AudioManager localAudioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();

        if (args) {
            localAudioManager.setMode(AudioManager.MODE_NORMAL);
            localAudioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            localAudioManager.setSpeakerphoneOn(false);
            localAudioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        }
            try {

                // Any exception while opening, preparing or registering listeners is caught and
                // ignored, and isPlaying keeps its previous value.
                mediaPlayer.reset();
                FileInputStream fis = new FileInputStream(new File(fileName));
                mediaPlayer.setDataSource(fis.getFD());
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        (VoicePlayer.this).isPlaying = true;
                        mp.start();
                        showPlayingAnimation();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
            } catch (Exception e)
            {

            }

    }

    /**
     * Sets the left or right animated drawable and starts it, hiding the unread marker for left
     * bubbles; the cast needs that resource to be an AnimationDrawable.
     */
    private void showPlayingAnimation() {
        if (isLeft) {
            this.voiceView.setImageResource(R.drawable.down_voice_list_left);
            if (this.unreadView != null) {

                this.unreadView.setVisibility(View.GONE);
            }
        } else {
            this.voiceView.setImageResource(R.drawable.down_voice_list_right);
        }
        animation = (AnimationDrawable) this.voiceView.getDrawable();
        animation.start();
    }

    /**
     * Restores the static left or right voice image, then stops the last animation if one was
     * started.
     */
    private void showIdleAnimation() {

        if (isLeft) {
            this.voiceView.setImageResource(R.drawable.voice_a_left);

        } else {
            this.voiceView.setImageResource(R.drawable.voice_a_right);
        }
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Does nothing unless isPlaying is true; otherwise it restores the idle image, stops and
     * releases the player, and clears the flag.
     */
    public void stop() {

        if (this.isPlaying == false) {
            return;
        }
        showIdleAnimation();

        if (mediaPlayer != null) {

            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        this.isPlaying = false;

    }



    //messageBean为要播放的语音消息，iamgeview为播放的图片区域
    //unreadiamgeview传入的不为空，就表示左边区域的播放，为空为右边区域的播放
    //如果是左边区域播放的话，文件会存在本地目录
    public void play(MessageBean messageBean, ImageView iamgeview, ImageView unreadiamgeview){


        // Tapping the message that is already playing stops it and returns, which acts as a
        // toggle; a different message stops the old one and goes on to play.
        if (this.isPlaying) {
            this.stop();
            if (this.message.getfId()== messageBean.getfId()) {

                return;
            }
        }
        this.voiceView = iamgeview;
        this.message = messageBean;

        StringBuffer sb = new StringBuffer();
        String ppath = this.message.getVoiceFilePath();
        // For example, a storage dir of /x and fId 42 give /x/42 for left bubbles; right bubbles
        // replace it with getVoiceFilePath().
        String path= sb.append(StorageUtils2.getStorageDir(context).toString()).append("/").append(this.message.getfId()).toString();
        if (unreadiamgeview != null)
        {

            this.isLeft = true;
            this.unreadView = unreadiamgeview;
        } else {

            this.isLeft = false;
            path = ppath;
        }

        File file = new File(path);
        // A missing file shows a toast instead of starting playback.
        if (!file.exists()) {

            ToastUtil.showToast(context, "文件不存在！");
        }
        else {
            playFile(path, true);
        }


    }
}
