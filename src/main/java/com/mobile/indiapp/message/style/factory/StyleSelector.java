/*
 * Chooses and drives the view for a message. createForType picks a provider by message type, and
 * each provider builds its view through createView. Callers must use the calls in order: init
 * stores the context and container, bind chooses the view and initializes it with them, and render
 * draws it. render does nothing if bind has not produced a view.
 */
package com.mobile.indiapp.message.style.factory;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.parse.MessageUtils;
import com.mobile.indiapp.message.style.view.StyleView;

import java.util.List;

public interface StyleSelector {

    /** Provider of views for messages; for instance you may use a different view type for each message */
    abstract class BaseStyleSelector implements StyleSelector{

        protected Context context;
        protected ViewGroup container;

        protected StyleView.AbstractStyleView view;
        protected MessageModel model;


        /**
         * Image, banner and video types map to providers; any other type returns null, and callers
         * must check for it.
         */
        public static BaseStyleSelector createForType(int msgType){
            BaseStyleSelector selector = null;
            switch (msgType){
                case MessageModel.Type.IMAGE:
                    selector = new StyleFourProvider();
                    break;
                case MessageModel.Type.BANNER:
                    selector = new StyleThirteenProvider();
                    break;
                case MessageModel.Type.VIDEO:
                    selector = new StyleFiveProvider();
                    break;
            }


            return selector;
        }

        abstract StyleView.AbstractStyleView createView(int style);

        /**
         * Tries each id from the "lockStyle" list in order and keeps the first non-null view. A
         * null or empty list, or a list that yields no view, falls back to createView(0).
         */
        protected StyleView.AbstractStyleView selectView(List<Integer> styleIds){
            if(styleIds != null && !styleIds.isEmpty()){
                for(int sid : styleIds){
                    StyleView.AbstractStyleView view = createView(sid);
                    if(view != null){
                        return view;
                    }
                }
            }

            return createView(0);
        }

        public void render(){
            if(view != null){
                view.render();
            }
        }

        public void init(Context context, ViewGroup container){
            this.container = container;
            this.context = context;
        }

        /**
         * Uses the context and container stored by init, so init must come first; otherwise the
         * view is initialized with nulls.
         */
        public void bind(MessageModel model){
            this.model = model;
            view = selectView(MessageUtils.parseIdList(model.getExtraValue("lockStyle")));

            if(view != null){
                view.init(context, container, model);
            }
        }
    }
}
