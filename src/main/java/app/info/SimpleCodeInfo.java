/*
 * Adds nothing to CodeInfo, so offset and limit always read 0.
 */
package app.info;

public class SimpleCodeInfo extends CodeInfo {
}
