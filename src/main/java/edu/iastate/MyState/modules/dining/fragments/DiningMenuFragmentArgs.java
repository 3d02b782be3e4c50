/*
 * Holds the arguments the dining menu screen receives: a single required itemName string.
 * fromBundle reads and validates an incoming Bundle, and toBundle writes the value back. The
 * nested Builder creates an instance or copies one, lets the caller change itemName, and then
 * builds. Every entry point rejects a missing or null itemName with IllegalArgumentException, so
 * each built or parsed instance carries a non-null name.
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DiningMenuFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which then fills in itemName or throws.
   */
  private DiningMenuFragmentArgs() {
  }

  private DiningMenuFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder setter calls do not change an instance that was already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DiningMenuFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DiningMenuFragmentArgs __result = new DiningMenuFragmentArgs();
    // The class loader is set before any value is read, so the Bundle can load values of the app's
    // own classes.
    bundle.setClassLoader(DiningMenuFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("itemName")) {
      String itemName;
      itemName = bundle.getString("itemName");
      // A key that is present but holds null is rejected as well, not only a missing key.
      if (itemName == null) {
        throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("itemName", itemName);
    } else {
      // A missing key fails at once because the argument has no default value.
      throw new IllegalArgumentException("Required argument \"itemName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getItemName() {
    return (String) arguments.get("itemName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("itemName")) {
      String itemName = (String) arguments.get("itemName");
      __result.putString("itemName", itemName);
    }
    return __result;
  }

  /**
   * No action id is compared, because arguments belong to a screen rather than to an action.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DiningMenuFragmentArgs that = (DiningMenuFragmentArgs) object;
    if (arguments.containsKey("itemName") != that.arguments.containsKey("itemName")) {
      return false;
    }
    if (getItemName() != null ? !getItemName().equals(that.getItemName()) : that.getItemName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getItemName() != null ? getItemName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DiningMenuFragmentArgs{"
        + "itemName=" + getItemName()
        + "}";
  }

  /**
   * Starts from a required itemName or from a copy of existing args; setters change only the
   * builder's own map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull DiningMenuFragmentArgs original) {
      // Copies the entries, so editing the builder leaves the original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String itemName) {
      if (itemName == null) {
        throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemName", itemName);
    }

    @NonNull
    public DiningMenuFragmentArgs build() {
      // The private constructor copies this map, so the builder can be changed and reused without
      // affecting instances it already built.
      DiningMenuFragmentArgs result = new DiningMenuFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setItemName(@NonNull String itemName) {
      if (itemName == null) {
        throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemName", itemName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getItemName() {
      return (String) arguments.get("itemName");
    }
  }
}
