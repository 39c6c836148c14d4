/*
 * Generic request whose verb and target are set by the caller. setMethod picks GET or POST,
 * setBody stores the string that getFullUrl returns, and replies parse into a PreloadBean.
 */
package network.request;

import app.gateway.request.BizResponse;

import android.text.TextUtils;

import org.json.JSONObject;

import app.config4.PreloadBean;

import appinfo.AppVersionProvider;

public class HttpRequest extends BaseRequest {
    public String body;
    public String method = "GET";

    public HttpRequest() {
        String verName = AppVersionProvider.getAppVersion();
        if (!TextUtils.isEmpty(verName)) {
            // Added only when the app version is non-empty.
            putParam("configVersion", verName);
        }
        this.setToken("YOUR_API_TOKEN");
        this.setMerchantId(AppVersionProvider.getMerchantId());
    }

    @Override
    public String getApiName() {
        return this.method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getFullUrl() {
        return this.body;
    }

    @Override
    public BizResponse parseResponse(JSONObject json) throws Exception {
        PreloadBean preload = new PreloadBean();
        preload.parseFrom(json);
        return preload;
    }

    public void setMethod(String method) {
        // Null or empty input keeps the current verb. Case is ignored, so "Post" gives POST and
        // anything else, such as "PUT", gives GET.
        if (!TextUtils.isEmpty(method)) {
            if (method.toLowerCase().equals("post")) {
                this.method = "POST";
            } else {
                this.method = "GET";
            }
        }
    }
}
