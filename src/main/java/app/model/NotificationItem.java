/*
 * Data holder with public fields and no logic; srNo is the only number, and every other value,
 * flags included, is text.
 */
package app.model;

import java.io.Serializable;

/**
 * One inbox notification. The flags isRead, isFollow, isLike and isComment hold "0" or "1".
 */
public class NotificationItem implements Serializable {
    public long srNo;
    public String userUid, userProfileUrl, remark, timeDiff;
    public String isRead, isFollow, isLike, isComment;
    public String name, userName, userBio;
}
