package com.obdarel.sdk.pri_mini;

public abstract class LogBuffer {
    public static final LogQueue primaryQueue = new LogQueue(3);
    public static final LogQueue secondaryQueue = new LogQueue(3);

    public static final LogEntry[] EMPTY_ENTRIES = new LogEntry[0];

    public static long lastFlush = 0;
    public static final DispatchListener lock = new DispatchListener();


    /**
     * Empties the secondary queue, then the primary unless clear is true. Entries "a" and "b" give
     * "a&b&". Any error returns "".
     */
    public static String drain(boolean clear) {
        String value;
        try {
            StringBuilder content = new StringBuilder();
            //read from secondary
            LogQueue queue = secondaryQueue;
            LogEntry[] array;
            // Snapshot and clear under the queue lock, so entries added afterwards wait for the
            // next drain.
            synchronized (queue) {
                array = queue.items.toArray(EMPTY_ENTRIES);
                queue.items.clear();
            }
            for (LogEntry entry : array) {
                // Stops at the first null entry; the rest of this snapshot is not appended.
                if (entry == null) {
                    break;
                }
                content.append(entry.format());
                content.append("&");
            }


            // The secondary queue is always drained first, so its entries precede primary ones in
            // the output.
            if (!clear) {
                queue = primaryQueue;
                synchronized (queue) {
                    array = queue.items.toArray(EMPTY_ENTRIES);
                    queue.items.clear();
                }
                for (LogEntry entry : array) {
                    if (entry == null) {
                        break;
                    }
                    content.append(entry.format());
                    content.append("&");
                }
            }

            value = content.toString();
        } catch (Throwable e) {
            value = "";
        }

        return value;
    }
}
