/*
 * Builds the navigation requests that leave the dining center screen for three destinations: a map
 * screen, a dining menu screen and a CyRide screen. Each static factory returns a fresh action
 * object. Callers chain its setters, which store values in that object's HashMap keyed by argument
 * name, and then hand the object to the navigation library. At navigation time getArguments turns
 * the map into a new Bundle, writing a default for each optional key the caller never set, and
 * getActionId names the action to run. equals and hashCode combine the stored values with the
 * action id, so two requests with the same target and arguments match.
 */
package edu.iastate.MyState.modules.dining.fragments;

import android.os.Bundle;
import android.os.Parcelable;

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

public class DiningCenterFragmentDirections {
  /**
   * The private constructor leaves only the static factories as entry points.
   */
  private DiningCenterFragmentDirections() {
  }

  /**
   * Nothing is set yet, so getArguments emits every default until the caller uses the setters.
   */
  @NonNull
  public static ActionDiningCenterFragmentToMapFragment actionDiningCenterFragmentToMapFragment() {
    return new ActionDiningCenterFragmentToMapFragment();
  }

  /**
   * itemName must be given up front because the menu action has no default for it; a null value
   * makes the constructor throw IllegalArgumentException.
   */
  @NonNull
  public static ActionDiningCenterFragmentToDiningMenuFragment actionDiningCenterFragmentToDiningMenuFragment(
      @NonNull String itemName) {
    return new ActionDiningCenterFragmentToDiningMenuFragment(itemName);
  }

  /**
   * All six arguments of this action are optional and start unset.
   */
  @NonNull
  public static ActionDiningCenterFragmentToNewCyRideFragment actionDiningCenterFragmentToNewCyRideFragment(
      ) {
    return new ActionDiningCenterFragmentToNewCyRideFragment();
  }

  /**
   * Request for the map screen with four optional arguments; each setter overwrites any earlier
   * value and returns this for chaining.
   */
  public static class ActionDiningCenterFragmentToMapFragment implements NavDirections {
    /**
     * A key in this map means the caller set that argument, even to null. An absent key makes
     * getArguments write the default, and set versus unset also counts as a difference in equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionDiningCenterFragmentToMapFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToMapFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      // The key is recorded even when the value is null, so getArguments takes the set branch
      // rather than the default branch for it.
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToMapFragment setDirectionsMode(
        boolean directionsMode) {
      // The boolean is autoboxed into the map; getDirectionsMode unboxes it again.
      this.arguments.put("directionsMode", directionsMode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToMapFragment setCampusLocations(
        @Nullable CampusLocations campusLocations) {
      this.arguments.put("campusLocations", campusLocations);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToMapFragment setBuildingCode(
        @Nullable String buildingCode) {
      this.arguments.put("buildingCode", buildingCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls never change a Bundle that was
      // already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // The declared class picks the Bundle method: a Parcelable class uses putParcelable,
        // otherwise a Serializable class uses putSerializable, otherwise the call throws. A null
        // value always takes the first branch, because casting null to Parcelable succeeds.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", (Parcelable) Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", (Serializable) Serializable.class.cast(campusLocation));
        } else {
          // Reached only for a non-null value whose class is neither Parcelable nor Serializable,
          // so the failure surfaces when navigating, not when the setter ran.
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset key is still written, holding null, so the receiving side finds the key in the
        // Bundle either way.
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("directionsMode")) {
        boolean directionsMode = (boolean) arguments.get("directionsMode");
        __result.putBoolean("directionsMode", directionsMode);
      } else {
        // false is the default when setDirectionsMode was never called.
        __result.putBoolean("directionsMode", false);
      }
      if (arguments.containsKey("campusLocations")) {
        CampusLocations campusLocations = (CampusLocations) arguments.get("campusLocations");
        // Same Parcelable, then Serializable, then exception choice as for campusLocation.
        if (Parcelable.class.isAssignableFrom(CampusLocations.class) || campusLocations == null) {
          __result.putParcelable("campusLocations", (Parcelable) Parcelable.class.cast(campusLocations));
        } else if (Serializable.class.isAssignableFrom(CampusLocations.class)) {
          __result.putSerializable("campusLocations", (Serializable) Serializable.class.cast(campusLocations));
        } else {
          throw new UnsupportedOperationException(CampusLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // As with campusLocation, an unset key is written with a null value.
        __result.putSerializable("campusLocations", null);
      }
      if (arguments.containsKey("buildingCode")) {
        String buildingCode = (String) arguments.get("buildingCode");
        __result.putString("buildingCode", buildingCode);
      } else {
        // An unset building code becomes the literal string "empty". A caller who explicitly sets
        // null gets null in the Bundle instead.
        __result.putString("buildingCode", "empty");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocation getCampusLocation() {
      // Reads the map directly, so it returns null both when unset and when set to null; the
      // defaults of getArguments do not apply here.
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getDirectionsMode() {
      // Returns only what setDirectionsMode stored; the false default exists only inside
      // getArguments.
      return (boolean) arguments.get("directionsMode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocations getCampusLocations() {
      return (CampusLocations) arguments.get("campusLocations");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBuildingCode() {
      // Returns null when unset, whereas getArguments substitutes "empty".
      return (String) arguments.get("buildingCode");
    }

    /**
     * Two requests are equal only if each argument is set in both or in neither, the values match,
     * and the action ids match. For example, one request with buildingCode set to null and one
     * that never set it differ at the containsKey check, although getBuildingCode returns null for
     * both.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Compares exact classes rather than using instanceof, so a subclass instance never equals
      // this one.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDiningCenterFragmentToMapFragment that = (ActionDiningCenterFragmentToMapFragment) object;
      if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
        return false;
      }
      // Null-safe comparison: null matches only null, otherwise CampusLocation.equals decides.
      if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
        return false;
      }
      if (arguments.containsKey("directionsMode") != that.arguments.containsKey("directionsMode")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    /**
     * Folds each value with the multiplier 31, then adds the action id. Whether a key is set is
     * not hashed, which still gives equal objects equal hashes. Example: with all object values
     * null and directionsMode true, the steps go 1, 31, 962, 29822, 924482, and the result is
     * 28658942 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      result = 31 * result + (getDirectionsMode() ? 1 : 0);
      result = 31 * result + (getCampusLocations() != null ? getCampusLocations().hashCode() : 0);
      result = 31 * result + (getBuildingCode() != null ? getBuildingCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the getter values, so unset arguments and null arguments both show as null.
      return "ActionDiningCenterFragmentToMapFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", directionsMode=" + getDirectionsMode()
          + ", campusLocations=" + getCampusLocations()
          + ", buildingCode=" + getBuildingCode()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action this request runs; equals and hashCode both include
      // it.
      return R.id.action_diningCenterFragment_to_mapFragment;
    }
  }

  /**
   * Request for the dining menu screen carrying one required string. Unlike the other two actions,
   * it has no default path.
   */
  public static class ActionDiningCenterFragmentToDiningMenuFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDiningCenterFragmentToDiningMenuFragment(@NonNull String itemName) {
      if (itemName == null) {
        throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemName", itemName);
    }

