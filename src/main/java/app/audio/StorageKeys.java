package app.audio;

public final class StorageKeys {
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_USER_ID = "user_id";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_USER_AGE = "user_age";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_USER_MEMBER_FLAG = "user_member_flag";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_COURSE_DATA = "course_data";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_FIRST_OPEN = "first_open";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_NAME = "user_name";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_TOKEN = "user_token";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_HEAD = "user_head";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_PUSH_STATE = "dqq_new_key_push_state";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_SELECT_SERIES = "select_series";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_EMAIL = "login_email";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOGIN_PHONE = "login_phone";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_PUSH_CID = "key_push_cid";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_HOST_TYPE = "host_type";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_LOCAL_RES_VERSION = "local_res_version";
    @org.jetbrains.annotations.NotNull()
    public static final app.audio.StorageKeys INSTANCE = new StorageKeys();
    
    private StorageKeys() {
        super();
    }
}
