/*
 * Decides which numeric report codes are active and fetches the remote config that changes that
 * set. applyConfig must run first, because fetchIfNeeded and buildRequest read the stored
 * SdkConfig and ReportStore. refreshCodes merges the built-in defaults, the cached remote code
 * states, the server codes and the extra codes into activeCodes, and isAllowed answers from that
 * set. fetchIfNeeded runs under lock, builds a request body, sends it, parses the reply with
 * parseResponse, and saves the result through ConfigStore.
 */
package com.obdarel.sdk.pri_mini;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigManager {

    public static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * Starting members of activeCodes before any remote states are applied, fixed when the class
     * is initialized.
     */
    public static final Set defaultBlockedCodes;
    public SdkConfig config;
    public ReportStore store;
    public final HashSet extraCodes = new HashSet();
    public final HashSet serverCodes = new HashSet();
    public final HashSet activeCodes = new HashSet();
    public final Object lock = new Object();
    public final StateHolder updater = new StateHolder();

    static {
        HashSet infoHolder = new HashSet();

        infoHolder.add(40);
        infoHolder.add(43);
        infoHolder.add(36);
        infoHolder.add(45);
        infoHolder.add(136);
        infoHolder.add(143);

        infoHolder.add(144);
        infoHolder.add(114);

        infoHolder.add(10002);
        infoHolder.add(10003);

        // Code 18 joins the defaults only when FlagState.count equals one of these three values,
        // and the check runs once at class load.
        if (FlagState.count == 105668) {
            infoHolder.add(18);
        } else if (FlagState.count == 105928) {
            infoHolder.add(18);
        } else if (FlagState.count == 108168) {
            infoHolder.add(18);
        }

        defaultBlockedCodes = Collections.unmodifiableSet(infoHolder);
    }

    /**
     * Returns null when decoding throws or the result code is negative. Code 1, or a missing
     * config, gives an empty CanisMinor. Any other reply returns the decoded config after its id
     * and version are logged.
     */
    public static CanisMinor parseResponse(byte[] rawPayload) {
        String tfdResponse = ReportKeys.firstKeyName;
        try {
            Nectarine result = new Nectarine();
            result.readFrom(new PayloadReader(rawPayload));
            if (result.code < 0) {
                return null;
            }
            if (result.code == 1) {
                return new CanisMinor();
            }
            CanisMinor dto = result.config;
            if (dto == null) {
                return new CanisMinor();
            }

            Log.e("D" + FlagState.count, "s:" + dto.id + ",v:" + dto.version);

            for (Map.Entry entry : (Set<Map.Entry>) dto.codeStates.entrySet()) {
            }

            if (dto.extras != null) {
                for (String key : (Set<String>) dto.extras.keySet()) {
                }
            }
            return dto;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds activeCodes as defaults, plus states equal to 0, minus non-zero states, plus
     * serverCodes, minus extraCodes, and later steps win. For example, with states {18:0, 40:1}
     * and 40 in the defaults, 18 is added and 40 is removed. A non-Integer or null state value
     * throws before the lock is taken, so activeCodes keeps its previous contents.
     */
    public final void refreshCodes() {
        try {
            CanisMinor config = ConfigStore.INSTANCE.getConfig();
            Map codeMap;
            if (config == null || (codeMap = config.codeStates) == null) {
                codeMap = Collections.EMPTY_MAP;
            }
            HashSet allowed = new HashSet();
            HashSet blocked = new HashSet();
            for (Object item : codeMap.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (((Integer) entry.getValue()).intValue() == 0) {
                    allowed.add(entry.getKey());
                } else {
                    blocked.add(entry.getKey());
                }
            }

            // The locks nest as activeCodes, then serverCodes, then extraCodes. Any code that
            // holds more than one of them should take them in this order.
            synchronized (activeCodes) {
                activeCodes.clear();
                activeCodes.addAll(defaultBlockedCodes);
                activeCodes.addAll(allowed);
                activeCodes.removeAll(blocked);

                synchronized (serverCodes) {
                    activeCodes.addAll(serverCodes);
                }

                synchronized (extraCodes) {
                    activeCodes.removeAll(extraCodes);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Joins the active codes with commas in HashSet iteration order, and returns an empty string
     * when the set is empty.
     */
    public final String activeCodesString() {
        StringBuilder sb = new StringBuilder();
        synchronized (activeCodes) {
            for (Object item : activeCodes) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * A null config throws here. Server codes only accumulate across calls, because nothing in
     * this class clears them.
     */
    public final void applyConfig(SdkConfig config, ReportStore store) {
        this.config = config;
        this.store = store;
        HashSet suppressTypes = config.suppressedCodes;
        if (suppressTypes != null) {
            synchronized (serverCodes) {
                serverCodes.addAll(suppressTypes);
            }
        }

        String manufacturer = Build.BRAND;
        // The brand comparison ignores case, and either of the two brand names adds code 148.
        if ("xiaomi".equalsIgnoreCase(manufacturer) || "redmi".equalsIgnoreCase(manufacturer)) {
            synchronized (serverCodes) {
                serverCodes.add(148);
            }
        }

        // Because refreshCodes removes extra codes last, these flags take 144 and 114 out of
        // activeCodes even though both are in the defaults.
        if (config.allowCode144) {
            extraCodes.add(144);
        }
        if (config.allowCode114) {
            extraCodes.add(114);
        }
        refreshCodes();
    }

    /**
     * Returns true only when the code is absent from activeCodes.
     */
    public final boolean isAllowed(int type) {
        synchronized (activeCodes) {
            return !activeCodes.contains(type);
        }
    }

    /**
     * Every failure is swallowed, so the caller cannot tell a skipped fetch from a failed one.
     */
    public final void fetchIfNeeded(final Context context) {
        try {
            synchronized (lock) {
                ConfigStore cacheStore = ConfigStore.INSTANCE;
                boolean shouldFetch = true;

                // a cached config is kept until its refresh interval has passed
                if (cacheStore.isLoaded()) {
                    long lastFetchMs = store.readLong(context, "501");
                    CanisMinor config = cacheStore.getConfig();
                    // The default TTL is 57600 seconds, which is 16 hours or 57,600,000 ms. A
                    // refreshIntervalSeconds of 3600 shortens it to 3,600,000 ms.
                    long ttlSeconds = 57600L;
                    if (config != null && config.refreshIntervalSeconds > 0) {
                        ttlSeconds = config.refreshIntervalSeconds;
                    }
                    // Math.abs means a stored time that lies ahead of the clock also counts as
                    // fresh, as long as it is within the TTL.
                    if (Math.abs(System.currentTimeMillis() - lastFetchMs) <= ttlSeconds * 1000) {
                        shouldFetch = false;
                    }
                }

                if (!shouldFetch) {
                    return;
                }

                PrivacySwitch switches = config.privacySwitch;
                if (switches == null) {
                    switches = ReadWriteStateHolder.defaultSwitch;
                }

                boolean fetchWithDeviceId = switches.isEnabled();
                final byte[] body = buildRequest(context, fetchWithDeviceId);
                // An empty body means buildRequest failed, so no request is sent.
                if (body.length == 0) {
                    return;
                }

                RawResponse raw = NetRequester.request(4, body, 8120, 18120, updater);
                CanisMinor configDto = parseResponse(raw.body);
                if (configDto == null) {
                    return;
                }

                // The fetch time "501" is stored only when the device id was sent. After a fetch
                // without the id, the next call fetches again.
                cacheStore.save(configDto, fetchWithDeviceId);
                if (fetchWithDeviceId) {
                    String now = System.currentTimeMillis() + "";
                    Map metadata = new HashMap();
                    metadata.put("501", now);
                    ReportStore.writeAll(context, metadata);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns an empty array when the native call throws, reports a non-zero code, or yields no
     * bytes. fetchIfNeeded treats that empty array as a reason to stop.
     */
    public final byte[] buildRequest(Context context, boolean includeDeviceId) {
        Map params = new HashMap();
        params.put("1", FlagState.count + "");
        // This line reads the SdkConfig field. From the next declaration on, config names the
        // cached CanisMinor.
        String segment = config.channel;
        params.put("101", !TextUtils.isEmpty(segment) ? segment : "");

        CanisMinor config = ConfigStore.INSTANCE.getConfig();
        if (config != null) {
            params.put("2026", String.valueOf(config.id));
            params.put("2027", String.valueOf(config.version));
        }

        DeviceInfo dinfo = DeviceInfoHolder.INSTANCE.getDeviceInfo(context);
        params.put("207", dinfo.id);
        // When the switch is off, the literal "PPNA" is sent under key 264 instead of the device
        // id.
        if (includeDeviceId) {
            params.put("264", DeviceIdProvider.getDeviceId());
        } else {
            params.put("264", "PPNA");
        }

        SparseArray<Object> result;
        try {
            SparseArray<Object> params2 = new SparseArray<>();
            String tfdResponse = ReportKeys.firstKeyName;
            result = TNative$aa.e209305_A80E4D59D7D29958(params2, context, params, 0);
        } catch (Throwable ignore) {
            return new byte[0];
        }
        int code = ResultReader.getCode(result);
        if (code != 0) {
            return new byte[0];
        }
        byte[] body = (byte[]) ResultReader.getValue(result, 1, byte[].class);
        if (body == null) {
            body = new byte[0];
        }
        return body;
    }
}
