package app.values;

/**
 * 保存会话信息
 * 包含令牌、级别和过期时间
 */
public class SessionRecord {
    /**
     * 会话令牌
     */
    public String token;

    /**
     * 会话显示文本
     */
    public String label;

    /**
     * 会话级别
     */
    public int level;

    /**
     * 会话到期时间
     * 毫秒时间戳
     */
    public long expiresAt;

    /**
     * 构造函数
     * @param token 会话令牌
     */
    public SessionRecord(String token) {
        this.token = token;
    }

    /**
     * 设置会话显示文本
     * @param label 显示文本
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置会话级别
     * @param level 会话级别
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置会话到期时间
     * @param expiresAt 到期时间（毫秒时间戳）
     */
    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    /**
     * 检查会话是否有效
     * @return 如果会话未过期返回 true，否则返回 false
     */
    public boolean isActive() {
        // The comparison is strict, so a session expiring exactly now is inactive; a new record
        // starts at 0 and stays inactive until setExpiresAt.
        return this.expiresAt > System.currentTimeMillis();
    }

    /**
     * 使会话过期
     * 将过期时间设为 0，使会话立即失效
     */
    public void expire() {
        // Zero is also the default, so an expired record looks the same as one never given an
        // expiry.
        this.expiresAt = 0L;
    }
}
