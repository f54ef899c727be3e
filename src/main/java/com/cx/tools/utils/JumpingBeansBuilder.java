package com.cx.tools.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Builder for arranging TextView's jumping beans animation.
 */

public class JumpingBeansBuilder {

    /**
     * Default jump height ratio.
     */
    private static final float DEFAULT_JUMP_HEIGHT_RATIO = 0.25F;

    /**
     * Default jump time in ms.
     */
    private static final int DEFAULT_JUMP_DURATION = 1500;

    private final TextView textView;

    private CharSequence text;

    private boolean perCharacter;

    private int duration = DEFAULT_JUMP_DURATION;

    private int charDelay = -1;

    private float jumpRatio = DEFAULT_JUMP_HEIGHT_RATIO;

    private int start, end;

    /**
     * Creates builder for arranging jumping beans animation.
     *
     * @param textView The TextView to apply jumping beans animation
     */
    JumpingBeansBuilder(final TextView textView) {
        this.textView = textView;
    }

    /**
     * Method to get non-empty text from TextView.
     *
     * @param view TextView to get text from.
     * @return Non-empty text from TextView.
     */
    private static CharSequence getNonEmptyText(TextView view) {
        // A null or empty view text becomes "", so prepare() can call length() without a null
        // check.
        return !TextUtils.isEmpty(view.getText()) ? view.getText() : "";
    }

    /**
     * Method to get text from TextView.
     *
     * @param view TextView to get text from.
     * @return Text from TextView.
     */
    private static CharSequence getViewText(final TextView view) {
        return getNonEmptyText(view);
    }

    /**
     * Apply jumping animation to each character.
     *
     * @param strBuilder Source string to apply animation.
     * @return Applied jumping beans.
     */
    private JumpingBeansSpan[] applyCharSpans(final SpannableStringBuilder strBuilder) {
        final int length = end - start;
        if (charDelay == -1) {
            // charDelay of -1 means "not set". It is then derived once and kept for later builds.
            // For example, 1500 ms over 10 characters gives 1500 / 30 = 50 ms per character.
            charDelay = duration / (length * 3);
        }
        final JumpingBeansSpan[] spans = new JumpingBeansSpan[length];
        for (int i = start; i < end; i++) {
            // Each span gets its position relative to start, so the first animated character has
            // index 0 whatever start is.
            final JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, i - start, charDelay, jumpRatio);
            strBuilder.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans[i - start] = span;
        }
        return spans;
    }

    /**
     * Apply jumping animation to the whole text.
     *
     * @param strBuilder Source string to apply animation.
     * @return Applied jumping beans (array with only one span).
     */
    private JumpingBeansSpan[] applySingleSpan(final SpannableStringBuilder strBuilder) {
        final JumpingBeansSpan[] spans = new JumpingBeansSpan[1];
        final JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, 0, 0, jumpRatio);
        // One span covers the whole start..end range with zero delay, so the text moves as a
        // single block.
        strBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans[0] = span;
        return spans;
    }

    /**
     * Step 1: Prepare builder for arrangement.
     *
     * @return Prepared builder.
     */
    public JumpingBeansBuilder prepare() {
        // build() depends on text, start and end being set here, so prepare() must run first.
        text = getViewText(this.textView);
        perCharacter = true;
        start = 0;
        end = text.length();
        return this;
    }

    /**
     * Step 2: Build jumping beans controller with arranged builder parameters.
     *
     * @return Prepared jumping beans controller.
     */
    public JumpingBeansController build() {
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        final JumpingBeansSpan[] spans = perCharacter ? applyCharSpans(strBuilder) : applySingleSpan(strBuilder);
        // The view now shows the spanned copy. The returned spans are attached to that copy, not
        // to the view's earlier text.
        textView.setText(strBuilder);
        return new JumpingBeansController(spans, this.textView);
    }

}
