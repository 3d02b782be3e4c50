package edu.iastate.MyState.application.activities.Onboarding.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.adapters.MyViewPagerAdapter;
import edu.iastate.MyState.application.activities.Onboarding.fragments.LoginMethodFragment;
import edu.iastate.MyState.application.activities.popup.MyStateDialog;
import edu.iastate.MyState.application.views.LoadingView;
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider;
import edu.iastate.MyState.modules.directory.model.Person;
import edu.iastate.MyState.tools.AnimationEndListener;
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString;
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInButtons {

    /**
     * First child of the activity's content frame, which is the root of the layout set with
     * setContentView; error dialogs are attached to it.
     */
    ViewGroup rootView;

    private LoadingView loading, authViewloading;
    public FrameLayout authViewContainer;
    public WebView authView;
    /**
     * Request code that signInWithGoogle passes to startActivityForResult, so the hosting activity
     * can recognise the Google result and hand it to handleGoogleSignIn.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Set true when the callback-taking signInISU opens the overlay.
     */
    public boolean authViewShowing = false;
    /**
     * Receiver for the outcome of the current sign-in; replaced by each entry point that takes
     * one, and set to null by the one-argument signInISU, so that login then notifies no one.
     */
    OnboardingTools.BasicCallback callback;
    Context ctx;
    Activity activity;
    RemoteConfigManager remoteConfigManager;
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * The parent must already have called setContentView, because rootView and the overlay views
     * are looked up in its layout; setUpAuthView runs before configureGoogle, but the two are
     * independent.
     */
    public SignInButtons(Context context, Activity parent) {
        ctx = context;
        activity = parent;

        remoteConfigManager = RemoteConfigManager.Companion.getInstance(context);

        //find container of main view so can find individual views
        rootView = (ViewGroup) ((ViewGroup) parent.findViewById(android.R.id.content)).getChildAt(0);

        setUpAuthView();
        configureGoogle();
    }

    /**
     * Requesting the ID token with the web client id is what later lets firebaseAuthWithGoogle
     * turn the Google account into a Firebase credential; email and profile are requested so the
     * account carries a name and address.
     */
    private void configureGoogle() {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ctx.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(ctx, gso);
    }

    /**
     * Appending the inflated layout as the last child of rootView draws it above the existing
     * children.
     */
    private void addAuthViewtoPage() {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.okta_webview_layout, null);
        rootView.addView(container);
    }

    /**
     * Lets the activity close the overlay on Back: returns true only when the container exists and
     * is visible, after starting hideAuthView; otherwise it returns false so the caller can handle
     * Back normally.
     */
    public boolean onBackPressed() {
        if (authViewContainer == null) {
            return false;
        }

        if (authViewContainer.getVisibility() == View.VISIBLE) {
            hideAuthView();
            return true;
        }
        return false;
    }


    /**
     * Campus login with no caller callback; setting callback to null first means extractKey later
     * saves the token but notifies nobody.
     */
    public void signInISU(int loginMethod) {
        callback = null;

        getISULoginURL(new LoginURLCallback() {
            @Override
            public void onSuccess(ISURemoteConfigTypeString isuConfig) {

                //substitute the appropriate method of login
                Map<String, String> replacementMap = new HashMap<>();
                // Example: loginMethod 0 makes getMethodForLogin return "isu", which is
                // substituted for the {method} placeholder in the configured URL template.
                replacementMap.put("{method}", getMethodForLogin(loginMethod));
                String url = isuConfig.getString(replacementMap);

                sendToAuthView(ctx, url, activity);

                // reuse a previously stored token
                String previousToken = OnboardingTools.readProperty("MYSTATE_TOKEN");
                if (! previousToken.equals(""))
                    extractKey("mystate://authenticate?token=" + previousToken);
            }

            @Override
            public void onError() {
                Log.e("Login URL", "Error receiving ISU login url");
            }
        });
    }


    /**
     * Same flow as the one-argument overload, but it keeps the caller's callback, sets
     * authViewShowing, and reports a config failure through onError with an empty message.
     */
    public void signInISU(int loginMethod, OnboardingTools.BasicCallback callback) {
        this.callback = callback;

        getISULoginURL(new LoginURLCallback() {
                    @Override
                    public void onSuccess(ISURemoteConfigTypeString isuConfig) {

                        //substitute the appropriate method of login
                        Map<String, String> replacementMap = new HashMap<>();
                        replacementMap.put("{method}", getMethodForLogin(loginMethod));
                        String url = isuConfig.getString(replacementMap);

                        authViewShowing = true;
                        sendToAuthView(ctx, url, activity);

                        // reuse a previously stored token
                        String previousToken = OnboardingTools.readProperty("MYSTATE_TOKEN");
                        if (! previousToken.equals(""))
                            extractKey("mystate://authenticate?token=" + previousToken);
                    }

                    @Override
                    public void onError() {
                        // Reads the field rather than the parameter; they hold the same object
                        // unless another entry point replaced the field before the config request
                        // finished.
                        SignInButtons.this.callback.onError("");
                        Log.e("Login URL", "Error receiving ISU login url");
                    }
                });
    }

    /**
     * get the url to display in the web view for ISU login
     * from the remote configs
     */
    private void getISULoginURL(LoginURLCallback callback) {
        // Looks up the value under the path auth, then onboarding_login.url. A successful value
        // must be an ISURemoteConfigTypeString, or the cast fails inside this callback.
        remoteConfigManager.getConfig(
                Arrays.asList("auth", "onboarding_login.url"),
                new RemoteConfigManager.RemoteConfigCallback() {
                    @Override
                    public void onSuccess(Object value, boolean fromRemote) {
                        ISURemoteConfigTypeString config = ((ISURemoteConfigTypeString)value);
                        callback.onSuccess(config);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                        Log.e("Remote Config", "Error loading remote configs");
                    }
                }
        );
    }

    public void signInWithEmail(FirebaseAuth mAuth, int loginMethod, OnboardingTools.SignInCallback callback,
                                String email, String password) {
        // null instanceof String is false, so a null password is reported as invalid here instead
        // of throwing on length().
        if (! (password instanceof String) || password.length() < 6) {
            callback.onError("password is invalid");
        } else if (! (email instanceof String) || email == null || email.length() < 5 ||
                !email.contains("@") || !email.contains(".")) {
            callback.onError("email address is badly formatted");
        }
        else {
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(
                            activity,
                            new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // The email is stored as the user's name in preferences
                                        // before the caller hears of the success.
                                        OnboardingTools.storeNameInPrefs(ctx, email);
                                        mAuth.getCurrentUser();
                                        callback.onSuccess(loginMethod);
                                    } else {
                                        // Every branch passes Firebase's message on unchanged,
                                        // including a null message.
                                        String errorCode = task.getException().getMessage();
                                        if (errorCode == null || errorCode.contains("password is invalid")) {
                                            callback.onError(errorCode);
                                        }
                                        else if (errorCode.contains("email address is badly formatted")) {
                                            callback.onError(errorCode);
                                        }
                                        else if (errorCode.contains("email address is already in use")) {
                                            callback.onError(errorCode);
                                        }
                                        else {
                                            callback.onError(errorCode);
                                        }
                                    }
                                }
                            });
        }
    }


    /**
     * Signs into an existing Firebase account with the same pre-checks as signInWithEmail; unlike
     * account creation, it stores no name.
     */
    public void signInExistingUser(FirebaseAuth mAuth, int loginMethod,
                                   OnboardingTools.SignInCallback callback, String email, String password) {
        if (! (password instanceof String) || password == null || password.length() < 6) {
            callback.onError("password is invalid");
        } else if (! (email instanceof String) || email == null || email.length() < 5 ||
                !email.contains("@") || !email.contains(".")) {
            callback.onError("email address is badly formatted");
        }
        else {
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(
                            activity,
                            new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        mAuth.getCurrentUser();
                                        callback.onSuccess(loginMethod);
                                    } else {
                                        String errorCode = task.getException().getMessage();
                                        // Firebase's invalid-password text is shortened to "Wrong
                                        // password" for display, and any other message passes
                                        // through unchanged.
                                        if (errorCode.contains("password is invalid")) {
                                            callback.onError("Wrong password");
                                        } else
                                            callback.onError(errorCode);
                                    }
                                }
                            });
        }
    }


    /**
     * Raises the overlay above its siblings and slides it up from the bottom. Making the container
     * visible and loading the URL both happen when the animation starts, so the page never loads
     * into a hidden view.
     */
    private void sendToAuthView(Context context, String url, Activity activity) {
        // bring the auth view above the other views
        authViewContainer.bringToFront();

        //set animation to open in
        Animation openAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // show the container and load the url
                authViewContainer.setVisibility(View.VISIBLE);
                // Appending the current time in milliseconds gives each load a distinct URL of the
                // form url?hash=<millis>, so the WebView cannot serve a cached copy of an earlier
                // login page.
                long currentTime = System.currentTimeMillis();
                authView.loadUrl(url + "?hash=" + currentTime); // prevents cached page from loading
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        authViewContainer.startAnimation(openAnimation);
    }

    /**
     * Looks up the overlay container, its loading view and the WebView in the activity layout. If
     * any one is missing, the whole setup is skipped and the fields keep whatever lookup returned,
     * possibly null; onBackPressed and hideAuthView check for that.
     */
    private void setUpAuthView() {
        authViewContainer = (FrameLayout)activity.findViewById(R.id.auth_webview_container);
        authViewloading = (LoadingView) activity.findViewById(R.id.auth_loading);
        authView = (WebView)activity.findViewById(R.id.auth_webview);
        if (authViewloading != null && authView != null && authViewContainer != null) {
            authViewloading.setLoadingText("Loading...");

            // remove cookies before
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(ctx);
                cookieSyncMngr.startSync();
                CookieManager cookieManager=CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMngr.stopSync();
                cookieSyncMngr.sync();
            }

            // Blank page, cache, form data and history are all cleared, so nothing from an earlier
            // login stays visible or reachable through back navigation.
            authView.loadUrl("about:blank");
            authView.clearCache(true);
            authView.clearFormData();
            authView.clearHistory();

            // enable javascript
            authView.getSettings().setJavaScriptEnabled(true);

            authView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("mystate://")) {
                            extractKey(url);
                            view.loadUrl("about:blank");
                        }
                        else
                            view.loadUrl(url);
                        return false;
                    }

                    // Request-object variant called on API 24 and later; it behaves the same as
                    // the String overload.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        if (url.startsWith("mystate://")) {
                            extractKey(url);
                            view.loadUrl("about:blank");
                        } else
                            view.loadUrl(url);
                        return false;
                    }
                });
        }
    }

    private void extractKey(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                OnboardingTools.addLoginToPrefs(ctx, 0); // ISU login
                Uri data = intent.getData();
                String token = data.getQueryParameter("token");
                OnboardingTools.addTokenToPrefs(ctx, token);
                updateLoginPageIfNecessary();
                if (callback != null)
                    callback.onSuccess();
            }
        }
        catch (URISyntaxException e) {
            // A malformed link is reported to Crashlytics and logged; no token is stored and the
            // callback is not called.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Auth", "Can't resolve intent://", e);
        }
        hideAuthView();
    }

    /**
     * Reads result.email from a JSON response and, when it is present, looks that email up in the
     * directory. A missing key or an empty email returns early with nothing stored.
     */
    private void findUser(JSONObject response) {
        String email = "";
        try {
            JSONObject info = response.getJSONObject("result");
            email = info.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (email.isEmpty()) {
            return;
        }

        // Index 0 holds the email, 1 the first name and 2 the last name; an array is used so the
        // anonymous callback can fill slots through the captured final reference.
        final String[] names = new String[3];
        names[0] = email;
        DirectoryDataProvider.Companion.getInstance(ctx).queryForPeople(ctx, email, new DirectoryDataProvider.PeopleRequestCallback() {
            @Override
            public void onSuccess(DirectoryDataProvider.PeopleRequestInfo info, ArrayList<Person> people) {
                if (people.size() != 0)  {
                    // With several matches, only the first person is used; with none, nothing is
                    // stored.
                    Person myPerson = people.get(0);
                    names[1] = myPerson.first;
                    names[2] = myPerson.last;
                    OnboardingTools.storeNameInPrefs(ctx, names);
                }
            }

            @Override
            public void onError() {
                Log.e("Directory Data Provider", "Couldn't find user in directory");
            }
        });
    }


    /**
     * Blanks the page at once, then slides the container out. Only after the animation ends is it
     * set GONE and its cookies removed, so the slide is seen before the view disappears. If the
     * container was never found, it returns after blanking.
     */
    public void hideAuthView() {
        if (authView!=null)
            authView.loadUrl("about:blank");
        if (authViewContainer == null) {
            return;
        }
        //set animation to slide out
        Animation slideOutAnimation = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_bottom);
        slideOutAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                authViewContainer.setVisibility(View.GONE);

                //clear cookies
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeAllCookies(null);
                } else {
                    CookieManager.getInstance().removeAllCookie();
                }
            }
        });
        authViewContainer.startAnimation(slideOutAnimation);
    }

    /**
     * Applies only inside OnboardingActivity: it takes the page at index 2 of the static view
     * pager's adapter, casts it to LoginMethodFragment and asks it to refresh.
     */
    private void updateLoginPageIfNecessary() {
        if (activity instanceof OnboardingActivity) {
            MyViewPagerAdapter adapter = (MyViewPagerAdapter)OnboardingActivity.viewPager.getAdapter();
            LoginMethodFragment loginMethodFragment = (LoginMethodFragment)adapter.getItem(2);
            loginMethodFragment.updatePage();
        }
    }

    /**
     * Exchanges a Facebook access token for a Firebase credential and signs in. On success, login
     * method 2 ("facebook" in getMethodForLogin) is recorded first. Accounts whose email contains
     * the campus domain are then refused with a dialog. Other accounts get their Firebase token
     * saved, after which the login page refreshes and the callback runs.
     */
    public void firebaseAuthWithFacebook(LoginResult loginResult) {
        AccessToken token = loginResult.getAccessToken();
        Log.d("Facebook Auth", "handleFacebookAccessToken:" + token);

        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            OnboardingTools.addLoginToPrefs(ctx, 2);
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Google Sign IN", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            String email = user.getEmail();
                            // The login method is already stored at this point, even for a refused
                            // account; a null email takes the token-saving branch.
                            if (email != null && email.contains("@iastate.edu")) {
                                createAndShowDiaolog("Change role to either student, faculty or staff to " +
                                        "use an @iastate email", "NetID");
                            } else {
                                OnboardingTools.saveUsersToken(ctx, user, new OnboardingTools.BasicCallback() {
                                    @Override
                                    public void onSuccess() {
                                        updateLoginPageIfNecessary();
                                        if (callback != null)
                                            callback.onSuccess();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        Log.e("firebase token", "problem saving firebase user's token to shared prefs, login method frag.java");
                                    }

                                    @Override
                                    public void onSuccess(String firebaseToken) {}
                                });
                            }
                        }
                        else {
                            // If sign in fails, display a message to the user.
                            Log.e("Facebook auth failure", "signInWithCredential:failure", task.getException());
                            // Firebase's failure message becomes the dialog body, and "Sign In
                            // Failure" is passed as the header argument.
                            createAndShowDiaolog(task.getException().getMessage(), "Sign In Failure");
                        }
                    }
                });
    }


    /**
     * Builds a one-button error dialog attached to rootView. The visible header is always "Error";
     * the header argument only sets the banner, which is then hidden. A null message skips
     * setMessage. The OK button just dismisses the dialog.
     */
    public void createAndShowDiaolog(String errorMessage, String header) {
        final MyStateDialog dialog = new MyStateDialog(rootView.getContext(), rootView);
        dialog.setHeaderText("Error");
        dialog.setBannerText(header);
        dialog.hideBanner();

        if (errorMessage != null)
            dialog.setMessage(errorMessage);

        dialog.showSingleOkButton();
        dialog.setSingleOkayButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registers with the Facebook LoginManager so that a result delivered through mCallbackManager
     * continues into firebaseAuthWithFacebook. A null callback keeps the existing one. Cancel and
     * error are only logged, and the callback is not told.
     */
    public void registerFacebookCallback(CallbackManager mCallbackManager, OnboardingTools.BasicCallback callback) {
        if (callback != null)
            this.callback = callback;
        // Callback registration
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Success", "Login");
                firebaseAuthWithFacebook(loginResult);
            }

            @Override
            public void onCancel() {
                Log.e("Facebook callback", "Cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("Facebook Callback", "error", exception);
            }
        });
    }

    /**
     * Starts the Google account picker; the result comes back to the activity's onActivityResult
     * under RC_SIGN_IN and has to be passed on to handleGoogleSignIn.
     */
    public void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Unwraps the Google sign-in result. getResult throws ApiException when sign-in failed or was
     * cancelled; that case is recorded to Crashlytics and shown as a toast without calling the
     * callback.
     */
    public void handleGoogleSignIn(Task<GoogleSignInAccount> task,  OnboardingTools.BasicCallback callback) {
        if (callback != null)
            this.callback = callback;
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            firebaseAuthWithGoogle(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.w("Google sign in failed: ", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(ctx, "Google sign in failed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same flow as firebaseAuthWithFacebook but with the Google ID token. The account's name is
     * stored and login method 1 recorded before the domain check. A failed sign-in shows a toast
     * instead of a dialog.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        Log.d("Authenticating google", "firebaseAuthWithGoogle:" + acct.getId());

        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // The ID token exists because configureGoogle requested it; the access-token argument is
        // null because only the ID token is used.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            OnboardingTools.storeNameInPrefs(ctx, acct);
                            OnboardingTools.addLoginToPrefs(ctx, 1);

                            // Sign in success, update UI with the signed-in user's information
                            Log.d("Google Sign IN", "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            String email = user.getEmail();

                            if (email != null && email.contains("@iastate.edu")) {
                                createAndShowDiaolog("Change role to either student, faculty or staff to " +
                                        "use an @iastate email", "NetID");
                            } else {
                                OnboardingTools.saveUsersToken(ctx, user, new OnboardingTools.BasicCallback() {
                                    @Override
                                    public void onSuccess() {
                                        updateLoginPageIfNecessary();
                                        if (callback != null)
                                            callback.onSuccess();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        Log.e("firebase token", "problem saving firebase user's token to shared prefs, login method frag.java");
                                    }

                                    @Override
                                    public void onSuccess(String firebaseToken) {}
                                });
                            }

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("Google failed", "signInWithCredential:failure", task.getException());
                            Toast.makeText(ctx, "Authentication Failed.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Maps a login method number to the word substituted for {method} in the login URL. -1 and 5
     * give "guest", 0 "isu", 1 "google", 2 "facebook", 3 "twitter" and 4 "email"; any other number
     * gives an empty string. The initial "guest" is always overwritten by the switch.
     */
    static String getMethodForLogin(int loginMethod) {
        String method = "guest";
        switch (loginMethod) {
            case -1:
            case 5:
                method = "guest";
                break;
            case 0:
                method = "isu";
                break;
            case 1:
                method = "google";
                break;
            case 2:
                method = "facebook";
                break;
            case 3:
                method = "twitter";
                break;
            case 4:
                method = "email";
                break;
            default:
                method = "";
                break;
        }
        return method;
    }

    // for internal use when requesting the url for ISU logins
    private interface LoginURLCallback {
        void onSuccess(ISURemoteConfigTypeString mystateProperties);
        void onError();
    }
}
