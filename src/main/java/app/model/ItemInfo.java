/*
 * Serializable pair of an int index and a title string.
 */
package app.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {
    public int index;
    public String title;
}
