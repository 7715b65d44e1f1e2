// Stand-in for the WA stats SDK's com.wa.base.wa.component.WaStatService. The app names none
// (WaStatUploader.getStatServiceClass returns null), so the stand-in SDK uploads in-process.
package com.wa.base.wa.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WaStatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
