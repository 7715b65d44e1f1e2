/*
 * Shows two Agility entries, each an icon and a title, inside one container that may still be a
 * ViewStub; the stub is inflated and its child views looked up only on the first bind with data.
 * bind stores each entry as the tag of its clickable view and registers this object as the click
 * listener, so onClick reads the entry back from the clicked view. onClick drops clicks under 200
 * ms apart, then opens the entry's content through Router and logs an event whose key depends on
 * moduleType and, for app detail links, on the module order index saved by the last bind.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Agility;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.SystemUtils;

import java.util.List;

/**
 * Des: 管理一组两个Agility的视图。传入的View可以是尚未inflate的ViewStub，
 * 在首次绑定数据时才inflate。
 */
public class AgilityCell implements View.OnClickListener {

    /**
     * Either the uninflated ViewStub passed in or, after the first bind with data, the view it
     * inflated into; hide and bind act on whichever it currently is.
     */
    private View agilityContainer;
    private TextView title1;
    private TextView title2;
    private ImageView icon1;
    private ImageView icon2;
    /**
     * Chooses the stat key in onClick: 10 and 11 get fixed banner keys, and for app detail links 1
     * to 3 get keys from buildStatKey.
     */
    private int moduleType;
    private Context context;
    /**
     * Time in milliseconds of the last click that was let through; it starts at 0, so the first
     * click passes.
     */
    private long lastClickTime;
    private View agility1View;
    private View agility2View;

    /**
     * Saved on each bind and used, plus one, as the module order in stat keys.
     */
    private int moduleOrderIndex;

    public AgilityCell(Context context, View agilityView, int moduleType) {
        init(context, agilityView, moduleType);
    }


    private void init(Context context, View agilityView, int moduleType) {
        this.moduleType = moduleType;
        agilityContainer = agilityView;
        this.context = context;
        // A ViewStub has no children yet, so the lookups wait until bind inflates it.
        if (!(agilityView instanceof ViewStub)) {
            bindViews(agilityView);
        }
    }

    /**
     * An id missing from the layout leaves its field null; bind checks the title and click views
     * for null before using them.
     */
    private void bindViews(View agilityView) {
        agility1View = agilityView.findViewById(R.id.agility1);
        icon1 = (ImageView) agilityView.findViewById(R.id.icon1);
        title1 = (TextView) agilityView.findViewById(R.id.title1);
        agility2View = agilityView.findViewById(R.id.agility2);
        icon2 = (ImageView) agilityView.findViewById(R.id.icon2);
        title2 = (TextView) agilityView.findViewById(R.id.title2);
    }

    /**
     * 统计上报
     */
    private void reportEntryClick(long entryId, int resourceModule) {
        // Example: entryId 7 and resourceModule 2 give "115_7_3_2_0".
        String key = "115_{入口ID}_{位置}_{资源模块}_0";
        key = key.replace("{入口ID}", String.valueOf(entryId));//入口ID
        key = key.replace("{位置}", "3");//位置
        key = key.replace("{资源模块}", String.valueOf(resourceModule));//资源模块
        NineAppsServiceConnector.getInstance().logEventWithType("10001", key);
    }

    /**
     * Fills the {position} placeholder and logs the key; a null key, which buildStatKey gives for
     * module types other than 1 to 3, logs nothing, and a key without the placeholder, as type 1
     * builds, is logged unchanged.
     */
    private void reportAction(String action, int position) {
        if (action != null) {
            String actionStat = action.replace("{position}", String.valueOf(position));
            NineAppsServiceConnector.getInstance().logEventWithType("10001", actionStat);
        }
    }

    /**
     * Returns null for module types other than 1, 2 and 3. For type 1, id 42 and moduleOrder 3 give
     * "55_42_0_13_3". Types 2 and 3 keep the {position} placeholder for the caller to fill.
     */
    private String buildStatKey(Agility agility, int moduleOrder) {
        String statKey = null;
        if (moduleType == 1) {
            statKey = "55_f2_f3_f4_{position}";
            statKey = statKey.replace("f2", String.valueOf(agility.id));
            statKey = statKey.replace("f3", "0");
            statKey = statKey.replace("f4", "13");
            statKey = statKey.replace("{position}", String.valueOf(moduleOrder));
        } else if (moduleType == 2) {
            // Example: moduleOrder 2 gives "6_4_2_2_{position}", and type 3 the same with 5 in
            // place of 4.
            statKey = "6_4_2_{moduleOrderIndex}_{position}";
            statKey = statKey.replace("{moduleOrderIndex}", String.valueOf(moduleOrder));
        } else if (moduleType == 3) {
            statKey = "6_5_2_{moduleOrderIndex}_{position}";
            statKey = statKey.replace("{moduleOrderIndex}", String.valueOf(moduleOrder));
        }

        return statKey;

    }

