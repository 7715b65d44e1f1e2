/*
 * Renders a home-feed video card, setting its header title itself and passing the item on to a
 * VideoHolder built around the video info layout.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.HomeItem;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HomeVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.home_big_title_tv)
    TextView mHomeBigTitleTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_video_info_layout)
    RelativeLayout mHomeVideoInfoLayout;

    /**
     * Created once in the constructor and reused on every bind().
     */
    private VideoHolder videoHolder;

    public HomeVideoHolder(View itemView, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, which is what fills mHomeVideoInfoLayout.
        videoHolder = new VideoHolder(context, mHomeVideoInfoLayout);
    }

    public void bind(HomeItem homeItem) {

        // A null item leaves all views, including the video part, as they were last bound.
        if (homeItem == null) {
            return;
        }

        // Both titles take the same text and are hidden together when it is null or empty.
        boolean titleEmpty = TextUtils.isEmpty(homeItem.title);
        if (!titleEmpty) {
            mHomeBigTitleTv.setText(homeItem.title);
            mHomeTitleTv.setText(homeItem.title);
        }
        mHomeBigTitleTv.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
        mHomeTitleTv.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);


        videoHolder.bind(homeItem);
    }
}
