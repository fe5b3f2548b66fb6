/*
 * Pairs a name with a duration that starts at zero.
 */
package app.model;

public class TimeInfo {
    public String name;
    public long duration = 0;
}
