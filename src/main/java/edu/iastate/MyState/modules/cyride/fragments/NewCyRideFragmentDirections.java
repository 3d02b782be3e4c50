/*
 * Builds the navigation requests that leave the CyRide screen. One request reopens the same screen
 * with a new set of route and location arguments, and the other opens the route schedule screen
 * with a BusRouteInfo. Each static factory returns a fresh action object whose setters fill a
 * private name-to-value map and return the object for chaining. When navigation calls
 * getArguments, every declared key is written into a new Bundle, unset keys get defaults, and
 * getActionId names the navigation action resource. equals, hashCode and toString read the same
 * map, so two actions match only when their keys, values and action ids agree.
 */
package edu.iastate.MyState.modules.cyride.fragments;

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

import java.io.Serializable;
import java.util.HashMap;

public class NewCyRideFragmentDirections {
  /**
   * Private, so instances come only from the two static factories below.
   */
  private NewCyRideFragmentDirections() {
  }

  /**
   * Returns an action with an empty argument map; any argument not set afterwards gets its default
   * in getArguments.
   */
  @NonNull
  public static ActionNewCyRideFragmentSelf actionNewCyRideFragmentSelf() {
    return new ActionNewCyRideFragmentSelf();
  }

  /**
   * Returns an action with no routeInfo set; getArguments then writes routeInfo as null.
   */
  @NonNull
  public static ActionNewCyRideFragmentToRouteScheduleFragment actionNewCyRideFragmentToRouteScheduleFragment(
      ) {
    return new ActionNewCyRideFragmentToRouteScheduleFragment();
  }

  /**
   * Navigation request that targets the screen it starts from, carrying up to six arguments that
   * replace the ones the screen was opened with.
   */
  public static class ActionNewCyRideFragmentSelf implements NavDirections {
    /**
     * Raw map from argument name to value. Whether a key is present, not just its value, matters:
     * equals compares presence, and getArguments chooses between the stored value and the default.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewCyRideFragmentSelf() {
    }

    /**
     * Sets the argument value for campusLocation, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setCampusLocation(@Nullable CampusLocation value) {
      this.arguments.put("campusLocation", value);
      return this;
    }

    /**
     * Sets the argument value for newStopLocation, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setNewStopLocation(@Nullable NewStopLocation value) {
      this.arguments.put("newStopLocation", value);
      return this;
    }

    /**
     * Sets the argument value for hideRouteData, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setHideRouteData(boolean value) {
      // The primitive is stored boxed as a Boolean and unboxed again by getArguments and
      // getHideRouteData.
      this.arguments.put("hideRouteData", value);
      return this;
    }

    /**
     * Sets the argument value for newBusRoute, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setNewBusRoute(@Nullable NewBusRoute value) {
      this.arguments.put("newBusRoute", value);
      return this;
    }

    /**
     * Sets the argument value for busRouteInfo, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setBusRouteInfo(@Nullable BusRouteInfo value) {
      this.arguments.put("busRouteInfo", value);
      return this;
    }

    /**
     * Sets the argument value for routeKey, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentSelf setRouteKey(@NonNull String value) {
      // Stored as given; the "EMPTY" default applies only when this setter is never called, not
      // when it is called with a value.
      this.arguments.put("routeKey", value);
      return this;
    }

    /**
     * Called by navigation when the action runs. It writes all six keys into a new Bundle in a
     * fixed order, so the receiving screen always finds every key present. For example, after only
     * setHideRouteData(true), the bundle holds four null objects, hideRouteData true and routeKey
     * "EMPTY".
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) this.arguments.get("campusLocation");
        // The check is on the declared class, not the value, so one branch is fixed for each type;
        // a null value always takes the putParcelable branch whatever the type.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __outBundle.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __outBundle.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
        } else {
          // Reached only when the declared type is neither Parcelable nor Serializable and the
          // value is not null.
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset object argument is still written, as null, so the key exists in the bundle.
        __outBundle.putSerializable("campusLocation", null);
      }
      if (this.arguments.containsKey("newStopLocation")) {
        NewStopLocation newStopLocation = (NewStopLocation) this.arguments.get("newStopLocation");
        if (Parcelable.class.isAssignableFrom(NewStopLocation.class) || newStopLocation == null) {
          __outBundle.putParcelable("newStopLocation", Parcelable.class.cast(newStopLocation));
        } else if (Serializable.class.isAssignableFrom(NewStopLocation.class)) {
          __outBundle.putSerializable("newStopLocation", Serializable.class.cast(newStopLocation));
        } else {
          throw new UnsupportedOperationException(NewStopLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("newStopLocation", null);
      }
      if (this.arguments.containsKey("hideRouteData")) {
        boolean hideRouteData = (boolean) this.arguments.get("hideRouteData");
        __outBundle.putBoolean("hideRouteData", hideRouteData);
      } else {
        // Default when setHideRouteData was never called.
        __outBundle.putBoolean("hideRouteData", false);
      }
      if (this.arguments.containsKey("newBusRoute")) {
        NewBusRoute newBusRoute = (NewBusRoute) this.arguments.get("newBusRoute");
        if (Parcelable.class.isAssignableFrom(NewBusRoute.class) || newBusRoute == null) {
          __outBundle.putParcelable("newBusRoute", Parcelable.class.cast(newBusRoute));
        } else if (Serializable.class.isAssignableFrom(NewBusRoute.class)) {
          __outBundle.putSerializable("newBusRoute", Serializable.class.cast(newBusRoute));
        } else {
          throw new UnsupportedOperationException(NewBusRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("newBusRoute", null);
      }
      if (this.arguments.containsKey("busRouteInfo")) {
        BusRouteInfo busRouteInfo = (BusRouteInfo) this.arguments.get("busRouteInfo");
        if (Parcelable.class.isAssignableFrom(BusRouteInfo.class) || busRouteInfo == null) {
          __outBundle.putParcelable("busRouteInfo", Parcelable.class.cast(busRouteInfo));
        } else if (Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
          __outBundle.putSerializable("busRouteInfo", Serializable.class.cast(busRouteInfo));
        } else {
          throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outBundle.putSerializable("busRouteInfo", null);
      }
      if (this.arguments.containsKey("routeKey")) {
        String routeKey = (String) this.arguments.get("routeKey");
        __outBundle.putString("routeKey", routeKey);
      } else {
        // Default when setRouteKey was never called; the receiver cannot tell it from an explicit
        // "EMPTY".
        __outBundle.putString("routeKey", "EMPTY");
      }
      return __outBundle;
    }

    /**
     * Returns null both for an unset key and for a key set to null; only equals and getArguments
     * tell these cases apart.
     */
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

