/*
 * Builds the navigation requests that move from the map screen to four other screens, each a
 * NavDirections object that carries a resource action id and a bundle of arguments. Callers get an
 * object from one of the static factories and may chain setters that return the same object. A
 * NavController then reads getActionId and getArguments. Each object keeps its arguments in its
 * own map keyed by argument name. getArguments copies that map into a new Bundle and fills in
 * defaults. equals, hashCode and toString work only through that map and the action id.
 */
package edu.iastate.MyState.modules.map.fragments;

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
import edu.iastate.MyState.modules.testing_center.model.TestingCenter;

import java.io.Serializable;
import java.util.HashMap;

public class MapFragmentDirections {
  /**
   * Private, so this class is never instantiated; callers use only the static factory methods
   * below.
   */
  private MapFragmentDirections() {
  }

   /**
    * Takes no arguments because every argument of this action is optional; values are added
    * afterwards through the returned object's setters, e.g.
    * actionMapFragmentToNewCyRideFragment().setRouteKey(key).
    */
   @NonNull
  public static ActionMapFragmentToNewCyRideFragment actionMapFragmentToNewCyRideFragment() {
    return new ActionMapFragmentToNewCyRideFragment();
  }

   /**
    * The id is required: a null id makes the constructor throw IllegalArgumentException, so no
    * directions object is returned.
    */
   @NonNull
  public static ActionMapFragmentToDiningCenterFragment actionMapFragmentToDiningCenterFragment(
      @NonNull String id) {
    return new ActionMapFragmentToDiningCenterFragment(id);
  }

   /**
    * testingCenterId is required and null throws IllegalArgumentException; the optional
    * TestingCenter is attached later with setTestingCenter on the returned object.
    */
   @NonNull
  public static ActionMapFragmentToTestingCenterDetailFragment actionMapFragmentToTestingCenterDetailFragment(
      @NonNull String testingCenterId) {
    return new ActionMapFragmentToTestingCenterDetailFragment(testingCenterId);
  }

   /**
    * itemName is required under the same null rule; this action has no optional arguments.
    */
   @NonNull
  public static ActionMapFragmentToDiningMenuFragment actionMapFragmentToDiningMenuFragment(
      @NonNull String itemName) {
    return new ActionMapFragmentToDiningMenuFragment(itemName);
  }

  /**
   * Directions whose six arguments are all optional; any argument missing from the map is given a
   * default when getArguments builds the bundle.
   */
  public static class ActionMapFragmentToNewCyRideFragment implements NavDirections {
    /**
     * Raw map from argument name to value. A key is present only after its setter was called, and
     * that presence matters to getArguments and equals even when the stored value is null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory method.
     */
    private ActionMapFragmentToNewCyRideFragment() {
    }

    /**
     * Storing null still creates the key. The bundle ends up with null for this key either way,
     * but equals treats this object as different from one where the setter was never called.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setCampusLocation(
        @Nullable CampusLocation campusLocation) {
      arguments.put("campusLocation", campusLocation);
      return this;
    }

    /**
     * Each setter overwrites any earlier value under its key, so setters may be chained in any
     * order and the last call for a key wins.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setNewStopLocation(
        @NonNull NewStopLocation newStopLocation) {
      arguments.put("newStopLocation", newStopLocation);
      return this;
    }

    /**
     * The primitive is boxed into a Boolean in the map, so the stored value for this key is never
     * null.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
      arguments.put("hideRouteData", hideRouteData);
      return this;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setNewBusRoute(
        @NonNull NewBusRoute newBusRoute) {
      arguments.put("newBusRoute", newBusRoute);
      return this;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setBusRouteInfo(
        @NonNull BusRouteInfo busRouteInfo) {
      arguments.put("busRouteInfo", busRouteInfo);
      return this;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToNewCyRideFragment setRouteKey(@NonNull String routeKey) {
      arguments.put("routeKey", routeKey);
      return this;
    }

    /**
     * Builds a fresh Bundle on every call and writes all six keys whether or not they were set, so
     * the receiver always finds each key. Unset object arguments become null, hideRouteData
     * becomes false and routeKey becomes "EMPTY".
     */
    @Override
    @SuppressWarnings("unchecked")
      @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // The Bundle method is chosen by the declared class, not the value. A Parcelable class, or
        // a null value, goes to putParcelable; otherwise a Serializable class goes to
        // putSerializable.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
        } else {
          // Reached only for a non-null value whose class is neither Parcelable nor Serializable;
          // the whole getArguments call then fails and no bundle is returned.
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset argument is still written, as null, so the key exists in the bundle.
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
        // Unboxing here cannot meet null, because setHideRouteData only accepts a primitive.
        boolean hideRouteData = (boolean) arguments.get("hideRouteData");
        __result.putBoolean("hideRouteData", hideRouteData);
      } else {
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
      // The "EMPTY" fallback below exists only in the bundle; getRouteKey reads the map directly
      // and yields null when no key was set.
      if (arguments.containsKey("routeKey")) {
        String routeKey = (String) arguments.get("routeKey");
        __result.putString("routeKey", routeKey);
      } else {
        __result.putString("routeKey", "EMPTY");
      }
      return __result;
    }

