/*
 * Chooses and drives the content view for a message. create maps a MessageModel.Type value to a
 * style subclass, or returns null for any other value. setContainer must come before bind, because
 * bind passes the stored context and container into the chosen content's init. show then renders
 * that content and hide releases it. bind chooses the content from the message's splashStyle
 * extra.
 */
package com.mobile.indiapp.message.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.parse.MessageUtils;
import com.mobile.indiapp.message.view.base.ContentView;

import java.util.List;

/**
 * Description : 消息展示样式 [注:BaseStyle可随意继承重写]<br>
 * 消息的展示样式，同一样式下，可能有多种内容，到底以哪种风格来展示，
 * 由相关消息的splashStyle字段决定
 */
public interface ViewStyle {

    abstract class BaseStyle implements ViewStyle {

        protected Context context;

        protected ViewGroup container;

        protected MessageModel message;

        protected ContentView.BaseContentView content;

        /**
         * Type 4 maps to image, 6 to card, 5 to video and 13 to banner. Any other code returns
         * null, which callers must check.
         */
        public static BaseStyle create(int type) {
            BaseStyle style = null;
            if (type == MessageModel.Type.IMAGE) {
                style = new ImageStyle();
            } else if (type == MessageModel.Type.CARD) {
                style = new CardStyle();
            } else if (type == MessageModel.Type.VIDEO) {
                style = new VideoStyle();
            } else if (type == MessageModel.Type.BANNER) {
                style = new BannerStyle();
            }
            return style;
        }

        /**
         * Package-private, so subclasses must live in this package. A null return means the style
         * number is not supported.
         */
        abstract ContentView.BaseContentView createContent(int style);

        /**
         * {1,2,3} 3 > 2 > 1 根据优先级策略，寻找可用的Style
         */
        protected ContentView.BaseContentView selectContent(List<Integer> styles) {
            // Tries ids in list order, which parseIdList makes highest first. For example, [3, 2,
            // 1] tries 3, then 2, then 1, and falls back to style 0 if all three return null.
            if (styles == null || styles.isEmpty()) {
                return createContent(0);
            }
            ContentView.BaseContentView content = null;
            for (Integer type : styles) {
                content = createContent(type);
                if (content == null) {
                    continue;
                }
                return content;
            }
            return createContent(0);
        }

        public void show() {
            if (content != null) {
                content.render();
            }
        }

        public void setContainer(Context context, ViewGroup container) {
            this.container = container;
            this.context = context;
        }

        public void bind(MessageModel message) {
            this.message = message;
            // The message must be non-null. A missing or unparsable splashStyle gives a null or
            // empty list, which leads to content style 0.
            String extraValue = message.getExtraValue("splashStyle");
            content = selectContent(MessageUtils.parseIdList(extraValue));
            if (content != null) {
                content.init(context, container, message);
            }
        }

        public void hide() {
            if (content != null) {
                content.release();
            }
        }
    }

}
