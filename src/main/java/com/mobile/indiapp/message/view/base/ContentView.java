/*
 * Contract for a message's content view: createView builds the layout and bindMessage fills it.
 * BaseContentView keeps the state set by init and calls both methods in render, so init must run
 * before render.
 */
package com.mobile.indiapp.message.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mobile.indiapp.message.bean.MessageModel;

/**
 * Description : 视图意义上，最为基本的封装，
 * 可以理解为布局View,加上相应的数据模型，共同组成完整的View<br>
 */
public interface ContentView {

    abstract class BaseContentView implements ContentView {

        protected Context context;

        protected ViewGroup container;

        protected MessageModel message;

        protected RequestManager imageLoader;

        public void render() {
            // The view is built and bound before it is attached. With a null container it is still
            // built and bound but never shown.
            View content = createView(LayoutInflater.from(context), container);
            bindMessage(message);
            if (container != null) {
                container.removeAllViews();
                container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void init(Context context, ViewGroup container, MessageModel message) {
            this.imageLoader = Glide.with(context);
            this.container = container;
            this.message = message;
            this.context = context;
        }

        /**
         * ViewStyle's hide calls this method. The base version does nothing.
         */
        public void release() {
        }
    }

    View createView(LayoutInflater inflater, ViewGroup container);

    void bindMessage(MessageModel message);

}
