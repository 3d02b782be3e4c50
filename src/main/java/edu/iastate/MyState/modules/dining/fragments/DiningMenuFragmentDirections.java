/*
 * Builds the navigation request that moves from the dining menu screen to the nutrition label
 * screen, carrying a menu item name, a station name and the DiningMenuItem itself. Callers create
 * it through the static factory and may replace values with the chained setters. They then hand it
 * to the Navigation library, which reads getActionId and getArguments. The three values live in
 * one untyped map keyed by the same strings that become Bundle keys, and
 * NutritionLabelFragmentArgs reads them back under those keys.
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.dining.model.DiningMenuItem;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only a static factory; the private constructor keeps it from being instantiated.
 */
public class DiningMenuFragmentDirections {
  private DiningMenuFragmentDirections() {
  }

  /**
   * Every argument is required, so there is no overload with defaults, and a null value fails in
   * the constructor with IllegalArgumentException.
   */
  @NonNull
  public static ActionDiningMenuFragmentToNutritionLabelFragment actionDiningMenuFragmentToNutritionLabelFragment(
      @NonNull String menuItemName, @NonNull String stationName, @NonNull DiningMenuItem menuItem) {
    return new ActionDiningMenuFragmentToNutritionLabelFragment(menuItemName, stationName, menuItem);
  }

  public static class ActionDiningMenuFragmentToNutritionLabelFragment implements NavDirections {
    /**
     * Raw map from argument name to value; after construction it always holds all three keys,
     * because the constructor fills each one and the setters only overwrite.
     */
    private final HashMap arguments = new HashMap();

    private ActionDiningMenuFragmentToNutritionLabelFragment(@NonNull String menuItemName,
        @NonNull String stationName, @NonNull DiningMenuItem menuItem) {
      if (menuItemName == null) {
        throw new IllegalArgumentException("Argument \"menuItemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItemName", menuItemName);
      if (stationName == null) {
        throw new IllegalArgumentException("Argument \"stationName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("stationName", stationName);
      if (menuItem == null) {
        throw new IllegalArgumentException("Argument \"menuItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItem", menuItem);
    }

    /**
     * The setters repeat the constructor's null check and return this so calls can be chained; a
     * later call for the same key replaces the earlier value.
     */
    @NonNull
    public ActionDiningMenuFragmentToNutritionLabelFragment setMenuItemName(
        @NonNull String menuItemName) {
      if (menuItemName == null) {
        throw new IllegalArgumentException("Argument \"menuItemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItemName", menuItemName);
      return this;
    }

    @NonNull
    public ActionDiningMenuFragmentToNutritionLabelFragment setStationName(
        @NonNull String stationName) {
      if (stationName == null) {
        throw new IllegalArgumentException("Argument \"stationName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("stationName", stationName);
      return this;
    }

    @NonNull
    public ActionDiningMenuFragmentToNutritionLabelFragment setMenuItem(
        @NonNull DiningMenuItem menuItem) {
      if (menuItem == null) {
        throw new IllegalArgumentException("Argument \"menuItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItem", menuItem);
      return this;
    }

    /**
     * Converts the map into the Bundle the destination receives; only keys present in the map are
     * written, and the two strings go in with putString.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("menuItemName")) {
        String menuItemName = (String) arguments.get("menuItemName");
        __outArguments.putString("menuItemName", menuItemName);
      }
      if (arguments.containsKey("stationName")) {
        String stationName = (String) arguments.get("stationName");
        __outArguments.putString("stationName", stationName);
      }
      if (arguments.containsKey("menuItem")) {
        DiningMenuItem menuItem = (DiningMenuItem) arguments.get("menuItem");
        // The transport is chosen from the declared class, not the instance: Parcelable wins if
        // DiningMenuItem implements it, otherwise Serializable. A class with neither fails here
        // when navigation happens. A null value takes the Parcelable path, since casting null
        // never fails.
        if (Parcelable.class.isAssignableFrom(DiningMenuItem.class) || menuItem == null) {
          __outArguments.putParcelable("menuItem", (Parcelable) Parcelable.class.cast(menuItem));
        } else if (Serializable.class.isAssignableFrom(DiningMenuItem.class)) {
          __outArguments.putSerializable("menuItem", (Serializable) Serializable.class.cast(menuItem));
        } else {
          throw new UnsupportedOperationException(DiningMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    /**
     * The getters cast straight out of the map and return null only if a key were absent, which
     * the constructor rules out.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getMenuItemName() {
      return (String) arguments.get("menuItemName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStationName() {
      return (String) arguments.get("stationName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DiningMenuItem getMenuItem() {
      return (DiningMenuItem) arguments.get("menuItem");
    }

    /**
     * Two actions are equal when each key is present in both or in neither, each value matches by
     * equals, and the action ids agree.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDiningMenuFragmentToNutritionLabelFragment that = (ActionDiningMenuFragmentToNutritionLabelFragment) object;
      // Presence is compared before the value, so a missing key and a key mapped to null are told
      // apart.
      if (arguments.containsKey("menuItemName") != that.arguments.containsKey("menuItemName")) {
        return false;
      }
      if (getMenuItemName() != null ? !getMenuItemName().equals(that.getMenuItemName()) : that.getMenuItemName() != null) {
        return false;
      }
      if (arguments.containsKey("stationName") != that.arguments.containsKey("stationName")) {
        return false;
      }
      if (getStationName() != null ? !getStationName().equals(that.getStationName()) : that.getStationName() != null) {
        return false;
      }
      if (arguments.containsKey("menuItem") != that.arguments.containsKey("menuItem")) {
        return false;
      }
      if (getMenuItem() != null ? !getMenuItem().equals(that.getMenuItem()) : that.getMenuItem() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With value hash codes a, b, c and action id d, the result is 923521 + 29791a + 961b + 31c +
     * d, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMenuItemName() != null ? getMenuItemName().hashCode() : 0);
      result = 31 * result + (getStationName() != null ? getStationName().hashCode() : 0);
      result = 31 * result + (getMenuItem() != null ? getMenuItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDiningMenuFragmentToNutritionLabelFragment(actionId=" + getActionId() + "){"
          + "menuItemName=" + getMenuItemName()
          + ", stationName=" + getStationName()
          + ", menuItem=" + getMenuItem()
          + "}";
    }

    /**
     * The id comes from the navigation graph resource, so every instance of this class reports the
     * same value.
     */
    @Override
    public int getActionId() {
      return R.id.action_diningMenuFragment_to_nutritionLabelFragment;
    }
  }
}