    @NonNull
    public ActionDiningCenterFragmentToDiningMenuFragment setItemName(@NonNull String itemName) {
      // Same check as the constructor, so the map never holds null for itemName.
      if (itemName == null) {
        throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemName", itemName);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores itemName, so this branch always runs; there is no else
      // branch because the argument has no default.
      if (arguments.containsKey("itemName")) {
        String itemName = (String) arguments.get("itemName");
        __result.putString("itemName", itemName);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getItemName() {
      return (String) arguments.get("itemName");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDiningCenterFragmentToDiningMenuFragment that = (ActionDiningCenterFragmentToDiningMenuFragment) object;
      if (arguments.containsKey("itemName") != that.arguments.containsKey("itemName")) {
        return false;
      }
      // Null-safe string comparison, followed by the action id check below.
      if (getItemName() != null ? !getItemName().equals(that.getItemName()) : that.getItemName() != null) {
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
      result = 31 * result + (getItemName() != null ? getItemName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDiningCenterFragmentToDiningMenuFragment(actionId=" + getActionId() + "){"
          + "itemName=" + getItemName()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_diningCenterFragment_to_diningMenuFragment;
    }
  }

  /**
   * Request for the CyRide screen with six optional arguments. Its four object arguments go
   * through the same Parcelable or Serializable choice as the map action.
   */
  public static class ActionDiningCenterFragmentToNewCyRideFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDiningCenterFragmentToNewCyRideFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setNewStopLocation(
        @Nullable NewStopLocation newStopLocation) {
      this.arguments.put("newStopLocation", newStopLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
      // The boolean is autoboxed into the map; getHideRouteData unboxes it again.
      this.arguments.put("hideRouteData", hideRouteData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setNewBusRoute(
        @Nullable NewBusRoute newBusRoute) {
      this.arguments.put("newBusRoute", newBusRoute);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setBusRouteInfo(
        @Nullable BusRouteInfo busRouteInfo) {
      this.arguments.put("busRouteInfo", busRouteInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDiningCenterFragmentToNewCyRideFragment setRouteKey(@Nullable String routeKey) {
      this.arguments.put("routeKey", routeKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // The class type test picks putParcelable or putSerializable, and null goes through
        // putParcelable as in the map action.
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
        // An unset key is written with null so that the key is always present.
        __result.putSerializable("newStopLocation", null);
      }
      if (arguments.containsKey("hideRouteData")) {
        boolean hideRouteData = (boolean) arguments.get("hideRouteData");
        __result.putBoolean("hideRouteData", hideRouteData);
      } else {
        // false is the default when setHideRouteData was never called.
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
      if (arguments.containsKey("routeKey")) {
        String routeKey = (String) arguments.get("routeKey");
        __result.putString("routeKey", routeKey);
      } else {
        // An unset route key defaults to the upper-case string "EMPTY", which differs from the map
        // action's lower-case "empty" default.
        __result.putString("routeKey", "EMPTY");
      }
      return __result;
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
      // Returns only what setHideRouteData stored; the false default exists only inside
      // getArguments.
      return (boolean) arguments.get("hideRouteData");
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
      // Returns null when unset, whereas getArguments substitutes "EMPTY".
      return (String) arguments.get("routeKey");
    }

    /**
     * Walks all six arguments in the same order as getArguments, checking set versus unset and
     * then the value, and finally compares action ids.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDiningCenterFragmentToNewCyRideFragment that = (ActionDiningCenterFragmentToNewCyRideFragment) object;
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

    /**
     * Folds the six values with the multiplier 31, then adds the action id; hideRouteData
     * contributes 1 or 0.
     */
    @Override
    public int hashCode() {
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
      return "ActionDiningCenterFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", newStopLocation=" + getNewStopLocation()
          + ", hideRouteData=" + getHideRouteData()
          + ", newBusRoute=" + getNewBusRoute()
          + ", busRouteInfo=" + getBusRouteInfo()
          + ", routeKey=" + getRouteKey()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the action to the CyRide screen; it also takes part in equals and hashCode.
      return R.id.action_diningCenterFragment_to_newCyRideFragment;
    }
  }
}
