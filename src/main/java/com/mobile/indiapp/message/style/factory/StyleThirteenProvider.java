/*
 * Supplies the banner-message view as a new ThirteenStyleView, whatever the style id.
 */
package com.mobile.indiapp.message.style.factory;

import com.mobile.indiapp.message.style.view.StyleView;
import com.mobile.indiapp.message.style.view.ThirteenStyleView;

public class StyleThirteenProvider extends StyleSelector.BaseStyleSelector {

    /**
     * Never returns null, so selectView settles on the first style id it tries.
     */
    @Override
    public StyleView.AbstractStyleView createView(int style) {
        ThirteenStyleView view;
        switch (style){
            default:
                view = new ThirteenStyleView();
                break;
        }

        return view;
    }
}
