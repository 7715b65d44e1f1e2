package app.android.gamestoreru.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 从后台拿下来的实体Bean。
 */
public class GiftHome {
  // 推荐（普通）礼包模块列表
  @SerializedName("general") public List<GiftModule> generalList;
  // 单个推荐（普通）礼包
  @SerializedName("list") public GiftModule normalGameGift;
  // 热门礼包
  @SerializedName("hot") public GiftModule hotGameGiftModule;
}
