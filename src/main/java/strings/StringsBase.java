/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package strings;

public class StringsBase {
}
