/*
 * Builds the detail-page action bar from its own layout and routes its three taps. The constructor
 * inflates the layout into this view, finds the children and registers itself as their click
 * listener. onClick sends back to the Activity given by setActivity, and the other two taps to the
 * ViewActionListener from setActionBarListener. Both are optional, and until they are set those
 * taps do nothing. The remaining setters only change icons, colours, text and visibility of the
 * views found here.
 */
package app.android.gamestoreru.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.callback.ViewActionListener;

/**
 * The action bar of the detail pages: back, a title, the like count and share. A tap on the like
 * hands its count view to the listener's onBindView; a tap on share calls its onAction.
 */
public class ChildActionBar extends RelativeLayout implements View.OnClickListener {

    private Activity activity;
    private ViewActionListener listener;
    private ImageView backView;
    private TextView titleView;
    private View likeLayout;
    private ImageView likeView;
    private TextView likeCountView;
    private ImageView shareView;

    public ChildActionBar(Context context) {
        this(context, null);
    }

    public ChildActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this RelativeLayout (third argument true) puts the layout's views inside
        // this bar, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.child_action_bar_layout, this, true);
        backView = (ImageView) findViewById(R.id.action_bar_back_iv);
        titleView = (TextView) findViewById(R.id.action_bar_title_tv);
        likeLayout = findViewById(R.id.action_bar_like_layout);
        likeView = (ImageView) findViewById(R.id.action_bar_like_iv);
        likeCountView = (TextView) findViewById(R.id.action_bar_like_tv);
        shareView = (ImageView) findViewById(R.id.action_bar_share_iv);
        backView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields. Only the three views registered in the
        // constructor reach this method.
        if (v == backView) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (listener != null) {
            if (v == likeLayout) {
                listener.onBindView(likeCountView);
            } else {
                listener.onAction();
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActionBarListener(ViewActionListener listener) {
        this.listener = listener;
    }

    public void setActionVisible(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLikeVisible(boolean visible) {
        likeLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionBarBackIcon(int resId) {
        backView.setImageResource(resId);
    }

    /**
     * Sets the same view as setLikeImageResource.
     */
    public void setActionBarLikeIcon(int resId) {
        likeView.setImageResource(resId);
    }

    public void setActionBarShareIcon(int resId) {
        shareView.setImageResource(resId);
    }

    public void setLikeImageResource(int resId) {
        likeView.setImageResource(resId);
    }

    public void setLikeTextColor(int color) {
        likeCountView.setTextColor(color);
    }

    /**
     * The count text is always set; show says whether it is seen. A like hidden until there is
     * something to like (setLikeVisible(false)) shows with its count.
     */
    public void setLikeCount(String text, boolean show) {
        likeLayout.setVisibility(VISIBLE);
        likeCountView.setText(text);
        // GONE rather than INVISIBLE lets the count take no space while hidden.
        likeCountView.setVisibility(show ? VISIBLE : GONE);
    }
}
