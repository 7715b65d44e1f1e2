package com.mobile.indiapp.ipc;

import android.os.Binder;

/**
 * The binder WorkerService hands to the processes that bind it.
 */
public class IpcBinder extends Binder {
}
