/*
 * Builds a full-screen popup that asks a user whose sign-in has expired to log in again with the
 * login method stored in preferences, or to restart onboarding. signInAgainPage must run first: it
 * inflates the layout, caches the views in fields, creates the PopupWindow and then wires the
 * buttons, so every later method relies on those fields being set. The stored login method picks
 * the path: Facebook, Google and NetID go through the shared SignInButtons, while email shows
 * input fields and signs in with FirebaseAuth. The caller's BasicCallback is shared by these paths
 * and is told of a successful sign-in or of a token-saving error.
 */
package edu.iastate.MyState.application.activities.Onboarding.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.LaunchActivity;
import edu.iastate.MyState.application.activities.Onboarding.model.LoginMethod;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.activities.Onboarding.tools.SignInButtons;
import edu.iastate.MyState.application.activities.Onboarding.tools.TextChangeListener;
import edu.iastate.MyState.application.activities.popup.MyStateDialog;
import edu.iastate.MyState.application.model.MyStateButton;

import java.util.Arrays;

public class SignInAgainPage {
    private EditText email, pass;
    private RelativeLayout buttonHolder;
    private SignInButtons signInButtons;
    private Activity activity;
    private Context ctx;
    private RelativeLayout  mainContent;
    private ProgressBar progressBar;
    private View layout;
    private PopupWindow popupWindow;
    /**
     * Passed to NetID sign-in and notified after a successful email sign-in; it is set to null
     * after its first success, so later successes do not call it again.
     */
    private OnboardingTools.BasicCallback callback;
    private TextView headerText, detailsString;
    private ConstraintLayout inputs;
    private TextView emailCompleteOnboarding;
    private MyStateButton signInButton;
    private TextView completeOnboardingAgain;
    private Button emailSignIn;

    /**
     * Returns the popup without showing it, so the caller must show it. The popup is created
     * before setUpLoginButton runs because the email path and the NetID click handler both read
     * the popupWindow field, which would still be null otherwise.
     */
    public PopupWindow signInAgainPage(Context ctx, View v, final Activity activity, final SignInButtons signInButtons, OnboardingTools.BasicCallback callback) {
        this.ctx = ctx;
        layout = LayoutInflater.from(ctx).inflate(R.layout.onboarding_sign_in_again,(ViewGroup) v,false);//inflating view
        this.activity = activity;
        this.signInButtons = signInButtons;

        mainContent = layout.findViewById(R.id.main_content);

        headerText = layout.findViewById(R.id.header_text);
        detailsString = layout.findViewById(R.id.details_string);
        buttonHolder = layout.findViewById(R.id.button_holder);
        inputs = layout.findViewById(R.id.inputs);
        signInButton = layout.findViewById(R.id.sign_in_button);
        completeOnboardingAgain = layout.findViewById(R.id.complete_onboarding_again);
        progressBar = layout.findViewById(R.id.progress_bar);
        // The email inputs start hidden; only setEmailLogin makes them visible, and only when the
        // stored method is 4.
        inputs.setVisibility(View.GONE);

        emailSignIn =  layout.findViewById(R.id.email_sign_in);
        emailCompleteOnboarding =  layout.findViewById(R.id.email_complete_onboarding);
        email = layout.findViewById(R.id.input_email);
        pass = layout.findViewById(R.id.input_password);

        this.callback = callback;

        hideProgressBar();
        setDetailsMessage();
        // full-screen PopupWindow
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation);
        popupWindow.update();


        setUpLoginButton();
        setUpCancelButton(popupWindow);



        setOnboardingClick(popupWindow);

        // Only a LaunchActivity host is given a reference to the popup; other activities get no
        // such registration.
        if(activity instanceof LaunchActivity)
            ((LaunchActivity)activity).setPopUpWindow(popupWindow);

