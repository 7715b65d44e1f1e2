/*
 * Shows a plain text description under a child header bar. The header is built first through
 * createHeaderWidget and the text view is found in createContentView; onContentViewCreated then
 * configures the header and fills the text from the "data" argument.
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

public class AppDescFragment extends StateFragment {
    private TextView descText;

    private ChildHeaderBar headerBar;

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        // Kept in a field because onContentViewCreated configures it later, so the header must be
        // created before that callback runs.
        headerBar = new ChildHeaderBar(getActivity());
        return headerBar;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        headerBar.setTitle(R.string.DETAILS);
        headerBar.hideSearchView();
        headerBar.hideDownloadView();
        headerBar.setBackIcon(R.mipmap.header_bar_back_icon);

        Bundle arguments = getArguments();

        // With no arguments, or no "data" string, the text view is given null and shows nothing.
        String desc = null;
        if (arguments != null) {
            desc = arguments.getString("data");
        }
        descText.setText(desc);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.app_desc_fragment, container, false);
        descText = (TextView) view.findViewById(R.id.app_desc_tv);
        return view;
    }
}
