/*
 * Part of the stand-in for the app's servers (see StubServer): the campus directory and the
 * "directory" sub-config that names it. People come from data/directory/people.json, departments
 * (each with its tree of entries) from data/directory/departments.json, the home screen's frequent
 * contacts from data/directory/frequents.json.
 *  - search.api: GET ?netID=<query>[&page=n]; the people whose names or NetID hold every word of the
 *    query, PER_PAGE a page, as {status, metadata:{per_page, current_page, total_pages, previous,
 *    next}, data:{persons:[...]}}; previous and next are full URLs of the neighbouring pages.
 *  - netID.api: GET ?netID=<netid>; that one person with department and addresses, in the same
 *    envelope, and again as data.person (the student-organisation officers' popup reads it there);
 *    404 for an unknown NetID.
 *  - department_info.api: GET ?departmentID=<id>; {status, sections:[the department's root entry]},
 *    every entry with id, title, info, parent_id, ordering and children; 404 for an unknown id.
 *  - department_search.api: GET ?query=<query>; {departments:[{id, name, see_id}]} whose names hold
 *    every word of the query.
 *  - directory_info.raw: the frequent-contact sections [{title, items:[{title, departmentID}]}].
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class DirectoryArea implements Area {
    static final String SEARCH = "/directory/search";
    static final String PERSON = "/directory/person";
    static final String DEPARTMENT = "/directory/department";
    static final String DEPARTMENT_SEARCH = "/directory/departments";
    static final int PER_PAGE = 10;

    /** What a search result shows of a person; the lookup by NetID adds department and addresses. */
    private static final String[] SEARCH_FIELDS =
            {"id", "firstName", "middleName", "lastName", "netid", "email", "major", "classification", "title"};

    private JsonArray people;
    private JsonArray departments;

    @Override
    public void register(StubServer s) throws IOException {
        people = s.data("directory/people.json").getAsJsonArray();
        departments = s.data("directory/departments.json").getAsJsonArray();

        JsonArray items = new JsonArray();
        items.add(StubServer.item("search.api", "API", StubServer.api(SEARCH, "GET", param("netID"))));
        items.add(StubServer.item("netID.api", "API", StubServer.api(PERSON, "GET", param("netID"))));
        items.add(StubServer.item("department_info.api", "API", StubServer.api(DEPARTMENT, "GET", param("departmentID"))));
        items.add(StubServer.item("department_search.api", "API", StubServer.api(DEPARTMENT_SEARCH, "GET", param("query"))));
        items.add(StubServer.item("directory_info.raw", "Raw", s.data("directory/frequents.json").getAsJsonArray()));
        s.subConfig("directory", items);

        s.route(SEARCH, this::search);
        s.route(PERSON, this::person);
        s.route(DEPARTMENT, this::department);
        s.route(DEPARTMENT_SEARCH, this::departmentSearch);
    }

    private static JsonObject param(String name) {
        JsonObject p = new JsonObject();
        p.addProperty(name, "{" + name + "}");
        return p;
    }

    private StubServer.Reply search(StubServer.Request r) {
        String query = r.param("netID");
        if (query == null || query.trim().isEmpty()) {
            return StubServer.Reply.error(400, "netID is required");
        }
        int page;
        try {
            page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "page must be a number");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            String text = str(p, "firstName") + " " + str(p, "middleName") + " " + str(p, "lastName") + " " + str(p, "netid");
            if (holdsEvery(text, query)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "lastName")).thenComparing(p -> str(p, "firstName")));

        int totalPages = Math.max(1, (found.size() + PER_PAGE - 1) / PER_PAGE);
        JsonArray persons = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(found.size(), page * PER_PAGE); i++) {
            persons.add(searchPerson(found.get(i)));
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("per_page", PER_PAGE);
        metadata.addProperty("current_page", page);
        metadata.addProperty("total_pages", totalPages);
        metadata.add("previous", page > 1 ? pageUrl(query, page - 1) : JsonNull.INSTANCE);
        metadata.add("next", page < totalPages ? pageUrl(query, page + 1) : JsonNull.INSTANCE);
        return StubServer.Reply.json(envelope(metadata, persons));
    }

    private StubServer.Reply person(StubServer.Request r) {
        String netid = r.param("netID");
        if (netid == null || netid.isEmpty()) {
            return StubServer.Reply.error(400, "netID is required");
        }
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "netid").equalsIgnoreCase(netid)) {
                JsonObject full = searchPerson(p);
                full.addProperty("department", str(p, "department"));
                full.add("addresses", p.has("addresses") ? p.get("addresses").deepCopy() : new JsonArray());
                JsonArray persons = new JsonArray();
                persons.add(full);
                JsonObject reply = envelope(null, persons);
                reply.getAsJsonObject("data").add("person", full.deepCopy());
                return StubServer.Reply.json(reply);
            }
        }
        return StubServer.Reply.error(404, "No person with NetID " + netid);
    }

    private StubServer.Reply department(StubServer.Request r) {
        String id = r.param("departmentID");
        if (id == null || id.isEmpty()) {
            return StubServer.Reply.error(400, "departmentID is required");
        }
        for (JsonElement e : departments) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsString().equals(id)) {
                if (!d.has("entry")) {
                    // a name that only points at another department has no entries of its own
                    return StubServer.Reply.error(404, "Department " + id + " is listed under " + d.get("see_id"));
                }
                JsonArray sections = new JsonArray();
                sections.add(entry(d.getAsJsonObject("entry"), "0"));
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "success");
                reply.add("sections", sections);
                return StubServer.Reply.json(reply);
            }
        }
        return StubServer.Reply.error(404, "No department " + id);
    }

    private StubServer.Reply departmentSearch(StubServer.Request r) {
        String query = r.param("query");
        if (query == null || query.trim().isEmpty()) {
            return StubServer.Reply.error(400, "query is required");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : departments) {
            JsonObject d = e.getAsJsonObject();
            if (holdsEvery(str(d, "name"), query)) {
                JsonObject out = new JsonObject();
                out.add("id", d.get("id"));
                out.add("name", d.get("name"));
                out.add("see_id", d.has("see_id") ? d.get("see_id") : JsonNull.INSTANCE);
                found.add(out);
            }
        }
        found.sort(Comparator.comparing(d -> str(d, "name")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("departments", list);
        return StubServer.Reply.json(reply);
    }

    /** An entry of the data with its parent's id, an info (may be empty) and its children likewise. */
    private static JsonObject entry(JsonObject data, String parentId) {
        JsonObject out = new JsonObject();
        out.add("id", data.get("id"));
        out.add("title", data.get("title"));
        out.addProperty("info", data.has("info") ? data.get("info").getAsString() : "");
        out.addProperty("parent_id", parentId);
        if (data.has("ordering")) {
            out.addProperty("ordering", data.get("ordering").getAsString());
        }
        JsonArray children = new JsonArray();
        if (data.has("children")) {
            for (JsonElement child : data.getAsJsonArray("children")) {
                children.add(entry(child.getAsJsonObject(), data.get("id").getAsString()));
            }
        }
        out.add("children", children);
        return out;
    }

    private static JsonObject searchPerson(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String f : SEARCH_FIELDS) {
            out.add(f, p.has(f) ? p.get(f) : new JsonPrimitive(""));
        }
        out.addProperty("name", (str(p, "firstName") + " " + str(p, "lastName")).trim());
        return out;
    }

    private static JsonObject envelope(JsonObject metadata, JsonArray persons) {
        JsonObject data = new JsonObject();
        data.add("persons", persons);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        if (metadata != null) {
            reply.add("metadata", metadata);
        }
        reply.add("data", data);
        return reply;
    }

    private static JsonPrimitive pageUrl(String query, int page) {
        return new JsonPrimitive(StubServer.SERVER + SEARCH + "?netID="
                + URLEncoder.encode(query, StandardCharsets.UTF_8) + "&page=" + page);
    }

    /** Whether text holds every word of query, ignoring case. */
    private static boolean holdsEvery(String text, String query) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!t.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
