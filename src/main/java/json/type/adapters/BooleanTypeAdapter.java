/*
 * Reads Boolean values for Gson from numbers, booleans and strings, and rejects other tokens such
 * as arrays and objects after skipping them.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                // Any non-zero number counts as true
                return reader.nextInt() != 0;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                // Only "true", in any letter case, yields true, so "1", "yes" and an empty string
                // all yield false.
                return Boolean.parseBoolean(reader.nextString());
            default:
                // Skipping first moves the reader past the unsupported value before the exception
                // is thrown.
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);
    }
}
