/*
 * Runs batches of commands by starting sh or su as a process and writing the commands to its
 * standard input. Each exec call starts its own process and can read standard output, then
 * standard error, to their ends. It packs the collected text into a CommandResult. The two Shell
 * objects share nothing but the holder they belong to.
 */
package app.android.gamestoreru.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellHolder {
    public Shell shShell = new Shell("sh");
    public Shell suShell = new Shell("su");

    /**
     * Output and errorOutput are null when messages were not requested or the process could not be
     * started.
     */
    public class CommandResult {
        public final Integer exitCode;
        public final String output;
        public final String errorOutput;

        CommandResult(Integer exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    public class Shell {
        private String shellPath = "sh";

        /**
         * shellPath goes straight to Runtime.exec, so it must name a program the system can find,
         * such as sh or su.
         */
        public Shell(String shellPath) {
            this.shellPath = shellPath;
        }

        public CommandResult exec(String[] commands, boolean needResultMsg) {
            // Null or empty input returns -1 with no output, without starting a process.
            if (commands == null || commands.length == 0) {
                return new CommandResult(-1, null, null);
            }
            Process process = null;
            DataOutputStream os = null;
            StringBuilder successMsg = null;
            StringBuilder errorMsg = null;
            BufferedReader reader = null;
            BufferedReader errorReader = null;
            try {
                process = Runtime.getRuntime().exec(this.shellPath);
                os = new DataOutputStream(process.getOutputStream());
                StringBuffer sb = new StringBuffer();
                // Null entries are skipped and each command ends with a newline, so {"ls", null,
                // "id"} is sent as "ls\nid\n".
                for (String command : commands) {
                    if (command != null) {
                        sb.append(command).append("\n");
                    }
                }
                // The script is encoded with the platform's default charset.
                os.write(sb.toString().getBytes());
                os.flush();
                // The shell's input ends here, so it exits and its output ends.
                os.close();

                // Without needResultMsg neither stream is read, and both fields stay null.
                if (needResultMsg) {
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    // Standard output is drained fully before standard error, and lines are
                    // appended with no separator, so the lines "a" and "b" become "ab".
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        successMsg.append(line);
                    }
                    while (true) {
                        String errorLine = errorReader.readLine();
                        if (errorLine == null) {
                            break;
                        }
                        errorMsg.append(errorLine);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 任一流关闭失败时，后面的流不再关闭
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (errorReader != null) {
                        errorReader.close();
                    }
                } catch (IOException exception) {
                }
            }
            // 不等待进程结束，退出码固定为 -1；出错时保留已读到的输出
            return new CommandResult(-1, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        }
    }

}
