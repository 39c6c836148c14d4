/*
 * Decides whether a periodic update of one category is due by comparing the last time saved in
 * preferences against the policy's interval, optionally gated by a network check. needsUpdate and
 * saveUpdateTime meet through buildKey, so both must use the same category, update type and build
 * type to share one timestamp.
 */
package app.config2;

import app.config4.SpConfigBean;

import environment.ConfigSource;

import helpers.PairFactory;

import logging.DebugLogger;

import support.PrefsHelper;

public class UpdatePolicy {
    public int category;
    public static String preloadTimeKey = "spEsPreloadUpdateTime";
    public static String crashTimeKey = "spEsCrashUpdateTime";
    public static String cloudConfigTimeKey = "spEsCloudConfigUpdateTime";
    public SpConfigBean.UpdatePolicy updateItem;


    /**
     * With no item, a default policy is built from updateType, 0L and a third argument that is 1
     * for category 1 and 0 otherwise.
     */
    public UpdatePolicy(int category, int updateType, SpConfigBean.UpdatePolicy item) {
        this.category = category;
        updateItem = item;
        if (item == null) {
            updateItem = new SpConfigBean.UpdatePolicy(updateType, 0L, category == 1 ? 1 : 0);
        }
    }

    // category 1 is preload, 2 is crash, anything else is cloud config
    public static String buildKey(int category, int updateType) {
        if (category == 1) {
            // The key joins the prefix, the current build type and updateType; category 2 in Prod
            // with type 0 gives spEsCrashUpdateTimeProd0, and switching the build type switches to
            // a separate timestamp.
            return preloadTimeKey + ConfigManager.getBuildType() + updateType;
        } else if (category == 2) {
            return crashTimeKey + ConfigManager.getBuildType() + updateType;
        } else {
            return cloudConfigTimeKey + ConfigManager.getBuildType() + updateType;
        }
    }

    public boolean needsUpdate() {
        if (updateItem == null) {
            // updateItem is public, so it can be null here even though the constructor always
            // fills it.
            return true;
        }
        String key = buildKey(category, updateItem.getUpdateType());
        long startTime = PrefsHelper.getLong(key);
        long currentTime = System.currentTimeMillis();
        // The interval is in seconds, so 86400 becomes 86,400,000 ms; an interval of 0 passes the
        // time test whenever the saved time is not in the future.
        long updateInterval = updateItem.getInterval() * 1000L;

        DebugLogger.debug("SPConfig.Policy", "category=" + category +
                " updateType=" + updateItem.getUpdateType() +
                " startTime=" + startTime + " currentTime=" + currentTime + " updateInterval=" + updateInterval);

        boolean isNetTypeMatch = true;
        if (updateItem.getNetType() == 1 && ConfigSource.current() != null) {
            // The Boolean in the second element of PairFactory's pair is consulted only for net
            // type 1 with a current ConfigSource; otherwise the network test passes.
            isNetTypeMatch = ((Boolean) PairFactory.create(ConfigSource.current()).second).booleanValue();
        }
        return isNetTypeMatch && (currentTime - startTime >= updateInterval);
    }

    public static void saveUpdateTime(int category, int updateType) {
        String key = buildKey(category, updateType);
        PrefsHelper.putLong(key, System.currentTimeMillis());
    }
}
