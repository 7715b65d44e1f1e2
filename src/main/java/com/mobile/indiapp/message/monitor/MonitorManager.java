/*
 * Keeps, for each of three event types, a priority-ordered list of listeners and calls them in
 * turn when notify is invoked. Across processes, init in a worker process registers the built-in
 * notifier for every type. That notifier turns each event into a package-scoped broadcast. In the
 * main process, init registers a receiver instead, which unpacks the broadcast and runs notify
 * there, so worker events reach main-process listeners. init must run before any event is
 * forwarded, because the notifier sends through the context that init stores.
 */
package com.mobile.indiapp.message.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.parse.ProcessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程监控消息传递
 */
public class MonitorManager {

    public static final String TAG = MonitorManager.class.getSimpleName();
    /**
     * Counter used to number the type constants in declaration order (0, 1, 2); after class
     * initialization it holds 3, the number of lists the constructor creates.
     */
    public static int typeCount = 0;

    public static final int TYPE_FIRST = typeCount++;
    public static final int TYPE_SECOND = typeCount++;
    public static final int TYPE_THIRD = typeCount++;


    private static volatile MonitorManager instance = null;
    private Context context = null;
    private boolean initialized = false;
    /**
     * One list per type, indexed by type; each list is synchronized on itself when it is read or
     * changed.
     */
    private List<ArrayList<ListenerEntry>> listeners = null;


    public interface MonitorListener {
        /**
         * <p>与MonitorManager的类型有关，调用者可自行定义。
         *
         * @param type 消息的类型
         * @param param1 携带的发送方的参数1
         * @param param2 携带的发送方的参数2
         * @return 如果返回值为1时后面的不会继续执行，返回值为0可以继续执行
         */
        int monitorNotify(int type, Parcelable param1, Parcelable param2);
    }

    /**
     * Main-process side: ignores null intents and other actions, and passes matching broadcasts on
     * to the local listeners.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageLogger.log("MonitorManager.onReceive, Intent:%s", intent);
            if (intent == null || !TextUtils.equals("exampleapp.intent.action.IPC_MONITOR_NOTIFY", intent.getAction())) {
                return;
            }

            dispatchIntent(intent);
        }
    };

    /**
     * Worker-process side: forwards each event to the main process as a broadcast limited to this
     * app's package. It returns 0, so listeners after it in the same list still run.
     */
    private MonitorListener notifier = new MonitorListener() {
        @Override
        public int monitorNotify(int type, Parcelable param1, Parcelable param2) {
            MessageLogger.log("MonitorManager.monitorNotify type:%s", type);
            Intent intent = new Intent("exampleapp.intent.action.IPC_MONITOR_NOTIFY");
            intent.setPackage(AppProvider.getContext().getPackageName());
            intent.putExtra("extra_type", type);
            intent.putExtra("extra_param1", param1);
            intent.putExtra("extra_param2", param2);
            context.sendBroadcast(intent);
            return 0;
        }
    };

    /**
     * Pairs a listener with the priority it was registered with; the priority only decides where
     * the entry is placed in the list.
     */
    static class ListenerEntry {
        int priority;
        MonitorListener listener;

        public ListenerEntry(MonitorListener listener, int priority) {
            super();
            this.priority = priority;
            this.listener = listener;
        }
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the instance only after it
     * is fully constructed.
     */
    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    private void dispatchIntent(Intent intent) {
        // A missing type reads as -1, which notify rejects, so such a broadcast returns without
        // calling anyone.
        int type = intent.getIntExtra("extra_type", -1);
        Parcelable param1 = intent.getParcelableExtra("extra_param1");
        Parcelable param2 = intent.getParcelableExtra("extra_param2");

        MessageLogger.log("MonitorManager.monitorNotify type:%s param1:%s param2:%s", type, param1, param2);
        notify(type, param1, param2);
    }

