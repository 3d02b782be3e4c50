/*
 * Holds the two arguments the organization details destination needs, an int StuOrgID and a
 * non-null StuOrgName, in a key-to-value map. fromBundle reads and validates them from an incoming
 * Bundle, and toBundle writes them back under the same keys. The nested Builder creates or copies
 * a set, and build then makes an independent instance. Every path that creates an instance either
 * stores both keys or throws IllegalArgumentException, so the getters cast without a missing-key
 * check.
 */
package edu.iastate.MyState.modules.stuorg.Fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StuOrgDetailsActivityArgs implements NavArgs {
  /**
   * Keys are the argument names, and values are a boxed Integer and a String, which the getters
   * cast back.
   */
  private final HashMap arguments = new HashMap();

  private StuOrgDetailsActivityArgs() {
  }

  private StuOrgDetailsActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static StuOrgDetailsActivityArgs fromBundle(@NonNull Bundle bundle) {
    StuOrgDetailsActivityArgs __result = new StuOrgDetailsActivityArgs();
    // Set before any read so the bundle unparcels its contents with the app's class loader.
    bundle.setClassLoader(StuOrgDetailsActivityArgs.class.getClassLoader());
    // A missing key is an error rather than a default, since the argument declares no default
    // value.
    if (bundle.containsKey("StuOrgID")) {
      int stuOrgID;
      // Reached only once the key is known to exist; a value of another type stored under it would
      // read back as 0.
      stuOrgID = bundle.getInt("StuOrgID");
      __result.arguments.put("StuOrgID", stuOrgID);
    } else {
      throw new IllegalArgumentException("Required argument \"StuOrgID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("StuOrgName")) {
      String stuOrgName;
      stuOrgName = bundle.getString("StuOrgName");
      if (stuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("StuOrgName", stuOrgName);
    } else {
      throw new IllegalArgumentException("Required argument \"StuOrgName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getStuOrgID() {
    // Casting unboxes the stored Integer; it never meets a null because construction always stores
    // this key.
    return (int) arguments.get("StuOrgID");
  }

  @NonNull
  public String getStuOrgName() {
    return (String) arguments.get("StuOrgName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("StuOrgID")) {
      int stuOrgID = (int) arguments.get("StuOrgID");
      __result.putInt("StuOrgID", stuOrgID);
    }
    if (arguments.containsKey("StuOrgName")) {
      String stuOrgName = (String) arguments.get("StuOrgName");
      __result.putString("StuOrgName", stuOrgName);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StuOrgDetailsActivityArgs that = (StuOrgDetailsActivityArgs) object;
    if (arguments.containsKey("StuOrgID") != that.arguments.containsKey("StuOrgID")) {
      return false;
    }
    if (getStuOrgID() != that.getStuOrgID()) {
      return false;
    }
    if (arguments.containsKey("StuOrgName") != that.arguments.containsKey("StuOrgName")) {
      return false;
    }
    // Null-tolerant string comparison, although construction never leaves the name null.
    if (getStuOrgName() != null ? !getStuOrgName().equals(that.getStuOrgName()) : that.getStuOrgName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A 31-multiplier fold: for StuOrgID 5 and name "A", 31*1+5 = 36, then 31*36+65 = 1181.
    result = 31 * result + getStuOrgID();
    result = 31 * result + (getStuOrgName() != null ? getStuOrgName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StuOrgDetailsActivityArgs{"
        + "StuOrgID=" + getStuOrgID()
        + ", StuOrgName=" + getStuOrgName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int StuOrgID, @NonNull String StuOrgName) {
      this.arguments.put("StuOrgID", StuOrgID);
      if (StuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StuOrgName", StuOrgName);
    }

    /**
     * Copies the original's entries so the copy can be edited without touching the original.
     */
    public Builder(@NonNull StuOrgDetailsActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public StuOrgDetailsActivityArgs build() {
      // The constructor copies the map with putAll, so later setter calls on this Builder do not
      // alter an instance already built.
      StuOrgDetailsActivityArgs result = new StuOrgDetailsActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStuOrgID(int stuOrgID) {
      this.arguments.put("StuOrgID", stuOrgID);
      return this;
    }

    @NonNull
    public Builder setStuOrgName(@NonNull String stuOrgName) {
      if (stuOrgName == null) {
        throw new IllegalArgumentException("Argument \"StuOrgName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StuOrgName", stuOrgName);
      return this;
    }

    public int getStuOrgID() {
      return (int) arguments.get("StuOrgID");
    }

    @NonNull
    public String getStuOrgName() {
      return (String) arguments.get("StuOrgName");
    }
  }
}
