/*
 * Builds the navigation actions that leave the directory screen for either a department detail
 * screen or a person detail screen. Each static factory returns a new, empty action object. The
 * caller fills in optional arguments through chained setters and hands the object to navigation,
 * which reads getActionId and getArguments. Each action keeps its arguments in its own map, so
 * only values set before navigating are carried. Keys that were never set get default values when
 * the bundle is built.
 */
package edu.iastate.MyState.modules.directory.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.directory.model.Department;
import edu.iastate.MyState.modules.directory.model.Person;

import java.io.Serializable;
import java.util.HashMap;

public class DirectoryFragmentDirections {
  /**
   * The private constructor means the class only serves its static factories and is never
   * instantiated.
   */
  private DirectoryFragmentDirections() {
  }

  public static ActionDirectoryFragmentToDepartmentInfoFragment actionDirectoryFragmentToDepartmentInfoFragment(
      ) {
    return new ActionDirectoryFragmentToDepartmentInfoFragment();
  }

  public static ActionDirectoryFragmentToPersonInfoFragment actionDirectoryFragmentToPersonInfoFragment(
      ) {
    return new ActionDirectoryFragmentToPersonInfoFragment();
  }

  public static class ActionDirectoryFragmentToDepartmentInfoFragment implements NavDirections {
    /**
     * Holds only the arguments the caller has set. Whether a key is present matters as well as its
     * value, because getArguments and equals both branch on containsKey.
     */
    private final HashMap arguments = new HashMap();

    private ActionDirectoryFragmentToDepartmentInfoFragment() {
    }

    /**
     * A null department is accepted and still counts as a present key, so getArguments writes it
     * as a null parcelable.
     */
    public ActionDirectoryFragmentToDepartmentInfoFragment setDepartmentData(Department value) {
      arguments.put("DepartmentData", value);
      return this;
    }

    public ActionDirectoryFragmentToDepartmentInfoFragment setDepartmentId(int value) {
      arguments.put("departmentId", value);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_directoryFragment_to_departmentInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The serialization path is chosen from the declared Department type, not the runtime value.
      // Parcelable is tried first, then Serializable. A null value always takes the parcelable
      // path, because casting null never fails.
      if (arguments.containsKey("DepartmentData")) {
        Department departmentData = (Department) arguments.get("DepartmentData");
        if (Parcelable.class.isAssignableFrom(Department.class) || departmentData == null) {
          __result.putParcelable("DepartmentData", Parcelable.class.cast(departmentData));
        } else if (Serializable.class.isAssignableFrom(Department.class)) {
          __result.putSerializable("DepartmentData", Serializable.class.cast(departmentData));
        } else {
          throw new UnsupportedOperationException(Department.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Even when no department was set, the key is written with null, so the receiving screen
        // always finds DepartmentData in the bundle.
        __result.putSerializable("DepartmentData", null);
      }
      if (arguments.containsKey("departmentId")) {
        __result.putInt("departmentId", (int) arguments.get("departmentId"));
      } else {
        // When no id was set, -1 is sent, the same default that getDepartmentId returns.
        __result.putInt("departmentId", -1);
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
      // A missing id reads as -1 instead of failing the unboxing cast on null.
      return departmentId != null ? (int) departmentId : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDirectoryFragmentToDepartmentInfoFragment that = (ActionDirectoryFragmentToDepartmentInfoFragment) object;
      // Key presence is compared before values. For example, an action given setDepartmentId(-1)
      // and one never given an id both report -1, yet they are not equal.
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
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines data, id and action id with multiplier 31. For example, with no data and id 5,
      // the first step gives 31, the second gives 966, and the last gives 29946 plus the action
      // id.
      result = 31 * result + (getDepartmentData() != null ? getDepartmentData().hashCode() : 0);
      result = 31 * result + getDepartmentId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDirectoryFragmentToDepartmentInfoFragment(actionId=" + getActionId() + "){"
          + "DepartmentData=" + getDepartmentData()
          + ", departmentId=" + getDepartmentId()
          + "}";
    }
  }

  public static class ActionDirectoryFragmentToPersonInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDirectoryFragmentToPersonInfoFragment() {
    }

    /**
     * Stores the person for the person detail screen; null is kept as a present key.
     */
    public ActionDirectoryFragmentToPersonInfoFragment setPersonData(Person value) {
      arguments.put("PersonData", value);
      return this;
    }

    public ActionDirectoryFragmentToPersonInfoFragment setNetid(String value) {
      // A null netid is stored as a present key and is later written into the bundle as a null
      // string.
      arguments.put("netid", value);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_directoryFragment_to_personInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PersonData")) {
        Person personData = (Person) arguments.get("PersonData");
        // As with departments, the declared Person type decides between Parcelable and
        // Serializable, and a null value goes through putParcelable.
        if (Parcelable.class.isAssignableFrom(Person.class) || personData == null) {
          __result.putParcelable("PersonData", Parcelable.class.cast(personData));
        } else if (Serializable.class.isAssignableFrom(Person.class)) {
          __result.putSerializable("PersonData", Serializable.class.cast(personData));
        } else {
          throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("PersonData", null);
      }
      if (arguments.containsKey("netid")) {
        __result.putString("netid", (String) arguments.get("netid"));
      } else {
        // An unset netid is sent as the string EMPTY, while getNetid returns null in that same
        // case.
        __result.putString("netid", "EMPTY");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Person getPersonData() {
      return (Person) arguments.get("PersonData");
    }

    @SuppressWarnings("unchecked")
    public String getNetid() {
      return (String) arguments.get("netid");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDirectoryFragmentToPersonInfoFragment that = (ActionDirectoryFragmentToPersonInfoFragment) object;
      // Two actions with the same values still differ if only one of them had the key set
      // explicitly.
      if (arguments.containsKey("PersonData") != that.arguments.containsKey("PersonData")) {
        return false;
      }
      if (getPersonData() != null ? !getPersonData().equals(that.getPersonData()) : that.getPersonData() != null) {
        return false;
      }
      if (arguments.containsKey("netid") != that.arguments.containsKey("netid")) {
        return false;
      }
      if (getNetid() != null ? !getNetid().equals(that.getNetid()) : that.getNetid() != null) {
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
      result = 31 * result + (getPersonData() != null ? getPersonData().hashCode() : 0);
      // A null person or null netid contributes 0 to the hash, which keeps the hash consistent
      // with the null-tolerant equals.
      result = 31 * result + (getNetid() != null ? getNetid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDirectoryFragmentToPersonInfoFragment(actionId=" + getActionId() + "){"
          + "PersonData=" + getPersonData()
          + ", netid=" + getNetid()
          + "}";
    }
  }
}
