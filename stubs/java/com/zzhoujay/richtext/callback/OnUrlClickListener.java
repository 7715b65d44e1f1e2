// Stand-in for RichText's com.zzhoujay.richtext.callback.OnUrlClickListener.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    /** Returns true when the click was handled; else the link opens as usual. */
    boolean urlClicked(String url);
}