    /**
     * Resource id of the navigation action; a NavController given these directions navigates by
     * this id and passes the bundle from getArguments to the destination.
     */
    @Override
    public int getActionId() {
      return R.id.action_mapFragment_to_newCyRideFragment;
    }

    /**
     * The object getters return the raw map value, so an argument never set reads as null, the
     * same as one set to null.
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

    @SuppressWarnings("unchecked")
      public boolean getHideRouteData() {
      // Reads the stored Boolean; if setHideRouteData was never called the map holds no entry
      // and this returns false, matching getArguments, which falls back to false.
      return Boolean.TRUE.equals(arguments.get("hideRouteData"));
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
     * Two directions are equal only when, for each argument, both have or both lack the key and
     * the values match, and the action ids match. For example, an object after
     * setHideRouteData(false) and one never given the flag differ at the key check, although both
     * report false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToNewCyRideFragment that = (ActionMapFragmentToNewCyRideFragment) object;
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
      // Both objects are of the same class at this point and getActionId returns a constant, so
      // this check never fails here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the six argument values and the action id with the multiply-by-31 scheme, starting
     * at 1, and null values add 0. Key presence is not hashed, so objects that equals tells apart,
     * such as a null argument set versus never set, can share a hash; the equals/hashCode contract
     * allows this.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      result = 31 * result + (getNewStopLocation() != null ? getNewStopLocation().hashCode() : 0);
      // The boolean contributes 1 or 0; this calls getHideRouteData, so a flag that was never set
      // counts as false.
      result = 31 * result + (getHideRouteData() ? 1 : 0);
      result = 31 * result + (getNewBusRoute() != null ? getNewBusRoute().hashCode() : 0);
      result = 31 * result + (getBusRouteInfo() != null ? getBusRouteInfo().hashCode() : 0);
      result = 31 * result + (getRouteKey() != null ? getRouteKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // toString calls every getter, so an unset hideRouteData prints as false.
      return "ActionMapFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", newStopLocation=" + getNewStopLocation()
          + ", hideRouteData=" + getHideRouteData()
          + ", newBusRoute=" + getNewBusRoute()
          + ", busRouteInfo=" + getBusRouteInfo()
          + ", routeKey=" + getRouteKey()
          + "}";
    }
  }

  /**
   * Directions with one required String id. Both the constructor and the setter reject null, so
   * the key is present from construction onward.
   */
  public static class ActionMapFragmentToDiningCenterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMapFragmentToDiningCenterFragment(@NonNull String id) {
      if (id == null) {
          throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    /**
     * Replaces the id; a null argument throws before the map is touched, so the stored id stays
     * unchanged.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToDiningCenterFragment setId(@NonNull String id) {
      if (id == null) {
          throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      arguments.put("id", id);
      return this;
    }

    /**
     * The containsKey test always passes because the constructor stores the id; the bundle
     * therefore carries exactly one key, id, and needs no default.
     */
    @Override
    @SuppressWarnings("unchecked")
      @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_mapFragment_to_diningCenterFragment;
    }

