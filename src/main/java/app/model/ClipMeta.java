/*
 * Serializable record of five public strings and an int height.
 */
package app.model;

import java.io.Serializable;

public class ClipMeta implements Serializable {

    public String date, source, target, tag, author;
    public int height;

}
