/*
 * Part of the stand-in for the app's servers (see StubServer): the bus system (the "cyride"
 * sub-config). Everything is computed from data/cyride/routes.json (stops, routes, their patterns
 * as ordered stop lists, headways and daily service hours) and the clock:
 *  - routesCombined.api: every route with its patterns (path as an encoded polyline through the
 *    pattern's stops) and stops.
 *  - vehicles.api (routeId): the route's buses. Each pattern runs buses round its path at the set
 *    speed, one every headway, so a bus's place follows from the time.
 *  - arrivals.api (stopId): for each bus whose pattern serves the stop, the seconds until it gets
 *    there, on this trip or the next (within the next hour).
 *  - vehicleArrivals.api (vehicleId): the stops ahead of that bus and when it reaches them.
 *  - schedule.api: per route and direction, seven days (Sunday first) of stop times from the
 *    service hours and headway ("H:mm", hours past 24 after midnight).
 * A missing or unknown id answers HTTP 400 / 404 with {"status":"error","reason":...}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CyRideArea implements Area {
    static final String BASE = "/cyride/";
    /** Arrivals further away than this are not predicted. */
    private static final int HORIZON_SECONDS = 3600;

    private final Map<Integer, JsonObject> stops = new HashMap<>();
    private final List<JsonObject> routes = new ArrayList<>();
    private double metresPerSecond;

    @Override
    public void register(StubServer s) throws IOException {
        JsonObject data = s.data("cyride/routes.json").getAsJsonObject();
        metresPerSecond = data.get("speedKmh").getAsDouble() / 3.6;
        for (JsonElement e : data.getAsJsonArray("stops")) {
            stops.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("routes")) {
            routes.add(e.getAsJsonObject());
        }
        JsonArray items = new JsonArray();
        items.add(api(s, "routesCombined.api", "routes", null, r -> StubServer.Reply.json(routesCombined())));
        items.add(api(s, "vehicles.api", "vehicles", "routeId", this::vehicles));
        items.add(api(s, "arrivals.api", "arrivals", "stopId", this::arrivals));
        items.add(api(s, "vehicleArrivals.api", "vehicleArrivals", "vehicleId", this::vehicleArrivals));
        items.add(api(s, "schedule.api", "schedule", null, r -> StubServer.Reply.json(schedule())));
        s.subConfig("cyride", items);
    }

    /** An API item; its one query parameter, if any, is filled in by the app ("{name}"). */
    private static JsonObject api(StubServer s, String name, String path, String param, StubServer.Handler handler) {
        s.route(BASE + path, handler);
        JsonObject params = null;
        if (param != null) {
            params = new JsonObject();
            params.addProperty(param, "{" + param + "}");
        }
        return StubServer.item(name, "API", StubServer.api(BASE + path, "GET", params));
    }

    // ----- the routes -----

    private JsonArray routesCombined() {
        JsonArray out = new JsonArray();
        for (JsonObject route : routes) {
            JsonObject o = routeInfo(route);
            o.addProperty("textColor", route.get("textColor").getAsString());
            JsonArray patterns = new JsonArray();
            JsonArray routeStops = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonElement p : route.getAsJsonArray("patterns")) {
                JsonObject pattern = patternInfo(route, p.getAsJsonObject());
                pattern.addProperty("line", MapArea.encode(points(p.getAsJsonObject()).toArray(new double[0][])));
                patterns.add(pattern);
                for (JsonElement id : p.getAsJsonObject().getAsJsonArray("stops")) {
                    if (!seen.contains(id.getAsInt())) {
                        seen.add(id.getAsInt());
                        routeStops.add(stops.get(id.getAsInt()).deepCopy());
                    }
                }
            }
            o.add("patterns", patterns);
            o.add("stops", routeStops);
            out.add(o);
        }
        return out;
    }

    private static JsonObject routeInfo(JsonObject route) {
        JsonObject o = new JsonObject();
        o.addProperty("id", route.get("id").getAsInt());
        o.addProperty("name", route.get("name").getAsString());
        o.addProperty("shortName", route.get("shortName").getAsString());
        o.addProperty("color", route.get("color").getAsString());
        return o;
    }

    private static JsonObject patternInfo(JsonObject route, JsonObject pattern) {
        JsonObject o = new JsonObject();
        o.addProperty("id", pattern.get("id").getAsInt());
        o.addProperty("name", pattern.get("name").getAsString());
        o.addProperty("direction", pattern.get("direction").getAsString());
        o.addProperty("color", route.get("color").getAsString());
        return o;
    }

    private List<double[]> points(JsonObject pattern) {
        List<double[]> pts = new ArrayList<>();
        for (JsonElement id : pattern.getAsJsonArray("stops")) {
            JsonObject stop = stops.get(id.getAsInt());
            pts.add(new double[] {stop.get("lat").getAsDouble(), stop.get("lon").getAsDouble()});
        }
        return pts;
    }

    /** Distance along the pattern's path from its first stop to each of its stops, metres. */
    private double[] offsets(JsonObject pattern) {
        List<double[]> pts = points(pattern);
        double[] d = new double[pts.size()];
        for (int i = 1; i < pts.size(); i++) {
            d[i] = d[i - 1] + MapArea.distance(pts.get(i - 1), pts.get(i));
        }
        return d;
    }

    // ----- the buses -----

    /** One bus of a pattern, k-th in line: where it is on the path now. */
    private final class Bus {
        final JsonObject route;
        final JsonObject pattern;
        final int id;
        final double along;
        final double length;

        Bus(JsonObject route, JsonObject pattern, int k, long now) {
            this.route = route;
            this.pattern = pattern;
            double[] off = offsets(pattern);
            length = off[off.length - 1];
            double spacing = route.get("headwayMinutes").getAsInt() * 60 * metresPerSecond;
            id = pattern.get("id").getAsInt() * 100 + k;
            // A bus's position is not tracked between requests. It is derived from the wall clock
            // alone on every call, and at the pattern's end the modulo wraps it straight back to
            // the first stop, with no layover.
            along = ((now * metresPerSecond) + k * spacing) % length;
        }

        JsonObject vehicle() {
            List<double[]> pts = points(pattern);
            double[] off = offsets(pattern);
            int i = 1;
            while (i < off.length - 1 && off[i] < along) i++;
            double f = (along - off[i - 1]) / Math.max(1e-9, off[i] - off[i - 1]);
            double[] a = pts.get(i - 1);
            double[] b = pts.get(i);
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            v.addProperty("name", String.valueOf(id));
            v.addProperty("lat", a[0] + (b[0] - a[0]) * f);
            v.addProperty("lon", a[1] + (b[1] - a[1]) * f);
            v.addProperty("headingDegrees", (Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0])) + 360) % 360);
            // fuller towards the middle of the trip
            v.addProperty("passengerLoad", Math.round(Math.sin(Math.PI * along / length) * 80) / 100.0);
            return v;
        }

        /** Seconds until this bus reaches the point at the given distance along its path. */
        int secondsTo(double stopAlong) {
            double ahead = stopAlong - along;
            return ahead < 0 ? -1 : (int) Math.round(ahead / metresPerSecond);
        }
    }

    private List<Bus> buses(JsonObject route, JsonObject pattern, long now) {
        List<Bus> list = new ArrayList<>();
        double spacing = route.get("headwayMinutes").getAsInt() * 60 * metresPerSecond;
        double[] off = offsets(pattern);
        int count = (int) Math.max(1, Math.ceil(off[off.length - 1] / spacing));
        for (int k = 0; k < count; k++) list.add(new Bus(route, pattern, k, now));
        return list;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private StubServer.Reply vehicles(StubServer.Request r) {
        Integer routeId = intParam(r, "routeId");
        if (routeId == null) return StubServer.Reply.error(400, "routeId is required");
        for (JsonObject route : routes) {
            if (route.get("id").getAsInt() == routeId) {
                JsonArray out = new JsonArray();
                for (JsonElement p : route.getAsJsonArray("patterns")) {
                    // Buses are reported whatever the time of day; the route's service hours,
                    // which only the timetable reads, are not checked here.
                    for (Bus bus : buses(route, p.getAsJsonObject(), now())) out.add(bus.vehicle());
                }
                return StubServer.Reply.json(out);
            }
        }
        return StubServer.Reply.error(404, "No route " + routeId);
    }

    private StubServer.Reply arrivals(StubServer.Request r) {
        Integer stopId = intParam(r, "stopId");
        if (stopId == null) return StubServer.Reply.error(400, "stopId is required");
        if (!stops.containsKey(stopId)) return StubServer.Reply.error(404, "No stop " + stopId);
        JsonArray out = new JsonArray();
        long now = now();
        for (JsonObject route : routes) {
            for (JsonElement p : route.getAsJsonArray("patterns")) {
                JsonObject pattern = p.getAsJsonObject();
                JsonArray ids = pattern.getAsJsonArray("stops");
                double[] off = offsets(pattern);
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).getAsInt() != stopId) continue;
                    for (Bus bus : buses(route, pattern, now)) {
                        int seconds = bus.secondsTo(off[i]);
                        // a bus past the stop gets there again on its next trip
                        if (seconds < 0) seconds = bus.secondsTo(off[i] + bus.length);
                        if (seconds > HORIZON_SECONDS) continue;
                        JsonObject prediction = prediction(route, pattern, seconds);
                        prediction.add("vehicle", bus.vehicle());
                        out.add(prediction);
                    }
                }
            }
        }
        return StubServer.Reply.json(out);
    }

    private StubServer.Reply vehicleArrivals(StubServer.Request r) {
        Integer vehicleId = intParam(r, "vehicleId");
        if (vehicleId == null) return StubServer.Reply.error(400, "vehicleId is required");
        long now = now();
        for (JsonObject route : routes) {
            for (JsonElement p : route.getAsJsonArray("patterns")) {
                JsonObject pattern = p.getAsJsonObject();
                for (Bus bus : buses(route, pattern, now)) {
                    if (bus.id != vehicleId) continue;
                    JsonArray out = new JsonArray();
                    JsonArray ids = pattern.getAsJsonArray("stops");
                    double[] off = offsets(pattern);
                    for (int i = 0; i < ids.size(); i++) {
                        int seconds = bus.secondsTo(off[i]);
                        if (seconds < 0) continue;
                        JsonObject prediction = prediction(route, pattern, seconds);
                        prediction.add("stop", stops.get(ids.get(i).getAsInt()).deepCopy());
                        out.add(prediction);
                    }
                    return StubServer.Reply.json(out);
                }
            }
        }
        return StubServer.Reply.error(404, "No vehicle " + vehicleId);
    }

    private static JsonObject prediction(JsonObject route, JsonObject pattern, int seconds) {
        JsonObject o = new JsonObject();
        o.add("pattern", patternInfo(route, pattern));
        o.add("route", routeInfo(route));
        // Every prediction is marked as not schedule-based, although each one is computed from the
        // clock and the headway.
        o.addProperty("schedulePrediction", false);
        o.addProperty("secondsToArrival", seconds);
        return o;
    }

    // ----- the timetable -----

    private JsonArray schedule() {
        JsonArray out = new JsonArray();
        for (JsonObject route : routes) {
            JsonArray directions = new JsonArray();
            int headway = route.get("headwayMinutes").getAsInt();
            for (JsonElement p : route.getAsJsonArray("patterns")) {
                JsonObject pattern = p.getAsJsonObject();
                double[] off = offsets(pattern);
                JsonArray ids = pattern.getAsJsonArray("stops");
                JsonArray days = new JsonArray();
                // All days in the service list use the route's single headway, and only these
                // daily hour spans shape the timetable.
                for (JsonElement hours : route.getAsJsonArray("service")) {
                    int[] span = span(hours.getAsString());
                    JsonArray dayStops = new JsonArray();
                    for (int i = 0; i < ids.size(); i++) {
                        int travel = (int) Math.round(off[i] / metresPerSecond / 60);
                        JsonArray times = new JsonArray();
                        for (int t = span[0]; span[1] > span[0] && t <= span[1]; t += headway) {
                            int at = t + travel;
                            times.add(at / 60 + ":" + String.format("%02d", at % 60));
                        }
                        JsonObject stop = new JsonObject();
                        stop.addProperty("stopName", stops.get(ids.get(i).getAsInt()).get("name").getAsString());
                        stop.add("times", times);
                        dayStops.add(stop);
                    }
                    JsonObject day = new JsonObject();
                    day.add("stops", dayStops);
                    days.add(day);
                }
                JsonObject direction = new JsonObject();
                direction.addProperty("direction", pattern.get("name").getAsString());
                direction.add("schedules", days);
                directions.add(direction);
            }
            JsonObject group = new JsonObject();
            group.addProperty("routeTitle", route.get("name").getAsString());
            group.add("directions", directions);
            out.add(group);
        }
        return out;
    }

    /** "HH:mm-HH:mm" as minutes from midnight; "" (no service) as an empty span. */
    private static int[] span(String hours) {
        if (hours.isEmpty()) return new int[] {0, 0};
        String[] ends = hours.split("-");
        return new int[] {minutes(ends[0]), minutes(ends[1])};
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static Integer intParam(StubServer.Request r, String name) {
        try {
            return Integer.valueOf(r.param(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
