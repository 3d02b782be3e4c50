/*
 * Builds the navigation action from the categories screen to the organization details destination,
 * carrying an int StuOrgID and a non-null StuOrgName. The static factory calls a private
 * constructor that stores both values in a map and throws IllegalArgumentException for a null
 * name; chained setters can replace either value. getActionId and getArguments give navigation the
 * resource action id and a fresh Bundle, using the same keys that the details destination's
 * fromBundle expects. equals and hashCode cover the arguments together with the action id.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgTabs;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

public class StuOrgCategoriesFragmentDirections {
  private StuOrgCategoriesFragmentDirections() {
  }

  @NonNull
  public static ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity actionStuOrgCategoriesFragmentToStuOrgDetailsActivity(
      int StuOrgID, @NonNull String StuOrgName) {
    return new ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity(StuOrgID, StuOrgName);
  }

  public static class ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity implements NavDirections {
    /**
     * Always holds both keys after construction, as an Integer and a non-null String.
     */
    private final HashMap arguments = new HashMap();

    private ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity(int StuOrgID,
        @NonNull String StuOrgName) {
      // The id goes in before the null check, but a null name throws, so no action is returned
      // half-filled.
      this.arguments.put("StuOrgID", StuOrgID);
      if (StuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StuOrgName", StuOrgName);
    }

    @NonNull
    public ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity setStuOrgID(int StuOrgID) {
      this.arguments.put("StuOrgID", StuOrgID);
      return this;
    }

    @NonNull
    public ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity setStuOrgName(
        @NonNull String StuOrgName) {
      // Rejects null at runtime too, since the annotation alone does not stop a null argument.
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
      // A fresh Bundle per call, so callers can add to it without changing the stored arguments.
      Bundle __result = new Bundle();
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
      return R.id.action_stuOrgCategoriesFragment_to_stuOrgDetailsActivity;
    }

    @SuppressWarnings("unchecked")
    public int getStuOrgID() {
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
      // Exact class comparison keeps this from equalling the similar action that leaves the
      // student organization screen.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity that = (ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, StuOrgID 5 and name "A" give 36, then 31*36+65 = 1181, before the action id
      // is folded in.
      result = 31 * result + getStuOrgID();
      result = 31 * result + (getStuOrgName() != null ? getStuOrgName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStuOrgCategoriesFragmentToStuOrgDetailsActivity(actionId=" + getActionId() + "){"
          + "StuOrgID=" + getStuOrgID()
          + ", StuOrgName=" + getStuOrgName()
          + "}";
    }
  }
}
