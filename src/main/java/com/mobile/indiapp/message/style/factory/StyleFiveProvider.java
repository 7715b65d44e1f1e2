/*
 * Supplies the video-message view; it returns a new FiveStyleView for every style id.
 */
package com.mobile.indiapp.message.style.factory;

import com.mobile.indiapp.message.style.view.FiveStyleView;
import com.mobile.indiapp.message.style.view.StyleView;

/**
 * 真实布局在FiveStyleView中，后期如果需要加布局，那么可以以FiveStyleView为基础在实现一个就可以了
 */
public class StyleFiveProvider extends StyleSelector.BaseStyleSelector {

    /**
     * The style is ignored and the result is never null, so selectView always takes the first id
     * it is given.
     */
    @Override
    public StyleView.AbstractStyleView createView(int style) {
        FiveStyleView view;
        switch (style){
            default:
                view = new FiveStyleView();
                break;
        }

        return view;
    }
}
