package app.net.cache;

/**
 * Chooses whether request data is sent as key-value fields or as a JSON body.
 */
public enum RequestBodyType {
    /**
     * key-value 形式的数据
     */
    FORM,
    /**
     * body json数据
     */
    JSON
}
