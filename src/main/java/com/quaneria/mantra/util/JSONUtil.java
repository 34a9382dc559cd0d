/*
 * Helpers for org.json: walking nested objects along a path of key names, reading an array or
 * string at the end of such a path, writing a value at a path while creating missing levels, typed
 * iterables over a JSONArray, and loading a JSONObject from a raw Android resource. The get
 * variants throw JSONException when a level is absent, while the opt variants return null or a
 * default. Array and put helpers treat every name but the last as an object key and the last as
 * the key of the target. The iterables share AbstractIterator, which fixes the array length and
 * keeps a cursor index.
 */
package com.quaneria.mantra.util;

import android.content.Context;

import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.oio.OioUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    /**
     * Throws JSONException at the first name that is missing or not an object; with no names the
     * given json is returned.
     */
    public static JSONObject getJSONObject(JSONObject json, String... names) throws JSONException {
        JSONObject o = json;
        for (String name : names) {
            o = o.getJSONObject(name);
        }
        return o;
    }

    public static JSONObject optJSONObject(JSONObject json, String... names) {
        JSONObject o = json;
        for (String name : names) {
            // Once a level is missing, o stays null and later names are skipped, so the result is
            // null.
            if (o != null) o = o.optJSONObject(name);
        }
        return o;
    }

    public static JSONArray getJSONArray(JSONObject json, String... names) throws JSONException {
        JSONObject o = json;
        // names must hold at least one entry, since the last one is the array key.
        int i = names.length - 1;
        if (i > 0) {
            String[] jsonNames = new String[i];
            // All but the last name are copied, e.g. {"a", "b", "c"} walks a then b and reads
            // array c.
            System.arraycopy(names, 0, jsonNames, 0, i);
            o = getJSONObject(json, jsonNames);
        }
        if (o == null) throw new JSONException("could not match array");
        return o.getJSONArray(names[i]);
    }

    public static JSONArray optJSONArray(JSONObject json, String... names) {
        JSONObject o = json;
        int i = names.length - 1;
        if (i > 0) {
            String[] jsonNames = new String[i];
            System.arraycopy(names, 0, jsonNames, 0, i);
            o = optJSONObject(json, jsonNames);
        }
        // Null comes back for a missing level, a missing key or a value that is not an array.
        return o != null ? o.optJSONArray(names[i]) : null;
    }

    /**
     * @return the String value found or the default if not found
     */
    public static String optString(JSONObject json, String[] names, String def) {
        JSONObject o = json;
        // out is read only at the last name, so a missing level, a non-object intermediate value,
        // a missing final key or JSON null gives def, as do empty names and a null json.
        String out = null;
        for (int i = 0; i < names.length && o != null; i++) {
            if (i < names.length - 1) o = o.optJSONObject(names[i]);
            else out = optString(o, names[i], null);
        }
        return Check.ifNull(out, def);
    }

    /**
     * @return the String value found or the default if not found
     */
    public static String optString(JSONObject json, String name, String def) {
        // isNull is true for a missing key and for JSON null, both giving def; other values are
        // converted to text, e.g. the number 5 becomes "5".
        return json.isNull(name) ? def : json.optString(name);
    }

    /**
     * Missing levels are created as empty objects, and a level holding a non-object is replaced by
     * one. The object returned is the innermost one reached, not the root: put(root, {"a", "b"},
     * 1) returns root.a.
     */
    public static JSONObject put(JSONObject json, String[] names, Object value) {
        JSONObject o = json;
        try {
            int i = names.length - 1;
            if (i > 0) {
                String[] jsonNames = new String[i];
                System.arraycopy(names, 0, jsonNames, 0, i);
                for (String name : jsonNames) {
                    JSONObject no = o.optJSONObject(name);
                    if (no == null) {
                        no = new JSONObject();
                        o.put(name, no);
                    }
                    o = no;
                }
            }
            return o.put(names[i], value);
        } catch (JSONException ignore) {
        }
        return o;
    }

    public static Iterable<Double> toIterableDoubles(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<Double>(ja) {
            @Override
            public Double next() {
                // Each call reads the element at the cursor and then advances it; missing or
                // non-numeric entries give NaN.
                return ja.optDouble(next++);
            }
        });
    }

    public static Iterable<Integer> toIterableInts(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<Integer>(ja) {
            @Override
            public Integer next() {
                // Entries that cannot be read as a number give 0.
                return ja.optInt(next++);
            }
        });
    }

    public static Iterable<Long> toIterableLongs(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<Long>(ja) {
            @Override
            public Long next() {
                return ja.optLong(next++);
            }
        });
    }

    public static Iterable<String> toIterableStrings(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<String>(ja) {
            @Override
            public String next() {
                // Non-string entries are converted to their text.
                return ja.optString(next++);
            }
        });
    }

    public static Iterable<JSONArray> toIterableJSONArrays(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<JSONArray>(ja) {
            @Override
            public JSONArray next() {
                // Entries that are not arrays give null, so loop bodies must cope with null.
                return ja.optJSONArray(next++);
            }
        });
    }

    public static Iterable<JSONObject> toIterableJSONObjects(final JSONArray ja) {
        return Util.toIterable(new AbstractIterator<JSONObject>(ja) {
            @Override
            public JSONObject next() {
                // Entries that are not objects give null.
                return ja.optJSONObject(next++);
            }
        });
    }

    /**
     * loads a {@link JSONObject} from a raw resource, or null if anything fails
     */
    public static JSONObject load(Context context, int id) {
        try {
            InputStream inputStream = context.getResources().openRawResource(id);
            // The whole resource is read and parsed; a missing resource, a read error or malformed
            // JSON all end in the catch below and give null.
            return new JSONObject(OioUtils.IO.readAndClose(new BufferedReader(new InputStreamReader(inputStream))));
        } catch (Exception e) {
            return null;
        }
    }

    private static abstract class AbstractIterator<T> implements Iterator<T> {
        protected final int size;
        protected int next = 0;

        public AbstractIterator(JSONArray js) {
            // A null array yields size 0, so the iterable is empty rather than failing; the length
            // is fixed here, so elements appended later are not visited.
            size = js != null ? js.length() : 0;
        }

        public boolean hasNext() {
            return next < size;
        }

        /**
         * Removal is a no-op and leaves the array unchanged.
         */
        public void remove() {
        }
    }
}
