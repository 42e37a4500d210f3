/*
 * Backs the chat message list: each MessageBean's numeric position code is mapped by
 * getItemViewType to an index into itemLayouts, createHolder gets a holder for that layout, and
 * dispatchBind fills it per message kind through bindCommon plus the text, image or voice binders.
 * Outgoing rows also drive sending: a pending message starts one MessageSender, guarded by the
 * bean's createRequest flag, and the status toggles the progress and retry views. The constructor
 * registers a broadcast receiver that swaps in updated beans, so the owner must call
 * unregisterNotifyReceiver when done. The messages list, popupMenu and voiceDuration are shared by
 * all rows, and voiceDuration is overwritten by each voice row just before use.
 */
package com.fennorix.nep.student.business.im.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.personal.MyZoneActivity;
import com.fennorix.nep.student.business.collegestudent.homePageOfCollegeStudentFunction.HomePageOfCollegeStudentActivity;
import com.fennorix.nep.student.business.im.send.MessageSender;
import com.fennorix.nep.student.business.im.view.ChatActivity;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.dialog.CopyDeleteRevokePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseAdapter {

	/**
	 * 广播的字段
	 */
	public static String ACTION_NOTIFY = "NOTIFYBROADCAST";

	protected LayoutInflater inflater = null;

	protected Context context = null;

	protected List<MessageBean> messages = null;

	private boolean refreshing = false;

	/**
	 * 各条目类型对应的布局资源，按 getItemViewType 的返回值取用
	 */
	protected final int[] itemLayouts;

	private ImageService imageHelper = null;

	private ImageView imageView = null;

	/** 当前语音的播放时间 */
	private int voiceDuration = 0;

	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_default_image_loading)
			.showImageForEmptyUri(R.drawable.bg_course_default)
			.showImageOnFail(R.drawable.bg_course_default)
			.resetViewBeforeLoading(false).delayBeforeLoading(100)
			.cacheInMemory(false).cacheOnDisk(false).considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();
	/** 复制粘贴的popwindow */
	private CopyDeleteRevokePopup popupMenu;

	/**
	 * Kept so unregisterNotifyReceiver can remove the same instance that the constructor
	 * registered.
	 */
	private MyNotifyBrodCast notifyReceiver;

	public ChatListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageHelper = ImageManager.getInstance();
		imageHelper.setDisplayOptions(UilImageService.defaultOptions);
		imageHelper.setThumbSize(256, 256);
		// Thirteen layouts; getItemViewType sends the RIGHT_ text, image and voice kinds to
		// indices 1, 3 and 5 and the LEFT_ ones to 0, 2 and 4.
		itemLayouts = new int[] { R.layout.item_chat_text_from,
				R.layout.chat_right_text, R.layout.item_chat_image_from,
				R.layout.chat_right_pic, R.layout.item_chat_voice_from,
				R.layout.chat_right_audio, R.layout.item_chatimage_from,
				R.layout.item_chatimage_to, R.layout.item_chat_divers,
				R.layout.item_new_task_from, R.layout.item_finish_task,
				R.layout.item_chat_question_from,
				R.layout.item_chat_answer_question_from };
		// Registering here ties the receiver to this adapter, so each adapter built needs one
		// matching unregisterNotifyReceiver call.
		registerNotifyReceiver();
	}

	/**
	 * 获得Holder
	 */
	private ViewHolder createHolder(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// If the view type is not a valid index into itemLayouts, or the lookup throws, the
			// row falls back to the first layout instead of failing.
			holder = ViewHolder.get(context, convertView, parent,
					itemLayouts[getItemViewType(position)], position);
		} catch (Exception e) {
			e.printStackTrace();
			holder = ViewHolder.get(context, convertView, parent,
					itemLayouts[0], position);
		}
		return holder;
	}

	/**
	 * 调节语音气泡宽度
	 * 
	 * @param layout
	 *            气泡
	 * @param px
	 *            时长文字的宽度
	 */
	private void adjustBubbleWidth(View layout, int px) {
		try {
			float bubbleWidth = ScreenUtils2.getScreenWidth(context)
					- context.getResources().getDimension(R.dimen.DIMEN_190PX);
			float bubbleMinWidth = context.getResources().getDimension(
					R.dimen.DIMEN_68PX);

			Point point = ScreenUtils.getScreenSize(context);

			// The bubble grows linearly with voiceDuration: 20% of the screen width at zero
			// seconds plus up to another 40% at 60 seconds.
			ViewGroup.LayoutParams lp = layout.getLayoutParams();
			// 气泡的宽
			int width1 = (int) (point.x * 0.2f + (voiceDuration / 60f)
					* (point.x * 0.4f));
			// 其他控件的宽，边距
			int width2 = (int) context.getResources().getDimension(
					R.dimen.DIMEN_50PX);
			// px now holds the room needed beside the bubble: the duration label's width, the
			// DIMEN_50PX allowance and a fixed 100 pixels.
			px = width2 + px + 100;
			// Example: on a 1080-pixel screen, 30 seconds gives width1 = 216 + 0.5 * 432 = 432;
			// with a 40-pixel label and DIMEN_50PX at 50, px = 190 and 622 < 1080, so the bubble
			// is 432 wide. Only when the sum reaches the screen width is the bubble cut to the
			// space left.
			if (width1 + px >= point.x) {
				lp.width = point.x - px;
			} else {
				lp.width = width1;
			}

			layout.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 判断消息是否发送失败 */
	private boolean isSendFailed(String state) {
		// Both the file-upload failure state and the plain failure state count as failed; any
		// other value, null included, does not.
		if ("file_send_fail".equals(state) || "fail".equals(state)) {
			return true;
		}
		return false;
	}

	private void registerNotifyReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_NOTIFY);
		notifyReceiver = new MyNotifyBrodCast();
		// From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps away from this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(notifyReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(notifyReceiver, intentFilter);
		}
	}

	/**
	 * 根据当前数据构建正确的holder
	 */
	private void dispatchBind(int position, final ViewHolder holder,
			final MessageBean bean) {
		// getPosition holds the message kind as a numeric string; a non-numeric value throws
		// NumberFormatException, which getView catches.
		switch (Integer.parseInt(bean.getPosition())) {
		case MessageBean.LEFT_STUDYCOMPANION_TEXT:
			bindText(position, holder, bean);
			break;
		case MessageBean.RIGHT_TEXT:
			// Outgoing rows pass 1 so the avatar opens the current user's own zone; incoming
			// binders pass 0.
			bindCommon(position, holder, bean, 1);
			holder.setText(R.id.chat_right_item_content_righttext,
					bean.getContent());
			holder.setText(R.id.tv_username, bean.getSenduName());
			holder.findView(R.id.chat_right_item_content_righttext)
					.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// A new popup is built on every long press and stored in popupMenu,
							// replacing any earlier one.
							popupMenu = new CopyDeleteRevokePopup(
									(Activity) context);
							popupMenu
									.bindCopyTarget((TextView) holder
											.findView(R.id.chat_right_item_content_righttext));
							popupMenu.showAt(holder
									.findView(R.id.chat_right_item_content_righttext));
							return true;
						}
					});
			holder.findView(R.id.chat_right_item_text_sendfail_righttext)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing createRequest lets the pending branch below start a fresh
							// MessageSender for this bean on a later bind.
							bean.setCreateRequest(false);
							CommonUtils
									.showResendDialog(
											holder.findView(R.id.chat_right_item_pb_righttext),
											holder.findView(R.id.chat_right_item_text_sendfail_righttext),
											bean, context);
						}
					});
			// The status picks which of progress bar and retry view is shown: failed shows retry,
			// success hides both, any other status shows progress.
			if (isSendFailed(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_righttext,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_text_sendfail_righttext,
						View.VISIBLE);// 显示
				break;
			} else if ("success".equalsIgnoreCase(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_righttext,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_text_sendfail_righttext,
						View.GONE);
			} else {
				holder.setVisibility(R.id.chat_right_item_pb_righttext,
						View.VISIBLE);// 显示
				holder.setVisibility(
						R.id.chat_right_item_text_sendfail_righttext,
						View.GONE);
				// getView rebinds this row on every scroll and data change, so createRequest is
				// set right after execute to make the send start only once per bean.
				if (!bean.isCreateRequest()) {
					MessageSender sender = new MessageSender(
							holder.findView(R.id.chat_right_item_text_sendfail_righttext),
							holder.findView(R.id.chat_right_item_pb_righttext),
							bean, context);
					sender.execute();
					bean.setCreateRequest(true);
				}
			}
			break;
		case MessageBean.LEFT_STUDYCOMPANION_VOICE:
			bindLeftVoice(position, holder, bean);
			break;
		case MessageBean.LEFT_ONETOONE_VOICE:
			bindLeftVoice(position, holder, bean);
			break;
		case MessageBean.LEFT_CONSULTATION_VOICE:
			bindLeftVoice(position, holder, bean);
			break;
		case MessageBean.RIGHT_VOICE:
			bindCommon(position, holder, bean, 1);
			holder.setText(R.id.tv_userName, bean.getSenduName());

			final ImageView voiceIcon = holder.findView(R.id.tv_content);
			LinearLayout voiceLayout = holder
					.findView(R.id.layout_right_voice);
			voiceLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Playing first marks the message read and saves it; the outgoing row passes
					// null for the unread marker.
					bean.setReadState(1);
					bean.update(bean.getId());
					VoicePlayer.getInstance(context).play(bean, voiceIcon,
							null);
				}
			});
			voiceIcon.setImageResource(R.drawable.voice_a_right);
			final TextView durationView = holder
					.findView(R.id.tv_right_voice_long);
			// The duration comes from the last colon-separated part of the content, truncated, so
			// content ending in ":12.6" shows 12; empty content leaves the label as it was.
			durationView.post(new Runnable() {

				@Override
				public void run() {
					Logger.logInfo("" + durationView.getWidth());
					if (!TextUtils.isEmpty(bean.getContent())) {
						String[] attr = bean.getContent().split(":");
						voiceDuration = (int) Double.parseDouble(attr[attr.length - 1]);
						durationView.setText("\"" + voiceDuration);
					}

				}
			});
			holder.findView(R.id.chat_right_item_pic_sendfail_rightaudio)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							bean.setCreateRequest(false);
							CommonUtils
									.showResendDialog(
											holder.findView(R.id.chat_right_item_pb_rightaudio),
											holder.findView(R.id.chat_right_item_pic_sendfail_rightaudio),
											bean, context);
						}
					});
			// Empty or uploading status starts a send when none was started; unlike the text row,
			// the progress and retry views are only changed when the sender is created.
			if ("".equalsIgnoreCase(bean.getMsgSendStatus())
					|| "file_send_ing".equalsIgnoreCase(bean.getMsgSendStatus())) {
				if (!bean.isCreateRequest()) {
					holder.setVisibility(R.id.chat_right_item_pb_rightaudio,
							View.VISIBLE);// 显示
					holder.setVisibility(
							R.id.chat_right_item_pic_sendfail_rightaudio,
							View.GONE);// 隐藏

					MessageSender sender = new MessageSender(
							holder.findView(R.id.chat_right_item_pic_sendfail_rightaudio),
							holder.findView(R.id.chat_right_item_pb_rightaudio),
							bean, context);
					sender.execute();
					bean.setCreateRequest(true);
				}
			} else if (isSendFailed(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_rightaudio,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_pic_sendfail_rightaudio,
						View.VISIBLE);// 显示
			} else if ("success".equalsIgnoreCase(bean.getMsgSendStatus())
					|| "success"
							.equalsIgnoreCase(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_rightaudio,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_pic_sendfail_rightaudio,
						View.GONE);// 右边的语音失败，成功默认隐藏
			} else {
				holder.setVisibility(R.id.chat_right_item_pb_rightaudio,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_pic_sendfail_rightaudio,
						View.GONE);// 右边的语音失败，成功默认隐藏
			}
			break;
		case MessageBean.LEFT_ONETOONE_IMG:
			bindLeftImage(position, holder, bean);
			break;
		case MessageBean.RIGHT_IMG:
			bindCommon(position, holder, bean, 1);
			ImageView rightImage = holder.findView(R.id.iv_imageContent);
			holder.setText(R.id.tv_userName, bean.getSenduName());
			Map<String, String> rightMap = new HashMap<String, String>();
			rightMap.put("imgId", bean.getfId());
			if (!TextUtils.isEmpty(bean.getPicFilePath())
					&& new File(bean.getPicFilePath()).exists()) {
				ImageLoader.getInstance().displayImage(
						"file://" + bean.getPicFilePath(),
						rightImage);
			} else {
				Logger.logInfo("右边图片地址=="
						+ ApiRequestHelper.buildRequestUrl("", rightMap));
				ImageLoader.getInstance().displayImage(
						ApiRequestHelper.buildRequestUrl("", rightMap),
						rightImage);
			}
			final String fid = bean.getfId();
			// Tapping opens PicScanActivity with a one-element img_urls list holding the file id;
			// no handler is set here when the id is empty.
			if (!TextUtils.isEmpty(fid)) {
				holder.findView(R.id.iv_imageContent).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context,
										PicScanActivity.class);
								ArrayList<String> img_urls = new ArrayList<String>();
								img_urls.add(fid);
								intent.putStringArrayListExtra("img_urls",
										img_urls);
								context.startActivity(intent);
							}
						});

			}
			holder.findView(R.id.chat_right_item_pic_sendfail_rightpic)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retry is offered only while the bean has no file id; once an id
							// exists the tap does nothing.
							if (TextUtils.isEmpty(bean.getfId())) {// 判断是否有id
								bean.setCreateRequest(false);
								CommonUtils
										.showResendDialog(
												holder.findView(R.id.chat_right_item_pb_rightpic),
												holder.findView(R.id.chat_right_item_pic_sendfail_rightpic),
												bean, context);
							}
						}
					});

			// Unlike the voice row, the progress bar shows for every pending bind, while the
			// sender still starts only once.
			if ("".equalsIgnoreCase(bean.getMsgSendStatus())
					|| "file_send_ing".equalsIgnoreCase(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_rightpic,
						View.VISIBLE);// 显示
				holder.setVisibility(
						R.id.chat_right_item_pic_sendfail_rightpic, View.GONE);// 隐藏
				if (!bean.isCreateRequest()) {
					MessageSender sender = new MessageSender(
							holder.findView(R.id.chat_right_item_pic_sendfail_rightpic),
							holder.findView(R.id.chat_right_item_pb_rightpic),
							bean, context);
					sender.execute();
					bean.setCreateRequest(true);
				}

			} else if (isSendFailed(bean.getMsgSendStatus())) {
				holder.setVisibility(R.id.chat_right_item_pb_rightpic,
						View.GONE);// 隐藏
				holder.setVisibility(
						R.id.chat_right_item_pic_sendfail_rightpic,
						View.VISIBLE);// 显示
			} else {
				holder.setVisibility(R.id.chat_right_item_pb_rightpic,View.GONE);// 隐藏
				holder.setVisibility(R.id.chat_right_item_pic_sendfail_rightpic, View.GONE);// 隐藏
			}

			break;
		case MessageBean.LEFT_ONETOONE_TEXT:
			bindText(position, holder, bean);
			break;
		case MessageBean.LEFT_CONSULTATION_TEXT:
			bindText(position, holder, bean);
			break;
		case MessageBean.LEFT_CONSULTATION_IMG:
			bindLeftImage(position, holder, bean);
			break;
		case 100001:
			bindLeftImage(position, holder, bean);
			break;

		default:
			break;
		}
	}

	/**
	 * 更新一条消息
	 */
	private synchronized void updateMessage(MessageBean bean) {
		// Searches from the newest end for a bean with the same id, compared as strings; the match
		// is removed and the new bean appended, so an updated message moves to the end. No match
		// leaves the list unchanged but still notifies, and with no messages yet the bean starts a
		// new list.
		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i > -1; --i) {
				if ((bean.getId() + "").equals(messages.get(i).getId() + "")) {
					messages.remove(i);
					messages.add(bean);
					break;
				}
			}
		} else {
			messages = new ArrayList<MessageBean>();
			messages.add(bean);
		}
		// The refresh rebinds the row, which also re-evaluates its send status and progress views.
		ChatListAdapter.this.notifyDataSetChanged();
	}

	private void bindLeftVoice(int position, ViewHolder holder,
			final MessageBean bean) {
		bindCommon(position, holder, bean, 0);
		holder.setText(R.id.tv_userName, bean.getSenduName());
		View voiceGroup = holder.findView(R.id.ll_voice_content);
		final LinearLayout layout = (LinearLayout) holder
				.findView(R.id.layout_right_voice);
		// An unread voice (read state 0) shows the unread marker; a tap sets the state to 1, saves
		// it and hands the marker to VoicePlayer.
		if (bean.getReadState() == 0) { // 未读
			holder.setVisibility(R.id.iv_isRead, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.iv_isRead, View.GONE);
		}
		voiceGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setReadState(1);
				bean.update(bean.getId());
				VoicePlayer.getInstance(context).play(bean,
						(ImageView) holder.findView(R.id.tv_content),
						(ImageView) holder.findView(R.id.iv_isRead));
			}
		});

		ImageView voiceIcon = holder.findView(R.id.tv_content);// 语音图标
		voiceIcon.setImageResource(R.drawable.voice_a_left);
		final TextView durationView = holder.findView(R.id.play_time_left);
		durationView.post(new Runnable() {

			@Override
			public void run() {
				// The label's width is read in the posted runnable, after layout, and passed on so
				// the bubble leaves room for it.
				int width = durationView.getWidth();
				// The bean's duration field wins; without it the last colon-separated part of the
				// content must be a whole number, since Integer.parseInt rejects "12.6".
				if (TextUtils.isEmpty(bean.getDuration())) {
					String attr[] = bean.getContent().split(":");
					voiceDuration = Integer.parseInt(attr[attr.length - 1]);
				} else {
					voiceDuration = Integer.parseInt(bean.getDuration());
				}
				// voiceDuration is set before this call because adjustBubbleWidth reads the shared
				// field, not a parameter.
				adjustBubbleWidth(layout, width);
				durationView.setText(voiceDuration + "\"");
			}
		});
	}

	private void bindLeftImage(int position, ViewHolder holder,
			MessageBean bean) {
		bindCommon(position, holder, bean, 0);
		ImageView leftImage = holder.findView(R.id.iv_imageContent);
		holder.setText(R.id.tv_userName, bean.getSenduName());
		Map<String, String> map = new HashMap<String, String>();
		final String fileId = bean.getfId();
		// Incoming pictures always come from the server URL built from the file id under imgId,
		// with no local-file check.
		map.put("imgId", fileId);
		Logger.logInfo("左边图片地址=="
				+ ApiRequestHelper.buildRequestUrl("", map));
		ImageLoader.getInstance().displayImage(
				ApiRequestHelper.buildRequestUrl("", map), leftImage);
		if (!TextUtils.isEmpty(fileId)) {
			holder.findView(R.id.iv_imageContent).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,
									PicScanActivity.class);
							ArrayList<String> img_urls = new ArrayList<String>();
							img_urls.add(fileId);
							intent.putStringArrayListExtra("img_urls", img_urls);
							context.startActivity(intent);
						}
					});

		}
	}

	private void bindText(int position, final ViewHolder holder,
			final MessageBean bean) {
		bindCommon(position, holder, bean, 0);
		// Long press opens a copy popup bound to this row's content view.
		holder.findView(R.id.tv_content).setOnLongClickListener(
				new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						popupMenu = new CopyDeleteRevokePopup((Activity) context);
						popupMenu.bindCopyTarget((TextView) holder
								.findView(R.id.tv_content));
						popupMenu.showAt(holder.findView(R.id.tv_content));
						return true;
					}
				});
		holder.setText(R.id.tv_userName, bean.getSenduName());
		if (getItemViewType(position) == 23) {
			holder.setText(R.id.tv_content, bean.getMsg());
		} else {
			holder.setText(R.id.tv_content, bean.getContent());
		}
	}

	public MessageBean getMessage(int position) {
		// Returns null when no list has been set; an out-of-range position still throws.
		return messages == null ? null : messages.get(position);
	}

	public void unregisterNotifyReceiver() {
		// The owner must call this once; a second call throws IllegalArgumentException because the
		// receiver is no longer registered.
		context.unregisterReceiver(notifyReceiver);
	}

	/**
	 * 将一条消息绑定到holder
	 */
	public void bindView(int position, ViewHolder holder, MessageBean bean) {
		dispatchBind(position, holder, bean);
	}

	public void bindCommon(int position, ViewHolder holder,
			final MessageBean bean, final int type) {
		// The time is a millisecond string; Long.valueOf throws on a non-numeric value, and the
		// label shows only when the bean's isshowTime flag is set.
		holder.setText(R.id.tv_time,
				DateUtils.formatMillisToDateTime(Long.valueOf(bean.getTime())));
		if (bean.isIsshowTime()) {
			holder.setVisibility(R.id.tv_time, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.tv_time, View.GONE);
		}
		UserHeadImage userHeadImage = holder.findView(R.id.iv_userface);
		Map<String, String> headMap = new HashMap<String, String>();
		headMap.put("userId", bean.getSenduid());
		// The avatar is loaded by sender id under userId through the image helper set up in the
		// constructor with 256 by 256 thumbs.
		imageHelper.display(userHeadImage,
				ApiRequestHelper.buildRequestUrl("", headMap));
		userHeadImage.refresh();
		userHeadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 0 opens the sender's college student home page and needs the context to be
				// a ChatActivity for createBundle; type 1 opens the current user's zone with
				// isChat set.
				if (type == 0) {
					Intent intent = new Intent(context, HomePageOfCollegeStudentActivity.class);
					intent.putExtra("", bean.getSenduid());
					intent.putExtras(((ChatActivity) context).createBundle());
					context.startActivity(intent);
				} else if (type == 1) {
					Intent intent = new Intent(context, MyZoneActivity.class);
					UserSession.getUserId();
					intent.putExtra("userId", UserSession.getUserId());
					intent.putExtra("isChat", true);
					context.startActivity(intent);
				}
			}
		});
	}

	/* 公开方法 */

	public void addMessage(MessageBean item) {
		// A single message is appended at the end, the newest position.
		if (messages == null)
			messages = new ArrayList<MessageBean>();
		messages.add(item);
		this.notifyDataSetChanged();
	}

	/**
	 * 在列表头部增加多条消息
	 * 
	 * @param items
	 *            添加的消息
	 */
	public void addMessages(List<MessageBean> items) {
		if (messages == null)
			messages = new ArrayList<MessageBean>();
		// Inserting at index 0 puts older history above the existing rows; items must not be null.
		messages.addAll(0, items);
		this.notifyDataSetChanged();
	}

	public void setMessages(List<MessageBean> items) {
		// The caller's list itself is kept, so later changes to it show after the next notify;
		// null makes getCount return 0.
		this.messages = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 将消息类型映射为 itemLayouts 的下标，未列出的类型原样返回 */
	@Override
	public int getItemViewType(int position) {
		// Any code not listed is returned unchanged and relies on createHolder's fallback when it
		// is out of range for itemLayouts.
		int type = Integer.parseInt(messages.get(position).getPosition());
		switch (type) {
		case MessageBean.RIGHT_TEXT:
			type = 1;
			break;
		case MessageBean.RIGHT_IMG:
			type = 3;
			break;
		case MessageBean.RIGHT_VOICE:
			type = 5;
			break;
		case MessageBean.LEFT_STUDYCOMPANION_TEXT:
			type = 0;
			break;
		case MessageBean.LEFT_ONETOONE_TEXT:
			type = 0;
			break;
		case MessageBean.LEFT_CONSULTATION_TEXT:
			type = 0;
			break;
		case MessageBean.LEFT_STUDYCOMPANION_IMG:
			type = 2;
			break;
		case MessageBean.LEFT_ONETOONE_IMG:
			type = 2;
			break;
		case MessageBean.LEFT_CONSULTATION_IMG:
			type = 2;
			break;
		case MessageBean.LEFT_STUDYCOMPANION_VOICE:
			type = 4;
			break;
		case MessageBean.LEFT_ONETOONE_VOICE:
			type = 4;
			break;
		case MessageBean.LEFT_CONSULTATION_VOICE:
			type = 4;
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		try {
			ViewHolder holder = null;
			holder = ChatListAdapter.this.createHolder(position, convertView,
					parent);
			bindView(position, holder, getMessage(position));
			itemView = holder.getItemView();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per layout, thirteen in all, so ListView keeps a separate recycle pool for
		// each.
		return itemLayouts.length;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The framework's observable throws on a null observer, so a null is ignored here.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	private class MyNotifyBrodCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread by default, so updateMessage's
			// notifyDataSetChanged is called from there.
			if (ChatListAdapter.ACTION_NOTIFY.equals(intent.getAction())) {
				MessageBean bean = (MessageBean) intent
						.getSerializableExtra("bean");
				updateMessage(bean);
			}
		}
	}
}
