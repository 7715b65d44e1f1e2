package app.android.gamestoreru.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * put a view in front, animate it and change from visible to gone
 */
public class ViewTransitionAnimator {

    /**
     * a callback interface
     */
    public interface OnAnimationFinishedListener {
        /**
         * called when the animation has ended
         */
        void onAnimationFinished();
    }

    /**
     * the overlay container, it will bring the view in front of everything
     */
    private ViewGroup overlayContainer;

    /**
     * Margins place the view at the start point inside the overlay. The cast to int drops the
     * fractions.
     */
    private View setPosition(View imageView, float[] imageXY) {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) imageXY[0];
        lp.topMargin = (int) imageXY[1];
        imageView.setLayoutParams(lp);

        return imageView;
    }

    /**
     * creates a transparent overlay container and adds it to the window's
     * decor view, which will make it above all in the z-order
     * 
     * @return the overlay container
     */
    private ViewGroup addOverlay(Activity act) {
        // The overlay is added last to the decor view, so it draws above the window content.
        ViewGroup decor = ((ViewGroup) act.getWindow().getDecorView());
        LinearLayout overlayContainer = new LinearLayout(act);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        overlayContainer.setLayoutParams(lp);
        overlayContainer.setBackgroundResource(android.R.color.transparent);
        decor.addView(overlayContainer);
        return overlayContainer;
    }

    /**
     * give the start and ending locations, move, fade and scale the view
     * in <code>milliSeconds</code>
     * 
     * @param view which view to animate
     * @param start <code>[x, y]</code> in pixels
     * @param end <code>[x, y]</code>
     */
    public void animateMove(Activity activity, final View view, float[] start, float[] end,
            int milliSeconds, final OnAnimationFinishedListener listener) {
        // set the animator to be front of everything
        overlayContainer = addOverlay(activity);
        // The view must have no parent yet; adding a view that already has one throws
        // IllegalStateException.
        overlayContainer.addView(view);

        View viewAnimator = setPosition(view, start);
        final float startX = start[0];
        final float startY = start[1];
        final float endX = end[0];
        final float endY = end[1];
        // Start (100,200) and end (300,600) give moveX 200 and moveY 400, relative to the start
        // margins.
        final float moveX = endX - startX;
        final float moveY = endY - startY;
        // X moves linearly while Y below accelerates, so the path curves downward.
        TranslateAnimation horizontalAnimation =
                new TranslateAnimation(0, moveX, 0, 0);
        horizontalAnimation.setInterpolator(new LinearInterpolator());
        horizontalAnimation.setRepeatCount(0);
        horizontalAnimation.setFillAfter(true);

        TranslateAnimation verticalAnimation =
                new TranslateAnimation(0, 0, 0, moveY);
        verticalAnimation.setInterpolator(new AccelerateInterpolator());
        verticalAnimation.setRepeatCount(0);
        horizontalAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation =
                new AlphaAnimation(1f, 0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1f, 2.0f, 1f, 2f);
        // false keeps each child's own interpolator instead of sharing one.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(verticalAnimation);
        set.addAnimation(horizontalAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        // One duration applies to every animation in the set.
        set.setDuration(milliSeconds);
        viewAnimator.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden once the set ends; the listener is called after that.
                view.setVisibility(View.GONE);
                // The overlay leaves the decor view after this draw pass.
                final ViewGroup overlay = (ViewGroup) view.getParent();
                overlay.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) overlay.getParent()).removeView(overlay);
                    }
                });
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
    }
}
