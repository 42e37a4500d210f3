/*
 * Runs one chat screen that serves three conversation kinds, picked by the application-wide chat
 * type: 1 loads an order conversation with a teacher, 2 a one-to-one conversation with a friend,
 * and 3 a consultation with a school. initData first finds the views and builds a
 * CommonChatPresenter for the chosen kind, then initViews wires the list adapter, buttons and
 * voice recorder; the presenter reports back through the CommonChatView methods, which fill or
 * extend ChatListAdapter. Outgoing text, voice and image messages are built as MessageBean objects
 * whose fields depend on chatType, then appended to the list and saved. Images come back through
 * onActivityResult, are scaled into picPath and are turned into a message by messageHandler. The
 * bottom panel switches among text input, voice recorder and attachment grid, and it collapses
 * when the root layout shrinks by more than a third of the screen height.
 */
package com.fennorix.nep.student.business.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.im.adapter.ChatAttachAdapter;
import com.fennorix.nep.student.business.im.adapter.ChatListAdapter;
import com.fennorix.nep.student.business.im.adapter.VoicePlayer;
import com.fennorix.nep.student.business.im.bean.ChatMessageDetail;
import com.fennorix.nep.student.business.im.presenter.CommonChatPresenter;
import com.fennorix.nep.student.common.message.MessageBean;
import com.fennorix.nep.student.common.record.RecorderButton;
import com.fennorix.nep.student.utils.BitmapUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ToastHelper;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.PhotoPickerPopup;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Listens for layout changes on the root view so it can tell when the soft keyboard opens, and
 * implements CommonChatView so the presenter can push titles, history and new messages into the
 * list.
 */
