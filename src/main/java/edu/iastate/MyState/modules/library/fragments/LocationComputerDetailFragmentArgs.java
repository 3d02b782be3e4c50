/*
 * Holds a single required Group argument under the key "group" and converts it to and from a
 * Bundle. fromBundle accepts the bundle only when the key exists and its value is non-null, and
 * throws IllegalArgumentException otherwise. toBundle stores the value with putParcelable when
 * Group is Parcelable and falls back to putSerializable when it is only Serializable. Builder
 * requires a non-null Group as well, so getGroup returns a value on every instance made through
 * these paths. Equality and hashing look at that one value alone.
 */
package edu.iastate.MyState.modules.library.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.library.Models.Group;

import java.io.Serializable;
import java.util.HashMap;

public class LocationComputerDetailFragmentArgs implements NavArgs {
  /**
   * Name-to-value map holding the "group" entry, which is always set before an instance leaves
   * fromBundle or Builder.build.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private LocationComputerDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LocationComputerDetailFragmentArgs(HashMap argumentsMap) {
    // Builder.build passes its own map here; copying the entries keeps later setGroup calls on
    // that Builder out of this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LocationComputerDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LocationComputerDetailFragmentArgs __result = new LocationComputerDetailFragmentArgs();
    // The class loader must be set before bundle.get, or a Group written as a Parcelable or
    // Serializable may not be found when the bundle is unmarshalled.
    bundle.setClassLoader(LocationComputerDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("group")) {
      Object _arg;
      if (Parcelable.class.isAssignableFrom(Group.class) || Serializable.class.isAssignableFrom(Group.class)) {
        _arg = (Group) bundle.get("group");
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Presence alone is not enough: a key stored with a null value is refused here, the same as
      // a missing key.
      if (_arg == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("group", (Group) _arg);
    } else {
      throw new IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Group getGroup() {
    return (Group) arguments.get("group");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("group")) {
      Group _arg;
      _arg = (Group) arguments.get("group");
      // The null case can only arise if the key holds null, which fromBundle and Builder both
      // prevent; otherwise Group's interfaces decide between the two put methods.
      if (Parcelable.class.isAssignableFrom(Group.class) || _arg == null) {
        __result.putParcelable("group", Parcelable.class.cast(_arg));
      } else if (Serializable.class.isAssignableFrom(Group.class)) {
        __result.putSerializable("group", Serializable.class.cast(_arg));
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LocationComputerDetailFragmentArgs that = (LocationComputerDetailFragmentArgs) object;
    // Both instances must agree on holding the key before their groups are compared with
    // Group.equals.
    if (arguments.containsKey("group") != that.arguments.containsKey("group")) {
      return false;
    }
    if (getGroup() != null ? !getGroup().equals(that.getGroup()) : that.getGroup() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a group with hashCode 10 yields 31 * 1 + 10 = 41.
    result = 31 * result + (getGroup() != null ? getGroup().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LocationComputerDetailFragmentArgs{"
        + "group=" + getGroup()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Group group) {
      if (group == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group", group);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LocationComputerDetailFragmentArgs original) {
      // Starts from the original's entries in a new map, so edits through this Builder leave the
      // original as it was.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LocationComputerDetailFragmentArgs build() {
      LocationComputerDetailFragmentArgs result = new LocationComputerDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setGroup(@NonNull Group group) {
      if (group == null) {
        throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("group", group);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Group getGroup() {
      return (Group) arguments.get("group");
    }
  }
}
