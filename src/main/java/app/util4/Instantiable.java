package app.util4;

/** A class that SafeInstantiator may build through its no-argument constructor. */
public interface Instantiable {
}
