package app.config.parser;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON text of the responses' fields, built as new ConfigParser.Companion().put(k, v)...build(). */
public class ConfigParser {
    public static class Companion {
        private final JSONObject json = new JSONObject();

        public Companion put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignore) {
            }
            return this;
        }

        public String build() {
            return json.toString();
        }
    }
}
