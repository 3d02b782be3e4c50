/*
 * Part of the stand-in for the app's servers (see StubServer): the sign-in services and the "auth"
 * sub-config that names them. Roles, login methods and texts come from data/auth/config.json, the
 * accounts from data/auth/accounts.json.
 *  - onboarding_login.url: the web sign-in page; a right NetID and password redirect to
 *    mystate://authenticate?token=<a new token>.
 *  - get_isu_data.api: POST with the token in the X-Mobile-API-Token header; answers
 *    {"status":"success","result":{email, type, major, ...}} or, as HTTP 401/403, the reason.
 *  - get_firebase_key.api: POST with the email of a user signed in through the sign-in service
 *    (form field "email", or the bare email as the body); answers {"status":"success","result":{"token"}}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

final class AuthArea implements Area {
    static final String LOGIN = "/auth/login/";
    static final String USER_DATA = "/auth/isu-data";
    static final String FIREBASE_KEY = "/auth/firebase-key";

    private Accounts accounts;

    @Override
    public void register(StubServer s) throws IOException {
        accounts = s.accounts();
        JsonArray items = s.data("auth/config.json").getAsJsonArray();
        items.add(StubServer.item("onboarding_login.url", "URL",
                new JsonPrimitive(StubServer.SERVER + LOGIN + "{method}")));
        items.add(StubServer.item("get_isu_data.api", "API", StubServer.api(USER_DATA, "POST", null)));
        JsonObject emailParam = new JsonObject();
        emailParam.addProperty("email", "{email}");
        items.add(StubServer.item("get_firebase_key.api", "API", StubServer.api(FIREBASE_KEY, "POST", emailParam)));
        s.subConfig("auth", items);

        s.route(LOGIN, this::login);
        s.route(USER_DATA, this::userData);
        s.route(FIREBASE_KEY, this::firebaseKey);
    }

    private StubServer.Reply login(StubServer.Request r) {
        // Any value after the login prefix is accepted here; it only appears in the page title and
        // form action, and the same NetID and password check applies whatever it is.
        String method = r.path.substring(LOGIN.length());
        if (!r.method.equals("POST")) {
            return StubServer.Reply.html(loginPage(method, ""));
        }
        String netid = r.form().get("netid");
        Accounts.Account account = netid == null ? null : accounts.byNetid(netid);
        if (account == null || !account.password.equals(r.form().get("password"))) {
            return StubServer.Reply.html(loginPage(method, "Wrong NetID or password."));
        }
        return StubServer.Reply.redirect("mystate://authenticate?token=" + accounts.issue(account));
    }

    private static String loginPage(String method, String error) {
        return "<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
                + "<h1>Sign in (" + escape(method) + ")</h1>"
                + (error.isEmpty() ? "" : "<p id=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"" + LOGIN + escape(method) + "\">"
                + "<label>NetID <input name=\"netid\"></label>"
                + "<label>Password <input name=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private StubServer.Reply userData(StubServer.Request r) {
        if (!r.method.equals("POST")) {
            return StubServer.Reply.error(405, "Use POST");
        }
        String token = r.header("X-Mobile-API-Token");
        if (token == null || token.isEmpty()) {
            return StubServer.Reply.error(401, "No token provided");
        }
        Accounts.Token t = accounts.byToken(token);
        if (t == null) {
            return StubServer.Reply.error(401, "Invalid token");
        }
        if (t.expired()) {
            return StubServer.Reply.error(401, "Token is expired");
        }
        if (!t.account.verified) {
            return StubServer.Reply.error(403, "Firebase user account is not verified");
        }
        JsonObject result = t.account.user.deepCopy();
        result.addProperty("email", t.account.email);
        return success(result);
    }

    private StubServer.Reply firebaseKey(StubServer.Request r) {
        if (!r.method.equals("POST")) {
            return StubServer.Reply.error(405, "Use POST");
        }
        String email = r.form().get("email");
        if (email == null) {
            email = r.bodyText().trim();
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.Reply.error(400, "Invalid email");
        }
        JsonObject result = new JsonObject();
        // Any well-formed email gets a token. An unknown email is added as a new verified account
        // with empty user data, and no password or sign-in is checked.
        result.addProperty("token", accounts.issue(accounts.byEmail(email)));
        return success(result);
    }

    private static StubServer.Reply success(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("result", result);
        return StubServer.Reply.json(o);
    }
}
