package com.dorvevo.everalbumapp.views.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Helper class for programmatically building complex spans.
 * <p/>
 * <p/>
 * This is mostly useful when you need to specify a span to apply to several different chunks of text.
 * For example:
 * <p/>
 * <p/>
 * <pre>
 * <code>
 * new SpannedTextBuilder()
 * .appendText("Hello")
 * .appendText(", ")
 * .pushSpan(new StyleSpan(Typeface.BOLD))
 * .appendText("World")
 * .appendText("!")
 * .popSpan()
 * .appendText("\nI'm ")
 * .pushSpan(new StyleSpan(Typeface.ITALIC))
 * .appendText("always")
 * .popSpan()
 * .appendText(" thinking of others!")
 * .build();
 * </code>
 * </pre>
 * is similar to:
 * <pre>
 * <code>
 * Html.fromHtml("Hello, <b>World!</b><br>I'm <i>always</i> thinking of others!")
 *
 * </code>
 * </pre>
 * <p/>
 */
public class SpannedTextBuilder {
    /**
     * When an initial buffer is passed in, that same buffer is modified in place and is what
     * build() returns.
     */
    private final SpannableStringBuilder text;

    /**
     * Holds the open spans with their start offsets. pushSpan and popSpan must nest like a stack.
     */
    private final Deque<SpanMark> spanStack;

    public SpannedTextBuilder() {
        this.text = new SpannableStringBuilder();
        this.spanStack = new ArrayDeque<>();
    }

    public SpannedTextBuilder(SpannableStringBuilder initialBuffer) {
        this.text = initialBuffer;
        this.spanStack = new ArrayDeque<>();
    }

    public SpannedTextBuilder appendText(String toAppend) {
        text.append(toAppend);
        return this;
    }

    public SpannedTextBuilder appendChar(char toAppend) {
        text.append(toAppend);
        return this;
    }

    /**
     * Pushes a span on the stack. This span will be applied to any text between this call
     * and the corresponding call to popSpan
     */
    public SpannedTextBuilder pushSpan(Object span) {
        // The span starts at the current end of the text, so it covers only text appended after
        // this call.
        spanStack.addLast(new SpanMark(text.length(), span));
        return this;
    }

    public SpannedTextBuilder popSpan() {
        // Calling popSpan with no open span throws NoSuchElementException from the deque.
        SpanMark spanMark = spanStack.removeLast();
        // With INCLUSIVE_EXCLUSIVE, text inserted later at the span's start is covered, but text
        // inserted at its end is not.
        text.setSpan(spanMark.span, spanMark.start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        // Closes any spans still open, so each one extends to the end of the text.
        while (!spanStack.isEmpty()) {
            popSpan();
        }
        return text;
    }

    private static final class SpanMark {
        final int start;
        final Object span;

        public SpanMark(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
