/*
 * Decides whether a splash message may be shown right now, and records the showing when it is.
 * checkValid first rejects card messages and models that MessageFilter refuses, then defers to the
 * base manager. checkShowTime checks a fixed chain of conditions: the date range, the daily hour
 * window, the frequency in days, and whether the images are cached. The first failing check
 * dispatches a numeric reason code through MessageCenter and returns. Only a message that passes
 * every check and gets its exposure stored in MessageDao returns 1.
 */
package com.mobile.indiapp.message.manager;

import android.content.Context;
import android.text.TextUtils;

import app.android.gamestoreru.common.config.ConfigKeys;
import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.parse.ImageCache;
import com.mobile.indiapp.message.parse.MessageFilter;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.TimeUtils;

/**
 * SplashMessage 管理
 *
 */
public class SplashMessageManager extends MessageManagerBase {

    /**
     * Holder idiom: the singleton is built the first time getInstance touches this class.
     */
    static class SplashMessageManagerHolder {
        static SplashMessageManager INSTANCE = new SplashMessageManager();
    }

    /**
     * Returns 0 for cards and for models rejected by MessageFilter; only the remaining models
     * reach the base class's checks.
     */
    @Override
    protected synchronized int checkValid(MessageModel model) {
        if(MessageModel.Type.CARD == model.getType()){
            return 0;
        }

        if(!MessageFilter.accept(model)){
            return 0;
        }
        return super.checkValid(model);
    }

    /**
     * Returns 1 when the message is shown and recorded, 2 when its end time has passed, and 0 for
     * every other refusal. Every refusal also dispatches a code: 301 outside the date range, 302
     * outside the hour window, 304 too soon, 306 big picture not cached, 305 icon not cached, 309
     * recording failed.
     */
    @Override
    public int checkShowTime(MessageModel messageModel) {
        MessageLogger.log("SplashMessageManager.checkShowTime [message:%s]", messageModel);
        Context appContext = context;
        int validity = 0;
        long curTime = System.currentTimeMillis();
        long start = messageModel.getStartTime();
        long end = messageModel.getEndTime();

        // 不在有效期时间
        if (start > curTime) {
            MessageLogger.log("SplashMessageManager.checkShowTime [%d > curTime, id:%s]", start, messageModel.getId());
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 301));
            return validity;
        } else if (end < curTime) {
            MessageLogger.log("SplashMessageManager.checkShowTime [%d < curTime, id:%s]", end, messageModel.getId());
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 301));
            // Expiry returns 2 rather than 0, so callers can tell a finished message apart from
            // one that has not started yet, although both dispatch 301.
            return 2;
        }
        // 不在一天内的时间区间
        if (!TimeUtils.isInTimeWindow(TimeUtils.parseTimeRange(messageModel.getStartHour()), TimeUtils.parseTimeRange(messageModel.getEndHour()))) {
            MessageLogger.log("SplashMessageManager.checkShowTime [startHour:%s || endHour:%s, id:%s]", messageModel.getStartHour(), messageModel.getEndHour(), messageModel.getId());
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 302));
            return validity;
        }

        // 已经展示过当天不再展示
        long lastShowTime = messageModel.getSplashShowTime();
        int frequency = messageModel.getFrequency();
        // A frequency of 0, or a message that has never been shown (show time 0), skips this
        // check. Example: with frequency 3, a message shown 2 days ago gives dayDiff 2, which is
        // below 3, so it is refused with 304.
        if (frequency != 0 && lastShowTime != 0) {
            int dayDiff = TimeUtils.getDayDifference(lastShowTime, curTime);
            if (dayDiff < frequency) {
                MessageLogger.log("SplashMessageManager.checkShowTime [frequency:%d, dayDiff:%d, id:%s]", frequency, dayDiff, messageModel.getId());
                MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 304));
                return validity;
            }
        }

        // 配置的小时数无效时默认为6小时
        int skipHours = PrefsUtils.getInt(appContext, ConfigKeys.messageCacheSkipHoursKey);
        // A skip-hours setting of 0 or less falls back to 6, that is 6 * 1000 * 3600 = 21,600,000
        // ms. The icon is then required only when more than that much time is left before the end
        // time.
        boolean needPreloadPic = (end - curTime) > (skipHours <= 0 ? 6 : skipHours) * 1000 * 3600;

        // 检测有没有大图没下载就绪
        String bigPicUrl = messageModel.getExtraValue("bigPicUrl");
        // The big picture is always required. A missing one starts a preload and refuses this
        // time, so a later call can pass once the image is cached.
        if (!TextUtils.isEmpty(bigPicUrl) && !ImageCache.isCached(bigPicUrl)) {
            MessageLogger.log("SplashMessageManager.checkShowTime [bigPictureUrl:%s no cache, id:%s]", bigPicUrl, messageModel.getId());
            ImageCache.getInstance().preload(bigPicUrl);
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 306));
            return validity;
        }

        // 检测有没有小图没下载就绪
        String iconUrl = messageModel.getExtraValue("pictureUrl");
        if (needPreloadPic && !TextUtils.isEmpty(iconUrl) && !ImageCache.isCached(iconUrl)) {
            MessageLogger.log("SplashMessageManager.checkShowTime [iconUrl:%s no cache, id:%s]", iconUrl, messageModel.getId());
            ImageCache.getInstance().preload(iconUrl);
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 305));
            return validity;
        }
        // The exposure is stored before the model is updated; a result of 0 or less means nothing
        // was recorded and the message is not shown.
        int exposures = MessageDao.getInstance(appContext).recordShow(messageModel.getId(), curTime);

        if (exposures > 0) {
            // show time need update to messageModel (immediately effect)
            messageModel.setSplashShowTime(curTime);
            validity = 1;
        }else {
            MessageCenter.getInstance().dispatch(MessageWrapper.get(messageModel, 309));
        }
        return validity;
    }

    public static SplashMessageManager getInstance() {
        return SplashMessageManagerHolder.INSTANCE;
    }

    @Override
    public int getPriority() {
        // Fixed priority value for this handler, as required by MessageHandler.
        return 3;
    }
}
