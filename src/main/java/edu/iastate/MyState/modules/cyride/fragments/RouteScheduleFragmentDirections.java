/*
 * Packages the arguments for the navigation action from the route schedule screen to the CyRide
 * screen. A caller gets a builder from the static factory and chains setters, which store values
 * in one map keyed by argument name. The builder is then handed to the navigation framework, which
 * calls getActionId and getArguments. getArguments turns the map into a Bundle, choosing
 * Parcelable or Serializable storage for each argument and writing a default for any key never
 * set. The getters, equals, hashCode and toString all read that same map.
 */
package edu.iastate.MyState.modules.cyride.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;
import edu.iastate.MyState.modules.cyride.model.NewBusRoute;
import edu.iastate.MyState.modules.cyride.model.NewStopLocation;
import edu.iastate.MyState.modules.map.model.CampusLocation;

import java.io.Serializable;
import java.util.HashMap;

public class RouteScheduleFragmentDirections {
  /**
   * Private so the class serves only as a holder for the static factory.
   */
  private RouteScheduleFragmentDirections() {
  }

  /**
   * Returns a new builder with an empty map, so every argument starts unset and getArguments will
   * fill in its defaults.
   */
  @NonNull
  public static ActionRouteScheduleFragmentToNewCyRideFragment actionRouteScheduleFragmentToNewCyRideFragment(
      ) {
    return new ActionRouteScheduleFragmentToNewCyRideFragment();
  }

  public static class ActionRouteScheduleFragmentToNewCyRideFragment implements NavDirections {
    /**
     * Holds only the arguments a setter was called for. An absent key differs from a key mapped to
     * null: equals compares presence, and getArguments uses it to pick a default. The map is a raw
     * type, so the getters cast on read.
     */
    private final HashMap arguments = new HashMap();

