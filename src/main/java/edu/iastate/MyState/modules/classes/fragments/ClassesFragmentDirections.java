/*
 * Builds the navigation request that moves from the classes screen to the section detail screen,
 * carrying an optional course key and course. Callers get an action from the static factory and
 * chain setters that record values in a private map. They then pass the action to a navigation
 * controller, which reads getActionId and getArguments. The map records only which setters were
 * called, and getArguments turns it into a Bundle, supplying null for any argument never set.
 */
package edu.iastate.MyState.modules.classes.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.classes.model.Course;

import java.io.Serializable;
import java.util.HashMap;

public class ClassesFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factory.
   */
  private ClassesFragmentDirections() {
  }

  /**
   * Returns a fresh action with no arguments set on each call, so setters on one instance never
   * affect another.
   */
  public static ActionClassesFragmentToSectionDetailFragment actionClassesFragmentToSectionDetailFragment(
      ) {
    return new ActionClassesFragmentToSectionDetailFragment();
  }

  public static class ActionClassesFragmentToSectionDetailFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; a key is present only after its setter ran, even when the
     * value set was null.
     */
    private final HashMap arguments = new HashMap();

    private ActionClassesFragmentToSectionDetailFragment() {
    }

    @SuppressWarnings("unchecked")
    public ActionClassesFragmentToSectionDetailFragment setCourseKey(String courseKey) {
      this.arguments.put("courseKey", courseKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionClassesFragmentToSectionDetailFragment setCourse(Course course) {
      this.arguments.put("course", course);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("courseKey")) {
        String courseKey = (String) arguments.get("courseKey");
        __result.putString("courseKey", courseKey);
      } else {
        __result.putString("courseKey", null);
      }
      if (arguments.containsKey("course")) {
        Course course = (Course) arguments.get("course");
        // A null course always takes the putParcelable path whatever Course implements, because
        // casting null succeeds for any type. A non-null value is stored as Serializable only when
        // Course is not Parcelable. The exception is thrown only if Course implements neither
        // interface.
        if (Parcelable.class.isAssignableFrom(Course.class) || course == null) {
          __result.putParcelable("course", (Parcelable) Parcelable.class.cast(course));
        } else if (Serializable.class.isAssignableFrom(Course.class)) {
          __result.putSerializable("course", (Serializable) Serializable.class.cast(course));
        } else {
          throw new UnsupportedOperationException(Course.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("course", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_classesFragment_to_sectionDetailFragment;
    }

    @SuppressWarnings("unchecked")
    public String getCourseKey() {
      return (String) arguments.get("courseKey");
    }

    @SuppressWarnings("unchecked")
    public Course getCourse() {
      return (Course) arguments.get("course");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionClassesFragmentToSectionDetailFragment that = (ActionClassesFragmentToSectionDetailFragment) object;
      // Equality also compares whether each setter was called, not just the values. An action with
      // setCourseKey(null) is unequal to one where setCourseKey was never called, though both
      // return null from getCourseKey and share a hash code.
      if (arguments.containsKey("courseKey") != that.arguments.containsKey("courseKey")) {
        return false;
      }
      if (getCourseKey() != null ? !getCourseKey().equals(that.getCourseKey()) : that.getCourseKey() != null) {
        return false;
      }
      if (arguments.containsKey("course") != that.arguments.containsKey("course")) {
        return false;
      }
      if (getCourse() != null ? !getCourse().equals(that.getCourse()) : that.getCourse() != null) {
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
      // Combines the two values and the action id with a 31 multiplier; a null value contributes
      // 0.
      result = 31 * result + (getCourseKey() != null ? getCourseKey().hashCode() : 0);
      result = 31 * result + (getCourse() != null ? getCourse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionClassesFragmentToSectionDetailFragment(actionId=" + getActionId() + "){"
          + "courseKey=" + getCourseKey()
          + ", course=" + getCourse()
          + "}";
    }
  }
}
