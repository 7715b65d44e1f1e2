package app.android.gamestoreru.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import app.android.gamestoreru.R;
import app.android.gamestoreru.common.stats.YoutubeStats;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * An abstract activity that handles failure recovery for the YouTubeAPI.
 *
 * Subclasses implement getPlayerProvider to supply the provider that is
 * initialized again after a recovery attempt.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {
    /**
     * Links the recovery dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        YoutubeStats.reportYoutube("init_error");
        // User-recoverable errors get the API's own dialog. Others only get a toast naming the
        // error.
        if (errorReason.isUserRecoverableError()) {
            // Recover from the failure using the YouTubeAPI
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Generic message indicating that the YouTube player could not be played.
            Toast.makeText(this, String.format(getString(R.string.error_player),
                    errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Override this method to provide a YouTubePlayer. This will be used to recover from the
     * failure.
     */
    protected abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries whatever the resultCode. This activity is the listener again, so a repeated
        // failure comes back to onInitializationFailure.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            YoutubeStats.reportYoutube("init_error_retry");
            // Retry initialization after the recovery dialog
            getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
