/*
 * Base for gateway API calls. A subclass supplies the path, the API name and the reply parser, and
 * this class holds the headers, parameters, HTTP method and timeouts. The constructor seeds the
 * common parameters and both timeouts before any subclass constructor runs, so subclasses add
 * their own parameters afterwards. The URL is the configured base for getServiceName plus getPath.
 * parseResponseSafely turns a parse failure into an error BizResponse.
 */
package app.gateway.request;

import android.os.Build;

import app.config.source.ConfigSource;
import app.config2.ConfigManager;

import com.talnero.easysdk.b.b.c.g;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GatewayRequest {
    public final int maxRetries = 1;
    public final int defaultConnectTimeout = 15000;
    public final int defaultReadTimeout = 15000;
    public boolean signRequired = true;
    // 网络请求的http头
    public Map<String, String> headers = new HashMap<>();
    // 网络请求的参数
    public Map<String, Object> params = new HashMap<>();
    // 默认使用apiVersion版本为1
    public int apiVersion = 1;
    // 默认使用get请求
    public String httpMethod = "GET";
    // 读取超时时间
    public int readTimeout;
    // 连接超时时间
    public int connectTimeout;

    public GatewayRequest() {
        // apiVersion is already 1 when this runs, and changing it later does not update the stored
        // api_version parameter.
        addCommonParams();
        setReadTimeout(defaultReadTimeout);
        setConnectTimeout(defaultConnectTimeout);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public abstract String getPath();

    public BizResponse parseResponseSafely(JSONObject jsonObject) throws Exception {
        try {
            return parseResponse(jsonObject);
        } catch (Exception ex) {
            BizResponse bizResponse = new BizResponse();
            // Any exception from parseResponse becomes bizCode "10004", which isSuccess reports as
            // a failure. The throws clause only covers the JSON parsing of this fallback.
            bizResponse.parseFrom(new JSONObject("{\"bizCode\":\"10004\",\"message\":\"The format of data is error.\"}"));
            return bizResponse;
        }
    }

    public abstract BizResponse parseResponse(JSONObject jsonObject) throws Exception;


    public String getServiceName() {
        return "gateWay";
    }

    public String getBaseUrl() {
        return ConfigManager.getInstance().getUrl(getServiceName());
    }

    public void putParam(String key, Object value) {
        // putParam never stores null; a null value becomes an empty string.
        if(value == null) {
            params.put(key, "");
        } else {
            params.put(key, value);
        }
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public final void addCommonParams() {
        putParam("api_version", apiVersion + "");
        params.put("os_type", "android");
        // add os version
        int sdkInt = Build.VERSION.SDK_INT;
        params.put("os_version", sdkInt + "");

        // If any call in this block throws, app_version and sdk_version are both skipped, while
        // the parameters set earlier stay.
        try {
            g.Ss5ssSS(ConfigSource.getContext());
            g.S5s5SS(ConfigSource.getContext());
            params.put("app_version", g.s5sS55SSS(ConfigSource.getContext()) + "");
            params.put("sdk_version", "10008");
        } catch (Exception ignore) {

        }
    }

    public abstract String getApiName();

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getFullUrl() {
        // In the Mock build type, bizType is added as an extra path segment: base B, path /p and
        // bizType x give B/p/x; otherwise the result is B/p.
        return "Mock".equals(ConfigManager.getBuildType()) ? getBaseUrl() + getPath() + "/" + params.get("bizType") : getBaseUrl() + getPath();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
