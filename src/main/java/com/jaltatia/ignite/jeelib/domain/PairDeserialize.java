/*
 * Turns a JSON array of objects into a flat list of Pair, one Pair for each entry whose key and
 * value are both strings.
 */
package com.jaltatia.ignite.jeelib.domain;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PairDeserialize extends JsonDeserializer<List<Pair>> {
    @Override
    public List<Pair> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Reads the array untyped, so elements and values arrive as whatever Jackson builds, such
        // as numbers or nested maps; the instanceof checks below drop those.
        List<Map<String, String>> pairs = ctxt.readValue(jp, List.class);
        List<Pair> result = new ArrayList<>(pairs.size());
        for (Object pair : pairs) {
            if (pair instanceof Map) {
                Set entries = ((Map) pair).entrySet();
                if (entries.size() > 0) {
                    for (Object entryObject : entries) {
                        if (entryObject instanceof Map.Entry) {
                            Map.Entry entry = (Map.Entry) entryObject;
                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            // For example, [{"a":"1","b":2},{"c":"3"},"x"] yields Pair(a,1) and
                            // Pair(c,3); the number, the bare string and any empty object add
                            // nothing.
                            if (key instanceof String && value instanceof String) {
                                String k = (String) key;
                                String v = (String) value;

                                result.add(new Pair(k, v));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
