package app.settings;

/**
 * 应用程序的配置常量
 * 包含版本信息、调试设置等全局常量
 */
public final class BuildConstants {

    /**
     * 配置类型标识
     */
    public static final String buildType = "release";

    /**
     * 应用版本号
     */
    public static final String versionName = "1.0";

    /**
     * 调试标志
     */
    public static final boolean debugEnabled = false;

    /**
     * 包名
     */
    public static final String deviceIdPackage = "com.miui.deviceid";

    /**
     * 版本代码
     */
    public static final int schemaVersion = 1;

    /**
     * 空字符串常量
     */
    public static final String emptyText = "";
}
