/*
 * Offers factory methods for the two navigation actions that leave the testing-center detail
 * screen, one to the map screen and one to the CyRide screen. Each action collects optional
 * arguments through chained setters into a private map. getArguments turns that map into a Bundle
 * and fills in a default for every key that was never set. getActionId gives the navigation
 * resource the action follows. Object arguments go into the Bundle as Parcelable when their class
 * allows it or the value is null, otherwise as Serializable, and an UnsupportedOperationException
 * is thrown if neither fits.
 */
package edu.iastate.MyState.modules.testing_center;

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
import edu.iastate.MyState.modules.map.model.CampusLocations;

import java.io.Serializable;
import java.util.HashMap;

public class TestingCenterDetailFragmentDirections {
  /**
   * Holds no state; only the static factory methods are meant to be called.
   */
  private TestingCenterDetailFragmentDirections() {
  }

  /**
   * Returns an action with no arguments set; the caller chains setters before handing it to
   * navigation, and getArguments supplies defaults for anything left unset.
   */
  @NonNull
  public static ActionTestingCenterDetailFragmentToMapFragment actionTestingCenterDetailFragmentToMapFragment(
      ) {
    return new ActionTestingCenterDetailFragmentToMapFragment();
  }

  @NonNull
  public static ActionTestingCenterDetailFragmentToNewCyRideFragment actionTestingCenterDetailFragmentToNewCyRideFragment(
      ) {
    return new ActionTestingCenterDetailFragmentToNewCyRideFragment();
  }

  /**
   * Describes the move to the map screen with four optional arguments. Each setter returns this,
   * so calls can be chained, and a later call for the same key replaces the earlier value.
   */
  public static class ActionTestingCenterDetailFragmentToMapFragment implements NavDirections {
    /**
     * Only keys passed to a setter are present. getArguments, equals and the boolean getter tell
     * an unset key apart from one set to null or false.
     */
    private final HashMap arguments = new HashMap();

