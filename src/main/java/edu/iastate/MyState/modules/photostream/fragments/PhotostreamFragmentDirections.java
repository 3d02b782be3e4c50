/*
 * Builds the navigation request from the photostream home grid to a category grid, carrying the
 * category title as a non-null string under "category". The factory validates and stores the
 * title. getArguments copies it into a new bundle, and getActionId names the nav graph action.
 * Both the title and the action id feed into equality, hashing and toString.
 */
package edu.iastate.MyState.modules.photostream.fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

/**
 * Holds the navigation action from the photostream home grid to one category's photo grid.
 */
public class PhotostreamFragmentDirections {
  private PhotostreamFragmentDirections() {
  }

  @NonNull
  public static ActionPhotostreamFragmentToPhotostreamCategoryFragment actionPhotostreamFragmentToPhotostreamCategoryFragment(
      @NonNull String category) {
    return new ActionPhotostreamFragmentToPhotostreamCategoryFragment(category);
  }

  /**
   * Action to the category grid; it carries the category's title under "category". The grid itself
   * reads its photos and title from shared preferences, which the home grid writes before
   * navigating.
   */
  public static class ActionPhotostreamFragmentToPhotostreamCategoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null category throws at once, so the map always holds a string and getCategory never
     * returns null.
     */
    private ActionPhotostreamFragmentToPhotostreamCategoryFragment(@NonNull String category) {
      if (category == null) {
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("category", category);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The title is stored with putString, so the receiving side must read it back as a string
      // under the same key.
      if (arguments.containsKey("category")) {
        String category = (String) arguments.get("category");
        __result.putString("category", category);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_photostreamFragment_to_photostreamCategoryFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategory() {
      return (String) arguments.get("category");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhotostreamFragmentToPhotostreamCategoryFragment that = (ActionPhotostreamFragmentToPhotostreamCategoryFragment) object;
      if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
        return false;
      }
      // Titles are compared with String.equals, so two actions are equal only when their titles
      // match exactly, case included.
      if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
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
      // For a title hash c and action id a, this gives 31 * (31 + c) + a in int arithmetic that
      // wraps on overflow.
      result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPhotostreamFragmentToPhotostreamCategoryFragment(actionId=" + getActionId() + "){"
          + "category=" + getCategory()
          + "}";
    }
  }
}
