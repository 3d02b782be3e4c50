// Stand-in for nl.matshofman.saxrssreader.RssReader of the SAX RSS reader library (not served by
// the registry): reads an RSS 2.0 document with a SAX parser into an RssFeed.
package nl.matshofman.saxrssreader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class RssReader {
    /** Fetches the document at the URL (blocking) and parses it. */
    public static RssFeed read(URL url) throws SAXException, IOException {
        try (InputStream stream = url.openStream()) {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            RssHandler handler = new RssHandler();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(stream));
            return handler.feed;
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    /** Collects each <item>'s title, link and description text (CDATA included). */
    private static final class RssHandler extends DefaultHandler {
        final RssFeed feed = new RssFeed();
        private RssItem item;
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if ("item".equals(qName)) {
                item = new RssItem();
            }
            text.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        /**
         * Only the title, link and description of each item are kept, unlike the library's
         * handler, which also fills the feed's own fields and each item's pubDate and content.
         */
        @Override
        public void endElement(String uri, String localName, String qName) {
            if (item == null) {
                return;
            }
            String value = text.toString().trim();
            switch (qName) {
                case "item":
                    feed.addRssItem(item);
                    item = null;
                    break;
                case "title":
                    item.setTitle(value);
                    break;
                case "link":
                    item.setLink(value);
                    break;
                case "description":
                    item.setDescription(value);
                    break;
                default:
                    break;
            }
            text.setLength(0);
        }
    }
}
