package app.android.gamestoreru.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellHolder {
    public Shell shShell = new Shell("sh");
    public Shell suShell = new Shell("su");

    public class CommandResult {
        public final Integer exitCode;
        public final String output;
        public final String errorOutput;

        CommandResult(Integer exitCode, String str, String str2) {
            this.exitCode = exitCode;
            this.output = str;
            this.errorOutput = str2;
        }
    }

    public class Shell {
        private String shellPath = "sh";

        public Shell(String shellPath) {
            this.shellPath = shellPath;
        }

        public CommandResult exec2(String[] hcmds, boolean needResultMsg) {
            if (hcmds == null || hcmds.length == 0) {
                return new CommandResult(Integer.valueOf(-1), null, null);
            }
            Process process = null;
            DataOutputStream os = null;
            StringBuilder successMsg = null;
            StringBuilder errorMsg = null;
            BufferedReader reader = null;
            BufferedReader reader2 = null;
            try {
                process = Runtime.getRuntime().exec(this.shellPath);
                os = new DataOutputStream(process.getOutputStream());
                StringBuffer sb = new StringBuffer();
                for (String hcmd : hcmds) {
                    if (hcmd != null) {
                        sb.append(hcmd).append("\n");
                    }
                }
                os.write(sb.toString().getBytes());
                os.flush();
                // The shell's input ends here, so it exits and its output ends.
                os.close();

                if (needResultMsg) {
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    reader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        successMsg.append(line);
                    }
                    while (true) {
                        String line2 = reader2.readLine();
                        if (line2 == null) {
                            break;
                        }
                        errorMsg.append(line2);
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
                    if (reader2 != null) {
                        reader2.close();
                    }
                } catch (IOException exception) {
                }
            }
            // 不等待进程结束，退出码固定为 -1；出错时保留已读到的输出
            return new CommandResult(Integer.valueOf(-1), successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        }
    }

}
