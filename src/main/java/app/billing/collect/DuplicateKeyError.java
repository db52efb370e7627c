/*
 * Holds a key that appeared twice together with both of its values, and turns them into an
 * IllegalArgumentException whose message names the key once per value, such as "Multiple entries
 * with same key: a=1 and a=2".
 */
package app.billing.collect;

public final class DuplicateKeyError {
    private final Object key;
    private final Object value;
    private final Object otherValue;

    public DuplicateKeyError(Object key, Object value, Object otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public final IllegalArgumentException toException() {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        String otherValueText = String.valueOf(this.otherValue);
        // The 39 is the fixed text: 32 characters of prefix, two "=" and five for " and ". For key
        // "a" with values 1 and 2 that gives 1 + 39 + 1 + 1 + 1 = 43, exactly the message length.
        StringBuilder sb = new StringBuilder(keyText.length() + 39 + valueText.length() + keyText.length() + otherValueText.length());
        sb.append("Multiple entries with same key: ");
        sb.append(keyText);
        sb.append("=");
        sb.append(valueText);
        sb.append(" and ");
        sb.append(keyText);
        sb.append("=");
        sb.append(otherValueText);
        return new IllegalArgumentException(sb.toString());
    }
}
