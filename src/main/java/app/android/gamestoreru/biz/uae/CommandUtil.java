/*
 * Runs a command and returns its standard output. Standard output and error are drained on
 * separate threads so the process does not block on a full pipe.
 */
package app.android.gamestoreru.biz.uae;

import android.util.Log;

import java.io.IOException;

public class CommandUtil {

    public static String execute(String command) throws IOException, InterruptedException {
        Log.d("CommandUtil", command);
        Process process = Runtime.getRuntime().exec(command);
        StreamReader outputReader = new StreamReader(
                process.getInputStream());
        StreamReader errorReader = new StreamReader(
                process.getErrorStream());
        outputReader.start();
        errorReader.start();
        // waitFor, followed by the thread join inside getOutput, makes sure all output has been
        // read before returning. Error output is read but discarded.
        process.waitFor();
        return outputReader.getOutput();
    }
}
