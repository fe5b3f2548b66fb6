/*
 * Serializable named group holding a list of ClipDetail entries, empty to start.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClipGroup implements Serializable {
    public String groupName;
    public ArrayList<ClipDetail> clips = new ArrayList<ClipDetail>();
}
