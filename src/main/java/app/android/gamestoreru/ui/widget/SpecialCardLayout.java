/*
 * Shows an album card made of a title and a horizontal row of app cards, laid over a background
 * bitmap that pans as the row scrolls, and logs clicks and impressions. onFinishInflate looks up
 * the child views and picks the item width, so it must run before bind. bind stores the data and
 * calls populateCards, which rebuilds the row, starts the image load and wires the scroll listener
 * to the background. Cards at outer position 3 or later first show at most three apps and register
 * with EventBus while attached; an EmptyModel event then schedules a full rebuild after 80 ms.
 * setOuterPosition should be called before attach and bind, since both read it.
 */
package app.android.gamestoreru.ui.widget;

import android.graphics.Bitmap;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.bean.AppSpecial;
import app.android.gamestoreru.model.EmptyModel;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import com.mobile.indiapp.util2.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 专辑卡片组
 */
public class SpecialCardLayout extends FrameLayout implements View.OnClickListener {
  private ScrollImageView scrollImage;
  private SpecialHorizontalScrollView horizontalScroll;

  private TextView titleView;

  private LinearLayout contentLayout;
  private int itemWidth;
  private Context context;
  private AppSpecial special;

  /**
   * Card type chosen by bind. It selects the stat template in reportShow and setClickStatF and is
   * passed on to each SpecialCardItem.
   */
  private int type;

  /** 外层的位置 */
  private int outerPosition;

  public SpecialCardLayout(Context context) {
    super(context);
  }

  public SpecialCardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SpecialCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Builds a stat string by substituting values into a template chosen by statType. For example,
   * statType 2 with clickType 1, album id 42 and outerPosition 5 gives "55_1_42_11_5". Any
   * statType outside 1 to 7 returns null.
   */
  private String buildStatCode(int clickType, int statType, int position) {
    String statCode = null;
    if (statType == 1) {
      statCode = "101_0_0_{ID}_0";
      statCode = statCode.replace("{ID}", String.valueOf(special.getId()));
    } else if (statType == 2) {
      statCode = "55_f2_f3_f4_{position}";
      statCode = statCode.replace("f2", String.valueOf(clickType))
          .replace("f3", String.valueOf(special.getId()))
          .replace("f4", "11")
          .replace("{position}", String.valueOf(outerPosition));
    } else if (statType == 3) {
      statCode = "6_4_1_{moduleOrderIndex}_{position}";
      statCode = statCode.replace("{moduleOrderIndex}", String.valueOf(outerPosition))
          .replace("{position}", String.valueOf(position));
    } else if (statType == 4) {
      statCode = "6_5_1_{moduleOrderIndex}_{position} ";
      statCode = statCode.replace("{moduleOrderIndex}", String.valueOf(outerPosition))
          .replace("{position}", String.valueOf(position));
    } else if (statType == 5) {
      statCode = "124_1_6_0_{专辑ID}";
      statCode = statCode.replace("{专辑ID}", String.valueOf(special.getId()));
    } else if (statType == 6) {
      statCode = "124_2_7_0_{专辑ID}";
      statCode = statCode.replace("{专辑ID}", String.valueOf(special.getId()));
    } else if (statType == 7) {
      statCode = "136_2_2_0_0";
    }
    return statCode;
  }

  /**
   * Only type 1 produces an impression string; for every other type val stays null and the empty
   * check skips logging.
   */
  private void reportShow() {
    String val = null;
    switch (type) {
      case 1:
        val = "101_0_0_{ID}_0";
        val = val.replace("{ID}", String.valueOf(special.getId()));
        break;
      default:
        break;
    }
    if (!TextUtils.isEmpty(val)) {
      NineAppsServiceConnector.getInstance().logEventWithType("10010", val);
    }
  }

