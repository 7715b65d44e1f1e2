/*
 * Shows a layout with one button that moves itself down 5 pixels on each click.
 */
package app.android.gamestoreru.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.android.gamestoreru.R;

public class BehaviorActivity extends AppCompatActivity {
    private Button button;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.behavior_fragment);

        button = (Button) findViewById(R.id.depentent);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // offsetTopAndBottom shifts the view's current position, so clicks accumulate:
                // three clicks leave it 15 pixels lower, until a later layout pass places it
                // again.
                ViewCompat.offsetTopAndBottom(view, 5);
            }
        });
    }
}
