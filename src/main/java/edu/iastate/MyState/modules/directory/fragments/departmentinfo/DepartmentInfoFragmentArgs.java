/*
 * Carries the department detail screen's arguments: a Department object and an integer id.
 * fromBundle reads them from the incoming bundle and always stores both keys, using null and -1
 * when a key is absent. toBundle writes them back the same way. Builder starts empty or from a
 * copy of an existing instance's entries, and build copies its map into a new instance, so later
 * builder changes do not reach instances already built.
 */
package edu.iastate.MyState.modules.directory.fragments.departmentinfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.directory.model.Department;

import java.io.Serializable;
import java.util.HashMap;

public class DepartmentInfoFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DepartmentInfoFragmentArgs() {
  }

  /**
   * Copies the entries, so the new instance does not share the builder's map.
   */
  private DepartmentInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DepartmentInfoFragmentArgs fromBundle(Bundle bundle) {
    DepartmentInfoFragmentArgs __result = new DepartmentInfoFragmentArgs();
    // The class loader is set before reading so the bundle can unmarshal the app's own Department
    // class.
    bundle.setClassLoader(DepartmentInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("DepartmentData")) {
      Department departmentData;
      // The declared Department type is checked, not the stored value. A type that is neither
      // Parcelable nor Serializable makes reading fail instead of returning the object.
      if (Parcelable.class.isAssignableFrom(Department.class) || Serializable.class.isAssignableFrom(Department.class)) {
        departmentData = (Department) bundle.get("DepartmentData");
      } else {
        throw new UnsupportedOperationException(Department.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("DepartmentData", departmentData);
    } else {
      // A missing department is stored as a present null key, so toBundle writes the key back on a
      // round trip.
      __result.arguments.put("DepartmentData", null);
    }
    if (bundle.containsKey("departmentId")) {
      int departmentId;
      departmentId = bundle.getInt("departmentId");
      __result.arguments.put("departmentId", departmentId);
    } else {
      // An absent id is stored as -1, the value used throughout to mean no department id.
      __result.arguments.put("departmentId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Department getDepartmentData() {
    return (Department) arguments.get("DepartmentData");
  }

  @SuppressWarnings("unchecked")
  public int getDepartmentId() {
    Object departmentId = arguments.get("departmentId");
    return departmentId != null ? (int) departmentId : -1;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("DepartmentData")) {
      Department departmentData = (Department) arguments.get("DepartmentData");
      // Uses the same rule as reading: Parcelable first by declared type, with null always written
      // through putParcelable.
      if (Parcelable.class.isAssignableFrom(Department.class) || departmentData == null) {
        __result.putParcelable("DepartmentData", Parcelable.class.cast(departmentData));
      } else if (Serializable.class.isAssignableFrom(Department.class)) {
        __result.putSerializable("DepartmentData", Serializable.class.cast(departmentData));
      } else {
        throw new UnsupportedOperationException(Department.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The key is written even when it was never set, matching the fromBundle defaults.
      __result.putSerializable("DepartmentData", null);
    }
    if (arguments.containsKey("departmentId")) {
      __result.putInt("departmentId", (int) arguments.get("departmentId"));
    } else {
      __result.putInt("departmentId", -1);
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
    DepartmentInfoFragmentArgs that = (DepartmentInfoFragmentArgs) object;
    // Presence matters here too. An instance from an empty Builder has no keys, while fromBundle
    // on an empty bundle stores both keys. Both instances report null and -1, yet they compare
    // unequal.
    if (arguments.containsKey("DepartmentData") != that.arguments.containsKey("DepartmentData")) {
      return false;
    }
    if (getDepartmentData() != null ? !getDepartmentData().equals(that.getDepartmentData()) : that.getDepartmentData() != null) {
      return false;
    }
    if (arguments.containsKey("departmentId") != that.arguments.containsKey("departmentId")) {
      return false;
    }
    if (getDepartmentId() != that.getDepartmentId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, with no department and id -1, the first step gives 31 and the second gives
    // 31*31-1 = 960.
    result = 31 * result + (getDepartmentData() != null ? getDepartmentData().hashCode() : 0);
    result = 31 * result + getDepartmentId();
    return result;
  }

  @Override
  public String toString() {
    return "DepartmentInfoFragmentArgs{"
        + "DepartmentData=" + getDepartmentData()
        + ", departmentId=" + getDepartmentId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of the original's entries, so changes made through the builder leave the
     * original untouched.
     */
    public Builder(DepartmentInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public DepartmentInfoFragmentArgs build() {
      DepartmentInfoFragmentArgs result = new DepartmentInfoFragmentArgs(arguments);
      return result;
    }

    public Builder setDepartmentData(Department departmentData) {
      this.arguments.put("DepartmentData", departmentData);
      return this;
    }

    public Builder setDepartmentId(int departmentId) {
      this.arguments.put("departmentId", departmentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Department getDepartmentData() {
      return (Department) arguments.get("DepartmentData");
    }

    @SuppressWarnings("unchecked")
    public int getDepartmentId() {
      Object departmentId = arguments.get("departmentId");
      // Returns -1 when no id has been set on this builder.
      return departmentId != null ? (int) departmentId : -1;
    }
  }
}
