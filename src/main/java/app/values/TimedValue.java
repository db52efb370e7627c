/*
 * Holds a string value and an integer code, with a millisecond expiry that the constructor sets to
 * creation time plus one day.
 */
package app.values;

/**
 * 带过期时间和代码的值
 */
public class TimedValue {
    // 值内容
    public String value;
    // 过期时间（毫秒时间戳）
    public long expiresAt;
    // 代码
    public int code;

    /**
     * 构造函数
     * @param value 值内容
     * @param code 代码
     */
    public TimedValue(String value, int code) {
        this.value = value;
        // 设置24小时过期
        this.expiresAt = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
        this.code = code;
    }

    @Override
    public String toString() {
        // The "expired" entry prints the raw expiry timestamp in milliseconds, not whether that
        // time has passed.
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
