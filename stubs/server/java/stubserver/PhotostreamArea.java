/*
 * Part of the stand-in for the app's servers (see StubServer): the photo gallery and the
 * "photostream" sub-config that names it. The photos (title, description, date, views, rating,
 * author, tags) come from data/photostream/photos.json.
 *  - photostream.api and photostream_static.api: GET ?limit=<offset>,<count>&order=<order>
 *    [&submitted_by=<author id>][&tags=<tag id>]; the photos by that author and/or with that tag,
 *    in the order named (random, date_desc, date_asc, views_desc, views_asc, rate_desc, rate_asc;
 *    ties by id), from offset on, at most count of them, as [{id, title, description, url,
 *    image_medium, image_small, image_thumb, created_at, views, submitted_by{id, name},
 *    tags[{id, name}]}]. "random" is one shuffle drawn when the server starts, so its pages follow
 *    on from each other. 400 for a missing or malformed limit, an unknown order or a non-numeric id.
 *  - the images: GET /photostream/images/<id>_<size>.png, the server's generated solid PNGs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PhotostreamArea implements Area {
    static final String PHOTOS = "/photostream/photos";
    static final String PHOTOS_STATIC = "/photostream/photos_static";
    static final String IMAGES = "/photostream/images/";
    static final String PAGES = "http://gallery.example/photo/view/id/";

    private final List<JsonObject> photos = new ArrayList<>();
    private final Map<String, Comparator<JsonObject>> orders = new HashMap<>();

    @Override
    public void register(StubServer s) throws IOException {
        for (JsonElement e : s.data("photostream/photos.json").getAsJsonObject().getAsJsonArray("photos")) {
            photos.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(p -> p.get("id").getAsInt());
        List<JsonObject> shuffled = new ArrayList<>(photos);
        Collections.shuffle(shuffled, new Random());
        orders.put("random", Comparator.comparingInt(shuffled::indexOf));
        orders.put("date_asc", Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString()).thenComparing(byId));
        orders.put("date_desc", Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString()).reversed().thenComparing(byId));
        orders.put("views_asc", Comparator.comparingInt((JsonObject p) -> p.get("views").getAsInt()).thenComparing(byId));
        orders.put("views_desc", Comparator.comparingInt((JsonObject p) -> p.get("views").getAsInt()).reversed().thenComparing(byId));
        orders.put("rate_asc", Comparator.comparingDouble((JsonObject p) -> p.get("rating").getAsDouble()).thenComparing(byId));
        orders.put("rate_desc", Comparator.comparingDouble((JsonObject p) -> p.get("rating").getAsDouble()).reversed().thenComparing(byId));

        // plain defaults, not "{placeholders}": the app sends only some of them, and empty ones are left out
        JsonObject params = new JsonObject();
        params.addProperty("limit", "0,30");
        params.addProperty("order", "random");
        params.addProperty("submitted_by", "");
        params.addProperty("tags", "");
        JsonArray items = new JsonArray();
        items.add(StubServer.item("photostream.api", "API", StubServer.api(PHOTOS, "GET", params)));
        items.add(StubServer.item("photostream_static.api", "API", StubServer.api(PHOTOS_STATIC, "GET", params.deepCopy())));
        s.subConfig("photostream", items);
        s.route(PHOTOS, this::photos);
        s.route(PHOTOS_STATIC, this::photos);
    }

    private StubServer.Reply photos(StubServer.Request r) {
        String limit = r.param("limit");
        String[] range = limit == null ? new String[0] : limit.split(",");
        int offset;
        int count;
        try {
            offset = Integer.parseInt(range[0].trim());
            count = Integer.parseInt(range[1].trim());
        } catch (RuntimeException e) {
            return StubServer.Reply.error(400, "limit must be <offset>,<count>");
        }
        Comparator<JsonObject> order = orders.get(r.param("order") == null ? "random" : r.param("order"));
        if (order == null || offset < 0 || count < 0) {
            return StubServer.Reply.error(400, "unknown order or negative limit");
        }
        Integer author;
        Integer tag;
        try {
            author = r.param("submitted_by") == null ? null : Integer.valueOf(r.param("submitted_by"));
            tag = r.param("tags") == null ? null : Integer.valueOf(r.param("tags"));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "submitted_by and tags take a numeric id");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : photos) {
            if (author != null && p.getAsJsonObject("submitted_by").get("id").getAsInt() != author) {
                continue;
            }
            if (tag != null && !hasTag(p, tag)) {
                continue;
            }
            found.add(p);
        }
        found.sort(order);
        JsonArray out = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + count; i++) {
            out.add(shown(found.get(i)));
        }
        return StubServer.Reply.json(out);
    }

    private static boolean hasTag(JsonObject p, int tag) {
        for (JsonElement t : p.getAsJsonArray("tags")) {
            if (t.getAsJsonObject().get("id").getAsInt() == tag) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject shown(JsonObject p) {
        JsonObject o = p.deepCopy();
        int id = o.get("id").getAsInt();
        o.remove("rating");
        o.addProperty("url", PAGES + id);
        o.addProperty("image_medium", StubServer.SERVER + IMAGES + id + "_medium.png");
        o.addProperty("image_small", StubServer.SERVER + IMAGES + id + "_small.png");
        o.addProperty("image_thumb", StubServer.SERVER + IMAGES + id + "_thumb.png");
        return o;
    }
}
