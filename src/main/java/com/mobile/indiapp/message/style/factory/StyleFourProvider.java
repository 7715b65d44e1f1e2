/*
 * Supplies the image-message view as a new FourStyleView, whatever the style id.
 */
package com.mobile.indiapp.message.style.factory;

import com.mobile.indiapp.message.style.view.FourStyleView;
import com.mobile.indiapp.message.style.view.StyleView;

public class StyleFourProvider extends StyleSelector.BaseStyleSelector {

    /**
     * Never returns null, so the first requested style id always wins.
     */
    @Override
    public StyleView.AbstractStyleView createView(int style) {
        FourStyleView view;
        switch (style){
            default:
                view = new FourStyleView();
                break;
        }

        return view;
    }
}
