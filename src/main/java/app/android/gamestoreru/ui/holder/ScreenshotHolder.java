/*
 * Shows one screenshot thumbnail in the horizontal strip and opens the full-screen viewer on tap.
 * bind takes the URL at the adapter position from the AppInfo's thumbnail list, sets the edge
 * margins for the first and last items, and loads the bitmap through Glide into a SimpleTarget
 * that resizes the view to a fixed height while keeping the image's aspect ratio. The position and
 * URL list are kept for onClick, which hands them to ScreenshotsActivity.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.AppInfo;
import app.android.gamestoreru.ui.activity.ScreenshotsActivity;
import app.android.gamestoreru.util.ListUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

class ScreenshotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private Context context;
  private ImageView imageView;
  /**
   * The item's own layout params, changed in place for the margins.
   */
  private RecyclerView.LayoutParams layoutParams;
  private int position;
  private List<String> imageUrls;
  /**
   * Pixel sizes of a 10 dp gap between items and a 6 dp gap before the first one.
   */
  private int rightMargin, leftMargin;
  private int imageHeight;
  /**
   * Target of the load started by the previous bind, cleared before the next load begins.
   */
  private SimpleTarget<Bitmap> target;

  ScreenshotHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    this.imageView = (ImageView) itemView;
    this.layoutParams=(RecyclerView.LayoutParams) imageView.getLayoutParams();
    this.rightMargin = DensityUtils.dip2px(this.context, 10.0F);
    this.leftMargin = DensityUtils.dip2px(this.context, 6.0F);

    this.imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.app_detail_image_height);

    itemView.setOnClickListener(this);
  }

  /**
   * Binds the URL at position from appInfo.thumbnailUrls. Nothing happens when appInfo or that
   * list is null or empty.
   */
  public void bind(List<String> screenshotsList, AppInfo appInfo, int position, int count) {
    if (appInfo == null || ListUtil.isEmpty(appInfo.thumbnailUrls)) {
      return;
    }
    imageUrls = appInfo.thumbnailUrls;
    // position indexes the thumbnail list directly, so it has to be below that list's size.
    String imageUrl = imageUrls.get(position);
    this.position = position;
    // The first item gets the left gap and the last item no right gap; with count 1 and position 0
    // both apply, giving a 6 dp left margin and no right margin.
    if (position == 0) {
      layoutParams.leftMargin = leftMargin;
    } else {
      layoutParams.leftMargin = 0;
    }

    if (position == count - 1) {
      layoutParams.rightMargin = 0;
    } else {
      layoutParams.rightMargin = rightMargin;
    }
    // The default image stays until the new bitmap arrives.
    imageView.setImageResource(R.drawable.common_img_default);
    // A load still running for the screenshot bound before is cancelled, so it can't land here.
    Glide.with(context).clear(target);
    target = Glide.with(context).asBitmap().load(imageUrl).apply(RequestOptions.placeholderOf(R.drawable.common_img_default).centerCrop()).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        if(resource != null){
          RecyclerView.LayoutParams imageParams = (RecyclerView.LayoutParams)imageView.getLayoutParams();
          // The width scales with the fixed height: a 1080×1920 image at a 300 px height gives
          // 1080*300/1920 = 168 px, multiplied before dividing in integer arithmetic.
          imageParams.width = (resource.getWidth())*(imageHeight)/(resource.getHeight());
          imageParams.height = imageHeight;
          imageView.setLayoutParams(imageParams);
          imageView.setImageBitmap(resource);
        } else {
          imageView.setImageResource(R.drawable.common_img_default);
        }

      }
    });
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    // The viewer gets the whole URL list and the tapped index.
    bundle.putStringArrayList("intent_list", (ArrayList<String>)imageUrls);
    bundle.putInt("intent_position", position);
    ScreenshotsActivity.start(context, bundle);
  }
}
