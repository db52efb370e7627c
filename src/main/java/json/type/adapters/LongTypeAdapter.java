/*
 * Reads Long values for Gson from numbers or numeric strings, dropping any fraction, with an empty
 * string as 0 and null as null; arrays, objects and booleans are skipped and rejected.
 */
package json.type.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class LongTypeAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                try {
                    return reader.nextLong();
                }catch (NumberFormatException e){
                    // Fractional or otherwise non-integral numbers are truncated
                    return new BigDecimal(reader.nextString()).longValue();
                }
            case NULL:
                reader.nextNull();
                return null;
            case STRING:
                String value = reader.nextString();
                if(value==null || "".equals(value)){
                    return 0L;
                }
                try {
                    return Long.parseLong(value);
                }catch (NumberFormatException e){
                    // longValue drops the fraction and, beyond the long range, keeps only the low
                    // 64 bits, so "9223372036854775808" gives -9223372036854775808.
                    return new BigDecimal(value).longValue();
                }
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException {
        writer.value(value);
    }
}
