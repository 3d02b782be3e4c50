/*
 * Bundles the single Group argument needed to navigate from the computers screen to the location
 * computer detail screen. The static factory requires a non-null Group and hands back an action
 * object, which stores it in a private map. Navigation then reads the action id and calls
 * getArguments, which turns that map into a Bundle. The setter can swap the Group before that
 * call. Equality and hashing cover the Group and the action id.
 */
package edu.iastate.MyState.modules.library.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.library.Models.Group;

import java.io.Serializable;
import java.util.HashMap;

public class ComputersFragmentDirections {
    /**
     * Private, so the static factory method is the only way to obtain an action.
     */
    private ComputersFragmentDirections() {
    }

    /**
     * Fails fast with IllegalArgumentException on null, so every action built here carries a
     * Group.
     */
    @NonNull
    public static ActionComputersFragmentToLocationComputerDetailFragment actionComputersFragmentToLocationComputerDetailFragment(
            @NonNull Group group) {
        return new ActionComputersFragmentToLocationComputerDetailFragment(group);
    }

    public static class ActionComputersFragmentToLocationComputerDetailFragment implements NavDirections {
        /**
         * Raw map keyed by argument name. The setter, getGroup, getArguments and equals all read
         * this same map.
         */
        private final HashMap arguments = new HashMap();

        private ActionComputersFragmentToLocationComputerDetailFragment(@NonNull Group group) {
            if (group == null) {
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("group", group);
        }

        @NonNull
        public ActionComputersFragmentToLocationComputerDetailFragment setGroup(
                @NonNull Group group) {
            if (group == null) {
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
            }
            // Replaces the earlier Group under the same key and returns this, so calls can be
            // chained before navigating.
            this.arguments.put("group", group);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("group")) {
                Group group = (Group) arguments.get("group");
                // The branch depends on Group's class, not on the instance, so a given build of
                // Group always takes the same path. A null value also goes through putParcelable.
                // If Group is neither Parcelable nor Serializable, the exception is thrown here,
                // when navigation asks for the arguments.
                if (Parcelable.class.isAssignableFrom(Group.class) || group == null) {
                    __result.putParcelable("group", (Parcelable) Parcelable.class.cast(group));
                } else if (Serializable.class.isAssignableFrom(Group.class)) {
                    __result.putSerializable("group", (Serializable) Serializable.class.cast(group));
                } else {
                    throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Group getGroup() {
            // Returns the stored Group without copying it, so changes to it show up in later
            // getArguments calls.
            return (Group) arguments.get("group");
        }

        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionComputersFragmentToLocationComputerDetailFragment that = (ActionComputersFragmentToLocationComputerDetailFragment) object;
            // Presence of the key is compared first, then the values with Group.equals, so two
            // actions are equal only if both hold equal Groups and share one action id.
            if (arguments.containsKey("group") != that.arguments.containsKey("group")) {
                return false;
            }
            if (getGroup() != null ? !getGroup().equals(that.getGroup()) : that.getGroup() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For a Group hash of 5: result = 31*1 + 5 = 36, then 36*31 + actionId = 1116 +
            // actionId.
            result = 31 * result + (getGroup() != null ? getGroup().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionComputersFragmentToLocationComputerDetailFragment(actionId=" + getActionId() + "){"
                    + "group=" + getGroup()
                    + "}";
        }

        @Override
        public int getActionId() {
            // This resource id names the navigation graph edge the NavController follows. It is
            // the same for every instance.
            return R.id.action_computersFragment_to_locationComputerDetailFragment;
        }
    }
}
