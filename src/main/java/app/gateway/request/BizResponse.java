/*
 * Holds the business result parsed from a gateway JSON reply: a code, two messages and an optional
 * data object. Success means the code is exactly "0000".
 */
package app.gateway.request;

import app.config.parser.ConfigParser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BizResponse {
    public JSONObject data;
    public String bizCode;
    public String message;
    public String displayMsg;

    public void parseFrom(JSONObject jsonResp) throws JSONException {
        // optString gives an empty string for a missing key, so these three fields are non-null
        // after parsing; data stays null when "data" is absent or not an object.
        bizCode = jsonResp.optString("bizCode");
        message = jsonResp.optString("message");
        displayMsg = jsonResp.optString("displayMsg");
        data = jsonResp.optJSONObject("data");
    }

    public boolean hasData() {
        // An empty object still counts as data here, because its text is "{}" and never empty.
        if ( data != null && !TextUtils.isEmpty(data.toString())) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(bizCode) && bizCode.equals("0000");
    }

    public JSONObject getData() {
        return data;
    }

    public String getBizCode() {
        return bizCode;
    }

    @Override
    public String toString() {
        // Only the code and the two messages are written out; data is left out.
        ConfigParser.Companion builder = new ConfigParser.Companion();
        builder.put("bizCode", bizCode)
                .put("message", message)
                .put("displayMsg", displayMsg);
        return builder.build();
    }
}
