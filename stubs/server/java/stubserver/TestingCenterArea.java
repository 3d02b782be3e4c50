/*
 * Part of the stand-in for the app's servers (see StubServer): the testing centres, whose two API
 * items live in the "classes" sub-config (ClassesArea adds them with TestingCenterArea.addTo). The
 * centres, their weekly hours and seat counts come from data/testing_center/centers.json.
 *  - testing_centers.api: GET; [{id, lat, lng, title, desc, photoUrl, infoUrl, webcamUrl,
 *    hours:{fields:[{id, title}], entries:[{day, open, close}]}, seats}], where seats is
 *    {total, openSeats} for a centre that counts its seats and "unavailable" for one that doesn't.
 *  - testing_centers_seats.api: GET ?id=<centre id>; {"data":{total, openSeats}} or
 *    {"data":{"status":"unavailable"}}; 404 for an unknown id.
 *  - the webcam images: GET /testing_center/webcam/<id>, a new frame every 10 seconds; 404 for an
 *    unknown id or a centre without a webcam.
 * Open seats follow the time of day in the centres' zone: none while a centre is closed; while it
 * is open, the room fills towards the middle of the day's hours (85% taken at the peak) and empties
 * towards closing, in steps of 10 minutes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

final class TestingCenterArea {
    static final String CENTERS = "/testing_center/centers";
    static final String SEATS = "/testing_center/seats";
    static final String WEBCAM = "/testing_center/webcam/";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    private final JsonArray fields;
    private final JsonArray centers;
    private final ZoneId zone;

    private TestingCenterArea(JsonObject data) {
        fields = data.getAsJsonArray("fields");
        centers = data.getAsJsonArray("centers");
        zone = ZoneId.of(data.get("zone").getAsString());
    }

    /** Adds the two API items to the "classes" sub-config's items and answers their routes. */
    static void addTo(StubServer s, JsonArray classesItems) throws IOException {
        TestingCenterArea area = new TestingCenterArea(s.data("testing_center/centers.json").getAsJsonObject());
        classesItems.add(StubServer.item("testing_centers.api", "API", StubServer.api(CENTERS, "GET", null)));
        JsonObject idParam = new JsonObject();
        idParam.addProperty("id", "{id}");
        classesItems.add(StubServer.item("testing_centers_seats.api", "API", StubServer.api(SEATS, "GET", idParam)));
        s.route(CENTERS, area::centers);
        s.route(SEATS, area::seats);
        s.route(WEBCAM, area::webcam);
    }

    private StubServer.Reply centers(StubServer.Request r) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonArray answer = new JsonArray();
        for (JsonElement e : centers) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("lat", c.get("lat"));
            o.add("lng", c.get("lng"));
            o.add("title", c.get("title"));
            o.add("desc", c.get("desc"));
            o.addProperty("photoUrl", StubServer.SERVER + "/testing_center/photos/" + id + ".png");
            o.addProperty("infoUrl", "https://www.example.edu/testing-centers/" + id);
            o.addProperty("webcamUrl", StubServer.SERVER + WEBCAM + id);
            o.add("hours", hours(c));
            JsonObject seats = seats(c, now);
            if (seats.has("status")) {
                o.add("seats", seats.get("status"));
            } else {
                o.add("seats", seats);
            }
            answer.add(o);
        }
        return StubServer.Reply.json(answer);
    }

    private StubServer.Reply seats(StubServer.Request r) {
        JsonObject c = center(r.param("id"));
        if (c == null) {
            return StubServer.Reply.error(404, "No such testing center: " + r.param("id"));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", seats(c, ZonedDateTime.now(zone)));
        return StubServer.Reply.json(answer);
    }

    private StubServer.Reply webcam(StubServer.Request r) throws IOException {
        JsonObject c = center(r.path.substring(WEBCAM.length()));
        if (c == null || !c.get("webcam").getAsBoolean()) {
            return StubServer.Reply.error(404, "No webcam at: " + r.path);
        }
        // one frame per 10 seconds: the colour changes with the frame
        return StubServer.Reply.image(r.path + "#" + System.currentTimeMillis() / 10000);
    }

    /** The week as the app's hours table: one entry per day, Monday first. */
    private JsonObject hours(JsonObject c) {
        JsonArray entries = new JsonArray();
        for (DayOfWeek day : DayOfWeek.values()) {
            LocalTime[] span = span(c, day);
            JsonObject entry = new JsonObject();
            entry.addProperty("day", day.getDisplayName(TextStyle.FULL, Locale.US));
            entry.addProperty("open", span == null ? "Closed" : SHOWN.format(span[0]));
            entry.addProperty("close", span == null ? "Closed" : SHOWN.format(span[1]));
            entries.add(entry);
        }
        JsonObject hours = new JsonObject();
        hours.add("fields", fields);
        hours.add("entries", entries);
        return hours;
    }

    /** {total, openSeats} at the given time, or {status:"unavailable"} where seats aren't counted. */
    private JsonObject seats(JsonObject c, ZonedDateTime now) {
        JsonObject seats = new JsonObject();
        if (c.get("seats").isJsonNull()) {
            seats.add("status", new JsonPrimitive("unavailable"));
            return seats;
        }
        int total = c.get("seats").getAsInt();
        int open = 0;
        LocalTime[] span = span(c, now.getDayOfWeek());
        if (span != null) {
            int from = span[0].toSecondOfDay() / 60;
            int to = span[1].toSecondOfDay() / 60;
            int minute = now.toLocalTime().toSecondOfDay() / 60 / 10 * 10;
            if (minute >= from && minute < to) {
                double taken = 0.85 * Math.sin(Math.PI * (minute - from) / (to - from));
                open = total - (int) Math.round(total * taken);
            }
        }
        seats.addProperty("total", total);
        seats.addProperty("openSeats", open);
        return seats;
    }

    private static LocalTime[] span(JsonObject c, DayOfWeek day) {
        JsonElement times = c.getAsJsonObject("week").get(day.name().toLowerCase(Locale.ROOT));
        if (times == null || times.isJsonNull()) {
            return null;
        }
        JsonArray t = times.getAsJsonArray();
        return new LocalTime[] {LocalTime.parse(t.get(0).getAsString()), LocalTime.parse(t.get(1).getAsString())};
    }

    private JsonObject center(String id) {
        for (JsonElement e : centers) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
