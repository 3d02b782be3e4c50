/*
 * Runs the first-launch onboarding screen, a four-page pager (welcome, role, login method, menu
 * customization) with bottom dots and Next/Back buttons. Each page selection rereads the role and
 * login method from shared preferences, where -2 means not chosen yet, and bounces the pager back
 * when a page's prerequisite is missing. Scroll callbacks also drive a parallax background, move a
 * bus along fixed stops, and seat or unseat random people once a page settles. Finish saves the
 * chosen menu items through Navigation, then starts LaunchService with a fixed location. Many
 * views are static, so they are shared across instances, and onDestroy clears them only for the
 * instance whose window is still current.
 */
package edu.iastate.MyState.application.activities.Onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.adapters.MyViewPagerAdapter;
import edu.iastate.MyState.application.activities.Onboarding.fragments.LocationFragment;
import edu.iastate.MyState.application.activities.Onboarding.fragments.LoginMethodFragment;
import edu.iastate.MyState.application.activities.Onboarding.fragments.MenuCustomizationFragment;
import edu.iastate.MyState.application.activities.Onboarding.fragments.WelcomeFragment;
import edu.iastate.MyState.application.activities.Onboarding.fragments.WhatRoleFragment;
import edu.iastate.MyState.application.activities.Onboarding.model.BusPerson;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.activities.Onboarding.tools.SignInButtons;
import edu.iastate.MyState.application.activities.Onboarding.widget.CircleTransform;
import edu.iastate.MyState.application.activities.app_startup.LaunchService;
import edu.iastate.MyState.application.model.Analytics;
import edu.iastate.MyState.application.model.Navigation;
import edu.iastate.MyState.tools.HasButtonsOnScreen;

import java.util.Random;

public class OnboardingActivity extends AppCompatActivity {
    public CustomHorizontalScrollView scrollView;
    public FrameLayout backgroundImage;
    /**
     * Static, so every instance of this activity shares these; onDestroy nulls them only while
     * this instance's window is still the current one, which is why scrollToIndex checks viewPager
     * for null.
     */
    public static FrameLayout bus;
    public static FrameLayout peopleInBusContainer;
    /**
     * Filled only by populateScrollViewPositions, as half of each bus stop value.
     */
    public static int[] scrollViewPositions = new int[4];
    /**
     * One stop value per page; adjustStopValuesForBusWidth rewrites this static array in place, so
     * its values carry over to later instances and each call shifts them again.
     */
    public static int[] busPositions = new int[]{
            0,
            420,
            738,
            824
    };
    /**
     * Rewritten by adjustStopValuesForBusWidth as each bus stop plus half the bus width.
     */
    public static int[] peoplePositions = new int[]{
            420,
            738,
            824,
            824
    };
    public static int screenWidth;
    public static int busHeight, busWidth;
    /**
     * Set true by onPageSelected whenever it refuses a page change; nothing in this class resets
     * it.
     */
    public static boolean stopped;
    public static int previousStop = 0;
    public static RelativeLayout rootLayout;
    public static FrameLayout buildings;
    public static ImageView trees;
    public static SharedPreferences.Editor prefsEditor;
    public static SharedPreferences prefs;
    public static CustomPagingViewPager viewPager;
    public SignInButtons signInButtons;
    /**
     * Only its length is used here: it sets how many dots addBottomDots draws and which index
     * counts as the last page.
     */
    public static int[] layouts;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private Button btnNext;
    private Button btnBack;
    private Context ctx;
    /**
     * Identity token for the live instance: onDestroy and enterBusHelper compare it with
     * getWindow() to tell whether this instance is still current.
     */
    public static Window WindowInstance;
    private Bundle savedInstanceState;
    /**
     * Seat count: the size of peopleOnBus and the range of the random seat indexes, 0 to 5;
     * margins holds one entry per seat.
     */
    private final int maxBusPeople = 6;
    private final int minBusPeople = 1;
    private int peopleHeight = 0;
    /**
     * A null entry means an empty seat; placePeople, exitBus and enterBusHelper all pick seats by
     * random index into this array.
     */
    private BusPerson[] peopleOnBus = new BusPerson[maxBusPeople];
    /**
     * Per-seat offsets in dp, converted to pixels in placePeople through convertDpToPx.
     */
    private int[] margins = new int[]{23, 15, 11, -6, -12, -18};
    /**
     * Copies of the stored choices, refreshed on every page selection; -2 means not chosen, and a
     * role of -1 lets page 3 open without a login method.
     */
    private int role;
    private int loginMethod;
    /**
     * Last page that onPageSelected accepted; a new selection is compared against it and the pager
     * is sent back to it when the move is refused.
     */
    private int currentPage;
    private OnboardingActivity activity;
    private Analytics analytics;

