// Stand-in for Vungle's com.vungle.publisher.VideoFullScreenAdActivity (the SDK's ad screen);
// the stand-in VunglePub never starts it.
package com.vungle.publisher;

import android.app.Activity;

public class VideoFullScreenAdActivity extends Activity {
}
