package app.android.gamestoreru.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ResourceIds;

/**
 * Expandable text view, Support expand/collapse multi-line text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * The expand and collapse chain starts at toggle() and depends on state left by onMeasure:
     * fullTextHeight, collapsedHeight and bottomOffset.
     */
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * The default animation duration.
     */
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * The default animation setAlpha percent
     */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    /**
     * The default line count in collapsed status.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 8;
    /**
     * True, if this tag has not been measured.
     */
    private boolean needsMeasure;
    /**
     * When the TextView height changed by animation, need this bottomOffset to measure the total height of View.
     */
    private int bottomOffset;
    /**
     * The expand/collapse toggle button.
     */
    protected TextView toggleView;
    /**
     * The content of this TextView.
     */
    protected TextView contentView;
    /**
     * The drawable for expand button.
     */
    private Drawable expandDrawable;
    /**
     * The drawable for collapsed button.
     */
    private Drawable collapseDrawable;
    /**
     * Collapsed status flag: true means the content is limited to the max line count.
     */
    private boolean collapsed = true;
    /**
     * Collapsed height for this TextView.
     */
    private int collapsedHeight;
    /**
     * The full content's height.
     */
    private int fullTextHeight;
    /**
     * True, the view is doing the expand or collapse animation.
     */
    private boolean animating;
    /**
     * The expand/collapsed animation duration.
     */
    private int animDuration;
    /**
     * The max line count.
     */
    private int maxLines;
    /**
     * The content alpha when start animation.
     */
    private float animAlpha;
    /**
     * The status cache for each item.
     */
    private SparseBooleanArray expandStates;
    /**
     * The listener for expanded status.
     */
    private OnExpandStateChangeListener expandStateListener;
    /**
     * The position for this tag in AdapterView.
     */
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    /**
     * The constructors keep the view GONE until setText gets non-empty text.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Measure the expected layout height for this TextView.
     *
     * @param view The view to measure the layout height.
     * @return The layout height.
     */
    private static int measureTextHeight(TextView view) {
        // This needs a laid-out TextView, since getLayout() is dereferenced. onMeasure calls it
        // right after super.onMeasure, which builds the layout. The top of the line after the last
        // one is the full text height, and the compound paddings are added to it.
        Layout layout = view.getLayout();
        return layout.getLineTop(view.getLineCount())
                + (view.getCompoundPaddingTop() + view.getCompoundPaddingBottom());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(Context context, int drawableId) {
        Resources resources = context.getResources();
        return isLollipopOrLater() ? resources.getDrawable(drawableId, context.getTheme()) : resources.getDrawable(drawableId);
    }

    /**
     * Read the attrs.
     *
     * @param attrs The attrs.
     */
    private void readAttributes(AttributeSet attrs) {
        // Attribute defaults: 8 lines, 300 ms and 0.7 starting alpha. When a drawable attribute is
        // absent, the mipmap icons are used.
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, ResourceIds.Styleable.ExpandableTextView);
        // attribute indices: max lines, duration, alpha, expand drawable, collapse drawable
        maxLines = typedArray.getInt(0, DEFAULT_MAX_LINE_COUNT);
        animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        animAlpha = typedArray.getFloat(2, DEFAULT_ANIM_ALPHA_START);
        expandDrawable = typedArray.getDrawable(3);
        collapseDrawable = typedArray.getDrawable(4);
        if (expandDrawable == null) {
            expandDrawable = getDrawableCompat(getContext(), R.mipmap.ic_expand_more);
        }
        if (collapseDrawable == null) {
            collapseDrawable = getDrawableCompat(getContext(), R.mipmap.ic_expand_less);
        }
        typedArray.recycle();
        // must be VERTICAL.
        setOrientation(VERTICAL);
        // It stays hidden until setText shows it. onMeasure skips the fit check while the view is
        // GONE.
        setVisibility(View.GONE);
    }

    /**
     * Init the view of this tag.
     */
    private void initViews() {
        // The inflated layout must contain TextViews with ids expandable_text and expand_collapse.
        // Otherwise these casts and listener calls fail.
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);
        toggleView = (TextView) findViewById(R.id.expand_collapse);
        Drawable drawable = collapsed ? expandDrawable : collapseDrawable;
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        toggleView.setOnClickListener(this);
    }

    /**
     * Set the alpha for this view.
     *
     * @param alpha The alpha to set.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            // Before Honeycomb there is no setAlpha. A zero-length AnimationSet with fill-after
            // keeps the alpha in place instead.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Expand/Collapse the TextView content, with animation effect, also cache the expanded status if need.
     *
     * @see OnExpandStateChangeListener
     */
    public void toggle() {
        // onMeasure leaves the toggle GONE when the text fits in maxLines. In that case there is
        // nothing to toggle.
        if (toggleView.getVisibility() != VISIBLE) {
            return;
        }
        // switch status.
        collapsed = !collapsed;
        // switch the toggle button drawable
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                collapsed ? expandDrawable : collapseDrawable, null);
        // cache expand status
        if (expandStates != null) {
            // The state is cached before the animation runs, so a row rebound mid-animation
            // restores the new state.
            expandStates.put(position, collapsed);
        }
        animating = true;
        Animation animation;
        // collapse animation.
        if (collapsed) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // expand animation.
            animation = new ExpandAnimation(this, getHeight(),
                    getHeight() + fullTextHeight - contentView.getHeight());
        }
        // set animation listener
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ExpandableTextView.setViewAlpha(contentView, animAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    // The flag is inverted so listeners get true when the full text is shown.
                    expandStateListener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // ignored.
            }
        });
        // start animation.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Set the content to this TextView and restore the cached expand status for the given position.
     *
     * @param text           The content will be set to TextView.
     * @param expandStates   The expanded status SparseArray.
     * @param position       The position in AdapterView, used in the expandStates's key
     */
    public void bind(CharSequence text, SparseBooleanArray expandStates, int position) {
        // cache the status.
        this.expandStates = expandStates;
        this.position = position;
        // Positions with no cached entry default to true, which means collapsed.
        boolean collapsed = expandStates.get(position, true);
        // This stops any animation left over from a previous bind of a recycled view.
        clearAnimation();
        this.collapsed = collapsed;
        Drawable drawable = collapsed ? expandDrawable : collapseDrawable;
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        setText(text);
        // reset the height so that the new text is measured again.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Returns the text that TextView is displaying. If the content view is not inflated yet, an empty string is
     * returned.
     *
     * @return The displayed text.
     */
    public CharSequence getText() {
        // Before onFinishInflate, contentView is null.
        return contentView == null ? "" : contentView.getText();
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // intercept consume event when doing animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // if this TextView needs measure.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        toggleView.setVisibility(GONE);
        // refresh the TextView in the following animation, it has expand or collapsed two different status.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // there is no need to shrink if the visible lines are less than max lines
        if (contentView.getLineCount() <= maxLines) {
            // Text that fits leaves the toggle GONE, so toggle() stays a no-op.
            return;
        }
        // store the full text's height.
        fullTextHeight = measureTextHeight(contentView);
        // Restore the collapsed line limit.
        if (collapsed) {
            contentView.setMaxLines(maxLines);
        }
        //  Because we will show or hide toggle view, this will case TextView's(contain content) width changed too, so we need to re measure.
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            // getHeight() is only valid after layout, so the offset is taken on the next frame. It
            // is the space besides the text: the toggle row plus padding.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    bottomOffset = getHeight() - contentView.getHeight();
                }
            });
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Set the listener fot this ExpandTextView expanded/collapsed status.
     *
     * @param listener The listener.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only HORIZONTAL is rejected. readAttributes always sets VERTICAL.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Set the text to contentView.
     *
     * @param text The text to set.
     */
    public void setText(CharSequence text) {
        // This forces the next onMeasure to recheck whether the text fits. Null or empty text
        // hides the whole view.
        needsMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public interface OnExpandStateChangeListener {
        /**
         * The expanded state has changed.
         *
         * @param textView The content textView
         * @param isExpanded The expanded state:True means expanded.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * <p>Animation that resizes the view between two heights and fades in the content.</p>
     */
    class ExpandAnimation extends Animation {

        private final View view;
        private final int endHeight;
        private final int startHeight;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        /**
         * Heights are interpolated linearly. Example: 200 to 600 at t = 0.25 gives 300. The text's
         * max height is that value minus bottomOffset, so the toggle row keeps its space.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            int height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(height - bottomOffset);
            // Alpha rises from animAlpha to 1, so 0.7 at t = 0.5 gives 0.85. When animAlpha is
            // exactly 1, the fade is skipped.
            if (Float.compare(animAlpha, 1.0f) != 0) {
                ExpandableTextView.setViewAlpha(contentView, animAlpha + (1.0f - animAlpha) * interpolatedTime);
            }
            view.getLayoutParams().height = height;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // This is true because the view's layout height changes each frame.
            return true;
        }

    }

}
