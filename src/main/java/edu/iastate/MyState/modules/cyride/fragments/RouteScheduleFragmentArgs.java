/*
 * Holds the argument that the route schedule screen receives, one optional BusRouteInfo under the
 * key routeInfo. fromBundle reads it from the Bundle delivered by navigation and always stores the
 * key, as null when it is absent; toBundle writes it back with the same Parcelable-or-Serializable
 * choice used when sending. The Builder copies or creates a name-to-value map and build copies it
 * again into a new instance, so changes to a Builder after build leave built instances unchanged.
 */
package edu.iastate.MyState.modules.cyride.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;

import java.io.Serializable;
import java.util.HashMap;

public class RouteScheduleFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; after fromBundle it always contains routeInfo.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RouteScheduleFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so the caller's map can change later without
   * affecting this object.
   */
  @SuppressWarnings("unchecked")
  private RouteScheduleFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Expects a Bundle such as the one written by the route schedule action; a missing routeInfo is
   * not an error.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static RouteScheduleFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RouteScheduleFragmentArgs __result = new RouteScheduleFragmentArgs();
    // Sets the app's class loader so the Bundle can rebuild BusRouteInfo objects when it unpacks
    // its contents.
    bundle.setClassLoader(RouteScheduleFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("routeInfo")) {
      BusRouteInfo routeInfo;
      // Fails only if BusRouteInfo is neither Parcelable nor Serializable; the bundle value is
      // cast directly.
      if (Parcelable.class.isAssignableFrom(BusRouteInfo.class) || Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
        routeInfo = (BusRouteInfo) bundle.get("routeInfo");
      } else {
        throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("routeInfo", routeInfo);
    } else {
      // Storing null keeps the key present, so equals treats a missing key like an explicit null
      // sent by the sender.
      __result.arguments.put("routeInfo", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public BusRouteInfo getRouteInfo() {
    return (BusRouteInfo) arguments.get("routeInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (this.arguments.containsKey("routeInfo")) {
      BusRouteInfo routeInfo = (BusRouteInfo) this.arguments.get("routeInfo");
      if (Parcelable.class.isAssignableFrom(BusRouteInfo.class) || routeInfo == null) {
        __outBundle.putParcelable("routeInfo", Parcelable.class.cast(routeInfo));
      } else if (Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
        __outBundle.putSerializable("routeInfo", Serializable.class.cast(routeInfo));
      } else {
        throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Written only for instances built by a Builder that never set routeInfo.
      __outBundle.putSerializable("routeInfo", null);
    }
    return __outBundle;
  }

  /**
   * Compares key presence and then value, so a Builder result without routeInfo differs from one
   * parsed from a bundle.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    RouteScheduleFragmentArgs that = (RouteScheduleFragmentArgs) object;
    if (arguments.containsKey("routeInfo") != that.arguments.containsKey("routeInfo")) {
      return false;
    }
    if (getRouteInfo() != null ? !getRouteInfo().equals(that.getRouteInfo()) : that.getRouteInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getRouteInfo() != null ? getRouteInfo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RouteScheduleFragmentArgs{"
        + "routeInfo=" + getRouteInfo()
        + "}";
  }

  /**
   * Mutable counterpart used to create or adjust arguments before calling build.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RouteScheduleFragmentArgs original) {
      // Starts from the original's entries, so routeInfo keeps its presence and value unless it is
      // set again.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public RouteScheduleFragmentArgs build() {
      // The new instance copies the map, so later setter calls on this Builder do not reach it.
      RouteScheduleFragmentArgs result = new RouteScheduleFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRouteInfo(@Nullable BusRouteInfo routeInfo) {
      this.arguments.put("routeInfo", routeInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BusRouteInfo getRouteInfo() {
      return (BusRouteInfo) arguments.get("routeInfo");
    }
  }
}
