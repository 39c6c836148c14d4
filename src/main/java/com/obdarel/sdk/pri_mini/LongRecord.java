/*
 * Serializes one long under tag 0, skipping it when zero, so readFrom treats the tag as optional.
 */
package com.obdarel.sdk.pri_mini;

public final class LongRecord extends Serpens {

    public long value = 0;

    @Override
    public final void writeTo(WriteStream os) {
        if (value != 0) {
            os.writeLong(value, 0);
        }
    }

    @Override
    public final void readFrom(ReadStream is) {
        value = is.readLong(value, 0, false);
    }
}
