/*
 * Serializes a string pair under tags 0 and 1, always writing both and reading both as required.
 */
package com.obdarel.sdk.pri_mini;

public final class StringPairRecord extends Serpens {

    public String k = "";
    public String v = "";

    @Override
    public final void writeTo(WriteStream os) {
        os.writeString(k, 0);
        os.writeString(v, 1);
    }

    @Override
    public final void readFrom(ReadStream is) {
        k = is.readString(0, true);
        v = is.readString(1, true);
    }
}
