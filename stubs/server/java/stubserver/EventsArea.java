/*
 * Part of the stand-in for the app's servers (see StubServer): the campus events calendar and the
 * "events" sub-config that names it. Events and categories come from data/events/events.json, where
 * each event's day is counted from the day the request is answered (0 = today), so "today" always
 * has events.
 *  - events.api: GET ?weeks=N; the events from the start of today through N weeks on (N = -1: every
 *    event from today on), in start order, as [{id, channel_id, event_date "yyyy-MM-dd HH:mm:ss",
 *    duration "H:MM", date_posted, subject, short_desc, phone, email, views, category, cost,
 *    location}]; 400 without a whole number of weeks.
 *  - categories.api: GET ?categories=<id>; [{id, short_title}], every category for -1, else the one
 *    with that id (an unknown id gives an empty list).
 *  - featured_events.api: GET; the featured events from today on, in the same shape as events.api.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class EventsArea implements Area {
    static final String EVENTS = "/events/events";
    static final String CATEGORIES = "/events/categories";
    static final String FEATURED = "/events/featured";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JsonArray categories;
    private JsonArray events;

    @Override
    public void register(StubServer s) throws IOException {
        JsonObject data = s.data("events/events.json").getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        events = data.getAsJsonArray("events");

        JsonArray items = new JsonArray();
        JsonObject weeks = new JsonObject();
        weeks.addProperty("weeks", "{weeks}");
        items.add(StubServer.item("events.api", "API", StubServer.api(EVENTS, "GET", weeks)));
        JsonObject category = new JsonObject();
        category.addProperty("categories", "{categories}");
        items.add(StubServer.item("categories.api", "API", StubServer.api(CATEGORIES, "GET", category)));
        items.add(StubServer.item("featured_events.api", "API", StubServer.api(FEATURED, "GET", null)));
        s.subConfig("events", items);

        s.route(EVENTS, this::events);
        s.route(CATEGORIES, this::categories);
        s.route(FEATURED, r -> StubServer.Reply.json(eventsFrom(LocalDate.now(), null,
                e -> e.has("featured") && e.get("featured").getAsBoolean())));
    }

    private StubServer.Reply events(StubServer.Request r) {
        int weeks;
        try {
            weeks = Integer.parseInt(String.valueOf(r.param("weeks")));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "weeks must be a whole number (-1 for every week)");
        }
        LocalDate today = LocalDate.now();
        LocalDate until = weeks < 0 ? null : today.plusWeeks(weeks);
        return StubServer.Reply.json(eventsFrom(today, until, e -> true));
    }

    private StubServer.Reply categories(StubServer.Request r) {
        String id = r.param("categories");
        if (id == null || id.isEmpty()) {
            return StubServer.Reply.error(400, "categories is required (-1 for every category)");
        }
        JsonArray out = new JsonArray();
        for (JsonElement c : categories) {
            if (id.equals("-1") || c.getAsJsonObject().get("id").getAsString().equals(id)) {
                out.add(c.deepCopy());
            }
        }
        return StubServer.Reply.json(out);
    }

    /** The events that start on or after from and before until (null: no end), in start order. */
    private JsonArray eventsFrom(LocalDate from, LocalDate until, Predicate<JsonObject> keep) {
        LocalDate today = LocalDate.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            LocalDate day = today.plusDays(event.get("day").getAsInt());
            if (day.isBefore(from) || (until != null && !day.isBefore(until)) || !keep.test(event)) {
                continue;
            }
            JsonObject out = event.deepCopy();
            LocalDateTime start = day.atTime(LocalTime.parse(event.get("time").getAsString()));
            out.remove("day");
            out.remove("time");
            out.remove("featured");
            out.addProperty("event_date", DATE_TIME.format(start));
            out.addProperty("date_posted", DATE_TIME.format(today.minusDays(7).atTime(9, 0)));
            found.add(out);
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("event_date").getAsString())
                .thenComparing(o -> o.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }
}
