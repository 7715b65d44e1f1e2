/*
 * Base RecyclerView holder that carries a big title and a small title and the Context it was
 * given. Both title views are bound by ButterKnife in the constructor. setTitle gives both views
 * the same text or hides both.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.NewsItem;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * 带标题(大标题、小标题)的Holder
 */
public class BaseTitleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.home_big_title_tv)
    TextView mHomeBigTitleTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;

    protected final Context context;

    public BaseTitleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // ButterKnife looks up the generated binding for the runtime class, so a subclass's own
        // annotated fields are filled by this call too.
        ButterKnife.bind(this, itemView);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        // TextUtils.isEmpty counts null and "" as empty; then the old text stays but both views
        // become GONE.
        boolean empty = TextUtils.isEmpty(title);
        if (!empty) {
            mHomeBigTitleTv.setText(title);
            mHomeTitleTv.setText(title);
        }

        mHomeBigTitleTv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mHomeTitleTv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void bindNewsList(List<NewsItem> items, String title) {
        if (ListUtil.isEmpty(items)) {
        }
    }
}
