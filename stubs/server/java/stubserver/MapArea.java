/*
 * Part of the stand-in for the app's servers (see StubServer): the campus map's "map" sub-config.
 *  - markers / markers.raw: the campus locations of data/map/markers.json, one Raw value each,
 *    {id, title, desc, lat, lng, cat, categoryName, alphaCode, infoUrl, photoUrl | photoUrls, attributes}.
 *  - categories / categories.raw: the marker categories of data/map/categories.json, {id, title, hidden}.
 *  - img_base.url: the prefix of the locations' photo paths (this server; the photos themselves are
 *    answered by StubServer's image reply).
 *  - directions.api: GET with originLat, originLon, destinationLat, destinationLon; answers routes in
 *    the Google Directions shape, computed from the two points: two walking routes along the street
 *    grid (east-west first, or north-south first), each one leg of two steps with an encoded polyline,
 *    distances and walking times; the end address is the nearest location's title. Missing or bad
 *    coordinates answer {"status":"INVALID_REQUEST","routes":[]} with HTTP 400.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Locale;

final class MapArea implements Area {
    static final String DIRECTIONS = "/map/directions";
    /** Walking speed used for the durations, metres per second. */
    private static final double WALK_SPEED = 1.4;

    private JsonArray markers;

    @Override
    public void register(StubServer s) throws IOException {
        markers = s.data("map/markers.json").getAsJsonArray();
        JsonArray categories = s.data("map/categories.json").getAsJsonArray();

        JsonArray items = new JsonArray();
        items.add(s.configFile("markers", "map_markers",
                single(StubServer.item("markers.raw", "Raw", markers))));
        items.add(s.configFile("categories", "map_categories",
                single(StubServer.item("categories.raw", "Raw", categories))));
        items.add(StubServer.item("img_base.url", "String", new JsonPrimitive(StubServer.SERVER)));
        JsonObject points = new JsonObject();
        for (String name : new String[] {"originLat", "originLon", "destinationLat", "destinationLon"}) {
            points.addProperty(name, "{" + name + "}");
        }
        items.add(StubServer.item("directions.api", "API", StubServer.api(DIRECTIONS, "GET", points)));
        s.subConfig("map", items);

        s.route(DIRECTIONS, this::directions);
    }

    private StubServer.Reply directions(StubServer.Request r) {
        double[] from;
        double[] to;
        try {
            from = new double[] {Double.parseDouble(r.param("originLat")), Double.parseDouble(r.param("originLon"))};
            to = new double[] {Double.parseDouble(r.param("destinationLat")), Double.parseDouble(r.param("destinationLon"))};
        } catch (NullPointerException | NumberFormatException e) {
            JsonObject bad = new JsonObject();
            bad.addProperty("status", "INVALID_REQUEST");
            bad.add("routes", new JsonArray());
            // Google's Directions web service reports INVALID_REQUEST in the JSON body with HTTP
            // 200. This stub also sends HTTP 400, so a client that checks only the status code
            // sees a failure here that Google would not give it.
            return StubServer.Reply.json(400, bad);
        }
        String start = String.format(Locale.ROOT, "%.5f,%.5f", from[0], from[1]);
        // Google's end_address is a geocoded street address. Here it is the title of the nearest
        // marker, or the rounded coordinates when no markers were loaded.
        String end = nearestTitle(to);
        JsonArray routes = new JsonArray();
        // east-west first, then north-south; and the other way round
        routes.add(route(from, new double[] {from[0], to[1]}, to, start, end));
        routes.add(route(from, new double[] {to[0], from[1]}, to, start, end));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("routes", routes);
        return StubServer.Reply.json(answer);
    }

    private static JsonObject route(double[] a, double[] corner, double[] b, String start, String end) {
        JsonArray steps = new JsonArray();
        steps.add(step(a, corner, "Head " + heading(a, corner), null));
        String turn = turn(a, corner, b);
        steps.add(step(corner, b, "Turn <b>" + turn.substring(5) + "</b> and walk to your destination", turn));
        double metres = distance(a, corner) + distance(corner, b);

        JsonObject leg = new JsonObject();
        leg.add("distance", text(metres));
        leg.add("duration", duration(metres));
        leg.addProperty("start_address", start);
        leg.addProperty("end_address", end);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(Math.max(a[0], b[0]), Math.max(a[1], b[1])));
        bounds.add("southwest", latLng(Math.min(a[0], b[0]), Math.min(a[1], b[1])));
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(a, corner, b));

        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("overview_polyline", overview);
        route.add("legs", legs);
        route.addProperty("summary", "Walking");
        return route;
    }

    private static JsonObject step(double[] from, double[] to, String html, String maneuver) {
        JsonObject step = new JsonObject();
        double metres = distance(from, to);
        step.add("distance", text(metres));
        step.add("duration", duration(metres));
        step.add("start_location", latLng(from[0], from[1]));
        step.add("end_location", latLng(to[0], to[1]));
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(from, to));
        step.add("polyline", polyline);
        step.addProperty("html_instructions", html);
        if (maneuver != null) {
            step.addProperty("maneuver", maneuver);
        }
        return step;
    }

    /** The title of the location nearest to p, or p itself when there are none. */
    private String nearestTitle(double[] p) {
        String best = String.format(Locale.ROOT, "%.5f,%.5f", p[0], p[1]);
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : markers) {
            JsonObject m = e.getAsJsonObject();
            double d = distance(p, new double[] {m.get("lat").getAsDouble(), m.get("lng").getAsDouble()});
            if (d < bestDistance) {
                bestDistance = d;
                best = m.get("title").getAsString();
            }
        }
        return best;
    }

    private static String heading(double[] from, double[] to) {
        if (Math.abs(to[1] - from[1]) >= Math.abs(to[0] - from[0])) {
            return to[1] >= from[1] ? "east" : "west";
        }
        return to[0] >= from[0] ? "north" : "south";
    }

    /** turn-left or turn-right from the direction a→corner to corner→b (sign of the cross product). */
    private static String turn(double[] a, double[] corner, double[] b) {
        double cross = (corner[1] - a[1]) * (b[0] - corner[0]) - (corner[0] - a[0]) * (b[1] - corner[1]);
        return cross > 0 ? "turn-left" : "turn-right";
    }

    /** Great-circle distance in metres. */
    static double distance(double[] p, double[] q) {
        double r = 6371000;
        double dLat = Math.toRadians(q[0] - p[0]);
        double dLng = Math.toRadians(q[1] - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static JsonObject text(double metres) {
        JsonObject o = new JsonObject();
        // Text is always in imperial units, whereas Google picks units from the request or the
        // region. For example, 100 m gives "328 ft" and 800 m gives "0.5 mi".
        o.addProperty("text", metres < 160 ? Math.round(metres * 3.28084) + " ft"
                : String.format(Locale.ROOT, "%.1f mi", metres / 1609.34));
        o.addProperty("value", Math.round(metres));
        return o;
    }

    private static JsonObject duration(double metres) {
        // Time comes from a fixed 1.4 m/s, never below one minute, rather than Google's estimates.
        // For example, 500 m gives a value of 357 s and the text "6 mins".
        long minutes = Math.max(1, Math.round(metres / WALK_SPEED / 60));
        JsonObject o = new JsonObject();
        o.addProperty("text", minutes + (minutes == 1 ? " min" : " mins"));
        o.addProperty("value", Math.round(metres / WALK_SPEED));
        return o;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    /** The encoded polyline format (5 decimal places, zig-zag, 5-bit chunks + 63). */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
