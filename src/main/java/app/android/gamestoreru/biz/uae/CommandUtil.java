package app.android.gamestoreru.biz.uae;

import android.util.Log;

import java.io.IOException;

public class CommandUtil {

    public static String execute(String command) throws IOException, InterruptedException {
        Log.d("CommandUtil", command);
        Process process = Runtime.getRuntime().exec(command);
        StreamReader mErrorGobbler = new StreamReader(
                process.getInputStream());
        StreamReader mOutputGobbler = new StreamReader(
                process.getErrorStream());
        mErrorGobbler.start();
        mOutputGobbler.start();
        process.waitFor();
        return mErrorGobbler.getOutput();
    }
}