    /**
     * Returns the flag stored by setHideRouteData, unboxed from the map.
     */
    @SuppressWarnings("unchecked")
    public boolean getHideRouteData() {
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
    @NonNull
    public String getRouteKey() {
      return (String) arguments.get("routeKey");
    }

    /**
     * Compares each argument in turn, first whether both maps contain its key and then its value,
     * using null-tolerant equals. Last it compares action ids. An unset argument and one set to
     * null are therefore unequal.
     */
    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewCyRideFragmentSelf that = (ActionNewCyRideFragmentSelf) object;
      // Presence check; the value check that follows cannot catch this case, because the getter
      // returns null for both states.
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
      // Always equal for two instances of this class, since getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each argument value and then the action id into a running total, multiplying by 31 at
     * each step and counting null or false as 0. It ignores key presence, so an unset argument and
     * one set to null hash the same, which equals permits.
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

    /**
     * Prints the action id and every argument through the getters, so unset arguments show as
     * null.
     */
    @Override
    public String toString() {
      return "ActionNewCyRideFragmentSelf(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", newStopLocation=" + getNewStopLocation()
          + ", hideRouteData=" + getHideRouteData()
          + ", newBusRoute=" + getNewBusRoute()
          + ", busRouteInfo=" + getBusRouteInfo()
          + ", routeKey=" + getRouteKey()
          + "}";
    }

    /**
     * Resource id of the navigation action; the navigation graph decides which destination it
     * leads to.
     */
    @Override
    public int getActionId() {
      return R.id.action_newCyRideFragment_self;
    }
  }

  /**
   * Navigation request from the CyRide screen to the route schedule screen, carrying a single
   * optional BusRouteInfo under the key routeInfo.
   */
  public static class ActionNewCyRideFragmentToRouteScheduleFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewCyRideFragmentToRouteScheduleFragment() {
    }

    /**
     * Sets the argument value for routeInfo, returns <code>this</code> in order to allow method chaining
     */
    public ActionNewCyRideFragmentToRouteScheduleFragment setRouteInfo(
        @Nullable BusRouteInfo value) {
      this.arguments.put("routeInfo", value);
      return this;
    }

    /**
     * Builds a new Bundle holding routeInfo, using the same Parcelable-or-Serializable choice as
     * the self action; the key is always written, as null when unset.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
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
        __outBundle.putSerializable("routeInfo", null);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BusRouteInfo getRouteInfo() {
      // Returns null both when routeInfo was never set and when it was set to null.
      return (BusRouteInfo) arguments.get("routeInfo");
    }

    /**
     * Same checks as the self action: key presence, then value, then the constant action id.
     */
    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewCyRideFragmentToRouteScheduleFragment that = (ActionNewCyRideFragmentToRouteScheduleFragment) object;
      if (arguments.containsKey("routeInfo") != that.arguments.containsKey("routeInfo")) {
        return false;
      }
      if (getRouteInfo() != null ? !getRouteInfo().equals(that.getRouteInfo()) : that.getRouteInfo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the routeInfo hash (0 for null) with the action id, using the same 31-based scheme
     * as the self action.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRouteInfo() != null ? getRouteInfo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewCyRideFragmentToRouteScheduleFragment(actionId=" + getActionId() + "){"
          + "routeInfo=" + getRouteInfo()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_newCyRideFragment_to_routeScheduleFragment;
    }
  }
}
