/*
 * Serializes a timestamp, a count and a list of entries under tags 0 to 2; reserved is never
 * written or read.
 */
package com.obdarel.sdk.pri_mini;

import java.util.ArrayList;

public final class ItemListRecord extends Serpens {

    public long timestamp = 0;
    public int count = 0;
    public ArrayList entries = null;
    public int reserved = 0;
    public static ArrayList items;

    @Override
    public final void writeTo(WriteStream os) {
        os.writeLong(timestamp, 0);
        os.writeInt(count, 1);
        os.writeList(entries, 2);
    }

    @Override
    public final void readFrom(ReadStream is) {
        timestamp = is.readLong(timestamp, 0, true);
        count = is.readInt(count, 1, true);
        // The template list holding one SensorRecord is built on first read and shared by every
        // instance; it is passed to readList.
        if (items == null) {
            items = new ArrayList();
            items.add(new SensorRecord());
        }
        entries = (ArrayList) is.readList(items, 2, true);
    }
}
