/*
 * Part of the stand-in for the app's servers (see StubServer): the career fairs services and the
 * "fairs" sub-config that names them. Fairs, their floor maps and their employers come from
 * data/fairs/fairs.json.
 *  - fairs.api: GET; {"fairs":[{id, title, eventDate (MM-dd-yyyy, "inDays" days after the day of
 *    the request), isVisible}], "last_updated"}.
 *  - employers.api: GET ?fairID=<fair id>; {"assets":[{title, imageUrl}], "employers":[{id, title,
 *    overview, website, booths:[{id, title, floorplan, x_coord, y_coord}], filterOptions}]} for
 *    that fair; 400 without an id, 404 for an unknown fair.
 * Floor map images are served for the fairs and names the data holds (solid PNGs).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class FairsArea implements Area {
    static final String FAIRS = "/fairs/fairs";
    static final String EMPLOYERS = "/fairs/employers";
    static final String MAPS = "/fairs/maps/";

    private JsonArray fairs;
    private long lastUpdated;

    @Override
    public void register(StubServer s) throws IOException {
        fairs = s.data("fairs/fairs.json").getAsJsonObject().getAsJsonArray("fairs");
        lastUpdated = System.currentTimeMillis() / 1000;

        JsonArray items = new JsonArray();
        items.add(StubServer.item("fairs.api", "API", StubServer.api(FAIRS, "GET", null)));
        JsonObject fairParam = new JsonObject();
        fairParam.addProperty("fairID", "{fairID}");
        items.add(StubServer.item("employers.api", "API", StubServer.api(EMPLOYERS, "GET", fairParam)));
        s.subConfig("fairs", items);

        s.route(FAIRS, this::fairList);
        s.route(EMPLOYERS, this::employers);
        s.route(MAPS, this::mapImage);
    }

    private StubServer.Reply fairList(StubServer.Request r) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM-dd-yyyy");
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : fairs) {
            JsonObject fair = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", fair.get("id"));
            o.add("title", fair.get("title"));
            o.addProperty("eventDate", today.plusDays(fair.get("inDays").getAsLong()).format(format));
            o.add("isVisible", fair.get("isVisible"));
            out.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("fairs", out);
        reply.addProperty("last_updated", String.valueOf(lastUpdated));
        return StubServer.Reply.json(reply);
    }

    private StubServer.Reply employers(StubServer.Request r) {
        String id = r.param("fairID");
        if (id == null || id.isEmpty()) {
            return StubServer.Reply.error(400, "fairID is required");
        }
        JsonObject fair = fair(id);
        if (fair == null) {
            return StubServer.Reply.error(404, "No fair " + id);
        }
        JsonArray assets = new JsonArray();
        for (JsonElement e : fair.getAsJsonArray("assets")) {
            JsonObject asset = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("title", asset.get("title"));
            o.addProperty("imageUrl", StubServer.SERVER + MAPS + id + "/" + asset.get("image").getAsString() + ".png");
            assets.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("assets", assets);
        reply.add("employers", fair.getAsJsonArray("employers").deepCopy());
        return StubServer.Reply.json(reply);
    }

    /** /fairs/maps/<fair id>/<image>.png, for images the fair lists. */
    private StubServer.Reply mapImage(StubServer.Request r) throws IOException {
        String[] parts = r.path.substring(MAPS.length()).split("/");
        JsonObject fair = parts.length == 2 ? fair(parts[0]) : null;
        if (fair != null) {
            for (JsonElement e : fair.getAsJsonArray("assets")) {
                if ((e.getAsJsonObject().get("image").getAsString() + ".png").equals(parts[1])) {
                    return StubServer.Reply.image(r.path);
                }
            }
        }
        return StubServer.Reply.error(404, "No floor map " + r.path);
    }

    private JsonObject fair(String id) {
        for (JsonElement e : fairs) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
