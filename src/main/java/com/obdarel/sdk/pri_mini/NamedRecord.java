/*
 * Serializes an int code under tag 0 and a string under tag 1; code 0 and a null msg are skipped,
 * so both are read as optional.
 */
package com.obdarel.sdk.pri_mini;

public final class NamedRecord extends Serpens {

    public int code = 0;
    public String msg = "";

    @Override
    public final void writeTo(WriteStream os) {
        if (code != 0) {
            os.writeInt(code, 0);
        }
        if (msg != null) {
            os.writeString(msg, 1);
        }
    }

    @Override
    public final void readFrom(ReadStream is) {
        code = is.readInt(code, 0, false);
        msg = is.readString(1, false);
    }
}
