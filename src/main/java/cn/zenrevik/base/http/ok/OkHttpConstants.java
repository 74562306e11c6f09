/*
 * A final class that declares no fields, methods or constructors of its own.
 */
package cn.zenrevik.base.http.ok;

public final class OkHttpConstants {
}
