// Stand-in for the SDK's event bundle: string pairs.
package com.nf.util;

import java.util.LinkedHashMap;

public class NFBundle extends LinkedHashMap<String, String> {
    public static NFBundle obtain() {
        return new NFBundle();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void release() {
        clear();
    }
}
