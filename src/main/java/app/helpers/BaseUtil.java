package app.helpers;

/** Base of the static helper classes. */
public abstract class BaseUtil {
}
