package app.audio.storage;

@kotlin.Metadata(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0007\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\b\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u001a\u0010\u0006\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\b\u001a\u00020\u0007H&J\u001a\u0010\t\u001a\u00020\n2\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\b\u001a\u00020\nH&J\u001a\u0010\u000b\u001a\u00020\f2\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\b\u001a\u00020\fH&J\u001a\u0010\r\u001a\u00020\u000e2\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\b\u001a\u00020\u000eH&J\u0014\u0010\u000f\u001a\u0004\u0018\u00010\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\u001c\u0010\u000f\u001a\u0004\u0018\u00010\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\b\u001a\u00020\u0005H&J\u001a\u0010\u0010\u001a\u00020\u00002\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0011\u001a\u00020\u0007H&J\u001a\u0010\u0012\u001a\u00020\u00002\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0011\u001a\u00020\nH&J\u001a\u0010\u0013\u001a\u00020\u00002\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0011\u001a\u00020\fH&J\u001a\u0010\u0014\u001a\u00020\u00002\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0011\u001a\u00020\u000eH&J\u001c\u0010\u0015\u001a\u00020\u00002\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\b\u0010\u0011\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0016", d2 = {"Lcom/draveria/android/utils/inter/IOHandler;", "", "delete", "", "key", "", "getBoolean", "", "defaultValue", "getFloat", "", "getInt", "", "getLong", "", "getString", "saveBoolean", "value", "saveFloat", "saveInt", "saveLong", "saveString", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public abstract interface KeyValueStore {
    
    @org.jetbrains.annotations.NotNull()
    public abstract app.audio.storage.KeyValueStore saveString(@org.jetbrains.annotations.Nullable()
                                                               java.lang.String key, @org.jetbrains.annotations.Nullable()
                                                               java.lang.String value);
    
    @org.jetbrains.annotations.NotNull()
    public abstract app.audio.storage.KeyValueStore saveBoolean(@org.jetbrains.annotations.Nullable()
                                                                java.lang.String key, boolean value);
    
    @org.jetbrains.annotations.NotNull()
    public abstract app.audio.storage.KeyValueStore saveInt(@org.jetbrains.annotations.Nullable()
                                                            java.lang.String key, int value);
    
    @org.jetbrains.annotations.NotNull()
    public abstract app.audio.storage.KeyValueStore saveLong(@org.jetbrains.annotations.Nullable()
                                                             java.lang.String key, long value);
    
    @org.jetbrains.annotations.NotNull()
    public abstract app.audio.storage.KeyValueStore saveFloat(@org.jetbrains.annotations.Nullable()
                                                              java.lang.String key, float value);
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.String getString(@org.jetbrains.annotations.Nullable()
                                               java.lang.String key);
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.String getString(@org.jetbrains.annotations.Nullable()
                                               java.lang.String key, @org.jetbrains.annotations.NotNull()
                                               java.lang.String defaultValue);
    
    public abstract boolean getBoolean(@org.jetbrains.annotations.Nullable()
                                       java.lang.String key, boolean defaultValue);
    
    public abstract int getInt(@org.jetbrains.annotations.Nullable()
                               java.lang.String key, int defaultValue);
    
    public abstract long getLong(@org.jetbrains.annotations.Nullable()
                                 java.lang.String key, long defaultValue);
    
    public abstract float getFloat(@org.jetbrains.annotations.Nullable()
                                   java.lang.String key, float defaultValue);
    
    public abstract void delete(@org.jetbrains.annotations.Nullable()
                                java.lang.String key);
}
