package com.obdarel.sdk.pri_mini;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Decodes the "resp" bytes once and keeps the first non-null result.
 */
public final class ResponseDecoder {

    public static HashMap sharedCache;

    public final Herbaceous codecOptions;

    public HashMap rawData;
    public final HashMap decodedCache;

    public ResponseDecoder() {
        this.codecOptions = new Herbaceous();
        this.rawData = new HashMap();
        this.decodedCache = new HashMap();

        codecOptions.version = 3;
        codecOptions.protocolVersion = 3;
    }

    /**
     * Returns null when no "resp" bytes are present. A cached value is returned whatever data is
     * passed.
     */
    public final Object decode(Olive data) throws Exception {
        if (rawData.containsKey("resp")) {
            if (decodedCache.containsKey("resp")) {
                return decodedCache.get("resp");
            }

            byte[] bs = (byte[]) rawData.get("resp");

            try {
                PacketReader decoder = new PacketReader();
                decoder.buffer = ByteBuffer.wrap(bs);
                decoder.charset = "UTF-8";
                Object value = decoder.read(data, 0, true);

                // A null result is not cached, so the next call decodes again.
                if (value != null) {
                    decodedCache.put("resp", value);
                }
                return value;
            } catch (Exception e) {
                throw new Exception(e);
            }
        }
        return null;
    }

}