    private ActionTestingCenterDetailFragmentToMapFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToMapFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      // Null is accepted and stored as a present key, which equals treats differently from a key
      // that was never set.
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToMapFragment setDirectionsMode(boolean directionsMode) {
      // The primitive is autoboxed to Boolean, so the stored value is never null.
      this.arguments.put("directionsMode", directionsMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToMapFragment setCampusLocations(
        @Nullable CampusLocations campusLocations) {
      this.arguments.put("campusLocations", campusLocations);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToMapFragment setBuildingCode(
        @Nullable String buildingCode) {
      this.arguments.put("buildingCode", buildingCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each object argument follows the same rule. Set and non-null means Parcelable if the class
      // implements it, otherwise Serializable, otherwise throw. Set to null means a null
      // Parcelable entry. Unset means a null entry.
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", (Parcelable) Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", (Serializable) Serializable.class.cast(campusLocation));
        } else {
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("directionsMode")) {
        // Unboxing is sound here because setDirectionsMode can only store a non-null Boolean.
        boolean directionsMode = (boolean) arguments.get("directionsMode");
        __result.putBoolean("directionsMode", directionsMode);
      } else {
        // Unset means false, which matches what getDirectionsMode reports.
        __result.putBoolean("directionsMode", false);
      }
      if (arguments.containsKey("campusLocations")) {
        CampusLocations campusLocations = (CampusLocations) arguments.get("campusLocations");
        if (Parcelable.class.isAssignableFrom(CampusLocations.class) || campusLocations == null) {
          __result.putParcelable("campusLocations", (Parcelable) Parcelable.class.cast(campusLocations));
        } else if (Serializable.class.isAssignableFrom(CampusLocations.class)) {
          __result.putSerializable("campusLocations", (Serializable) Serializable.class.cast(campusLocations));
        } else {
          throw new UnsupportedOperationException(CampusLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("campusLocations", null);
      }
      // If setBuildingCode(null) was called, the key is present, so null is written rather than
      // the default below.
      if (arguments.containsKey("buildingCode")) {
        String buildingCode = (String) arguments.get("buildingCode");
        __result.putString("buildingCode", buildingCode);
      } else {
        // The string "empty" is written when no building code was set, but getBuildingCode still
        // returns null in that case, so the getter and the Bundle can disagree.
        __result.putString("buildingCode", "empty");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it as well.
      return R.id.action_testingCenterDetailFragment_to_mapFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocation getCampusLocation() {
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getDirectionsMode() {
      // The containsKey check short-circuits before the unboxing cast, so an unset value reads as
      // false instead of throwing on a null unbox.
      return arguments.containsKey("directionsMode") && (boolean) arguments.get("directionsMode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocations getCampusLocations() {
      return (CampusLocations) arguments.get("campusLocations");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBuildingCode() {
      // Returns null when unset; the "empty" default exists only in the Bundle built by
      // getArguments.
      return (String) arguments.get("buildingCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTestingCenterDetailFragmentToMapFragment that = (ActionTestingCenterDetailFragmentToMapFragment) object;
      // Each argument is compared first by key presence and then by value, so an action whose
      // campus location was set to null differs from one where it was never set.
      if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
        return false;
      }
      if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
        return false;
      }
      if (arguments.containsKey("directionsMode") != that.arguments.containsKey("directionsMode")) {
        return false;
      }
      // A primitive comparison is enough here because the getter already maps an unset key to
      // false.
      if (getDirectionsMode() != that.getDirectionsMode()) {
        return false;
      }
      if (arguments.containsKey("campusLocations") != that.arguments.containsKey("campusLocations")) {
        return false;
      }
      if (getCampusLocations() != null ? !getCampusLocations().equals(that.getCampusLocations()) : that.getCampusLocations() != null) {
        return false;
      }
      if (arguments.containsKey("buildingCode") != that.arguments.containsKey("buildingCode")) {
        return false;
      }
      if (getBuildingCode() != null ? !getBuildingCode().equals(that.getBuildingCode()) : that.getBuildingCode() != null) {
        return false;
      }
      // Both objects have the same class at this point, so this always matches; it is still
      // checked along with the arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds each argument in with a multiplier of 31, wrapping on int overflow.
      // With nothing set, the steps give 31, 961, 29791, 923521, and the result is 28629151 plus
      // the action id. Key presence is ignored, so null and unset hash alike.
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      // A boolean adds 1 for true and 0 for false before the next multiply.
      result = 31 * result + (getDirectionsMode() ? 1 : 0);
      result = 31 * result + (getCampusLocations() != null ? getCampusLocations().hashCode() : 0);
      result = 31 * result + (getBuildingCode() != null ? getBuildingCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTestingCenterDetailFragmentToMapFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", directionsMode=" + getDirectionsMode()
          + ", campusLocations=" + getCampusLocations()
          + ", buildingCode=" + getBuildingCode()
          + "}";
    }
  }

  /**
   * Describes the move to the CyRide screen with six optional arguments. It uses the same
   * chained-setter and map pattern as the map action, adding stop, route and route-info objects, a
   * hide flag and a route key.
   */
  public static class ActionTestingCenterDetailFragmentToNewCyRideFragment implements NavDirections {
    /**
     * Holds only keys that were passed to a setter; getArguments fills the others with defaults.
     */
    private final HashMap arguments = new HashMap();

    private ActionTestingCenterDetailFragmentToNewCyRideFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setNewStopLocation(
        @Nullable NewStopLocation newStopLocation) {
      this.arguments.put("newStopLocation", newStopLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
      // Autoboxed, so the stored value is never null and the unboxing in getArguments and
      // getHideRouteData cannot fail.
      this.arguments.put("hideRouteData", hideRouteData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setNewBusRoute(
        @Nullable NewBusRoute newBusRoute) {
      this.arguments.put("newBusRoute", newBusRoute);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setBusRouteInfo(
        @Nullable BusRouteInfo busRouteInfo) {
      this.arguments.put("busRouteInfo", busRouteInfo);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTestingCenterDetailFragmentToNewCyRideFragment setRouteKey(@Nullable String routeKey) {
      this.arguments.put("routeKey", routeKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each of the four object arguments follows the same order: Parcelable if the class
      // implements it or the value is null, then Serializable, otherwise throw.
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", (Parcelable) Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", (Serializable) Serializable.class.cast(campusLocation));
        } else {
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("newStopLocation")) {
        NewStopLocation newStopLocation = (NewStopLocation) arguments.get("newStopLocation");
        if (Parcelable.class.isAssignableFrom(NewStopLocation.class) || newStopLocation == null) {
          __result.putParcelable("newStopLocation", (Parcelable) Parcelable.class.cast(newStopLocation));
        } else if (Serializable.class.isAssignableFrom(NewStopLocation.class)) {
          __result.putSerializable("newStopLocation", (Serializable) Serializable.class.cast(newStopLocation));
        } else {
          throw new UnsupportedOperationException(NewStopLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("newStopLocation", null);
      }
      if (arguments.containsKey("hideRouteData")) {
        boolean hideRouteData = (boolean) arguments.get("hideRouteData");
        __result.putBoolean("hideRouteData", hideRouteData);
      } else {
        // Unset means false, which matches getHideRouteData.
        __result.putBoolean("hideRouteData", false);
      }
      if (arguments.containsKey("newBusRoute")) {
        NewBusRoute newBusRoute = (NewBusRoute) arguments.get("newBusRoute");
        if (Parcelable.class.isAssignableFrom(NewBusRoute.class) || newBusRoute == null) {
          __result.putParcelable("newBusRoute", (Parcelable) Parcelable.class.cast(newBusRoute));
        } else if (Serializable.class.isAssignableFrom(NewBusRoute.class)) {
          __result.putSerializable("newBusRoute", (Serializable) Serializable.class.cast(newBusRoute));
        } else {
          throw new UnsupportedOperationException(NewBusRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("newBusRoute", null);
      }
      if (arguments.containsKey("busRouteInfo")) {
        BusRouteInfo busRouteInfo = (BusRouteInfo) arguments.get("busRouteInfo");
        if (Parcelable.class.isAssignableFrom(BusRouteInfo.class) || busRouteInfo == null) {
          __result.putParcelable("busRouteInfo", (Parcelable) Parcelable.class.cast(busRouteInfo));
        } else if (Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
          __result.putSerializable("busRouteInfo", (Serializable) Serializable.class.cast(busRouteInfo));
        } else {
          throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("busRouteInfo", null);
      }
      // setRouteKey(null) leaves the key present, so null is written instead of the default.
      if (arguments.containsKey("routeKey")) {
        String routeKey = (String) arguments.get("routeKey");
        __result.putString("routeKey", routeKey);
      } else {
        // Writes the uppercase string "EMPTY" when no route key was set, while getRouteKey returns
        // null in that case; the map action uses lowercase "empty" for its own string default.
        __result.putString("routeKey", "EMPTY");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of the navigation action to the CyRide screen, which navigation uses to choose
      // the destination.
      return R.id.action_testingCenterDetailFragment_to_newCyRideFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocation getCampusLocation() {
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NewStopLocation getNewStopLocation() {
      return (NewStopLocation) arguments.get("newStopLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getHideRouteData() {
      // Short-circuits on a missing key so an unset flag reads as false without unboxing null.
      return arguments.containsKey("hideRouteData") && (boolean) arguments.get("hideRouteData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NewBusRoute getNewBusRoute() {
      return (NewBusRoute) arguments.get("newBusRoute");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BusRouteInfo getBusRouteInfo() {
      return (BusRouteInfo) arguments.get("busRouteInfo");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getRouteKey() {
      // Returns null when unset, not the "EMPTY" default written by getArguments.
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
      ActionTestingCenterDetailFragmentToNewCyRideFragment that = (ActionTestingCenterDetailFragmentToNewCyRideFragment) object;
      // Each of the six arguments is compared by key presence and then by value, in the same order
      // the setters appear, before the action id is checked.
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
      // Same 31-multiplier fold over six arguments and the action id. With nothing set, the steps
      // reach 28629151 after the sixth argument, and the result is 31 times that, 887503681, plus
      // the action id, wrapping on int overflow.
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
      // Reports getter values, so an unset route key shows as null rather than the "EMPTY"
      // default.
      return "ActionTestingCenterDetailFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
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
