/*
 * Reads a process stream to its end on a background daemon thread and collects the non-empty lines
 * into one string, each followed by a space. start must be called before getOutput, which blocks
 * by joining that thread.
 */
package app.android.gamestoreru.biz.uae;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamReader implements Runnable {
    private InputStream input;
    private StringBuilder output;
    private String charsetName = "UTF-8";
    private Thread thread;

    public StreamReader(InputStream input) {
        this.input = input;
        this.output = new StringBuilder();
    }

    public void start() {
        thread = new Thread(this);
        // A daemon thread, so a reader stuck on a stream does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Waits until the stream is read to its end, so the last lines are not lost.
     */
    public String getOutput(){
        try {
            // If this thread is interrupted, the interrupt flag is restored and the output read so
            // far is returned.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return output.toString();
    }

    @Override
    public void run() {
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input, charsetName));
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // For example, the lines "a", "" and "b" produce "a b " with a trailing space,
                    // and line breaks are lost.
                    output.append(line).append(" ");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
