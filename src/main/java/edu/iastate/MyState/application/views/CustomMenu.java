package edu.iastate.MyState.application.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.arlib.floatingsearchview.util.Util;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.OnDismissedListener;
import com.squareup.picasso.Picasso;

import edu.iastate.MyState.R;

import java.util.ArrayList;

/**
 * This class makes it easier to create menus with options
 * with Switches, Radios, Headers, etc.
 */
public class CustomMenu {
    /**
     * All the items to add to the menu
     */
    private ArrayList<CustomMenuBaseItem> menuItems = new ArrayList<>();

    /**
     * Each "row" is an array, where that array is the group of items
     */
    private ArrayList<ArrayList<CustomMenuBaseItem>> menuGroups = new ArrayList<>();

    /**
     * Set this to true to get radio item selections to close the menu
     */
    private boolean closeOnRadioClick = true;

    /**
     * The model that controls the menu and adapts the items into the views
     */
    private CustomMenuAdapter menuAdapter;

    /**
     * Builder to make the menu easier
     */
    private CustomPowerMenu.Builder builder;

    /**
     * The actual menu model used to create the view
     */
    private CustomPowerMenu powerMenu;

    /**
     * The listener to tell the activity which option was selected
     */
    private OnMenuItemSelectedListener menuItemSelectedListener;

    /**
     * Set the user life cycle owner to automatically update lifecycles
     * between the fragment/activity and the menu
     */
    private Object lifeCycleOwner;

    /**
     * Set the width of the menu view. If not set, default will be half the screen width
     */
    private int width;

    /**
     * Set the height of the menu view. If not set, default will be calculated to fit items
     */
    private int height;

    /**
     * To try to determine if the menu is still showing
     */
    private boolean showing;

    /**
     * Used for setting item sizes as scaling ratios when the menu is too tall
     */
    private int itemHeight, headerHeight;

    /**
     * Screen properties
     */
    private int screenW, screenH;

    /**
     * The last saved height of the list view
     */
    private int savedHeight;

    /**
     * If the user wants to replace the listview within the menu, set to true
     */
    private boolean isCustomView;
    /**
     * The menu's list view
     */
    private ListView powerMenuListView;

    /**
     * Use this listener if the app needs to know when the menu is closed
     * @see #setOnDismissedListener(OnDismissedListener) (OnDismissedListener)
     */
    private OnDismissedListener dismissedListener;

    Context context;

    /**
     * Default constructor to allow class to autoscale horizontally to half the screen width
     * @param context
     */
    public CustomMenu(Context context) {
        this.context = context;
        init();
    }

    /**
     * Constructs the custom menu with a set width and height. If menu is too tall, it will try to compensate.
     * @param context
     * @param width
     * @param height
     */
    public CustomMenu(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        init();
    }

    /**
     * Makes construction of the menu easer, as well as
     * connecting it to the MenuBuilder and MenuAdapter
     */
    private void init() {
        screenW = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenH = Resources.getSystem().getDisplayMetrics().heightPixels;

        // For compensating if menu is too large (we scale the items)
        headerHeight = (int)context.getResources().getDimension(R.dimen.list_item_header_small);
        itemHeight = (int)context.getResources().getDimension(R.dimen.list_item_height_small);

        // Make sure the width doesn't go off the screen when it's set outside this class
        if ( width > screenW) {
            width = screenW;
        }

        menuAdapter = new CustomMenuAdapter();
        // A width of zero falls back to half the screen width. The same rule is repeated in
        // getContentViewWidth.
        builder = new CustomPowerMenu.Builder<>(context, menuAdapter)
                .setWidth(width == 0 ? (int)(screenW / 2f) : width)
                .setAnimation(MenuAnimation.FADE)
                .setShowBackground(true)
                .setBackgroundColor( ContextCompat.getColor(context, R.color.semi_transparent))
                .setMenuRadius(16f)
                .setMenuShadow(10f);
    }

