/*
 * Shows a full-screen popup for Firebase email and password sign-in or registration during
 * onboarding. The constructor inflates the layout and takes the FirebaseAuth instance, then
 * createPopUp binds the views and wires the main button to sign-in or register mode. The
 * signInText link switches between the two modes while the popup is open. A button click rejects
 * any address containing "@iastate", then calls the hosting OnboardingActivity's signInButtons. On
 * success the code saves the user's token, records the login in prefs, may send a verification
 * email, refreshes the LoginMethodFragment and dismisses the popup. Firebase error text is mapped
 * to MyStateDialog messages, and a wrong password leads to an offer of a reset email.
 */
package edu.iastate.MyState.application.activities.Onboarding.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.adapters.MyViewPagerAdapter;
import edu.iastate.MyState.application.activities.Onboarding.fragments.LoginMethodFragment;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools.BasicCallback;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools.SignInCallback;
import edu.iastate.MyState.application.activities.popup.MyStateDialog;

public class EmailPopUp {

    private EditText email;
    private EditText pass;
    private FirebaseAuth mAuth;
    private TextView cancelButton;
    private TextView signInText;
    private TextView bottomText;
    private TextView headerText;
    private ProgressBar progressBar;
    private Button button;

    private PopupWindow popupWindow;
    private final View rootView;
    /**
     * Sets only the starting mode. Later taps on signInText rebind the button without changing
     * this field.
     */
    private boolean register;
    private Context ctx;
    private View layout;
    /**
     * Null unless the context passed in is an OnboardingActivity. Every sign-in and register path
     * checks it before calling signInButtons.
     */
    private OnboardingActivity activity;
    private OnShowingListener mOnShowingListener;
    private MyStateDialog dialog;

    public interface OnShowingListener {
        void onShowing(PopupWindow popup);
    }

    public void setOnShowingListener(OnShowingListener mOnShowingListener){
        this.mOnShowingListener = mOnShowingListener;
    }

    public EmailPopUp(Context context, View rootView, boolean register){
        this.ctx = context;
        this.rootView = rootView;
        this.register = register;
        // Passing rootView with attachToRoot false gives the layout parameters from the parent
        // without adding the view to it. The PopupWindow hosts the view instead.
        layout = LayoutInflater.from(context).inflate(R.layout.onboarding_email_sign_in, (ViewGroup) this.rootView, false);
        mAuth = FirebaseAuth.getInstance();
        if(context instanceof OnboardingActivity)
            activity = (OnboardingActivity) context;

        // Must come last, because createPopUp reads layout, register and mAuth, which are all set
        // above.
        createPopUp();
    }

