/*
 * Serializes a response of seven fields under tags 0 to 6: code is always written and read as
 * required, while each other field is written only when non-zero or non-null and read as optional.
 */
package com.obdarel.sdk.pri_mini;

public final class ResponseRecord extends Serpens {

    public int code = 0;
    public int len = 0;
    public int ftx = 0;
    public byte[] ts = null;
    public LongRecord time = null;
    public byte[] extra = null;
    public int pid = 0;

    /**
     * Template passed to readRecord for tag 4; it is static, so every instance uses the same
     * object.
     */
    public static final LongRecord EMPTY_RECORD = new LongRecord();

    @Override
    public final void writeTo(WriteStream os) {
        os.writeInt(code, 0);
        if (len != 0) {
            os.writeInt(len, 1);
        }
        if (ftx != 0) {
            os.writeInt(ftx, 2);
        }
        if (ts != null) {
            os.writeBytes(3, ts);
        }
        if (time != null) {
            os.writeRecord(time, 4);
        }
        if (extra != null) {
            os.writeBytes(5, extra);
        }
        if (pid != 0) {
            os.writeInt(pid, 6);
        }
    }

    @Override
    public final void readFrom(ReadStream is) {
        code = is.readInt(code, 0, true);
        len = is.readInt(len, 1, false);
        ftx = is.readInt(ftx, 2, false);
        ts = is.readBytes(3, false);
        time = (LongRecord) is.readRecord(EMPTY_RECORD, 4, false);
        extra = is.readBytes(5, false);
        pid = is.readInt(pid, 6, false);
    }
}
