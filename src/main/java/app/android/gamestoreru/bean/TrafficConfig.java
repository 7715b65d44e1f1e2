/*
 * Holds configuration for a free-data reward feature: per-download and first-download amounts,
 * daily and total limits, a master switch, per-screen icon switches, and the texts, icons and URLs
 * for notices, sharing, detail-page sections and a popup. Switch fields are plain ints that the
 * isOpen helpers compare against SWITCH_OPEN. The object travels between components as a Parcel;
 * the Parcel constructor and writeToParcel handle the same 37 fields in one fixed sequence, which
 * must stay identical in both.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficConfig implements Parcelable {

    /**
     * Values of the switch fields; only SWITCH_OPEN is ever tested, so any stored int other than
     * 1, including an unset 0, reads as closed.
     */
    public static final int SWITCH_CLOSE = 0;
    public static final int SWITCH_OPEN = 1;

    /**
     * Codes for winDataAnimStyle; the class stores that int as given and does not check it against
     * these.
     */
    public static final int ANIM_STYLE_CLOSE = 0;
    public static final int ANIM_STYLE_ONE = 1;

    /**
     * Plain ints with no unit conversion or range checks; a field never set keeps the Java default
     * of 0.
     */
    private int firstDownLoadData; // 首次赠送最高可得数据
    private int winDataByDownload; // 每下载一次可获得的数据
    private int dailyDownLoadDataLimit; // 每天可获得流量所有限制
    private int totalDownLoadDataLimit; // 可获得的总流量次数限制

    /**
     * Read through isOpenWinDataSwitch; the per-screen switches below are separate fields, and
     * nothing in this class combines them with this one.
     */
    private int winDataSwitch; // 流量相关的主开关
    private String winDataUri; // 点击赠送流量icon后跳转的链接

    /**
     * Still written to and read from the Parcel in its slot between the limits and winDataSwitch,
     * so removing it means changing both Parcel methods together.
     */
    @Deprecated
    private String dataValidDate;
    private String dataValidDateSimple; // 流量有效期显示文案

    private String shareText; // 分享文本
    private String shareLink; // 分享链接

    /**
     * Each per-screen switch is independent and is tested on its own by a matching isOpen method.
     */
    private int winDataHomeSwitch; // 流量icon在桌面的展示开关
    private int winDataTopAppsSwitch; // 流量icon在应用榜的展示开关
    private int winDataTopGamesSwitch; // 流量iocn在游戏榜的展示开关
    private int winDataDownloadSwitch; // 流量icon在下载页的展示开关
    private int winDataUpdateSwitch; // 流量iocn在更新页的展示开关

    private String winDataIcon; // 赠送流量的icon url
    private int winDataAnimStyle; // 赠送流量icon的动画样式，0表示静态
    private String notice; // 给客户端的通知消息
    /**
     * Stored and returned as is; this class gives no meaning to particular values.
     */
    private int forward; // 给客户端的跳转参数
    private int noticeId; // 给客户端的通知id
    private int newUserAward; // 新用户的空投流量大小

    private String noticeUri; // 流量详情页通知跳转的链接
    private String actIcon; // 流量详情页为你准备的icon url
    private String actTitle; // 流量详情页为你准备的标题
    private String actUri; // 流量详情页为你准备的跳转url

    /**
     * Each detail-page section is three separate nullable strings: an icon URL, a title and a jump
     * URL.
     */
    private String gainIcon; // 流量详情页如何获得流量的icon url
    private String gainTitle; // 流量详情页如何获得流量的标题
    private String gainUri; // 流量详情页如何获得流量的跳转url

    private String likeIcon; // 流量详情页guess you like icon url
    private String likeTitle; // 流量详情页guess you like标题
    private String likeUri; // 流量详情页guess you like跳转url

    /**
     * Popup and floating-panel texts and links are kept exactly as given and stay null if never
     * set.
     */
    private String toast; // Get Free Data弹框或者悬浮框下的提示语
    private String toastIcon; // Get Free Data弹框左上角icon

    private String coinTipUri; // toast跳转url
    private String taskIcon; // Get Free Data弹框或者悬浮框中间的icon url
    private String taskTitle; // Get Free Data弹框或者悬浮框中间的title
    private String taskUri; // Get Free Data弹框或者悬浮框按钮上的跳转url

    /**
     * Leaves every int at 0 and every String null, so every isOpen check returns false until
     * values are set.
     */
    public TrafficConfig() {
    }

    /**
     * Rebuilds from a Parcel in the exact sequence writeToParcel uses: four limit ints, the
     * deprecated date string, the master switch, share and icon strings, five screen switches,
     * anim style, notice fields, then the detail-page and popup strings, ending with newUserAward.
     * Ints and strings are interleaved, so one read out of place shifts every value after it.
     */
    protected TrafficConfig(Parcel in) {
        firstDownLoadData = in.readInt();
        winDataByDownload = in.readInt();
        dailyDownLoadDataLimit = in.readInt();
        totalDownLoadDataLimit = in.readInt();
        dataValidDate = in.readString();
        winDataSwitch = in.readInt();
        shareText = in.readString();
        shareLink = in.readString();
        winDataIcon = in.readString();
        // dataValidDateSimple is read here, after winDataIcon, not next to dataValidDate; the
        // field declarations do not follow the Parcel order.
        dataValidDateSimple = in.readString();
        winDataHomeSwitch = in.readInt();
        winDataTopAppsSwitch = in.readInt();
        winDataTopGamesSwitch = in.readInt();
        winDataDownloadSwitch = in.readInt();
        winDataUpdateSwitch = in.readInt();
        winDataAnimStyle = in.readInt();
        notice = in.readString();
        forward = in.readInt();
        noticeId = in.readInt();
        // winDataUri comes late in the stream, after noticeId, although it is declared next to the
        // master switch.
        winDataUri = in.readString();
        noticeUri = in.readString();
        actIcon = in.readString();
        actTitle = in.readString();
        actUri = in.readString();
        gainIcon = in.readString();
        gainTitle = in.readString();
        gainUri = in.readString();
        likeIcon = in.readString();
        likeTitle = in.readString();
        likeUri = in.readString();
        toast = in.readString();
        toastIcon = in.readString();
        coinTipUri = in.readString();
        taskIcon = in.readString();
        taskTitle = in.readString();
        taskUri = in.readString();
        // newUserAward is the last value in the stream; appending a new field after it in both
        // Parcel methods leaves every existing slot where it is.
        newUserAward = in.readInt();
    }

    /**
     * Parcelable factory that Parcel readers such as readParcelable and createTypedArrayList use
     * to rebuild instances.
     */
    public static final Creator<TrafficConfig> CREATOR = new Creator<TrafficConfig>() {
        @Override
        public TrafficConfig createFromParcel(Parcel in) {
            return new TrafficConfig(in);
        }

        @Override
        public TrafficConfig[] newArray(int size) {
            return new TrafficConfig[size];
        }
    };

    /**
     * Static accessors that simply return the constants 0 and 1.
     */
    public static int getSwitchClose() {
        return SWITCH_CLOSE;
    }

    public static int getSwitchOpen() {
        return SWITCH_OPEN;
    }

    public String getActIcon() {
        return actIcon;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getActUri() {
        return actUri;
    }

    public String getCoinTipUri() {
        return coinTipUri;
    }

    public int getDailyDownLoadDataLimit() {
        return dailyDownLoadDataLimit;
    }

    public String getDataValidDate() {
        return dataValidDate;
    }

    public String getDataValidDateSimple() {
        return dataValidDateSimple;
    }

    public int getFirstDownLoadData() {
        return firstDownLoadData;
    }

    public int getForward() {
        return forward;
    }

    public String getGainIcon() {
        return gainIcon;
    }

    public String getGainTitle() {
        return gainTitle;
    }

    public String getGainUri() {
        return gainUri;
    }

    public String getLikeIcon() {
        return likeIcon;
    }

    public String getLikeTitle() {
        return likeTitle;
    }

    public String getLikeUri() {
        return likeUri;
    }

    public int getNewUserAward() {
        return newUserAward;
    }

    public String getNotice() {
        return notice;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getNoticeUri() {
        return noticeUri;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskUri() {
        return taskUri;
    }

    public String getToast() {
        return toast;
    }

    public String getToastIcon() {
        return toastIcon;
    }

    public int getTotalDownLoadDataLimit() {
        return totalDownLoadDataLimit;
    }

    public int getWinDataAnimStyle() {
        return winDataAnimStyle;
    }

    public int getWinDataByDownload() {
        return winDataByDownload;
    }

    public int getWinDataDownloadSwitch() {
        return winDataDownloadSwitch;
    }

    public int getWinDataHomeSwitch() {
        return winDataHomeSwitch;
    }

    public String getWinDataIcon() {
        return winDataIcon;
    }

    public int getWinDataSwitch() {
        return winDataSwitch;
    }

    public int getWinDataTopAppsSwitch() {
        return winDataTopAppsSwitch;
    }

    public int getWinDataTopGamesSwitch() {
        return winDataTopGamesSwitch;
    }

    public int getWinDataUpdateSwitch() {
        return winDataUpdateSwitch;
    }

    public String getWinDataUri() {
        return winDataUri;
    }

    /**
     * Each isOpen method compares its switch with SWITCH_OPEN, so only the exact value 1 yields
     * true; a switch of 2 or -1 yields false, just like 0.
     */
    public boolean isOpenWinDataDownloadSwitch() {
        return getWinDataDownloadSwitch() == SWITCH_OPEN;
    }

    public boolean isOpenWinDataHomeSwitch() {
        return getWinDataHomeSwitch() == SWITCH_OPEN;
    }

    /**
     * Master switch check only; it does not consult the per-screen switches, and they do not
     * consult it.
     */
    public boolean isOpenWinDataSwitch() {
        return getWinDataSwitch() == SWITCH_OPEN;
    }

    public boolean isOpenWinDataTopAppsSwitch() {
        return getWinDataTopAppsSwitch() == SWITCH_OPEN;
    }

    public boolean isOpenWinDataTopGamesSwitch() {
        return getWinDataTopGamesSwitch() == SWITCH_OPEN;
    }

    public boolean isOpenWinDataUpdateSwitch() {
        return getWinDataUpdateSwitch() == SWITCH_OPEN;
    }

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public void setActUri(String actUri) {
        this.actUri = actUri;
    }

    public void setCoinTipUri(String coinTipUri) {
        this.coinTipUri = coinTipUri;
    }

    public void setDailyDownLoadDataLimit(int dailyDownLoadDataLimit) {
        this.dailyDownLoadDataLimit = dailyDownLoadDataLimit;
    }

    public void setDataValidDate(String dataValidDate) {
        this.dataValidDate = dataValidDate;
    }

    public void setDataValidDateSimple(String dataValidDateSimple) {
        this.dataValidDateSimple = dataValidDateSimple;
    }

    public void setFirstDownLoadData(int firstDownLoadData) {
        this.firstDownLoadData = firstDownLoadData;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setGainIcon(String gainIcon) {
        this.gainIcon = gainIcon;
    }

    public void setGainTitle(String gainTitle) {
        this.gainTitle = gainTitle;
    }

    public void setGainUri(String gainUri) {
        this.gainUri = gainUri;
    }

    public void setLikeIcon(String likeIcon) {
        this.likeIcon = likeIcon;
    }

    public void setLikeTitle(String likeTitle) {
        this.likeTitle = likeTitle;
    }

    public void setLikeUri(String likeUri) {
        this.likeUri = likeUri;
    }

    public void setNewUserAward(int newUserAward) {
        this.newUserAward = newUserAward;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeUri(String noticeUri) {
        this.noticeUri = noticeUri;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskUri(String taskUri) {
        this.taskUri = taskUri;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setToastIcon(String toastIcon) {
        this.toastIcon = toastIcon;
    }

    public void setTotalDownLoadDataLimit(int totalDownLoadDataLimit) {
        this.totalDownLoadDataLimit = totalDownLoadDataLimit;
    }

    public void setWinDataAnimStyle(int winDataAnimStyle) {
        this.winDataAnimStyle = winDataAnimStyle;
    }

    public void setWinDataByDownload(int winDataByDownload) {
        this.winDataByDownload = winDataByDownload;
    }

    /**
     * Setters assign without validation; a switch set to any int other than 1 will read as closed.
     */
    public void setWinDataDownloadSwitch(int winDataDownloadSwitch) {
        this.winDataDownloadSwitch = winDataDownloadSwitch;
    }

    public void setWinDataHomeSwitch(int winDataHomeSwitch) {
        this.winDataHomeSwitch = winDataHomeSwitch;
    }

    public void setWinDataIcon(String winDataIcon) {
        this.winDataIcon = winDataIcon;
    }

    public void setWinDataSwitch(int winDataSwitch) {
        this.winDataSwitch = winDataSwitch;
    }

    public void setWinDataTopAppsSwitch(int winDataTopAppsSwitch) {
        this.winDataTopAppsSwitch = winDataTopAppsSwitch;
    }

    public void setWinDataTopGamesSwitch(int winDataTopGamesSwitch) {
        this.winDataTopGamesSwitch = winDataTopGamesSwitch;
    }

    public void setWinDataUpdateSwitch(int winDataUpdateSwitch) {
        this.winDataUpdateSwitch = winDataUpdateSwitch;
    }

    public void setWinDataUri(String winDataUri) {
        this.winDataUri = winDataUri;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same 37 values in the same order the Parcel constructor reads them; no nested
     * Parcelable is written, so flags plays no part.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstDownLoadData);
        dest.writeInt(winDataByDownload);
        dest.writeInt(dailyDownLoadDataLimit);
        dest.writeInt(totalDownLoadDataLimit);
        // The deprecated dataValidDate is still written here, and the reader expects a string in
        // this slot even when the value is null.
        dest.writeString(dataValidDate);
        dest.writeInt(winDataSwitch);
        dest.writeString(shareText);
        dest.writeString(shareLink);
        dest.writeString(winDataIcon);
        dest.writeString(dataValidDateSimple);
        dest.writeInt(winDataHomeSwitch);
        dest.writeInt(winDataTopAppsSwitch);
        dest.writeInt(winDataTopGamesSwitch);
        dest.writeInt(winDataDownloadSwitch);
        dest.writeInt(winDataUpdateSwitch);
        dest.writeInt(winDataAnimStyle);
        dest.writeString(notice);
        dest.writeInt(forward);
        dest.writeInt(noticeId);
        // Written after noticeId, matching the late read of winDataUri in the constructor.
        dest.writeString(winDataUri);
        dest.writeString(noticeUri);
        dest.writeString(actIcon);
        dest.writeString(actTitle);
        dest.writeString(actUri);
        dest.writeString(gainIcon);
        dest.writeString(gainTitle);
        dest.writeString(gainUri);
        dest.writeString(likeIcon);
        dest.writeString(likeTitle);
        dest.writeString(likeUri);
        dest.writeString(toast);
        dest.writeString(toastIcon);
        dest.writeString(coinTipUri);
        dest.writeString(taskIcon);
        dest.writeString(taskTitle);
        dest.writeString(taskUri);
        dest.writeInt(newUserAward);
    }
}
