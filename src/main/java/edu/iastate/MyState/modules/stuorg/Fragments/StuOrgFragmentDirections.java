/*
 * Builds the two navigation actions that leave the student organization screen: one to the
 * categories screen carrying an OrgType string, and one to the organization details destination
 * carrying StuOrgID and StuOrgName. The static factories call private constructors, which reject a
 * null string with IllegalArgumentException and store each value in a per-action map; chained
 * setters may then replace them. When navigation runs, getActionId names the resource action and
 * getArguments copies the map into a fresh Bundle. That Bundle uses the same keys the receiving
 * side's fromBundle reads, and equals and hashCode cover both the arguments and the action id.
 */
package edu.iastate.MyState.modules.stuorg.Fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

public class StuOrgFragmentDirections {
  /**
   * Private, so only the static factory methods create actions.
   */
  private StuOrgFragmentDirections() {
  }

  @NonNull
  public static ActionStuOrgFragmentToStuOrgCategoriesFragment actionStuOrgFragmentToStuOrgCategoriesFragment(
      @NonNull String OrgType) {
    return new ActionStuOrgFragmentToStuOrgCategoriesFragment(OrgType);
  }

  @NonNull
  public static ActionStuOrgFragmentToStuOrgDetailsActivity actionStuOrgFragmentToStuOrgDetailsActivity(
      int StuOrgID, @NonNull String StuOrgName) {
    return new ActionStuOrgFragmentToStuOrgDetailsActivity(StuOrgID, StuOrgName);
  }

  public static class ActionStuOrgFragmentToStuOrgCategoriesFragment implements NavDirections {
    /**
     * Holds the single OrgType entry, which the constructor or setOrgType always fills with a
     * non-null string.
     */
    private final HashMap arguments = new HashMap();

    private ActionStuOrgFragmentToStuOrgCategoriesFragment(@NonNull String OrgType) {
      if (OrgType == null) {
        throw new IllegalArgumentException("Argument \"OrgType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("OrgType", OrgType);
    }

    /**
     * Returns the same object so calls can be chained; the new value replaces the old one under
     * the same key.
     */
    @NonNull
    public ActionStuOrgFragmentToStuOrgCategoriesFragment setOrgType(@NonNull String OrgType) {
      if (OrgType == null) {
        throw new IllegalArgumentException("Argument \"OrgType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("OrgType", OrgType);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle on every call, so a caller that edits the result does not change this
      // action's stored arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("OrgType")) {
        String OrgType = (String) arguments.get("OrgType");
        __result.putString("OrgType", OrgType);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of the navigation action, which navigation looks up in the graph to find the
      // destination.
      return R.id.action_stuOrgFragment_to_stuOrgCategoriesFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getOrgType() {
      return (String) arguments.get("OrgType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing exact classes keeps an action from equalling another action type that carries
      // matching values.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStuOrgFragmentToStuOrgCategoriesFragment that = (ActionStuOrgFragmentToStuOrgCategoriesFragment) object;
      if (arguments.containsKey("OrgType") != that.arguments.containsKey("OrgType")) {
        return false;
      }
      if (getOrgType() != null ? !getOrgType().equals(that.getOrgType()) : that.getOrgType() != null) {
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
      // With OrgType "A" (hash 65) the fold gives 31*1+65 = 96, then 96*31 plus the action id.
      result = 31 * result + (getOrgType() != null ? getOrgType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStuOrgFragmentToStuOrgCategoriesFragment(actionId=" + getActionId() + "){"
          + "OrgType=" + getOrgType()
          + "}";
    }
  }

  public static class ActionStuOrgFragmentToStuOrgDetailsActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionStuOrgFragmentToStuOrgDetailsActivity(int StuOrgID, @NonNull String StuOrgName) {
      // The int is stored before the name is checked, but a null name still throws, so the
      // half-built action never escapes the constructor.
      this.arguments.put("StuOrgID", StuOrgID);
      if (StuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StuOrgName", StuOrgName);
    }

    @NonNull
    public ActionStuOrgFragmentToStuOrgDetailsActivity setStuOrgID(int StuOrgID) {
      this.arguments.put("StuOrgID", StuOrgID);
      return this;
    }

    @NonNull
    public ActionStuOrgFragmentToStuOrgDetailsActivity setStuOrgName(@NonNull String StuOrgName) {
      if (StuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StuOrgName", StuOrgName);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always present here, so the Bundle always carries the int and the string the
      // details destination requires.
      if (arguments.containsKey("StuOrgID")) {
        int StuOrgID = (int) arguments.get("StuOrgID");
        __result.putInt("StuOrgID", StuOrgID);
      }
      if (arguments.containsKey("StuOrgName")) {
        String StuOrgName = (String) arguments.get("StuOrgName");
        __result.putString("StuOrgName", StuOrgName);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_stuOrgFragment_to_stuOrgDetailsActivity;
    }

    @SuppressWarnings("unchecked")
    public int getStuOrgID() {
      // Unboxes the stored Integer, which every construction path puts in.
      return (int) arguments.get("StuOrgID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStuOrgName() {
      return (String) arguments.get("StuOrgName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStuOrgFragmentToStuOrgDetailsActivity that = (ActionStuOrgFragmentToStuOrgDetailsActivity) object;
      if (arguments.containsKey("StuOrgID") != that.arguments.containsKey("StuOrgID")) {
        return false;
      }
      if (getStuOrgID() != that.getStuOrgID()) {
        return false;
      }
      if (arguments.containsKey("StuOrgName") != that.arguments.containsKey("StuOrgName")) {
        return false;
      }
      if (getStuOrgName() != null ? !getStuOrgName().equals(that.getStuOrgName()) : that.getStuOrgName() != null) {
        return false;
      }
      // The same arguments under different action ids are not equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getStuOrgID();
      result = 31 * result + (getStuOrgName() != null ? getStuOrgName().hashCode() : 0);
      // The action id is folded in last, so two actions with equal arguments but different ids
      // usually hash differently.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStuOrgFragmentToStuOrgDetailsActivity(actionId=" + getActionId() + "){"
          + "StuOrgID=" + getStuOrgID()
          + ", StuOrgName=" + getStuOrgName()
          + "}";
    }
  }
}
