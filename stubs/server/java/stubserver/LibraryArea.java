/*
 * Part of the stand-in for the app's servers (see StubServer): the library services and the
 * "library" sub-config that names them. Data from data/library/*.json.
 *  - hours.api: GET; {status, date, libraries:[{name, url, latitude, longitude, hours, departments:
 *    [{name, hours}]}]} with each place's hours for that day of the week (today, or ?date=yyyy-MM-dd).
 *  - loans.api / requests.api / fees.api: GET ?userID=<NetID, or the account's email>; the patron's
 *    loans, requests and fees (dates are computed from today), 404 for an unknown user.
 *  - search.api: GET ?query=<field>,<filter>,<text>&offset=&limit=; field is any, title, creator,
 *    sub, isbn or issn, filter contains, exact or begins_with; {total, offset, results:[record]}.
 *  - renew.api: POST ?userID=&loanID=; moves the loan's due date LOAN_DAYS past the later of today
 *    and its due date and uses up one renewal; 403 when none is left, 404 for an unknown loan.
 *  - cancel.api: POST ?userID=&requestID=; removes the request, 404 for an unknown one.
 *  - groups.api, stations.api (?groupID=), apps.api (?stationID=), capabilities.api: the computer
 *    labs; a group's status counts its stations (a location's, those of its groups) by state.
 *  - capacity.api: the building's occupancy, as the counting service pages it.
 * Writes are kept for the life of the server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Iterator;
import java.util.Locale;

final class LibraryArea implements Area {
    static final String HOURS = "/library/hours";
    static final String LOANS = "/library/loans";
    static final String REQUESTS = "/library/requests";
    static final String FEES = "/library/fees";
    static final String SEARCH = "/library/search";
    static final String RENEW = "/library/renew";
    static final String CANCEL = "/library/cancel";
    static final String GROUPS = "/library/labs/groups";
    static final String STATIONS = "/library/labs/stations";
    static final String APPS = "/library/labs/apps";
    static final String CAPABILITIES = "/library/labs/capabilities";
    static final String CAPACITY = "/library/capacity";
    static final String COVERS = "/library/covers/";
    /** A renewal's loan period. */
    static final int LOAN_DAYS = 28;

    private Accounts accounts;
    private JsonArray libraries;
    private JsonObject patrons;
    private JsonArray catalogue;
    private JsonObject labs;
    private JsonObject capacity;

    @Override
    public void register(StubServer s) throws IOException {
        accounts = s.accounts();
        libraries = s.data("library/hours.json").getAsJsonObject().getAsJsonArray("libraries");
        patrons = s.data("library/patrons.json").getAsJsonObject();
        catalogue = s.data("library/catalogue.json").getAsJsonArray();
        labs = s.data("library/labs.json").getAsJsonObject();
        capacity = s.data("library/capacity.json").getAsJsonObject();
        datePatrons(LocalDate.now());

        JsonArray items = new JsonArray();
        items.add(api("hours.api", HOURS, "GET"));
        items.add(api("loans.api", LOANS, "GET", "userID"));
        items.add(api("requests.api", REQUESTS, "GET", "userID"));
        items.add(api("fees.api", FEES, "GET", "userID"));
        items.add(api("search.api", SEARCH, "GET", "query", "offset", "limit"));
        items.add(api("renew.api", RENEW, "POST", "userID", "loanID"));
        items.add(api("cancel.api", CANCEL, "POST", "userID", "requestID"));
        items.add(api("groups.api", GROUPS, "GET"));
        items.add(api("stations.api", STATIONS, "GET", "groupID"));
        items.add(api("apps.api", APPS, "GET", "stationID"));
        items.add(api("capabilities.api", CAPABILITIES, "GET"));
        items.add(api("capacity.api", CAPACITY, "GET"));
        s.subConfig("library", items);

        s.route(HOURS, this::hours);
        s.route(LOANS, r -> patronList(r, "loans"));
        s.route(REQUESTS, r -> patronList(r, "requests"));
        s.route(FEES, this::fees);
        s.route(SEARCH, this::search);
        s.route(RENEW, this::renew);
        s.route(CANCEL, this::cancel);
        s.route(GROUPS, r -> StubServer.Reply.json(results(groups())));
        s.route(STATIONS, this::stations);
        s.route(APPS, this::apps);
        s.route(CAPABILITIES, r -> StubServer.Reply.json(results(labs.getAsJsonArray("capabilities").deepCopy())));
        s.route(CAPACITY, r -> StubServer.Reply.json(capacityPage()));
    }

    private static JsonObject api(String name, String path, String method, String... params) {
        JsonObject parameters = new JsonObject();
        for (String p : params) {
            parameters.addProperty(p, "{" + p + "}");
        }
        return StubServer.item(name, "API", StubServer.api(path, method, parameters));
    }

    // ----- hours -----

    private StubServer.Reply hours(StubServer.Request r) {
        LocalDate day = day(r);
        if (day == null) {
            return StubServer.Reply.error(400, "date must be yyyy-MM-dd");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : libraries) {
            JsonObject library = withHours(e.getAsJsonObject(), day);
            JsonArray departments = new JsonArray();
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("departments")) {
                departments.add(withHours(d.getAsJsonObject(), day));
            }
            library.add("departments", departments);
            out.add(library);
        }
        JsonObject reply = success();
        reply.addProperty("date", day.toString());
        reply.add("libraries", out);
        return StubServer.Reply.json(reply);
    }

    /** The place with its week's hours replaced by that day's. */
    private static JsonObject withHours(JsonObject place, LocalDate day) {
        JsonObject copy = place.deepCopy();
        DayOfWeek dow = day.getDayOfWeek();
        String part = dow == DayOfWeek.SATURDAY ? "saturday" : dow == DayOfWeek.SUNDAY ? "sunday" : "weekday";
        copy.addProperty("hours", place.getAsJsonObject("hours").get(part).getAsString());
        return copy;
    }

    // ----- the patron's card -----

    /** Turns the data's day offsets into dates, as a card read on that day shows them. */
    private void datePatrons(LocalDate today) {
        for (String netid : patrons.keySet()) {
            JsonObject p = patrons.getAsJsonObject(netid);
            for (JsonElement e : p.getAsJsonArray("loans")) {
                JsonObject loan = e.getAsJsonObject();
                LocalDate due = today.plusDays(loan.remove("dueInDays").getAsInt());
                loan.addProperty("dueDate", due + "T23:59:00-06:00");
                loan.addProperty("loanDate", due.minusDays(LOAN_DAYS) + "T10:00:00-06:00");
                loan.addProperty("renewDate", "");
                loan.addProperty("renewStatus", "Not renewed");
            }
            for (JsonElement e : p.getAsJsonArray("requests")) {
                JsonObject request = e.getAsJsonObject();
                request.addProperty("requestDate", today.minusDays(request.remove("requestedDaysAgo").getAsInt()).toString());
                request.addProperty("expiration", today.plusDays(request.remove("expiresInDays").getAsInt()).toString());
            }
            for (JsonElement e : p.getAsJsonArray("fees")) {
                JsonObject fee = e.getAsJsonObject();
                fee.addProperty("creationTime", today.minusDays(fee.remove("createdDaysAgo").getAsInt()) + "T09:00:00-06:00");
                fee.addProperty("statusTime", today.minusDays(fee.remove("updatedDaysAgo").getAsInt()) + "T09:00:00-06:00");
            }
        }
    }

    /**
     * The patron the userID names (a NetID, or the email of its account), with empty lists for an
     * account that has never borrowed; null for no such account.
     */
    private JsonObject patron(String userID) {
        if (userID == null || userID.isEmpty()) {
            return null;
        }
        int at = userID.indexOf('@');
        Accounts.Account account = accounts.byNetid(at < 0 ? userID : userID.substring(0, at));
        if (account == null || account.netid == null || (at >= 0 && !userID.equalsIgnoreCase(account.email))) {
            return null;
        }
        String netid = account.netid.toLowerCase(Locale.ROOT);
        if (!patrons.has(netid)) {
            JsonObject empty = new JsonObject();
            empty.add("loans", new JsonArray());
            empty.add("requests", new JsonArray());
            empty.add("fees", new JsonArray());
            patrons.add(netid, empty);
        }
        return patrons.getAsJsonObject(netid);
    }

    private synchronized StubServer.Reply patronList(StubServer.Request r, String list) {
        String userID = r.param("userID");
        JsonObject p = patron(userID);
        if (p == null) {
            return StubServer.Reply.error(404, "No library patron " + userID);
        }
        JsonObject reply = success();
        reply.addProperty("userID", userID);
        reply.add(list, p.getAsJsonArray(list).deepCopy());
        return StubServer.Reply.json(reply);
    }

    private synchronized StubServer.Reply fees(StubServer.Request r) {
        String userID = r.param("userID");
        JsonObject p = patron(userID);
        if (p == null) {
            return StubServer.Reply.error(404, "No library patron " + userID);
        }
        int total = 0;
        JsonArray fees = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("fees")) {
            JsonObject fee = e.getAsJsonObject().deepCopy();
            int balance = fee.get("balance").getAsInt();
            total += balance;
            fee.addProperty("balance", "$" + balance);
            fee.addProperty("originalAmount", "$" + fee.get("originalAmount").getAsInt());
            fee.addProperty("remainingVatBalance", "$0");
            fee.addProperty("originalVatAmount", "$0");
            fees.add(fee);
        }
        JsonObject reply = success();
        reply.addProperty("userID", userID);
        reply.addProperty("totalBalance", "$" + total);
        reply.add("fees", fees);
        return StubServer.Reply.json(reply);
    }

    private synchronized StubServer.Reply renew(StubServer.Request r) {
        if (!r.method.equals("POST")) {
            return StubServer.Reply.error(405, "Use POST");
        }
        JsonObject p = patron(r.param("userID"));
        if (p == null) {
            return StubServer.Reply.error(404, "No library patron " + r.param("userID"));
        }
        JsonObject loan = byId(p.getAsJsonArray("loans"), r.param("loanID"));
        if (loan == null) {
            return StubServer.Reply.error(404, "No loan " + r.param("loanID"));
        }
        int left = loan.get("renewalsLeft").getAsInt();
        if (left <= 0) {
            return StubServer.Reply.error(403, "This loan cannot be renewed again");
        }
        LocalDate today = LocalDate.now();
        LocalDate due = LocalDate.parse(loan.get("dueDate").getAsString().substring(0, 10));
        LocalDate newDue = (due.isAfter(today) ? due : today).plusDays(LOAN_DAYS);
        loan.addProperty("dueDate", newDue + "T23:59:00-06:00");
        loan.addProperty("renewDate", today.toString());
        loan.addProperty("renewStatus", "Renewed");
        loan.addProperty("renewalsLeft", left - 1);
        JsonObject reply = success();
        reply.add("loan", loan.deepCopy());
        return StubServer.Reply.json(reply);
    }

    private synchronized StubServer.Reply cancel(StubServer.Request r) {
        if (!r.method.equals("POST")) {
            return StubServer.Reply.error(405, "Use POST");
        }
        JsonObject p = patron(r.param("userID"));
        if (p == null) {
            return StubServer.Reply.error(404, "No library patron " + r.param("userID"));
        }
        String id = r.param("requestID");
        for (Iterator<JsonElement> it = p.getAsJsonArray("requests").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("id").getAsString().equals(id)) {
                it.remove();
                return StubServer.Reply.json(success());
            }
        }
        return StubServer.Reply.error(404, "No request " + id);
    }

    // ----- catalogue -----

    private StubServer.Reply search(StubServer.Request r) {
        String query = r.param("query");
        String[] parts = query == null ? new String[0] : query.split(",", 3);
        if (parts.length < 3) {
            return StubServer.Reply.error(400, "query must be <field>,<filter>,<text>");
        }
        int offset;
        int limit;
        try {
            offset = Integer.parseInt(r.param("offset"));
            limit = Integer.parseInt(r.param("limit"));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "offset and limit must be numbers");
        }
        String field = parts[0];
        String filter = parts[1];
        String text = parts[2].trim().toLowerCase(Locale.ROOT);
        JsonArray matches = new JsonArray();
        for (JsonElement e : catalogue) {
            JsonObject record = e.getAsJsonObject();
            if (matches(record, field, filter, text)) {
                matches.add(record);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < matches.size() && page.size() < limit; i++) {
            page.add(shown(matches.get(i).getAsJsonObject()));
        }
        JsonObject reply = success();
        reply.addProperty("total", matches.size());
        reply.addProperty("offset", offset);
        reply.add("results", page);
        return StubServer.Reply.json(reply);
    }

    private static boolean matches(JsonObject record, String field, String filter, String text) {
        String[] fields;
        switch (field) {
            case "any": fields = new String[] {"title", "author", "subjects", "publisher", "isbn", "issn"}; break;
            case "title": fields = new String[] {"title"}; break;
            case "creator": fields = new String[] {"author"}; break;
            case "sub": fields = new String[] {"subjects"}; break;
            case "isbn": fields = new String[] {"isbn"}; break;
            case "issn": fields = new String[] {"issn"}; break;
            default: return false;
        }
        for (String f : fields) {
            String value = record.get(f).getAsString().toLowerCase(Locale.ROOT);
            if (value.isEmpty()) {
                continue;
            }
            boolean hit;
            switch (filter) {
                case "exact": hit = value.equals(text); break;
                case "begins_with": hit = value.startsWith(text); break;
                case "contains": hit = value.contains(text); break;
                default: return false;
            }
            if (hit) {
                return true;
            }
        }
        return false;
    }

    /** A record as the catalogue answers it: identifiers joined, the cover as an image URL. */
    private static JsonObject shown(JsonObject record) {
        JsonObject out = record.deepCopy();
        StringBuilder ids = new StringBuilder();
        if (!record.get("isbn").getAsString().isEmpty()) {
            ids.append("ISBN: ").append(record.get("isbn").getAsString());
        }
        if (!record.get("issn").getAsString().isEmpty()) {
            ids.append(ids.length() > 0 ? "; " : "").append("ISSN: <b>").append(record.get("issn").getAsString()).append("</b>");
        }
        out.addProperty("identifier", ids.toString());
        out.addProperty("imgLink", record.get("cover").getAsBoolean()
                ? StubServer.SERVER + COVERS + record.get("recordID").getAsString() + ".png" : "");
        out.remove("isbn");
        out.remove("issn");
        out.remove("cover");
        return out;
    }

    // ----- computer labs -----

    /** The groups, each with the count of its stations (or its child groups' stations) by state. */
    private JsonArray groups() {
        JsonArray out = new JsonArray();
        for (JsonElement e : labs.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            int id = group.get("id").getAsInt();
            int inUse = 0;
            int offline = 0;
            int available = 0;
            for (JsonElement st : labs.getAsJsonArray("stations")) {
                JsonObject station = st.getAsJsonObject();
                int g = station.get("group_id").getAsInt();
                if (g == id || parentOf(g) == id) {
                    String state = station.get("state").getAsString();
                    if (state.equals("in_use")) {
                        inUse++;
                    } else if (state.equals("offline")) {
                        offline++;
                    } else {
                        available++;
                    }
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("in_use_count", inUse);
            status.addProperty("offline_count", offline);
            status.addProperty("powered_on", available);
            group.add("status", status);
            group.addProperty("contents", group.get("parent_group_id").isJsonNull() ? "groups" : "stations");
            out.add(group);
        }
        return out;
    }

    private int parentOf(int groupId) {
        JsonObject g = byNumber(labs.getAsJsonArray("groups"), "id", groupId);
        return g == null || g.get("parent_group_id").isJsonNull() ? -1 : g.get("parent_group_id").getAsInt();
    }

    private StubServer.Reply stations(StubServer.Request r) {
        int groupId = number(r.param("groupID"));
        if (byNumber(labs.getAsJsonArray("groups"), "id", groupId) == null) {
            return StubServer.Reply.error(404, "No group " + r.param("groupID"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement st : labs.getAsJsonArray("stations")) {
            JsonObject station = st.getAsJsonObject();
            if (station.get("group_id").getAsInt() == groupId) {
                JsonObject s = station.deepCopy();
                s.add("operating_systems", labs.getAsJsonObject("operating_systems").getAsJsonArray(station.get("os").getAsString()).deepCopy());
                s.addProperty("$type", "station");
                s.remove("os");
                s.remove("state");
                out.add(s);
            }
        }
        return StubServer.Reply.json(page(out));
    }

    private StubServer.Reply apps(StubServer.Request r) {
        JsonObject station = byNumber(labs.getAsJsonArray("stations"), "id", number(r.param("stationID")));
        if (station == null) {
            return StubServer.Reply.error(404, "No station " + r.param("stationID"));
        }
        JsonArray out = new JsonArray();
        int id = 0;
        for (JsonElement name : labs.getAsJsonObject("apps").getAsJsonArray(station.get("os").getAsString())) {
            JsonObject app = new JsonObject();
            app.addProperty("id", ++id);
            app.add("name", name);
            app.addProperty("is_tracked", true);
            app.addProperty("source", "catalog");
            app.addProperty("$type", "application");
            app.addProperty("type", "installed");
            out.add(app);
        }
        return StubServer.Reply.json(page(out));
    }

    /** Every result on one page, as the lab service pages its lists. */
    private static JsonObject page(JsonArray results) {
        JsonObject o = results(results);
        o.addProperty("additional_pages", false);
        o.addProperty("max_page_size", 200);
        o.addProperty("last_id", results.size() == 0 ? 0 : results.get(results.size() - 1).getAsJsonObject().get("id").getAsInt());
        return o;
    }

    private JsonObject capacityPage() {
        JsonObject o = results(capacity.getAsJsonArray("results").deepCopy());
        o.add("next", JsonNull.INSTANCE);
        o.add("previous", JsonNull.INSTANCE);
        o.addProperty("total", capacity.getAsJsonArray("results").size());
        return o;
    }

    // ----- helpers -----

    private static JsonObject results(JsonArray results) {
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byNumber(JsonArray list, String key, int value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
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
}
