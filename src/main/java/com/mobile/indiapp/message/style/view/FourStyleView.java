/*
 * Binds the image lock-screen layout: the "bigPicUrl" picture loads into the image view, and that
 * same view is handed to bindActions as the tap target, next to the root.
 */
package com.mobile.indiapp.message.style.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import com.mobile.indiapp.message.bean.MessageModel;

/**
 * The lock screen of an image message (type 4): its big picture and title; a tap on it opens the
 * app.
 */
public class FourStyleView extends StyleView.AbstractStyleView {

    /**
     * Set by inflate and read by bind, so inflate must come first.
     */
    private View root;

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.message_lock_image_layout, container, false);
        return root;
    }

    @Override
    public void bind(MessageModel model) {
        // Looked up once, because the same view receives the picture and the actions.
        ImageView image = (ImageView) root.findViewById(R.id.message_image);
        imageLoader.load(model.getExtraValue("bigPicUrl")).into(image);
        ((TextView) root.findViewById(R.id.message_title)).setText(model.getExtraValue("title"));
        bindActions(root, image);
    }
}
