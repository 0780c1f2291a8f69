package model;

/**
 * One message: read from the assets (title and the asset's file name) or stored with a rating
 * (title and the text kept at rating time). group is 0-29, index the position in its group.
 */
public class MessageItem {
    private final String title;
    private String fileName;
    private String text;
    /**
     * -1 means unrated until a rating is set or read back from storage.
     */
    private int rating = -1;
    private final int group;
    private final int index;

    /**
     * Asset item: text stays null here and the rating starts at -1.
     */
    public MessageItem(String title, String fileName, int group, int index) {
        this.title = title;
        this.fileName = fileName;
        this.group = group;
        this.index = index;
    }

    /**
     * Stored item: fileName is null, and the text is the one saved with the rating.
     */
    public MessageItem(String title, String text, int rating, int group, int index) {
        this.title = title;
        this.text = text;
        this.rating = rating;
        this.group = group;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getText() {
        return text;
    }

    /** The star index, 0 for one star; -1 while unrated. */
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getGroup() {
        return group;
    }

    public int getIndex() {
        return index;
    }
}