    private static String onBoardingMessage =
            "Must complete the onboarding process to continue.";

    private WelcomeFragment welcomeFragment;
    private WhatRoleFragment whatRoleFragment;
    private LoginMethodFragment loginMethodFragment;
    private LocationFragment locationFragment;
    private MenuCustomizationFragment menuCustomizationFragment;

    /**
     * Static adapter whose page order fixes the indexes the listener switches on; finishOnboarding
     * reads page 3 from it.
     */
    private static MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_base);
        activity = this;
        analytics = new Analytics(this, this);
        signInButtons = new SignInButtons(this, this);
        this.savedInstanceState = savedInstanceState;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ctx = this;
        WindowInstance = this.getWindow();

        // On a fresh entry both choices are reset to -2 before being read below, so an earlier
        // choice cannot unlock later pages; when the flag is set, the saved choices are kept.
        if (!OnboardingTools.getJustCompletedOnboarding(ctx))
            clearSharedPrefs();

        role = OnboardingTools.getRole(ctx);
        loginMethod = OnboardingTools.getLoginMethod(ctx);
        scrollView = findViewById(R.id.background_holder);
        setScrollViewHeight();
        backgroundImage = findViewById(R.id.background_image);
        backgroundImage.setX(0);
        bus = findViewById(R.id.bus);
        peopleInBusContainer = findViewById(R.id.people_in_bus_container);
        // Must follow the bus lookup, because getScreenWidth ends in bringBusToFront, which uses
        // bus and its parent.
        getScreenWidth();

        trees = findViewById(R.id.trees);
        buildings = findViewById(R.id.buildings);
        rootLayout = findViewById(R.id.root_layout);


        // The page-change listener reads role and login method from this file, so it must be set
        // before any page is selected.
        prefs = getSharedPreferences("default shared preferences",
                MODE_PRIVATE);
        prefsEditor = prefs.edit();

        viewPager = findViewById(R.id.viewPager);
        // With four pages, a limit of 4 keeps every fragment alive, so choices made on a page
        // survive swiping away and back.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScrollDuration(300);
        dotsLayout = findViewById(R.id.layoutDots);
        btnNext = findViewById(R.id.btn_next);
        btnBack = findViewById(R.id.btn_back);

        // Must be set before addBottomDots, which sizes the dots array from it.
        layouts = new int[]{
                R.layout.fragment_welcome,
                R.layout.what_role,
                R.layout.what_login_method,
                R.layout.what_menu_customization};

        // adding bottom dots
        addBottomDots(0);
        currentPage = 0;
        setUpViewPager();


        btnNext.setText("Next");
        btnNext.setOnClickListener(null);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToIndex(viewPager.getCurrentItem() + 1, activity);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does nothing on the first page or while paging is disabled.
                if (viewPager.isPagingEnabled() && viewPager.getCurrentItem() != 0) {
                    scrollToIndex(viewPager.getCurrentItem() - 1, activity);
                }
            }
        });


        //saved here so the role and login choices are kept
        //if the app is left while signing in
        OnboardingTools.setJustCompletedOnboarding(true, ctx);

        setStatusBar();

    }


    public Analytics getAnalytics() {
        return analytics;
    }

    public void setSignInButtons(Context context, Activity activity) {
        signInButtons = new SignInButtons(context, activity);
    }

    /**
     * The division is on ints, so the height is the visible frame height over five, rounded down:
     * a 1923 px frame gives 384.
     */
    private void setScrollViewHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        View content = findViewById(android.R.id.content);
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        params.height = (int) Math.ceil((rect.bottom - rect.top) / 5);
        scrollView.setLayoutParams(params);
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for setStatusBarColor to take effect; below
     * Lollipop the status bar is left as it is.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.myStateCardinal));
        }
    }

    /**
     * Posts the page change instead of making it right away, so it runs after the current
     * callback, including onPageSelected, has returned. The Handler uses the calling thread's
     * looper, and runOnUiThread then moves the call to the main thread.
     */
    public static void scrollToIndex(int i, AppCompatActivity activity) {
        final int index = i;
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (viewPager != null)
                            viewPager.setCurrentItem(index, true);
                    }
                });
            }
        });
    }

    /**
     * -2 is the not-chosen value that onPageSelected and enableDisabledPager test for.
     */
    private void clearSharedPrefs() {
        OnboardingTools.addRoleToPrefs(ctx, -2);
        OnboardingTools.addLoginToPrefs(ctx, -2);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HasButtonsOnScreen.hideNavigationAndStatus(this);
    }

    @Override
    protected void onDestroy() {
        // Only clear the shared fields if a newer instance has not already replaced them.
        if (WindowInstance == getWindow()) {
            bus = null;
            peopleInBusContainer = null;
            rootLayout = null;
            buildings = null;
            trees = null;
            viewPager = null;
            WindowInstance = null;
            myViewPagerAdapter = null;
        }
        super.onDestroy();
    }


    /**
     * Returns nothing: stores the display width in pixels in the static screenWidth, then brings
     * the bus to the front.
     */
    public void getScreenWidth() {
        screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        setBusMargins(bus);
    }

    /**
     * Example: a stop of 420 gives a scroll position of 210; integer division drops odd halves.
     */
    public void populateScrollViewPositions() {
        scrollViewPositions[0] = busPositions[0] / 2;
        scrollViewPositions[1] = busPositions[1] / 2;
        scrollViewPositions[2] = busPositions[2] / 2;
        scrollViewPositions[3] = busPositions[3] / 2;
    }

    /**
     * Example with busWidth 200: stops become -200, 320, 638, 824, and people positions become
     * -100, 420, 738, 924. Math.abs keeps a stop positive when half the bus is wider than it.
     */
    public void adjustStopValuesForBusWidth() {
        busPositions[0] = -busWidth;
        busPositions[1] = Math.abs(busPositions[1] - (busWidth / 2));
        busPositions[2] = Math.abs(busPositions[2] - (busWidth / 2));
        busPositions[3] = busPositions[3];
        peoplePositions[0] = busPositions[0] + (busWidth / 2);
        peoplePositions[1] = busPositions[1] + (busWidth / 2);
        peoplePositions[2] = busPositions[2] + (busWidth / 2);
        peoplePositions[3] = busPositions[3] + (busWidth / 2);
        populateScrollViewPositions();
    }

    /**
     * Uses the static bus, not its parameter, and only brings it to the front.
     */
    private void setBusMargins(FrameLayout bus) {
        bringBusToFront();
    }

    /**
     * The container spans the bus width and a fixed share of its height: busHeight 300 gives
     * floor(245.01) = 245.
     */
    private void setPeopleInBusContainerParams() {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) peopleInBusContainer.getLayoutParams();
        params.width = busWidth;
        params.height = (int) Math.floor(busHeight * .8167);
        peopleInBusContainer.setLayoutParams(params);
    }

    /**
     * Starts from an empty bus, then tries to seat people in random seats. getRandom is redrawn on
     * each loop test, and a pick that lands on a taken seat adds nobody, so fewer people than
     * drawn may appear.
     */
    private void placePeople() {
        peopleOnBus = new BusPerson[maxBusPeople];
        peopleInBusContainer.removeAllViews();
        peopleInBusContainer.invalidate();

        for (int i = 0; i < getRandom(); i++) {
            BusPerson person = new BusPerson(this);
            int location = new Random().nextInt(margins.length);
            if (peopleOnBus[location] == null) {
                peopleOnBus[location] = person;
                person.setMargin(convertDpToPx(margins[location]));
                peopleInBusContainer.addView(person);
            }
        }
    }

    /**
     * nextInt(5) + 1 gives 1 to 5, never 0 and never the full six seats.
     */
    private int getRandom() {
        return new Random().nextInt(maxBusPeople - 1) + 1;
    }

    /**
     * Page 0 is the first stop, so nobody leaves or boards there.
     */
    private void movePeople(int position) {
        if (position == 0) return;
        exitBus();
        enterBus();
    }

    /**
     * Each pass picks one random seat; an empty pick does nothing, so the number who actually
     * leave is at most the drawn count.
     */
    private void exitBus() {
        for (int i = 0; i < getRandom(); i++) {
            int locationExiting = new Random().nextInt(maxBusPeople);
            if (peopleOnBus[locationExiting] != null) {
                peopleOnBus[locationExiting].exit(peopleInBusContainer);
                peopleOnBus[locationExiting] = null;
            }
        }
    }

    /**
     * Boards at most one person per call, then calls itself again 250 ms later until the count
     * runs out; for example, 3 gives attempts at 0, 250 and 500 ms. It stops early once this
     * instance's window is no longer current, so a destroyed activity stops adding people.
     */
    private void enterBusHelper(final int remainingRequests) {
        if (remainingRequests <= 0 || WindowInstance != getWindow()) return;

        int locationEntering = new Random().nextInt(maxBusPeople);

        if (peopleOnBus[locationEntering] == null) {
            BusPerson busPerson = new BusPerson(this);
            busPerson.setPosition(locationEntering);
            peopleOnBus[locationEntering] = busPerson;
            peopleOnBus[locationEntering].enter(peopleInBusContainer);
        }

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterBusHelper(remainingRequests - 1);
            }
        }, 250);
    }

    private void enterBus() {
        int numberEntering = getRandom();
        enterBusHelper(numberEntering);
    }

    //converts pixels to density Pixels
    private int convertPxToDp(int px) {
        Resources resources = getResources();
        // Uses the system display metrics and horizontal dpi over the 160 baseline: at xdpi 320,
        // 48 px gives 24 dp.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float dpi = (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        int dp = Math.round(px / dpi);
        return dp;
    }

    //converts density pixels to regular pixels
    private int convertDpToPx(int dp) {
        // Scales by horizontal dpi over 160 rather than by the density bucket: at xdpi 480, 12 dp
        // gives 36 px.
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi /
                DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * bringToFront reorders the bus among its siblings; the layout request and invalidate on the
     * parent make the new order show.
     */
    public void bringBusToFront() {
        bus.bringToFront();
        bus.getParent().requestLayout();
        ((View)bus.getParent()).invalidate();
    }

    /**
     * Fires the callback 100 ms after the given duration, for example 400 ms for 300, so it runs
     * after an animation of that length has ended.
     */
    public void handleCallback(final BusAnimationCallback busAnimationCallback, int duration) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                busAnimationCallback.onFininsh();
            }
        }, duration + 100);
    }

    /**
     * Fragments are created only if this instance has none yet. The order of addFragment fixes
     * page indexes 0 to 3, which the listener's switch and finishOnboarding's getItem(3) rely on.
     */
    public void setUpViewPager() {
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        if (welcomeFragment == null)
            welcomeFragment = new WelcomeFragment();
        if (whatRoleFragment == null)
            whatRoleFragment = new WhatRoleFragment();
        if (loginMethodFragment == null)
            loginMethodFragment = new LoginMethodFragment();
        if (menuCustomizationFragment == null)
            menuCustomizationFragment = new MenuCustomizationFragment();
        myViewPagerAdapter.addFragment(welcomeFragment, null);
        myViewPagerAdapter.addFragment(whatRoleFragment, null);
        myViewPagerAdapter.addFragment(loginMethodFragment, null);
        myViewPagerAdapter.addFragment(menuCustomizationFragment, null);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Each dot needs its own params object; the 12 dp bottom margin is converted to pixels for
     * this context.
     */
    private LinearLayout.LayoutParams getDotsParams(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0,
                OnboardingTools.convertDpToPx(12, ctx));
        return params;
    }

    /**
     * Rebuilds every dot on each call instead of recoloring, so the count always matches layouts
     * and only one dot is highlighted.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];


        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setLayoutParams(getDotsParams());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dots[i].setText(Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY));
            } else {
                dots[i].setText(Html.fromHtml("&#8226;"));
            }
            dots[i].setTextSize(35);
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.buttonBackground));
            dotsLayout.addView(dots[i]);
        }

        // A page index past the last layout leaves every dot in the normal color instead of
        // throwing.
        if (dots.length > 0 && currentPage <= layouts.length - 1) {
            dots[currentPage].setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        }
    }



    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Last page the scroll settled on; it starts at 0, so movePeople runs only after settling
        // on a different page.
        float previousPosition = 0f;

        // Gates each selection on the stored choices, then updates the Back button, the dots, and
        // the Next button's label and action. A refused move dims Next to 0.4 alpha and scrolls
        // back to currentPage.
        @Override
        public void onPageSelected(int position) {

            SharedPreferences.Editor prefsEditor = prefs.edit();
            int role = prefs.getInt("int, represents the Role at ISU", -2);
            OnboardingActivity.this.role = role;
            int loginMethod = prefs.getInt("int, represents Login Method For Given Role", -2);
            OnboardingActivity.this.loginMethod = loginMethod;
            Boolean handledTransition = false;
            int oldPosition = currentPage;
            int newPosition = position;
            // Example: with role 1 and login method -2, selecting page 3 is refused and the pager
            // returns to page 2; selecting page 2 only needs a role.
            switch (newPosition) {
                case 2:
                    if (OnboardingActivity.this.role != -2) {
                        OnboardingActivity.this.currentPage = newPosition;
                    } else {
                        position = oldPosition;
                        stopped = true;
                        handledTransition = true;
                    }
                    break;

                case 3:
                    if (OnboardingActivity.this.loginMethod != -2) {
                        OnboardingActivity.this.currentPage = newPosition;
                    } else {
                        // A role of -1 skips the login-method check and opens page 3 with the
                        // method still at -2.
                        if (OnboardingActivity.this.role != -1) {
                            position = oldPosition;
                            stopped = true;
                            handledTransition = true;
                        } else {
                            OnboardingActivity.this.currentPage = newPosition;
                        }
                    }
                    break;
                default:
                    OnboardingActivity.this.currentPage = newPosition;
            }
            // Called with currentPage, so after a refusal both arguments are equal and the button
            // keeps its state, or is hidden on page 0.
            setBackButton(oldPosition, currentPage);
            if (handledTransition) {
                scrollToIndex(currentPage, activity);
                btnNext.animate().alpha(.4f).setDuration(300)
                        .setInterpolator(new LinearInterpolator());
            } else {
                btnNext.animate().alpha((float) 1).setDuration(300)
                        .setInterpolator(new LinearInterpolator());

            addBottomDots(position);

            // Only reached for accepted moves: on the last page Next becomes Finish, and any other
            // page puts back the advance-by-one action.
            if (position == layouts.length - 1) {
                // last page: the button finishes onboarding
                btnNext.setText("Finish");
                btnNext.setOnClickListener(null);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishOnboarding();
                    }
                });
            } else {
                // still pages are left
                btnNext.setText("Next");
                btnNext.setOnClickListener(null);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scrollToIndex(viewPager.getCurrentItem() + 1, activity);
                    }
                });
            }
            }
            // Runs on every selection: after a refused move, this redraws the dots and returns the
            // pager to the last accepted page.
            addBottomDots(currentPage);
            scrollToIndex(currentPage, activity);

        }


        // Hides Back instantly on page 0, shows it between inner pages, fades it out for 200 ms
        // before removing it when returning to page 0, and fades it in when leaving page 0.
        private void setBackButton(int oldPosition, int newPosition) {
            if ((oldPosition == newPosition) && (newPosition == 0)) {
                btnBack.setVisibility(View.GONE);
                return;
            }
            if ((oldPosition != 0) && (newPosition != 0)) {
                btnBack.setVisibility(View.VISIBLE);
                return;
            }
            if (newPosition == 0 && oldPosition != 0) {
                final Handler handler = new Handler();
                btnBack.animate().alpha((float) 0).setDuration(200);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnBack.setVisibility(View.GONE);
                    }
                }, 200);
                return;
            }
            if (oldPosition == 0 && newPosition != 0) {
                btnBack.setAlpha(0);
                btnBack.setVisibility(View.VISIBLE);
                btnBack.animate().alpha((float) 1).setDuration(200);
            }
        }

        // The cast assumes page 3 holds the MenuCustomizationFragment, as set by setUpViewPager.
        private void finishOnboarding() {
            MenuCustomizationFragment mcf = (MenuCustomizationFragment)
                    myViewPagerAdapter.getItem(3);

            // Leaving onboarding waits for the save callback, so the service starts and
            // OnboardingTools.moveOn runs only after the menu items are stored.
            Navigation.saveRearMenuToRealm(mcf.getAdapter().getMenuItems(), new NavDataSavedCallback() {
                @Override
                public void onSuccess() {
                    Location l = new Location("");

                    //fixed default location
                    l.setLatitude(42.0266187);
                    l.setLongitude(-93.64646540000001);

                    startLaunchService(l);
                    OnboardingTools.moveOn(OnboardingActivity.this);
                }

                // On failure nothing advances: the user stays on the last page and can press
                // Finish again.
                @Override
                public void onError() {
                    Log.e("Error", "Couldn't save nav data on Onboarding Activity");
                    Toast.makeText(OnboardingActivity.this.ctx, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    return;
                }
            });
        }

        // Example: background 3000 px, pager 1000 px, 4 pages gives dif 2000, factor 16000, delta
        // 0.125; at page 1 with 500 px offset the scroll index is 1500 × 0.125 = 187. Trees then
        // scroll 62 and buildings 93, so the two layers move at different speeds.
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            float dif = backgroundImage.getWidth() - viewPager.getWidth();
            float factor = viewPager.getWidth() * viewPager.getAdapter().getCount() *
                    viewPager.getAdapter().getCount();
            float delta = Math.abs(dif / factor);
            int busScrollIndex = (int) moveBus(position, positionOffsetPixels, positionOffset);
            int backgroundScrollIndex = (int) ((position * viewPager.getWidth()
                        + positionOffsetPixels) * delta);
            bus.setTranslationX(busScrollIndex);
            trees.scrollTo(backgroundScrollIndex / 3, 0);
            buildings.scrollTo(backgroundScrollIndex / 2, 0);
            // A zero offset means the scroll has settled; comparing with previousPosition keeps
            // people from moving twice on the same page.
            if (positionOffset==0 && positionOffsetPixels==0 && ((float) position)!=previousPosition){
                movePeople(position);
                previousPosition = ((float) position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        // Stops are fractions of the background width, and the bus moves linearly through the
        // segment that starts at the current page. Example: width 3000 gives stops 0, 333, 399 and
        // 730.2; halfway from page 1 gives 333 + 66 × 0.5 = 366.
        private float moveBus(int position, int positionOffsetPixels, float positionOffset) {
            float[] positionMarkers = new float[]{0, 0.111f, 0.133f, .2434f};
            float[] markerCoordinates = new float[]{
                    backgroundImage.getWidth() * 1f * positionMarkers[0],
                    backgroundImage.getWidth() * 1f * positionMarkers[1],
                    backgroundImage.getWidth() * 1f * positionMarkers[2],
                    (backgroundImage.getWidth() * 1f * positionMarkers[3])
            };
            // The fourth entry repeats the third segment, so indexing by position 3 stays in
            // range; it only counts on the last page when the offset is non-zero.
            float[] interpolatedSegments = new float[]{
                    (backgroundImage.getWidth() * 1f * positionMarkers[1]) - (backgroundImage.getWidth() * 1f * positionMarkers[0]),
                    (backgroundImage.getWidth() * 1f * positionMarkers[2]) - (backgroundImage.getWidth() * 1f * positionMarkers[1]),
                    (backgroundImage.getWidth() * 1f * positionMarkers[3]) - (backgroundImage.getWidth() * 1f * positionMarkers[2]),
                    (backgroundImage.getWidth() * 1f * positionMarkers[3]) - (backgroundImage.getWidth() * 1f * positionMarkers[2]),
            };

            // Fraction of the pager width dragged so far, from 0 toward 1 within the current page.
            float percentageMoved = ((positionOffsetPixels * 1f) / (viewPager.getWidth() * 1f));
            return (markerCoordinates[position] * 1f) +
                    (interpolatedSegments[position] * percentageMoved * 1f);
        }

    };

    /**
     * Offset 0, or doNotCheck, always enables swiping. Offsets 1 and 2 block it while the role or
     * login method is still -2, and offset 3 enables it.
     */
    private void enableDisabledPager(int offset, boolean doNotCheck) {
        if(doNotCheck || offset == 0) {
            viewPager.setPagingEnabled(true);
            return;
        }

        switch(offset) {
            case 0:
                viewPager.setPagingEnabled(true);
                break;
            case 1:
                if (role == -2) {
                    viewPager.setPagingEnabled(false);
                } else {
                    viewPager.setPagingEnabled(true);
                }
                break;
            case 2:
                if (loginMethod == -2) {
                    viewPager.setPagingEnabled(false);
                } else {
                    viewPager.setPagingEnabled(true);
                }
                break;
            case 3:
                viewPager.setPagingEnabled(true);
                break;
        }

    }

    /**
     * Index of the page i steps from the current one; nothing here checks the range.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * The location travels as a Parcelable extra under this key string, and the action string
     * tells LaunchService how to start.
     */
    private void startLaunchService(Location l) {
        Intent startIntent = new Intent(OnboardingActivity.this, LaunchService.class);
        startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
        startIntent.putExtra("key stores location comes in intent extra", l);
        OnboardingActivity.this.startService(startIntent);
    }

    /**
     * Both branches only hide the system bars, and super is never called, so Back never closes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        if (!signInButtons.onBackPressed()) {
            HasButtonsOnScreen.hideNavigationAndStatus(this);
        } else {
            HasButtonsOnScreen.hideNavigationAndStatus(this);

        }
    }

    /**
     * Builds the dialog but does not show it; the caller must call show(). It cannot be dismissed
     * by Back or by touching outside, so the caller must dismiss it.
     */
    public static Dialog showDialog(String text, Context ctx) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.onboarding_dialog);
        ImageView profileView = dialog.findViewById(R.id.image);
        TextView textView = dialog.findViewById(R.id.text_view);
        textView.setText(text);
        Picasso.get().load(R.drawable.ic_launcher)
                .transform(new CircleTransform())
                .into(profileView);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of Google sign-in, started with RC_SIGN_IN, is handled. Other results are
        // ignored here.
        if (requestCode == SignInButtons.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            signInButtons.handleGoogleSignIn(task, null);
        }
    }


    /**
     * Run by handleCallback once its delay has passed.
     */
    public interface BusAnimationCallback {
        void onFininsh();
    }

    public interface PeopleMovingCallback {
        void onFinish();
    }

    /**
     * Passed to Navigation.saveRearMenuToRealm in finishOnboarding; only onSuccess leads out of
     * onboarding.
     */
    public interface NavDataSavedCallback {
        void onSuccess();
        void onError();
    }
}