    /**
     * Adds an item to the menu builder.
     * This can either be a header, radio button, or switch only.
     *
     * This assumes you are adding items in order, as they are being displayed.
     * This class tries to keep a map of which groups of items make up radio button pairs
     * so it can remove the user from selecting multiple button from the same group.
     * @param item An object that extends {@link CustomMenuBaseItem}
     */
    public void add(CustomMenuBaseItem item) {
        // Don't process this if it's a custom menu
        if (isCustomView) {return;}

        // Keep track of the groups to simplify radio button logic
        // | Header        | Idx  menuGroup(0) -> [Header, Radio, Radio]
        //   | Radio1      |      menuGroup(1) -> [Header, Radio, Radio]
        //   | Radio2      |
        // | Header        |
        //   | Radio1      | Idx
        //   | Radio2      |

        if (item instanceof CustomMenuHeader) {
            // Each header opens a new group. Every later item joins the newest group until the
            // next header arrives.
            menuGroups.add(new ArrayList<CustomMenuBaseItem>());
        }
        // Items added before the first header belong to no group. getRealIndex then returns their
        // index unchanged.
        if (menuGroups.size() > 0) {
            menuGroups.get(menuGroups.size() - 1).add(item);
        }

        menuItems.add(item);

        builder.addItem(item);
    }

    /**
     * Makes adding any kind of view to the custom menu easier.
     * Makes sure padding dimensions are correct.
     * @param view   The view to add to the inside of the custom menu
     */
    public CustomMenu add(View view) {
        // Switches the whole menu into user-view mode. Sizing and binding then ignore the adapter
        // items.
        isCustomView = true;

        LayoutWrapper layoutWrapper = new LayoutWrapper(context);
        layoutWrapper.addView(view);
        CustomMenuItemUserLayout customLayout = new CustomMenuItemUserLayout(layoutWrapper);
        menuItems.add(customLayout);

        return this;
    }

    /**
     * Sets the width of the custom menu view.
     * @param width  The width of the menu view
     */
    public CustomMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Sets the height of the custom menu view. If it is taller than the screen, the items
     * are scaled down and the height is recalculated.
     * @param height  The height of the menu view
     */
    public CustomMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Ties the menu to the lifecycle of the activity or fragment
     * @param lifeCycleOwner The activity or fragment that calls this
     */
    public CustomMenu setLifeCycleOwner(Object lifeCycleOwner) {
        this.lifeCycleOwner = lifeCycleOwner;
        return this;
    }

    /**
     * Displays the menu under the anchor view.
     * @param anchor  The view anchor to show the menu from
     */
    public void show(View anchor) {
        show(anchor, 0, 0);
    }

    /**
     * Displays the menu under the anchor view, with optional offsets
     * @param anchor  The view anchor to show the menu from
     * @param xOff    The X offset of the menu from the anchor
     * @param yOff    The Y offset of the menu from the anchor
     */
    public void show(View anchor, int xOff, int yOff) {
        finishBuilder();

        // The builder has already run at this point, so a null anchor still builds the menu and
        // only skips showing it.
        if (anchor == null) {
            errorNullAnchor();
            return;
        }

        powerMenu.showAsDropDown(anchor, xOff, yOff);
        showing = true;
    }

