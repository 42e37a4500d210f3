/*
 * Non-full-screen input bar that sends chat text or questions depending on mode and doubles as a
 * flower button. In mode 0 an empty field shows the flower button and count instead of the send
 * button, and text goes to "chat:send". Other modes use "question:ask", and mode 2 hides the bar.
 * canSend gates chat, emoji and flowers, but questions still go through while chat is muted. On
 * tablets, adjustWidth widens the bar while the keyboard or emoji popup is up and narrows it by
 * widthOffset otherwise.
 */
package com.fennorix.nep.student.common.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.model.Result;
import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.DisplayUtils;
import com.fennorix.common.util.EmojiUtils;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.activity.BasicHtActivity;
import com.fennorix.nep.student.common.video.listener.ConnectionCallback;
import com.fennorix.nep.student.common.video.listener.DataCallback;
import com.fennorix.nep.student.common.video.listener.StateListener;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.HtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.dispatchEvent.HtDispatchFlowerListener;
import com.zalrerex.utils.ScreenUtils;

/**
 * 输入栏
 */
public class InputBarView extends LinearLayout implements TextWatcher, View.OnClickListener, ConnectionCallback,
        HtDispatchFlowerListener {
    private LinearLayout expressionContainer;

    private EditText inputEdit;
    private TextView sendButton;
    private ImageView expressionButton;
    private RelativeLayout sendLayout;
    private TextView flowerNumText;
    private ImageView flowerButton;

    private InputMethodManager inputMethodManager;
    private RelativeLayout.LayoutParams layoutParams;

    private boolean keyboardVisible = false;
    /**
     * 0 is chat, 2 hides the bar, and any other value sends questions; set by setMode.
     */
    private int mode = 0;
    /**
     * Last trimmed text the send button took from the field.
     */
    private String pendingText;

    private int flowerNum = 0;
    private int popupHeightDp = 90;
    private long lastDismissTime = 0;
    /**
     * Pixels subtracted from the screen width when adjustWidth narrows the bar.
     */
    private int widthOffset = 0;

    private PopupWindow expressionPopup;
    private boolean canSend = true;

    private StateListener keyboardListener;
    /**
     * Static and separate from FullScreenInputBarView's; receives chat send results and flower
     * send times.
     */
    public static DataCallback chatDispatcher;

    private Callback questionCallback = new Callback() {
        @Override
        public void failed(String msg) {
            if (!TextUtils.isEmpty(msg)) ToastUtil.showToast(getContext(), msg);
        }

        @Override
        public void success(Object obj) {
        }
    };

    private Callback chatCallback = new Callback() {
        @Override
        public void failed(String msg) {
            if (!TextUtils.isEmpty(msg)) ToastUtil.showToast(getContext(), msg);
        }

        @Override
        public void success(Object obj) {
            if (chatDispatcher != null) chatDispatcher.onResult(obj);
        }
    };
    /**
     * Created with no Looper argument, so it posts to the thread that constructed this view.
     */
    private Handler handler = new Handler();

    public InputBarView(Context context) {
        this(context, null);
    }

    public InputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        bindListeners();
    }

    private void sendText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (mode == 0) {
                HtSdk.getInstance().emit("chat:send", msg, chatCallback);
            } else {
                HtSdk.getInstance().emit("question:ask", msg, questionCallback);
            }
            // The keyboard is hidden only when something was sent; the send-button handler clears
            // the field itself.
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    private void sendFlower() {
        // Flowers go out only while HtConfig reports live. The local count then resets to 0 and
        // the button turns selected, the same state used for a zero count.
        if (HtConfig.isLiveIn()) {
            HtSdk.getInstance().sendFlower();
            flowerNumText.setText("0");
            flowerNum = 0;
            flowerButton.setSelected(true);
        } else {
            ToastUtil.showToast(getContext(), "还没上课");
        }
    }

    public static void setDispatchChatMessage(DataCallback chatDispatcher) {
        InputBarView.chatDispatcher = chatDispatcher;
    }

    @Override
    public void onReady() {
        String msg = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            int cursor = inputEdit.getSelectionStart();
            int deleteCount = EmojiUtils.getEmojiLength(getContext(), msg, cursor);
            String text = inputEdit.getText().delete(cursor - deleteCount, cursor).toString();
            inputEdit.setText(EmojiUtils.parseEmoji(getContext(), text, "mipmap"));
            // Here the cursor goes to the end of the remaining text, not to where the removed span
            // began as in the full-screen bar.
            inputEdit.setSelection(text.length());
        }
    }

    public void setWidthOffset(int offset) {
        this.widthOffset = offset;
    }

    @Override
    public void onFailure(Result result) {
        if (result != null) {
            String msg = inputEdit.getText().toString() + result.message;
            inputEdit.setText(EmojiUtils.parseEmoji(getContext(), msg, "mipmap"));
            inputEdit.setSelection(msg.length());
        }
    }

    public void adjustWidth(boolean visible) {
        // The cast requires a RelativeLayout parent. Example: a 1200 px screen and widthOffset 400
        // give 1200 when visible and 800 otherwise.
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (visible) {
            layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        } else {
            layoutParams.width = (DisplayUtils.getScreenWidth(getContext()) - widthOffset);
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only chat mode switches between the flower and send controls; an empty field shows the
        // flower controls.
        if (mode == 0) updateSendButton(TextUtils.isEmpty(inputEdit.getText().toString()));
    }

    public void initViews() {
        View rootView = View.inflate(getContext(), R.layout.edt, null);
        inputEdit = (EditText) rootView.findViewById(R.id.input_edt);
        sendButton = (TextView) rootView.findViewById(R.id.send_btn);
        expressionButton = (ImageView) rootView.findViewById(R.id.expression);
        sendLayout = (RelativeLayout) rootView.findViewById(R.id.send);
        flowerNumText = (TextView) rootView.findViewById(R.id.flower_num);
        flowerButton = (ImageView) rootView.findViewById(R.id.flower_btn);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        addView(rootView);
        initExpressionPopupDummy();
    }


    public void setChatState(int mode) {
        canSend = (mode == 0);
        // Muting disables the field only while the bar is in chat mode. In other modes the else
        // branch keeps it enabled, even though canSend becomes false.
        if (mode == 1 && this.mode == 0) {
            inputEdit.setHint(getResources().getString(R.string.shutUp_input_tip));
            inputEdit.setEnabled(false);
            setAlpha(0.5f);
        } else {
            inputEdit.setHint(getResources().getString(R.string.input_your_text));
            inputEdit.setEnabled(true);
            setAlpha(1f);
        }
    }

    public void updateSendButton(boolean isSendGift) {
        // Both conditions are needed: non-empty text shows the send button even when called with
        // true.
        if (isSendGift && TextUtils.isEmpty(inputEdit.getText().toString())) {
            flowerNumText.setText("" + flowerNum);
            sendButton.setVisibility(View.INVISIBLE);
            flowerButton.setVisibility(View.VISIBLE);
            flowerNumText.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            flowerButton.setVisibility(View.INVISIBLE);
            flowerNumText.setVisibility(View.INVISIBLE);
            sendButton.setText("发送");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public void initExpressionPopupDummy() {
        View rootView = View.inflate(getContext(), R.layout.popup_expression_layout, null);
        expressionContainer = (LinearLayout) rootView.findViewById(R.id.ll_expression_view_ipad);
        expressionContainer.setBackgroundResource(R.drawable.expresssion_bg);
        // The full-screen bar builds its ExpressionView with 11 and a 60 dp popup; this one uses 7
        // and 90 dp.
        int emotionNum = 7;
        ExpressionView emotionView = new ExpressionView(getContext(), emotionNum);
        emotionView.setOnEmotionSelectedListener(this);
        expressionContainer.addView(emotionView);
        expressionPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(getContext(), popupHeightDp));
        expressionPopup.setBackgroundDrawable(new ColorDrawable(0)); //点任意地方表情消失
        expressionPopup.setOutsideTouchable(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Order matters. updateSendButton sets the buttons for the new mode, then setText("")
        // fires afterTextChanged, which recomputes them in chat mode. Finally setChatState
        // reapplies the mute for the new mode from canSend.
        setVisibility(mode == 2 ? GONE : VISIBLE);
        expressionButton.setVisibility(mode == 0 ? VISIBLE : GONE);
        updateSendButton(mode == 0);
        inputEdit.setText("");
        setChatState(!canSend ? 1 : 0);
    }

    public void bindListeners() {
        sendButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        // Field clicks reach onClick but fall into the default branch.
        inputEdit.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);

        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(inputEdit);
        watcher.setSoftKeyboardListener(new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                // This condition is the inverse of the full-screen bar's, so the two bars'
                // keyboard callbacks act under opposite conditions.
                if (!ConfigManager.getInstance(getContext()).isFullScreen()) {
                    if (keyboardListener != null) keyboardListener.onStop();
                    keyboardVisible = false;
                    if (ConfigManager.getInstance(getContext()).isTablet()) adjustWidth(false);
                    if (expressionPopup.isShowing()) expressionPopup.dismiss();
                }
            }

            @Override
            public void onKeyboardShown(int i) {
                if (!ConfigManager.getInstance(getContext()).isFullScreen()) {
                    if (keyboardListener != null) keyboardListener.onStart();
                    keyboardVisible = true;
                    if (ConfigManager.getInstance(getContext()).isTablet()) adjustWidth(true);
                }
            }
        });

        expressionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                // While the keyboard is up the bar stays wide; it narrows back only on a tablet
                // with the keyboard hidden.
                if (!keyboardVisible && ConfigManager.getInstance(getContext()).isTablet())
                    adjustWidth(false);
            }
        });

    }

    public void updateFlowerDisplay(int flowerNum) {
        this.flowerNum = flowerNum;
        flowerButton.setSelected(flowerNum == 0);
        // The selected state is set on the caller's thread while the text update is posted. The
        // Runnable reads the field when it runs, so back-to-back updates both show the latest
        // count.
        handler.post(new Runnable() {
            @Override
            public void run() {
                flowerNumText.setText("" + InputBarView.this.flowerNum);
            }
        });
    }

    public void clearInput() {
        BasicHtActivity.setSuspended(false);
        inputEdit.setText("");
        if (expressionPopup != null) expressionPopup.dismiss();
    }

    public void toggleExpressionPopup() {
        if (!expressionPopup.isShowing()) {
            expressionPopup.showAsDropDown(this, 0, -getHeight() - ScreenUtils.dip2px(getContext(),
                    popupHeightDp));
        } else {
            expressionPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The send layout sends a flower; this is blocked while chat is muted.
            case R.id.send:
                if (canSend) sendFlower();
                break;
            case R.id.expression:
                if (!canSend) return;
                if ((System.currentTimeMillis() - lastDismissTime) > 100) {
                    toggleExpressionPopup();
                }
                // Runs after the toggle, so the bar is wide exactly when the popup is now showing.
                if (!keyboardVisible && ConfigManager.getInstance(getContext()).isTablet())
                    adjustWidth(expressionPopup.isShowing());
                break;
            case R.id.send_btn:
                // Questions may be sent while chat is muted, as long as the bar is not in chat
                // mode.
                if (canSend || mode != 0) {
                    pendingText = inputEdit.getText().toString().trim();
                    if (!keyboardVisible && ConfigManager.getInstance(getContext()).isTablet())
                        adjustWidth(false);
                    sendText(pendingText);
                    inputEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void sendFlowerSuccess(String sendTime) {
        // Passes the send time string on to the shared dispatcher.
        if (chatDispatcher != null) chatDispatcher.onResult(sendTime);
    }

    @Override
    public void setFlowerLeftTime(int seconds) {
        // The seconds value fills the %s slot of the toast message.
        ToastUtil.showToast(getContext(), String.format("剩余%s秒可以获取第一朵花", seconds));
    }

    @Override
    public void setFlowerNum(final int flowerNum) {
        // Same update as updateFlowerDisplay, but with a null check on the count text inside the
        // posted Runnable.
        this.flowerNum = flowerNum;
        flowerButton.setSelected(flowerNum == 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (flowerNumText != null) flowerNumText.setText("" + InputBarView.this.flowerNum);
            }
        });
    }

    public void setOnKeyboardListener(StateListener stateListener) {
        keyboardListener = stateListener;
    }

}
