/*
 * Base for message views that a style selector builds and draws into a container. init stores the
 * context, container, model and an image loader, so it must run before render. render asks the
 * subclass to inflate its layout and bind the model, then replaces the container's children with
 * the result. A tap on the target and a tap on the close button are wired by bindActions; both end
 * by closing the host, which happens only when the context is an Activity.
 */
package com.mobile.indiapp.message.style.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.route.Router;

public interface StyleView {

    abstract class AbstractStyleView implements StyleView {

        protected RequestManager imageLoader;
        protected MessageModel model;
        protected ViewGroup container;
        protected Context context;

        /**
         * The subclass's bind runs before the view is attached, so it should fill the layout
         * returned by inflate. With a null container the view is built but shown nowhere.
         */
        public void render() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflate(inflater, container);
            bind(model);

            if (container != null) {
                container.removeAllViews();
                container.addView(view);
            }
        }

        public void init(Context context, ViewGroup container, MessageModel model) {
            // Glide.with ties image requests to the given context, so the context must be
            // non-null.
            this.imageLoader = Glide.with(context);
            this.container = container;
            this.model = model;
            this.context = context;
        }

        /**
         * Only an Activity context is finished; any other context leaves the host open.
         */
        public void close() {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        /**
         * A tap on the message: counted, then the app's main screen opens and the host closes.
         */
        protected void open() {
            MessageCenter.getInstance().dispatch(MessageWrapper.get("message_lock_click", model));
            Router.open(context, RouteUrls.MAIN_URL);
            close();
        }

        /**
         * A tap on the target opens the message; the close button closes the host.
         */
        protected void bindActions(View root, View target) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open();
                }
            });
            // The root passed in must contain a view with id message_close, or findViewById
            // returns null and this line fails.
            root.findViewById(R.id.message_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    /**
     * Builds the view's layout; render calls this before bind.
     */
    View inflate(LayoutInflater inflater, ViewGroup container);

    /**
     * Fills the inflated layout from the model; render calls it right after inflate.
     */
    void bind(MessageModel model);
}
