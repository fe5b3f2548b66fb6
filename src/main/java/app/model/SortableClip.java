package app.model;

import java.io.Serializable;

public class SortableClip implements Serializable, Comparable {

    public String name = "", label = "", description = "", note = "", category = "", comment = "", key = "", value = "", status = "";
    public int sortKey, flag, layer;

    public String tag = "", source = "", target = "";

    // Video fields as the feed, liked, search and notification parsers fill them; sortKey is the
    // video id and userId the poster's id.
    public String videoPath = "", thumbPath = "", videoDescription = "", profileUrl = "", userId = "", userName = "";
    public String soundTitle = "", isLandscape = "", videoLikes = "", videoComments = "", profileName = "", userBio = "";


    @Override
    public int compareTo(Object o) {
        SortableClip clip = (SortableClip)o;
        return Integer.compare(sortKey, clip.sortKey);
    }

    /**
     * Equality and hashCode use only sortKey, so clips sharing a sortKey count as equal in sets
     * and maps.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SortableClip){
            SortableClip clip = (SortableClip)o;

            return (sortKey == clip.sortKey);

        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        return sortKey;
    }
}
