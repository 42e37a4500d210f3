/*
 * An EditText that rejects inserted text containing surrogate or disallowed control characters,
 * which covers emoji outside the Basic Multilingual Plane. beforeTextChanged saves the whole text,
 * and onTextChanged checks the inserted segment. If that segment fails the check, onTextChanged
 * shows a toast and puts the saved text back. The ignoreChange flag makes the callbacks caused by
 * that restore skip saving and checking, and the restore's own onTextChanged clears the flag
 * again.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * description：不允许输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText{
	/** 是否忽略text改变事件，用于处理输入表情后把表情过滤 */
	private boolean ignoreChange = false;
	/** 上次的文本内容 */
	private String lastText;
	private Context context;
	/** 当前选择的位置 */
	private int selectionEnd;
	 

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		this.setupTextWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setupTextWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.setupTextWatcher();
	}

	private void setupTextWatcher() {
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(
					Editable s) {

			}

			@Override
			public void beforeTextChanged(
					CharSequence s, int start, int count,
					int after) {
				if (!ignoreChange){
					selectionEnd = getSelectionEnd();
					// 记录编辑框所有文字内容
					lastText = s.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 表情符号的字符长度最少为2
				if (!ignoreChange) {
					// Single-character inserts are never checked, since a surrogate pair takes two
					// chars; pasting two letters plus one emoji (4 chars) is rejected as a whole.
					if (count >= 2){
						try {
							CharSequence input = s.subSequence(start, start + count);
							if (containsEmoji(input.toString())) {
								// Set before setText so the restore's own callbacks skip saving
								// and checking.
								ignoreChange = true;
								Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
								// 是表情符号就将文本还原为输入表情符号之前的内容
								setText(lastText);
								CharSequence text = getText();
								if (text instanceof Spannable) {
									Spannable spanText = (Spannable) text;
									// The cursor goes to the end of the restored text, not back to
									// where it was.
									Selection.setSelection(spanText, text.length());
								}
							}

						} catch (Exception e) {
							// This restore runs without setting ignoreChange, so its own change is
							// checked again.
							setText(lastText);
							Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
						}

					}
				} else {
					ignoreChange = false;

				}
			}

		});

	}

	/**
	 * Surrogate halves (0xD800–0xDFFF), 0xFFFE, 0xFFFF and control characters other than 0, tab,
	 * LF and CR fail this test.
	 */
	private static boolean isValidChar(char c) {
		// 是否为允许的普通字符，代理对字符不在其中
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
				|| (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD)
				|| (c >= 0x10000 && c <= 0x10FFFF);
	}

	/**
	 * 是否包含Emoji表情
	 * 
	 * @param input
	 * @return
	 */
	public static boolean containsEmoji(String input) {
		boolean flag = false;
		int len = input.length();
		for (int i = 0; i < len; i++) {
			char cc = input.charAt(i);
			if (!isValidChar(cc)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

}
