/*
 * Reads Float values for Gson from numbers or numeric strings, turning an empty string into 0 and
 * a JSON null into null.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                // The double is narrowed to the nearest float, so 16777217 becomes 16777216.0.
                return (float)reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                String value = reader.nextString();
                if(value==null || "".equals(value)){
                    return 0F;
                }
                // The string is parsed straight to float, and text that is not a number throws
                // NumberFormatException.
                return Float.parseFloat(value);
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter writer, Float value) throws IOException {
        writer.value(value);
    }
}
