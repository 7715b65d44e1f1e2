/*
 * Pages through screenshot URLs, with each page a zoomable PhotoView that Glide fills from its
 * URL. When an image arrives the fragment's loading indicator is hidden, and a tap on any photo
 * triggers a back press on the fragment's activity. instantiateItem and destroyItem add and remove
 * these page views, which isViewFromObject matches by identity.
 */
package app.android.gamestoreru.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.fragment.ScreenshotsFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ScreenshotsPagerAdapter extends PagerAdapter
        implements PhotoViewAttacher.OnPhotoTapListener {

  private List<String> imageUrls;
  private ScreenshotsFragment fragment;

  public ScreenshotsPagerAdapter(ScreenshotsFragment fragment,
                                 List<String> imageUrls) {
    this.fragment = fragment;
    this.imageUrls = imageUrls;
  }

  @Override public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
    // notifyDataSetChanged is called.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return createPhotoView(container, position);
  }

  @Override public void onPhotoTap(View view, float x, float y) {
    fragment.activity.onBackPressed();
  }

  /**
   * Clears the page's drawable before detaching the view, so the removed page no longer holds the
   * loaded image.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((PhotoView) ((View) object).findViewById(R.id.wallpaper_detail_photo_view))
            .setImageDrawable(null);
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    // A null or empty URL list gives zero pages.
    int size = 0;
    if (imageUrls != null && !imageUrls.isEmpty()) {
      size = imageUrls.size();
    }
    return size;
  }

  public void onOutsidePhotoTap() {
  }

  public View createPhotoView(ViewGroup parent, int position) {
    View pageView = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.common_image_detail_item_layout,
            parent, false);
    final PhotoView photo = (PhotoView) pageView.findViewById(
            R.id.wallpaper_detail_photo_view);
    photo.setOnPhotoTapListener(this);
    // Glide.with(fragment) ties the request to the fragment's lifecycle; the custom target sets
    // the drawable itself and then hides the loading indicator.
    Glide.with(fragment)
            .asDrawable()
            .load(imageUrls.get(position))
            .into(new ViewTarget<PhotoView, Drawable>(photo) {
              @Override
              public void onResourceReady(Drawable imageBitmap,
                            Transition<? super Drawable> transition
              ) {
                photo.setImageDrawable(imageBitmap);
                fragment.setLoadingVisible(false);
              }
            });

    // The page is attached here, and the same view is returned as the pager's key object.
    parent.addView(pageView);
    return pageView;
  }
}
