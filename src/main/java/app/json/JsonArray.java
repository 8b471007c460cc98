/*
 * Serializes a list as JSON array text by joining each element's text with commas inside square
 * brackets; toJsonString and toString both delegate to the same static routine.
 */
package app.json;

import app.console.Console;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends ArrayList<Object> implements Jsonable, List<Object> {
    /**
     * A null list yields the text null, and null elements are written as null without going
     * through Console.toJsonValue, so a list holding two nulls gives [null,null].
     */
    public static String serialize(List<Object> list) {
        if (list == null) return "null";
        boolean first = true;
        StringBuffer buffer = new StringBuffer();
        Iterator<Object> iterator = list.iterator();
        buffer.append('[');
        while (iterator.hasNext()) {
            if (first) first = false;
            else buffer.append(',');
            Object value = iterator.next();
            if (value == null) buffer.append("null");
            else buffer.append(Console.toJsonValue(value));
        }
        buffer.append(']');
        return buffer.toString();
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
