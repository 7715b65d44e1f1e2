/*
 * Routes link taps to a listener. Whenever Spannable text is set, onTextChanged copies it, removes
 * every span and puts a URLSpanWrapper with the same URL over each former URLSpan range. Spans of
 * other types are dropped. isReformatting blocks the nested setText from repeating the pass. A tap
 * on a wrapped link calls OnSpanClickListener with the URL.
 */
package app.android.gamestoreru.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LinkTextView extends TextView {
    boolean isReformatting;

    private OnSpanClickListener spanClickListener;

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Plain non-Spannable text has no URLSpans to wrap, so it is left as set.
        if (isReformatting
                || !(text instanceof Spannable)) {
            //skip
            return;
        }

        final Spannable oldSpanned = (Spannable)text;
        final URLSpan[] urlSpans = oldSpanned.getSpans(0, oldSpanned.length(), URLSpan.class);

        final SpannableStringBuilder newText = new SpannableStringBuilder(oldSpanned);
        newText.clearSpans();

        for(URLSpan span : urlSpans) {
            newText.setSpan(new URLSpanWrapper(span.getURL()), oldSpanned.getSpanStart(span),
                    oldSpanned.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // setText fires onTextChanged again; the flag makes that nested call return at once
        // instead of recursing.
        isReformatting = true;
        setText(newText);
        isReformatting = false;

    }

    public void setOnSpanClickListener(LinkTextView.OnSpanClickListener onSpanClickListener) {
        this.spanClickListener = onSpanClickListener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private class URLSpanWrapper extends URLSpan {
        public URLSpanWrapper(String url) {
            super(url);
        }

        /**
         * Replaces URLSpan's default opening of the URL, so without a listener a tap does nothing.
         */
        @Override
        public void onClick(View widget) {
            if(LinkTextView.this.spanClickListener != null) {
                LinkTextView.this.spanClickListener.onSpanClick(widget, this.getURL());
            }

        }
    }

    public interface OnSpanClickListener {
        void onSpanClick(View view, String url);
    }
}
