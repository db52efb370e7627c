package app.audio;

@kotlin.Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u000f\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/draveria/android/utils/MMKVKey;", "", "()V", "KEY_COURSE_DATA", "", "KEY_FIRST_OPEN", "KEY_HOST_TYPE", "KEY_LOCAL_RES_VERSION", "KEY_LOGIN_EMAIL", "KEY_LOGIN_HEAD", "KEY_LOGIN_NAME", "KEY_LOGIN_PHONE", "KEY_LOGIN_TOKEN", "KEY_LOGIN_USER_AGE", "KEY_LOGIN_USER_ID", "KEY_LOGIN_USER_MEMBER_FLAG", "KEY_PUSH_CID", "KEY_PUSH_STATE", "KEY_SELECT_SERIES", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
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
