/*
 * Reads BigDecimal values for Gson from JSON numbers or numeric strings, turning an empty string
 * into zero and a JSON null into null.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {
    @Override
    public BigDecimal read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
            case STRING:
                // For a number token, nextString returns the literal text, so the scale is kept:
                // 1.10 reads as 1.10, not 1.1.
                String value = reader.nextString();
                if(value==null || "".equals(value)){
                    return new BigDecimal(0);
                }
                // Text that is not a number, such as "abc", throws NumberFormatException here.
                return new BigDecimal(value);
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Unsupported tokens are skipped and read as null
                reader.skipValue();
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, BigDecimal value) throws IOException {
        writer.value(value);
    }
}
