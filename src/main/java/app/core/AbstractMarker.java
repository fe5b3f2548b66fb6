/*
 * Declares an empty abstract class that holds no state or behavior.
 */
package app.core;

public abstract class AbstractMarker {
}
