/*
 * Adds a user id to PlaylistRequest's keyword, so one user's song lists can be asked for.
 */
package cgi;

/**
 * A user's song lists.
 */
public class UserSongListRequest extends PlaylistRequest {
    private long userId;

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
