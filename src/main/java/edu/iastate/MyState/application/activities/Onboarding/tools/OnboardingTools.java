/*
 * Keeps onboarding and sign-in state in one private SharedPreferences file and runs the checks
 * that decide, at launch, where the user goes next. Setup fetches account roles, login methods and
 * menus from remote config in a fixed chain: roles first, then login methods, then menus. Each
 * result is stored as a JSON string, and the getters later parse those strings with Gson. Token
 * handling takes a token from a system property or from preferences, checks it against a user-data
 * API through Volley, and passes the outcome to handleOnboardingToken, which uses the saved role,
 * the login method and the Firebase email state to move on, show a popup or report an error. The
 * static ctx field is assigned in setupOnboarding and read by setUpLoginMethods and noDataError,
 * so that call must come first; roles and login methods use -2 for unset and -1 for guest.
 */
package edu.iastate.MyState.application.activities.Onboarding.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.arlib.floatingsearchview.util.Util;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.LaunchActivity;
import edu.iastate.MyState.application.activities.NoDataActivity;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.adapters.MyViewPagerAdapter;
import edu.iastate.MyState.application.activities.Onboarding.fragments.LoginMethodFragment;
import edu.iastate.MyState.application.activities.Onboarding.fragments.MenuCustomizationFragment;
import edu.iastate.MyState.application.activities.Onboarding.model.AccountRole;
import edu.iastate.MyState.application.activities.Onboarding.model.LoginMethod;
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser;
import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger;
import edu.iastate.MyState.application.activities.Onboarding.popup.EmailVerificationPage;
import edu.iastate.MyState.application.activities.Onboarding.popup.SignInAgainPage;
import edu.iastate.MyState.application.activities.main.MainActivity;
import edu.iastate.MyState.application.model.Analytics;
import edu.iastate.MyState.application.model.Navigation;
import edu.iastate.MyState.application.model.NavigationItem;
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI;
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw;
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString;
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager;
import edu.iastate.MyState.util.VolleyUtil;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingTools {

    public static ArrayList<ISURemoteConfigTypeRaw> account_roles;
    /**
     * Context captured by setupOnboarding. setUpLoginMethods, the setup success callback and
     * noDataError read this field instead of taking a parameter, so it must be set before they
     * run. Being static, it holds whichever Context was passed last.
     */
    public static Context ctx;
    public static ArrayList<ISURemoteConfigTypeRaw> login_methods;
    public static ISURemoteConfigTypeRaw menu;
    public static ArrayList<ISURemoteConfigTypeRaw> menu_customization;
    /**
     * Last sign-in-again popup that was created. showSignInAgainPage checks it so that a second
     * popup is not opened while this one is still showing.
     */
    static PopupWindow signInAgainPopup;

    /**
     * Each key below names an entry in this one preferences file, and the key text itself is what
     * gets stored, so changing a string loses access to values already saved under it.
     */
    private static final String SHARED_PREFERENCES = "default shared preferences";
    private static final String ROLE_METHODS = "ISU account roles";
    private static final String LOGIN_METHODS = "ISU login methods for account role";
    private static final String DASHBOARD_MENU = "dashboard default order";
    private static final String REAR_MENU = "saved rear menu";
    private static final String ISU_ROLE = "int, represents the Role at ISU";
    private static final String ROLE_BEFORE_NOT_VERIFIED = "int, role user originall identified with, before role was changed to guest because their token expired due to not verifying their email";
    private static final String JUST_COMPLETED_ONBOARDING = "boolean stores if onboarding was just completed";
    private static final String ISU_LOGIN_METHOD = "int, represents Login Method For Given Role";
    private static final String ONBOARDING_TOKEN = "String Token received after onboarding for classes";
    private static final String ONBOARDING_USER_STRING = "json String onboarding user object";
    private static final String IS_APP_RESET = "App returning from being reset";
    private static final String DIR_TOKEN = "Dept_Auth_Key";
    private static final String BASE_CONFIG_FAIL = "base config fail intent extra";
    private static final String PARAMS_REQUEST = "PARAMS_REQUEST";
    private static final String TOKEN_EXISTS = "boolean stores token exists, incase token is valid but internet connection is lost";
    private static final String EMAIL_VERIFIED = "Boolean represents if email is verified";
    private static final String USER_NETID = "get user's NetID";
    private static final String USER_FIRST_NAME = "get user's first name";
    private static final String USER_LAST_NAME = "get user's last name";
    /**
     * Role id stored for guests; handleOnboardingToken, getUserProperties and showNotVerifiedPage
     * compare against it, while -2, the default for missing role and login keys, means nothing is
     * stored.
     */
    private static final int GUEST_ID = -1;
    /**
     * Positions read by the String[] overload of storeNameInPrefs, so the array must hold the
     * NetID, the first name and the last name in that order.
     */
    private static final int STORE_NET_ID = 0;
    private static final int STORE_FIRST_NAME = 1;
    private static final int STORE_LAST_NAME = 2;

    /*
     * Gets the list of account roles, assuming there was already a successful remote config call
     */
    public static List<AccountRole> getAccountRoles(Context context) {
        if (context == null)
            return null;
        // Reads the JSON array that setUpAccountRoles stored under ROLE_METHODS, so the result
        // reflects the last successful roles fetch; the list from Arrays.asList is fixed-size and
        // backed by the parsed array.
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String data = sharedPref.getString(ROLE_METHODS, null);
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(data, AccountRole[].class));
    }

    /*
     * Gets the list of login methods for every role
     */
    public static List<LoginMethod> getLoginMethods(Context context) {
        if (context == null)
            return null;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Parses the array written by setUpLoginMethods. Each call re-reads preferences and builds
        // new objects, so a caller that loops over the results should fetch them once.
        String data = sharedPref.getString(LOGIN_METHODS, "");
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(data, LoginMethod[].class));
    }

    /*
     * Returns the login method with the given id (the email verification login method)
     */
    public static LoginMethod getEmailVerificationLogin(Context context, int email_verification_id) {
        if (context == null) {
            return null;
        }
        // Linear search by id over all stored login methods; the first match is returned, or null
        // when no method has that id. For example, ids [1, 4, 7] searched for 4 give the second
        // entry.
        List<LoginMethod> loginMethods = getLoginMethods(context);
        for (int i = 0; i < loginMethods.size(); i++) {
            if (loginMethods.get(i).getId() == email_verification_id)
                return loginMethods.get(i);
        }
        return null;
    }

    /*
     * Gets the list of login button methods for every role
     */
    public static List<LoginMethod> getLoginButtons(Context context, List<String> methods) {
        if (context == null)
            return null;
        //returns filtered login methods, keeps only the ones named in methods
        List<LoginMethod> loginMethods = getLoginMethods(context);
        // Keeps the stored order, not the order of the names in methods. For example, stored
        // [google, email, guest] filtered by [guest, google] gives [google, guest]. Names must
        // match exactly, and a name absent from storage is dropped without notice.
        List<LoginMethod> OnlyNeededLoginMethods = new ArrayList<>();
        for (int i = 0; i < loginMethods.size(); i++) {
            if (methods.contains(loginMethods.get(i).getName())) {
                OnlyNeededLoginMethods.add(loginMethods.get(i));
            }
        }
        return OnlyNeededLoginMethods;
    }

    /**
     * Returns the method names of the role at list position index in the stored roles array, not
     * of the role with that id, so index must be 0 to size-1 or get throws
     * IndexOutOfBoundsException.
     */
    public static List<String> getLoginMethodsForRole(Context context, int index) {
        if (context == null)
            return null;
        List<AccountRole> roles = getAccountRoles(context);
        List<String> methods = roles.get(index).getMethods();
        return methods;
    }

    /*
     * Stores the dashboard menu for the selected role
     */
    public static void saveDashMenuToPreferences(Context context, JSONArray dashMenu) {
        if (context == null)
            return;
        // Overwrites the stored dashboard order with the given array; getDashMenu reads it back as
        // strings, and the mere presence of this key makes getMystateFromReset return true.
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DASHBOARD_MENU, dashMenu.toString()).apply();
    }

    /*
     * Gets the rear menu list for the selected role
     * Returned in order saved in realm
     */
    public static List<NavigationItem> getRearMenu(Context context) {
        if (context == null)
            return null;
        // Items are copied out of Realm so that icons can be built on plain objects and the list
        // stays usable after the Realm contents change.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<NavigationItem> results = realm.where(NavigationItem.class).findAll();
        List<NavigationItem> result = realm.copyFromRealm(results);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).createIcon(context);
        }
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String data = sharedPref.getString(REAR_MENU, "");
        // The saved rear menu JSON comes from setUpMenuCustomization; this Gson turns each
        // enabledIn int array into a RealmList of RealmInteger.
        Gson gson = getGsonBuilderFromRealmInteger();
        NavigationItem[] items = gson.fromJson(data, NavigationItem[].class);
        // Only the item counts are compared. When Realm holds a different number of items than the
        // saved config (for example 0 on first launch against 7 in config), the config items win:
        // they are reset to enabled and not hidden, written to Realm asynchronously and returned.
        // With equal counts the Realm copy, with the user's saved state, is kept even if the items
        // themselves differ.
        if (result.size() != items.length) {
            for (NavigationItem item:items) {
                item.setEnabled(true);
                item.setHidden(false);
            }
            // The write runs on a background thread, so a getRearMenu call made right after this
            // one may still read the old Realm contents and take this branch again.
            // CHECK_SAME_VALUES_BEFORE_SET skips fields whose value is unchanged.
            realm.executeTransactionAsync(realm1 -> realm1.copyToRealmOrUpdate(Arrays.asList(items), ImportFlag.CHECK_SAME_VALUES_BEFORE_SET));
            for (int i = 0; i < items.length; i++) {
                items[i].createIcon(context);
            }
            return Arrays.asList(items);
        }
        return result;
    }

    /*
     * Gets the dash menu list for the selected role
     */
    public static List<String> getDashMenu(Context context) {
        if (context == null)
            return null;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Parses the array saved by saveDashMenuToPreferences or setUpMenuCustomization into menu
        // keys, in stored order.
        String data = sharedPref.getString(DASHBOARD_MENU, "");
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson(data, String[].class));
    }

    /*
     * Saves selected role to preferences
     */
    public static void addRoleToPrefs(Context context, int role) {
        if (context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Comparing with the stored role (default -2) makes a repeated selection do nothing, so
        // the fragments are refreshed only on an actual change.
        int oldRole = sharedPref.getInt(ISU_ROLE, -2);
        if (role != oldRole) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(ISU_ROLE, role).apply();
            // The login-method and menu pages are refreshed only while no login method is saved
            // and the onboarding pager exists. Adapter positions 2 and 3 must hold
            // LoginMethodFragment and MenuCustomizationFragment, and the casts throw if the pager
            // order changes. The role is written first so that those pages read the new value.
            int loginMethodId = getLoginMethod(context);
            if (loginMethodId == -2 && OnboardingActivity.viewPager != null) {
                MyViewPagerAdapter adapter = (MyViewPagerAdapter)OnboardingActivity.viewPager.getAdapter();
                LoginMethodFragment fragment = (LoginMethodFragment)adapter.getItem(2);
                fragment.updatePage();
                MenuCustomizationFragment menuCustomizationFragment = (MenuCustomizationFragment)adapter.getItem(3);
                menuCustomizationFragment.updatePage(context);
            }
        }
    }

    /*
     * Uses System Commands to retrieve system properties
     */

    public static String readProperty(String prop) {
        // Reads one Android system property by running getprop and taking the first line of its
        // output.
        Process process = null;
        BufferedReader reader = null;
        String line = "";
        try {
            // Error output is merged into the stream that is read, so the first line may come from
            // either stream.
            process = new ProcessBuilder()
                    .command("/system/bin/getprop", prop)
                    .redirectErrorStream(true)
                    .start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is kept, and a missing line becomes "". The method therefore
            // returns "" rather than null, both here and on any exception, and callers such as
            // getOnboardingToken test isEmpty without a null check.
            line = reader.readLine();
            if (line == null) {
                line = "";
            }
            Log.i("OnboardingTools", "read System Property: " + prop + "=" + line);
            return line;
        } catch (Exception e) {
            Log.e("OnboardingTools", "Failed to read System Property " + prop, e);
            line = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }
            // The child process is destroyed on every path, so getprop does not linger after
            // either a failed or a completed read.
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    /*
    * Restores user privileges in the case of their email is verified
     */
    public static void restorePrivileges(Context context) {
        // Stores role 5 and marks the email verified; setPriviledges is called last, after both
        // values are written.
        addRoleToPrefs(context, 5);
        setEmailVerified(context, true);
        Navigation.getInstance().setPriviledges(context);
    }

    public static int getRole(Context context) {
        if (context == null)
            return -2;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Returns -2 when no role has been chosen, after erasePersistentUserInfo, and for a null
        // context.
        int role = sharedPref.getInt(ISU_ROLE, -2);
        return role;
    }

    /*
     * Saves the role the user had before being changed to guest for not verifying their email
     */
    public static void addRoleBeforeNotVerified(Context context, int role) {
        if (context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Written by showNotVerifiedPage just before the role is switched to GUEST_ID, so it holds
        // the role from before the downgrade.
        editor.putInt(ROLE_BEFORE_NOT_VERIFIED, role).apply();
    }

    public static int getRoleBeforeNotVerified(Context context) {
        if (context == null)
            return -2;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        int role = sharedPref.getInt(ROLE_BEFORE_NOT_VERIFIED, -2);
        return role;
    }

    /*
     * Stores whether onboarding was just completed
     */

    public static void setJustCompletedOnboarding(boolean completed, Context context) {
        if (context == null)
            return;
        // Read by handleOnboardingToken: while this flag is true, that method reports an error
        // instead of moving the user on, even when a token exists.
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(JUST_COMPLETED_ONBOARDING, completed).apply();
    }

    public static boolean getJustCompletedOnboarding(Context context) {
        if (context == null)
            return false;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(JUST_COMPLETED_ONBOARDING, false);
    }

    public static void addLoginToPrefs(Context context, int loginMethodId) {
        if (context == null)
            return;
        // The value is written only when it differs, but the menu customization page below is
        // refreshed on every call so that it reflects the chosen method.
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        int oldLogin = sharedPref.getInt(ISU_LOGIN_METHOD, -2);
        if (loginMethodId != oldLogin) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(ISU_LOGIN_METHOD, loginMethodId).apply();
        }
        //this makes it so that the menu customization gets updated accordingly
        if (OnboardingActivity.viewPager != null) {
            MyViewPagerAdapter adapter = (MyViewPagerAdapter)OnboardingActivity.viewPager.getAdapter();
            // Adapter position 3 must hold MenuCustomizationFragment; the cast throws if another
            // fragment sits there.
            MenuCustomizationFragment menuCustomizationFragment = (MenuCustomizationFragment)adapter.getItem(3);
            if (menuCustomizationFragment != null) {
                menuCustomizationFragment.updatePage(context);
            }
        }
    }

    public static int getLoginMethod(Context context) {
        if (context == null)
            return -2;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // -2 means no login method was chosen; handleOnboardingToken and handleNeedsVerified treat
        // any other value as a user who signed in by some method.
        int loginMethod = sharedPref.getInt(ISU_LOGIN_METHOD, -2);
        return loginMethod;
    }

    /*
     * Saves token to sharedPref
     */
    public static void addTokenToPrefs(Context context, String token) {
        if (context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Passing null removes the key, which makes getOnboardingToken fall back to null when no
        // property is set.
        editor.putString(ONBOARDING_TOKEN, token).apply();
    }

    /*
     * Gets token from the system property if set, otherwise from sharedPref
     */
    public static String getOnboardingToken(Context ctx) {
        if (ctx == null)
            return null;
        // A non-empty MYSTATE_TOKEN property wins over the saved token and is not written to
        // ONBOARDING_TOKEN here. Instead, each call starts a user-data request and stores role 1,
        // so calling this repeatedly repeats both side effects.
        String token = readProperty("MYSTATE_TOKEN");
        if (!token.isEmpty()) {
            //add to prefs file
            getUserPropertiesFromAPI(token, new addUserPropertiesToFirebaseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Only the result object of the response becomes the OnboardingUser; a
                        // response without it throws JSONException, which lands in the catch
                        // below.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                        // getRoleName reads the saved role when this response is handled, not when
                        // the request started, and calls back once for each matching role entry.
                        getRoleName(ctx, role -> {
                            OnboardingUser onboardingUser = new Gson().fromJson(jsonObject.toString(), OnboardingUser.class);
                            onboardingUser.setRoleName(role);
                            onboardingUser.setFirebaseUserProperties(FirebaseAnalytics.getInstance(ctx));
                            saveOnboardingUser(ctx, onboardingUser);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onError(String message) {

                }
            }, ctx);
            // Runs without waiting for the user-data request, so the token is returned before the
            // user object is saved.
            addRoleToPrefs(ctx, 1);
            return token;
        }
        SharedPreferences sharedPref = ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // With no property set, this is the token saved by addTokenToPrefs, or null.
        return sharedPref.getString(ONBOARDING_TOKEN, null);
    }

    public static void saveOnboardingUser(Context context, OnboardingUser user) {
        if (context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // The system property token takes precedence, otherwise the token stored in preferences.
        // It is read directly so that saving does not start another user-properties request.
        String token = readProperty("MYSTATE_TOKEN");
        user.setOnboardingToken(!token.isEmpty() ? token : sharedPref.getString(ONBOARDING_TOKEN, null));
        // The user, token included, is stored as one JSON string that getOnboardingUser parses
        // back with the same default Gson settings.
        sharedPref.edit().putString(ONBOARDING_USER_STRING, new Gson().toJson(user)).apply();
    }

    public static OnboardingUser getOnboardingUser(Context context) {
        if (context == null)
            return null;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String userString = sharedPref.getString(ONBOARDING_USER_STRING, null);
        // A missing key, including after erasePersistentUserInfo removes it, gives null rather
        // than an empty user.
        if (userString == null)
            return null;
        return new Gson().fromJson(userString, OnboardingUser.class);
    }

    public static void setMyStateFromReset(Context context, boolean isReset) {
        if (context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(IS_APP_RESET, isReset).apply();
    }

    public static boolean getMystateFromReset(Context context) {
        if (context == null)
            return false;

        // Either the explicit reset flag or any saved dashboard menu counts as returning from a
        // reset, so the result is true on every launch after menus were first stored.
        if (context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getBoolean(IS_APP_RESET, false) ||
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).contains(DASHBOARD_MENU)) {
            return true;
        }
        return false;
    }

    public static void setDirectoryToken(Context context, String token) {
        if (context == null)
            return;
        // commit writes synchronously, unlike the apply calls elsewhere, so the directory token is
        // on disk before this method returns.
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(DIR_TOKEN, token).commit();
    }

    public static String getDirectoryToken(Context context) {
        if (context == null)
            return null;
        // Returns "" when no token was set, but null for a null context.
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getString(DIR_TOKEN, "");
    }

    public static void LogOut(Context context) {
        if (context == null)
            return;
        // Both sign-in providers are signed out before preferences are cleared.
        // erasePersistentUserInfo leaves the menus, the directory token, the email state and the
        // stored names in place.
        if (FirebaseAuth.getInstance() != null)
            FirebaseAuth.getInstance().signOut();
        if (LoginManager.getInstance() != null)
            LoginManager.getInstance().logOut();
        erasePersistentUserInfo(context);
    }

    public static int convertDpToPx(int dp, Context context) {
        // The context argument is not used; the conversion relies on Util.dpToPx alone.
        return Util.dpToPx(dp);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; a positive id means the
        // dimension exists.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            // Fallback height in dp is 24 on API level M and above and 25 below, scaled by display
            // density and rounded up. For example, density 2.75 on API 23 gives ceil(24 × 2.75) =
            // 66 px.
            int defaultActionBarHeight = 24 * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0);
            defaultActionBarHeight += 25 * (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 1 : 0);
            return (int) Math.ceil(defaultActionBarHeight * resources.getDisplayMetrics().density);
        }
        return result;
    }

    public static void moveOn(Context context) {
        Intent newIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP closes the
        // activities above an existing MainActivity instance.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    public static void goToOnboarding(Context context) {
        if (context == null)
            return;
        // Same flags as moveOn, so OnboardingActivity replaces whatever sits above an existing
        // instance.
        Intent onboardingIntent = new Intent(context, OnboardingActivity.class);
        onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(onboardingIntent);
    }

    public static void setupOnboarding(Context context) {
        // Must be assigned before setUpAccountRoles, because the chained setUpLoginMethods and the
        // callbacks below read the static field rather than the parameter.
        ctx = context;
        setUpAccountRoles(context, new OnboardingSetupCallback() {
            @Override
            public void onSuccess() {
                if (ctx == null)
                    onError();
                // Even with configs loaded, onboarding starts only when there is an active
                // network; otherwise the same NoDataActivity path as a config failure is taken.
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    goToOnboarding(ctx);
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                // The NoDataActivity intent carries an extra set to true under the
                // BASE_CONFIG_FAIL key.
                noDataError(BASE_CONFIG_FAIL);
                Log.e("onboarding setup", "Error setting up onboarding");
            }
        });
    }

    /**
     * Looks up the display name of the saved role in the account_roles.raw config.
     */
    public static void getRoleName(Context ctx, RoleCallback roleCallback) {
        // The role is captured now, before the config request, so a role change made while the
        // request runs is not seen.
        int role = ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getInt(ISU_ROLE, -2);
        RemoteConfigManager.Companion.getInstance(ctx).getConfig(
                Arrays.asList("auth", "account_roles.raw"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ArrayList<ISURemoteConfigTypeRaw> listOfRoles = ((ArrayList<ISURemoteConfigTypeRaw>) result);
                        JSONArray roles = new JSONArray();
                        // Every entry whose id equals the saved role triggers returnRole, so
                        // duplicate ids call it more than once, while no match or a config error
                        // means it is never called. A malformed entry is recorded and skipped
                        // without stopping the loop.
                        for (int i = 0; i < listOfRoles.size(); i++) {
                            roles.put(listOfRoles.get(i).getJsonObject());
                            try {
                                if (listOfRoles.get(i).getJsonObject().getInt("id") == role) {
                                    String roleName = listOfRoles.get(i).getJsonObject().getString("name");
                                    roleCallback.returnRole(roleName);
                                }
                            } catch (JSONException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                //couldn't get account roles
                                Log.e("Remote Config", "JSON Parsing exception");
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * First stage of the setup chain; a null context stops it without calling the callback.
     */
    public static void setUpAccountRoles(Context ctx, OnboardingSetupCallback callback) {
        if (ctx == null)
            return;
        RemoteConfigManager.Companion.getInstance(ctx).getConfig(
                Arrays.asList("auth", "account_roles.raw"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        // The config result for account_roles.raw is cast to a list of raw
                        // entries, and the JSON object of each entry is collected into one array
                        // string.
                        ArrayList<ISURemoteConfigTypeRaw> listOfAccountRoles = ((ArrayList<ISURemoteConfigTypeRaw>) result);
                        JSONArray accountRoles = new JSONArray();
                        for (int i = 0; i < listOfAccountRoles.size(); i++) {
                            accountRoles.put(listOfAccountRoles.get(i).getJsonObject());
                        }
                        try {
                            // A failure to store is recorded, but the chain still continues to
                            // login methods, so getAccountRoles may later read stale or missing
                            // data.
                            ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(ROLE_METHODS, accountRoles.toString()).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // Roles are stored before login methods are fetched; each stage starts the
                        // next one only from its own success callback.
                        setUpLoginMethods(callback);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                        //couldn't get account roles
                        Log.e("Remote Config", "Error loading remote configs");
                    }
                });
    }

    /*
     * Loads the login methods from remote config, then the menu customization
     */
    public static void setUpLoginMethods(OnboardingSetupCallback callback) {
        // Uses the static ctx set by setupOnboarding rather than a parameter.
        RemoteConfigManager.Companion.getInstance(ctx).getConfig(
                Arrays.asList("auth", "login_methods.raw"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ArrayList<ISURemoteConfigTypeRaw> listOfLoginMethods = ((ArrayList<ISURemoteConfigTypeRaw>) result);
                        JSONArray loginMethods = new JSONArray();
                        for (int i = 0; i < listOfLoginMethods.size(); i++) {
                            loginMethods.put(listOfLoginMethods.get(i).getJsonObject());
                        }
                        try {
                            ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(LOGIN_METHODS, loginMethods.toString()).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        // Passes the static ctx on, so the menu stage writes to the same
                        // preferences.
                        setUpMenuCustomization(ctx, callback);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                        //couldn't get login methods
                        Log.e("Remote Config", "Error loading remote configs");
                    }
                });
    }

    /**
     * Last stage of the chain; it stores the dashboard and rear arrays from menus.raw under the
     * keys that getDashMenu and getRearMenu read.
     */
    public static void setUpMenuCustomization(Context ctx, OnboardingSetupCallback callback) {
        RemoteConfigManager.Companion.getInstance(ctx).getConfig(Arrays.asList(
                "menus.raw"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeRaw menus = ((ISURemoteConfigTypeRaw)result);
                        try {
                            // The dashboard is written before the rear menu, so a config without a
                            // rear array leaves a new dashboard next to an old or absent rear
                            // menu, while a missing dashboard throws before either is written.
                            JSONArray dashboard = menus.getJsonObject().getJSONArray("dashboard");
                            ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(DASHBOARD_MENU, dashboard.toString()).apply();
                            JSONArray rear = menus.getJsonObject().getJSONArray("rear");
                            ctx.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putString(REAR_MENU, rear.toString()).apply();
                        }catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }finally {
                            // Sits in finally, so success is reported even when parsing failed
                            // above; only a failed config fetch reaches onError.
                            callback.onSuccess();
                        }
                    }
                    @Override
                    public void onError() {
                        callback.onError();
                        Log.e("Remote Config", "Error loading remote configs");
                    }
                });
    }


    public static void getExpiredDetailsString(Context context, StringCallback callback) {
        if (context == null)
            return;
        // Fetches a plain string config and hands its raw text to the callback; nothing is stored
        // here.
        RemoteConfigManager.Companion.getInstance(context).getConfig(
                Arrays.asList("auth", "expired_details.str"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeString expiredDetailsString = ((ISURemoteConfigTypeString)result);
                        callback.onSuccess(expiredDetailsString.getRawString());
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                        Log.e("Remote Config", "Couldn't get expired details string");
                    }
                });
    }

    public static void getEmailVerificationString(Context context, StringCallback callback) {
        if (context == null)
            return;
        // Same flow as getExpiredDetailsString, but for the email verification text.
        RemoteConfigManager.Companion.getInstance(context).getConfig(
                Arrays.asList("auth", "email_verification_details.str"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeString expiredDetailsString = ((ISURemoteConfigTypeString)result);
                        callback.onSuccess(expiredDetailsString.getRawString());
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                        Log.e("Remote Config", "Couldn't get expired details string");
                    }
                });
    }

    /*
     * Function that runs when the app fails to get base config files
     */
    public static void noDataError(String failType) {
        // Relies on the static ctx. The fail type is used as an extra key with value true, and a
        // null type starts NoDataActivity with no extra.
        Intent splashError = new Intent(ctx, NoDataActivity.class);
        if (failType != null) {
            splashError.putExtra(failType, true);
        }
        ctx.startActivity(splashError);
    }

    /*
     * Creates Gson builder to parse a list of NavigationItems with their realmList<RealmInteger> enabledIn
     */
    public static Gson getGsonBuilderFromRealmInteger() {
        // The TypeToken must match the field type exactly for Gson to pick the adapter below.
        Type type = new TypeToken<RealmList<RealmInteger>>() {
        }.getType();
        //create gson object to handle converting an int array to a RealmList<RealmInteger>
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skips fields declared in RealmObject itself, so only NavigationItem's own fields
                // are mapped.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapter(type, new TypeAdapter<RealmList<RealmInteger>>() {
            @Override
            public void write(JsonWriter out, RealmList<RealmInteger> roles) {

            }

            @Override
            public RealmList<RealmInteger> read(JsonReader in) throws IOException {
                // Reads a JSON int array into RealmInteger wrappers; for example, [1, 3] becomes a
                // list of RealmInteger(1) and RealmInteger(3). A value that is not an array makes
                // beginArray throw IllegalStateException.
                RealmList<RealmInteger> list = new RealmList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(new RealmInteger(in.nextInt()));
                }
                in.endArray();
                return list;
            }
        }).create();
    }

    /*
     * Requests a token for the Firebase user's email and saves it to sharedPref
     */
    public static void saveUsersToken(Context context, FirebaseUser firebaseUser, BasicCallback callback) {
        if (context == null)
            return;

        // The email is read before the config request, so the callbacks use the value from this
        // moment.
        String email = firebaseUser.getEmail();
        RemoteConfigManager.Companion.getInstance(context).getConfig(
                Arrays.asList("auth", "get_firebase_key.api"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)result;
                        String url = api.getUrl();
                        // TestVolley sends the email to the URL from the get_firebase_key.api
                        // config.
                        TestVolley.getInstance().makeRequest(context, url, email, new FirebaseKeyCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Expects a response like
                                    // {"status":"success","result":{"token":...}}. Any other
                                    // status reports an error with an empty message, while a parse
                                    // failure is recorded and leaves the callback uncalled.
                                    if (jsonObject.getString("status").equals("success")) {
                                        String token = jsonObject.getJSONObject("result").getString("token");
                                        addTokenToPrefs(context, token);
                                        callback.onSuccess();
                                    } else {
                                        callback.onError("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }

                            @Override
                            public void onError(String result) {
                                //could not get key
                                Log.e("Firebase token", "Couldn't get token for " + email);
                                callback.onError("");
                            }

                            @Override
                            public void onError() {
                                callback.onError("");
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        if (callback != null)
                            callback.onError("");
                    }
                });
    }

    /*
     * gets the current user's email
     */
    public static String getUserEmail(Context context) {
        // Firebase's current email is preferred; the saved onboarding user's email is the fallback
        // when there is no Firebase user or its email is empty.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String email = currentUser != null ? currentUser.getEmail() : "";
        if (currentUser == null || email == null || email.isEmpty()) {
            if (OnboardingTools.getOnboardingUser(context) != null)
                email = OnboardingTools.getOnboardingUser(context).email;
        }
        // Always returns a string, "" when neither source has an email.
        return email == null ? "" : email;
    }

    /*
     * api call to get firebase user key for a firebase user's email
     */
    public static void getFirebaseKey(Context context, String email, FirebaseKeyCallback callback) {
        if (context == null)
            return;
        RemoteConfigManager.Companion.getInstance(context).getConfig(
                Arrays.asList("auth", "get_firebase_key.api"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)result;
                        HashMap<String, Object> params = new HashMap<>();
                        // The email is the only request parameter, sent through the config's own
                        // request method under the tag "firebase user key volley".
                        params.put("email", email);
                        if (api == null) {
                            if (callback != null)
                                callback.onError();
                        } else {
                            api.request(params, context, "firebase user key volley", new ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.d("Firebase key", "Received key");
                                    callback.onSuccess(response);
                                }

                                @Override
                                public void onError() {
                                    Log.e("Firebase Key API", "No Key");
                                    if (callback != null)
                                        callback.onError();
                                }

                                @Override
                                public void onError(String message) {
                                    Log.e("Firebase Key API", "No Key");
                                    if (callback != null)
                                        callback.onError();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null)
                            callback.onError();
                    }
                });
    }

    /*
     * api call to a firebase user's properties
     */
    public static void getUserPropertiesFromAPI(String token, addUserPropertiesToFirebaseCallback callback, Context context) {
        // A null token fails at once with the JSON body {"reason":"No token provided"}, the same
        // shape the server's errors have, which getUserProperties matches by text.
        if (token == null) {
            try {
                JSONObject json = new JSONObject();
                json.put("reason", "No token provided");
                callback.onError(json.toString());
            } catch (Exception e) {

            }
            return;
        }
        RemoteConfigManager.Companion.getInstance(context).getConfig(
                Arrays.asList("auth", "get_isu_data.api"), new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object result, boolean usedCache) {
                        ISURemoteConfigTypeAPI api = (ISURemoteConfigTypeAPI)result;
                        if (api == null) {
                            if (callback != null)
                                callback.onError("Data API was null");
                            return;
                        }
                        // A form-encoded POST to the config's URL. The token travels only in the
                        // X-Mobile-API-Token header, and the body carries platform and version
                        // fields.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                api.getUrl(),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("ISU data api result", response);
                                        // The caller's callback runs before the Crashlytics user
                                        // id is set, and a response without result.email only
                                        // skips setting the id.
                                        callback.onSuccess(response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String firebaseID = jsonObject.getJSONObject("result").getString("email");
                                            FirebaseCrashlytics.getInstance().setUserId(firebaseID);
                                        } catch (JSONException e) {
                                            FirebaseCrashlytics.getInstance().recordException(e);
                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                // The server's reason text is passed on when present, otherwise a
                                // generic message; getUserProperties branches on these texts.
                                String errorMsg = parseVolleyError(error);
                                if (callback != null) {
                                    if (errorMsg != null)
                                        callback.onError(errorMsg);
                                    else
                                        callback.onError("Error with request");
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("X-Mobile-API-Token", token);
                                params.put("Content-Type", "application/x-www-form-urlencoded");
                                return params;
                            }

                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("platform", "Android");
                                params.put("os-version", String.valueOf(Build.VERSION.SDK_INT));
                                params.put("app-version", "4.7.5");
                                params.put("build", String.valueOf(163));
                                return params;
                            }

                            @Override
                            public String getBodyContentType() {
                                return "application/x-www-form-urlencoded; charset=UTF-8";
                            }
                        };
                        // Tagged PARAMS_REQUEST in the shared Volley queue.
                        VolleyUtil.getInstance().addToRequestQueue(stringRequest, PARAMS_REQUEST, context);
                    }

                    @Override
                    public void onError() {
                        if (callback != null)
                            callback.onError("Error with request");
                    }
                });
    }

    private static String parseVolleyError(VolleyError error) {
        try {
            // Decodes the error body as UTF-8 and returns its reason field; for example,
            // {"reason":"Token is expired"} gives "Token is expired". A missing networkResponse, a
            // body that is not JSON or a missing field each give null.
            String responseBody = new String(error.networkResponse.data, "utf-8");
            JSONObject data = new JSONObject(responseBody);
            String errorMessage = data.getString("reason");
            return errorMessage;
        } catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {

        } catch (NullPointerException exception) {

        }
        return null;
    }

    /*
     * Decides from the saved role, login method and token whether the user can move on
     */
    public static void handleOnboardingToken(Context context, View rootView, Activity activity, SignInButtons signInButtons, BasicCallback completed) {
        if (context == null)
            return;
        // All four values are read up front, and reading the token may start a user-data request
        // when the MYSTATE_TOKEN property is set.
        boolean justFinishedOnboarding = getJustCompletedOnboarding(context);
        int role = getRole(context);
        int loginMethodId = getLoginMethod(context);
        String onboardingToken = getOnboardingToken(context);
        // A just-finished onboarding or a missing token goes straight to the error path; only the
        // checks inside this branch can reach onSuccess.
        if (!justFinishedOnboarding && onboardingToken != null) {
            // A missing role fails whether or not a login method is saved.
            if (loginMethodId == -2 && role == -2) {
                completed.onError("");
                return;
            }
            if (role == -2) {
                completed.onError("");
                return;
            }
            if (onboardingToken == null && role != GUEST_ID) {
                //need them to sign in
                completed.onError("");
                return;
            }
            // Guests with a saved login method must have a Firebase user whose email is verified;
            // guests with no login method move on directly.
            if (role == GUEST_ID) {
                if (loginMethodId != -2) {
                    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (firebaseUser != null) {
                        // reload() is asynchronous, so isEmailVerified() is read once the reload
                        // completes. handleNeedsVerified also waits for the reload before it acts.
                        firebaseUser.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (!firebaseUser.isEmailVerified()) {
                                    //have popup that explains you are not verified and to verify
                                    showNotVerifiedPage(context, rootView, activity, completed);
                                }
                                else {
                                    handleNeedsVerified(context, new VerifiedCallback() {
                                        @Override
                                        public void onComplete() {
                                            completed.onSuccess();
                                        }
                                    });
                                }
                            }
                        });
                        return;
                    } else {
                        // TOKEN_EXISTS is committed synchronously to record that a token is
                        // present although no Firebase user is signed in, and the caller receives
                        // an error.
                        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(TOKEN_EXISTS, true).commit();
                        completed.onError("");
                    }
                    return;
                }
                completed.onSuccess();
                return;
            }
            // Non-guest roles re-read the token, which repeats the property check, and move on
            // when the token is present and onboarding was not just finished. For example, role 3,
            // login method 2, a saved token and the flag false lead to onSuccess.
            if (role != GUEST_ID) {
                if (getOnboardingToken(context) != null && !justFinishedOnboarding) {
                    //move user on
                    completed.onSuccess();
                    return;
                } else {
                    completed.onError("");
                    return;
                }
            }
            completed.onSuccess();
        }
        else {
            completed.onError("");
        }
    }

    public static void showEmailVerification(Context context, View rootView, Activity activity, boolean failed, BasicCallback callback) {
        if (context == null)
            return;
        // Only LaunchActivity can host this popup, and only while it has none, so for any other
        // activity nothing is shown and the callback is not invoked here.
        if (activity instanceof LaunchActivity) {
            LaunchActivity launchActivity = (LaunchActivity)activity;
            if (launchActivity.getPopupWindow() == null) {
                PopupWindow popupWindow = new EmailVerificationPage().emailVerificationPage(context, rootView, failed, callback);
                popupWindow.setAnimationStyle(R.style.EmailPopUpAnimation);
                // Registering the popup on the activity before showing it blocks a second
                // verification or sign-in popup while this one is up.
                launchActivity.setPopUpWindow(popupWindow);
                launchActivity.showPopupWindow();
                hideButtons(context);
            }
        }

    }



    /*
     * Checks the token with the API and handles the errors it returns
     */
    public static void getUserProperties(Context context, View rootView, Activity activity, String token, SignInButtons signInButtons, BasicCallback completed) {
        if (context == null)
            return;
        // A successful response does not move the user on by itself; handleOnboardingToken still
        // applies the saved role and login method checks.
        getUserPropertiesFromAPI(token, new addUserPropertiesToFirebaseCallback() {
            @Override
            public void onSuccess(String response) {
                handleOnboardingToken(context, rootView, activity, signInButtons, new BasicCallback() {
                    @Override
                    public void onSuccess(String tokens) {
                        completed.onSuccess(tokens);
                    }

                    @Override
                    public void onSuccess() {
                        completed.onSuccess();
                    }

                    @Override
                    public void onError(String error) {
                        completed.onError(error);
                    }
                });
                Log.d("user properties", "Added user properties");
            }
            @Override
            public void onError(String error) {
                try {
                    // Errors are matched by substring of the server's reason text, in this order,
                    // so changing the server wording changes which branch runs.
                    if (error.contains("Token is expired")) {
                        showExpiredTokenPage(context, rootView, activity, token, signInButtons, completed);
                        return;
                    }

                    if (error.contains("Invalid token")) {
                        //move to onboarding if invalid - reset onboarding
                        OnboardingTools.goToOnboarding(context);
                        return;
                    }

                    if (error.contains("Firebase user account is not verified")) {
                        //navigate user to email verification page
                        showNotVerifiedPage(context, rootView, activity, completed);
                        return;
                    }
                    // Errors that match none of these texts are passed to completed.onError.
                    if (error.contains("No token provided") || error.contains("Token not provided")) {
                        // A missing token still moves the user on for guests, or when role, login
                        // method and saved token are all present; for example, role -1 leads to
                        // onSuccess whatever the other values are.
                        int role = getRole(context);
                        int loginMethod = getLoginMethod(context);
                        String onboardingToken = getOnboardingToken(context);
                        if (role == GUEST_ID) {
                            //move on
                            completed.onSuccess();
                            return;
                        }
                        if (role != -2 && loginMethod != -2 && onboardingToken != null) {
                            //move on
                            completed.onSuccess();
                            return;
                        }
                    }
                    completed.onError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    completed.onError(error);
                }

            }
        }, context);
    }

    /*
     * there can not be a popup window behind
     * used when we need to prompt the user to sign in again
     */
    public static void showSignInAgainPage(Context context, View rootView, Activity activity, String token, SignInButtons signInButtons, BasicCallback completed) {
        if (context == null)
            return;
        // A new popup is built only when none exists or the previous one has closed, so repeated
        // expired-token responses show just one popup.
        if (signInAgainPopup == null || (signInAgainPopup != null && !signInAgainPopup.isShowing())) {
            signInAgainPopup = new SignInAgainPage().signInAgainPage(context, rootView, activity, signInButtons, new BasicCallback() {
                @Override
                public void onSuccess() {
                    // On success the popup reference on LaunchActivity is cleared so that later
                    // popups can be shown.
                    signInButtons.authViewShowing = false;
                    if (activity instanceof LaunchActivity)
                        ((LaunchActivity)activity).setPopUpWindow(null);
                    completed.onSuccess();
                }

                // A failed sign-in re-runs the token check with the original token, which can open
                // this page again if that token is still expired.
                @Override
                public void onError(String error) {
                    //check the token again
                    getUserProperties(context, rootView, activity, token, signInButtons, completed);
                }

                @Override
                public void onSuccess(String tokens) {
                }
            });
            // Making the popup focusable lets it take touch and key input, including the back key,
            // away from the activity beneath.
            signInAgainPopup.setFocusable(true);
            signInAgainPopup.getContentView().setFocusableInTouchMode(true);
            signInAgainPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /*
     * there can not be a popup window behind
     */
    static void showExpiredTokenPage(Context context, View rootView, Activity activity, String token, SignInButtons signInButtons, BasicCallback completed) {
        if (context == null)
            return;
        if (activity instanceof LaunchActivity) {
            // Skips the page when LaunchActivity already shows a popup; for any other activity
            // nothing is shown and completed is not called.
            if (((LaunchActivity)activity).getPopupWindow() == null) {
                showSignInAgainPage(context, rootView, activity, token, signInButtons, completed);
            }
        }
    }

    static void showNotVerifiedPage(Context context, View rootView, Activity activity, BasicCallback completed) {
        if (context == null)
            return;
        Navigation navigation = Navigation.getInstance();
        // The current role must be saved before it is replaced with GUEST_ID, otherwise the stored
        // value would already be the guest id.
        addRoleBeforeNotVerified(context, getRole(context));
        addRoleToPrefs(context, GUEST_ID);
        setEmailVerified(context, false);
        // Privileges are recomputed after the downgrade, and then the verification popup is shown
        // with failed set to true.
        navigation.setPriviledges(context);
        showEmailVerification(context, rootView, activity, true, completed);
    }

    static void hideButtons(Context context) {
    }

    public static void handleNeedsVerified(Context context, VerifiedCallback callback) {
        int role = getRole(context);
        int loginMethodId = getLoginMethod(context);
        // Only guests with a saved login method are checked against Firebase; everyone else
        // completes at once with no change.
        if (role == GUEST_ID && loginMethodId != -2) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            firebaseUser.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // isEmailVerified is read after reload completes, so it reflects the server
                    // state rather than the cached user, and the callback runs whether or not the
                    // email is verified.
                    if (firebaseUser.isEmailVerified()) {
                        restorePrivileges(context);
                    }
                    if (callback != null)
                        callback.onComplete();
                }
            });
        }
        else {
            if (callback != null)
                callback.onComplete();
        }
    }

    public static void storeNameInPrefs(Context context, GoogleSignInAccount acct) {
        // The Google display name is stored under the NetID key; a null field removes that key.
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(USER_NETID, acct.getDisplayName())
                .putString(USER_FIRST_NAME, acct.getGivenName())
                .putString(USER_LAST_NAME, acct.getFamilyName()).apply();
    }

    public static void storeNameInPrefs(Context context, String netId) {
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(USER_NETID, netId).apply();
    }

    public static void storeNameInPrefs(Context context, String[] list) {
        // Needs at least three entries, ordered by the STORE_ index constants.
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(USER_NETID, list[STORE_NET_ID])
                .putString(USER_FIRST_NAME, list[STORE_FIRST_NAME])
                .putString(USER_LAST_NAME, list[STORE_LAST_NAME]).apply();
    }

    /*
     * Stores whether the user's email is verified
     */
    public static void setEmailVerified(Context context, boolean verified) {
        if (context == null)
            return;
        // Written false by showNotVerifiedPage and true by restorePrivileges.
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(EMAIL_VERIFIED, verified).apply();
    }

    public static boolean getEmailVerified(Context context) {
        if (context == null)
            return false;
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getBoolean(EMAIL_VERIFIED, false);
    }

    /*
     * Removes info saved in persistent storage
     */
    public static void erasePersistentUserInfo(Context context) {
        if (context == null)
            return;
        // A null putString removes the key, so getOnboardingUser and the saved-token fallback
        // return null. Role and login method are reset to -2, the same value their getters use for
        // a missing key.
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ONBOARDING_USER_STRING, null)
                .putString(ONBOARDING_TOKEN, null)
                .putBoolean(JUST_COMPLETED_ONBOARDING, false)
                .putInt(ISU_ROLE, -2)
                .putInt(ISU_LOGIN_METHOD, -2).apply();
    }

    /**
     * Result of the setup chain; onSuccess comes from the menus stage, and a failed config fetch
     * at any stage ends the chain with onError.
     */
    public interface OnboardingSetupCallback {
        void onSuccess();

        //called when retrieving data from config fails
        void onError();
    }

    public interface HasTokenCallback {
        void onSuccess(String onboardingToken);

        //called when it is an invalid token or an error occurs
        void onError();
    }

    public interface SignInCallback {
        void onSuccess(int role);

        void onError(String roleName);
    }

    /**
     * getRoleName may call returnRole zero times or several times.
     */
    public interface RoleCallback {
        void returnRole(String roleName);
    }

    /**
     * Used by the launch checks: onSuccess() means the user moves on, and onError means they
     * cannot proceed yet. getUserProperties forwards onSuccess(String) unchanged.
     */
    public interface BasicCallback {
        void onSuccess(String tokens);

        void onSuccess();

        //called when it is an invalid token or an error occurs
        void onError(String error);
    }

    /**
     * getFirebaseKey calls only onError(); saveUsersToken handles both error forms the same way.
     */
    public interface FirebaseKeyCallback {
        void onSuccess(String response);

        void onError(String result);

        void onError();
    }

    /**
     * onError receives the server's reason text or a fallback message, and getUserProperties
     * branches on that text.
     */
    public interface addUserPropertiesToFirebaseCallback {
        void onSuccess(String response);

        void onError(String error);
    }

    public interface StringCallback {
        void onSuccess(String response);

        void onError();
    }

    /**
     * Signals that handleNeedsVerified has finished, whether or not privileges were restored.
     */
    public interface VerifiedCallback {
        void onComplete();
    }


}
