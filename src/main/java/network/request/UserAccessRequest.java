/*
 * Device-access report with bizType userAccessDevice, carrying exception, language, device and
 * user info as parameters. An optional bizKey redirects its URL.
 */
package network.request;

import app.config2.ConfigManager;

public class UserAccessRequest extends BaseRequest {
    public UserAccessRequest() {
        this.setBizType("userAccessDevice");
        this.setToken("YOUR_API_TOKEN");
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.putParam("exceptionInfo", exceptionInfo);
    }

    public void setLanguage(String language) {
        this.putParam("language", language);
    }

    public void setDeviceInfo(String deviceInfo) {
        this.putParam("deviceInfo", deviceInfo);
    }

    public void setUserInfo(String userInfo) {
        this.putParam("userInfo", userInfo);
    }
    public void setBizKey(String key) {
        this.bizKey = key;
    }
    public String bizKey;

    @Override
    public String getFullUrl() {
        String url = super.getFullUrl();
        if(bizKey != null){
            // With a bizKey, the URL is rebuilt from ConfigManager plus getPath. In the Mock build
            // type the bizType is appended, for example .../api/gateway/userAccessDevice.
            url = ConfigManager.getInstance().resolveUrl(this.getServiceName(), bizKey) + this.getPath();
            if("Mock".equals(ConfigManager.getBuildType()) && getParams() != null){
                url += "/" + getParams().get("bizType");
            }
        }
        return url;
    }

    @Override
    public void setMerchantId(String merchantId) {
        this.putParam("merchantId", merchantId);
    }
}
