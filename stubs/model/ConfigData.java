// Stand-in for the SDK's fetched config: key/value pairs, as JSON object text.
package model;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class ConfigData extends LinkedHashMap<String, String> {
    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
