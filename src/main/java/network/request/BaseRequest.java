/*
 * Base for gateway requests. Each instance sets a JSON content type, puts version, timestamp and
 * accessWay as parameters, and reports POST from getApiName. It targets the api/gateway path and
 * parses replies into a plain BizResponse. Subclasses override the path, verb or parser, and call
 * the setters below to add bizType, token and merchant id.
 */
package network.request;

import app.gateway.request.BizResponse;
import app.gateway.request.GatewayRequest;

import util.TimeProvider;

import org.json.JSONObject;

public abstract class BaseRequest extends GatewayRequest {

    public String version = "1.0";
    public String accessWay = "WEB";
    /**
     * Field initializers run before the constructor body, so this value is fixed once per instance
     * and is ready when the constructor puts it.
     */
    public String timestamp = TimeProvider.getTimestamp() + "";
    public String                   bizType;
    public String               merchantId;

    public BaseRequest() {
        addHeader("Content-Type", "application/json; charset=UTF-8");
        this.putParam("version", this.version);
        this.putParam("timestamp", this.timestamp);
        this.putParam("accessWay", this.accessWay);
    }

    @Override
    public String getApiName() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "api/gateway";
    }

    @Override
    public BizResponse parseResponse(JSONObject json) throws Exception {
        BizResponse bizResponse = new BizResponse();
        bizResponse.parseFrom(json);
        return bizResponse;
    }


    /**
     * Keeps the parameter and the public field in step.
     */
    public void setBizType(String bizType) {
        putParam("bizType", bizType);
        this.bizType = bizType;
    }

    public void setToken(String token) {
        this.addHeader("token", token);
    }

    public void setMerchantId(String merchantId) {
        putParam("merchantId", merchantId);
        this.merchantId = merchantId;
    }
}
