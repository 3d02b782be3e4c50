// Stand-in for nl.matshofman.saxrssreader.RssFeed of the SAX RSS reader library (not served by the
// registry): the items of a parsed feed, in document order.
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

/**
 * The library's RssFeed also holds the channel's own fields, such as its title and link; this one
 * keeps only the items.
 */
public class RssFeed {
    private final ArrayList<RssItem> rssItems = new ArrayList<>();

    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }

    void addRssItem(RssItem item) {
        rssItems.add(item);
    }
}
