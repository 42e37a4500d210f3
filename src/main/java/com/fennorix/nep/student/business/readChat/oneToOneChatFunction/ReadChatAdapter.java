/*
 * Backs a chat list in which each message's position string, parsed as an int, both picks a row
 * layout from itemLayouts and picks the binding branch in bindItem. getView gets a ViewHolder for
 * that layout, then bindItem fills the time and avatar through bindHeader and the body for the
 * row's type: text, a remote image that opens PicScanActivity when tapped, or a voice clip whose
 * bubble width follows its duration. Voice rows share adapter fields (playingView, playingType,
 * voiceDuration), so tapping a new clip resets the previously tracked icon before animating the
 * new one, with playback going through the static AudioPlayer. Messages arrive through addMessage
 * (append), addMessages (prepend a batch in order) and setMessages (replace the list).
 */
package com.fennorix.nep.student.business.readChat.oneToOneChatFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MessageChatBean;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.common.record.AudioPlayer;
import com.fennorix.nep.student.utils.StorageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天适配器
 */
public class ReadChatAdapter extends BaseAdapter  {
    protected LayoutInflater inflater = null;
    protected Context context = null;
    /**
     * Row data. It is null until a message is added or a list is set, and getCount treats null as
     * zero rows.
     */
    protected List<MessageChatBean> messages = null;

    private boolean enabled = false;
    //消息中的图片
    private ImageService imageLoader = null;
    //音频
    private ImageView playingView = null;
    /**
     * View type of the row that playingView belongs to (4 or 5, the voice layouts' indexes in
     * itemLayouts), used to restore the matching idle drawable.
     */
    private int playingType;
    /**
     * Duration number last parsed by setBubbleWidth and shared by all rows; each voice row's
     * posted runnable reads it right after setting it. A failed parse leaves the previous value in
     * place.
     */
    private int voiceDuration = 0;

    /**
     * Indexed by the int from getItemViewType, so the entry order must match the type numbers
     * stored in messages. The array length also sets getViewTypeCount.
     */
    protected final int[] itemLayouts = {
            R.layout.item_chat_text_from,R.layout.item_chat_text_to,
            R.layout.item_chat_image_from,R.layout.item_chat_image_to,
            R.layout.item_chat_voice_from,R.layout.item_chat_voice_to,
            R.layout.item_chatimage_from,R.layout.item_chatimage_to,R.layout.item_chat_divers,
            R.layout.item_new_task_from,R.layout.item_finish_task,
            R.layout.item_chat_question_from,R.layout.item_chat_answer_question_from
    };//聊天布局的

