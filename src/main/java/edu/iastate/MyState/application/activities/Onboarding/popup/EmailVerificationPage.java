/*
 * Builds a full-screen popup in one of two modes: "email verification required", with a link that
 * resends the Firebase verification email, or "account expired", with that link hidden. The
 * details text loads asynchronously through OnboardingTools, and a connection message is shown if
 * the load fails. The OK button reports "Check Email Verification" through the caller's callback
 * and dismisses the popup. The "complete onboarding again" action wipes the stored user info and
 * restarts onboarding. Each call to emailVerificationPage overwrites the view fields, so callbacks
 * still pending from an earlier call update the newest views.
 */
package edu.iastate.MyState.application.activities.Onboarding.popup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools.BasicCallback;

public class EmailVerificationPage {

    private TextView headerText;
    private TextView detailsString;
    private TextView resendVerification;
    private View layout;
    private TextView okayButton;
    private LinearLayout onboardingLayoutContent;
    private TextView completeOnboardingAgain;
    private TextView emailSent;
    private ProgressBar progressBar;
    private Context ctx;
    boolean alreadyActive = false;

    /**
     * Returns the popup without showing it, so the caller must display it. ctx is stored first
     * because the helper methods below read it.
     */
    public PopupWindow emailVerificationPage(Context ctx, View rootView, boolean verifyEmail, final BasicCallback callback){

        this.ctx = ctx;


        LayoutInflater inflater = LayoutInflater.from(ctx);
        layout = inflater.inflate(R.layout.onboarding_email_verification, (ViewGroup)rootView, false);
        headerText = (TextView) layout.findViewById(R.id.header_text);
        detailsString = (TextView) layout.findViewById(R.id.details_string);
        resendVerification = (TextView) layout.findViewById(R.id.resend_verification);
        okayButton = (TextView) layout.findViewById(R.id.okay_button);
        onboardingLayoutContent = (LinearLayout) layout.findViewById(R.id.onboarding_layout_content);
        completeOnboardingAgain = (TextView) layout.findViewById(R.id.complete_onboarding_again);
        emailSent = (TextView) layout.findViewById(R.id.email_sent);
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);

        // The progress bar starts hidden and is shown only while a resend request is running.
        hideProgressBar();

        // Uses the three-argument constructor, so the popup is not focusable.
        final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if(verifyEmail) {
            showOnboardingContent(popupWindow);

            headerText.setText("Email Verification Required");
            resendVerification.setText("Resend Verification Email");
            getEmailVerificationString();

            resendVerification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    final FirebaseUser user = mAuth.getCurrentUser();
                    if (user != null) {
                        // The reload is not awaited. The verification email is requested straight
                        // away, whatever the reload returns.
                        user.reload();
                        showProgressBar();
                        user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The "sent" note appears and the resend link is disabled only on
                                // success; on failure the link stays enabled so the user can retry.
                                if (task.isSuccessful()) {
                                    emailSent.setVisibility(View.VISIBLE);
                                    resendVerification.setEnabled(false);
                                } else {
                                    Log.e("Firebase", "Failed to send verification email", task.getException());
                                }
                                // Runs on both success and failure, so the spinner never stays on
                                // after a request completes.
                                hideProgressBar();
                            }
                        });
                    } else {
                        Log.e("Firebase", "Firebase user in Status Fail Page doesn't exist");
                        // Only the text changes. The view's visibility is left as it was, so the
                        // message appears only if the view is already visible.
                        emailSent.setText("Failed to send verification email");
                    }
                }
            });
        }else{
            headerText.setText("Account Expired");
            // The label is set, but the link is then hidden below, so expired mode offers only the
            // OK and "complete onboarding again" actions.
            resendVerification.setText("Sign Back In");
            getExpiredString();
            showOnboardingContent(popupWindow);
            resendVerification.setVisibility(View.GONE);
        }



        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the fixed reason string through onSuccess(String) rather than
                // onSuccess(), then closes the popup.
                callback.onSuccess("Check Email Verification");
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    void hideProgressBar(){
        progressBar.setVisibility(View.GONE);
    }
    void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideOnboardingContent(){
        onboardingLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Shows the onboarding section and wires its action, which closes the popup before wiping the
     * stored user info and restarting onboarding.
     */
    void showOnboardingContent(final PopupWindow popupWindow){

        onboardingLayoutContent.setVisibility(View.VISIBLE);

        completeOnboardingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                OnboardingTools.erasePersistentUserInfo(ctx);
                OnboardingTools.setupOnboarding(ctx);
            }
        });
    }

    /**
     * Asynchronous: the details text is filled in whenever the callback arrives, which may be
     * after the popup is already showing.
     */
    void getEmailVerificationString(){
        OnboardingTools.getEmailVerificationString(ctx, new OnboardingTools.StringCallback() {
            @Override
            public void onSuccess(String reason) {
                detailsString.setText(reason);
            }

            @Override
            public void onError() {
                detailsString.setText("It seems your internet connection is down");
            }
        });
    }



    /**
     * Works like getEmailVerificationString but loads the expired-account text, with the same
     * fallback message on error.
     */
    void getExpiredString(){
        OnboardingTools.getExpiredDetailsString(ctx, new OnboardingTools.StringCallback() {
            @Override
            public void onSuccess(String reason) {
                detailsString.setText(reason);
            }

            @Override
            public void onError() {
                detailsString.setText("It seems your internet connection is down");
            }
        });
    }

}