    /**
     * Finish settings the builder in case some features are modified before showing the menu.
     * This prevents recalculating the height.
     */
    private void finishBuilder() {
        // If we've already completed the builder, return nothing.
        if (powerMenu != null) {
            return;
        }

        // -- Calculate menu height

        // Leave space at top and bottom for padding
        if (height == 0) {
            // A height of zero means none was given, so it is derived from the items. An explicit
            // height is kept as is unless it is taller than the screen.
            height = calculatePopupHeight(menuItems);
        }

        // If we need to lower height...Lower the header and item sizes so they look smaller
        if (height > screenH) {
            // Compound assignment casts the scaled value back to int, so a 48px item becomes 36px.
            // The height is then recomputed from the shrunken sizes. This is a single pass, so a
            // very long list can still exceed the screen height.
            headerHeight *= 3 / 4f;
            itemHeight *= 3 / 4f;
            height = calculatePopupHeight(menuItems);
        }

        builder.setHeight(height);
        getContentViewHeight();

        // Zero keeps the builder's half-screen default set in init.
        if ( width != 0) {
            builder.setWidth(width);
        }

        powerMenu = builder.build();

        // Note: The views will be created during the getContentView() call.
        // In order to get the views, you must call this before getting the power menu list view
        powerMenu.getContentViewHeight();
        powerMenu.getContentViewWidth();

        // The adapter rows are dropped and the user's wrappers are placed beside the list in its
        // parent. The list is then hidden so that only the user views are drawn.
        if (isCustomView) {
            // -- Work Around -- //
            // Power Menu removes the view out from under your custom menu if you don't do this
            setUpAsCustomView();
        }

        if (lifeCycleOwner != null) {
            // Any object other than a LifecycleOwner causes a ClassCastException here, at show
            // time rather than when it is set.
            powerMenu.setLifecycleOwner((LifecycleOwner)lifeCycleOwner);
        }

        powerMenu.getListView().post(new Runnable() {
            @Override
            public void run() {
                // Intentionally empty
            }
        });

        listenForDismiss();
    }

    /**
     * Use this if you have a menu of custom user controls
     */
    private void setUpAsCustomView() {
        // This is a bit of a work around. The custom menu doesn't show your views unless you do this:

        // Remove the adapter and the list items (stubs)
        powerMenu.getListView().setAdapter(null);

        // And inject our own views from the user
        for (CustomMenuBaseItem item : menuItems) {
            if (item instanceof CustomMenuItemUserLayout) {
                CustomMenuItemUserLayout view = (CustomMenuItemUserLayout)item;
                // Sizing must happen after finishBuilder has settled width and height, because the
                // wrapper reads them.
                view.updateDimensions();
                ((ViewGroup)powerMenu.getListView().getParent()).addView(view.view);
            }
        }

        // Hide the listview so its space is preserved, but we don't display the border
        powerMenu.getListView().setVisibility(View.GONE);
    }

    /**
     * Calculates the height of the full popup for drawing the background etc
     *
     * @return
     */
    private int calculatePopupHeight(ArrayList<CustomMenuBaseItem> itemList) {
        // A menu of user views has no per-item sizes, so it takes three quarters of the screen
        // height.
        if (isCustomView) {
            return (int)(screenH * 0.75f);
        }

        // The starting half of an item height is padding. For example, with headers of 40px, items
        // of 48px, and 2 headers plus 4 items, the result is 24 + 80 + 192 = 296.
        int listHeight = itemHeight / 2;
        for (CustomMenuBaseItem item : itemList) {
            listHeight += item instanceof CustomMenuHeader ? headerHeight : itemHeight;
        }

        return listHeight;
    }

    /**
     * Makes sure we know when to set the menu to "not showing"
     */
    private void listenForDismiss() {
        powerMenu.setOnDismissedListener(new OnDismissedListener() {
            @Override
            public void onDismissed() {
                // This keeps isOpen accurate when the menu closes by outside touch or by the radio
                // auto-close, not only through dismiss.
                showing = false;

                if (dismissedListener != null) {
                    dismissedListener.onDismissed();
                }
            }
        });
    }

    public void dismiss() {
        if (powerMenu != null) {
            powerMenu.dismiss();
        }
        // The flag is cleared even if the menu was never built.
        showing = false;
    }

    /**
     * Logs an error for a null anchor
     */
    private void errorNullAnchor() {
        Log.e("Anchor null", "Please enter a non-null anchor");
    }