  /**
   * Mirrors buildStatCode but keys on the stored type, fills the position with "0" for types 3 and
   * 4, and sends the result under event type "10001".
   */
  private void setClickStatF(int clickType) {
    String val = null;
    switch (type) {
      case 1:
        val = "101_1_{type}_{ID}_0";
        val = val.replace("{type}", String.valueOf(clickType))
            .replace("{ID}", String.valueOf(special.getId()));
        break;
      case 2:
        val = "55_f2_f3_f4_{position}";
        val = val.replace("f2", String.valueOf(clickType))
            .replace("f3", String.valueOf(special.getId()))
            .replace("f4", "11")
            .replace("{position}", String.valueOf(outerPosition));
        break;
      case 3:
        val = "6_4_1_{moduleOrderIndex}_{position}";
        val = val.replace("{moduleOrderIndex}", String.valueOf(outerPosition))
            .replace("{position}", "0");
        break;
      case 4:
        val = "6_5_1_{moduleOrderIndex}_{position} ";
        val = val.replace("{moduleOrderIndex}", String.valueOf(outerPosition))
            .replace("{position}", "0");
        break;
      case 5:
        val = "124_1_7_0_{专辑ID}";
        val = val.replace("{专辑ID}", String.valueOf(special.getId()));
        break;
      case 6:
        val = "124_2_8_0_{专辑ID}";
        val = val.replace("{专辑ID}", String.valueOf(special.getId()));
        break;
      case 7:
        val = "136_2_2_0_0";
        break;
      default:
        break;
    }
    if (!TextUtils.isEmpty(val)) {
      NineAppsServiceConnector.getInstance().logEventWithType("10001", val);
    }
  }

  public void handleClick(int clickType) {
    // Clicks are ignored until bind has stored an album with a non-empty data source.
    if (special == null || TextUtils.isEmpty(special.getDataSource())) {
      return;
    }

    setClickStatF(clickType);

    buildStatCode(clickType, type, 0);
  }


  /**
   * @param type 卡片类型
   * @param special 数据源
   * @param context 用于加载卡片内容的Context
   */
  public void bind(int type, AppSpecial special, Context context) {
    // A missing album or context hides the whole card. An album with no apps returns early and
    // leaves the view's previous visibility and content untouched.
    if (special == null || context == null) {
      this.setVisibility(View.GONE);
      return;
    }
    this.context = context;
    if (special.getApps() == null || special.getApps().isEmpty()) {
      return;
    }
    this.type = type;
    this.setVisibility(View.VISIBLE);
    this.special = special;
    // 设置专辑
    titleView.setText(special.getTitle());
    // Clears the previous background bitmap so a reused view does not show the old album's image
    // while the new one loads.
    scrollImage.setBitmap(null);

    // The first three outer positions build every app card at once; later positions start with at
    // most three.
    populateCards(outerPosition < 3);
    reportShow();
  }

