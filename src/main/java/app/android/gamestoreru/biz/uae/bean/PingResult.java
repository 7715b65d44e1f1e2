/*
 * Turns the text printed by a ping command into one result object that can be written out as a
 * single log string. The static parse method is the only code here that reads the output: it takes
 * the address from the first pair of parentheses, works out lost packets from the reply count, and
 * takes min, avg and max from the timing line. toString joins every field, including the ones
 * parse never fills, as backtick-separated key=value pairs inside double quotes.
 */
package app.android.gamestoreru.biz.uae.bean;

import android.text.TextUtils;

public class PingResult {

    //app bussid
    private int bussId;
    //1:正常
    private int type;
    //ip
    private String ip;
    //url
    private String url;

    /**
     * Only set through setSendCount; parse never fills it, so it prints as 0 unless a caller sets
     * it.
     */
    private int sendCount;

    //丢包数
    private int lostCount;
    //最大时长
    private String maxTime;
    //最小时长
    private String minTime;
    //平均时长
    private String avgTime;

    public PingResult() {

    }

    /**
     * Parses the text output of a ping command.
     *
     * @param resultStr ping output
     * @return the parsed result, or null if the input is empty or the timing line is malformed
     */
    public static PingResult parse(String resultStr) {
        PingResult pingResult = null;
        if (!TextUtils.isEmpty(resultStr)) {
            // A result now exists for any non-empty input, even one with none of the keys below.
            pingResult = new PingResult();
            //先默认是正常，只能通过包丢失判断异常
            pingResult.setType(1);
            int start = resultStr.indexOf("(");
            int end = resultStr.indexOf(")");
            // The address is the text between the first "(" and the first ")"; a "(" at index 0,
            // or a ")" before it, leaves ip null.
            if (start > 0 && end > start) {
                start++;
                pingResult.setIp(resultStr.substring(start, end));
            }
            final String keyLost = "packets transmitted,";
            start = resultStr.indexOf(keyLost);
            if (start > 0) {
                int count = 0;
                try {
                    // Reads only the two characters after the key, so "4 packets transmitted, 3
                    // received" gives " 3", then 3, then lostCount 1. A reply count of three or
                    // more digits would be cut short.
                    String countStr = resultStr.substring(start + keyLost.length(), start + keyLost.length() + 2).trim();
                    count = Integer.parseInt(countStr);
                } catch (Exception e) {
                    //ignore
                }
                // Assumes 4 packets were sent. If parsing failed, count stays 0 and lostCount
                // becomes 4. If the key is missing, lostCount keeps its default 0.
                pingResult.setLostCount(4 - count);
            }

            if (4 != pingResult.getLostCount()) {
                final String keyTime = "rtt min/avg/max/mdev";
                start = resultStr.indexOf(keyTime);
                if (start > 0) {
                    // Cuts from after the key to three characters before the end of the whole
                    // output. For example, " = 1.2/3.4/5.6/0.7 ms" becomes " = 1.2/3.4/5.6/0.7",
                    // and the next line turns that into "1.2/3.4/5.6/0.7", which splits into the
                    // four parts checked below.
                    String timeStr = resultStr.substring(start + keyTime.length(), resultStr.length() - 3);
                    timeStr = timeStr.replace("=", "").trim();
                    String[] times = timeStr.split("/");
                    if (times.length == 4) {
                        pingResult.setMinTime(times[0] + "ms");
                        pingResult.setAvgTime(times[1] + "ms");
                        pingResult.setMaxTime(times[2] + "ms");
                    } else {
                        // Any timing line that does not split into exactly four parts throws away
                        // the whole result, not just the times. A missing timing line keeps the
                        // result with null times.
                        pingResult = null;
                    }
                }
            } else {
                // When every packet is lost there are no timings, so all three are set to the same
                // zero text.
                pingResult.setMinTime("0ms");
                pingResult.setAvgTime("0ms");
                pingResult.setMaxTime("0ms");
            }
        }
        return pingResult;
    }

    public int getLostCount() {
        return lostCount;
    }

    public void setBussId(int bussId) {
        this.bussId = bussId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are joined with backticks, with a double quote only at the very start and the
        // very end.
        sb.append("\"").append("bussid=").append(bussId);
        sb.append("`").append("type=").append(type);
        sb.append("`").append("ip=").append(ip);
        sb.append("`").append("url=").append(url);
        sb.append("`").append("send=").append(sendCount);
        sb.append("`").append("lost=").append(lostCount);
        sb.append("`").append("maxTime=").append(maxTime);
        sb.append("`").append("minTime=").append(minTime);
        sb.append("`").append("avgTime=").append(avgTime).append("\"");
        return sb.toString();
    }
}