public class ChatActivity extends EduActivity implements View.OnLayoutChangeListener,
		CommonChatView {
	private ImageButton moreButton;
	private PhotoPickerPopup chooseDialog;
	// 拍照，从相机取得的图片的保存路径
	private String picPath;
	private GridView attachGrid = null;
	private EditText contentEdit = null;
	private ImageButton picButton;
	private Context context;
	private Button sendRecorderButton = null;
	private RefreshListView listView;
	private ChatListAdapter chatAdapter = null;
	private View rootLayout;
	private View recordPanel = null;
	private RecorderButton recorderButton = null;
	private ChatAttachAdapter attachAdapter;
	/**
	 * True while the text field is shown and the record panel is hidden; but_send_recorder flips
	 * it, and resetInputPanel and but_more force it back to true.
	 */
	private boolean textInputMode = true;
	private CommonChatPresenter presenter = null;
	// 解析暂存,在会话界面对话模块和填充
	private MessageBean message;
	private String orderId;
	private String friendId;
	private String friendName;
	private String userId;
	private String teacherId;
	private String courseId;
	private String teacherName;
	private String schoolName;
	private String schoolId;
	/**
	 * Read once in initFromIntent; every builder and click branch below switches on 1, 2 or 3.
	 */
	private int chatType;
	/**
	 * History paging offset sent to the presenter; it starts at 0 and each pull-to-refresh raises
	 * it by 1 for order and friend chats and by 20 for consult chats.
	 */
	private int pageOffset;
	 /**
	  * Holds the detail object serialized into consult messages; builders replace it with a new
	  * instance before filling it, so its content always belongs to the latest consult text or
	  * voice message.
	  */
	 private ChatMessageDetail chatDetail;
	
	
	 /**
	  * Created only in initConsult, so only consult chats have it when the consult builders run.
	  */
	 private Gson gson;

	private int screenHeight = 0;
	/**
	 * One third of the display height, set in initViews; onLayoutChange treats a larger drop in
	 * the root's bottom edge as the keyboard opening.
	 */
	private int keyboardThreshold = 0;

	/**
	 * Runs on the thread that created the activity and is also handed to the presenter; only what
	 * == 1 is handled, and it turns the image now at picPath into an outgoing message.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				MessageBean bean = new MessageBean();
				String nowText = String.valueOf(System.currentTimeMillis());
				// The time label is shown only if the last message in the list is at least a
				// minute old, for example last at T and now T+30000 ms gives 30000 < 60000, so the
				// label is hidden; at T+90000 it is shown, and an empty list always shows it.
				if (chatAdapter.getCount() > 0) {
					long longValue = Long.valueOf(chatAdapter.getMessage(
							chatAdapter.getCount() - 1).getTime());
					if (Long.valueOf(nowText.substring(0, 13)) - longValue < 60 * 1000) {
						bean.setIsshowTime(false);
					} else {
						bean.setIsshowTime(true);
					}
				} else {
					bean.setIsshowTime(true);
				}
				bean.setId("" + System.currentTimeMillis());
				bean.setTime("" + System.currentTimeMillis());
				bean.setReadState(0);
				// 根据不同的聊天类型去填充数据
				if (chatType == 2) {
					// Friend chat; order chats take the next branch, and every other chatType,
					// consult included, goes to the consult filler.
					fillChatImageMessage(bean);

				} else if (chatType == 1) {
					fillImageMessage(bean);

				} else {
					fillConsultImageMessage(bean);

				}
				// The bean is added to the visible list before it is persisted, so the user sees
				// it even if saving takes a while.
				showMessage(bean);
				bean.save();
				break;

			}

		}

		
	};

	// 构建语音消息
	private MessageBean buildVoiceMessage(float time,String voiceFilePath){

		// Uses the same one-minute rule as messageHandler to decide whether the time label is
		// shown.
		MessageBean bean = new MessageBean();
		String nowText = String.valueOf(System.currentTimeMillis());
		if (chatAdapter.getCount() > 0) {
			long longValue = Long.valueOf(chatAdapter.getMessage(
					chatAdapter.getCount() - 1).getTime());
			if (Long.valueOf(nowText.substring(0, 13)) - longValue < 60 * 1000) {
				bean.setIsshowTime(false);
			} else {
				bean.setIsshowTime(true);
			}
		} else {
			bean.setIsshowTime(true);
		}
		bean.setId("" + System.currentTimeMillis());
		bean.setTime("" + System.currentTimeMillis());
		bean.setVoiceFilePath(voiceFilePath);
		
			// 公共字段的补齐
			bean.setTouName(friendName);
			// For a friend chat the content is the duration truncated to whole seconds, e.g. 3.7
			// becomes "3"; the later order and consult branches overwrite it.
			bean.setContent("" + (int) time);
			bean.setMsgType("110002");
			bean.setSenduid(UserSession.getUserId());
			bean.setSenduName(UserSession.getNickname());
			bean.setChatType(2);
			bean.setMsgSendStatus("file_send_ing");
			bean.setPosition("6");
			bean.setTouid(friendId);
		 // Order chat: overrides recipient, type code, sender name and chat type with the teacher
		 // and order values.
		 if (chatType == 1) {
			bean.setCourseID(courseId);
			bean.setTouid(teacherId);
			bean.setOrderId(orderId);
			// Content becomes the localized double_talk text followed by the raw float duration,
			// e.g. the text plus "3.7", unlike the truncated friend-chat content.
			bean.setContent(getResources().getString(R.string.double_talk)+time);
			bean.setSenduid(UserSession.getUserId());
			bean.setMsgType("100002");
			bean.setSenduName(UserSession.getTrueName());
			bean.setPosition("6");
			bean.setTouName(teacherName);
			bean.setChatType(1);
			bean.setCourseID(courseId);
		}
		// Consult chat: besides its own codes, the message carries a JSON detail with the school
		// id, type "org" and the duration in whole seconds.
		if (chatType == 3) {
			bean.setChatType(3);
			bean.setTouid(schoolId);
			bean.setContent(getResources().getString(R.string.double_talk)+time);
			bean.setSenduid(UserSession.getUserId());
			bean.setMsgType("100002");
			bean.setMsgCode("110103");
			bean.setSenduName(UserSession.getTrueName());
			bean.setPosition("6");
			// A new detail object is used so no text from an earlier consult message is serialized
			// with the voice message.
			chatDetail = new ChatMessageDetail();
		    chatDetail.setConsultId(schoolId);
			chatDetail.setConsultType("org");
			chatDetail.setDuration((int) time);
			bean.setMsg(gson.toJson(chatDetail));
		}
		return bean;
	
	
	}
	
	/**
	 * Consult messages need gson from initConsult. Each fill starts a new chatDetail, so no field
	 * of an earlier message is serialized again.
	 */
	private void fillConsultMessage(String msg,MessageBean bean){
		// 公共部分,补充名
		bean.setSenduid(UserSession.getUserId());
		bean.setSenduName(UserSession.getNickname());
		// 收件部分补充姓名
		bean.setTouid(schoolId);
		bean.setTouName(schoolName);
		// 公共的部分
		chatDetail = new ChatMessageDetail();
		chatDetail.setConsultType("org");
		chatDetail.setMsg(msg);
		chatDetail.setConsultId(schoolId);
		bean.setContent(msg);
		// The JSON form of the detail travels in msg while content keeps the plain text shown in
		// the list.
		bean.setMsg(gson.toJson(chatDetail));
		bean.setMsgCode("110101");
		bean.setPosition("2");
		
	
	}
	
	/**
	 * 图片消息的处理
	 * @param bean
	 */
	private void fillImageMessage(MessageBean bean) {
		// 基础数据的填入
		bean.setTouid(teacherId);
		bean.setOrderId(orderId);
		bean.setContent(getResources().getString(R.string.image));
		bean.setSenduid(UserSession.getUserId());
		bean.setMsgType("100001");
		bean.setSenduName(UserSession.getTrueName());
		// Replaces the time that messageHandler already set, so the stored time is taken slightly
		// later than the one used for the time-label check.
		bean.setTime("" + System.currentTimeMillis());
		bean.setPosition("4");
		bean.setTouName(teacherName);
		bean.setCourseID(courseId);
		// 差异
		bean.setPicFilePath(picPath);
		bean.setChatType(1);
		// Image messages start in the "ing" send status, and voice messages start in
		// "file_send_ing".
		bean.setMsgSendStatus("ing");
		Logger.logInfo("图片地址=="+picPath);
	
	}
	/**
	 * 文本消息的处理
	 */
	private void fillTextMessage(String msg,MessageBean bean){
		bean.setTouid(teacherId);
		bean.setOrderId(orderId);
		bean.setContent(msg);
		bean.setSenduid(UserSession.getUserId());
		// The order text message sets msgCode and msgType to the same code.
		bean.setMsgCode("100000");
		bean.setMsgType("100000");
		bean.setSenduName(UserSession.getTrueName()); 
		bean.setPosition("2");
		bean.setTouName(teacherName);
		bean.setCourseID(courseId);
		bean.setChatType(1);	
	
	}
	
	/**
	 * 单聊图片消息，填入数据
	 * @param bean
	 */
	private void fillChatImageMessage(MessageBean bean) {
		bean.setChatType(2);
		bean.setTouid(friendId);
		bean.setTouName(friendName);
		bean.setContent(getResources().getString(R.string.image));
		bean.setMsgType("110001");
		bean.setSenduid(UserSession.getUserId());
		bean.setSenduName(UserSession.getNickname());
		bean.setPosition("4");
		bean.setMsgSendStatus("ing");
		bean.setPicFilePath(picPath);
		 Logger.logInfo("图片地址=="+picPath);
	
	}
	
	/**
	 * Fills sender, recipient, content, type code and position only; the caller in
	 * bindEditorAction sets chat type 2 afterward.
	 */
	private void fillChatTextMessage(String msg,MessageBean bean){
		bean.setSenduid(UserSession.getUserId());
		bean.setSenduName(UserSession.getNickname()); 
		bean.setTouid(friendId);
		bean.setTouName(friendName);
		bean.setContent(msg);
		bean.setMsgType("110000");  //表其类型
		bean.setPosition("2");
	}

	/**
	 * Uses a local detail object, so chatDetail stays unchanged by image sends; the message
	 * carries the school id and type "org" but no text.
	 */
	private void fillConsultImageMessage(MessageBean bean) {

		// 补充接受者的信息
		bean.setTouid(schoolId);
		bean.setChatType(3);
		bean.setTouName(schoolName);
		bean.setMsgCode("110102");
		bean.setSenduid(UserSession.getUserId());
		bean.setSenduName(UserSession.getNickname());
		bean.setPosition("4");
		// 存储部分
		ChatMessageDetail imageDetail = new ChatMessageDetail();
		imageDetail.setConsultId(schoolId);
		imageDetail.setConsultType("org");
		bean.setMsg(gson.toJson(imageDetail));
		bean.setMsgSendStatus("ing");
		bean.setPicFilePath(picPath);

	}

	/**
	 * 加载历史消息后滚动到对应位置
	 */
	private Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only scrolls when the list has rows; the target position is the number of messages
			// just loaded, e.g. 20 loaded moves the selection to item 20.
			if (listView.getCount() > 0) {
				int size = msg.getData().getInt("size");
				listView.setSelection(size);
			}
		}
	};
	/**
	 * Must run before initViews: it finds listView, attachGrid, moreButton and recorderButton and
	 * creates the presenter, and initViews uses all of them.
	 */
	private void initFromIntent(){
		// chatType comes from the application object rather than the intent, so it has to be set
		// before this activity starts.
		chatType=GlobalApplication.getInstance().getCHATTYPE();
		attachGrid=(GridView)findViewById(R.id.chatting_attach_extend);
		listView=(RefreshListView)findViewById(R.id.lv_forum);
		moreButton=( ImageButton)findViewById(R.id.but_more);
		recorderButton=(RecorderButton) findViewById(R.id.but_record);
		// Each screen starts from the newest page.
		pageOffset=0;
		// 根据聊天类型区别初始化，参数的提取
		switch (chatType) {
		case 1:
			 initOrder();
			break;
		case 2:
			 initChat();
			break;
		case 3:
			initConsult() ;
			  
			break;
		// For any other chatType, no presenter is created and no intent extras are read.
		default:

			break;

		}
	}
	
	/**
	 * 初始话聊天界面,一对一会话
	 */
	
	private void initChat(){
		// The attachment grid is only built for order chats, so its toggle button is hidden here.
		moreButton.setVisibility(View.GONE);
		  userId=getIntent().getStringExtra("UserId");
		  friendName=getIntent().getStringExtra("FriendName");
		  friendId=getIntent().getStringExtra("FriendId");
		  
			// Records the current peer under "senduserid" so other code can tell which
			// conversation is open.
			PrefsHelper.putString(this, "senduserid", friendId);
			// Broadcasts that the red unread marker for this friend should be cleared.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.MY_Message_CHANGE");
			intent.putExtra("isShowRedCircle", false);
			intent.putExtra("friendId",friendId);           
			this.sendBroadcast(intent);// 发送广播
		
		TopBarHelper.bind((Activity)this).setTitle(friendName);
		listView.setOnRefreshListener(new  RefreshListener() {
			
			@Override
			public void onLoadMore() {
				
			}
			
			@Override
			public void onRefresh() {
				// Each pull-to-refresh asks for the next page, e.g. after two refreshes pageOffset
				// is 2.
				pageOffset++;
				presenter.sendMessageWithFlag(userId, friendId, pageOffset);
				listView.finishRefresh();
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// The presenter gets messageHandler so it can post to the same handler that builds image
		// messages.
		presenter=new CommonChatPresenter(this,this,friendId, friendName, messageHandler);

	
		// Requests the first page from the presenter and then loads this friend's stored messages.
		presenter.sendMessage(userId, friendId, pageOffset);
	 presenter.loadMessages(friendId);
	
	}
	
	private void initConsult(){
		// Must be set before any consult message is built, because the consult fillers serialize
		// with it.
		gson=new Gson();
		moreButton.setVisibility(View.GONE);
		schoolId=getIntent().getStringExtra("schoolid");
		schoolName=getIntent().getStringExtra("schoolidname");
		message=(MessageBean)getIntent().getSerializableExtra("message");
		
		
		PrefsHelper.putString(this, "senduserid", schoolId);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MY_Message_CHANGE");
		intent.putExtra("isShowRedCircle", false);
		intent.putExtra("friendId",schoolId);           
		this.sendBroadcast(intent);// 发送广播
	
		TopBarHelper.bind((Activity)this).setTitle(schoolName);

		// 存储部分
		chatDetail=new ChatMessageDetail();
		// Both modes of the refresh list are turned off for consult chats.
		listView.setEnabledModes(false, false);
		 listView.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onLoadMore() {
				
			}
			
			@Override
			public void onRefresh() {
				// Consult paging moves by 20 per refresh, e.g. 0, then 20, then 40.
				pageOffset+=20;
				presenter.submitChat(11,3,schoolId,UserSession.getUserId(), pageOffset);
				listView.finishRefresh();
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		presenter=new CommonChatPresenter(this,this,friendId, friendName, messageHandler);
		// Stored history is loaded only when the intent carried no school name.
		if(TextUtils.isEmpty(schoolName)){
			presenter.loadHistory(schoolId);
		}

		// The first request passes 10 and each refresh passes 11, always with kind 3, the school
		// id and the current user.
		presenter.submitChat(10,3, schoolId, UserSession.getUserId(), pageOffset);
		
			
	}
	
	private void initOrder(){
	
		// Order chats hide the top bar entirely, so no title is set for them.
		TopBarHelper.bind((Activity)this).setTopBarVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		orderId=getIntent().getStringExtra("orderID");
		teacherId=getIntent().getStringExtra("teacherId");
		courseId=getIntent().getStringExtra("coursesId");
		teacherName=getIntent().getStringExtra("teachername");
		PrefsHelper.putString(this, "senduserid", teacherId);
	
		// Fills the attachment grid that the visible more button toggles.
		initAttachGrid();
	

		listView.setOnRefreshListener(new  RefreshListener() {
			
			@Override
			public void onLoadMore() {
				
			}
			
			@Override
			public void onRefresh() {
				// Reloads by order id with the next page offset.
				pageOffset++;
				presenter.loadByCode(orderId, pageOffset);
				listView.finishRefresh();
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Unlike the other kinds, this presenter gets the application context plus order, course
		// and teacher values.
		presenter=new CommonChatPresenter(getApplication(),this,teacherId, orderId,courseId,teacherName,messageHandler);
		presenter.loadByCode(orderId, pageOffset);
	
	}
	/**
	 * Sends a text message when the keyboard's send action is pressed.
	 */
	private void bindEditorAction() {
		contentEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only the send action with non-empty text is handled; anything else
						// returns false so the field keeps its default behavior.
						if (actionId == EditorInfo.IME_ACTION_SEND
								&& (!TextUtils.isEmpty(contentEdit.getText()))) {
							String content = contentEdit.getText().toString();

							MessageBean bean = new MessageBean();
							bean.setId("" + System.currentTimeMillis());
							String nowText = String.valueOf(System
									.currentTimeMillis());
							// Here a failure while reading or parsing the last message's time
							// falls back to showing the time label, so the send goes on.
							try {
								if (chatAdapter.getCount() > 0) {
									long longValue = Long.valueOf(chatAdapter
											.getMessage(
													chatAdapter.getCount() - 1)
											.getTime());
									if (Long.valueOf(nowText.substring(0, 13))
											- longValue < 60 * 1000) {
										bean.setIsshowTime(false);
									} else {
										bean.setIsshowTime(true);
									}
								} else {
									bean.setIsshowTime(true);
								}
							} catch (Exception e) {
								Logger.logError("发送文字异常=="+e.toString());
								bean.setIsshowTime(true);
							}

							bean.setTime(""+System.currentTimeMillis());
							bean.setMsgSendStatus("ing");
							// A chatType outside 1 to 3 still sends a bean that has only id, time
							// and status filled.
							if(chatType==2){
							  // chat类型的文本信息的处理
							   fillChatTextMessage(content, bean);
							   bean.setChatType(2);
							}else if(chatType==1){
							    // order类型的文本消息的补充
							   fillTextMessage(content, bean);
							   bean.setChatType(1);
							}else if(chatType==3){
								 // consult间对话的填充
								fillConsultMessage(content, bean);
								bean.setChatType(3);
							
							}
							// Shown, saved and then cleared, so the text stays in the field if
							// showing or saving throws.
							showMessage(bean);
							bean.save();
							contentEdit.setText("");

							// Returning true consumes the send action, so the keyboard takes no
							// further default action on it.
							return true;
						}

						return false;
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rootLayout must already have been found by initViews; from here on, layout changes reach
		// onLayoutChange.
		rootLayout.addOnLayoutChangeListener(this);
	}

	/**
	 * 触摸消息列表时收起输入面板
	 */
	private void bindTouchListener() {
		// Any touch on the message list collapses the record panel and attachment grid and
		// restores the text field.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				resetInputPanel();
				// Returning false leaves the touch to the list, so scrolling and pull-to-refresh
				// still work.
				return false;
			}
		});

	}

	/**
	 * Adds the attachment grid entries in display order: expression, summary, question, task.
	 */
	private void initAttachGrid() {
		attachAdapter = new ChatAttachAdapter(this);

		attachAdapter.addItem(createExpressionItem());
		attachAdapter.addItem(createSummaryItem());
		attachAdapter.addItem(createQuestionItem());
		attachAdapter.addItem(createTaskItem());

		attachGrid.setAdapter(attachAdapter);
	}

	private ChatAttachAdapter.AttachItem createTaskItem() {
		ChatAttachAdapter.AttachItem item = new ChatAttachAdapter.AttachItem();
		item.labelRes = R.string.task;
		item.iconRes = R.drawable.task;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		return item;
	}

	private ChatAttachAdapter.AttachItem createQuestionItem() {
		ChatAttachAdapter.AttachItem item = new ChatAttachAdapter.AttachItem();
		item.labelRes = R.string.put_questions_to;
		item.iconRes = R.drawable.questions;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		return item;
	}

	private ChatAttachAdapter.AttachItem createSummaryItem() {
		ChatAttachAdapter.AttachItem item = new ChatAttachAdapter.AttachItem();
		item.labelRes = R.string.summary;
		item.iconRes = R.drawable.summary;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		return item;
	}

	private ChatAttachAdapter.AttachItem createExpressionItem() {
		ChatAttachAdapter.AttachItem item = new ChatAttachAdapter.AttachItem();
		item.labelRes = R.string.expression;
		item.iconRes = R.drawable.expression;
		item.listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the context field assigned in initData.
				ToastHelper.showToast(context, "该功能暂未开放", Toast.LENGTH_LONG);

			}
		};
		return item;
	}

	@Override
	public void initData() {
		// Assigned first because listeners created later use it for toasts.
		context = this;
		// initFromIntent finds views and creates the presenter, and initViews then uses them; the
		// touch and editor bindings need listView and contentEdit from those steps.
		initFromIntent();
		initViews();
		bindTouchListener();
		bindEditorAction();
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// 判断是否存在该路径，不存在则创建新文件
		File f=new File(picPath);
		 // The camera is given an existing file; if creating it fails, the error is printed and
		 // the camera is still launched with that path.
		 if(  
				  f.exists()){  
				   Logger.logInfo("文件存在=="+picPath);  
				  }else{  
				   try {  
				    f.createNewFile();  
				   } catch (IOException e) {  
				   
				    e.printStackTrace();  
				   }  
				 
				  }  
		// The camera writes the full-size photo to picPath, and onActivityResult handles request
		// code 1001 by scaling that same file.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		
			startActivityForResult(intent, 1001);
		

	}

	private void takePhotoFromParent() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				picPath)));
		// Launched through the parent activity, so the result is delivered to the parent.
		getParent().startActivityForResult(intent, 1001);
	}

	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1002);
	}

	private void pickImageFromParent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Like takePhotoFromParent, the gallery result for order chats goes to the parent
		// activity.
		getParent().startActivityForResult(intent, 1002);
	}

	/**
	 * Runs after initFromIntent; it creates chatAdapter, sizes the keyboard threshold and
	 * registers the presenter's receiver.
	 */
	public void initViews() {
		// 拍照或选择一张图片
		picButton = (ImageButton) findViewById(R.id.but_pic);
		chooseDialog = new PhotoPickerPopup(this);
		chooseDialog.setClickListener(ChatActivity.this);
		picButton.setOnClickListener(this);

		// rootlayout:设置touch事件和布局的切换大小事件,为了隐藏输入法
		recordPanel = findViewById(R.id.addRecordPanel);
		rootLayout = findViewById(R.id.root_layout);

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-high display gives a 640-pixel threshold.
		keyboardThreshold = screenHeight / 3;
		// EditText
		contentEdit = (EditText) findViewById(R.id.ev_content);
		// 语音按钮
		sendRecorderButton = (Button) findViewById(R.id.but_send_recorder);
		// 聊天内容
		chatAdapter = new ChatListAdapter(this);
		// The adapter is created here, so list callbacks before this point would have no adapter
		// to fill.
		listView.setAdapter(chatAdapter);
		// 聊天录音
		sendRecorderButton.setOnClickListener(this);
		// 先隐藏输入法
		ActivityUtil.hideSoftInput(this);
		// 聊天附带功能的显示
		
		 moreButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A finished recording becomes a voice message through buildVoiceMessage, is shown and is
		// then saved.
		recorderButton.setAudioFinshListener(new RecorderButton.AudioFinishListener() {
			@Override
			public void onRecordFinished(float time, String voiceFilePath) {
                // Any error while building, showing or saving is only logged, so recording keeps
                // working.
                try{
				// 执行相应的发送动作
				Logger.logInfo("录音时长=="+time);
				
				MessageBean bean = buildVoiceMessage(time,voiceFilePath);
				showMessage(bean);
				bean.save();
                }catch(Exception e){
                	Logger.logError("发送音频异常=="+e.toString());
                }
			}

		});
		// Needs the presenter from initFromIntent; for an unhandled chatType it is null here.
		presenter.registerReceiver();
		// 已经显示加载的数据
		if(message!=null){
			// The message passed in the consult intent is shown once the adapter exists.
			showMessage(message);
		}
	}

	@Override
	public void showMessage(MessageBean message) {
		// If content is empty but msg is not, msg is copied into content so the row has text to
		// show.
		if(TextUtils.isEmpty(message.getContent())&&!TextUtils.isEmpty(message.getMsg())){
			message.setContent(message.getMsg());
		}
		// Every message shown through this path is marked with read state 0 before it is added.
		message.setReadState(0);
		chatAdapter.addMessage(message);
		// Jumps to the newest row after each append.
		if (listView.getCount() > 0) {
			listView.setSelection(listView.getCount() - 1);
		}

	}

	@Override
	public void showChatTitle(String title) {
		TopBarHelper.bind((Activity)this).setTitle(title);
		
	}

	@Override
	public void showMessages(List<MessageBean> list) {
		// Replaces the whole list, unlike showHistory and showNewMessages, which add to it.
		chatAdapter.setMessages(list);
		if (listView.getCount() > 0) {
			listView.setSelection(listView.getCount() - 1);
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.common_chat);

	}

	@Override
	public void showHistory(List<MessageBean> list) {
		// An empty page shows a "no more data" toast instead of changing the list.
		if(list.size()>0){
			
			chatAdapter.addMessages(list);
			// The scroll is posted to scrollHandler instead of done directly, so it runs after the
			// current callback returns.
			Message temp=new Message();
			Bundle data=new Bundle();
			data.putInt("size", list.size());
			temp.setData(data);
			scrollHandler.sendMessage(temp);

			
		}else{
			ToastHelper.showToast(context, "没有更多数据", Toast.LENGTH_SHORT);
		}
		
		
	}
	
	@Override
	public void showNewMessages(List<MessageBean> msgList) {
		 // Appends the messages, then switches stack-from-bottom on and back off, so the list
		 // always ends with it off.
		 chatAdapter.addMessages(msgList);
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
	}
	public Bundle createBundle() {
		return new Bundle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("拍照回调，执行了吗");
		// Camera result: the photo already at picPath is scaled and written back to the same path
		// before the handler builds the message.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// 对于拍照图片的缩放
			Bitmap bitmap = BitmapUtils.getScaledBitmap(picPath);
			if (bitmap != null) { // 把对于的缩放过的bitmap保存起来
				try {
					// The scaled bitmap overwrites the original, so the message uses the smaller
					// file; the finally block recycles the bitmap even if saving fails.
					BitmapUtils.saveBitmap(bitmap, picPath);
					System.gc();
					messageHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					Logger.logInfo("发送图片异常："+e.toString());
				} finally {
					bitmap.recycle();
				}
			}
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			// 选中了一张图片
			if (data != null) {
				Uri uri = data.getData();

				if (uri != null) {// 代表正确的返回
		            // Gallery result: the picked image is resolved to a file path, scaled and
		            // saved under picPath, so the message uses a copy and not the original.
		            Bitmap bitmap0 = BitmapUtils.getScaledBitmap(BitmapUtils.getPathFromUri(this, uri));
					if (bitmap0 != null) {
						// 把对于的缩放过的bitmap保存起来
						try {
							BitmapUtils.saveBitmap(bitmap0, picPath);
                            System.gc();
                            messageHandler.sendEmptyMessage(1);
						} catch (Exception e) {
							Logger.logInfo("发送图片异常2："+e.toString());
						} finally {
							bitmap0.recycle();
						}
					}

				}
			}
		} else if (requestCode == 1004 && data != null) {
			// Request 1004 builds a message from picPath whenever data is present, whatever the
			// result code.
			messageHandler.sendEmptyMessage(1);

		}
		// The superclass is called after local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickEvent(View view) {
		int viewId = view.getId();
		switch (viewId) {
		// Opening the grid also hides the keyboard and record panel and brings back text mode;
		// pressing it again hides the grid and reopens the keyboard.
		case R.id.but_more: {
			ActivityUtil.hideSoftInput(this);
			recordPanel.setVisibility(View.GONE);
			recordPanel.setVisibility(View.GONE);
			sendRecorderButton
					.setBackgroundResource(R.drawable.chat_bottom_voice_icon);
			contentEdit.setVisibility(View.VISIBLE);
			textInputMode = true;

			if (!attachGrid.isShown()) {
				attachGrid.setVisibility(View.VISIBLE);
			} else {
				attachGrid.setVisibility(View.GONE);
				ActivityUtil.showSoftInput(this, contentEdit);
			}
		}
			break;
		// Toggles between voice and text input; the attachment grid is always closed first.
		case R.id.but_send_recorder: {
			ActivityUtil.hideSoftInput(this);
			attachGrid.setVisibility(View.GONE);

			if (textInputMode) {
				recordPanel.setVisibility(View.VISIBLE);
				sendRecorderButton
						.setBackgroundResource(R.drawable.but_character_selector);
				contentEdit.setVisibility(View.GONE);
				textInputMode = false;
			} else {
				recordPanel.setVisibility(View.GONE);
				sendRecorderButton
						.setBackgroundResource(R.drawable.chat_bottom_voice_icon);
				contentEdit.setVisibility(View.VISIBLE);
				textInputMode = true;
				ActivityUtil.showSoftInput(this, contentEdit);
			}
			sendActioncode("420013:点击马上咨询语音");
		}
			break;
		case R.id.but_pic: {
			chooseDialog.show(rootLayout);
		}
			break;
		case R.id.choose_from_camera: {
			// Each photo gets a new file under ImageFileHelper's directory, named from the current
			// date, and the path is also stored on the application object.
			picPath = ImageFileHelper.getEmpDir() + "/"
					+ DateUtils.formatDateDefault(new Date()) + ".jpg";
			GlobalApplication.getInstance().setCapturePath(picPath);
		
			// Friend and consult chats launch the camera from this activity, and order chats
			// launch it through the parent.
			if (chatType==2) {
				takePhoto();

			} else if (chatType==1) {
				takePhotoFromParent();
			} else if(chatType==3){
				takePhoto();
		
			}
			chooseDialog.dismiss();
			sendActioncode("420011:点击马上咨询拍照");
		}

		break;
		case R.id.choose_from_file: {
			picPath = ImageFileHelper.getEmpDir() + "/"
					+ DateUtils.formatDateDefault(new Date()) + ".jpg";
			GlobalApplication.getInstance().setCapturePath(picPath);
			// Gallery picks follow the same split: this activity for friend and consult chats, and
			// the parent for order chats.
			if (chatType==2||chatType==3) {
				pickImage();

			} else if (chatType==1) {
				pickImageFromParent();
			}
			chooseDialog.dismiss();
			sendActioncode("420012:点击马上咨询相册");
		}
			break;
		case R.id.choose_cancel:
		case R.id.choose_bg_cancel:
			chooseDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The three cleanups share one try, so an exception in one skips those after it and is
		// only logged.
		try {
			presenter.unregisterReceiver();
			chatAdapter.unregisterNotifyReceiver();
			VoicePlayer.getInstance(this).stop();
		} catch (Exception e) {
			Logger.logError("onDetachedFromWindow异常=="+e.toString());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key other than back and volume is consumed, so the superclass never sees it.
		boolean consume = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen only when neither the attachment grid nor the record panel is
			// showing; otherwise it hides both and stays.
			if (!attachGrid.isShown() && recordPanel.getVisibility() != View.VISIBLE)
				finish();
			else {
				attachGrid.setVisibility(View.GONE);
				recordPanel.setVisibility(View.GONE);
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys are passed on, so system volume control still works.
			consume = false;
		}
		return consume;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms are ignored, and the panels reset only when the bottom edge rises by more
		// than the threshold, e.g. 1800 to 1000 is an 800-pixel drop, which exceeds 640.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) > keyboardThreshold) {
			resetInputPanel();
		}
	}

	/**
	 * Returns the bottom panel to text mode: the record panel and grid are hidden, and the voice
	 * icon and text field are restored.
	 */
	private void resetInputPanel() {
		recordPanel.setVisibility(View.GONE);
		attachGrid.setVisibility(View.GONE);
		sendRecorderButton.setBackgroundResource(R.drawable.chat_bottom_voice_icon);
		contentEdit.setVisibility(View.VISIBLE);
		textInputMode = true;
	}
}
