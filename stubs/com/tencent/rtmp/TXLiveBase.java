// Stand-in for LiteAV's TXLiveBase (served in the TRTC AAR, but its class reaches native code at once, which
// doesn't load here); this copy takes the served class's place with the members the app calls. The licence
// check stays in force: no licence can be verified here, so setLicence always reports an error. Network
// time is this machine's clock.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    public static final int LICENCE_ERR_KEY_EMPTY = -1;
    public static final int LICENCE_ERR_VERIFY_FAILED = -3;

    private static final TXLiveBase instance = new TXLiveBase();
    private static volatile TXLiveBaseListener listener;
    private static volatile long networkTimestamp;

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return instance;
    }

    public void setLicence(Context context, String key, String url) {
        TXLiveBaseListener l = listener;
        if (l == null) return;
        if (key == null || key.isEmpty() || url == null || url.isEmpty()) {
            l.onLicenceLoaded(LICENCE_ERR_KEY_EMPTY, "licence key or url is empty");
        } else {
            l.onLicenceLoaded(LICENCE_ERR_VERIFY_FAILED, "licence can't be verified");
        }
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public static int updateNetworkTime() {
        networkTimestamp = System.currentTimeMillis();
        TXLiveBaseListener l = listener;
        if (l != null) l.onUpdateNetworkTime(0, "");
        return 0;
    }

    public static long getNetworkTimestamp() {
        return networkTimestamp;
    }
}
