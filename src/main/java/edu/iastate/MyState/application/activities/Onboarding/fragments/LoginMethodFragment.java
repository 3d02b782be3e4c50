/*
 * Onboarding page where the user picks a sign-in method for the role stored in shared preferences,
 * or sees a result banner once a method is stored. onAttach reads the role and method and
 * registers a Facebook callback manager on the host activity's signInButtons. onCreateView finds
 * the views and calls updatePage, which either builds the button list when the method is -2 or
 * fades in the after-login panel. setUpButtons fills the buttons array, and the inner adapter
 * binds each row, setting the row's view id to the method code that its onClick switches on. The
 * emailPopup field is shared by onClick, onResume and onStop.
 */
package edu.iastate.MyState.application.activities.Onboarding.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.model.ButtonModel;
import edu.iastate.MyState.application.activities.Onboarding.model.LoginMethod;
import edu.iastate.MyState.application.activities.Onboarding.popup.EmailPopUp;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.model.Analytics;
import edu.iastate.MyState.tools.HasButtonsOnScreen;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public class LoginMethodFragment extends Fragment {
	private Context ctx;
	private View rootView;
	private SharedPreferences prefs;

	/**
	 * Role code read from prefs: -2 when unset, -1 for guest, 0 and up for the roles handled in
	 * setMessageText.
	 */
	private int role;
	private RecyclerView buttonHolder;
	private LinearLayout mainContent;
	private LinearLayout afterLogin;
	private TextView desc;
	/**
	 * Method code as returned by getIdForButton; -2 means none chosen yet. The adapter's onClick
	 * overwrites it with the tapped code.
	 */
	private int loginMethod;

	/**
	 * Set only while an email popup exists; the dismiss listener sets it back to null, so onResume
	 * re-shows only a popup that is still open.
	 */
	private EmailPopUp emailPopup;

	/**
	 * Created in onAttach; onActivityResult forwards every result to it, so it must exist before
	 * any activity result arrives.
	 */
	private CallbackManager mCallbackManager;
	private List<LoginMethod> loginButtons;
	/**
	 * Parallel to loginButtons; the adapter position indexes it directly.
	 */
	private ButtonModel[] buttons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.ctx = context;
		// The same preferences file that updatePage and MenuCustomizationFragment read.
		prefs = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE);
		loginMethod = OnboardingTools.getLoginMethod(ctx);
		role = OnboardingTools.getRole(ctx);
		// Runs before any view exists, so the Facebook callback is registered once per attach.
		setUpFacebookLogin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.what_login_method, container, false);
		mainContent = rootView.findViewById(R.id.main_content);
		afterLogin = rootView.findViewById(R.id.after_login);
		desc = rootView.findViewById(R.id.message);
		buttonHolder = (RecyclerView) rootView.findViewById(R.id.button_holder);
		// Logs the app's signing-key hashes each time the view is created.
		printHashKey(getContext());
		// Must follow the findViewById calls above, since updatePage shows and hides those views.
		updatePage();
		return rootView;
	}

	/**
	 * Returns null when detached or hosted by another activity; callers skip their work in that
	 * case.
	 */
	private OnboardingActivity getOnboardingActivity() {
		if (getActivity() == null || !(getActivity() instanceof OnboardingActivity)) {
			return null;
		}
		return (OnboardingActivity) getActivity();
	}

	private void setUpFacebookLogin() {
		// Register the Facebook login callback
		mCallbackManager = CallbackManager.Factory.create();
		OnboardingActivity oa = getOnboardingActivity();
		if (oa != null) {
			// If the activity has no signInButtons yet, they are created first; both branches then
			// register the same manager with a null second argument.
			if (oa.signInButtons == null) {
				oa.setSignInButtons(getContext(), getActivity());
				oa.signInButtons.registerFacebookCallback(mCallbackManager, null);
			} else {
				oa.signInButtons.registerFacebookCallback(mCallbackManager, null);
			}
		}
	}

	/**
	 * Reads the role again through OnboardingTools rather than from the field. A code outside
	 * -1..6 makes the text visible but leaves it unchanged.
	 */
	private void setMessageText() {
		desc.setVisibility(View.VISIBLE);
		switch (OnboardingTools.getRole(ctx)) {
			case -1:
				desc.setText("Some modules will be unavailable while signed in as a guest, you can always sign in from the app settings.");
				break;
			case 0:
				desc.setText("MyState will automatically download your class schedule.");
				break;
			case 1:
				desc.setText("MyState will grant access to campus services.");
				break;
			case 2:
				desc.setText("MyState will grant access to campus services.");
				break;
			case 3:
				desc.setText("MyState will enable relevant campus and community services.");
				break;
			case 4:
				desc.setText("MyState will enable relevant campus and community services.");
				break;
			case 5:
				desc.setText("MyState will enable relevant campus and community services.");
				break;
			case 6:
				desc.setText("MyState will enable relevant campus and community services.");
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Re-reads the preferences on each call so that a login stored since attach is picked up. For
	 * example, role 0 with method -2 shows the buttons, role 0 with method 1 shows the banner and
	 * jumps the pager, and role -1 shows the guest panel. Role -2 changes nothing.
	 */
	public void updatePage() {
		HasButtonsOnScreen.hideNavigationAndStatus(getContext());
		if (ctx != null) {
			this.prefs = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE);
		}

		if (prefs != null) {
			// This key is absent until a role is stored, so the default -2 matches none of the
			// branches below.
			this.role = prefs.getInt("int, represents the Role at ISU", -2);
		} else {
			this.role = -2;
		}

		if (role >= 0) {
			loginMethod = OnboardingTools.getLoginMethod(ctx);
			if (loginMethod == -2) {
				hideLoginMessage();
				setMessageText();
				setUpButtons();
			} else {
				setMessageText();
				setLoginMessage();
				// Jumps to the last onboarding page, for example item 3 when there are four
				// layouts.
				OnboardingActivity.viewPager.setCurrentItem(OnboardingActivity.layouts.length - 1);
			}
		} else if (role == -1) {
			desc.setVisibility(View.GONE);
			setGuestMessage();
		}
	}

	/**
	 * Fills the after-login panel with guest text on a green banner and fades it in.
	 */
	public void setGuestMessage() {
		RelativeLayout banner = afterLogin.findViewById(R.id.signed_in_banner);
		TextView bannerText = (TextView) banner.findViewById(R.id.bannerText);
		bannerText.setText("Signed in as Guest");
		banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.faint_green));

		TextView msg = (TextView) afterLogin.findViewById(R.id.signed_in_message);
		msg.setText("Some modules will be unavailable while signed in as guest. You can always sign in from the app settings.");
		animateLogin();
	}

	public void setLoginMessage() {
		int checkMethod = OnboardingTools.getLoginMethod(ctx);
		RelativeLayout banner = afterLogin.findViewById(R.id.signed_in_banner);
		TextView bannerText = banner.findViewById(R.id.bannerText);
		TextView msg = afterLogin.findViewById(R.id.signed_in_message);
		// Chooses the banner and message from the stored method code. A code with no case here,
		// such as -1, changes nothing. The Twitter case sets its texts but does not call
		// animateLogin.
		switch (checkMethod) {
			case 0:
				// ISU login
				bannerText.setText("Login Complete");
				banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.faint_green));
				msg.setText("Class schedule and directory access will now be available");
				animateLogin();
				break;
			case 1:
				// Google login
				bannerText.setText("Login Complete");
				banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.faint_green));
				msg.setText("Classes and laundry modules wil be disabled. You can always sign in as a student from the app settings.");
				animateLogin();
				break;
			case 2:
				// Facebook login
				bannerText.setText("Login Complete");
				banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.faint_green));
				msg.setText("Some modules will be unavailable while signed in as guest. You can always sign in from the app settings");
				animateLogin();
				break;
			case 3:
				// Twitter login
				bannerText.setText("Login Complete");
				banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.faint_green));
				msg.setText("Some modules will be unavailable while signed in as guest. You can always sign in from the app settings");
				break;
			case 4:
				// EMAIL login, pending verification
				FirebaseAuth mAuth = FirebaseAuth.getInstance();
				FirebaseUser fireUser = mAuth.getCurrentUser();
				bannerText.setText("Email Verification Sent");
				if (fireUser != null) {
					// reload() finishes asynchronously, so isEmailVerified() is read once it completes.
					fireUser.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
						@Override
						public void onComplete(Task<Void> task) {
							bannerText.setText(fireUser.isEmailVerified() ? "User Verified" : "Email Verification Sent");
						}
					});
				}
				// A dark blue banner marks the pending state, while the other methods use green.
				banner.setBackgroundColor(ContextCompat.getColor(ctx, R.color.isu_palette_dark_blue));
				msg.setText("Access is limited to guest modules only until email has been verified.");
				animateLogin();
				break;
		}
	}

	/**
	 * Brings back the button list. Alpha is set to 0 so that a later animateLogin fades the panel
	 * in from fully transparent.
	 */
	public void hideLoginMessage() {
		buttonHolder.setVisibility(View.VISIBLE);
		mainContent.setVisibility(View.VISIBLE);
		afterLogin.setVisibility(View.GONE);
		afterLogin.setAlpha(0);
	}

	/**
	 * Alpha is reset before the panel becomes visible so it never appears at full opacity; the
	 * fade then takes 1000 ms.
	 */
	public void animateLogin() {
		buttonHolder.setVisibility(View.GONE);
		afterLogin.setAlpha(0);
		afterLogin.setVisibility(View.VISIBLE);
		afterLogin.animate().alpha(1).setDuration(1000).start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The popup's animations are removed when the fragment stops, but the field is kept so
		// onResume can show the popup again.
		if (emailPopup != null) {
			emailPopup.removeAnimations();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-shows a popup that was open when the fragment paused. Its exit animation style is
		// applied through the showing listener and pushed with update().
		if (emailPopup != null) {
			emailPopup.removeAnimations();
			emailPopup.setOnShowingListener(new EmailPopUp.OnShowingListener() {
				@Override
				public void onShowing(PopupWindow popupWindow) {
					popupWindow.setAnimationStyle(R.style.EmailPopUpExitAnimation);
					popupWindow.update();
				}
			});
			emailPopup.show();
		}
	}

	/**
	 * Unknown names and "isu" both map to 0. "guest" maps to -1, the guest case in onClick.
	 */
	public int getIdForButton(String buttonName) {
		// For example, "twitter" gives 3. These codes become row view ids and the keys of the
		// adapter's onClick switch.
		switch (buttonName) {
			case "guest":
				return -1;
			case "google":
				return 1;
			case "facebook":
				return 2;
			case "twitter":
				return 3;
			case "email":
				return 4;
			case "isu":
			default:
				return 0;
		}
	}

	/**
	 * Every button gets the same rounded drawable. A null resource leaves the icon unset, which is
	 * the guest case.
	 */
	private void setButtonBackground(ButtonModel btn, int color, Integer resource) {
		btn.setColor(color);
		btn.setBackground((GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_button_background));

		if (resource != null) {
			btn.setResource(resource);
		}
	}

	private void setBackground(ButtonModel btn, String buttonName, int color) {
		// A name with no case here leaves the button without a color or background.
		switch (buttonName) {
			case "isu":
				setButtonBackground(btn, color, R.drawable.my_netid_24dp);
				break;
			case "guest":
				setButtonBackground(btn, color, null);
				break;
			case "google":
				setButtonBackground(btn, color, R.drawable.my_google_24dp);
				break;
			case "facebook":
				setButtonBackground(btn, color, R.drawable.my_facebook_24dp);
				break;
			case "twitter":
				setButtonBackground(btn, color, R.drawable.ic_twitter);
				break;
			case "email":
				setButtonBackground(btn, color, R.drawable.my_envelope_24dp);
				break;
		}
	}

	/**
	 * Asks OnboardingTools for the method names allowed for the current role and the matching
	 * LoginMethod entries, then builds one ButtonModel per entry. For example, names ["isu",
	 * "guest"] give two buttons with ids 0 and -1.
	 */
	public void setUpButtons() {
		List<String> buttonNames = OnboardingTools.getLoginMethodsForRole(ctx, role);
		loginButtons = OnboardingTools.getLoginButtons(ctx, buttonNames);
		buttons = new ButtonModel[loginButtons.size()];
		ButtonModel btn;
		LoginMethod loginMethod;
		for (int i = 0; i < loginButtons.size(); ++i) {
			loginMethod = loginButtons.get(i);
			btn = new ButtonModel(ctx);
			try {
				btn.setId(getIdForButton(loginMethod.getName()));
				btn.setName(loginMethod.getDisplay());
				// The stored color has no leading '#', so one is prepended before parsing. An
				// unparsable value throws here.
				int color = Color.parseColor("#" + loginMethod.getColor());
				setBackground(btn, loginMethod.getName(), color);
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
			buttons[i] = btn;
		}

		// The adapter reads the buttons array directly, so the array must be filled before
		// setAdapter.
		ButtonHolderAdapter buttonHolderAdapter = new ButtonHolderAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
		buttonHolder.setLayoutManager(layoutManager);
		buttonHolder.setHasFixedSize(true);
		buttonHolder.setPadding(2, 2, 2, 4);
		buttonHolder.setAdapter(buttonHolderAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result so that a Facebook login, started in onClick with this fragment,
		// receives its result.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Logs the Base64 SHA-1 digest of each signing certificate at error level. Any failure is
	 * recorded and logged, not thrown.
	 */
	public static void printHashKey(Context pContext) {
		try {
			PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// Base64.DEFAULT ends each logged hash with a newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("Facebok key hash : ", "printHashKey() Hash Key: " + hashKey);
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("Error facebook hash", "printHashKey()", e);
		}
	}

	/**
	 * This class is used as an adapter for the "button_holder" RecyclerView
	 */
	private class ButtonHolderAdapter extends RecyclerView.Adapter<ButtonHolderAdapter.ViewHolder> implements View.OnClickListener {
		/**
		 * Taken from the fragment when the adapter is created. Guest and Twitter clicks pass it to
		 * addLoginToPrefs.
		 */
		private Context ctx;

		/**
		 * Takes the fragment's context, which onAttach set.
		 */
		public ButtonHolderAdapter() {
			this.ctx = LoginMethodFragment.this.ctx;
		}

		@Override
		public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			final View view;
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			ButtonModel btn = buttons[position];
			holder.name.setText(btn.getName());
			holder.lyt_parent.setBackground(btn.getBackground());

			RecyclerView.LayoutParams oldLayoutParameters = (RecyclerView.LayoutParams) holder.lyt_parent.getLayoutParams();
			// Converts an 8dp bottom margin to pixels with the system density; a density of 2.0
			// gives 16 px.
			oldLayoutParameters.setMargins(0, 0, 0, (int) (8 * Resources.getSystem().getDisplayMetrics().density));
			holder.lyt_parent.setLayoutParams(oldLayoutParameters);

			// The view id carries the method code, so onClick can tell which row was tapped; -1
			// and 0 are used as plain codes.
			holder.lyt_parent.setId(btn.getId());
			holder.name.setTextColor(getResources().getColor(R.color.textColorPrimary));
			int resID = btn.getResource();
			holder.image.setImageResource(resID);
			// Only rows whose display name contains "Email" get their icon tinted.
			if (btn.getName().contains("Email")) {
				try {
					holder.image.setColorFilter(getResources().getColor(R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					Log.e("IMAGE TINT FAILED", "getcolor() returned null");
				}
			}
			holder.lyt_parent.setOnClickListener(this);
		}

		@Override
		public int getItemCount() {
			return buttons.length;
		}

		@Override
		public void onClick(View view) {
			Analytics analytics = null;
			OnboardingActivity parent = getOnboardingActivity();
			if (parent != null) {
				analytics = parent.getAnalytics();
			}
			if (parent != null) {
				switch (view.getId()) {
					case -1:
						// GUEST login
						loginMethod = view.getId();
						if (analytics != null) analytics.reportSelectContent("login_method", "Guest");
						OnboardingTools.addLoginToPrefs(ctx, loginMethod);
						break;
					case 0:
						// ISU login
						loginMethod = view.getId();
						if (analytics != null) analytics.reportSelectContent("login_method", "ISU");
						parent.signInButtons.signInISU(loginMethod);
						break;
					case 1:
						// Google login
						loginMethod = view.getId();
						if (analytics != null) analytics.reportSelectContent("login_method", "Google");
						parent.signInButtons.signInWithGoogle();
						break;
					case 2:
						// Facebook login
						loginMethod = view.getId();
						if (LoginManager.getInstance() != null) {
							LoginManager.getInstance().logOut();
						}
						LoginManager.getInstance().logInWithReadPermissions(LoginMethodFragment.this, Arrays.asList("email"));
						if (analytics != null)
							analytics.reportSelectContent("login_method", "Facebook");
						break;
					case 3:
						// Twitter login
						loginMethod = view.getId();
						if (analytics != null) analytics.reportSelectContent("login_method", "Twitter");
						OnboardingTools.addLoginToPrefs(ctx, loginMethod);
						break;
					case 4:
						// EMAIL login
						loginMethod = view.getId();
						if (analytics != null) analytics.reportSelectContent("login_method", "Email");
						if (parent != null) {
							emailPopup = new EmailPopUp(getOnboardingActivity(), rootView, true);
							emailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
									// Clearing the field stops onResume from re-showing a popup
									// that has been dismissed.
									HasButtonsOnScreen.hideNavigationAndStatus(getContext());
									emailPopup = null;
								}
							});
							// The popup is shown only while the activity is not finishing.
							if (!getActivity().isFinishing()) {
								emailPopup.setKeyboardAlwaysVisible();
								emailPopup.show();
							}
						}
						break;
				}
			}
		}

		/**
		 * Row views for the login list. The switch from the shared menu_item layout is hidden
		 * because login rows do not use it.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public TextView name;
			public ImageView image;
			public SwitchCompat hideShowSwitch;
			public LinearLayout lyt_parent;
			public LinearLayout main_content;

			public ViewHolder(View v) {
				super(v);
				name = v.findViewById(R.id.text);
				image = v.findViewById(R.id.image);
				hideShowSwitch = v.findViewById(R.id.hideShowSwitch);
				hideShowSwitch.setVisibility(View.GONE);
				lyt_parent = v.findViewById(R.id.lyt_parent);
				main_content = v.findViewById(R.id.main_content);
			}
		}
	}
}
