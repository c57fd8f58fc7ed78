/*
 * Links a story id to one album, memorable or video memorable id; the StoryRelationship resolvers
 * store this row type in the storyrelationships table.
 */
package com.dorvevo.model;

public class StoryRelationship {
    /**
     * Database _id; it stays 0 until the row is read back, and the put resolver leaves _id out
     * while it is 0.
     */
    public long rowId;
    public String storyId;
    public long albumId = -1;
    public long memorableId = -1;
    public long videoMemorableId = -1;

    /**
     * Each factory sets the story id and a single target id; the other two ids keep -1 as the
     * marker for none.
     */
    public static StoryRelationship withAlbumId(String storyId, long albumId){
        StoryRelationship relationship = new StoryRelationship();
        relationship.albumId = albumId;
        relationship.storyId = storyId;
        return relationship;
    }

    public static StoryRelationship withMemorableId(String storyId, long memorableId){
        StoryRelationship relationship = new StoryRelationship();
        relationship.memorableId = memorableId;
        relationship.storyId = storyId;
        return relationship;
    }

    public static StoryRelationship withVideoMemorableId(String storyId, long videoMemorableId){
        StoryRelationship relationship = new StoryRelationship();
        relationship.videoMemorableId = videoMemorableId;
        relationship.storyId = storyId;
        return relationship;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoryRelationship that = (StoryRelationship) o;

        // rowId is not compared, so a relationship built in memory equals its stored copy when all
        // ids and storyId match.
        if (albumId != that.albumId) return false;
        if (memorableId != that.memorableId) return false;
        if (videoMemorableId != that.videoMemorableId) return false;
        return !(storyId != null ? !storyId.equals(that.storyId) : that.storyId != null);

    }

    @Override
    public int hashCode() {
        int result = storyId != null ? storyId.hashCode() : 0;
        // Folds each long into an int by xoring its high and low halves; for albumId 5 that is 5 ^
        // 0 = 5.
        result = 31 * result + (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + (int) (memorableId ^ (memorableId >>> 32));
        result = 31 * result + (int) (videoMemorableId ^ (videoMemorableId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "StoryRelationship{" +
                "storyId='" + storyId + '\'' +
                ", albumId=" + albumId +
                ", memorableId=" + memorableId +
                ", videoMemorableId=" + videoMemorableId +
                '}';
    }
}
