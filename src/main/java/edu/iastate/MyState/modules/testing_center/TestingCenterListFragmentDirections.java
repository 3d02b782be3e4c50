/*
 * Builds the navigation request from the testing center list screen to the detail screen, carrying
 * a required center id and an optional center object. The static factory creates the action with
 * the id, and optional setters can replace the id or attach a center. The navigation library then
 * reads the action id and the Bundle from getArguments. All argument values sit in one untyped
 * map, which the getters, getArguments, equals and hashCode all read.
 */
package edu.iastate.MyState.modules.testing_center;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.testing_center.model.TestingCenter;

import java.io.Serializable;
import java.util.HashMap;

public class TestingCenterListFragmentDirections {
  /**
   * A private constructor, so the class only serves as a holder for the static factory.
   */
  private TestingCenterListFragmentDirections() {
  }

  /**
   * Entry point for callers; the id is mandatory because the constructor rejects null.
   */
  @NonNull
  public static ActionTestingCenterListFragmentToTestingCenterDetailFragment actionTestingCenterListFragmentToTestingCenterDetailFragment(
      @NonNull String testingCenterId) {
    return new ActionTestingCenterListFragmentToTestingCenterDetailFragment(testingCenterId);
  }

  public static class ActionTestingCenterListFragmentToTestingCenterDetailFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; whether a key is present records whether the argument was
     * set, and getArguments and equals check that separately from the stored value.
     */
    private final HashMap arguments = new HashMap();

    private ActionTestingCenterListFragmentToTestingCenterDetailFragment(@NonNull String testingCenterId) {
      // A runtime check backs the annotation, since Java callers can still pass null.
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
    }

    @NonNull
    public ActionTestingCenterListFragmentToTestingCenterDetailFragment setTestingCenterId(
        @NonNull String testingCenterId) {
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
      return this;
    }

    @NonNull
    public ActionTestingCenterListFragmentToTestingCenterDetailFragment setTestingCenter(
        @Nullable TestingCenter testingCenter) {
      // Null is accepted here and stored as a real entry, so containsKey is true afterwards.
      this.arguments.put("testingCenter", testingCenter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("testingCenterId")) {
        String testingCenterId = (String) arguments.get("testingCenterId");
        __result.putString("testingCenterId", testingCenterId);
      }
      if (arguments.containsKey("testingCenter")) {
        TestingCenter testingCenter = (TestingCenter) arguments.get("testingCenter");
        // The class check picks the Bundle method that fits the type; a null value always takes
        // the Parcelable branch, because putParcelable accepts null.
        if (Parcelable.class.isAssignableFrom(TestingCenter.class) || testingCenter == null) {
          __result.putParcelable("testingCenter", Parcelable.class.cast(testingCenter));
        } else if (Serializable.class.isAssignableFrom(TestingCenter.class)) {
          __result.putSerializable("testingCenter", Serializable.class.cast(testingCenter));
        } else {
          // Reached only when the value is non-null and TestingCenter is neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(TestingCenter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When no center was ever set, the key is still written with null, so the receiving screen
        // always finds the key.
        __result.putSerializable("testingCenter", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTestingCenterId() {
      // Not null in practice, since the constructor and the setter both store only a non-null id.
      return (String) arguments.get("testingCenterId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public TestingCenter getTestingCenter() {
      return (TestingCenter) arguments.get("testingCenter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTestingCenterListFragmentToTestingCenterDetailFragment that = (ActionTestingCenterListFragmentToTestingCenterDetailFragment) object;
      // Presence is compared before values, so an action whose testingCenter was explicitly set to
      // null differs from one where it was never set, even though both getters return null.
      if (arguments.containsKey("testingCenterId") != that.arguments.containsKey("testingCenterId")) {
        return false;
      }
      if (getTestingCenterId() != null ? !getTestingCenterId().equals(that.getTestingCenterId()) : that.getTestingCenterId() != null) {
        return false;
      }
      if (arguments.containsKey("testingCenter") != that.arguments.containsKey("testingCenter")) {
        return false;
      }
      if (getTestingCenter() != null ? !getTestingCenter().equals(that.getTestingCenter()) : that.getTestingCenter() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds both values and the action id with multiplier 31; presence is ignored here, which
      // still gives equal actions equal hashes.
      int result = 1;
      result = 31 * result + (getTestingCenterId() != null ? getTestingCenterId().hashCode() : 0);
      result = 31 * result + (getTestingCenter() != null ? getTestingCenter().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTestingCenterListFragmentToTestingCenterDetailFragment(actionId=" + getActionId() + "){"
          + "testingCenterId=" + getTestingCenterId()
          + ", testingCenter=" + getTestingCenter()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed destination action resource id, the same for every instance.
      return R.id.action_testingCenterListFragment_to_testingCenterDetailFragment;
    }
  }
}
