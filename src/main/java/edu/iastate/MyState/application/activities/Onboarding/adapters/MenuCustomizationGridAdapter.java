/*
 * Builds the rows for onboarding menu customisation: one row per rear-menu item, each with a
 * show/hide switch. The constructor reads the rear menu through OnboardingTools, and setUpItems
 * sets each item's enabled and hidden flags from the role. Rows then show and edit those same
 * NavigationItem objects, so flipping a switch writes straight into the list that getMenuItems
 * returns. The optional listener hears each switch change together with the row's position.
 */
package edu.iastate.MyState.application.activities.Onboarding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;
import edu.iastate.MyState.application.model.NavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rear menu with a show/hide switch per item. Items disabled for the role are shown
 * greyed out with their switch off and locked; items that cannot be disabled keep their switch
 * locked on.
 */
public class MenuCustomizationGridAdapter extends RecyclerView.Adapter<MenuCustomizationGridAdapter.ViewHolder> {
    private final Context ctx;
    private final List<NavigationItem> items;
    /**
     * Optional; if it is left null, switch changes still update the items but nothing is notified.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NavigationItem nav, int pos);
    }

    public MenuCustomizationGridAdapter(Context context, int role) {
        ctx = context;
        List<NavigationItem> rearMenu = OnboardingTools.getRearMenu(context);
        // A null menu becomes an empty list, so the adapter shows no rows instead of failing.
        items = setUpItems(rearMenu == null ? new ArrayList<>() : rearMenu, role);
    }

    /**
     * Applies the role to each item the way Navigation.setUpItems does: disabled wins over hidden,
     * and a disabled item is stored as not hidden.
     */
    public static List<NavigationItem> setUpItems(List<NavigationItem> items, int role) {
        // Items are changed in place and the same list is returned. Example: for role 3, an item
        // listing 3 in both disabledFor and hiddenFor ends with enabled false and hidden false,
        // because the disabled check runs first.
        for (NavigationItem item : items) {
            if (listsRole(item.getDisabledFor(), role)) {
                item.setEnabled(false);
                item.setHidden(false);
            } else if (listsRole(item.getHiddenFor(), role)) {
                item.setEnabled(true);
                item.setHidden(true);
            } else {
                item.setEnabled(true);
                item.setHidden(false);
            }
        }
        return items;
    }

    /**
     * A null list and null entries both count as not listing the role.
     */
    private static boolean listsRole(List<RealmInteger> roles, int role) {
        if (roles == null)
            return false;
        for (RealmInteger r : roles) {
            if (r != null && r.getVal() == role)
                return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<NavigationItem> getMenuItems() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationItem item = items.get(position);
        holder.name.setText(item.getDisplayName());
        // An icon id of 0 is treated as no icon, so setImageResource is skipped.
        if (item.getIcon() != 0)
            holder.image.setImageResource(item.getIcon());
        // The old listener is cleared before setChecked. Otherwise, setting the state of a
        // recycled row would fire the previous item's listener and flip that item's hidden flag.
        holder.hideShowSwitch.setOnCheckedChangeListener(null);
        // Checked means shown: a disabled item is always off, and an enabled item is on unless it
        // is hidden.
        holder.hideShowSwitch.setChecked(item.isEnabled() && !item.isHidden());
        // Disabled items cannot be turned on, and items that cannot be disabled cannot be hidden.
        holder.hideShowSwitch.setEnabled(item.isEnabled() && item.canDisable());
        // Disabled items are dimmed to 40% opacity.
        holder.main_content.setAlpha(item.isEnabled() ? 1f : .4f);
        holder.hideShowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setHidden(!isChecked);
            // getAdapterPosition is read at change time, so the reported position is the row's
            // current one, not the one it was bound at.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder.lyt_parent, item, holder.getAdapterPosition());
        });
        holder.lyt_parent.setOnClickListener(v -> {
            // A tap anywhere on the row toggles the switch, which runs the switch listener above;
            // a locked switch ignores the tap.
            if (holder.hideShowSwitch.isEnabled())
                holder.hideShowSwitch.toggle();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
            lyt_parent = v.findViewById(R.id.lyt_parent);
            main_content = v.findViewById(R.id.main_content);
        }
    }
}
