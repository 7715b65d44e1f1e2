package com.mobile.indiapp.message.style.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobile.indiapp.message.bean.MessageModel;

public interface StyleView {

    abstract class AbstractStyleView implements StyleView {

        protected RequestManager imageLoader;
        protected MessageModel model;
        protected ViewGroup container;
        protected Context context;

        /**
         * Needs init first. The view is inflated and bound before the container's old children are
         * removed; with a null container the view is never attached.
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
            // Glide.with ties image requests to the lifecycle of the given context.
            this.imageLoader = Glide.with(context);
            this.container = container;
            this.model = model;
            this.context = context;
        }

        /**
         * Finishes the host only when the context is an Activity; otherwise this does nothing.
         */
        public void close() {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    View inflate(LayoutInflater inflater, ViewGroup container);

    void bind(MessageModel model);
}
