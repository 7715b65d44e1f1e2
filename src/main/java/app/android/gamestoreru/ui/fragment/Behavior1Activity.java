/*
 * Shows a single layout and does nothing else; whatever the screen displays comes from that
 * layout.
 */
package app.android.gamestoreru.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.android.gamestoreru.R;

public class Behavior1Activity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.behavior1_fragment);
    }


}
