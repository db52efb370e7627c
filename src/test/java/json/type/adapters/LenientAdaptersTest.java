/*
 * Checks the app's lenient Gson adapters against an Item of boxed fields. Numbers may arrive as
 * strings, booleans may arrive as the number 1, and non-strings read as strings. Empty strings
 * read as zero or false, and JSON null stays null. An array for any field throws
 * IllegalArgumentException, except for BigDecimal, which reads null and lets parsing go on.
 */
package json.type.adapters;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;

import org.junit.Test;

public class LenientAdaptersTest {
    static class Item {
        Integer count;
        Long big;
        Double price;
        Float ratio;
        Boolean vip;
        String name;
        BigDecimal amount;
    }

    /**
     * Only the boxed classes are registered, matching Item's fields; a primitive field such as int
     * would not pick these adapters up.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .registerTypeAdapter(BigDecimal.class, new BigDecimalTypeAdapter())
            .create();

    @Test
    public void parsesLenientNumbersBooleansAndStrings() {
        Item item = gson.fromJson("{\"count\":\"12\",\"big\":2.9,\"price\":\"3.5\",\"ratio\":\"1.5\","
                + "\"vip\":1,\"name\":150,\"amount\":\"1.10\"}", Item.class);
        assertEquals(Integer.valueOf(12), item.count);
        // The number 2.9 gives 2, so the Long adapter truncates rather than rounds, and the
        // Integer case below does the same.
        assertEquals(Long.valueOf(2), item.big);
        assertEquals(3.5, item.price, 0);
        assertEquals(1.5f, item.ratio, 0);
        assertTrue(item.vip);
        // The number 150 reads as the string "150", and further on the boolean false reads as
        // "false".
        assertEquals("150", item.name);
        assertEquals(new BigDecimal("1.10"), item.amount);

        item = gson.fromJson("{\"count\":2.9,\"big\":\"2.9\",\"vip\":true,\"name\":false}", Item.class);
        assertEquals(Integer.valueOf(2), item.count);
        assertEquals(Long.valueOf(2), item.big);
        assertTrue(item.vip);
        assertEquals("false", item.name);
    }

    @Test
    public void emptyStringsReadAsZeroAndNullStaysNull() {
        Item item = gson.fromJson("{\"count\":\"\",\"big\":\"\",\"price\":\"\",\"ratio\":\"\","
                + "\"vip\":\"\",\"name\":null,\"amount\":\"\"}", Item.class);
        assertEquals(Integer.valueOf(0), item.count);
        assertEquals(Long.valueOf(0), item.big);
        assertEquals(0.0, item.price, 0);
        assertEquals(0f, item.ratio, 0);
        assertFalse(item.vip);
        assertNull(item.name);
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // this holds whatever scale the adapter's zero has.
        assertEquals(0, BigDecimal.ZERO.compareTo(item.amount));
        // Only the number 1 means true: the string "1" reads as false.
        assertFalse(gson.fromJson("{\"vip\":\"1\"}", Item.class).vip);
    }

    @Test
    public void wrongTokensThrowExceptBigDecimalWhichReadsNull() {
        for (String field : new String[]{"count", "big", "price", "ratio", "vip", "name"}) {
            try {
                // Each field in turn gets an array, and fail(field) names any field whose adapter
                // accepted it instead of throwing.
                gson.fromJson("{\"" + field + "\":[1]}", Item.class);
                fail(field);
            } catch (IllegalArgumentException expected) {
            }
        }
        // The object given for amount must be consumed whole, since count after it still parses as
        // 3.
        Item item = gson.fromJson("{\"amount\":{\"a\":1},\"count\":3}", Item.class);
        assertNull(item.amount);
        assertEquals(Integer.valueOf(3), item.count);
    }
}
