package app.audio.storage;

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