    /**
     * Never null, since every path that writes the key rejects null.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }

    /**
     * With the key always present on both sides, equality comes down to equal id strings.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToDiningCenterFragment that = (ActionMapFragmentToDiningCenterFragment) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example: for id "a", whose hash is 97, result becomes 31 * 1 + 97 = 128, then 128 *
     * 31 + actionId = 3968 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMapFragmentToDiningCenterFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }

  /**
   * Directions with a required testingCenterId and an optional TestingCenter object, kept in one
   * map under separate keys.
   */
  public static class ActionMapFragmentToTestingCenterDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private and reached only through the outer factory; a null id throws
     * IllegalArgumentException before the key is stored.
     */
    @SuppressWarnings("unchecked")
    private ActionMapFragmentToTestingCenterDetailFragment(@NonNull String testingCenterId) {
      if (testingCenterId == null) {
          throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
    }

    /**
     * Replaces the id under the same null rule as the constructor, and returns this for chaining.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToTestingCenterDetailFragment setTestingCenterId(
        @NonNull String testingCenterId) {
      if (testingCenterId == null) {
          throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("testingCenterId", testingCenterId);
      return this;
    }

    /**
     * Accepts null; as with the other optional arguments, storing null creates the key, which
     * equals notices.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToTestingCenterDetailFragment setTestingCenter(
        @Nullable TestingCenter testingCenter) {
      arguments.put("testingCenter", testingCenter);
      return this;
    }

    /**
     * testingCenterId is always written, because the constructor stored it. testingCenter is
     * always written too, as null when it was never set.
     */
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
        // Same rule as the bus directions: a Parcelable class or a null value uses putParcelable,
        // otherwise a Serializable class uses putSerializable, otherwise the call throws.
        if (Parcelable.class.isAssignableFrom(TestingCenter.class) || testingCenter == null) {
          __result.putParcelable("testingCenter", Parcelable.class.cast(testingCenter));
        } else if (Serializable.class.isAssignableFrom(TestingCenter.class)) {
          __result.putSerializable("testingCenter", Serializable.class.cast(testingCenter));
        } else {
          throw new UnsupportedOperationException(TestingCenter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Writing null for an unset value keeps the key present for the receiver.
        __result.putSerializable("testingCenter", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_mapFragment_to_testingCenterDetailFragment;
    }

    /**
     * Never null, since the constructor and setTestingCenterId both reject null.
     */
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

    /**
     * Compares key presence and values for both arguments, then the action id. A TestingCenter set
     * to null and one never set make two objects unequal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToTestingCenterDetailFragment that = (ActionMapFragmentToTestingCenterDetailFragment) object;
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

    /**
     * Worked example: for testingCenterId "a" and no TestingCenter, (31 + 97) * 31 + 0 = 3968,
     * then 3968 * 31 + actionId = 123008 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTestingCenterId() != null ? getTestingCenterId().hashCode() : 0);
      result = 31 * result + (getTestingCenter() != null ? getTestingCenter().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMapFragmentToTestingCenterDetailFragment(actionId=" + getActionId() + "){"
          + "testingCenterId=" + getTestingCenterId()
          + ", testingCenter=" + getTestingCenter()
          + "}";
    }
  }

  /**
   * Directions with one required itemName and no optional arguments; the null rules match the
   * dining-center directions.
   */
  public static class ActionMapFragmentToDiningMenuFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private and reached only through actionMapFragmentToDiningMenuFragment; null throws
     * IllegalArgumentException and no object is created.
     */
    @SuppressWarnings("unchecked")
    private ActionMapFragmentToDiningMenuFragment(@NonNull String itemName) {
      if (itemName == null) {
          throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemName", itemName);
    }

    /**
     * Replaces itemName; null throws before the map changes.
     */
    @SuppressWarnings("unchecked")
      @NonNull
    public ActionMapFragmentToDiningMenuFragment setItemName(@NonNull String itemName) {
      if (itemName == null) {
          throw new IllegalArgumentException("Argument \"itemName\" is marked as non-null but was passed a null value.");
      }
      arguments.put("itemName", itemName);
      return this;
    }

    /**
     * The bundle holds only itemName, which is always present because the constructor stored it.
     */
    @Override
    @SuppressWarnings("unchecked")
      @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("itemName")) {
        String itemName = (String) arguments.get("itemName");
        __result.putString("itemName", itemName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_mapFragment_to_diningMenuFragment;
    }

    @SuppressWarnings("unchecked")
      @NonNull
    public String getItemName() {
      // Never null, for the same reason the bundle always holds the key.
      return (String) arguments.get("itemName");
    }

    /**
     * Since both objects always hold itemName, equality depends only on equal names and the
     * constant action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMapFragmentToDiningMenuFragment that = (ActionMapFragmentToDiningMenuFragment) object;
      if (arguments.containsKey("itemName") != that.arguments.containsKey("itemName")) {
        return false;
      }
      if (getItemName() != null ? !getItemName().equals(that.getItemName()) : that.getItemName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same scheme as the other directions: for itemName "a", 31 + 97 = 128, then 3968 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getItemName() != null ? getItemName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMapFragmentToDiningMenuFragment(actionId=" + getActionId() + "){"
          + "itemName=" + getItemName()
          + "}";
    }
  }
}