    /**
     * Only accepted clicks move lastClickTime, so a quick series is measured from its first click:
     * clicks at 1000, 1150 and 1250 ms let through the first, drop the second (150 ms) and let
     * through the third (250 ms).
     */
    private boolean isDoubleClick() {
        boolean isDoubleClick = false;
        if ((System.currentTimeMillis() - lastClickTime) < 200) {
            isDoubleClick = true;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return isDoubleClick;
    }

    /**
     * 不显示这本AgilityCell
     */
    public void hide() {
        if (agilityContainer != null) agilityContainer.setVisibility(View.GONE);
    }

    /**
     * Needs at least two entries and shows only the first two; with fewer it returns at once and
     * leaves the container as it was, neither shown nor hidden.
     */
    public void bind(List<Agility> agilities, int position, int moduleOrderIndex) {
        if (agilities == null || agilities.size() < 2) {
            return;
        }
        // Inflation happens once; afterwards agilityContainer holds the real view, so later binds
        // skip this step.
        if (agilityContainer instanceof ViewStub) {
            agilityContainer = ((ViewStub) agilityContainer).inflate();
            bindViews(agilityContainer);
        }
        agilityContainer.setVisibility(View.VISIBLE);
        this.moduleOrderIndex = moduleOrderIndex;
        Agility bean1 = agilities.get(0);
        if (bean1 != null) {
            // position is the cell's index in its row and gives 1-based entry positions: cell 2
            // gives 5 to the first entry and 6 to the second.
            bean1.position=position *2 +1;

            Glide.with(context).asBitmap().load(bean1.iconUrl).apply(RequestOptions.placeholderOf(R.mipmap
                    .common_flexible_tools)).into(icon1);
            if (title1 != null) {
                title1.setText(bean1.title);
            }
            if (agility1View != null) {
                agility1View.setTag(bean1);
                agility1View.setOnClickListener(this);
            }
        }

        Agility bean2 = agilities.get(1);
        if (bean2 != null) {
            bean2.position=position *2 +2;
            Glide.with(context).asBitmap().load(bean2.iconUrl).apply(RequestOptions.placeholderOf(R.mipmap
                    .common_flexible_tools)).into(icon2);
            if (title2 != null) {
                title2.setText(bean2.title);
            }
            if (agility2View != null) {
                agility2View.setTag(bean2);
                agility2View.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click is dropped when it comes too soon after the last accepted one, or when the entry
        // has no content to open.
        if (isDoubleClick()) {
            return;
        }
        Agility data = (Agility) v.getTag();
        if (data == null || data.content == null) {
            return;
        }

        // Types 10 and 11 pass a fixed key with the entry id to Router.openWithLog and also log it
        // as its own event; id 8 under type 10 gives "124_1_8_0_8".
        if (moduleType == 10) {
            String stat = "124_1_8_0_{BannerID}".replace("{BannerID}", String.valueOf(data.id));//BannerID
            Router.openWithLog(context, data.content, stat);
            NineAppsServiceConnector.getInstance().logEventWithType("10001", stat);
        } else if (moduleType == 11) {
            String stat = "124_2_9_0_{BannerID}".replace("{BannerID}", String.valueOf(data.id));//BannerID
            Router.openWithLog(context, data.content, stat);
            NineAppsServiceConnector.getInstance().logEventWithType("10001", stat);
        } else if (SystemUtils.isAppDetailLink(data.content)) {
            // The key is built with moduleOrderIndex + 1, so the first module counts as 1;
            // reportAction logs it with the position filled in, while the key handed to Router
            // keeps the placeholder unless the content is also an app detail URI.
            String stat = buildStatKey(data, moduleOrderIndex + 1);
            reportAction(stat, data.position);
            boolean isAppDetailUri = SystemUtils.isAppDetailUri(data.content);
            if (isAppDetailUri && stat != null) {
                stat = stat.replace("{position}", String.valueOf(data.position));
            }
            Router.openWithLog(context,data.content,stat);
        } else {
            // Other content is opened without a stat key and logged under the entry-click key,
            // with moduleType as the resource module.
            Router.open(context, data.content);
            reportEntryClick(data.id, moduleType);
        }
    }
}
