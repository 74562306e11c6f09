/*
 * Abstract base whose constructor accepts a name and a path but keeps neither.
 */
package app.config;

public abstract class AbstractConfig {
    public AbstractConfig(String name, String path) {}
}
