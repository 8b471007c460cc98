/*
 * Serializes a string-keyed map as JSON object text: each entry becomes a quoted key, a colon and
 * the value's text, and entries are separated by commas inside braces. Entries appear in the map's
 * iterator order, which a HashMap does not specify.
 */
package app.json;

import app.console.Console;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonObject extends HashMap<String, Object> implements Jsonable, Map<String, Object> {
    public static String serialize(Map<String, Object> map) {
        if (map == null) return "null";
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        buffer.append('{');
        while (iterator.hasNext()) {
            if (first) first = false;
            else buffer.append(',');
            Map.Entry<String, Object> entry = iterator.next();
            // String.valueOf turns a null key into the text "null" before the helper is called, so
            // the helper's own null branch is not reached from here.
            toJsonString(String.valueOf(entry.getKey()), entry.getValue(), buffer);
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Writes one entry into the shared buffer; the key goes through Console.escapeJson between the
     * quotes.
     */
    private static void toJsonString(String key,
                                     Object value,
                                     StringBuffer buffer) {
        buffer.append('"');
        if (key == null) buffer.append("null");
        else Console.escapeJson(key, buffer);
        buffer.append('"').append(':');
        buffer.append(Console.toJsonValue(value));
    }

    @Override
    public final String toJsonString() {
        return serialize(this);
    }

    @Override
    public final String toString() {
        return serialize(this);
    }
}
