/*
 * Builds the host-config request: the constructor sets bizType, config and SDK versions, token and
 * merchant id, and the reply is parsed into an SpConfigBean. It posts to api/gateway/config
 * instead of the base path. Its base URL comes from ConfigManager, using the configUrl service
 * name and a key.
 */
package network.request;

import app.config2.ConfigManager;
import app.config2.ConfigManager2;
import app.config4.SpConfigBean;
import app.gateway.request.BizResponse;

import android.text.TextUtils;

import org.json.JSONObject;

import appinfo.AppVersionProvider;

public class ConfigRequest extends BaseRequest {
    public String               configKey;

    public ConfigRequest(String configKey) {
        this.configKey = configKey;
        this.setBizType("hostConfig");
        this.putParam("configVersion", ConfigManager2.getInstance().getConfigVersion());
        this.putParam("sdkVersion", "1.0.08");
        this.setToken("YOUR_API_TOKEN");
        this.setMerchantId(AppVersionProvider.getMerchantId());
    }

    @Override
    public String getServiceName() {
        return "configUrl";
    }

    @Override
    public String getPath() {
        return "api/gateway/config";
    }

    @Override
    public BizResponse parseResponse(JSONObject json) throws Exception {
        SpConfigBean configBean = new SpConfigBean();
        configBean.parseFrom(json);
        return configBean;
    }

    @Override
    public String getBaseUrl(){
        // A null or empty configKey falls back to the current build type, so new
        // ConfigRequest(null) resolves against ConfigManager.getBuildType().
        String key =  TextUtils.isEmpty(configKey) ? ConfigManager.getBuildType() : configKey;
        return ConfigManager.getInstance().resolveUrl(getServiceName(), key);
    }

    public void setAppVerName(String appVerName){
        putParam("appVerName",appVerName);
    }

    public void setAppId(String appId){
        putParam("appId",appId);
    }
}
