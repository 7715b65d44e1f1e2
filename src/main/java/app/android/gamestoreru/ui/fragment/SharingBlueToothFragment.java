/*
 * Shows a screen whose one button sends a file over Bluetooth. onActivityCreated reads the file
 * path from the "mSharingApkPath" argument and sets the header title. A click reaches onClick
 * through the binding and calls shareViaBluetooth. That method builds an ACTION_SEND intent
 * limited to a Bluetooth package, attaches the file URI and starts a chooser. Any exception while
 * doing so is caught and shown as a toast.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;
import app.android.gamestoreru.util.UiUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.List;

public class SharingBlueToothFragment extends StateFragment {

    /**
     * Stays null until onActivityCreated, and also when the argument is absent.
     */
    private String filePath;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sharing_bluetooth, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A missing "mSharingApkPath" leaves filePath null, and shareViaBluetooth then shows the
        // share-failed toast instead of sending.
        filePath = getArguments().getString("mSharingApkPath");
        // getHeaderWidget returns the ChildHeaderBar that createHeaderWidget built.
        getHeaderWidget().setTitle(R.string.sharing_by_bluetooth);
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        return new ChildHeaderBar(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.bluetooth_button_share_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bluetooth_button_share_button:
                shareViaBluetooth();
                break;
        }
    }

    /**
     * If the path is null, only the share-failed toast appears. Otherwise any exception while
     * building the intent or starting the chooser is printed and shown as bluetooth_open_error.
     */
    private void shareViaBluetooth() {
        if (filePath != null) {
            try {
                File fileToSend = new File(filePath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.android.bluetooth");
                PackageManager pm = App.getAppContext().getPackageManager();
                // A non-empty list keeps the stock package. Only a null or empty result switches
                // to the fallback.
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 32);

                // Fall back to the MediaTek Bluetooth package when the stock one is not installed
                if (list == null || list.size() < 1) {
                    intent.setPackage("com.mediatek.bluetooth");
                }
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToSend));
                startActivity(Intent.createChooser(intent, "Share File"));

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToastRes(R.string.bluetooth_open_error);
            }
        } else {
            UiUtils.showToastRes(R.string.fils_share_failed);
        }
    }
}
