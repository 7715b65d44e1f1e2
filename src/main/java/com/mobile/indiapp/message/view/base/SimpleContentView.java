/*
 * Shows a message's splash: createView inflates the layout, bindMessage fills the picture and
 * title and posts the leave runnable on the root, and release cancels that post. The skip button
 * and the timer share one runnable, so whichever fires first opens the main route and finishes the
 * hosting activity.
 */
package com.mobile.indiapp.message.view.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.route.Router;

/**
 * The splash of a message: its big picture and title for three seconds, or until skipped; then
 * the app's main screen.
 */
public class SimpleContentView extends ContentView.BaseContentView {

    private View root;

    /**
     * A single instance, so removeCallbacks can cancel exactly the post made in bindMessage.
     */
    private final Runnable leave = new Runnable() {
        @Override
        public void run() {
            Router.open(context, RouteUrls.MAIN_URL);
            // The screen finishes only when the context is an Activity; with any other context the
            // main route opens and nothing is closed.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.message_splash_content_layout, container, false);
        return root;
    }

    @Override
    public void bindMessage(MessageModel message) {
        imageLoader.load(message.getExtraValue("bigPicUrl")).into((ImageView) root.findViewById(R.id.message_image));
        ((TextView) root.findViewById(R.id.message_title)).setText(message.getExtraValue("title"));
        root.findViewById(R.id.message_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending timer is cancelled first, so a skip does not open the main screen a
                // second time once the three seconds are up.
                root.removeCallbacks(leave);
                leave.run();
            }
        });
        // Delay of 3000 ms, counted from when the message is bound.
        root.postDelayed(leave, 3000L);
    }

    @Override
    public void release() {
        // Guards a release that comes before createView, when there is no view to remove callbacks
        // from.
        if (root != null) {
            root.removeCallbacks(leave);
        }
    }
}
