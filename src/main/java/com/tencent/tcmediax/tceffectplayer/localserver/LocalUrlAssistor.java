/*
 * Builds a loopback HTTP URL that carries an encoded form of a file path, so the file can be
 * fetched from a server on this device. The constructor encodes the path once. getLocalUrl builds
 * the URL on its first call, reuses it afterwards, and logs the path-to-URL mapping on every call.
 */
package com.tencent.tcmediax.tceffectplayer.localserver;

import android.text.TextUtils;

import com.tencent.tcmediax.tceffectplayer.assistor.PlayerAssistor;
import com.tencent.tcmediax.tceffectplayer.codec.PathCodec;
import com.tencent.tcmediax.tceffectplayer.config.ServerConfig;
import com.tencent.tcmediax.tceffectplayer.log.EffectLog;
import com.tencent.tcmediax.tceffectplayer.util.StringBuilderUtil;

public class LocalUrlAssistor implements PlayerAssistor {

    public final String filePath;
    public final int flags;
    public final String name;
    public final String encodedPath;

    public String localUrl;

    public LocalUrlAssistor(String filePath, int flags, String name) {
        this.filePath = filePath;
        this.flags = flags;
        this.name = name;
        this.encodedPath = PathCodec.encode(filePath);
    }


    /**
     * The URL is built only while localUrl is empty, so the port read on that first call stays in
     * the URL even if ServerConfig.port changes later.
     */
    public String getLocalUrl() {
        if (TextUtils.isEmpty(localUrl)) {
            // the URL points at localhost on the configured server port
            int port = ServerConfig.port;
            localUrl = "http://" + "localhost" + ":" + port + "/tctep?" + "tcpath" + "=" + encodedPath;
        }
        EffectLog.appendAndLog(StringBuilderUtil.create("getLocalUrlWithFilePath ").append(filePath).append(" -> "),
                localUrl, "TCEffect.Assistor");
        return localUrl;
    }

    @Override
    public String toString() {
        return "TCEPlayerAssistor{" + Integer.toHexString(hashCode()) + "}";
    }
}
