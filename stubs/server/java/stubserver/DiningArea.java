/*
 * Part of the stand-in for the app's servers (see StubServer): the dining services and the "dining"
 * sub-config that names them. Centers (with a weekly schedule), menus and traits come from
 * data/dining/*.json; every answer is for one day, today unless the request names ?date=yyyy-MM-dd.
 *  - locations.api: GET; every center with that day's hours ("7:00AM - 10:00AM", or "Closed"),
 *    the menus served that day (menuEvents), its photo gallery and icon URLs.
 *  - menu-items.api: GET ?locationID=<center id>; {"menus":[{event, menuDisplays:[{station,
 *    categories:[{category, menuItems:[{id, name, totalCal, ...}]}]}]}]} for the meals the center
 *    serves that day; 400 without an id, 404 for an unknown center.
 *  - traits.api: GET; the diets and allergens [{name, icon, type}].
 *  - backgrounds.url / backgrounds.raw: the URL template of a center's background images and the
 *    image names of each center that has them; icon.url: the URL template of a center's icon.
 * Icons, photos and backgrounds are served only for the centers and names the data holds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class DiningArea implements Area {
    static final String LOCATIONS = "/dining/locations";
    static final String MENU_ITEMS = "/dining/menu-items";
    static final String TRAITS = "/dining/traits";
    static final String ICONS = "/dining/icons/";
    static final String PHOTOS = "/dining/photos/";
    static final String BACKGROUNDS = "/dining/backgrounds/";

    private JsonArray centers;
    private JsonObject menus;
    private JsonArray traits;
    private JsonObject backgrounds;

    @Override
    public void register(StubServer s) throws IOException {
        centers = s.data("dining/centers.json").getAsJsonArray();
        menus = s.data("dining/menus.json").getAsJsonObject();
        traits = s.data("dining/traits.json").getAsJsonArray();
        backgrounds = s.data("dining/backgrounds.json").getAsJsonObject();

        JsonArray items = new JsonArray();
        items.add(StubServer.item("locations.api", "API", StubServer.api(LOCATIONS, "GET", null)));
        JsonObject locationParam = new JsonObject();
        locationParam.addProperty("locationID", "{locationID}");
        items.add(StubServer.item("menu-items.api", "API", StubServer.api(MENU_ITEMS, "GET", locationParam)));
        items.add(StubServer.item("traits.api", "API", StubServer.api(TRAITS, "GET", null)));
        items.add(StubServer.item("backgrounds.url", "URL",
                new JsonPrimitive(StubServer.SERVER + BACKGROUNDS + "{locationID}/{imageName}")));
        items.add(StubServer.item("backgrounds.raw", "Raw", backgrounds.deepCopy()));
        items.add(StubServer.item("icon.url", "URL", new JsonPrimitive(StubServer.SERVER + ICONS + "{locationID}.png")));
        s.subConfig("dining", items);

        s.route(LOCATIONS, this::locations);
        s.route(MENU_ITEMS, this::menuItems);
        s.route(TRAITS, r -> StubServer.Reply.json(traitsWithIcons()));
        s.route(ICONS, r -> image(r, center(strip(r.path, ICONS, ".png")) != null));
        s.route(PHOTOS, r -> image(r, listed(photosOf(r.path, PHOTOS), r.path)));
        s.route(BACKGROUNDS, r -> image(r, listed(backgroundsOf(r.path), r.path)));
        s.route(TRAITS + "/", r -> image(r, trait(strip(r.path, TRAITS + "/", ".png")) != null));
    }

    private StubServer.Reply locations(StubServer.Request r) {
        LocalDate day = day(r);
        if (day == null) {
            return StubServer.Reply.error(400, "date must be yyyy-MM-dd");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : centers) {
            JsonObject center = e.getAsJsonObject().deepCopy();
            String id = center.get("id").getAsString();
            JsonArray hours = hoursOn(center, day);
            JsonArray events = new JsonArray();
            for (JsonElement menu : menusOn(id, hours)) {
                events.add(menu.getAsJsonObject().get("event").getAsString());
            }
            JsonArray gallery = new JsonArray();
            for (JsonElement photo : center.getAsJsonArray("photos")) {
                gallery.add(StubServer.SERVER + PHOTOS + id + "/" + photo.getAsString());
            }
            center.remove("schedule");
            center.remove("photos");
            center.add("hours", hours);
            center.add("menuEvents", events);
            center.add("photoGallery", gallery);
            center.addProperty("iconImage", StubServer.SERVER + ICONS + id + ".png");
            out.add(center);
        }
        return StubServer.Reply.json(out);
    }

    private StubServer.Reply menuItems(StubServer.Request r) {
        String id = r.param("locationID");
        if (id == null || id.isEmpty()) {
            return StubServer.Reply.error(400, "locationID is required");
        }
        JsonObject center = center(id);
        if (center == null) {
            return StubServer.Reply.error(404, "No dining center " + id);
        }
        LocalDate day = day(r);
        if (day == null) {
            return StubServer.Reply.error(400, "date must be yyyy-MM-dd");
        }
        JsonObject catalogue = menus.getAsJsonObject("items");
        JsonArray out = new JsonArray();
        for (JsonElement e : menusOn(id, hoursOn(center, day))) {
            JsonObject menu = e.getAsJsonObject();
            JsonArray displays = new JsonArray();
            for (JsonElement st : menu.getAsJsonArray("stations")) {
                JsonArray categories = new JsonArray();
                for (JsonElement c : st.getAsJsonObject().getAsJsonArray("categories")) {
                    JsonArray menuItems = new JsonArray();
                    for (JsonElement itemId : c.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject item = catalogue.getAsJsonObject(itemId.getAsString()).deepCopy();
                        item.addProperty("id", itemId.getAsString());
                        menuItems.add(item);
                    }
                    JsonObject category = new JsonObject();
                    category.add("category", c.getAsJsonObject().get("category"));
                    category.add("menuItems", menuItems);
                    categories.add(category);
                }
                JsonObject display = new JsonObject();
                display.add("station", st.getAsJsonObject().get("station"));
                display.add("categories", categories);
                displays.add(display);
            }
            JsonObject m = new JsonObject();
            m.add("event", menu.get("event"));
            m.add("menuDisplays", displays);
            out.add(m);
        }
        JsonObject reply = new JsonObject();
        reply.add("menus", out);
        return StubServer.Reply.json(reply);
    }

    private JsonArray traitsWithIcons() {
        JsonArray out = new JsonArray();
        for (JsonElement e : traits) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("icon", StubServer.SERVER + TRAITS + "/" + t.get("name").getAsString().toLowerCase(Locale.ROOT) + ".png");
            out.add(t);
        }
        return out;
    }

    /** The day asked for (?date=yyyy-MM-dd), today without it, null for a malformed date. */
    private static LocalDate day(StubServer.Request r) {
        String date = r.param("date");
        if (date == null || date.isEmpty()) {
            return LocalDate.now();
        }
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The center's hours entries for that day of the week. */
    private static JsonArray hoursOn(JsonObject center, LocalDate day) {
        DayOfWeek dow = day.getDayOfWeek();
        String part = dow == DayOfWeek.SATURDAY ? "saturday" : dow == DayOfWeek.SUNDAY ? "sunday" : "weekday";
        return center.getAsJsonObject("schedule").getAsJsonArray(part).deepCopy();
    }

    /** The center's menus whose meal is among that day's hours. */
    private JsonArray menusOn(String id, JsonArray hours) {
        Set<String> served = new HashSet<>();
        for (JsonElement h : hours) {
            served.add(h.getAsJsonObject().get("name").getAsString());
        }
        JsonArray out = new JsonArray();
        JsonArray all = menus.getAsJsonObject("centers").getAsJsonArray(id);
        if (all != null) {
            for (JsonElement m : all) {
                if (served.contains(m.getAsJsonObject().get("event").getAsString())) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private JsonObject center(String id) {
        for (JsonElement e : centers) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject trait(String lowerName) {
        for (JsonElement e : traits) {
            if (e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).equals(lowerName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** path = prefix + "<center id>/<name>": that center's photo names. */
    private JsonArray photosOf(String path, String prefix) {
        JsonObject center = center(segment(path, prefix));
        return center == null ? null : center.getAsJsonArray("photos");
    }

    private JsonArray backgroundsOf(String path) {
        String id = segment(path, BACKGROUNDS);
        return backgrounds.has(id) ? backgrounds.getAsJsonArray(id) : null;
    }

    private static boolean listed(JsonArray names, String path) {
        return names != null && names.contains(new JsonPrimitive(path.substring(path.lastIndexOf('/') + 1)));
    }

    private static String segment(String path, String prefix) {
        String rest = path.substring(prefix.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static String strip(String path, String prefix, String suffix) {
        String rest = path.substring(prefix.length());
        return rest.endsWith(suffix) ? rest.substring(0, rest.length() - suffix.length()) : null;
    }

    private static StubServer.Reply image(StubServer.Request r, boolean known) throws IOException {
        return known ? StubServer.Reply.image(r.path) : StubServer.Reply.error(404, "No such image: " + r.path);
    }
}
