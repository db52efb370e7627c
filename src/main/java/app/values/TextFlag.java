package app.values;

import android.text.TextUtils;

/**
 * 字符串与布尔标志的存储
 */
public class TextFlag {
    /**
     * 字符串内容
     */
    public String text;
    /**
     * 布尔标志
     */
    public Boolean flag;

    /**
     * 比较字符串内容
     * @param other 要比较的字符串
     * @return 内容是否相同；other 为空时返回 false
     */
    public boolean matches(final String other) {
        // A null or empty other never matches, even when text is also null or empty.
        if (TextUtils.isEmpty(other)) return false;
        return TextUtils.equals(text, other);
    }

    // Setters
    public void setFlag(final boolean newFlag) {
        this.flag = newFlag;
    }

    // 标志是否已设置
    public boolean isFlagSet() {
        return flag != null;
    }

    public void setText(String newText) {
        this.text = newText;
    }

    // 未设置时返回 false
    public boolean getFlag() {
        // An unset flag reads as false; isFlagSet() tells unset apart from explicitly false.
        return flag != null ? flag : false;
    }
}
