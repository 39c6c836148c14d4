// Stand-in for the LiteAV player SDK's global settings (TXPlayerGlobalSetting; the player SDK is not
// served, the TRTC AAR lacks this class): holds the cache folder and size every player reads.
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;
    private static int maxCacheSize;

    public static synchronized void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static synchronized String getCacheFolderPath() {
        return cacheFolderPath;
    }

    /** In MB, as the SDK takes it. */
    public static synchronized void setMaxCacheSize(int sizeMb) {
        maxCacheSize = sizeMb;
    }

    public static synchronized int getMaxCacheSize() {
        return maxCacheSize;
    }
}
