/*
 * Part of the stand-in for the app's servers (see StubServer): the student-organisation service and
 * the "stuorg" sub-config that names it. Organisations (with their details, officers and events)
 * come from data/stuorg/organizations.json, the categories, the API key and the disclaimer from
 * data/stuorg/config.json, each user's memberships from data/stuorg/members.json; joins, leaves and
 * subscriptions are kept in memory, so a change shows on the next read. Every call needs the API key
 * (the "token" parameter or the X-API-KEY header); a wrong one gets 401.
 *  - get-active-orgs.api: GET ?token; {data:[{id, type, attributes{name, description},
 *    relationships{categories{data:[{name}]}}}]}. Its URL + "/<id>" gives that organisation's
 *    details {data:{id, type, attributes{name, description, header{imageUrl, alignment, color, type},
 *    allowedMembers, ..., semesterDues, yearDues}, relationships{tier, constitution, officers,
 *    specialEvents}}}, each of those attributes a text ("" where the data has none); 404 for an unknown id.
 *  - members.api: GET ?email&token; {data:[{id, type, relationships{currentMemberships,
 *    pendingMemberships, subscriptions: {data:[{id}]}}}]} for that user, {data:[]} for an unknown one.
 *  - get-categories.api: GET ?token; {data:[{attributes{name}}]}.
 *  - disclaimer.str: the disclaimer text.
 *  - events.api: GET /stuorg/orgs/<id>/events?token; the organisation's events, dated from today
 *    ("inDays" in the data file), as {data:[{id, attributes{title, summary, fullDescription,
 *    startDate, endDate, cost, audience}, relationships{location{data{attributes{onCampus, ...}}}}}]}.
 *  - join.api / leave.api / subscribe.api / unsubscribe.api: POST /stuorg/orgs/<id>/<action> with
 *    the key in the x-api-key header and the user's email as the form field "email". Joining an
 *    organisation whose data says "approval" makes a pending membership, otherwise a membership;
 *    leaving ends either. 404 for an unknown organisation or user, 409 when nothing would change.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StuOrgArea implements Area {
    static final String ORGS = "/stuorg/orgs";
    static final String MEMBERS = "/stuorg/members";
    static final String CATEGORIES = "/stuorg/categories";
    private static final String[] DETAIL_FIELDS = {"allowedMembers", "allowedOfficers", "membershipQualifications",
            "membershipRequirements", "elections", "meetings", "regularMeetings", "semesterDues", "yearDues"};
    private static final String[] LOCATION_FIELDS = {"building", "room", "address1", "address2", "city", "state", "zip"};

    private String apiKey;
    private JsonArray categories;
    private final Map<Integer, JsonObject> orgs = new LinkedHashMap<>();
    /** Per user (email, lower case): its member id and the three sets of organisation ids. */
    private final Map<String, Member> members = new LinkedHashMap<>();

    private static final class Member {
        int id;
        final Set<Integer> current = new LinkedHashSet<>();
        final Set<Integer> pending = new LinkedHashSet<>();
        final Set<Integer> subscriptions = new LinkedHashSet<>();
    }

    @Override
    public void register(StubServer s) throws IOException {
        JsonObject config = s.data("stuorg/config.json").getAsJsonObject();
        apiKey = config.get("apiKey").getAsString();
        categories = config.getAsJsonArray("categories");
        for (JsonElement e : s.data("stuorg/organizations.json").getAsJsonArray()) {
            orgs.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : s.data("stuorg/members.json").getAsJsonObject().entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject();
            Member member = new Member();
            member.id = m.get("id").getAsInt();
            m.getAsJsonArray("currentMemberships").forEach(id -> member.current.add(id.getAsInt()));
            m.getAsJsonArray("pendingMemberships").forEach(id -> member.pending.add(id.getAsInt()));
            m.getAsJsonArray("subscriptions").forEach(id -> member.subscriptions.add(id.getAsInt()));
            members.put(e.getKey().toLowerCase(Locale.ROOT), member);
        }

        JsonArray items = new JsonArray();
        items.add(StubServer.item("get-active-orgs.api", "API", keyed(StubServer.api(ORGS, "GET", params("token")))));
        items.add(StubServer.item("members.api", "API", keyed(StubServer.api(MEMBERS, "GET", params("email", "token")))));
        items.add(StubServer.item("get-categories.api", "API", keyed(StubServer.api(CATEGORIES, "GET", params("token")))));
        items.add(StubServer.item("disclaimer.str", "String", config.get("disclaimer")));
        items.add(StubServer.item("events.api", "API", keyed(StubServer.api(ORGS + "/{id}/events", "GET", params("token")))));
        for (String action : new String[] {"join", "leave", "subscribe", "unsubscribe"}) {
            items.add(StubServer.item(action + ".api", "API", keyed(StubServer.api(ORGS + "/{org-id}/" + action, "POST", null))));
        }
        s.subConfig("stuorg", items);

        s.route(ORGS, r -> keyOk(r) ? StubServer.Reply.json(list()) : unauthorized());
        s.route(ORGS + "/", this::org);
        s.route(MEMBERS, this::member);
        s.route(CATEGORIES, r -> keyOk(r) ? StubServer.Reply.json(categories()) : unauthorized());
    }

    private JsonObject keyed(JsonObject api) {
        JsonObject headers = new JsonObject();
        headers.addProperty("X-API-KEY", apiKey);
        api.add("headers", headers);
        return api;
    }

    private static JsonObject params(String... names) {
        JsonObject p = new JsonObject();
        for (String name : names) {
            p.addProperty(name, "{" + name + "}");
        }
        return p;
    }

    private boolean keyOk(StubServer.Request r) {
        String key = r.query.get("token") != null ? r.query.get("token") : r.header("X-API-KEY");
        return apiKey.equals(key);
    }

    private static StubServer.Reply unauthorized() {
        return StubServer.Reply.error(401, "Invalid API key");
    }

    private JsonObject list() {
        JsonArray data = new JsonArray();
        for (JsonObject o : orgs.values()) {
            JsonObject item = resource(o);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("name", o.get("name").getAsString());
            attributes.addProperty("description", o.get("description").getAsString());
            item.add("attributes", attributes);
            JsonArray cats = new JsonArray();
            for (JsonElement c : o.getAsJsonArray("categories")) {
                JsonObject cat = new JsonObject();
                cat.add("name", c);
                cats.add(cat);
            }
            JsonObject relationships = new JsonObject();
            relationships.add("categories", wrap(cats));
            item.add("relationships", relationships);
            data.add(item);
        }
        return wrap(data);
    }

    private JsonObject categories() {
        JsonArray data = new JsonArray();
        for (JsonElement c : categories) {
            JsonObject attributes = new JsonObject();
            attributes.add("name", c);
            JsonObject item = new JsonObject();
            item.addProperty("type", "category");
            item.add("attributes", attributes);
            data.add(item);
        }
        return wrap(data);
    }

    /** /stuorg/orgs/<id>, /stuorg/orgs/<id>/events and the four POSTs under /stuorg/orgs/<id>/. */
    private StubServer.Reply org(StubServer.Request r) {
        String[] parts = r.path.substring((ORGS + "/").length()).split("/");
        JsonObject o;
        try {
            o = orgs.get(Integer.parseInt(parts[0]));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "Organization id must be a number");
        }
        if (parts.length == 2 && "POST".equals(r.method)) {
            return change(r, o, parts[0], parts[1]);
        }
        if (!keyOk(r)) {
            return unauthorized();
        }
        if (o == null) {
            return StubServer.Reply.error(404, "No organization " + parts[0]);
        }
        if (parts.length == 1) {
            return StubServer.Reply.json(wrap(detail(o)));
        }
        if (parts.length == 2 && parts[1].equals("events")) {
            return StubServer.Reply.json(events(o));
        }
        return StubServer.Reply.error(404, "No such resource: " + r.path);
    }

    private JsonObject detail(JsonObject o) {
        JsonObject item = resource(o);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", o.get("name").getAsString());
        attributes.addProperty("description", o.get("description").getAsString());
        attributes.add("header", o.get("header").deepCopy());
        for (String field : DETAIL_FIELDS) {
            attributes.addProperty(field, o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "");
        }
        item.add("attributes", attributes);

        JsonObject relationships = new JsonObject();
        JsonObject tier = new JsonObject();
        tier.addProperty("name", o.get("tier").getAsString());
        relationships.add("tier", wrap(tier));
        if (o.has("constitution")) {
            JsonObject constitution = new JsonObject();
            constitution.addProperty("path", o.get("constitution").getAsString());
            relationships.add("constitution", wrap(constitution));
        } else {
            relationships.add("constitution", wrap(JsonNull.INSTANCE));
        }
        JsonArray officers = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("officers")) {
            JsonObject officer = e.getAsJsonObject().deepCopy();
            officer.addProperty("type", "officer");
            officers.add(officer);
        }
        relationships.add("officers", wrap(officers));
        relationships.add("specialEvents", wrap(o.getAsJsonArray("specialEvents").deepCopy()));
        item.add("relationships", relationships);
        return item;
    }

    private static JsonObject events(JsonObject o) {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        JsonArray data = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            String date = LocalDate.now().plusDays(ev.get("inDays").getAsInt()).format(day);
            JsonObject attributes = new JsonObject();
            for (String field : new String[] {"title", "summary", "fullDescription", "cost"}) {
                attributes.add(field, ev.get(field));
            }
            attributes.addProperty("startDate", date + " " + ev.get("start").getAsString() + ":00");
            attributes.addProperty("endDate", date + " " + ev.get("end").getAsString() + ":00");
            attributes.add("audience", ev.getAsJsonArray("audience").deepCopy());
            JsonObject where = ev.getAsJsonObject("location");
            JsonObject location = new JsonObject();
            location.add("onCampus", where.get("onCampus"));
            for (String field : LOCATION_FIELDS) {
                location.add(field, where.get(field));
            }
            JsonObject locationItem = new JsonObject();
            locationItem.addProperty("type", "location");
            locationItem.add("attributes", location);
            JsonObject relationships = new JsonObject();
            relationships.add("location", wrap(locationItem));
            JsonObject item = new JsonObject();
            item.addProperty("id", ev.get("id").getAsInt());
            item.addProperty("type", "event");
            item.add("attributes", attributes);
            item.add("relationships", relationships);
            data.add(item);
        }
        return wrap(data);
    }

    private StubServer.Reply member(StubServer.Request r) {
        if (!keyOk(r)) {
            return unauthorized();
        }
        String email = r.param("email");
        if (email == null || email.isEmpty()) {
            return StubServer.Reply.error(400, "email is required");
        }
        JsonArray data = new JsonArray();
        Member m = members.get(email.toLowerCase(Locale.ROOT));
        if (m != null) {
            synchronized (m) {
                JsonObject relationships = new JsonObject();
                relationships.add("currentMemberships", ids(m.current));
                relationships.add("pendingMemberships", ids(m.pending));
                relationships.add("subscriptions", ids(m.subscriptions));
                JsonObject item = new JsonObject();
                item.addProperty("id", m.id);
                item.addProperty("type", "member");
                item.add("relationships", relationships);
                data.add(item);
            }
        }
        return StubServer.Reply.json(wrap(data));
    }

    private StubServer.Reply change(StubServer.Request r, JsonObject o, String id, String action) {
        if (!apiKey.equals(r.header("x-api-key"))) {
            return unauthorized();
        }
        String email = r.form().get("email");
        if (email == null || email.isEmpty()) {
            return StubServer.Reply.error(400, "email is required");
        }
        if (o == null) {
            return StubServer.Reply.error(404, "No organization " + id);
        }
        Member m = members.get(email.toLowerCase(Locale.ROOT));
        if (m == null) {
            return StubServer.Reply.error(404, "No member with email " + email);
        }
        int org = o.get("id").getAsInt();
        boolean changed;
        synchronized (m) {
            switch (action) {
                case "join":
                    changed = !m.current.contains(org) && !m.pending.contains(org)
                            && (o.has("approval") && o.get("approval").getAsBoolean() ? m.pending.add(org) : m.current.add(org));
                    break;
                case "leave":
                    changed = m.current.remove(org) | m.pending.remove(org);
                    break;
                case "subscribe":
                    changed = m.subscriptions.add(org);
                    break;
                case "unsubscribe":
                    changed = m.subscriptions.remove(org);
                    break;
                default:
                    return StubServer.Reply.error(404, "No such action: " + action);
            }
        }
        if (!changed) {
            return StubServer.Reply.error(409, "Nothing to " + action + " for " + email + " in organization " + id);
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "success");
        return StubServer.Reply.json(ok);
    }

    private static JsonObject resource(JsonObject o) {
        JsonObject item = new JsonObject();
        item.addProperty("id", o.get("id").getAsInt());
        item.addProperty("type", "organization");
        return item;
    }

    private static JsonObject ids(Set<Integer> ids) {
        JsonArray data = new JsonArray();
        for (int id : ids) {
            JsonObject ref = new JsonObject();
            ref.addProperty("id", id);
            ref.addProperty("type", "organization");
            data.add(ref);
        }
        return wrap(data);
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