    /**
     * Only valid after construction, since popupWindow is created inside createPopUp.
     */
    public void setKeyboardAlwaysVisible(){
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The steps run in a fixed order. Views are looked up before popupWindow exists, and
     * setAnimations runs last because it calls popupWindow.update().
     */
    private void createPopUp(){


        button = (Button) layout.findViewById(R.id.btn_sign_in);
        email = (EditText) layout.findViewById(R.id.input_email);
        pass = (EditText) layout.findViewById(R.id.input_password);
        cancelButton = (TextView) layout.findViewById(R.id.cancel_button);
        signInText = (TextView) layout.findViewById(R.id.sign_in_text);
        bottomText = (TextView) layout.findViewById(R.id.bottom_text);
        headerText = (TextView) layout.findViewById(R.id.header_text);
        progressBar = layout.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);



        // Register mode swaps the labels on the views. The link then reads "Sign In" because
        // tapping it switches to sign-in mode. setUpSignInText chooses the next mode by comparing
        // this exact text, so these literal strings must match the ones used there.
        if(register) {
            signInText.setText("Sign In");
            bottomText.setText("Already have an account? ");
            button.setText("Register");
            headerText.setText("Create Your");
        }
        setCancelButtonOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the animation style before dismissing, so the exit animation is
                // EmailPopUpAnimation even after removeAnimations was called.
                setAnimations();
                dismiss();
            }
        });

        // The focusable flag (last argument) lets the EditTexts inside the popup take keyboard
        // input.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);



        setUpWindow(popupWindow, button, email, pass, register);

        setUpSignInText(button, bottomText, headerText, popupWindow,  email,pass);

        setAnimations();

    }


    public PopupWindow getEmailPopUp(){
        return popupWindow;
    }
    /**
     * A view holds one click listener, so this replaces the cancel behaviour set in createPopUp.
     */
    public void setCancelButtonOnClick(View.OnClickListener listener){
        cancelButton.setOnClickListener(listener);
    }
    /**
     * Switches to the platform's default animation style; update() applies the change to a window
     * that is already showing.
     */
    public void removeAnimations(){
        popupWindow.setAnimationStyle(android.R.style.Animation);
        popupWindow.update();
    }
    public void setAnimations(){
        popupWindow.setAnimationStyle(R.style.EmailPopUpAnimation);
        popupWindow.update();
    }
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * The listener runs after showAtLocation, so it receives a popup that is already on screen.
     */
    public void show(){
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0,0);
        if(mOnShowingListener != null){
            mOnShowingListener.onShowing(popupWindow);
        }
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
    /**
     * The label on the tapped link decides the next mode. For example, in register mode the link
     * reads "Sign In"; a tap sets it to "Register", sets the button to "Sign In" and rebinds the
     * button to setSignInButton. A second tap reverses all of this.
     */
    private void setUpSignInText(final Button button, final TextView bottomText, final TextView headerText, final PopupWindow popupWindow,  final EditText email,final EditText pass){

        signInText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if (textView.getText().equals("Sign In")) {
                    textView.setText("Register");
                    bottomText.setText("Need to create an account? ");
                    button.setText("Sign In");
                    setSignInButton(button, popupWindow,  email, pass);
                    headerText.setText("Sign In To Your");

                } else {
                    textView.setText("Sign In");
                    bottomText.setText("Already have an account? ");
                    button.setText("Register");
                    setRegisterButton(button, popupWindow,  email, pass);
                    headerText.setText("Create Your");
                }
            }
        });
    }

    /**
     * Sends a verification email only for an unverified user who has just completed onboarding.
     * isEmailVerified() is read once reload() completes. The log line runs even when no email
     * was sent.
     */
    private void handleSendEmailVerification(FirebaseUser user){
        // Read before the asynchronous reload starts, so the check uses the onboarding flag as it
        // was when this method was called.
        boolean justOnboarded = OnboardingTools.getJustCompletedOnboarding(ctx);
        if(user != null) {
            user.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if(!user.isEmailVerified() && justOnboarded)
                        user.sendEmailVerification();
                    // The status is stored after the reload. Just after a verification email is
                    // sent it is still false, because sending does not verify the address.
                    boolean userVerified = user.isEmailVerified();
                    OnboardingTools.setEmailVerified(ctx, userVerified);
                    Log.d("Firebase email", "Email verification sent");
                }
            });
        }

    }

    /**
     * Clears earlier field errors, then replaces the button's click listener. Toggling modes
     * therefore leaves only one handler active at a time.
     */
    private void setSignInButton(Button button, final PopupWindow popupWindow, final EditText email, final EditText pass){
        email.setError(null);
        pass.setError(null);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(email.getText().toString().contains("@iastate")) {
                    createAndShowDiaolog("Change role to either student, faculty or staff to use an @iastate email", "NetID");
                }else {
                    progressBar.setVisibility(View.VISIBLE);

                    if (activity != null) {
                        // The email and password are read from the fields when the button is
                        // clicked. The same method argument 4 is passed as in the register path.
                        activity.signInButtons.signInExistingUser(mAuth, 4, new SignInCallback() {
                                    @Override
                                    public void onSuccess(final int loginMethod) {
                                        final FirebaseUser user = mAuth.getCurrentUser();
                                        // In sign-in mode the token is saved first. The login is
                                        // recorded and verification is handled only from the save
                                        // callback.
                                        OnboardingTools.saveUsersToken(ctx, user, new BasicCallback() {
                                            @Override
                                            public void onSuccess() {
                                                OnboardingTools.addLoginToPrefs(ctx, loginMethod);
                                                handleSendEmailVerification(user);
                                                // Reaches the LoginMethodFragment through the static
                                                // viewPager at adapter position 2. Both casts assume
                                                // that page and adapter type.
                                                MyViewPagerAdapter adapter = (MyViewPagerAdapter) OnboardingActivity.viewPager.getAdapter();
                                                LoginMethodFragment fragment = (LoginMethodFragment) adapter.getItem(2);
                                                progressBar.setVisibility(View.GONE);
                                                fragment.updatePage();
                                                // Dismissed last, after the progress bar is hidden
                                                // and the fragment has refreshed its page.
                                                popupWindow.dismiss();
                                            }

                                            @Override
                                            public void onSuccess(String reason) {
                                                OnboardingTools.addLoginToPrefs(ctx, loginMethod);
                                                handleSendEmailVerification(user);
                                            }

                                            @Override
                                            public void onError(String reason) {
                                                Log.e("firebase token", "problem saving firebase user's token to shared prefs, login method frag.java");
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(String reason) {
                                        // Casts ctx to Activity, so this path requires an Activity
                                        // context. No error dialog is shown while that activity is
                                        // finishing.
                                        if (!((Activity) ctx).isFinishing()) {
                                            setEmailPassError(email, pass, reason);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                },

                                email.getText().toString(), pass.getText().toString());
                    }
                }
            }
        });

    }



    /**
     * Differs from sign-in in its order of steps. The login is recorded and verification is
     * handled before the token save, so both happen even when saving the token fails.
     */
    private void setRegisterButton(Button button, final PopupWindow popupWindow, final EditText email, final EditText pass){
        email.setError(null);
        pass.setError(null);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(email.getText().toString().contains("@iastate")) {
                    createAndShowDiaolog("Change role to either student, faculty or staff to use an @iastate email", "NetID");
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    if (activity != null) {
                        activity.signInButtons.signInWithEmail(mAuth, 4, new SignInCallback() {
                                    @Override
                                    public void onSuccess(int loginMethod) {
                                        OnboardingTools.addLoginToPrefs(ctx, loginMethod);
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        handleSendEmailVerification(user);
                                        OnboardingTools.saveUsersToken(ctx, user, new BasicCallback() {
                                            @Override
                                            public void onSuccess() {
                                                MyViewPagerAdapter adapter = (MyViewPagerAdapter) OnboardingActivity.viewPager.getAdapter();
                                                LoginMethodFragment fragment = (LoginMethodFragment) adapter.getItem(2);
                                                progressBar.setVisibility(View.GONE);
                                                fragment.updatePage();
                                                popupWindow.dismiss();
                                            }

                                            @Override
                                            public void onSuccess(String reason) {
                                            }

                                            @Override
                                            public void onError(String reason) {
                                                Log.e("firebase token", "problem saving firebase user's token to shared prefs, login method frag.java");
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });


                                    }

                                    @Override
                                    public void onError(String reason) {
                                        if (!((Activity) ctx).isFinishing()) {
                                            setEmailPassError(email, pass, reason);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                },

                                email.getText().toString(), pass.getText().toString());

                    }
                }
            }
        });
    }


    /**
     * Sets the starting handler for the button. Later switches between modes go through
     * setUpSignInText.
     */
    private void setUpWindow(PopupWindow popupWindow, Button button, EditText email, EditText pass, boolean formatWindowAsRegister){
        email.setError(null);
        pass.setError(null);

        //Setup the popup depending on if the user tapped sign in or register
        if (!formatWindowAsRegister) {
            setSignInButton(button, popupWindow, email, pass);
        }else{
            setRegisterButton(button, popupWindow, email, pass);
        }

    }


    /**
     * Binds the given button to email sign-in with the caller's callback. It still reads this
     * popup's email and password fields. The progress bar is shown here but never hidden, so the
     * callback must hide it.
     */
    public void setEmailSignInButtonClick(Button button, final PopupWindow popupWindow, final SignInCallback callback){
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
                if (activity != null) {
                    activity.signInButtons.signInWithEmail(mFirebaseAuth, 4, callback,
                            email.getText().toString(), pass.getText().toString());
                }
            }
        });
    }

    /**
     * Maps Firebase error text to dialogs by substring match. A reason that matches none of these
     * is shown as is, and the progress bar is still hidden by the caller. The reason must not be
     * null.
     */
    private void setEmailPassError(EditText email, EditText pass, String reason){
        // Branches are tested in order and the first match wins. For example, "The password is
        // invalid or the user does not have a password." contains no "Wrong password", so it falls
        // to the third branch and shows the six-character message.
        if(reason.contains("email address is badly formatted")){
            createAndShowDiaolog("Email formatting must match email@domain.com", "Email");
        }else if(reason.contains("Wrong password")){
            showResetPasswordDialog();
        }else if(reason.contains("password is invalid")){
            createAndShowDiaolog("Password must be at least 6 characters", "Password");
        }else if(reason.contains("email address is already in use")){
            createAndShowDiaolog("Email address is already in use. \n If this is your account, please sign in.", "Address in Use");
        }else if(reason.contains("no user record")){
            createAndShowDiaolog("There is no user record corresponding to this identifier. The user may have been deleted", "No Record");
        }else{
            createAndShowDiaolog(reason, "Error");
        }

    }

    /**
     * Builds a new dialog anchored on the popup layout on every call. Its header is always
     * "Error", and its single OK button dismisses it.
     */
    public void createAndShowDiaolog(String message, String banner){
        final MyStateDialog dialog = new MyStateDialog(ctx, layout);
        dialog.setHeaderText("Error");
        dialog.setMessage(message);
        dialog.showSingleOkButton();
        dialog.setSingleOkayButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showResetPasswordDialog(){

        // The address is captured when the dialog opens, so the reset email goes to that address
        // even if the field is edited afterwards.
        final String emailAddress = email.getText().toString();

        final MyStateDialog dialog = new MyStateDialog(ctx, layout);
        dialog.hideSingleOkButton();
        dialog.setHeaderText("Error");
        dialog.setBannerText("Wrong Password");
        dialog.setMessage("The password you entered was incorrect. " +
                "Would you like us to send a password reset email to \n "+ emailAddress+"\n");
        dialog.setAffirmativeButtonOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar stays on until the reset request finishes. Either outcome hides
                // it and dismisses this dialog.
                dialog.showProgressBar();
                sendResetPasswordEmail(emailAddress, new BasicCallback() {
                    @Override
                    public void onSuccess() {
                        dialog.hideProgressBar();
                        dialog.dismiss();
                        // The address is HTML-encoded before it is placed inside the markup, so
                        // characters such as < or & show as text in the white Snackbar message.
                        Snackbar mSnackbar = Snackbar.make(layout, Html.fromHtml("<font color=\"#ffffff\">"+"Email sent to "+ TextUtils.htmlEncode(emailAddress) + "</font>"), Snackbar.LENGTH_LONG);
                        mSnackbar.show();
                    }

                    @Override
                    public void onSuccess(String reason) {
                    }

                    @Override
                    public void onError(String reason) {
                        dialog.hideProgressBar();
                        dialog.dismiss();
                        createAndShowDiaolog("Could not send a password reset email to " + emailAddress, "Error");
                    }
                });
            }
        });
        dialog.show();
    }

    private void sendResetPasswordEmail(String emailAddress, final BasicCallback callback){

        // Success is reported through onSuccess and failure through onError.
        mAuth.sendPasswordResetEmail(emailAddress)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            // When the failed task carries no exception, "" is passed so onError
                            // never receives null.
                            callback.onError(task.getException() != null ? task.getException().getMessage() : "");
                        }
                    }
                });
    }
}
