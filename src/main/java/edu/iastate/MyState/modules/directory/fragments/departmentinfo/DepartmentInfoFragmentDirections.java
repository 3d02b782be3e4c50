/*
 * Builds the navigation action from the department detail screen to the person detail screen. The
 * static factory returns an empty action. Callers chain setPersonData and setNetid, and navigation
 * then reads the action id and a bundle built from whatever was set. Arguments that were never set
 * are written with defaults: null for the person and the string EMPTY for the netid.
 */
package edu.iastate.MyState.modules.directory.fragments.departmentinfo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.directory.model.Person;

import java.io.Serializable;
import java.util.HashMap;

public class DepartmentInfoFragmentDirections {
  private DepartmentInfoFragmentDirections() {
  }

  public static ActionDepartmentInfoFragmentToPersonInfoFragment actionDepartmentInfoFragmentToPersonInfoFragment(
      ) {
    return new ActionDepartmentInfoFragmentToPersonInfoFragment();
  }

  public static class ActionDepartmentInfoFragmentToPersonInfoFragment implements NavDirections {
    /**
     * Only explicitly set arguments live here; getArguments, the getters and equals all work from
     * this map.
     */
    private final HashMap arguments = new HashMap();

    private ActionDepartmentInfoFragmentToPersonInfoFragment() {
    }

    public ActionDepartmentInfoFragmentToPersonInfoFragment setPersonData(Person value) {
      arguments.put("PersonData", value);
      return this;
    }

    public ActionDepartmentInfoFragmentToPersonInfoFragment setNetid(String value) {
      arguments.put("netid", value);
      return this;
    }

    @Override
    public int getActionId() {
      // The action id selects which navigation route is followed from the department detail
      // screen.
      return R.id.action_departmentInfoFragment_to_personInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PersonData")) {
        Person personData = (Person) arguments.get("PersonData");
        // The declared Person type picks Parcelable or Serializable; a null person always goes
        // through putParcelable, since casting null cannot fail.
        if (Parcelable.class.isAssignableFrom(Person.class) || personData == null) {
          __result.putParcelable("PersonData", Parcelable.class.cast(personData));
        } else if (Serializable.class.isAssignableFrom(Person.class)) {
          __result.putSerializable("PersonData", Serializable.class.cast(personData));
        } else {
          throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The key is written with null even when unset, so the person screen always finds
        // PersonData.
        __result.putSerializable("PersonData", null);
      }
      if (arguments.containsKey("netid")) {
        __result.putString("netid", (String) arguments.get("netid"));
      } else {
        // The default EMPTY is sent only in the bundle; getNetid on this object still returns null
        // when no netid was set.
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
      ActionDepartmentInfoFragmentToPersonInfoFragment that = (ActionDepartmentInfoFragmentToPersonInfoFragment) object;
      // An action whose netid was explicitly set to null is not equal to one whose netid was never
      // set, because key presence is compared first.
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
      // Null values contribute 0. For example, with no person and no netid, the first two steps
      // give 31 and then 961, before the action id is added as 29791 plus the id.
      result = 31 * result + (getPersonData() != null ? getPersonData().hashCode() : 0);
      result = 31 * result + (getNetid() != null ? getNetid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDepartmentInfoFragmentToPersonInfoFragment(actionId=" + getActionId() + "){"
          + "PersonData=" + getPersonData()
          + ", netid=" + getNetid()
          + "}";
    }
  }
}
