/*
 * Full-screen chat input bar that sends trimmed text through HtSdk's "chat:send" event and opens
 * an emoji popup just above the bar. Keyboard-watcher callbacks, the popup's dismiss listener and
 * toggleExpressionPopup all write BasicHtActivity's suspended flag. The keyboard callbacks act
 * only while ConfigManager reports full screen. Successful sends go to the static chatDispatcher
 * shared by every instance. The view registers itself with its ExpressionView, and onReady and
 * onFailure rewrite the field, either removing the span before the cursor or appending a result
 * message, then re-parsing emoji.
 */
package com.fennorix.nep.student.common.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fennorix.model.Result;
import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.EmojiUtils;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.activity.BasicHtActivity;
import com.fennorix.nep.student.common.video.listener.ConnectionCallback;
import com.fennorix.nep.student.common.video.listener.DataCallback;
import com.fennorix.nep.student.common.video.listener.StateListener;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class FullScreenInputBarView extends LinearLayout implements ConnectionCallback {
    /**
     * Holds the ExpressionView; filled by initExpressionPopup.
     */
    LinearLayout expressionContainer;

    private EditText inputEdit;
    private ImageView sendButton;
    private ImageView expressionButton;

    private InputMethodManager inputMethodManager;
    private RelativeLayout inputLayout;

    private boolean keyboardVisible = false;
    /**
     * Time of the last popup dismissal, checked against a 100 ms window in the emoji button
     * handler.
     */
    private long lastDismissTime = 0;

    /**
     * Popup height in dp; also used to shift the popup above the bar.
     */
    private int popupHeightDp = 60;
    private PopupWindow expressionPopup;
    /**
     * False whenever setChatMode got a mode other than 0; gates both the send and emoji buttons.
     */
    private boolean canSend = true;

    private StateListener keyboardListener;
    /**
     * Static, so one dispatcher serves every instance; replaced by setDispatchChatMessage.
     */
    public static DataCallback chatDispatcher;


    private Callback messageCallback = new Callback() {
        @Override
        public void failed(String msg) {
            if (!TextUtils.isEmpty(msg)) ToastUtil.showToast(getContext(), msg);
        }

        @Override
        public void success(Object obj) {
            if (chatDispatcher != null) chatDispatcher.onResult(obj);
        }
    };

    public FullScreenInputBarView(Context context) {
        this(context, null);
    }

    public FullScreenInputBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenInputBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews must run first because it builds expressionPopup, which bindListeners
        // dereferences when attaching the dismiss listener.
        initViews();
        bindListeners();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.layout_fullscreen_edt, null);
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_input_fullScreen_layout);
        inputEdit = (EditText) rootView.findViewById(R.id.et_fullScreen_input);
        sendButton = (ImageView) rootView.findViewById(R.id.iv_send_fullScreen);
        expressionButton = (ImageView) rootView.findViewById(R.id.iv_expression_fullScreen);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initExpressionPopup();
    }

    private void bindListeners() {
        expressionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canSend) return;
                // While the popup shows, a tap on this button can first dismiss it as an outside
                // touch. Requiring 100 ms since that dismissal keeps the same tap from reopening
                // it.
                if (System.currentTimeMillis() - lastDismissTime > 100) {
                    toggleExpressionPopup();
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSend) {
                    // Trimming here means whitespace-only input sends nothing from the button,
                    // since sendMessage ignores empty strings.
                    String msg = inputEdit.getText().toString().trim();
                    sendMessage(msg);
                }
            }
        });

        SoftKeyboardWatcher watcher = new SoftKeyboardWatcher(inputEdit);
        watcher.setSoftKeyboardListener(new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                if (ConfigManager.getInstance(getContext()).isFullScreen()) {
                    if (keyboardListener != null) keyboardListener.onStop();
                    BasicHtActivity.setSuspended(false);
                    keyboardVisible = false;
                    if (expressionPopup != null) {
                        expressionPopup.dismiss();
                    }
                }

            }

            @Override
            public void onKeyboardShown(int i) {
                if (ConfigManager.getInstance(getContext()).isFullScreen()) {
                    if (keyboardListener != null) keyboardListener.onStart();
                    BasicHtActivity.setSuspended(true);
                    keyboardVisible = true;
                }
            }
        });

        expressionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                // Keeps the flag set if the keyboard is still up when the popup closes, and clears
                // it otherwise.
                BasicHtActivity.setSuspended(keyboardVisible);
            }
        });

        // The listener is built in a static method and reaches the view only through a
        // WeakReference, so it holds no strong reference to this view. It does nothing once the
        // view is collected.
        ConfigManager.getInstance(getContext()).addListener(
                createPopupCloser(new WeakReference<FullScreenInputBarView>(this)));

    }

    private static ConfigManager.ConfigListener createPopupCloser(
            final WeakReference<FullScreenInputBarView> viewRef) {
        return new ConfigManager.ConfigListener() {
            @Override
            public void onStateChanged(boolean isLandscape) {
                FullScreenInputBarView view = viewRef.get();
                if (view != null && view.expressionPopup.isShowing()) view.expressionPopup.dismiss();
            }
        };
    }

    private void toggleExpressionPopup() {
        if (!expressionPopup.isShowing()) {
            // 弹出表情选择框
            expressionPopup.showAsDropDown(this, 0, -getHeight() - ScreenUtils.dip2px(getContext(), popupHeightDp));
            BasicHtActivity.setSuspended(true);
        } else {
            expressionPopup.dismiss();
        }
    }

    public static void setDispatchChatMessage(DataCallback chatDispatcher) {
        FullScreenInputBarView.chatDispatcher = chatDispatcher;
    }

    @Override
    public void onReady() {
        String msg = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(msg)) {
            // Removes the span that EmojiUtils.getEmojiLength measures ending at the cursor, then
            // re-parses the rest so the remaining emoji codes still render. For example, cursor 10
            // and length 4 delete characters 6 to 9 and leave the cursor at 6.
            int cursor = inputEdit.getSelectionStart();
            int deleteCount = EmojiUtils.getEmojiLength(getContext(), msg, cursor);
            String text = inputEdit.getText().delete(cursor - deleteCount, cursor).toString();
            inputEdit.setText(EmojiUtils.parseEmoji(getContext(), text, "mipmap"));
            inputEdit.setSelection(cursor - deleteCount);
        }
    }


    public void setChatMode(int mode) {
        // Mode 0 enables sending. Mode 1 also disables the field, hides the send button and dims
        // the bar. Any other mode blocks sending but leaves the field enabled and visible.
        canSend = (mode == 0);
        if (mode == 1) {
            inputEdit.setHint(getResources().getString(R.string.shutUp_input_tip));
            inputEdit.setEnabled(false);
            sendButton.setVisibility(View.INVISIBLE);
            setAlpha(0.5f);
        } else {
            inputEdit.setHint(getResources().getString(R.string.i_want_to_chat));
            inputEdit.setEnabled(true);
            sendButton.setVisibility(View.VISIBLE);
            setAlpha(1f);
        }
    }

    @Override
    public void onFailure(Result result) {
        if (result != null) {
            // Appends the result message to the current text, re-parses emoji, and places the
            // cursor at the length of the unparsed string.
            String msg = inputEdit.getText().toString() + result.message;
            inputEdit.setText(EmojiUtils.parseEmoji(getContext(), msg, "mipmap"));
            inputEdit.setSelection(msg.length());
        }
    }


    public void sendMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The result arrives in messageCallback: failures with a message show a toast, and
            // successes go to chatDispatcher.
            HtSdk.getInstance().emit("chat:send", msg, messageCallback);
            inputEdit.setText("");
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    public void initExpressionPopup() {
        View rootView = View.inflate(getContext(), R.layout.popup_expression_layout, null);
        expressionContainer = (LinearLayout) rootView.findViewById(R.id.ll_expression_view_ipad);
        ExpressionView emotionView = new ExpressionView(getContext(), 11);
        emotionView.setOnEmotionSelectedListener(this);
        expressionContainer.addView(emotionView);
        expressionPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(getContext(), popupHeightDp));
        expressionPopup.setBackgroundDrawable(new ColorDrawable(0)); //点任意地方表情消失
        expressionPopup.setOutsideTouchable(true);
    }

    public void clearInput() {
        // Clears the flag first; if the popup was showing, its dismiss listener then resets the
        // flag to keyboardVisible.
        BasicHtActivity.setSuspended(false);
        inputEdit.setText("");
        if (expressionPopup != null) expressionPopup.dismiss();
    }

    public String getText() {
        return inputEdit.getText().toString();
    }

    public void setOnKeyboardListener(StateListener stateListener) {
        keyboardListener = stateListener;
    }

    public void setText(String text) {
        inputEdit.setText(EmojiUtils.parseEmoji(getContext(), text, "mipmap"));
        // The cursor goes to the length of the raw string passed in, not the parsed one.
        inputEdit.setSelection(text.length());
    }
}
