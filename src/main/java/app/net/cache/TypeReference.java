/*
 * Empty abstract generic base that declares only the type parameter T.
 */
package app.net.cache;

public abstract class TypeReference<T> {
}
