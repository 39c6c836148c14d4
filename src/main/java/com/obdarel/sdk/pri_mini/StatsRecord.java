/*
 * Immutable record of uid, pid, tag, size and flags. toString leaves flags out.
 */
package com.obdarel.sdk.pri_mini;

public final class StatsRecord {

    public final int uid;
    public final int pid;
    public final String tag;
    public final int size;
    public final int flags;

    public StatsRecord(int uid, int pid, String tag, int size, int flags) {
        this.uid = uid;
        this.pid = pid;
        this.tag = tag;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final String toString() {
        // "% 6d" pads to six characters and puts a space before positive numbers, so uid 1000
        // becomes "  1000". The columns are separated by four spaces, and the tag comes last.
        return String.format("% 6d", uid) +
                "    " +
                String.format("% 6d", pid) +
                "    " +
                String.format("% 6d", size) +
                "    " +
                tag;
    }
}
