/*
 * Collects text in one SpannableStringBuilder and remembers where the latest piece begins, so
 * setColor and setProportion style only that piece. Calls chain, and build hands back the same
 * live builder, so appending after build changes text already returned.
 */
package com.fennorix.nep.student.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: create() starts with a piece, append() adds one, and
 * setColor() colours and setProportion() scales the piece added last. A null piece is added as "".
 */
public class SpannableBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the piece appended last; setColor and setProportion span from here to the
     * current end, so an empty piece gets a zero-length span.
     */
    private int lastStart;

    private SpannableBuilder() {
    }

    public static SpannableBuilder create(CharSequence text, Context context) {
        return new SpannableBuilder().append(text, context);
    }

    public SpannableBuilder append(CharSequence text, Context context) {
        lastStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpannableBuilder setColor(int color) {
        // Exclusive at both ends, so text appended later does not take on this colour.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Scales the piece added last by the given proportion. */
    public SpannableBuilder setProportion(float proportion) {
        builder.setSpan(new RelativeSizeSpan(proportion), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
