/*
 * Pairs an HTTP status with a JSON body. The body stays null until setData is called, and toString
 * prints both.
 */
package app.gateway.request;

import org.json.JSONObject;

public class RawResponse {
    public int httpStatus;
    public JSONObject data;

    public RawResponse(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "httpStatus=" + httpStatus +
                ", data=" + data.toString();
    }

}
