package app.net.cache;

/**
 * Selects how a request combines network data with cached data.
 */
public enum CachePolicy {
    /**
     * DEFAULT 请求配置
     */
    DEFAULT,

    /**
     * 强制请求，忽略缓存
     */
    NO_CACHE,

    /**
     * 请求，使用缓存作为请求数据
     */
    USE_CACHE_ONLY,

    /**
     * 先使用缓存，然后请求数据
     */
    USE_CACHE_FIRST,

    /**
     * 先请求数据，失败后使用缓存
     */
    USE_CACHE_AFTER_FAILURE
}