    /**
     * Caches an inflater and sets the ImageManager loader's default display options and a 256x256
     * thumbnail size before any row is bound.
     */
    public ReadChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        //获得图片加载器实例
        this.imageLoader = ImageManager.getInstance();
        //设置显示选项
        this.imageLoader.setDisplayOptions(UilImageService.defaultOptions);
        this.imageLoader.setThumbSize(256, 256);

    }
    /**
     * If the type string fails to parse or falls outside itemLayouts, the exception is caught and
     * the incoming-text layout at index 0 is used instead.
     */
    private ViewHolder createViewHolder(int position, View itemView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            holder = ViewHolder.get(this.context, itemView, parent, this.itemLayouts[getItemViewType(position)], position);
        }catch(Exception e){
            e.printStackTrace();
            holder = ViewHolder.get(this.context, itemView, parent, this.itemLayouts[0], position);
        }
        return holder;
    }
    //设置气泡的属性
    private void setBubbleWidth(View view, MessageChatBean message, int mWidth) {
        try {
            // Content is split on colons, and only a second part is used as the duration. Example:
            // on a 1080px-wide screen a duration of 30 gives 1080*0.2 + (30/60)*(1080*0.4) = 216 +
            // 216 = 432px.
            String[] contents =  message.getContent().split(":");
            if(contents.length >= 2){
                // endsWith with an empty string is always true, so the last character of the
                // duration part is always dropped before parsing.
                if(contents[1].endsWith("")) contents[1] = contents[1].substring(0,contents[1].length() - 1);
                voiceDuration = Integer.parseInt(contents[1]);
                Point scrrenSize = ScreenUtils.getScreenSize(context);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (int)(scrrenSize.x * 0.2f + (voiceDuration/60f) * (scrrenSize.x * 0.4f));
                int widthAvatar = (int)context.getResources().getDimension(R.dimen.DIMEN_50PX);
                // Caps the width so the bubble, the avatar, the label width mWidth and a 100px
                // margin fit on screen. Example: on a 1080px screen with a 100px avatar and a 60px
                // label, a duration of 120 gives 216+864 = 1080, and 1080+260 ≥ 1080, so the width
                // becomes 1080-100-60-100 = 820.
                if(params.width + widthAvatar + mWidth + 100 >= scrrenSize.x)
                    params.width = scrrenSize.x - widthAvatar - mWidth - 100 ;
                view.setLayoutParams(params);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when no list is set; an out-of-range position still throws from the list.
     */
    public MessageChatBean getMessage(int position) {
        return this.messages == null ? null : this.messages.get(position);
    }

    public void bindItem(int position, ViewHolder holder, MessageChatBean message) {
        // Switches on the same parsed type that chose the layout in createViewHolder. Types that
        // match no case bind nothing, not even the header. The last argument to bindHeader is 0 on
        // left (incoming) branches and 1 on right ones.
        switch(this.getItemViewType(position)){
            case MessageChatBean.LEFT_TEXT:
                bindHeader(position, holder, message, 0);
                holder.setText(R.id.tv_content, message.getContent());
                holder.setText(R.id.tv_userName, message.getSenduName());
                break;
            case MessageChatBean.RIGHT_TEXT:
                bindHeader(position, holder, message,1);
                holder.setText(R.id.tv_content, message.getContent());
                holder.setText(R.id.tv_userName, message.getSenduName());
                break;
            case MessageChatBean.LEFT_IMG:
                bindHeader(position, holder, message, 0);
                ImageView iv_imageContent1 = holder.findView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName, message.getSenduName());

                // The image address comes from ApiRequestHelper with an empty path and the
                // message's file id as imgId.
                Map<String, String> mapParm1 = new HashMap<>();
                mapParm1.put("imgId",message.getfId());

                imageLoader.display(iv_imageContent1,ApiRequestHelper.buildRequestUrl("", mapParm1));
                final String imageId1 = message.getfId();
                // Tapping opens PicScanActivity with a one-item img_urls list holding the raw file
                // id, not the built URL. No listener is attached when the id is empty.
                if(!TextUtils.isEmpty(imageId1)) {
                    holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() { //图片
                        @SuppressWarnings("unused")
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PicScanActivity.class);
                            ArrayList<String> uris = new ArrayList<String>();
                            uris.add(imageId1);
                            intent.putStringArrayListExtra("img_urls", uris);
                            context.startActivity(intent);
                        }
                    });

                }
                break;
            // Same steps as the left image branch, with the right-side header flag.
            case MessageChatBean.RIGHT_IMG:
                bindHeader(position, holder, message, 1);
                ImageView iv_imageContent2 = holder.findView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName, message.getSenduName());

                Map<String, String> mapParm2 = new HashMap<>();
                mapParm2.put("imgId",message.getfId());
                imageLoader.display(iv_imageContent2,ApiRequestHelper.buildRequestUrl("", mapParm2));
                final String imageId2 = message.getfId();
                if(!TextUtils.isEmpty(imageId2)) {
                    holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() { //图片
                        @SuppressWarnings("unused")
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PicScanActivity.class);
                            ArrayList<String> uris = new ArrayList<String>();
                            uris.add(imageId2);
                            intent.putStringArrayListExtra("img_urls", uris);
                            context.startActivity(intent);
                        }
                    });

                }
                break;
            case MessageChatBean.LEFT_VOICE:   //音频

                bindHeader(position, holder, message,0);
                // The voice icon sits in the view with id tv_content, so that id must be an
                // ImageView in the voice layouts.
                ImageView imgvVoice = holder.findView(R.id.tv_content);
                final LinearLayout layout = holder.findView(R.id.ll_voice_content);
                // Each bind creates a new listener tied to this row's message, so a recycled view
                // plays the clip of the message it now shows.
                imgvVoice.setOnClickListener(new VoiceClickListener(message));
                imgvVoice.setImageResource(R.drawable.voice_a_left);
                final TextView play_time_voice_from = holder.findView(R.id.play_time_left);
                // Sizing waits for a post to the label's queue because the label's width is 0
                // before layout. The runnable then sizes the bubble and shows the voiceDuration it
                // has just parsed.
                play_time_voice_from.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = play_time_voice_from.getWidth();
                        setBubbleWidth(layout,message,width);
                        play_time_voice_from.setText(voiceDuration + "\"");
                    }
                });
                break;
            // Mirrors the left voice branch with right-side drawables. Here the label puts the
            // quote mark before the number.
            case MessageChatBean.RIGHT_VOICE :    //TO

                bindHeader(position, holder, message, 1);
                ImageView imgvVoice1 = holder.findView(R.id.tv_content);
                final LinearLayout layout1 = holder.findView(R.id.ll_voice_content);
                imgvVoice1.setOnClickListener(new VoiceClickListener(message));
                imgvVoice1.setImageResource(R.drawable.voice_a_right);
                final TextView play_time_voice_to = holder.findView(R.id.play_time_right);
                play_time_voice_to.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = play_time_voice_to.getWidth();
                        setBubbleWidth(layout1, message, width);
                        play_time_voice_to.setText("\"" + voiceDuration);
                    }
                });
               break;

            default:
              break;
        }
    }

    /**
     * Shows the relative time only when the message is flagged for it, then loads the sender's
     * avatar by userId and refreshes it. The view with id iv_userface must be a UserHeadImage, or
     * the cast throws and getView catches it.
     */
    public void bindHeader(int position,ViewHolder holder,MessageChatBean message,int viewType){
        holder.setText(R.id.tv_time,RelativeTimeFormatter.formatRelativeTimeString(message.getCreateTime()));
        holder.setVisibility(R.id.tv_time, message.isshowTime() ? View.VISIBLE : View.GONE);
        final View ivUs = holder.findView(R.id.iv_userface);
        //初始化用户头像
        Map<String, String> paramImg = new HashMap<>();
        paramImg.put("userId", message.getSenduid());
        imageLoader.display((UserHeadImage) ivUs, ApiRequestHelper.buildRequestUrl("", paramImg));
        ((UserHeadImage) ivUs).refresh();
        final int newType1 = viewType;
        ivUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(newType1){
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }
        });
    }



    /**
     * Creates the list on first use, appends the message at the end, and redraws.
     */
    public void addMessage(MessageChatBean message) {
        if (this.messages == null)
            this.messages = new ArrayList<>();
        this.messages.add(message);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts from the batch's last item back to its first at index 0, so the batch ends up on top
     * in its original order. Example: list [C] with batch [A,B]: inserting B gives [B,C], then
     * inserting A gives [A,B,C].
     */
    public void addMessages(List<MessageChatBean> messages) {
        if (this.messages == null)
            this.messages = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; --i) {
            MessageChatBean message = messages.get(i);
            this.messages.add(0, message);
        }
        this.notifyDataSetChanged();
    }

    public void setMessages(List<MessageChatBean> messages) {
        // Keeps the caller's list reference, so later addMessage or addMessages calls change that
        // same list.
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return (this.messages == null ? 0 : this.messages.size());
    }

    public Object getItem(int position) {
        return (getMessage(position));
    }

    /**
     * Ids are just positions, so they shift whenever messages are prepended.
     */
    public long getItemId(int position) {
        return (position);
    }

    public int getItemViewType(int position) {
        // The position string must parse to a value from 0 through 12 to index itemLayouts and
        // stay below getViewTypeCount; non-numeric text throws NumberFormatException.
        return Integer.parseInt(this.messages.get(position).getPosition());
    }

    /**
     * Any exception while creating or binding a row is printed, and null is returned for that row.
     */
    public View getView(int position, View itemView, ViewGroup parent) {
        try {
            ViewHolder holder = createViewHolder(position, itemView, parent);
            bindItem(position, holder, getMessage(position));
            return (holder.getItemView());
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One view type per layout, so the list keeps a separate pool of recycled views for each
     * layout.
     */
    public int getViewTypeCount() {
        return this.itemLayouts.length;
    }


    /**
     * Plays or stops one message's clip and moves the adapter's shared playingView and playingType
     * to the tapped row. Tapping the same clip stops or restarts it, and tapping another clip
     * resets the old icon first.
     */
    public class VoiceClickListener implements View.OnClickListener {
        private MessageChatBean bean = null;
        public VoiceClickListener(MessageChatBean bean){
            this.bean = bean;
        }
        @Override
        public void onClick(View v) {
            // The path used for local playback is the storage directory, a slash, and the raw file
            // id.
            StringBuffer fileNameSdCard = new StringBuffer();
            fileNameSdCard.append(StorageUtils2.getStorageDir(context).toString())
                    .append("/")
                    .append(bean.getfId());
            // Whether a local copy exists is checked against StorageUtils2.getFileName of the id
            // in the same directory.
            File fileNameDevice = new File(StorageUtils2.getStorageDir(context).toString(),StorageUtils2.getFileName(bean.getfId()));
            int position = Integer.parseInt(bean.getPosition());
            // On the first tap with no tracked icon, the tapped icon is adopted and switched to
            // the animated drawable, then the clip plays from disk if the file exists or streams
            // otherwise. The drawable must be an AnimationDrawable or the cast throws.
            if(playingView == null) {
                playingView = (ImageView)v;
                playingType = position;
                if(playingType == 4){
                    playingView.setImageResource(R.drawable.down_voice_list_left);
                }
                else if(playingType == 5){
                    playingView.setImageResource(R.drawable.down_voice_list_right);
                }
                AnimationDrawable anim = (AnimationDrawable)playingView.getDrawable();
                anim.start();
                if(fileNameDevice.exists()) {
                    playFromFile(fileNameSdCard.toString());
                }
                else{
                    playFromNetwork();
                }
                // The tag records which file the tracked icon belongs to; the next tap compares it
                // to decide between toggling and switching.
                playingView.setTag(bean.getfId());
            }else{
                String tag = (String)playingView.getTag();
                // Same clip tapped again: if it is playing, restore the idle icon and release the
                // player; otherwise restart the animation and playback.
                if(tag != null && tag.equals(bean.getfId())){
                    if(AudioPlayer.isPlaying()){
                        if(position == 4) {
                            playingView.setImageResource(R.drawable.voice_a_left);
                        }else if(position == 5){
                            playingView.setImageResource(R.drawable.voice_a_right);
                        }
                        AudioPlayer.release();
                    }else{
                        if(position == 4){
                            playingView.setImageResource(R.drawable.down_voice_list_left);
                        }else if(position == 5){
                            playingView.setImageResource(R.drawable.down_voice_list_right);
                        }
                        AnimationDrawable anim = (AnimationDrawable)playingView.getDrawable();
                        anim.start();
                        if(fileNameDevice.exists()) {
                            playFromFile(fileNameSdCard.toString());
                        }
                        else{
                            playFromNetwork();
                        }
                    }
                }else{
                    // A different clip: restore the previous icon by its stored type, then adopt
                    // and start the tapped one.
                    if(playingType == 4){
                        playingView.setImageResource(R.drawable.voice_a_left);
                    }else if(playingType == 5){
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                    playingView = (ImageView)v;
                    playingType = position;
                    if(playingType == 4){
                        playingView.setImageResource(R.drawable.down_voice_list_left);
                    }else if(playingType == 5){
                        playingView.setImageResource(R.drawable.down_voice_list_right);
                    }
                    AnimationDrawable anim = (AnimationDrawable) playingView.getDrawable();
                    anim.start();
                    if(fileNameDevice.exists()) {
                        playFromFile(fileNameSdCard.toString());
                    }
                    else{
                        playFromNetwork();
                    }
                }
            }
        }

        /**
         * Streams from an address built with the file id as imageKey. On completion it releases
         * the player and restores the idle icon of whichever view is tracked at that moment.
         */
        private void playFromNetwork(){
            Map<String,String> params = new HashMap<>();
            params.put("imageKey",bean.getfId());
            AudioPlayer.play(ApiRequestHelper.buildRequestUrl("", params), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioPlayer.release();
                    if(playingType == 4) {
                        playingView.setImageResource(R.drawable.voice_a_left);
                    }else if(playingType == 5){
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                }
            });
        }

        /**
         * Plays the local file. On completion it releases the player and resets whichever icon
         * playingView holds by then, using the current playingType.
         */
        private void playFromFile(String fileNameSdCard){
            AudioPlayer.play(fileNameSdCard, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioPlayer.release();
                    if(playingType == 4) {
                        playingView.setImageResource(R.drawable.voice_a_left);
                    }else if(playingType == 5){
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                }
            });
        }
    }


}
