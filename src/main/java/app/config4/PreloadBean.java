/*
 * Parses a gateway response into a list of URL and md5 pairs plus a config version. parseFrom
 * first lets BizResponse handle the envelope, then reads the "preloadUrls" array from getData().
 * hasData reports true only once at least one item has been parsed.
 */
package app.config4;

import app.gateway.request.BizResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadBean extends BizResponse {
    public List<PreloadItem> items;
    public String configVersion;

    public String getConfigVersion() {
        return configVersion;
    }

    @Override
    public void parseFrom(JSONObject put) throws JSONException {
        super.parseFrom(put);
        if (getData() != null) {
            JSONArray configArray = getData().optJSONArray("preloadUrls");
            configVersion = getData().optString("configVersion");
            if (configArray != null && configArray.length() > 0) {
                // The list is created only for a non-empty array. With a missing or empty array,
                // items keeps its previous value, which is null if nothing was parsed before, so
                // hasData stays false.
                items = new ArrayList<>();
                for (int i = 0; i < configArray.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, so the
                    // whole parse stops there.
                    JSONObject jsonObject = configArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // optString yields "" for a missing key, so url and md5 are never null.
                        String url = jsonObject.optString("url");
                        String md5 = jsonObject.optString("md5");
                        PreloadItem preloadNbBean = new PreloadItem(url, md5);
                        items.add(preloadNbBean);

                    }
                }
            }
        }
    }

    @Override
    public boolean hasData() {
        return items != null && items.size() > 0;
    }

    public List<PreloadItem> getItems() {
        return items;
    }

    public static class PreloadItem {
        public String url;
        public String md5;

        public PreloadItem(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        @Override
        public String toString() {
            return url + "; " + md5;
        }
    }

    @Override
    public String toString() {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (PreloadItem item : items) {
            // Two items give "{a; x}, {b; y}, " and keep the trailing separator.
            sb.append("{" + item.toString() + "}, ");
        }
        return sb.toString();
    }

}
