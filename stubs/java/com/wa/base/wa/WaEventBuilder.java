// Stand-in for the WA stats SDK's event builder (com.wa.base.wa, not served here): the fields of
// one stats event, in the order they were given.
package com.wa.base.wa;

import java.util.LinkedHashMap;
import java.util.Map;

public class WaEventBuilder {
    final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public static WaEventBuilder create() {
        return new WaEventBuilder();
    }

    public static WaEventBuilder newInstance() {
        return create();
    }

    public WaEventBuilder category(String category) {
        return param("ev_ct", category);
    }

    public WaEventBuilder action(String action) {
        return param("ev_ac", action);
    }

    public WaEventBuilder param(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public WaEventBuilder putAll(Map<String, String> values) {
        fields.putAll(values);
        return this;
    }
}
