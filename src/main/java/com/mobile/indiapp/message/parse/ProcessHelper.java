/*
 * Records in static flags which process the code runs in. The flags are set from the process name
 * by detectProcess or forced by setWorkerMode, and checkWorker lets worker-only code fail fast.
 */
package com.mobile.indiapp.message.parse;

public class ProcessHelper {

    public static String WORKER_SUFFIX = ":worker";
    public static String TPROCESS_SUFFIX = ":TProcess";
    public static String PROCESS_SEPARATOR = ":";

    private static boolean mainProcess = false;
    private static boolean workerProcess = false;
    private static boolean tProcess = false;
    private static Thread processThread = null;


    /**
     * 是否为WORKER进程:
     *
     */
    public static boolean isWorkerProcess() {
        return workerProcess;
    }

    public static void setWorkerMode() {
        workerProcess = true;
        mainProcess = false;
        tProcess = false;
    }

    public static boolean isMainProcess() {
        return mainProcess;
    }


    /**
     * 检测和设置进程
     *
     * @param processName something like com.android.browser:worker
     */
    public static void detectProcess(String processName) {
        processThread = Thread.currentThread();
        // The checks run in order and only ever set flags. "app:worker" marks worker,
        // "app:TProcess" marks the TProcess flag, a name without any separator marks main, and any
        // other suffixed name marks none.
        if (processName.contains(WORKER_SUFFIX)) {
            workerProcess = true;
        } else if (processName.contains(TPROCESS_SUFFIX)) {
            tProcess = true;
        } else if (!processName.contains(PROCESS_SEPARATOR)) {
            mainProcess = true;
        }
    }
    /**
     * 检测是否为WORKER进程,如不是,抛出运行时异常
     *
     * @throws RuntimeException
     */
    public static void checkWorker() {
        if (!workerProcess) {
            throw new RuntimeException("Must run in Worker Process");
        }
    }


}
