/*
 * Builds the navigation request from the dining list screen to a dining center screen, carrying
 * one required string id. The static factory passes the id to the action's constructor, which
 * rejects null and stores it in a map. When the navigation library asks, getArguments copies the
 * id into a new Bundle under the key "id".
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

public class DiningFragmentDirections {
  private DiningFragmentDirections() {
  }

  /**
   * The id must be given up front because the action offers no default for it.
   */
  @NonNull
  public static ActionDiningFragmentToDiningCenterFragment actionDiningFragmentToDiningCenterFragment(
      @NonNull String id) {
    return new ActionDiningFragmentToDiningCenterFragment(id);
  }

  public static class ActionDiningFragmentToDiningCenterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDiningFragmentToDiningCenterFragment(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    public ActionDiningFragmentToDiningCenterFragment setId(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores id, so the Bundle always carries it.
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getId() {
      return (String) arguments.get("id");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDiningFragmentToDiningCenterFragment that = (ActionDiningFragmentToDiningCenterFragment) object;
      // Equal only when both hold the same id string and the same action id.
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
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
      // Example with id null: 31 times 1 plus 0 gives 31, and the result is 961 plus the action
      // id.
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDiningFragmentToDiningCenterFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_diningFragment_to_diningCenterFragment;
    }
  }
}
