/*
 * Video style whose createContent ignores the requested style number and always returns a fresh
 * SimpleContentView.
 */
package com.mobile.indiapp.message.view.style;

import com.mobile.indiapp.message.view.base.ContentView;
import com.mobile.indiapp.message.view.base.SimpleContentView;

public class VideoStyle extends ViewStyle.BaseStyle {

    @Override
    public ContentView.BaseContentView createContent(int style) {
        return new SimpleContentView();
    }
}