  public void populateCards(boolean showAll) {
    if (special == null || special.getApps() == null || special.getApps().isEmpty()) {
      return;
    }
    // Rebuilding from scratch keeps repeated calls, such as the delayed full rebuild, from
    // stacking duplicate cards.
    contentLayout.removeAllViews();
    List<AppInfo> appInfoList = special.getApps();
    if (appInfoList == null || appInfoList.isEmpty()) {
      return;
    }
    int count;
    if (showAll) {
      count = appInfoList.size();
    } else {
      count = Math.min(3, appInfoList.size());
    }
    int margin = DensityUtils.dip2px(getContext(), 6.0F);

    // An empty, clickable spacer of itemWidth sits before the app cards, and tapping it is
    // reported as click type 0.
    TextView headView = new TextView(getContext());
    LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(itemWidth,
        ViewGroup.LayoutParams.MATCH_PARENT);
    headView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        handleClick(0);
      }
    });

    headView.setLayoutParams(headParams);
    contentLayout.addView(headView);
    for (int i = 0; i < count; i++) {
      AppInfo appInfo = appInfoList.get(i);
      if (appInfo == null) {
        continue;
      }
      // Each item is inflated without a parent, so the LinearLayout params set below are the only
      // layout params it gets.
      SpecialCardItem cardItem = (SpecialCardItem) LayoutInflater.from(getContext())
          .inflate(R.layout.common_item_special_card, null, false);
      LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      itemParams.leftMargin = margin;
      itemParams.rightMargin = margin;
      cardItem.setLayoutParams(itemParams);

      // The index i is passed so each card knows its position within the row.
      cardItem.bind(context, appInfo, special.getId(), type, outerPosition, i);
      contentLayout.addView(cardItem);
    }
    // 加载专辑背景图
    Glide.with(context)
        .asBitmap()
        .load(special.getHotFeaturedPicUrl())
        .into(new ViewTarget<ScrollImageView, Bitmap>(scrollImage) {
          @Override
          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (resource != null) {
              scrollImage.setBitmap(resource);
            }
          }
        });
    // How far the row can scroll past the screen: each card's width plus both of its side margins,
    // plus the spacer, minus the screen width. If dip2px returns 192 for 96 and 12 for 6,
    // itemWidth is 360 and the screen width is 1080, then five cards give 960 + 120 + 360 - 1080 =
    // 360.
    int outScrollValue = count * DensityUtils.dip2px(getContext(), 96.0F) +
        (2 * count) * margin + itemWidth - DensityUtils.getScreenWidth(getContext());
    scrollImage.setTotalOutScroll(outScrollValue);
    // Each horizontal scroll step of the row is forwarded to the background image so it pans in
    // step with the cards.
    horizontalScroll.setScrollListener(new SpecialHorizontalScrollView.ScrollListener() {
      @Override
      public void onScroll(int dx, boolean toStart) {
        scrollImage.scrollByStep(dx, toStart);
      }
    });
  }

  /**
   * Set only between attach and detach for cards that registered with EventBus;
   * onScrollStateChange acts only while it is true.
   */
  private boolean registered;

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only cards that began with a shortened row listen for the event that expands them.
    if (outerPosition >= 3) {
      registered = true;
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.common_special_more_view == id) {
      handleClick(1);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (outerPosition >= 3) {
      registered = false;
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    scrollImage = (ScrollImageView) findViewById(R.id.common_special_scroll_view);
    horizontalScroll = (SpecialHorizontalScrollView) findViewById(
        R.id.common_special_recycler_view);
    titleView = (TextView) findViewById(R.id.common_special_car_title_view);
    TextView moreView = (TextView) findViewById(R.id.common_special_more_view);
    contentLayout = (LinearLayout) findViewById(R.id.common_special_content_layout);
    moreView.setOnClickListener(this);

    // 根据不同的屏幕大小设置不同的item宽度
    int width = DensityUtils.getScreenWidth(getContext());
    // Screen-width thresholds of 480 and 720 pick 130, 160 or 180 passed through dip2px. The same
    // itemWidth sizes the spacer and enters the scroll-range sum.
    if (width <= 480) {
      itemWidth = DensityUtils.dip2px(getContext(), 130.0F);
    } else if (width <= 720) {
      itemWidth = DensityUtils.dip2px(getContext(), 160.0F);
    } else {
      itemWidth = DensityUtils.dip2px(getContext(), 180.0F);
    }
  }

  private Runnable scrollRunnable = new Runnable() {
    @Override
    public void run() {
      populateCards(true);
    }
  };

  @Subscribe
  public void onScrollStateChange(EmptyModel scrollMode) {
    if (outerPosition >= 3 && registered) {
      // Removing any pending run first merges a burst of events into a single rebuild 80 ms after
      // the last one.
      removeCallbacks(scrollRunnable);
      postDelayed(scrollRunnable, 80L);
    }
  }

  public void setOuterPosition(int outerPosition) {
    this.outerPosition = outerPosition;
  }
}
