/*
 * Holds fixed constants: a service package name, debug off, release build type, a jar name,
 * version 1 and an empty value.
 */
package identifier.api;

/**
 * Identifier package configurations are defined here.
 */
public final class IdentifierConfig {
    public static final String SERVICE_PACKAGE = "com.vivo.identifier";
    public static final boolean IS_DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String SDK_JAR_NAME = "1.0.0.1.jar";
    public static final int VERSION = 1;
    public static final String EMPTY_VALUE = "";
}
