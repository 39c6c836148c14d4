package com.obdarel.sdk.pri_mini;

public abstract class Serializer {
    /**
     * Returns null for null input or any write failure; otherwise exactly the bytes written.
     */
    public static byte[] toBytes(Serpens data) {
        if (data == null) {
            return null;
        }
        byte[] result = null;
        try {
            OutputBuffer buffer = new OutputBuffer();
            buffer.encoding = "UTF-8";
            data.writeTo(buffer);
            // Copy only up to position(), since the backing array may be longer than what was
            // written.
            result = new byte[buffer.buffer.position()];
            System.arraycopy(buffer.buffer.array(), 0, result, 0, buffer.buffer.position());
        } catch (Exception e) {
            return null;
        }

        return result;
    }

    /**
     * Fills target in place and returns it, or null on null input or read failure.
     */
    public static Serpens fromBytes(byte[] data, Serpens target) {
        if (data == null || target == null) {
            return null;
        }

        try {
            InputBuffer buffer = new InputBuffer(data);
            buffer.encoding = "UTF-8";
            target.readFrom(buffer);
            return target;
        } catch (Exception e) {
            return null;
        }
    }

}
