/*
 * Renders a chat conversation in a list, where each message's position string picks both the row
 * layout and how the row is bound. getView builds a holder for the chosen layout, then bindMessage
 * fills it. Text, image and voice rows go through bindHeader for the time and avatar, while task
 * and question rows bind their own fields and image grids through ImageListAdapter. Messages are
 * appended, replaced or prepended as earlier history, each followed by notifyDataSetChanged. Voice
 * rows share one playback state in the adapter, which VoiceClickListener uses to start, stop or
 * switch clips through AudioPlayer.
 */
package com.fennorix.nep.student.business.readChat.chatAllFunction;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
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

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChatMessage;
import com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction.MemberDynamicInfoActivity;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.common.record.AudioPlayer;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.utils.StorageUtils2;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseAdapter {

    protected LayoutInflater inflater = null;    //布局填充
    protected Context context = null;            //上下文
    protected List<ChatMessage> messages = null;
    private boolean footerShown = false;
    private ImageService imageService = null;
    /**
     * Icon of the voice row whose clip is tracked for playback. Every VoiceClickListener shares
     * it, so only one row is tracked at a time, and its tag holds that clip's content id.
     */
    private ImageView playingView = null;        //播放的view
    /**
     * Set as a side effect of setVoiceWidth and read right after in bindMessage for the duration
     * label. If parsing throws, it keeps the value left by the previous voice row.
     */
    private int voiceDuration = 0;               //音频播放长度
    /**
     * View type of the tracked voice row, 4 for received and 5 for sent. The completion callbacks
     * use it to pick which idle icon to restore.
     */
    private int playingType;                     //播放类型

    //每种消息类型对应的布局
    protected final int[] layoutIds = {
            R.layout.item_chat_text_from,    //接收的文字消息
            R.layout.item_chat_text_to,      //发送的文字消息
            R.layout.item_chat_image_from,    //接收的图片消息
            R.layout.item_chat_image_to,      //发送的图片消息
            R.layout.item_chat_voice_from,    //接收的音频消息
            R.layout.item_chat_voice_to,      //发送的音频消息
            R.layout.item_chatimage_from,
            R.layout.item_chatimage_to,
            R.layout.item_chat_divers,
            R.layout.item_new_task_from,      //新任务到来
            R.layout.item_finish_task,    //完成的回答
            R.layout.item_chat_question_to,   //放入了问题
            R.layout.item_chat_answer_question,//公布了答案
            R.layout.item_new_task_from      //新任务来了

    };

    /**
     * Click handlers below cast this context to ChatAllActivity, so the adapter must be built with
     * that activity for avatar and image-grid clicks to work.
     */
    public ChatMessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageService = ImageManager.getInstance();
        // Thumbnail size and display options are set on the instance returned by
        // ImageManager.getInstance(), before any row is displayed.
        this.imageService.setThumbSize(256, 256);
        this.imageService.setDisplayOptions(UilImageService.defaultOptions);
    }

    /**
     * 根据消息的位置创建对应的viewholder
     */
    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // The view type is used directly as an index into layoutIds, whose 14 entries line up
            // with types 0 to 13. If computing the type or inflating throws, the row falls back to
            // layoutIds[0], the received-text layout.
            holder = ViewHolder.get(this.context, convertView, parent, layoutIds[getItemViewType(position)], position);
        } catch (Exception e) {
            e.printStackTrace();
            holder = ViewHolder.get(this.context, convertView, parent, layoutIds[0], position);
        }
        return holder;
    }

    /**
     * 设置音频的长度
     */
    private void setVoiceWidth(View view, ChatMessage message) {
        // Expects content of the form "something:duration" with one trailing character after the
        // number. The whole body sits in a try, so malformed content leaves the view width
        // unchanged.
        try {
            String str = message.getMsgContent();
            String[] strs = str.split(":");
            if (strs.length >= 2) {
                // endsWith("") is true for every string, so the last character of the second field
                // is always cut. For example, "x:15s" gives "15", and voiceDuration becomes 15.
                if (strs[1].endsWith("")) {
                    strs[1] = strs[1].substring(0, strs[1].length() - 1);
                }
                voiceDuration = Integer.parseInt(strs[1]);
                Point screenPoint = ScreenUtils.getScreenSize(context);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The width is 20% of the screen plus up to 30% scaled by duration over 60
                // seconds. On a 1080-pixel screen, 15 s gives 216 + 432 × 0.25 × 0.75 = 297 px,
                // and 60 s gives 216 + 324 = 540 px.
                int voiceWidth = (int) (screenPoint.x * 0.2F + screenPoint.x * 0.40F * (voiceDuration / 60f) * 0.75f);
                params.width = voiceWidth;
                view.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChatMessage getMessage(int position) {
        // Returns null while no list has been set. Otherwise the position must be inside the list,
        // or get throws.
        return this.messages == null ? null : this.messages.get(position);
    }

    /**
     * 绑定数据
     *
     * @param position 对应的位置
     * @param holder   对应的holder
     * @param msg      绑定的消息
     */
    public void bindMessage(int position, final ViewHolder holder, final ChatMessage msg) {
        // The case numbers are the same view types as getItemViewType. Types without a case here
        // are inflated but get no data bound.
        switch (getItemViewType(position)) {
            case 0:  //文字消息From
                bindHeader(position, holder, msg, 0);
                holder.setText(R.id.tv_content, msg.getMsgContent());
                holder.setText(R.id.tv_userName, msg.getSendUserName());
                break;
            case 1:  //文字消息To
                bindHeader(position, holder, msg, 1);
                holder.setText(R.id.tv_content, msg.getMsgContent());
                // Sent text rows show the logged-in user's nickname from UserSession rather than
                // the message's sender name.
                holder.setText(R.id.tv_userName, UserSession.getNickname());
                break;
            case 2:  //图片消息From
                bindHeader(position, holder, msg, 0);
                ImageView iv2 = holder.findView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName, msg.getSendUserName());
                // The image is loaded only when an image id exists. Without one, a recycled row
                // can keep whatever image it showed before.
                if (!TextUtils.isEmpty(msg.getContentImgID())) {
                    Map<String, String> params2 = new HashMap<String, String>();
                    params2.put("imgId", msg.getContentImgID());
                    imageService.display(iv2,
                            ApiRequestHelper.buildRequestUrl("", params2));
                }
                final String imgUrl2 = msg.getContentImgID();
                if (!TextUtils.isEmpty(imgUrl2)) {
                    // The click listener is attached only when there is an id, so it opens
                    // PicScanActivity with a one-item list holding the raw image id.
                    holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PicScanActivity.class);
                            ArrayList<String> list1 = new ArrayList<>();
                            list1.add(imgUrl2);
                            intent.putStringArrayListExtra("img_urls", list1);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case 3:   //图片消息To
                bindHeader(position, holder, msg, 1);
                ImageView iv = holder.findView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName, msg.getSendUserName());
                if (!TextUtils.isEmpty(msg.getContentImgID())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("imgId", msg.getContentImgID());
                    imageService.display(iv, ApiRequestHelper.buildRequestUrl("", params));
                }

                final String imgUrl1 = msg.getContentImgID();
                if (!TextUtils.isEmpty(imgUrl1)) {
                    holder.findView(R.id.iv_imageContent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PicScanActivity.class);
                            ArrayList<String> list1 = new ArrayList<>();
                            list1.add(imgUrl1);
                            intent.putStringArrayListExtra("img_urls", list1);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case 4:  //音频消息From
                bindHeader(position, holder, msg, 0);
                ImageView pp = holder.findView(R.id.tv_content);
                LinearLayout ll = holder.findView(R.id.ll_voice_content);
                // This must run before the duration label below is set, because it is what fills
                // voiceDuration for this message.
                setVoiceWidth(ll, msg);
                // A new listener is made on every bind and holds this message. Playback state
                // lives in the adapter, not in the listener.
                pp.setOnClickListener(new VoiceClickListener(msg));
                pp.setImageResource(R.drawable.voice_a_left);
                TextView tv = holder.findView(R.id.play_time_left);
                // The received label puts the quote mark after the seconds, for example 15", while
                // the sent row below puts it before.
                tv.setText(voiceDuration + "\"");
                break;
            case 5:   //音频消息To
                bindHeader(position, holder, msg, 1);
                ImageView po = holder.findView(R.id.tv_content);
                LinearLayout llto = holder.findView(R.id.ll_voice_content);
                setVoiceWidth(llto, msg);
                po.setOnClickListener(new VoiceClickListener(msg));
                po.setImageResource(R.drawable.voice_a_right);
                TextView tv1 = holder.findView(R.id.play_time_right);
                tv1.setText("\"" + voiceDuration);
                break;
            case 9:   //新任务开始
                // The title is built from the sender name, a localized prefix, the message title
                // and a closing quote. The time is set only when a send time exists.
                holder.setText(R.id.tv_title, msg.getSendUserName() + context.getResources().getString(R.string.one_new_task) + msg.getMsgTitle() + "\"");
                String sendTime = msg.getSendTime();
                if (!TextUtils.isEmpty(sendTime)) {
                    holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sendTime));
                }
                break;
            case 10:   //收到任务完成 的提醒
                holder.setText(R.id.tv_title, context.getResources().getString(R.string.ok_new_task) + msg.getMsgTitle() + "\"");
                String sendTime1 = msg.getSendTime();
                if (!TextUtils.isEmpty(sendTime1)) {
                    holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sendTime1));
                }
                break;
            case 11:   //任务完成时的回答
                TextView tv_title1 = holder.findView(R.id.tv_title);
                String msgTitle = msg.getMsgTitle();
                // The title view is shown or hidden explicitly in both branches, so a recycled row
                // never keeps a stale title.
                if (!TextUtils.isEmpty(msgTitle)) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title1.setText(msgTitle);
                }else {
                    tv_title1.setVisibility(View.GONE);
                }
                String sendTime2 = msg.getSendTime();
                if (!TextUtils.isEmpty(sendTime2)) {
                    holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sendTime2));
                }
                final UserHeadImage headImage = holder.findView(R.id.iv_user_headimage);
                String sendUserID2 = msg.getSendUserID();
                // The avatar is requested only when a sender id exists. refresh is still called on
                // it either way.
                if (!TextUtils.isEmpty(sendUserID2)) {
                    Map<String, String> params3 = new HashMap<String, String>();
                    params3.put("userId", sendUserID2);
                    imageService.display(headImage, ApiRequestHelper.buildRequestUrl("", params3));
                }
                headImage.refresh();

                //渲染图片
                NoScrollGridView iv_post_content1 = holder.findView(R.id.iv_post_content);
                String contentImgID = msg.getContentImgID();
                if (!TextUtils.isEmpty(contentImgID)) {
                    // contentImgID holds comma-separated image ids here. For example, "a,b,c"
                    // becomes a three-item grid, each item loaded by ImageListAdapter.
                    String[] images = contentImgID.split(",");
                    // The ids are copied into a new ArrayList, which the grid adapter's click
                    // handler later casts and passes to PicScanActivity.
                    List<String> imgs = new ArrayList<>(Arrays.asList(images));
                    iv_post_content1.setIsIntercept(false);
                    iv_post_content1.setVisibility(View.VISIBLE);
                    iv_post_content1.setAdapter(new ImageListAdapter(context, imgs, R.layout.item_chat_image));
                } else {
                    iv_post_content1.setVisibility(View.GONE);
                }
                break;
            case 12:    //放入新问题
                // The question container is forced visible on each bind before its title, avatar,
                // time and images are filled.
                holder.setVisibility(R.id.ll_allchat_putquestion, View.VISIBLE);
                holder.setText(R.id.tv_title, msg.getMsgContent());
                final UserHeadImage headImage1 = holder.findView(R.id.iv_user_headimage);

                String sendUserID = msg.getSendUserID();
                if (!TextUtils.isEmpty(sendUserID)) {
                    Map<String, String> params2 = new HashMap<String, String>();
                    params2.put("userId", sendUserID);
                    imageService.display(headImage1, ApiRequestHelper.buildRequestUrl("", params2));
                }
                headImage1.refresh();
                String sendTime3 = msg.getSendTime();
                if (!TextUtils.isEmpty(sendTime3)) {
                    holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sendTime3));
                }
                //渲染图片
                NoScrollGridView iv_post_content = holder.findView(R.id.iv_post_content);
                String contentImgID1 = msg.getContentImgID();
                if (!TextUtils.isEmpty(contentImgID1)) {
                    String[] images = contentImgID1.split(",");
                    List<String> imgs = new ArrayList<>(Arrays.asList(images));
                    iv_post_content.setIsIntercept(false);
                    iv_post_content.setVisibility(View.VISIBLE);
                    iv_post_content.setAdapter(new ImageListAdapter(context, imgs, R.layout.item_chat_image));
                } else {
                    iv_post_content.setVisibility(View.GONE);
                }

                // This avatar click is set without checking the sender id. It opens the member
                // page with the same extras that bindHeader uses for received rows.
                headImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sendUserID = msg.getSendUserID();
                        Intent intentchat = new Intent(context, MemberDynamicInfoActivity.class);
                        intentchat.putExtra("userId", sendUserID);
                        intentchat.putExtra("isChat", true);
                        intentchat.putExtra("orderID", msg.getOrderID());
                        intentchat.putExtra("", sendUserID);
                        intentchat.putExtra("username", msg.getSendUserName());
                        // It merges in extras built by the hosting ChatAllActivity, so this only
                        // works when the context is that activity.
                        intentchat.putExtras(((ChatAllActivity) context).buildExtras());
                        context.startActivity(intentchat);
                    }
                });

                break;
            case 13:  //公布回答
                holder.setText(R.id.tv_title, msg.getSendUserName() + context.getResources().getString(R.string.release_conclusion));
                String sendTime4 = msg.getSendTime();
                if (!TextUtils.isEmpty(sendTime4)) {
                    holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sendTime4));
                }
                break;
        }
    }

    /**
     * 消息头标签
     *
     * @param position 对应的位置
     * @param holder   对应的holder
     * @param msg      绑定的消息
     * @param type     0为接收的消息, 1为发送的消息
     */
    public void bindHeader(int position, ViewHolder holder, final ChatMessage msg, final int type) {
        // The time text is always formatted, even when the row then hides it. Visibility depends
        // only on the message's isshowTime flag.
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(msg.getSendTime()));
        //需要显示时间
        if (msg.isshowTime()) {
            holder.setVisibility(R.id.tv_time, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_time, View.GONE);
        }

        final UserHeadImage iv_userface = holder.findView(R.id.iv_userface);
        Map<String, String> params = new HashMap<String, String>();
        // The sender id is passed as is, with no empty check, unlike the task rows above.
        params.put("userId", msg.getSendUserID());
        imageService.display(iv_userface, ApiRequestHelper.buildRequestUrl("", params));
        iv_userface.refresh();
        iv_userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only received rows (type 0) open the sender's member page. Sent rows (type 1)
                // take the click and do nothing.
                if (type == 0) {
                    String sendUserID = msg.getSendUserID();
                    Intent intentchat = new Intent(context, MemberDynamicInfoActivity.class);
                    intentchat.putExtra("userId", sendUserID);
                    intentchat.putExtra("isChat", true);
                    intentchat.putExtra("orderID", msg.getOrderID());
                    intentchat.putExtra("", sendUserID);
                    intentchat.putExtra("username", msg.getSendUserName());
                    intentchat.putExtras(((ChatAllActivity) context).buildExtras());
                    context.startActivity(intentchat);
                } else if (type == 1) {

                }
            }
        });
    }


    public void addMessage(ChatMessage msg) {
        // The list is created on first use. The new message goes to the end, and the list view is
        // told to refresh.
        if (null == messages) {
            messages = new ArrayList<ChatMessage>();
        }
        messages.add(msg);
        this.notifyDataSetChanged();
    }


    public void setMessages(List<ChatMessage> messages) {
        // The caller's list is kept by reference, not copied, so later addMessage or
        // appendMessages calls change that same list.
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    //添加更早的消息
    public void appendMessages(List<ChatMessage> messages) {
        if (null == this.messages) {
            this.messages = new ArrayList<ChatMessage>();
        }
        // Earlier history is inserted at index 0 from the last item to the first, so the batch
        // keeps its order ahead of the existing messages. For example, [C] plus [A, B] gives [B,
        // C], then [A, B, C].
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            this.messages.add(0, msg);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift for every row when appendMessages prepends
        // history.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = messages.get(position);
        // A blank or null position string means type 0. Any other value is parsed as an int and
        // must be within 0 to 13 to match getViewTypeCount.
        if (TextUtil.isAnyBlank(chatMessage.getPosition()) || chatMessage.getPosition() == null) {
            return 0;
        } else {
            return Integer.parseInt(chatMessage.getPosition());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Order matters: the holder must exist for this position's layout before bindMessage
            // writes into its views.
            ViewHolder holder = createViewHolder(position, convertView, parent);
            bindMessage(position, holder, getMessage(position));
            convertView = holder.getItemView();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during holder creation or binding is printed, and null is returned for
            // this row.
            convertView = null;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per layout entry, so the list recycles rows only between messages
        // of the same type.
        return layoutIds.length;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


    /**
     * ------------------------------------------------------------
     * 以下为图片展示
     */
    class ImageListAdapter extends BaseListAdapter<String> {

        public ImageListAdapter(Context context, List<String> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        /**
         * Binds one image id from a task or question grid. A blank id hides the image, but the
         * click listener is still attached.
         */
        @Override
        public void bindView(final int position, ViewHolder holder, final String resource) {
            ImageView imageView = holder.findView(R.id.iv_imageContent);
            if (!TextUtils.isEmpty(resource)) {
                imageView.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<>();
                params.put("imgId", resource);
                imageService.display(imageView,
                        ApiRequestHelper.buildRequestUrl("", params));
            } else {
                imageView.setVisibility(View.GONE);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicScanActivity.class);
                    // The whole id list and the tapped index are passed, so PicScanActivity can
                    // open at the tapped image within the grid's set.
                    intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    // The transition is applied on the hosting ChatAllActivity, which again
                    // requires that activity as the context.
                    ActivityUtils.applyOpenTransition((ChatAllActivity) context);
                }
            });
        }
    }


    /**
     * ------------------------------------------------------------
     * 以下为音频部分
     */

    public class VoiceClickListener implements View.OnClickListener {

        private ChatMessage message = null;

        public VoiceClickListener(ChatMessage msg) {
            this.message = msg;
        }

        /**
         * Streams the clip from a request URL built with the message's content id as the key.
         */
        private void playRemote() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("imageKey", message.getContentImgID());
            AudioPlayer.play(
                    ApiRequestHelper.buildRequestUrl("", params),
                    new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback ends, the player is released and the icon of whichever
                            // row is tracked at that moment is reset, based on playingType rather
                            // than this message.
                            AudioPlayer.release();
                            if (playingType == 4) {
                                playingView.setImageResource(R.drawable.voice_a_left);
                            } else if (playingType == 5) {
                                playingView.setImageResource(R.drawable.voice_a_right);
                            }
                        }
                    });
        }

        private void playLocal(String path) {
            AudioPlayer.play(path, new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioPlayer.release();
                    if (playingType == 4) {
                        playingView.setImageResource(R.drawable.voice_a_left);
                    } else if (playingType == 5) {
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // This path joins the record directory with the raw content id. The existence check
            // below uses StorageUtils2.getFileName of that id instead.
            String filePath = new StringBuffer().append(StorageUtils2.getRecordDir(context).toString()).append("/").append(message.getContentImgID()).toString();
            File file = new File(StorageUtils2.getRecordDir(context).toString(), StorageUtils2.getFileName(message.getContentImgID()));

            // The message's position string is parsed again to tell received (4) from sent (5)
            // voice rows. This drives which icon set is used.
            int thistype = Integer.parseInt(message.getPosition());

            // With nothing tracked yet, this row becomes the tracked one, its animated icon
            // starts, and the clip plays from the local file if it exists, otherwise remotely.
            if (playingView == null) {
                playingView = (ImageView) v;
                playingType = thistype;
                if (thistype == 4) {
                    playingView.setImageResource(R.drawable.down_voice_list_left);
                } else if (thistype == 5) {
                    playingView.setImageResource(R.drawable.down_voice_list_right);
                }
                ((AnimationDrawable) playingView.getDrawable()).start();
                if (file.exists()) {
                    playLocal(filePath);
                } else {
                    playRemote();
                }
                // The clip's content id is stored as the tag so later taps can tell whether they
                // hit the same clip.
                playingView.setTag(message.getContentImgID());
            } else {
                String recordId = (String) playingView.getTag();
                // A tap on the tracked clip toggles it. While audio is playing, the icon is reset
                // and the player released; otherwise playback restarts with the animation.
                if (recordId != null && recordId.equals(message.getContentImgID())) {
                    if (AudioPlayer.isPlaying()) {
                        if (thistype == 4) {
                            playingView.setImageResource(R.drawable.voice_a_left);
                        } else if (thistype == 5) {
                            playingView.setImageResource(R.drawable.voice_a_right);
                        }
                        AudioPlayer.release();
                    } else {
                        if (thistype == 4) {
                            playingView.setImageResource(R.drawable.down_voice_list_left);
                        } else if (thistype == 5) {
                            playingView.setImageResource(R.drawable.down_voice_list_right);
                        }
                        ((AnimationDrawable) playingView.getDrawable()).start();
                        if (file.exists()) {
                            playLocal(filePath);
                        } else {
                            playRemote();
                        }
                    }
                } else {
                    // A tap on a different clip first resets the old row's icon using its own
                    // playingType, then makes this row the tracked one and plays it.
                    if (playingType == 4) {
                        playingView.setImageResource(R.drawable.voice_a_left);
                    } else if (playingType == 5) {
                        playingView.setImageResource(R.drawable.voice_a_right);
                    }
                    // The new row's tag is not set on this path. It is set only on the first-play
                    // path above.
                    playingView = (ImageView) v;
                    playingType = thistype;
                    if (thistype == 4) {
                        playingView.setImageResource(R.drawable.down_voice_list_left);
                    } else if (thistype == 5) {
                        playingView.setImageResource(R.drawable.down_voice_list_right);
                    }
                    ((AnimationDrawable) playingView.getDrawable()).start();
                    if (file.exists()) {
                        playLocal(filePath);
                    } else {
                        playRemote();
                    }
                }
            }
        }
    }
}
