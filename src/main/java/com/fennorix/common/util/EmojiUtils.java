/*
 * Turns [name] tokens in text into image spans from same-named resources, and works out how many
 * characters a backspace should remove before the cursor.
 */
package com.fennorix.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的表情：形如 [名称] 的片段换成同名图片资源
 */
public class EmojiUtils {
    private static final Pattern EMOJI = Pattern.compile("\\[([a-zA-Z0-9_]+)\\]");

    /**
     * 把 text 中能找到资源（resType 类型，如 "mipmap"）的 [名称] 显示为图片，其余原样保留
     */
    public static SpannableString parseEmoji(Context context, String text, String resType) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOJI.matcher(text);
        // Every image is drawn 20dp square, in pixels truncated to an int.
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        while (matcher.find()) {
            int resId = context.getResources().getIdentifier(matcher.group(1), resType, context.getPackageName());
            // getIdentifier gives 0 when no such resource exists.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 光标前要删除的长度：光标前是一个完整的 [名称] 表情时为它的长度，否则为 1
     */
    public static int getEmojiLength(Context context, String text, int cursor) {
        if (cursor <= 0) {
            return 0;
        }
        // cursor must lie between 0 and the text's length, or substring throws.
        String before = text.substring(0, cursor);
        if (before.endsWith("]")) {
            int start = before.lastIndexOf('[');
            // Only the bracket shape is checked, not whether a resource exists: for "hi[smile]"
            // with cursor 9, the last '[' is at 2, "[smile]" matches, and 7 is returned.
            if (start >= 0 && EMOJI.matcher(before.substring(start)).matches()) {
                return cursor - start;
            }
        }
        return 1;
    }
}
