/*
 * Holds per-build-type endpoint lists for three URL kinds (gateway, stat and config) and resolves
 * which one to use. It also supplies a few feature switches read from the bean that ConfigManager2
 * returns. The build type lives in a static field shared by every instance and defaults to Prod;
 * getUrl resolves against it, while the setters and resolveUrl take the key explicitly.
 * Construction seeds Test and Prod defaults into any empty map. For config URLs a per-build-type
 * index picks among several entries, so setConfigIndex steers what resolveUrl returns, and an
 * out-of-range index falls back to the first entry.
 */
package app.config2;

import codec.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

import logging.DebugLogger;

import app.config4.SpConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.AppVersionProvider;

public class ConfigManager {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static ConfigManager instance;
    public Map<String, List<String>> gateWayUrls = new HashMap<>();
    public Map<String, List<String>> statUrls = new HashMap<>();
    public Map<String, List<String>> configUrls = new HashMap<>();
    /**
     * Selected position in configUrls per build type; a build type with no entry reads as 0.
     */
    public Map<String, Integer> configIndexes = new HashMap<>();
    /**
     * Shared by all instances; changing it through setBuildType also changes the log level, while
     * assigning the public field directly does not.
     */
    public static String buildType = "Prod";

    public static String getBuildType() {
        return buildType;
    }

    public static synchronized void setBuildType(String type) {
        buildType = type;
        // Prod sets log level 5; any other value, null included, sets level 2.
        if (isProd()) {
            DebugLogger.setLogLevel(5);
        } else {
            DebugLogger.setLogLevel(2);
        }
    }

    public ConfigManager() {
        initDefaults();
    }

    public static boolean isProd() {
        // Null-safe and case-sensitive, so null or "prod" both count as not Prod.
        return null != buildType && buildType.equals("Prod");
    }

