/*
 * Serializes an index and up to four floats under tags 0 to 4; index, x and y are always written
 * and read as required, z and w only when non-zero.
 */
package com.obdarel.sdk.pri_mini;

public final class SensorRecord extends Serpens {

    public int index = 0;
    public float x = 0;
    public float y = 0;

    public float z = 0;
    public float w = 0;

    @Override
    public final void writeTo(WriteStream os) {
        os.writeInt(index, 0);
        os.writeFloat(x, 1);
        os.writeFloat(y, 2);

        if (z != 0) {
            os.writeFloat(z, 3);
        }
        if (w != 0) {
            os.writeFloat(w, 4);
        }
    }

    @Override
    public final void readFrom(ReadStream is) {
        index = is.readInt(index, 0, true);
        x = is.readFloat(x, 1, true);
        y = is.readFloat(y, 2, true);

        z = is.readFloat(z, 3, false);
        w = is.readFloat(w, 4, false);
    }
}
