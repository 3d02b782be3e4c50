/*
 * Part of the stand-in for the app's servers (see StubServer): the class-schedule services and the
 * "classes" sub-config that names them. Terms, courses with their sections and meeting times, and
 * each user's enrollments come from data/classes/catalog.json.
 *  - schedule.api: GET ?token=<API token>; {"result":[{semesterCode, semesterYear (two digits),
 *    departmentAbbreviation, courseNumber, sectionIdentifier, typeChange, instructorName,
 *    instructorEmail}]}, the enrollments of the token's account; 401 for an unknown or expired token.
 *  - info.api: POST, the body {"courseSectionRequests":[{semesterCode, semesterYear (four digits),
 *    departmentCode, classNumber, sectionId}]}; one entry per request that names a course of that
 *    term: {semesterCode, semesterYear, edition, deptCode, classNumber, classTitle, creditType,
 *    creditLow, sections:[the requested section, with its meeting times (sectionTimes)]}.
 *  - catalog_info.api: GET ?courseString=<"DEPT NUM">&edition=<catalog edition>; the course's catalog
 *    entry as HTML (first paragraph "DEPT NUM. Title.", then hours and description); 404 if that
 *    edition has no such course.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class ClassesArea implements Area {
    static final String SCHEDULE = "/classes/schedule";
    static final String INFO = "/classes/info";
    static final String CATALOG = "/classes/catalog";

    private JsonArray terms;
    private JsonArray courses;
    private JsonObject enrollments;
    private Accounts accounts;

    @Override
    public void register(StubServer s) throws IOException {
        JsonObject catalog = s.data("classes/catalog.json").getAsJsonObject();
        terms = catalog.getAsJsonArray("terms");
        courses = catalog.getAsJsonArray("courses");
        enrollments = catalog.getAsJsonObject("enrollments");
        accounts = s.accounts();

        JsonArray items = new JsonArray();
        JsonObject tokenParam = new JsonObject();
        tokenParam.addProperty("token", "{token}");
        items.add(StubServer.item("schedule.api", "API", StubServer.api(SCHEDULE, "GET", tokenParam)));
        JsonObject sectionsParam = new JsonObject();
        sectionsParam.addProperty("sections", "{sections}");
        JsonObject info = StubServer.api(INFO, "POST", sectionsParam);
        info.addProperty("parameterEncoding", "JSON");
        items.add(StubServer.item("info.api", "API", info));
        JsonObject catalogParams = new JsonObject();
        catalogParams.addProperty("courseString", "{courseString}");
        catalogParams.addProperty("edition", "{edition}");
        items.add(StubServer.item("catalog_info.api", "API", StubServer.api(CATALOG, "GET", catalogParams)));
        TestingCenterArea.addTo(s, items);
        s.subConfig("classes", items);

        s.route(SCHEDULE, this::schedule);
        s.route(INFO, this::info);
        s.route(CATALOG, this::catalog);
    }

    private StubServer.Reply schedule(StubServer.Request r) {
        Accounts.Token token = accounts.byToken(r.param("token"));
        if (token == null || token.expired()) {
            return StubServer.Reply.error(401, "Invalid or expired token");
        }
        JsonArray result = new JsonArray();
        String netid = token.account.netid;
        JsonArray enrolled = netid == null ? null : enrollments.getAsJsonArray(netid);
        if (enrolled != null) {
            for (JsonElement e : enrolled) {
                JsonObject en = e.getAsJsonObject();
                JsonObject term = term(str(en, "term"));
                JsonObject section = section(course(str(en, "term"), str(en, "deptCode"), str(en, "classNumber")), str(en, "sectionID"));
                // Enrollments whose term or section is missing from the catalog are left out of
                // the result without an error.
                if (term == null || section == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("semesterCode", str(term, "semesterCode"));
                o.addProperty("semesterYear", str(term, "semesterYear").substring(2));
                o.addProperty("departmentAbbreviation", str(en, "deptCode"));
                o.addProperty("courseNumber", str(en, "classNumber"));
                o.addProperty("sectionIdentifier", str(en, "sectionID"));
                o.addProperty("typeChange", str(en, "typeChange"));
                JsonObject instructor = section.getAsJsonObject("instructor");
                o.addProperty("instructorName", str(instructor, "name"));
                o.addProperty("instructorEmail", str(instructor, "email"));
                result.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply info(StubServer.Request r) {
        JsonArray requests;
        try {
            requests = r.json().getAsJsonObject().getAsJsonArray("courseSectionRequests");
        } catch (RuntimeException e) {
            return StubServer.Reply.error(400, "body must be {\"courseSectionRequests\":[...]}");
        }
        if (requests == null) {
            return StubServer.Reply.error(400, "courseSectionRequests is required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : requests) {
            JsonObject q = e.getAsJsonObject();
            String termKey = str(q, "semesterCode") + str(q, "semesterYear");
            JsonObject term = term(termKey);
            JsonObject course = course(termKey, str(q, "departmentCode"), str(q, "classNumber"));
            JsonObject section = section(course, str(q, "sectionId"));
            if (term == null || section == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("semesterCode", str(term, "semesterCode"));
            c.addProperty("semesterYear", str(term, "semesterYear"));
            c.addProperty("edition", str(term, "edition"));
            c.addProperty("deptCode", str(course, "deptCode"));
            c.addProperty("classNumber", str(course, "classNumber"));
            c.addProperty("classTitle", str(course, "classTitle"));
            c.addProperty("creditType", str(course, "creditType"));
            c.addProperty("creditLow", course.get("creditLow").getAsInt());
            JsonArray sections = new JsonArray();
            sections.add(sectionDetail(term, course, section));
            c.add("sections", sections);
            out.add(c);
        }
        return StubServer.Reply.json(out);
    }

    private JsonObject sectionDetail(JsonObject term, JsonObject course, JsonObject section) {
        String courseString = str(course, "deptCode") + " " + str(course, "classNumber");
        JsonObject s = new JsonObject();
        s.addProperty("sectionID", str(section, "sectionID"));
        s.addProperty("courseInfo", courseString + " (" + course.get("creditLow").getAsInt() + " cr.) (" + str(course, "classTitle") + ")");
        // These display fields are fixed for every section: delivery is always In Person, and the
        // comments, off-campus location and fee type are always empty, whatever the catalog data
        // holds.
        s.addProperty("sectionComment", "");
        s.addProperty("partialSemesterComment", "");
        s.addProperty("offCampusDisplay", "");
        s.addProperty("specialPermissionRequirementsDisplay", "");
        s.addProperty("deliveryTypeDisplay", "In Person");
        s.addProperty("specialFeeTypeDisplay", "");
        s.addProperty("offCampusLocation", "");
        s.addProperty("startDateVal", str(term, "startDate"));
        s.addProperty("stopDateVal", str(term, "stopDate"));
        s.addProperty("courseString", courseString);
        s.addProperty("edition", str(term, "edition"));
        JsonArray times = new JsonArray();
        int sequence = 1;
        for (JsonElement e : section.getAsJsonArray("sectionTimes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String start = str(t, "formattedStartTime");
            t.addProperty("instrName", str(section.getAsJsonObject("instructor"), "name"));
            t.addProperty("meetTimeDisplay", start.isEmpty() ? "Arranged" : start + " - " + str(t, "formattedStopTime"));
            t.addProperty("sectionSequenceNumber", sequence++);
            times.add(t);
        }
        s.add("sectionTimes", times);
        return s;
    }

    private StubServer.Reply catalog(StubServer.Request r) {
        String courseString = r.param("courseString");
        String edition = r.param("edition");
        if (courseString == null || edition == null) {
            return StubServer.Reply.error(400, "courseString and edition are required");
        }
        for (JsonElement e : courses) {
            JsonObject c = e.getAsJsonObject();
            JsonObject term = term(str(c, "term"));
            if (term != null && str(term, "edition").equals(edition)
                    && (str(c, "deptCode") + " " + str(c, "classNumber")).equalsIgnoreCase(courseString.trim())) {
                // no charset named, as the API client expects (see StubServer.Reply.json)
                return StubServer.Reply.text(200, "text/html", "<p><strong>" + courseString.trim() + ". " + str(c, "classTitle")
                        + ".</strong></p><p>" + str(c, "hours") + "</p><p>" + str(c, "description") + "</p>");
            }
        }
        return StubServer.Reply.error(404, "No catalog entry for " + courseString + " in " + edition);
    }

    /** The term "F2025" (code and four-digit year), or null. */
    private JsonObject term(String key) {
        for (JsonElement e : terms) {
            JsonObject t = e.getAsJsonObject();
            if ((str(t, "semesterCode") + str(t, "semesterYear")).equalsIgnoreCase(key)) return t;
        }
        return null;
    }

    private JsonObject course(String termKey, String dept, String number) {
        for (JsonElement e : courses) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "term").equalsIgnoreCase(termKey) && str(c, "deptCode").trim().equalsIgnoreCase(dept.trim())
                    && str(c, "classNumber").trim().equalsIgnoreCase(number.trim())) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject section(JsonObject course, String sectionId) {
        if (course == null || sectionId == null) return null;
        for (JsonElement e : course.getAsJsonArray("sections")) {
            if (str(e.getAsJsonObject(), "sectionID").equalsIgnoreCase(sectionId.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