        return popupWindow;
    }
    void setUpCancelButton(PopupWindow window) {
    }

    /**
     * Builds the click handler for the sign-in button from a login method id. 2 requests Facebook
     * login with the email read permission, 1 starts Google sign-in, 0 dismisses the popup before
     * handing the callback to NetID sign-in, and -1 only records -1 as the login method. Any other
     * id, such as 4 for email, matches no case, so a click does nothing.
     */
    View.OnClickListener getOnClickListener(final int option){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (option){
                    case 2: // Facebook
                        LoginManager.getInstance().logInWithReadPermissions(
                                activity,
                                Arrays.asList("email"));

                        break;
                    case 1: // Google
                        signInButtons.signInWithGoogle();
                        break;
                    case 0: // NetID
                        popupWindow.dismiss();
                        signInButtons.signInISU(option, callback);
                        break;
                    case -1:
                        OnboardingTools.addLoginToPrefs(ctx, -1);
                        break;

                }

            }
        };
    }
    void hideProgressBar(){
        progressBar.setVisibility(View.GONE);

    }
    void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

   /**
    * Fills the details text asynchronously: with the string from getExpiredDetailsString on
    * success, or with a fixed connectivity message on error.
    */
   void setDetailsMessage(){
        OnboardingTools.getExpiredDetailsString(ctx, new OnboardingTools.StringCallback() {
            @Override
            public void onSuccess(String timeStamp) {
                detailsString.setText(timeStamp);
            }
            @Override
            public void onError() {
                detailsString.setText("It seems your internet connection is down");
            }
        });
   }

    /**
     * Styles a button in a login method's color. For a color of "1A2B3C", both the text and a
     * 2-pixel outline become #1A2B3C. The background must be a GradientDrawable or the cast
     * throws, and a string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    public static void setButtonProperties(MyStateButton button, LoginMethod lm){
        // email login has no styled button
        if(lm.getId() == 4)
            return;
        button.setText(lm.getDisplay());
        int color = Color.parseColor("#".concat(lm.getColor()));

        GradientDrawable gd = (GradientDrawable) button.getBackground();
        gd.setStroke(2, color);
        button.setBackground(gd);
        button.setTextColor(color);

        // Ids 0 to 3 each get an icon; any other id leaves the button without a left icon.
        switch (lm.getId()){
            case 3:
                button.setLeftIcon(R.drawable.ic_twitter);
                break;
            case 2:
                button.setLeftIcon(R.drawable.my_facebook_24dp);
                break;
            case 0:
                button.setLeftIcon(R.drawable.my_netid_24dp);
                break;
            case 1:
                button.setLeftIcon(R.drawable.my_google_24dp);
                break;
        }

    }
    /**
     * Reads the saved login method id once and uses it three ways: to prepare Facebook login in
     * LaunchActivity, to switch to the email form, and to choose the button's style and click
     * handler. The LoginMethod returned for that id supplies the button's display text and color.
     */
    void setUpLoginButton(){
        int currentLoginMethod = OnboardingTools.getLoginMethod(ctx);
        if (currentLoginMethod == 2) { // Facebook
            if (activity instanceof LaunchActivity) {
                ((LaunchActivity) activity).setUpFacebookLogin();
            }
        }else if(currentLoginMethod == 4) // email
            setEmailLogin(popupWindow, emailSignIn, email, pass);


        LoginMethod lm = OnboardingTools.getEmailVerificationLogin(ctx, currentLoginMethod);
        setButtonProperties(signInButton, lm);
        signInButton.setOnClickListener(getOnClickListener(currentLoginMethod));//sets the onclick

    }

    /**
     * Shows an error dialog titled Error, attached to this page's layout, with a single OK button
     * that only dismisses it.
     */
    void createAndShowDiaolog(String message, String additionErrorMessage){
        MyStateDialog ds = new MyStateDialog(ctx, layout);
        ds.setHeaderText("Error");
        ds.hideBanner();
        ds.setMessage(message);
        ds.showSingleOkButton();
        ds.setSingleOkayButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ds.dismiss();
            }
        });
        ds.show();
    }
    /**
     * Switches the page to the email form. The inputs replace the button holder, the sign-in
     * button is enabled or disabled as the email is typed, and a click signs in with FirebaseAuth
     * using the typed email and password.
     */
    void setEmailLogin(final PopupWindow popupWindow,final Button button, final EditText email, final EditText pass){
        inputs.setVisibility(View.VISIBLE);
        buttonHolder.setVisibility(View.GONE);
        email.addTextChangedListener(new TextChangeListener<EditText>(email){

            @Override
            public void onTextChanged(EditText target, Editable editable) {
                // Runs on every text change, so while the email contains "@iastate" the dialog is
                // shown again on each change and the button stays disabled. Removing that text
                // re-enables the button.
                if(target.getText().toString().contains("@iastate")){
                    createAndShowDiaolog("Sign in with netID to use @iastate email", "NetID");
                    button.setEnabled(false);

                }
                else{
                    button.setEnabled(true);
                }

            }


        });
        // Abandons the stored login: logs out, restarts onboarding and closes the popup, the same
        // steps as setOnboardingClick.
        emailCompleteOnboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingTools.LogOut(ctx);
                OnboardingTools.setupOnboarding(ctx);
                popupWindow.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The progress bar stays visible until one of the callbacks below hides it.
                progressBar.setVisibility(View.VISIBLE);
                FirebaseAuth firebaseAuthLocal = FirebaseAuth.getInstance();
                signInButtons.signInExistingUser(firebaseAuthLocal, 4, new OnboardingTools.SignInCallback() {
                    @Override
                    public void onError(String message) {

                        // Error messages are matched by substring to choose the dialog text. A
                        // message that matches none of these shows no dialog and only hides the
                        // progress bar.
                        if(message.contains("email address is badly formatted")){
                            createAndShowDiaolog("Email formatting must match email@domain.com", "Email");

                        }
                        else if(message.contains("Wrong password")){
                            createAndShowDiaolog(message, "Pass");
                        }
                        else if(message.contains("password is invalid")){
                            createAndShowDiaolog("Password must be at least 6 characters", "Pass");
                        }
                        else if(message.contains("no user record")){
                            createAndShowDiaolog("There is no user record corresponding to this identifier. The user may have been deleted", "No Record");

                        }

                        progressBar.setVisibility(View.GONE);


                    }

                    @Override
                    public void onSuccess(int loginMethod) {
                        // The login method from the sign-in is saved before the token, so
                        // preferences record it even if saving the token then fails.
                        OnboardingTools.addLoginToPrefs(ctx, loginMethod);
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        OnboardingTools.saveUsersToken(ctx, user, new OnboardingTools.BasicCallback(){
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                                popupWindow.dismiss();
                                // Clearing the callback after its first success means a repeated
                                // success from saveUsersToken, or a later success on this page,
                                // does not notify the caller a second time.
                                if(callback != null){
                                    callback.onSuccess();


                                    callback = null;



                                }

                            }

                            @Override
                            public void onSuccess(String timeStamp) {

                            }

                            // On a token error the popup stays open and the callback is kept, so
                            // the user can retry and the caller may be told again.
                            @Override
                            public void onError(String errorMessage) {
                                Log.e("firebase token", "problem saving firebase user's token to shared prefs, login method frag.java");
                                progressBar.setVisibility(View.GONE);
                                if(callback != null)
                                    callback.onError(errorMessage);

                            }
                        });
                    }
                }, email.getText().toString(), pass.getText().toString());

            }
        });
    }

    /**
     * Lets the user stop signing in again: logs out, sets up onboarding from the start and
     * dismisses the popup passed in.
     */
    void setOnboardingClick(final PopupWindow popupWindow){
        completeOnboardingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingTools.LogOut(ctx);
                OnboardingTools.setupOnboarding(ctx);
                popupWindow.dismiss();
            }
        });
    }

}
