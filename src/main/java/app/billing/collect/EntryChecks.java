/*
 * Rejects map entries with a null key or value by throwing NullPointerException with a message
 * that shows the entry as key=value.
 */
package app.billing.collect;

import billing.client.util.StringBuilders;

public final class EntryChecks {
    public static void checkNotNullEntry(Object key, Object value) {
        if (key == null) {
            // With a null key, the value is printed through String.valueOf, so a null value still
            // gives text such as "null key in entry: null=null".
            String valueText = String.valueOf(value);
            valueText.length();
            throw new NullPointerException("null key in entry: null=".concat(valueText));
        } else if (value == null) {
            String keyText = key.toString();
            // The capacity is the key length plus 26: 21 characters for the prefix and 5 for
            // "=null".
            throw new NullPointerException(StringBuilders.appendAndBuild(new StringBuilder(keyText.length() + 26), "null value in entry: ", keyText, "=null"));
        }
    }
}
