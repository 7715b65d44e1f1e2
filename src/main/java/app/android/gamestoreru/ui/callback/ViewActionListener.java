/*
 * Two-method callback: one receives a TextView to bind, the other runs with no arguments.
 */
package app.android.gamestoreru.ui.callback;

import android.widget.TextView;

public interface ViewActionListener {

    void onBindView(TextView actionView);

    void onAction();
}
