package app.util4;

/** The uploaders' base: they are built by SafeInstantiator. */
public abstract class BaseUploader implements Instantiable {
}
