/*
 * Part of the stand-in for the app's servers (see StubServer): the accounts behind the sign-in
 * services, from data/auth/accounts.json, and the API tokens issued to them. A token is valid until
 * its expiry date; signing in again issues a new one and leaves the old ones as they were.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    public static final class Account {
        public final String netid;
        public final String password;
        public final String email;
        public final boolean verified;
        /** The user's data as the user-data API answers it (type, major, college, ...). */
        public final JsonObject user;

        Account(String netid, String password, String email, boolean verified, JsonObject user) {
            this.netid = netid;
            this.password = password;
            this.email = email;
            this.verified = verified;
            this.user = user;
        }
    }

    public static final class Token {
        public final Account account;
        public final LocalDate expires;

        Token(Account account, LocalDate expires) {
            this.account = account;
            this.expires = expires;
        }

        public boolean expired() {
            return LocalDate.now().isAfter(expires);
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final int tokenDays;

    Accounts(JsonObject data) {
        tokenDays = data.get("tokenDays").getAsInt();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account(string(a, "netid"), string(a, "password"), string(a, "email"),
                    a.get("verified").getAsBoolean(), a.getAsJsonObject("user"));
            accounts.add(account);
            if (a.has("token")) {
                tokens.put(a.get("token").getAsString(), new Token(account, LocalDate.parse(a.get("expires").getAsString())));
            }
        }
    }

    /** The token's record, or null for a token never issued. */
    public synchronized Token byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Account byNetid(String netid) {
        for (Account a : accounts) {
            if (a.netid != null && a.netid.equalsIgnoreCase(netid)) {
                return a;
            }
        }
        return null;
    }

    /** The account with this email; a new, verified one with empty user data when there is none. */
    public synchronized Account byEmail(String email) {
        for (Account a : accounts) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        JsonObject user = new JsonObject();
        for (String field : new String[] {"type", "major", "college", "lastEnrolled", "classification", "facultyDept"}) {
            user.addProperty(field, "");
        }
        Account a = new Account(null, null, email.toLowerCase(Locale.ROOT), true, user);
        accounts.add(a);
        return a;
    }

    /** Issues a new token for the account, valid for the data file's tokenDays. */
    public synchronized String issue(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(account, LocalDate.now().plusDays(tokenDays)));
        return token;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