    private ActionRouteScheduleFragmentToNewCyRideFragment() {
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      // Storing null still records the key, so containsKey becomes true even though the value is
      // null.
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setNewStopLocation(
        @Nullable NewStopLocation newStopLocation) {
      this.arguments.put("newStopLocation", newStopLocation);
      return this;
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
      // Autoboxed to Boolean, which getArguments and getHideRouteData unbox back.
      this.arguments.put("hideRouteData", hideRouteData);
      return this;
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setNewBusRoute(
        @Nullable NewBusRoute newBusRoute) {
      this.arguments.put("newBusRoute", newBusRoute);
      return this;
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setBusRouteInfo(
        @Nullable BusRouteInfo busRouteInfo) {
      this.arguments.put("busRouteInfo", busRouteInfo);
      return this;
    }

    @NonNull
    public ActionRouteScheduleFragmentToNewCyRideFragment setRouteKey(@Nullable String routeKey) {
      this.arguments.put("routeKey", routeKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle always ends up holding all six keys, whether or not their setters were called.
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // A null value takes this branch whatever the declared type, so a null set explicitly is
        // written with putParcelable instead of reaching the exception below.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
        } else {
          // Reached only for a non-null value whose declared class implements neither interface;
          // the check looks at the declared class, not the runtime object.
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset object argument is written as null, so the receiving screen always finds the
        // key.
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("newStopLocation")) {
        NewStopLocation newStopLocation = (NewStopLocation) arguments.get("newStopLocation");
        if (Parcelable.class.isAssignableFrom(NewStopLocation.class) || newStopLocation == null) {
          __result.putParcelable("newStopLocation", Parcelable.class.cast(newStopLocation));
        } else if (Serializable.class.isAssignableFrom(NewStopLocation.class)) {
          __result.putSerializable("newStopLocation", Serializable.class.cast(newStopLocation));
        } else {
          throw new UnsupportedOperationException(NewStopLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("newStopLocation", null);
      }
      if (arguments.containsKey("hideRouteData")) {
        // Cannot unbox a null here, because the setter only accepts a primitive boolean.
        boolean hideRouteData = (boolean) arguments.get("hideRouteData");
        __result.putBoolean("hideRouteData", hideRouteData);
      } else {
        // Default for a flag whose setter was never called.
        __result.putBoolean("hideRouteData", false);
      }
      if (arguments.containsKey("newBusRoute")) {
        NewBusRoute newBusRoute = (NewBusRoute) arguments.get("newBusRoute");
        if (Parcelable.class.isAssignableFrom(NewBusRoute.class) || newBusRoute == null) {
          __result.putParcelable("newBusRoute", Parcelable.class.cast(newBusRoute));
        } else if (Serializable.class.isAssignableFrom(NewBusRoute.class)) {
          __result.putSerializable("newBusRoute", Serializable.class.cast(newBusRoute));
        } else {
          throw new UnsupportedOperationException(NewBusRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("newBusRoute", null);
      }
      if (arguments.containsKey("busRouteInfo")) {
        BusRouteInfo busRouteInfo = (BusRouteInfo) arguments.get("busRouteInfo");
        if (Parcelable.class.isAssignableFrom(BusRouteInfo.class) || busRouteInfo == null) {
          __result.putParcelable("busRouteInfo", Parcelable.class.cast(busRouteInfo));
        } else if (Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
          __result.putSerializable("busRouteInfo", Serializable.class.cast(busRouteInfo));
        } else {
          throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("busRouteInfo", null);
      }
      if (arguments.containsKey("routeKey")) {
        String routeKey = (String) arguments.get("routeKey");
        // A null passed to setRouteKey is written as null here, not replaced with the default
        // below.
        __result.putString("routeKey", routeKey);
      } else {
        // Used only when setRouteKey was never called.
        __result.putString("routeKey", "EMPTY");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id the navigation controller uses to find this action's destination.
      return R.id.action_routeScheduleFragment_to_newCyRideFragment;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public CampusLocation getCampusLocation() {
      // Returns null both when the argument was never set and when it was set to null; equals
      // tells the two apart through containsKey.
      return (CampusLocation) arguments.get("campusLocation");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public NewStopLocation getNewStopLocation() {
      return (NewStopLocation) arguments.get("newStopLocation");
    }

    /**
     * Returns false when setHideRouteData was never called, matching the default written by
     * getArguments; equals, hashCode and toString call this too.
     */
    public boolean getHideRouteData() {
      return arguments.containsKey("hideRouteData") && (boolean) arguments.get("hideRouteData");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public NewBusRoute getNewBusRoute() {
      return (NewBusRoute) arguments.get("newBusRoute");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public BusRouteInfo getBusRouteInfo() {
      return (BusRouteInfo) arguments.get("busRouteInfo");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getRouteKey() {
      return (String) arguments.get("routeKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRouteScheduleFragmentToNewCyRideFragment that = (ActionRouteScheduleFragmentToNewCyRideFragment) object;
      // Presence is compared before value. A builder where setCampusLocation(null) was called is
      // therefore not equal to one where it was not, though both getters return null.
      if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
        return false;
      }
      if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
        return false;
      }
      if (arguments.containsKey("newStopLocation") != that.arguments.containsKey("newStopLocation")) {
        return false;
      }
      if (getNewStopLocation() != null ? !getNewStopLocation().equals(that.getNewStopLocation()) : that.getNewStopLocation() != null) {
        return false;
      }
      if (arguments.containsKey("hideRouteData") != that.arguments.containsKey("hideRouteData")) {
        return false;
      }
      // getHideRouteData maps unset to false, but the presence check above already separates unset
      // from an explicit false.
      if (getHideRouteData() != that.getHideRouteData()) {
        return false;
      }
      if (arguments.containsKey("newBusRoute") != that.arguments.containsKey("newBusRoute")) {
        return false;
      }
      if (getNewBusRoute() != null ? !getNewBusRoute().equals(that.getNewBusRoute()) : that.getNewBusRoute() != null) {
        return false;
      }
      if (arguments.containsKey("busRouteInfo") != that.arguments.containsKey("busRouteInfo")) {
        return false;
      }
      if (getBusRouteInfo() != null ? !getBusRouteInfo().equals(that.getBusRouteInfo()) : that.getBusRouteInfo() != null) {
        return false;
      }
      if (arguments.containsKey("routeKey") != that.arguments.containsKey("routeKey")) {
        return false;
      }
      if (getRouteKey() != null ? !getRouteKey().equals(that.getRouteKey()) : that.getRouteKey() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds each argument's hash in with a multiplier of 31, starting from 1; null and false add
      // 0. Key presence is left out, so builders that equals separates only by presence share a
      // hash, which is still consistent with equals. With nothing set, the six argument steps give
      // 31^6 = 887503681. The final multiply by 31 then exceeds int range and wraps before the
      // action id is added.
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      result = 31 * result + (getNewStopLocation() != null ? getNewStopLocation().hashCode() : 0);
      result = 31 * result + (getHideRouteData() ? 1 : 0);
      result = 31 * result + (getNewBusRoute() != null ? getNewBusRoute().hashCode() : 0);
      result = 31 * result + (getBusRouteInfo() != null ? getBusRouteInfo().hashCode() : 0);
      result = 31 * result + (getRouteKey() != null ? getRouteKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Values come from the getters, so unset arguments print as null and an unset hideRouteData
      // as false. Unlike getArguments, this output does not show the routeKey default.
      return "ActionRouteScheduleFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", newStopLocation=" + getNewStopLocation()
          + ", hideRouteData=" + getHideRouteData()
          + ", newBusRoute=" + getNewBusRoute()
          + ", busRouteInfo=" + getBusRouteInfo()
          + ", routeKey=" + getRouteKey()
          + "}";
    }
  }
}
