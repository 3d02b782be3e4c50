/*
 * Carries the arguments for the testing-center detail screen in a string-keyed map. fromBundle
 * fills that map from an Android Bundle, toBundle writes it back out, and the nested Builder
 * assembles a new set in code. The id is required and can never be stored as null, while the
 * TestingCenter object is optional and may be null. The getters cast map values back to their
 * types, so each key must only ever hold a value of its own type.
 */
package edu.iastate.MyState.modules.testing_center;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.testing_center.model.TestingCenter;

import java.io.Serializable;
import java.util.HashMap;

public class TestingCenterDetailFragmentArgs implements NavArgs {
  /**
   * Shared by every accessor, with the keys "testingCenterId" and "testingCenter". A key that is
   * present with a null value is not the same as an absent key: equals checks key presence before
   * it compares values.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself after construction.
   */
  private TestingCenterDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TestingCenterDetailFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this instance's own map, so later builder setter calls do not
    // change args that were already built; the stored objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TestingCenterDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TestingCenterDetailFragmentArgs __result = new TestingCenterDetailFragmentArgs();
    // Bundle needs a class loader that can find the app's TestingCenter class to unmarshal a
    // parcelled value stored under "testingCenter".
    bundle.setClassLoader(TestingCenterDetailFragmentArgs.class.getClassLoader());
    // A missing id key and an id that is present but null both fail with IllegalArgumentException,
    // so every instance returned from here holds a non-null id.
    if (bundle.containsKey("testingCenterId")) {
      String testingCenterId;
      testingCenterId = bundle.getString("testingCenterId");
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testingCenterId", testingCenterId);
    } else {
      throw new IllegalArgumentException("Required argument \"testingCenterId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("testingCenter")) {
      TestingCenter testingCenter;
      // Reads the value with the untyped get, so it works whether toBundle stored it as a
      // Parcelable or as a Serializable; the type check throws if TestingCenter is neither.
      if (Parcelable.class.isAssignableFrom(TestingCenter.class) || Serializable.class.isAssignableFrom(TestingCenter.class)) {
        testingCenter = (TestingCenter) bundle.get("testingCenter");
      } else {
        throw new UnsupportedOperationException(TestingCenter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("testingCenter", testingCenter);
    } else {
      // An absent key is stored as an explicit null, so after fromBundle "testingCenter" is always
      // present in the map.
      __result.arguments.put("testingCenter", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTestingCenterId() {
    return (String) arguments.get("testingCenterId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public TestingCenter getTestingCenter() {
    return (TestingCenter) arguments.get("testingCenter");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances from fromBundle or either Builder constructor the id key is always present,
    // because each of those paths puts it.
    if (arguments.containsKey("testingCenterId")) {
      String testingCenterId = (String) arguments.get("testingCenterId");
      __result.putString("testingCenterId", testingCenterId);
    }
    if (arguments.containsKey("testingCenter")) {
      TestingCenter testingCenter = (TestingCenter) arguments.get("testingCenter");
      // A null value takes the Parcelable branch whatever the class, since null needs no
      // serialized form; Parcelable is tried first, so a class implementing both interfaces is
      // parcelled.
      if (Parcelable.class.isAssignableFrom(TestingCenter.class) || testingCenter == null) {
        __result.putParcelable("testingCenter", (Parcelable) Parcelable.class.cast(testingCenter));
      } else if (Serializable.class.isAssignableFrom(TestingCenter.class)) {
        __result.putSerializable("testingCenter", (Serializable) Serializable.class.cast(testingCenter));
      } else {
        throw new UnsupportedOperationException(TestingCenter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // When the key is absent, a null entry is still written, so fromBundle will find the key
      // present and store null.
      __result.putSerializable("testingCenter", null);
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
    TestingCenterDetailFragmentArgs that = (TestingCenterDetailFragmentArgs) object;
    // Key presence is compared before the value. Builder("a").build() has no "testingCenter" key,
    // but fromBundle of its toBundle output holds that key with null, so those two compare
    // unequal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes values only and ignores key presence, so the two unequal objects above hash alike.
    // Example: id "a" and no center gives 31*1+97 = 128, then 31*128+0 = 3968.
    result = 31 * result + (getTestingCenterId() != null ? getTestingCenterId().hashCode() : 0);
    result = 31 * result + (getTestingCenter() != null ? getTestingCenter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TestingCenterDetailFragmentArgs{"
        + "testingCenterId=" + getTestingCenterId()
        + ", testingCenter=" + getTestingCenter()
        + "}";
  }

  /**
   * A mutable map that build copies into a new args instance; the builder can keep being changed
   * and reused afterwards.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TestingCenterDetailFragmentArgs original) {
      // Copies the original's entries, including a present-but-null "testingCenter", so changes
      // made here leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String testingCenterId) {
      // The @NonNull annotation is not enforced at runtime, so a null id is rejected explicitly
      // here and again in setTestingCenterId.
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
    }

    @NonNull
    public TestingCenterDetailFragmentArgs build() {
      TestingCenterDetailFragmentArgs result = new TestingCenterDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTestingCenterId(@NonNull String testingCenterId) {
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTestingCenter(@Nullable TestingCenter testingCenter) {
      // Null is accepted and stored as a present key with a null value.
      this.arguments.put("testingCenter", testingCenter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTestingCenterId() {
      return (String) arguments.get("testingCenterId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public TestingCenter getTestingCenter() {
      return (TestingCenter) arguments.get("testingCenter");
    }
  }
}