    public static ConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConfigManager.class) {
                instance = new ConfigManager();
            }
        }
        return instance;
    }

    public void setGateWayUrls(List<String> urls, String buildType) {
        // Null or empty lists are ignored, so a stored list is never cleared here; a non-empty
        // list replaces the stored one for that key outright.
        if (null != urls && urls.size() > 0)
            gateWayUrls.put(buildType, urls);
    }

    public void setStatUrls(List<String> urls, String buildType) {
        if (null != urls && urls.size() > 0)
            statUrls.put(buildType, urls);
    }

    public void setConfigUrls(List<String> urls, String buildType) {
        if (null != urls && urls.size() > 0)
            configUrls.put(buildType, urls);
    }


    public String getUrl(String type) {
        // Resolves against the static build type, so the answer changes after setBuildType.
        return resolveUrl(type, buildType);
    }


    public int getConfigInterval() {
        SpConfigBean configBean = ConfigManager2.getInstance().getConfigBean();
        if (configBean != null) {
            return configBean.getQueryInterval();
        }
        // Default of 60000 when ConfigManager2 has no bean.
        return 60000;
    }

    public boolean isCrashEnabled(){
        SpConfigBean configBean = ConfigManager2.getInstance().getConfigBean();
        if (configBean != null) {
            // Follows the bean's cloud flag, and returns true when there is no bean.
            return configBean.isCloudEnabled();
        }
        return true;
    }

    public boolean isStatEnabled() {
        SpConfigBean configBean = ConfigManager2.getInstance().getConfigBean();
        if (configBean != null) {
            // Passes the current app version to the bean's isPreloaded check, and returns true
            // when there is no bean.
            return configBean.isPreloaded(AppVersionProvider.getVersion());
        }
        return true;
    }

    public List<String> getConfigUrls(String buildType) {
        // Returns null for a build type that has no list.
        return configUrls.get(buildType);
    }

    public synchronized int getConfigIndex() {
        // Keyed by the static buildType rather than an argument, so resolveUrl reads this index
        // even when asked about another build type.
        int index = 0;
        if (configIndexes.containsKey(buildType)) {
            index = configIndexes.get(buildType);
        }
        return index;
    }

    public synchronized void setConfigIndex(int index, String buildType) {
        // An out-of-range index or an unknown build type is ignored; with two URLs, index 1 is
        // stored while index 2 leaves the old value in place.
        if (configUrls.get(buildType) != null && index >= 0 && index < configUrls.get(buildType).size()) {
            configIndexes.put(buildType, index);
        }
    }

    public void addConfigUrl(String buildType, String key, String url) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            // The first argument is passed on as putUrls' type selector, so it must be "gateWay",
            // "statUrl" or "configUrl" for anything to be stored; the one-element list then
            // replaces any list under key.
            List<String> urls = new ArrayList<>();
            urls.add(url);
            putUrls(buildType, key, urls);
        }
    }

    public void putUrls(String type, String key, List<String> urls) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (urls == null || urls.size() == 0) {
            return;
        }
        // Any other type string is dropped without a message.
        if ("gateWay".equals(type)) {
            gateWayUrls.put(key, urls);
        } else if ("statUrl".equals(type)) {
            statUrls.put(key, urls);
        } else if ("configUrl".equals(type)) {
            configUrls.put(key, urls);
        }
    }

    public String resolveUrl(String type, String buildType) {
        if (buildType == null) {
            // Returns "" here and whenever no list matches, so callers get an empty string, never
            // null.
            Log.e("SPConfig.Manager", "The buildType is null. You must set the value of SPBuildType .");
            return "";
        }
        if ("gateWay".equals(type)) {
            if (gateWayUrls.containsKey(buildType)) {
                List<String> urls = gateWayUrls.get(buildType);
                if (urls.size() > 0) {
                    // Gateway and stat lookups always use the first entry.
                    return urls.get(0);
                }
            }
        } else if ("statUrl".equals(type)) {
            if (statUrls.containsKey(buildType)) {
                List<String> urls = statUrls.get(buildType);
                if (urls.size() > 0) {
                    return urls.get(0);
                }
            }
        } else if ("configUrl".equals(type)) {
            if (configUrls.containsKey(buildType)) {
                List<String> urls = configUrls.get(buildType);
                // The index comes from the static build type, which may differ from the buildType
                // argument.
                int index = getConfigIndex();
                if (urls != null && urls.size() > 0) {
                    if (index >= 0 && index < urls.size()) {
                        return urls.get(index);
                    } else {
                        // An out-of-range index, such as 3 for a two-entry list, is reset to 0 for
                        // this build type and the first entry is returned.
                        configIndexes.put(buildType, 0);
                        return urls.get(0);
                    }
                }
            }
        }
        return "";
    }

    public void initDefaults() {
        // Each map is seeded only while empty, so entries set earlier are kept; every value is
        // produced by StringDecoder.decode with the key string given beside it.
        if (gateWayUrls.size() == 0) {
            List<String> testUrls = new ArrayList<>();
            testUrls.add(StringDecoder.decode("https://gate-uat.sample-one.example/aggregate-gate/", "^123"));
            gateWayUrls.put("Test", testUrls);

            List<String> prodUrls = new ArrayList<>();
            prodUrls.add(StringDecoder.decode("https://gate.sample-one.example/aggregate-gate/", "^1abc"));
            gateWayUrls.put("Prod", prodUrls);
        }

        if (statUrls.size() == 0) {
            List<String> testUrls = new ArrayList<>();
            testUrls.add(StringDecoder.decode("https://gate-uat.sample-one.example/aggregate-gate/", "^1abc"));
            statUrls.put("Test", testUrls);

            List<String> prodUrls = new ArrayList<>();
            prodUrls.add(StringDecoder.decode("https://report.sample-two.example/aggregate-gate/", "^1abc"));
            statUrls.put("Prod", prodUrls);
        }

        if (configUrls.size() == 0) {
            String testUrl1 = StringDecoder.decode("https://gate-uat.sample-one.example/aggregate-gate/",
                    "^1abc");
            String testUrl2 = StringDecoder.decode("https://gate-uat.sample-two.example/aggregate-gate/",
                    "^1abc");
            List<String> testUrls = new ArrayList<>();
            testUrls.add(testUrl1);
            testUrls.add(testUrl2);
            // Two entries per build type give setConfigIndex the indices 0 and 1 to switch
            // between.
            configUrls.put("Test", testUrls);

            String prodUrl1 = StringDecoder.decode("https://gate.sample-one.example/aggregate-gate/",
                    "^1abc");
            String prodUrl2 = StringDecoder.decode("https://gate.sample-two.example/aggregate-gate/",
                    "^1abc");
            List<String> prodUrls = new ArrayList<>();
            prodUrls.add(prodUrl1);
            prodUrls.add(prodUrl2);
            configUrls.put("Prod", prodUrls);
        }
    }
}
