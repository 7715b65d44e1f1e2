/*
 * Shows an about screen: a header bar with a title and back icon, a line with the app version, and
 * four rows. Two rows open the privacy policy or terms URL through Router, and two hand off to
 * ShareUtil for Facebook or VK. onContentViewCreated fills headerBar and aboutVersionName, so it
 * relies on createHeaderWidget and createContentView having run first.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;
import app.android.gamestoreru.util.ShareUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.DeviceUtils;

public class AboutFragment extends StateFragment {
    @BindView(R.id.about_version_name)
    TextView aboutVersionName;
    /**
     * Kept from createHeaderWidget so that onContentViewCreated configures the same bar instance
     * that was returned.
     */
    private ChildHeaderBar headerBar;

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        this.headerBar = new ChildHeaderBar(getActivity());
        return headerBar;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        headerBar.setTitle(R.string.about);
        headerBar.showBackIcon();
        headerBar.setupRightView();
        headerBar.setBackIcon(R.mipmap.header_bar_back_icon);
        aboutVersionName.setText(getResources().getString(R.string.version,
                DeviceUtils.getVersionName(context)));

    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View contentView = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding fills aboutVersionName and wires all four rows to onClick, and it must happen
        // before onContentViewCreated reads that field.
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @OnClick({R.id.about_vk_layout, R.id.about_facebook_layout, R.id.about_privacy_policy,
            R.id.about_terme_and_condition})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Both link rows read their URL from string
        // resources, both social rows delegate to ShareUtil, and any other id does nothing.
        switch (view.getId()) {
            case R.id.about_privacy_policy: {
                //隐私协议
                Router.open(context, getString(R.string.about_privacy_policy_url));
                break;
            }
            case R.id.about_terme_and_condition: {
                //条款
                Router.open(context, getString(R.string.about_term_and_condition_url));
                break;
            }

            case R.id.about_facebook_layout: {
                ShareUtil.likeOnFacebook(context);
                break;
            }
            case R.id.about_vk_layout: {
                ShareUtil.likeOnVk(context);
                break;
            }
        }
    }
}