    /**
     * Returns the width of the menu view, or if the PowerMenu instance has not been built, returns the expected value
     * @return Width size, or expected width size if not built
     */
    public int getContentViewWidth() {
        if (powerMenu == null) return width == 0 ? (int)(screenW / 2f) : width;

        // After building, the measured width replaces the stored one. If it measures zero, the
        // half-screen default is reported.
        this.width = powerMenu.getContentViewWidth();
        return width == 0 ? (int)(screenW / 2f) : width;
    }

    /**
     * Returns the height of the menu view, or if the PowerMenu instance has not been built, returns the expected value
     * @return Height size, or expected height size if not built
     */
    public int getContentViewHeight() {
        // Before building, this reports the height that finishBuilder would use without the
        // over-screen scaling step.
        if (powerMenu == null) return height == 0 ? calculatePopupHeight(menuItems) : height;

        return powerMenu.getContentViewHeight();
    }

    public CustomPowerMenu getPowerMenu() {
        return powerMenu;
    }

    public CustomMenuAdapter getAdapter() {
        return menuAdapter;
    }

    public boolean isOpen() {
        return showing;
    }

    public int getScreenHeight() {
        return screenH;
    }

    public int getScreenWidth() {
        return screenW;
    }

    public void showInitialCheckState(String option) {
        menuAdapter.showSavedState(option);
    }

    /**
     * Some custom menus that use radio buttons may want to leave it open on a click, otherwise,
     * this will close the menu from within the adapter model.
     * @param closeOnRadioClick True will close the menu every time a radio item is selected, false will not
     */
    public void setCloseOnRadioClick(boolean closeOnRadioClick) {
        this.closeOnRadioClick = closeOnRadioClick;
    }

