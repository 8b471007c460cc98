/*
 * Builds maps and lists from JSON text with a stack-driven parser. Tokens from Lexer move a status
 * value between states, while two parallel stacks hold the state and the container of each open
 * object or array. A container is attached to its parent as soon as it opens, so closing it only
 * pops it. The Resettable argument can supply the map and list types; otherwise JsonObject and
 * JsonArray are used.
 */
package app.json.parser;

import app.console.Resettable;
import app.json.JsonArray;
import app.json.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class JsonParser {
    /**
     * The lexer, current token and status are reset by every parseStream call, so they only carry
     * the parse in progress.
     */
    private Lexer lexer = new Lexer(null);
    private Token token = null;
    private int status = 0;

    /**
     * Gives the state of the innermost open container, or -1 for an empty stack, which the loop
     * below turns into a parse error.
     */
    private static int peekState(LinkedList<Integer> stateStack) {
        if (stateStack.size() == 0) return -1;
        return stateStack.getFirst();
    }

    /**
     * Reads the text through a StringReader, and any IOException raised while lexing is rethrown
     * as a JsonParseException.
     */
    public final Object parse(String in, Resettable mappings) throws JsonParseException {
        try {
            return parseStream(new StringReader(in), mappings);
        } catch (IOException e) {
            throw new JsonParseException(-1, 2, e);
        }
    }

    /**
     * Example with {"a":[1]}: '{' pushes state 2 and a map; "a" pushes state 4 and the key; ':' is
     * skipped; '[' pops the key, puts a new list under "a" and pushes state 3; 1 is added to the
     * list; ']' pops back to state 2; '}' with one value left sets status 1; end of input returns
     * the map.
     */
    private Object parseStream(Reader in,
                               Resettable mapping) throws IOException, JsonParseException {
        this.lexer.setInput(in);
        this.token = null;
        this.status = 0;
        // Both stacks grow and shrink together: each open container sits at the same depth as its
        // status, and a status 4 entry is paired with its pending key.
        LinkedList<Integer> stateStack = new LinkedList<>();
        LinkedList<Object> valueStack = new LinkedList<>();
        try {
            do {

                token = lexer.nextToken();
                // A null from the lexer becomes an end-of-input token, so every state handles end
                // of input the same way.
                if (token == null) {
                    token = new Token(-1, null);
                }
                // token types: -1 end of input, 0 value, 1 '{', 2 '}', 3 '[', 4 ']', 5 ',', 6 ':'
                switch (status) {
                    case -1:
                        throw new JsonParseException(lexer.getPosition(), 1, token);
                    // At the start, any token other than a value, '{' or '[' fails, so end of
                    // input before any value is an error.
                    case 0:
                        switch (token.type) {
                            case 0:
                                status = 1;
                                stateStack.addFirst(status);
                                valueStack.addFirst(token.value);
                                break;
                            case 1:
                                status = 2;
                                stateStack.addFirst(status);
                                valueStack.addFirst(createObject(mapping));
                                break;
                            case 3:
                                status = 3;
                                stateStack.addFirst(status);
                                valueStack.addFirst(createArray(mapping));
                                break;
                            default:
                                status = -1;
                                break;
                        }
                        break;
                    // Status 1 holds a complete top-level value, which is returned only if end of
                    // input follows, so trailing tokens are rejected.
                    case 1:
                        if (token.type == -1) {
                            return (Object) valueStack.removeFirst();
                        } else {
                            throw new JsonParseException(lexer.getPosition(), 1, token);
                        }
                    // Inside an object only a string value can start an entry; it is pushed as the
                    // pending key with status 4 above it.
                    case 2:
                        switch (token.type) {
                            case 0:
                                if (token.value instanceof String) {
                                    valueStack.addFirst((String) token.value);
                                    status = 4;
                                    stateStack.addFirst(status);
                                    break;
                                }
                                status = -1;
                                break;
                            case 2:
                                // A closing brace of a nested object pops it and resumes the
                                // parent's state; the outermost object stays on the stack so that
                                // status 1 can return it.
                                if (valueStack.size() > 1) {
                                    stateStack.removeFirst();
                                    valueStack.removeFirst();
                                    status = peekState(stateStack);
                                } else {
                                    status = 1;
                                }
                                break;
                            case 5:
                                break;
                            default:
                                status = -1;
                                break;
                        }
                        break;
                    case 3:
                        switch (token.type) {
                            case 0:
                                // Status 3 is pushed only together with a list, so the top of
                                // valueStack is a list here.
                                List<Object> val = (List<Object>) valueStack.getFirst();
                                val.add(token.value);
                                break;
                            case 4:
                                if (valueStack.size() > 1) {
                                    stateStack.removeFirst();
                                    valueStack.removeFirst();
                                    status = peekState(stateStack);
                                } else {
                                    status = 1;
                                }
                                break;
                            // A nested object is added to the array before it is filled, then
                            // becomes the new top container.
                            case 1:
                                Map<String, Object> newObject = createObject(mapping);
                                List<Object> newArray = (List<Object>) valueStack.getFirst();
                                newArray.add(newObject);
                                status = 2;
                                stateStack.addFirst(status);
                                valueStack.addFirst(newObject);
                                break;
                            case 3:
                                newArray = createArray(mapping);
                                List<Object> currentArray = (List<Object>) valueStack.getFirst();
                                currentArray.add(newArray);
                                status = 3;
                                stateStack.addFirst(status);
                                valueStack.addFirst(newArray);
                                break;
                            case 5:
                                break;
                            default:
                                status = -1;
                                break;
                        }
                        break;
                    case 4:
                        switch (token.type) {
                            // The entry ends when its value arrives: the key and its state are
                            // popped and the value is put into the map below, where put overwrites
                            // an earlier entry with the same key, so the last duplicate wins.
                            case 0:
                                stateStack.removeFirst();
                                String key = (String) valueStack.removeFirst();
                                Map<String, Object> parentObject = (Map<String, Object>) valueStack.getFirst();
                                parentObject.put(key, token.value);
                                status = peekState(stateStack);
                                break;
                            case 1:
                                stateStack.removeFirst();
                                key = (String) valueStack.removeFirst();
                                parentObject = (Map<String, Object>) valueStack.getFirst();
                                Map<String, Object> newObject = createObject(mapping);
                                parentObject.put(key, newObject);
                                status = 2;
                                stateStack.addFirst(status);
                                valueStack.addFirst(newObject);
                                break;
                            case 3:
                                stateStack.removeFirst();
                                key = (String) valueStack.removeFirst();
                                parentObject = (Map<String, Object>) valueStack.getFirst();
                                List<Object> newArray = createArray(mapping);
                                parentObject.put(key, newArray);
                                status = 3;
                                stateStack.addFirst(status);
                                valueStack.addFirst(newArray);
                                break;
                            // The colon is consumed without changing state, leaving status 4
                            // waiting for the value.
                            case 6:
                                break;
                            default:
                                status = -1;
                                break;
                        }
                        break;
                }
                // Every state except 1 maps end of input to status -1, so an unclosed container
                // fails here with the lexer's position.
                if(status == -1) {
                    throw new JsonParseException(lexer.getPosition(), 1, token);
                }
            } while(token.type != -1);
        } catch (IOException ie) {
            throw ie;
        }
        throw new JsonParseException(lexer.getPosition(), 1, token);
    }

    /**
     * Uses mapping.newMap() when mapping is non-null and that call returns non-null, else a new
     * JsonObject; createArray does the same for lists.
     */
    private static Map<String, Object> createObject(Resettable mapping) {
        if(mapping == null) return new JsonObject();
        Map<String,Object> answer = mapping.newMap();
        if (answer == null) return new JsonObject();
        return answer;
    }

    private static List<Object> createArray(Resettable mapping) {
        if(mapping == null) return new JsonArray();
        List<Object> answer = mapping.newList();
        if (answer == null) return new JsonArray();
        return answer;
    }
}
