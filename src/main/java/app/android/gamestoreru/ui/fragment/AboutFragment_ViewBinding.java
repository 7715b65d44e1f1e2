/*
 * Connects AboutFragment to its inflated layout. The constructor looks up the version TextView
 * into the fragment's field and gives each of the four rows a debouncing listener that forwards to
 * the fragment's onClick. It keeps those row views so that unbind can detach them. unbind clears
 * the field, removes each listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package app.android.gamestoreru.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * The row views are held only so unbind can remove their listeners.
     */
    private View vkLayoutView;

    private View facebookLayoutView;

    private View privacyPolicyView;

    private View termsView;

    public AboutFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails instead of returning null when the layout lacks the id or the
        // type differs; the string names the member in that error.
        target.aboutVersionName = Utils.findRequiredViewAsType(source, R.id.about_version_name, "field 'aboutVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_vk_layout, "method 'onClick'");
        vkLayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after another, so quick
        // repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_facebook_layout, "method 'onClick'");
        facebookLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'onClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_terme_and_condition, "method 'onClick'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aboutVersionName = null;

        vkLayoutView.setOnClickListener(null);
        vkLayoutView = null;
        facebookLayoutView.setOnClickListener(null);
        facebookLayoutView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        termsView.setOnClickListener(null);
        termsView = null;

        // Cleared last, so a repeated unbind hits the guard at the top.
        this.target = null;
    }
}
