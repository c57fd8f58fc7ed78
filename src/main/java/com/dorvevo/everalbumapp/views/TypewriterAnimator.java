package com.dorvevo.everalbumapp.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.dorvevo.everalbumapp.views.text.SpannedTextBuilder;

/**
 * Helper class for adding a typewriter animation to text views.
 */

public class TypewriterAnimator {

    /**
     * Uses 50 ms per character, so a 20-character text takes one second to type out.
     */
    public static Animator createTypewriterAnimator(final TextView textView, final CharSequence text) {
        return createTypewriterAnimator(textView, text, 50L);
    }

    public static Animator createTypewriterAnimator(final TextView textView, final CharSequence text, final long typingDuration) {
        // The total time grows with text length. An empty text gives a zero-length animation that
        // only ever shows 0 characters.
        long duration = text.length() * typingDuration;
        // Animates the number of visible characters, from 0 up to and including text.length().
        final ValueAnimator animator = ValueAnimator.ofInt(0, text.length()).setDuration(duration);
        animator.addUpdateListener(new TypewriterListener(textView, text));
        // A linear interpolator keeps the pace the same for every character.
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private static class TypewriterListener implements ValueAnimator.AnimatorUpdateListener {
        final TextView textView;
        final CharSequence text;
        final String[] words;

        private TypewriterListener(TextView textView, CharSequence text) {
            this.textView = textView;
            this.text = text;

            // Splits on single spaces. The position arithmetic below assumes words are separated
            // by exactly one space each.
            this.words = text.toString().split(" ");
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int n = (Integer) animation.getAnimatedValue();
            textView.setText(buildVisibleText(n));
        }

        /**
         * Appends the rest of the current word in a transparent colour, so the word takes its full
         * width from the start. Example: "hello world" with 7 visible characters gives "hello w"
         * plus a transparent "orld".
         */
        private CharSequence buildVisibleText(int visibleChars) {
            // create the builder starting with the first visibleChars characters from text
            final SpannedTextBuilder b = new SpannedTextBuilder(new SpannableStringBuilder(text, 0, visibleChars));

            // break the current word into chars and "hide" all the rest
            int pos = 0;
            for (String word : words) {
                pos += word.length();
                final int invisibleChars = pos - visibleChars;

                // word is fully visible
                if (invisibleChars < 0) {
                    // account for the space removed by split()
                    pos++;
                } else {
                    // word is partly visible
                    // push a span to hide the rest of the word
                    b.pushSpan(new ForegroundColorSpan(Color.TRANSPARENT));
                    for (int i = 0; i < invisibleChars; ++i) {
                        // Takes the last invisibleChars characters of the word, which is the part
                        // after its visible prefix.
                        b.appendChar(word.charAt(word.length() - invisibleChars + i));
                    }
                    b.popSpan();

                    break;
                }
            }
            return b.build();
        }
    }
}
