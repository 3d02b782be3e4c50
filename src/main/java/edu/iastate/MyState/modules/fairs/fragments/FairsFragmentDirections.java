/*
 * Builds the navigation action from the fairs screen to the fairs pager screen. It carries a
 * nullable "companyId" and a required "fairId". The static factory passes both to the private
 * constructor, which stores companyId as given and throws on a null fairId; the setters keep the
 * same rules later. getArguments copies both into a Bundle under the keys
 * FairsPagerFragmentArgs.fromBundle requires. getActionId gives the action's resource id, which
 * equals and hashCode include.
 */
package edu.iastate.MyState.modules.fairs.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

public class FairsFragmentDirections {
    private FairsFragmentDirections() {
    }

    @NonNull
    public static FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment actionFairsFragmentToFairsPagerFragment(@Nullable String companyId, @NonNull String fairId) {
        return new FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment(companyId, fairId);
    }

    public static class ActionFairsFragmentToFairsPagerFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFairsFragmentToFairsPagerFragment(@Nullable String companyId, @NonNull String fairId) {
            // companyId is stored even when null, so its key is always present and getArguments
            // always writes it.
            this.arguments.put("companyId", companyId);
            // The annotation does not block null at run time, so the check is made here, before
            // fairId is stored.
            if (fairId == null) {
                throw new IllegalArgumentException("Argument \"fairId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("fairId", fairId);
            }
        }

        @NonNull
        public FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment setCompanyId(@Nullable String companyId) {
            this.arguments.put("companyId", companyId);
            return this;
        }

        @NonNull
        public FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment setFairId(@NonNull String fairId) {
            if (fairId == null) {
                throw new IllegalArgumentException("Argument \"fairId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("fairId", fairId);
                return this;
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The constructor sets both keys, so both are written. A null companyId is written as
            // a null value, which FairsPagerFragmentArgs.fromBundle accepts because it checks only
            // that the key exists.
            if (this.arguments.containsKey("companyId")) {
                String companyId = (String)this.arguments.get("companyId");
                bundle.putString("companyId", companyId);
            }

            if (this.arguments.containsKey("fairId")) {
                String fairId = (String)this.arguments.get("fairId");
                // fairId cannot be null here, since both the constructor and setFairId reject
                // null.
                bundle.putString("fairId", fairId);
            }

            return bundle;
        }

        @Nullable
        public String getCompanyId() {
            return (String)this.arguments.get("companyId");
        }

        @NonNull
        public String getFairId() {
            return (String)this.arguments.get("fairId");
        }

        public int getActionId() {
            return R.id.action_fairsFragment_to_fairsPagerFragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment that = (FairsFragmentDirections.ActionFairsFragmentToFairsPagerFragment)object;
                // Each field is compared by key presence and then by null-safe equality, companyId
                // first and fairId second.
                if (this.arguments.containsKey("companyId") != that.arguments.containsKey("companyId")) {
                    return false;
                } else {
                    if (this.getCompanyId() != null) {
                        if (!this.getCompanyId().equals(that.getCompanyId())) {
                            return false;
                        }
                    } else if (that.getCompanyId() != null) {
                        return false;
                    }

                    if (this.arguments.containsKey("fairId") != that.arguments.containsKey("fairId")) {
                        return false;
                    } else {
                        if (this.getFairId() != null) {
                            if (!this.getFairId().equals(that.getFairId())) {
                                return false;
                            }
                        } else if (that.getFairId() != null) {
                            return false;
                        }

                        // Reached only when both arguments match, so the action ids decide the
                        // result.
                        return this.getActionId() == that.getActionId();
                    }
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getCompanyId() != null ? this.getCompanyId().hashCode() : 0);
            result = 31 * result + (this.getFairId() != null ? this.getFairId().hashCode() : 0);
            // With a null companyId and fairId "a" (hash 97): 31*(31*1+0)+97 = 1058, then 31*1058
            // + id = 32798 + id.
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionFairsFragmentToFairsPagerFragment(actionId=" + this.getActionId() + "){companyId=" + this.getCompanyId() + ", fairId=" + this.getFairId() + "}";
        }
    }
}
