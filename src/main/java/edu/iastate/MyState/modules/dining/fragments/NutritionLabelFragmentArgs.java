/*
 * Reads, holds and rebuilds the arguments the nutrition label screen receives: a menu item name, a
 * station name and a DiningMenuItem, under the same Bundle keys the dining menu action writes.
 * fromBundle checks that all three are present and non-null before any getter is used, and
 * toBundle writes them back under those keys. The Builder starts either from three values or from
 * an existing instance and lets each value be replaced. build then produces a new instance with
 * its own copy of the map.
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.dining.model.DiningMenuItem;

import java.io.Serializable;
import java.util.HashMap;

public class NutritionLabelFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; fromBundle and every Builder constructor leave all three
   * keys filled.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private NutritionLabelFragmentArgs() {
  }

  /**
   * Copies the given map with putAll, so later changes to a Builder's map do not reach this
   * instance; the values themselves are shared.
   */
  @SuppressWarnings("unchecked")
  private NutritionLabelFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Each argument is required and has no default. A missing key or a null value throws
   * IllegalArgumentException, checked in the order menuItemName, stationName, menuItem, so the
   * first problem found is the one reported.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static NutritionLabelFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NutritionLabelFragmentArgs __result = new NutritionLabelFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal the app's own classes, such as
    // DiningMenuItem, when get is called below.
    bundle.setClassLoader(NutritionLabelFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("menuItemName")) {
      String menuItemName;
      menuItemName = bundle.getString("menuItemName");
      if (menuItemName == null) {
        throw new IllegalArgumentException("Argument \"menuItemName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("menuItemName", menuItemName);
    } else {
      throw new IllegalArgumentException("Required argument \"menuItemName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("stationName")) {
      String stationName;
      stationName = bundle.getString("stationName");
      if (stationName == null) {
        throw new IllegalArgumentException("Argument \"stationName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("stationName", stationName);
    } else {
      throw new IllegalArgumentException("Required argument \"stationName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("menuItem")) {
      // Fails early if DiningMenuItem implements neither Parcelable nor Serializable, because then
      // it could not have been stored in a Bundle.
      if (!Parcelable.class.isAssignableFrom(DiningMenuItem.class) && !Serializable.class.isAssignableFrom(DiningMenuItem.class)) {
        throw new UnsupportedOperationException(DiningMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      DiningMenuItem menuItem;
      // The untyped get accepts either storage form, so a value written by putParcelable or by
      // putSerializable is read alike; a value of another type makes the cast throw
      // ClassCastException.
      menuItem = (DiningMenuItem) bundle.get("menuItem");
      if (menuItem == null) {
        throw new IllegalArgumentException("Argument \"menuItem\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("menuItem", menuItem);
    } else {
      throw new IllegalArgumentException("Required argument \"menuItem\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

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
   * Uses the same keys and the same Parcelable-before-Serializable choice as the action's
   * getArguments, so a Bundle written here reads back through fromBundle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("menuItemName")) {
      String menuItemName = (String) arguments.get("menuItemName");
      __result.putString("menuItemName", menuItemName);
    }
    if (arguments.containsKey("stationName")) {
      String stationName = (String) arguments.get("stationName");
      __result.putString("stationName", stationName);
    }
    if (arguments.containsKey("menuItem")) {
      DiningMenuItem menuItem = (DiningMenuItem) arguments.get("menuItem");
      if (Parcelable.class.isAssignableFrom(DiningMenuItem.class) || menuItem == null) {
        __result.putParcelable("menuItem", (Parcelable) Parcelable.class.cast(menuItem));
      } else if (Serializable.class.isAssignableFrom(DiningMenuItem.class)) {
        __result.putSerializable("menuItem", (Serializable) Serializable.class.cast(menuItem));
      } else {
        throw new UnsupportedOperationException(DiningMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Compares key presence and then the values for each argument; unlike the navigation action,
   * there is no action id to check.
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
    NutritionLabelFragmentArgs that = (NutritionLabelFragmentArgs) object;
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
    return true;
  }

  /**
   * With value hash codes a, b and c, the result is 29791 + 961a + 31b + c, wrapping on int
   * overflow; equal instances hash alike because both methods use the same three values.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getMenuItemName() != null ? getMenuItemName().hashCode() : 0);
    result = 31 * result + (getStationName() != null ? getStationName().hashCode() : 0);
    result = 31 * result + (getMenuItem() != null ? getMenuItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NutritionLabelFragmentArgs{"
        + "menuItemName=" + getMenuItemName()
        + ", stationName=" + getStationName()
        + ", menuItem=" + getMenuItem()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setters on this Builder leave the original unchanged.
     */
    public Builder(@NonNull NutritionLabelFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each value is stored right after its null test, so the first null throws.
     */
    public Builder(@NonNull String menuItemName, @NonNull String stationName,
        @NonNull DiningMenuItem menuItem) {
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
     * Each call makes a new instance from a fresh copy of the map, so one Builder can produce
     * several independent argument sets.
     */
    @NonNull
    public NutritionLabelFragmentArgs build() {
      NutritionLabelFragmentArgs result = new NutritionLabelFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites the value under its key and returns this for chaining; a null throws before
     * anything changes.
     */
    @NonNull
    public Builder setMenuItemName(@NonNull String menuItemName) {
      if (menuItemName == null) {
        throw new IllegalArgumentException("Argument \"menuItemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItemName", menuItemName);
      return this;
    }

    @NonNull
    public Builder setStationName(@NonNull String stationName) {
      if (stationName == null) {
        throw new IllegalArgumentException("Argument \"stationName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("stationName", stationName);
      return this;
    }

    @NonNull
    public Builder setMenuItem(@NonNull DiningMenuItem menuItem) {
      if (menuItem == null) {
        throw new IllegalArgumentException("Argument \"menuItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("menuItem", menuItem);
      return this;
    }

    /**
     * Reads the Builder's current values, which reflect every setter call made so far.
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
  }
}
