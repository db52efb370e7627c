/*
 * Reads Integer values for Gson from numbers or numeric strings, dropping fractions toward zero,
 * with an empty string as 0 and null as null; arrays, objects and booleans are skipped and
 * rejected.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                try {
                    return reader.nextInt();
                }catch (NumberFormatException e){
                    // Fractional numbers are truncated
                    return (int)reader.nextDouble();
                }
            case NULL:
                reader.nextNull();
                return null;
           case STRING:
                String value = reader.nextString();
                if(value==null || "".equals(value)){
                    return 0;
                }
                try {
                    return Integer.parseInt(value);
                }catch (NumberFormatException e){
                    // The fraction is truncated, so "2.9" gives 2 and "16777217.0" gives 16777217.
                    return (int)new BigDecimal(value).doubleValue();
                }
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        writer.value(value);
    }
}
