/*
 * Part of the stand-in for the app's servers (see StubServer): the news module's feeds.
 *  - the "news" sub-config (data/news/config.json): sources.raw, a Raw list of two objects whose
 *    "items" name the channels' feed_source URLs, read by fixed index (the five Iowa State Daily
 *    sections, then the seven other sources).
 *  - /news/feeds/<name>.xml: the RSS 2.0 feeds of data/news/feeds/.
 *  - /search/ (the Iowa State Daily site search, the app's default "isudaily" address + "search/"):
 *    f=rss, q=<words>, l=<limit, default 25>, sd=desc|asc; an RSS feed of the Daily sections' items
 *    holding every word of q in their title or description, newest first unless sd=asc.
 *  - /Rss.aspx (the City of Ames feed, the app's default "City of Ames" address): type 5 (news), the
 *    one type served, and the answer when no type is sent.
 *  - /news/articles/<feed>/<slug>.html: the page of an item, found by its link.
 */
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

final class NewsArea implements Area {
    static final String FEEDS = "/news/feeds/";
    static final String ARTICLES = "/news/articles/";
    static final String SEARCH = "/search/";
    static final String CITY_OF_AMES = "/Rss.aspx";
    /** The Iowa State Daily's sections, which its site search looks through. */
    static final List<String> DAILY = Arrays.asList("top-news", "sports", "opinion", "ames247", "style");
    private static final String RSS = "text/xml; charset=utf-8";

    /** One feed item as the data files hold it. */
    private static final class Item {
        String title;
        String link;
        String description;
        String pubDate;

        ZonedDateTime date() {
            return ZonedDateTime.parse(pubDate, DateTimeFormatter.RFC_1123_DATE_TIME);
        }
    }

    private final Map<String, String> feeds = new LinkedHashMap<>();
    private final Map<String, List<Item>> items = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) throws IOException {
        s.subConfig("news", s.data("news/config.json").getAsJsonArray());

        Path dir = Paths.get("stubs", "server", "data", "news", "feeds").toAbsolutePath();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = file.getFileName().toString();
                if (name.endsWith(".xml")) {
                    String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                    feeds.put(name.substring(0, name.length() - 4), text);
                    items.put(name.substring(0, name.length() - 4), parse(text));
                }
            }
        }

        s.route(FEEDS, r -> {
            String name = r.path.substring(FEEDS.length());
            String feed = name.endsWith(".xml") ? feeds.get(name.substring(0, name.length() - 4)) : null;
            return feed == null ? StubServer.Reply.error(404, "No such feed: " + r.path) : StubServer.Reply.text(200, RSS, feed);
        });
        s.route(SEARCH, this::search);
        s.route(CITY_OF_AMES, r -> {
            String type = r.param("type");
            return type == null || type.equals("5") ? StubServer.Reply.text(200, RSS, feeds.get("city-of-ames"))
                    : StubServer.Reply.error(404, "No feed of type " + type);
        });
        s.route(ARTICLES, this::article);
    }

    private StubServer.Reply search(StubServer.Request r) {
        if (!"rss".equals(r.param("f"))) {
            return StubServer.Reply.error(400, "only f=rss is served");
        }
        int limit;
        try {
            String l = r.param("l");
            limit = l == null || l.isEmpty() ? 25 : Integer.parseInt(l);
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "l must be a number");
        }
        String q = r.param("q");
        String[] words = q == null ? new String[0] : q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Item> found = new ArrayList<>();
        for (String section : DAILY) {
            for (Item item : items.get(section)) {
                String text = (item.title + " " + item.description.replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(item);
                }
            }
        }
        Comparator<Item> byDate = Comparator.comparing(Item::date);
        found.sort("asc".equals(r.param("sd")) ? byDate : byDate.reversed());
        return StubServer.Reply.text(200, RSS, rss("Search: " + (q == null ? "" : q), found.subList(0, Math.min(limit, found.size()))));
    }

    /**
     * The page is built from the feed item alone (escaped title, date, then the description's HTML
     * as stored), not from a site article. A path whose full URL matches no loaded item's link
     * gets 404.
     */
    private StubServer.Reply article(StubServer.Request r) {
        for (List<Item> feed : items.values()) {
            for (Item item : feed) {
                if (item.link.equals(StubServer.SERVER + r.path)) {
                    return StubServer.Reply.html("<html><head><title>" + escape(item.title) + "</title></head><body><h1>"
                            + escape(item.title) + "</h1><p><i>" + escape(item.pubDate) + "</i></p>" + item.description
                            + "</body></html>");
                }
            }
        }
        return StubServer.Reply.error(404, "No such article: " + r.path);
    }

    private static List<Item> parse(String xml) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            NodeList nodes = doc.getElementsByTagName("item");
            List<Item> list = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                Item item = new Item();
                item.title = text(e, "title");
                item.link = text(e, "link");
                item.description = text(e, "description");
                item.pubDate = text(e, "pubDate");
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            throw new IOException("bad news feed data", e);
        }
    }

    private static String text(Element e, String tag) {
        NodeList n = e.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    private static String rss(String title, List<Item> list) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n  <channel>\n");
        b.append("    <title>").append(escape(title)).append("</title>\n");
        for (Item item : list) {
            b.append("    <item>\n      <title>").append(escape(item.title)).append("</title>\n")
                    .append("      <link>").append(escape(item.link)).append("</link>\n")
                    .append("      <description><![CDATA[").append(item.description).append("]]></description>\n")
                    .append("      <pubDate>").append(item.pubDate).append("</pubDate>\n    </item>\n");
        }
        return b.append("  </channel>\n</rss>\n").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
