// Stand-in for nl.matshofman.saxrssreader.RssItem of the SAX RSS reader library (not served by the
// registry): one <item> of an RSS feed, with the read flag the app keeps on it.
package nl.matshofman.saxrssreader;

public class RssItem {
    private String title;
    private String link;
    private String description;
    private boolean read;

    public String getTitle() {
        return title;
    }

    /**
     * These setters are package-private here; the library's are public, because its parser finds
     * them by reflection.
     */
    void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    public void markAsRead() {
        read = true;
    }

    public boolean hasBeenRead() {
        return read;
    }
}
