/*
 * Reads Double values for Gson from numbers or numeric strings, turning an empty string into 0.0
 * and a JSON null into null.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                String value = reader.nextString();
                if(value==null || "".equals(value)){
                    return 0.0D;
                }
                // parseDouble also accepts forms such as "1e3" and "NaN", and any other text
                // throws NumberFormatException.
                return Double.parseDouble(value);
            default:
                // Arrays, objects and booleans are skipped so the reader moves on, then rejected
                // with IllegalArgumentException.
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter writer, Double value) throws IOException {
        writer.value(value);
    }
}
