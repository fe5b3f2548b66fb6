/*
 * Serializable record of one clip's id, caption, thumbnail, path and order.
 */
package app.model;

import java.io.Serializable;

public class ClipDetail implements Serializable {
    public String id;
    public String caption;
    public String thumbnail;
    public String path;
    public Integer order;
}
