/*
 * Holds the screen's arguments in a raw map keyed by name and converts them to and from a Bundle.
 * fromBundle is the reading path; it requires id to be present and non-null and throws
 * IllegalArgumentException otherwise. Builder is the writing path and enforces the same rule on
 * construction. toBundle writes id back only when the map holds it, which both paths ensure.
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed reader for the dining center screen's arguments. id is required (the directions that open
 * this screen always send it), and no default exists for it.
 */
public class DiningCenterFragmentArgs implements NavArgs {
  /**
   * An untyped map: each getter casts its entry back to its type.
   */
  private final HashMap arguments = new HashMap();

  private DiningCenterFragmentArgs() {
  }

  private DiningCenterFragmentArgs(HashMap argumentsMap) {
    // putAll copies the builder's entries, so later builder changes don't reach this object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DiningCenterFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DiningCenterFragmentArgs __result = new DiningCenterFragmentArgs();
    // The class loader is set before reading, so the bundle can unparcel values with this app's
    // classes.
    bundle.setClassLoader(DiningCenterFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("id")) {
      String id;
      id = bundle.getString("id");
      // A key that is present with a null value is rejected as firmly as a missing key.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("id", id);
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getId() {
    // Null only if no id was stored, which neither path allows.
    return (String) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("id")) {
      String id = (String) arguments.get("id");
      __result.putString("id", id);
    }
    return __result;
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String id) {
      // Checked at runtime as well, since Java callers can pass null despite the annotation.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    public DiningCenterFragmentArgs build() {
      DiningCenterFragmentArgs result = new DiningCenterFragmentArgs(arguments);
      return result;
    }
  }
}
