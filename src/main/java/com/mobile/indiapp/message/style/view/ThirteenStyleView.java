/*
 * The banner form of the lock screen follows the image style's pattern without a title: only
 * "bigPicUrl" loads into the banner layout's image view, which is also passed to bindActions.
 */
package com.mobile.indiapp.message.style.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.android.gamestoreru.R;

import com.mobile.indiapp.message.bean.MessageModel;

/**
 * The lock screen of a banner message (type 13): its big picture; a tap on it opens the app.
 */
public class ThirteenStyleView extends StyleView.AbstractStyleView {

    /**
     * Kept from inflate for bind; bind before inflate would find root still null.
     */
    private View root;

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.message_lock_banner_layout, container, false);
        return root;
    }

    @Override
    public void bind(MessageModel model) {
        ImageView image = (ImageView) root.findViewById(R.id.message_image);
        imageLoader.load(model.getExtraValue("bigPicUrl")).into(image);
        bindActions(root, image);
    }
}
