/*
 * Contract for types that render themselves as JSON text.
 */
package app.json;

public interface Jsonable {
    String toJsonString();
}
