/*
 * Wraps the one required Requests argument, stored under "request", for passing through a Bundle.
 * fromBundle checks that Requests can be carried as a Parcelable or Serializable, reads the value
 * and throws if it is missing or null. toBundle reverses this, picking putParcelable before
 * putSerializable. Builder gives a second way to create an instance and also insists on a non-null
 * Requests, so getRequest has a value whichever path made the object. equals, hashCode and
 * toString are built from that one value.
 */
package edu.iastate.MyState.modules.library.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.library.Models.Requests;

import java.io.Serializable;
import java.util.HashMap;

public class RequestDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; its only entry is "request", filled before fromBundle returns or
   * Builder.build hands the instance out.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RequestDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RequestDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into a separate map, so the Builder can be changed or reused
    // after build without affecting this object.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RequestDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RequestDetailFragmentArgs __result = new RequestDetailFragmentArgs();
    // Gives the Bundle the app's class loader so a Requests value written as Parcelable or
    // Serializable can be rebuilt.
    bundle.setClassLoader(RequestDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("request")) {
      Object _arg;
      if (Parcelable.class.isAssignableFrom(Requests.class) || Serializable.class.isAssignableFrom(Requests.class)) {
        _arg = (Requests) bundle.get("request");
      } else {
        throw new UnsupportedOperationException(Requests.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Rejects a "request" key that maps to null, so a present-but-null value fails the same way
      // as an absent one.
      if (_arg == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("request", (Requests) _arg);
    } else {
      throw new IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Requests getRequest() {
    return (Requests) arguments.get("request");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("request")) {
      Requests _arg;
      _arg = (Requests) arguments.get("request");
      // Testing for null first lets a null value pass through putParcelable, since casting null
      // never throws; with the non-null checks elsewhere, Requests' interfaces choose the branch.
      if (Parcelable.class.isAssignableFrom(Requests.class) || _arg == null) {
        __result.putParcelable("request", Parcelable.class.cast(_arg));
      } else if (Serializable.class.isAssignableFrom(Requests.class)) {
        __result.putSerializable("request", Serializable.class.cast(_arg));
      } else {
        throw new UnsupportedOperationException(Requests.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RequestDetailFragmentArgs that = (RequestDetailFragmentArgs) object;
    // A difference in key presence alone makes two instances unequal, before the Requests values
    // are compared.
    if (arguments.containsKey("request") != that.arguments.containsKey("request")) {
      return false;
    }
    if (getRequest() != null ? !getRequest().equals(that.getRequest()) : that.getRequest() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a request whose hashCode is 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + (getRequest() != null ? getRequest().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RequestDetailFragmentArgs{"
        + "request=" + getRequest()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Requests request) {
      if (request == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("request", request);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RequestDetailFragmentArgs original) {
      // Fills a new map from the original, so setRequest on this Builder does not reach the
      // original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequestDetailFragmentArgs build() {
      RequestDetailFragmentArgs result = new RequestDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRequest(@NonNull Requests request) {
      if (request == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("request", request);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Requests getRequest() {
      return (Requests) arguments.get("request");
    }
  }
}
