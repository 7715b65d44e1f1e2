/*
 * Fills the card layout from the message's extras: the icon comes from "pictureUrl", the title and
 * summary text from their extras, and then the root and the open button go to bindActions.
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
 * The lock screen of a video message (type 5): a card with its icon, title and summary, and a
 * button that opens the app.
 */
public class FiveStyleView extends StyleView.AbstractStyleView {

    /**
     * Set by inflate and read by bind, so inflate must run first.
     */
    private View root;

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.message_lock_card_layout, container, false);
        return root;
    }

    @Override
    public void bind(MessageModel model) {
        imageLoader.load(model.getExtraValue("pictureUrl")).into((ImageView) root.findViewById(R.id.message_icon));
        ((TextView) root.findViewById(R.id.message_title)).setText(model.getExtraValue("title"));
        ((TextView) root.findViewById(R.id.message_summary)).setText(model.getExtraValue("summary"));
        // Both the whole card root and its open button are passed to the shared bindActions of
        // AbstractStyleView.
        bindActions(root, root.findViewById(R.id.message_open));
    }
}
