// Stand-in for the Firebase crash reporter's report JSON reader (served by no registry here), whose object
// parsers the copied MultiAdapter implements: an entry is an object's "key"/"value" pair, an object is read
// into a map of its members (nested objects as maps, arrays as lists).
package app.di;

import android.util.JsonReader;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonTransform {
    private JsonTransform() {
    }

    public interface ObjectParser {
        Object read(JsonReader jsonReader) throws IOException;
    }

    public static Object parseEntry(JsonReader reader) throws IOException {
        Map<String, Object> members = readObject(reader);
        return new AbstractMap.SimpleImmutableEntry<>(members.get("key"), members.get("value"));
    }

    public static Object parseObject(JsonReader reader) throws IOException {
        return readObject(reader);
    }

    private static Map<String, Object> readObject(JsonReader reader) throws IOException {
        Map<String, Object> members = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            members.put(reader.nextName(), readValue(reader));
        }
        reader.endObject();
        return members;
    }

    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                return readObject(reader);
            case BEGIN_ARRAY:
                List<Object> items = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    items.add(readValue(reader));
                }
                reader.endArray();
                return items;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