    public CustomMenu setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.menuItemSelectedListener = listener;
        return this;
    }

    /**
     * Sets a listener that is notified when the menu is dismissed
     * @param listener
     */
    public void setOnDismissedListener(OnDismissedListener listener) {
        this.dismissedListener = listener;
    }

    /**
     * ================================
     * Inner Class Menu Helpers
     * ================================
     */

    protected class CustomMenuItemUserLayout extends CustomMenuBaseItem {
        LayoutWrapper view;

        public CustomMenuItemUserLayout(LayoutWrapper view) {
            super();
            this.view = view;
        }

        /**
         * Make the inserted view fit within the bounds just like any other menu item
         */
        public void updateDimensions() {
            view.updateDimensions();
        }
    }

    /**
     * Custom menu headers
     */
    public class CustomMenuHeader extends CustomMenuBaseItem {
        public CustomMenuHeader(String title) {
            super();
            this.title = title;
        }
    }

    public class CustomMenuItemRadio extends CustomMenuBaseItem {
        boolean checked;
        public RadioButton radioButton;

        public CustomMenuItemRadio(String title) {
            super();
            this.title = title;
        }

        public CustomMenuItemRadio(String title, boolean checked) {
            super();
            this.title = title;
            this.checked = checked;
        }

        public void setRadioButton(RadioButton button) {
            this.radioButton = button;
        }

        public void setChecked(boolean checked) {
            // State is recorded only once getView has bound a RadioButton. Before the menu is
            // shown, this call changes nothing, and the checked flag from the constructor stays.
            if (radioButton == null) return;
            this.checked = checked;
            radioButton.setChecked(checked);
        }

        public boolean getChecked() {
            return checked;
        }
    }

    public class CustomMenuItemSwitch extends CustomMenuBaseItem {
        boolean checked;
        public Switch switchToggle;

        public CustomMenuItemSwitch(String title) {
            super();
            this.title = title;
        }

        public CustomMenuItemSwitch(String title, boolean checked) {
            super();
            this.title = title;
            this.checked = checked;
        }

        public CustomMenuItemSwitch(String title, Drawable iconLeft, boolean checked) {
            super();
            this.title = title;
            this.iconLeft = iconLeft;
            this.checked = checked;
        }

        public CustomMenuItemSwitch(String title, String iconLeftUrl, boolean checked) {
            super();
            this.title = title;
            this.urlIconLeft = iconLeftUrl;
            this.checked = checked;
        }

        public void setSwitch(Switch switchToggle) {
            this.switchToggle = switchToggle;
        }

        /**
         * Checks or unchecks the items based on the passed in value
         * @param checked
         */
        public void setChecked(boolean checked) {
            // As with radios, the checked flag changes only after getView has bound the Switch.
            // Calls made before the menu is shown are ignored.
            if (switchToggle == null) return;
            this.checked = checked;
            this.switchToggle.setChecked(checked);
        }

        public boolean getChecked() {
            return checked;
        }
    }

    /**
     * The base of a power menu item, used for leveraging the methods held in PowerMenu.
     */
    public class CustomMenuBaseItem {
        /**
         * The title shown for the item
         */
        public String title = "";

        /**
         * The drawable icon takes priority over the icon URL
         */
        public Drawable iconLeft;
        public String urlIconLeft = "";
    }

    /**
     * The view adapter used to control the layout of each item
     */
    protected class CustomMenuAdapter extends MenuBaseAdapter<CustomMenuBaseItem> {
        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            CustomMenuBaseItem item = (CustomMenuBaseItem)getItem(index);

            // Rows are inflated by item type only when no recycled view is passed in. A recycled
            // view is assumed to match the type of the item at this index.
            if (view == null) {
                LayoutInflater layoutInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

                if (layoutInflater != null) {
                    if (item instanceof CustomMenuHeader) {
                        view = layoutInflater.inflate(R.layout.view_menuitem_header, viewGroup, false);
                    } else if ( item instanceof CustomMenuItemSwitch) {
                        view = layoutInflater.inflate(R.layout.view_menuitem_switch, viewGroup, false);
                        ((CustomMenuItemSwitch)item).setSwitch(((Switch)view.findViewById(R.id.switch_toggle)));
                    } else if ( item instanceof CustomMenuItemRadio) {
                        view = layoutInflater.inflate(R.layout.view_menuitem_radio, viewGroup, false);
                        ((CustomMenuItemRadio)item).setRadioButton(((RadioButton)view.findViewById(R.id.radio_button)));
                    } else if (item instanceof CustomMenuItemUserLayout) {
                        // If your CustomMenuItem is of this class type, then it ignores the adapter's view,
                        // and will instead use the view provided by the user.
                        return super.getView(index, ((CustomMenuItemUserLayout)item).view, viewGroup);
                    }
                } else {
                    // Without an inflater, the base adapter builds the row from nothing.
                    return super.getView(index, null, viewGroup);
                }
            }

            // User-view menus skip binding because their rows have no title or toggle views.
            if (view != null && !isCustomView) {
                TextView titleText = view.findViewById(R.id.title);
                titleText.setText(item.title);

                // -- The following sets up custom logic for each type

                if (item instanceof CustomMenuHeader) {
                    view.getLayoutParams().height = headerHeight;
                    CustomMenuHeader headerItem = (CustomMenuHeader)item;

                } else if ( item instanceof CustomMenuItemSwitch) {
                    view.getLayoutParams().height = itemHeight;
                    CustomMenuItemSwitch switchItem = (CustomMenuItemSwitch)item;

                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(final View view, MotionEvent motionEvent) {
                            // An action of 1 is MotionEvent.ACTION_UP, so selection happens once
                            // per tap and not on down or move.
                            if ( 1 == motionEvent.getAction()) {
                                updateCheckedSwitches(index);

                                if (menuItemSelectedListener != null) {
                                    menuItemSelectedListener.onMenuItemChecked(view, switchItem, getRealIndex(index), switchItem.getChecked());
                                }
                            }
                            // Returning false leaves the event unconsumed, so the row and its
                            // widget still receive the touch.
                            return false;
                        }
                    });

                    // Rebinding on every getView restores the stored state to a newly inflated or
                    // recycled widget.
                    switchItem.setSwitch((Switch)view.findViewById(R.id.switch_toggle));
                    switchItem.switchToggle.setChecked(switchItem.getChecked());
                } else if ( item instanceof CustomMenuItemRadio) {
                    view.getLayoutParams().height = itemHeight;
                    CustomMenuItemRadio radioItem = (CustomMenuItemRadio)item;

                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(final View view, MotionEvent motionEvent) {
                            // An action of 1 is ACTION_UP, so a radio is handled once per tap.
                            if ( 1 == motionEvent.getAction()) {
                                updateCheckedRadios(index);
                                if (menuItemSelectedListener != null) {
                                    menuItemSelectedListener.onMenuItemSelected(view, radioItem, getRealIndex(index));
                                }

                                // Dismissal comes after the listener call, so the listener runs
                                // while the menu is still open.
                                if ( closeOnRadioClick ) {
                                    powerMenu.dismiss();
                                }
                            }
                            return false;
                        }
                    });

                    radioItem.setRadioButton((RadioButton)view.findViewById(R.id.radio_button));
                    radioItem.radioButton.setChecked(radioItem.getChecked());
                }

                addIcon( view, item );
                return super.getView(index, view, viewGroup);
            } else {
                return super.getView(index, null, viewGroup);
            }
        }

        /**
         * Adds an icon to the left side of the menu item if it has one
         *
         * @param item
         */
        private void addIcon(View view, CustomMenuBaseItem item) {
            // -- Set Icons if present --

            if (item instanceof CustomMenuItemSwitch) {
                ImageView iconView = view.findViewById(R.id.icon_left);

                // A Drawable takes priority over the URL. A failed download shows the warning
                // icon.
                if (item.iconLeft != null) {
                    iconView.setBackground(item.iconLeft);
                    iconView.setVisibility(View.VISIBLE);
                } else if (!item.urlIconLeft.isEmpty()) {
                    Picasso.get()
                            .load(item.urlIconLeft)
                            .fit()
                            .error(R.drawable.baseline_warning_black_18)
                            .into(iconView);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the icon view frees its space when the item has no icon.
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Toggles the state of the touched switch item.
         *
         */
        private void updateCheckedSwitches(int index) {
            CustomMenuItemSwitch item = (CustomMenuItemSwitch)getItem(index);

            // Toggles from the stored flag rather than reading the Switch. This keeps the item
            // state and the widget in step when a recycled row is bound again.
            boolean updateState = !item.getChecked(); // Toggle the setting for the item that was touched
            item.setChecked(updateState);
        }

        /**
         * Makes sure a selected button is the only one checked on that layer
         *
         */
        private void updateCheckedRadios(int checkedIndex) {
            // Don't do anything if the item was already checked
            CustomMenuItemRadio item = (CustomMenuItemRadio)getItem(checkedIndex);
            // Touching an already checked radio leaves every radio as it is, so a section can
            // never end up with nothing checked through a touch.
            if (item.getChecked()) return;

            // Find our groups and set the item
            ArrayList<Integer> headerIndeces = new ArrayList<>();
            // Headers split the list into sections. Only radios between the touched item's header
            // and the next header, or the end of the list for the last section, are cleared before
            // the touched item is checked.
            for (int i = 0; i < getCount(); i++) {
                if ( getItem(i) instanceof CustomMenuHeader ) {
                    headerIndeces.add(i);
                }
            }

            // With one header or none, all radios in the list form a single group.
            if (headerIndeces.size() > 1) {
                for (int i = 0; i < headerIndeces.size(); i++) {
                    // Ignore the last item since we check it anyway below
                    if (i != headerIndeces.size() - 1) {
                        // ...Check if this items index is within bounds
                        if (headerIndeces.get(i) < checkedIndex) {
                            if (headerIndeces.get(i + 1) > checkedIndex) {
                                // Update all radio groups
                                for (int start = headerIndeces.get(i); start < headerIndeces.get(i + 1); start++) {
                                    if ( getItem(start) instanceof CustomMenuItemRadio) {
                                        CustomMenuItemRadio updateRadio = (CustomMenuItemRadio)getItem(start);
                                        updateRadio.setChecked(false);
                                    }
                                }
                                item.setChecked(true);
                                return;
                            }
                        }
                    }

                    // Check the last bit still and update that
                    if (i == headerIndeces.size() - 1) {
                        if (headerIndeces.get(i) < checkedIndex) {
                            for (int start = headerIndeces.get(i); start < getCount(); start++) {
                                if ( getItem(start) instanceof CustomMenuItemRadio) {
                                    CustomMenuItemRadio updateRadio = (CustomMenuItemRadio)getItem(start);
                                    updateRadio.setChecked(false);
                                }
                            }
                            item.setChecked(true);
                            return;
                        }
                    }
                }
                return;
            } else {
                // Uncheck the whole list since there's only one header for the list
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i) instanceof CustomMenuItemRadio) {
                        CustomMenuItemRadio updateItem = (CustomMenuItemRadio) getItem(i);
                        updateItem.setChecked(false);
                    }
                }
            }

            // Check the selected item after unchecking the rest
            item.setChecked(true);
        }

        public void showSavedState(String option) {
            for (int i = 0; i < getCount(); i++) {
                // Only the first radio whose title matches, ignoring case, is checked. Other
                // radios are not cleared. Because setChecked needs a bound button, this only has
                // effect after the menu has built its rows.
                if ( getItem(i) instanceof CustomMenuItemRadio && ((CustomMenuItemRadio) getItem(i)).title.equalsIgnoreCase(option) ) {
                    CustomMenuItemRadio savedState = (CustomMenuItemRadio)getItem(i);
                    savedState.setChecked(true);
                    break;
                }
            }
        }

        private int getRealIndex(int index) {
            // Converts an adapter position, which counts headers, into a position among non-header
            // items. It does this by subtracting the headers in the groups up to and including the
            // item's group. With groups [H,R,R],[H,R,R], index 4 passes counter 3, stops at
            // counter 6 and returns 4 - 2 = 2, while index 1 returns 0.
            if (menuGroups.isEmpty()) { return index; }

            int counter = menuItems.indexOf(menuGroups.get(0).get(0));
            if (index < counter) { return index; }
            for (int i = 0; i < menuGroups.size(); i++) {
                counter += menuGroups.get(i).size();

                if (index <= counter) {
                    // The pre-increment turns the zero-based group index into the number of
                    // headers counted so far.
                    return index - ++i;
                }
            }

            // This is reached only when the index lies past every grouped item.
            return index;
        }
    }

    private class LayoutWrapper extends FrameLayout {
        public LayoutWrapper(Context context) {
            super(context);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams( params );
        }

        public LayoutWrapper(Context context, AttributeSet attrs) {
            super(context, attrs);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams( params );
        }

        /**
         * Remove bottom space from the border to the list so that the menu's border only surrounds the items
         */
        public void updateDimensions() {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
            params.width = width;
            // The wrapper is 10dp shorter than the menu so that the border closes around the views
            // with no gap below them.
            params.height = height - Util.dpToPx(10);
            this.setLayoutParams(params);
            this.invalidate();
        }
    }

    public interface MenuSelectedListener {
        void onMenuItemSelected(View view, CustomMenuBaseItem item, int index);
        void onMenuItemChecked(View view, CustomMenuBaseItem item, int index, boolean isChecked);
    }

    /**
     * Both callbacks default to no-ops, so callers override only the one they need. Checked items
     * report isChecked after the toggle.
     */
    public abstract static class OnMenuItemSelectedListener implements MenuSelectedListener {
        @Override
        public void onMenuItemSelected(View view, CustomMenuBaseItem item, int index) { }
        @Override
        public void onMenuItemChecked(View view, CustomMenuBaseItem item, int index, boolean isChecked) { }
    }
}
