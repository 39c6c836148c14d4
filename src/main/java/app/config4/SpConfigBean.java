/*
 * Holds the shared client configuration: gateway URLs, the preload and cloud sub-configs, a stats
 * switch with a country blacklist, cloud URLs, update policies and two timers. Data arrives either
 * as a raw string through loadJson or as a gateway envelope through parseFrom. Both paths go
 * through parseConfig, which fills the fields from one JSON object. The getters then read those
 * fields, and isStatsEnabled combines enableStats with the current country code. A field whose
 * section is absent keeps its default or the value from an earlier parse.
 */
package app.config4;

import region.ConfigSource;
import util.ConfigParser;
import util.CountryCodeHelper;
import app.gateway.request.BizResponse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpConfigBean extends BizResponse {
    public String configVersion; // 配置版本
    public boolean enableStats = true; // 是否开启打点
    public ArrayList<String> statsUrls; // 打点域名列表
    public Map<String, Boolean> countryBlackList; // 地区黑名单
    public ArrayList<String> cloudUrls;
    public ArrayList<String> gatewayConfig;
    public PreloadConfig preloadConfig;
    public CloudConfig cloudConfig;
    public int initTime = 60000;
    public int crashTime = 30000;
    public ArrayList<UpdatePolicy> policies;
    /**
     * 加载json字符串
     *
     * @param jsonStr 配置文件
     * @return boolean
     */
    public boolean loadJson(String jsonStr) {
        // Returns true only when the string is non-empty and parseConfig finishes. Any exception
        // is swallowed and gives false, for example malformed JSON or a non-string URL entry.
        // Fields assigned before the failure stay set.
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject rspJson = new JSONObject(jsonStr);
                parseConfig(rspJson);
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null until a parse has created preloadConfig.
     */
    public UpdatePolicy getPreloadPolicy(int netType) {
        if (preloadConfig != null) {
            return preloadConfig.getPolicy(netType);
        }
        return null;
    }

    /**
     * Returns false until a parse has created preloadConfig.
     */
    public boolean isPreloaded(String url) {
        if (preloadConfig != null) {
            return preloadConfig.contains(url);
        }
        return false;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    @Override
    public void parseFrom(JSONObject put) throws JSONException {
        // The envelope must be parsed first so that getData() returns the payload object.
        super.parseFrom(put);
        if (getData() != null) {
            parseConfig(getData());
        }
    }

    public UpdatePolicy getCloudPolicy(int netType) {
        if (cloudConfig != null) {
            return cloudConfig.getPolicy(netType);
        }
        return null;
    }
    /**
     * Returns "" rather than null before any parse.
     */
    public String getPreloadVersion() {
        if (preloadConfig != null) {
            return preloadConfig.getVersion();
        }
        return "";
    }

    public ArrayList<String> getStatsUrls() {
        return statsUrls;
    }

    public ArrayList<String> getGatewayConfig() {
        return gatewayConfig;
    }

    public int getInitTime() {
        return initTime;
    }

    /**
     * Runs the sections in order: gateway, preload, cloud, stats, version, then cloudCfg.
     * preloadConfig and cloudConfig are replaced on every call. The lists and the map are replaced
     * only when their array is present and non-empty, otherwise they keep their earlier contents.
     */
    public final void parseConfig(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }

        {
            JSONArray gatewayConfigJar = data.optJSONArray("gatewayConfig");
            if (gatewayConfigJar != null && gatewayConfigJar.length() > 0) {
                gatewayConfig = new ArrayList<>();
                for (int i = 0; i < gatewayConfigJar.length(); ++i) {
                    // The cast throws ClassCastException for a non-string element. It propagates
                    // out of parseConfig, and loadJson catches it.
                    final String url = (String) gatewayConfigJar.get(i);
                    // Empty strings are skipped, so the list can be allocated but end up empty.
                    if (!TextUtils.isEmpty(url)) {
                        gatewayConfig.add(url);
                    }
                }
            }
        }
        // 初始化预拉取配置
        preloadConfig = new PreloadConfig();
        // Receives the whole data object, not a nested section.
        preloadConfig.parse(data);
        // 初始化云控配置
        cloudConfig = new CloudConfig();
        cloudConfig.parse(data);

        // 解析打点配置
        JSONObject cfgRoot = ConfigParser.parseObject(data.optString("statsCfg"));
        if (cfgRoot != null) {
            // A statsCfg without the key sets enableStats back to true, even if an earlier parse
            // had turned it off.
            enableStats = cfgRoot.optBoolean("enableStats", true);
            {
                JSONArray urlJar = cfgRoot.optJSONArray("urls");
                if (urlJar != null && urlJar.length() > 0) {
                    statsUrls = new ArrayList<>();
                    for (int i = 0; i < urlJar.length(); ++i) {
                        final String url = (String) urlJar.get(i);
                        if (!TextUtils.isEmpty(url)) {
                            statsUrls.add(url);
                        }
                    }
                }
            }
            {
                JSONArray blackJar = cfgRoot.optJSONArray("countryBlackList");
                if (blackJar != null && blackJar.length() > 0) {
                    countryBlackList = new HashMap<>();
                    for (int i = 0; i < blackJar.length(); ++i) {
                        final String url = blackJar.getString(i);
                        if (!TextUtils.isEmpty(url)) {
                            // Codes are stored in upper case, so "in" in the config is kept as
                            // "IN".
                            countryBlackList.put(url.toUpperCase(), true);
                        }
                    }
                }
            }
        }
        // 配置版本
        configVersion = data.optString("configVersion");

        // cloudCfg is also encoded as a string and is read only when it parses to an object.
        JSONObject cloudRoot = ConfigParser.parseObject(data.optString("cloudCfg"));
        if (cloudRoot != null) {
            {
                // 解析云控地址
                JSONArray urlJar = cloudRoot.optJSONArray("urls");
                if (urlJar != null && urlJar.length() > 0) {
                    cloudUrls = new ArrayList<>();
                    for (int i = 0; i < urlJar.length(); ++i) {
                        final String url = (String) urlJar.get(i);
                        if (!TextUtils.isEmpty(url)) {
                            cloudUrls.add(url);
                        }
                    }
                }
            }
            {
                // 解析更新频率
                JSONArray policyArray = cloudRoot.optJSONArray("policy");
                // Unlike the other arrays, policies is replaced whenever the array exists, so an
                // empty array clears any earlier policies.
                if (policyArray != null) {
                    policies = new ArrayList<>();
                    for (int i = 0; i < policyArray.length(); i++) {
                        // A non-object entry throws JSONException and stops the parse at this
                        // point.
                        JSONObject jsonObject = policyArray.getJSONObject(i);
                        // Missing fields become 0, and the two-argument constructor leaves netType
                        // at 0.
                        int updateType = jsonObject.optInt("updateType", 0);
                        long interval = jsonObject.optLong("interval", 0);
                        policies.add(new UpdatePolicy(updateType, interval));
                    }
                }
            }
            // When cloudCfg is present but lacks these keys, both timers reset to 60000 and 30000.
            // When cloudCfg is absent, they keep their current values.
            initTime = cloudRoot.optInt("initTime", 60000);
            crashTime = cloudRoot.optInt("crashTime", 30000);
        }
    }

    public boolean isStatsEnabled() {
        // The blacklist is consulted only when stats are on and the map is non-empty. With {"IN"}
        // and a normalized code of "IN" the result is false; with an empty code it falls through
        // to enableStats.
        if (enableStats && countryBlackList != null && countryBlackList.size() > 0) {
            String code = ConfigSource.getCountryCode();
            code = CountryCodeHelper.normalize(code);
            if (!TextUtils.isEmpty(code)) {
                if (countryBlackList.containsKey(code)) {
                    return false;
                }
            }
        }
        return enableStats;
    }

    public ArrayList<String> getCloudUrls() {
        return cloudUrls;
    }

    public String getPreloadConfigVersion() {
        if (preloadConfig != null) {
            return preloadConfig.getConfigVersion();
        }
        return "";
    }

    /**
     * Linear search that returns the first policy with a matching type. Later duplicates are
     * ignored, and the result is null when nothing matches or no policies were parsed.
     */
    public UpdatePolicy getPolicyByType(int type) {
        if (policies != null && policies.size() > 0) {
            for (int i = 0; i < policies.size(); i++) {
                if (policies.get(i).getUpdateType() == type) {
                    return policies.get(i);
                }
            }
        }
        return null;
    }

    public int getCrashTime() {
        return crashTime;
    }

    public boolean isCloudEnabled() {
        if (cloudConfig != null) {
            // Asks cloudConfig with an empty key and treats the cloud as enabled before any parse.
            return cloudConfig.isEnabled("");
        }
        return true;
    }

    /**
     * Pairs an update type with an interval and an optional network type. parseConfig fills only
     * the type and the interval.
     */
    public static class UpdatePolicy {
        public long interval = 0; // 更新间隔
        public int updateType = 0; // 更新规则
        public int netType = 0; // 网络规则

        public UpdatePolicy() {
        }

        public long getInterval() {
            return interval;
        }

        public UpdatePolicy(int updateType, long interval) {
            // Delegates with netType 0.
            this(updateType, interval, 0);
        }

        public UpdatePolicy(int updateType, long interval, int netType) {
            this.updateType = updateType;
            this.interval = interval;
            this.netType = netType;
        }

        public int getUpdateType() {
            return updateType;
        }

        public int getNetType() {
            return netType;
        }

        @Override
        public String toString() {
            return "interval=" + interval + ", updateType=" + updateType + ", netType=" + netType;
        }
    }

    @Override
    public String toString() {
        // Builds a single debug line. The policy entries list only the type and the interval, not
        // netType.
        StringBuilder sb = new StringBuilder();
        sb.append("SPConfigBean: configVersion=" + configVersion);
        sb.append(", enableStats=" + enableStats);
        sb.append(", gatewayConfig=[");
        if (gatewayConfig != null) {
            for (int i = 0; i < gatewayConfig.size(); i++) {
                sb.append(gatewayConfig.get(i) + ",");
            }
        }
        sb.append("],");
        sb.append("statsCfg={");
            sb.append("enableStats=" + enableStats);
            if (statsUrls != null) {
                sb.append(", urls=[");
                for (int i = 0; i < statsUrls.size(); i++) {
                    sb.append(statsUrls.get(i) + ",");
                }
                sb.append("]");
            }

            if (countryBlackList != null) {
                sb.append(", countryBlackList=[");
                for (Map.Entry<String, Boolean> entry : countryBlackList.entrySet()) {
                    sb.append(entry.getKey() + ",");
                }
                sb.append("]");
            }
        sb.append("},");
        sb.append("preload=" + (preloadConfig == null ? "" : preloadConfig.toString()) );
        sb.append(", cloudCfg={");
        sb.append("urls=[");
        if (cloudUrls != null) {
            for (int i = 0; i < cloudUrls.size(); i++) {
                sb.append(cloudUrls.get(i) + ",");
            }
        }
        sb.append("],");
        sb.append("policy=[");
        if (policies != null && policies.size() > 0) {
            for (int i = 0; i < policies.size(); i++) {
                sb.append("{updateType=" + policies.get(i).getUpdateType() + ", interval=" + policies.get(i).getInterval() + "},");
            }
        }
        sb.append("],");
        sb.append("initTime=" + initTime);
        sb.append(", crashTime=" + crashTime);
        sb.append("}");
        return sb.toString();
    }
}
