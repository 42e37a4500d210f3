/*
 * Rewraps a TextView's text by inserting explicit line breaks wherever the next character would
 * overflow the content width, so lines break at any character rather than at word boundaries. The
 * rewrap runs on every global layout. It also runs in onMeasure when both measure specs are
 * EXACTLY, the view already has a size and autoSplitEnabled is set; that flag gates only the
 * onMeasure path. Each pass replaces the text through setText with the rewrapped result.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class AutoSplitTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The text argument only sets an indent for continuation lines: spaces are added until they
     * are at least as wide as it. Both callers pass "", so the indent is empty and zero wide.
     */
    private String splitText(TextView tv, String text){
        String oriText = tv.getText().toString();
        Paint tp = tv.getPaint();
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        String firstLineStart = "";
        float firstLineStartWidth = 0;
        if (! TextUtils.isEmpty(text)) {
            float textWidth = tp.measureText(text);
            if (textWidth < tvWidth) {
                while ((firstLineStartWidth = tp.measureText(firstLineStart)) < textWidth) {
                    firstLineStart += " ";
                }
            }

        }

        // Carriage returns are dropped so that CRLF text splits on "\n" alone.
        String[] oriTexts = oriText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String oText : oriTexts) {
            if (tp.measureText(oText) <= tvWidth) {
                sb.append(oText);
            }
            else{
                float startWidth = 0;
                for (int i = 0; i != oText.length(); ++i) {
                    char c = oText.charAt(i);
                    // The indent is written and counted at the start of each continuation line,
                    // but never before a source line's first character.
                    if (startWidth < 0.1f && i != 0) {
                        sb.append(firstLineStart);
                        startWidth += firstLineStartWidth;
                    }

                    float charWidth = tp.measureText(String.valueOf(c));
                    startWidth += charWidth;

                    // Example: with a width of 100 and characters 30 wide, the first three fit
                    // (90). The fourth reaches 120, so a newline is written, the width is reset
                    // and i is decremented to retry that character on the new line. The second
                    // test accepts a line's first character even when it alone exceeds the width,
                    // so the loop cannot retry forever.
                    if (startWidth <= tvWidth || startWidth - charWidth < firstLineStartWidth + 0.1f) {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        startWidth = 0;
                        --i;
                    }
                }
            }
            sb.append("\n");
        }

        // Each source line received a trailing newline; the last one is removed unless the
        // original text ended with one.
        if(!oriText.endsWith("\n")){
            sb.deleteCharAt(sb.length() -1);
        }

        return sb.toString();
    }

    @Override
    public void onGlobalLayout() {
        String newText = splitText(this, "");
        if (! TextUtils.isEmpty(newText)) {
            this.setText(newText);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSepcMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSepcMode == View.MeasureSpec.EXACTLY) {
            if (getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
                String newText = splitText(this, "");
                if (! TextUtils.isEmpty(newText)) {
                    this.setText(newText);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        autoSplitEnabled = enabled;
    }

}
