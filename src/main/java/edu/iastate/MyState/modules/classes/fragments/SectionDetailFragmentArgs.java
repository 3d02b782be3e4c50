/*
 * Holds the arguments the section detail screen receives: a course key string and a course.
 * fromBundle reads them from the Bundle passed to the screen, and toBundle writes them back under
 * the same keys. Builder lets code assemble an instance by hand, or copy an existing one and
 * change it. All three share a private map keyed by argument name, and the set of keys present in
 * it also takes part in equals.
 */
package edu.iastate.MyState.modules.classes.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.classes.model.Course;

import java.io.Serializable;
import java.util.HashMap;

public class SectionDetailFragmentArgs implements NavArgs {
  /**
   * Every instance made by fromBundle has both keys, stored as null when the Bundle lacks them;
   * instances from Builder have only the keys whose setters were called.
   */
  private final HashMap arguments = new HashMap();

  private SectionDetailFragmentArgs() {
  }

  /**
   * Copies the entries, so later Builder setters do not change an instance already built.
   */
  private SectionDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static SectionDetailFragmentArgs fromBundle(Bundle bundle) {
    SectionDetailFragmentArgs __result = new SectionDetailFragmentArgs();
    // The class loader must be set before reading so that a Course stored in parcelable form can
    // be recreated; without it, unparceling an app class can fail with a ClassNotFoundException.
    bundle.setClassLoader(SectionDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("courseKey")) {
      String courseKey;
      courseKey = bundle.getString("courseKey");
      __result.arguments.put("courseKey", courseKey);
    } else {
      __result.arguments.put("courseKey", null);
    }
    if (bundle.containsKey("course")) {
      Course course;
      // The value is read with the untyped get and then cast, so a value of another type stored
      // under "course" throws ClassCastException here. The check itself throws only when Course
      // implements neither interface.
      if (Parcelable.class.isAssignableFrom(Course.class) || Serializable.class.isAssignableFrom(Course.class)) {
        course = (Course) bundle.get("course");
      } else {
        throw new UnsupportedOperationException(Course.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("course", course);
    } else {
      __result.arguments.put("course", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCourseKey() {
    return (String) arguments.get("courseKey");
  }

  @SuppressWarnings("unchecked")
  public Course getCourse() {
    return (Course) arguments.get("course");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("courseKey")) {
      String courseKey = (String) arguments.get("courseKey");
      __result.putString("courseKey", courseKey);
    } else {
      __result.putString("courseKey", null);
    }
    // Uses the same write rule as the navigation action: null goes through putParcelable, and a
    // non-null Course is stored as Parcelable if it is one and otherwise as Serializable.
    if (arguments.containsKey("course")) {
      Course course = (Course) arguments.get("course");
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
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SectionDetailFragmentArgs that = (SectionDetailFragmentArgs) object;
    // Because fromBundle always stores both keys, fromBundle of an empty Bundle is unequal to new
    // Builder().build(), although both getters return null in each.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCourseKey() != null ? getCourseKey().hashCode() : 0);
    result = 31 * result + (getCourse() != null ? getCourse().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SectionDetailFragmentArgs{"
        + "courseKey=" + getCourseKey()
        + ", course=" + getCourse()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SectionDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public SectionDetailFragmentArgs build() {
      SectionDetailFragmentArgs __result = new SectionDetailFragmentArgs(arguments);
      return __result;
    }

    @SuppressWarnings("unchecked")
    public Builder setCourseKey(String courseKey) {
      this.arguments.put("courseKey", courseKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setCourse(Course course) {
      this.arguments.put("course", course);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getCourseKey() {
      return (String) arguments.get("courseKey");
    }

    @SuppressWarnings("unchecked")
    public Course getCourse() {
      return (Course) arguments.get("course");
    }
  }
}