    /**
     * Matches by identity and removes only the first match; it returns right after removing, so
     * the shifted indexes are never read.
     */
    private static boolean removeListener(List<ListenerEntry> listeners, MonitorListener listener) {

        for (int i = 0, count = listeners.size();
             i < count; i++) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the list in descending priority order, with a new entry placed ahead of existing
     * entries of equal priority. Example: priorities [3, 1] plus a new 2 count one entry at or
     * below 2, so index = 2 - 1 = 1, giving [3, 2, 1]. A listener already in this type's list
     * makes it return false without adding.
     */
    private static boolean insertListener(List<ListenerEntry> listeners, MonitorListener listener,
                                          int priority) {

        // 插入位置 = 列表长度减去优先级不高于新监听器的条目数
        int index = listeners.size();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ListenerEntry entry = listeners.get(i);
            if (entry.listener == listener) {
                return false;
            }
            if (priority >= entry.priority) {
                index--;
            }
        }
        listeners.add(index, new ListenerEntry(listener, priority));
        return true;
    }

    private MonitorManager() {
        // Sized from typeCount, which is already 3 here because the constructor only runs lazily
        // after static initialization.
        listeners = new ArrayList<ArrayList<ListenerEntry>>(typeCount);
        for (int i = 0; i < typeCount; i++) {
            listeners.add(new ArrayList<ListenerEntry>());
        }
    }

    private void registerDefaults() {
        register(TYPE_FIRST, notifier, 2);
        register(TYPE_SECOND, notifier, 2);
        register(TYPE_THIRD, notifier, 2);
    }


    /**
     * 具体哪种类型的广播，类型和发送的process相关
     * @param type 消息的类型
     */
    public int notify(int type, Parcelable param1, Parcelable param2) {
        // Out-of-range types return 0 without touching any list.
        if (type <= -1 || type >= typeCount) {
            return 0;
        }

        List<ListenerEntry> listeners = this.listeners.get(type);
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                return 0;
            }

            int result = 0;
            ListenerEntry entry = null;
            // Walks from the tail, so lower priorities are called first and, among equal
            // priorities, the earlier registration first. A result of 1 stops the walk; otherwise
            // the last listener's result is returned.
            for (int i = listeners.size() - 1; result != 1 && i >= 0; i--) {
                entry = listeners.get(i);
                // 调用者可自行定义，自行控制返回值
                MessageLogger.log("MonitorManager.trigger %s", entry.listener.getClass().getSimpleName());
                result = entry.listener.monitorNotify(type, param1, param2);
            }
            return result;
        }
    }


    /**
     * Only the first call has any effect. Processes that are neither the main nor the worker
     * process only store the context.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }

            initialized = true;
            this.context = context;

            if (ProcessHelper.isMainProcess()) {
                IntentFilter intentFilter = new IntentFilter("exampleapp.intent.action.IPC_MONITOR_NOTIFY");
                // On API 33 and later the receiver is not exported; below it, senders must hold the
                // app's signature permission. Either way only broadcasts from this app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, intentFilter, context.getPackageName() + ".permission.IPC_MONITOR", null);
                }
            } else if (ProcessHelper.isWorkerProcess()) {
                registerDefaults();
            }
        }
    }


    /**
     * 取消注册对应类型的 MonitorListener
     */
    public boolean unregister(int type, MonitorListener listener) {
        // Returns false for an out-of-range type or for a listener that is not registered under
        // that type.
        if (type <= -1 || type >= typeCount) {
            return false;
        }

        List<ListenerEntry> listenerList = listeners.get(type);
        synchronized (listenerList) {
            return removeListener(listenerList, listener);
        }
    }

    /**
     * @param priority 这个是对多个MonitorListener的先后顺序，优先级<br>
     *                 可以控制几个Listener的先后顺序<br>
     *                 如果用户在同一type中注册了两次以上的同一 MonitorListener，将非法，不会注册。
     */
    public boolean register(int type, MonitorListener listener, int priority) {
        // A null listener or an out-of-range type is refused with false before any list is locked.
        if (listener == null || type <= -1 || type >= typeCount) {
            return false;
        }

        List<ListenerEntry> listenerList = listeners.get(type);
        if (listenerList == null) {
            return false;
        }

        synchronized (listenerList) {
            return insertListener(listenerList, listener, priority);
        }
    }
}
