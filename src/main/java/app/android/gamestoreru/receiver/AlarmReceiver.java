/*
 * Forwards every broadcast it receives to AlarmIntentService through startWakefulService, which
 * holds a wake lock until the service releases it, so the device stays awake while that work runs.
 */
package app.android.gamestoreru.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import app.android.gamestoreru.service.AlarmIntentService;

/***
 * @desc 唤醒AlarmIntentService的广播接收者
 *
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Intent instantIntent = new Intent(context, AlarmIntentService.class);
            // Copies the broadcast's action and data onto the service intent, overwriting any
            // already set on it.
            instantIntent.fillIn(intent, Intent.FILL_IN_ACTION | Intent.FILL_IN_DATA);
            startWakefulService(context, instantIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
