// Stand-in for com.zzhoujay.richtext.RichText (not served by Maven Central): renders the HTML
// with Android's Html.fromHtml, shows the placeholder for every image (nothing is fetched) and
// hands each clicked link to the url-click callback.
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichText {
    private final String html;
    private int placeHolder;
    private int error;
    private OnUrlClickListener urlClickListener;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public RichText placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichText error(int error) {
        this.error = error;
        return this;
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter images = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Every image gets the placeholder drawable, else the error drawable, else none,
                // and the source is never fetched here, unlike RichText, which loads the image
                // from its source.
                int res = placeHolder != 0 ? placeHolder : error;
                if (res == 0) {
                    return null;
                }
                Drawable d = textView.getResources().getDrawable(res);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
        Spanned spanned = Html.fromHtml(html == null ? "" : html, images, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void clear() {
        urlClickListener = null;
    }
}
