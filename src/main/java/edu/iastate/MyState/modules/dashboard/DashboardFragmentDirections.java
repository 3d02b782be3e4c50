/*
 * Builds the navigation requests that leave the dashboard for other screens, each pairing a
 * navigation action id with the Bundle of arguments the destination reads. Static factory methods
 * on the outer class are the only way to create these objects: destinations without arguments get
 * an ActionOnlyNavDirections holding just the id, and the others get a nested builder. Each
 * builder keeps its arguments in a private map that its setters fill and return this from, so
 * calls can be chained before the object is used to navigate. getArguments turns that map into a
 * new Bundle at call time and writes a default for every optional key left unset. equals and
 * hashCode compare which keys were set as well as their values.
 */
package edu.iastate.MyState.modules.dashboard;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.classes.model.Course;
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;
import edu.iastate.MyState.modules.cyride.model.NewBusRoute;
import edu.iastate.MyState.modules.cyride.model.NewStopLocation;
import edu.iastate.MyState.modules.directory.model.Department;
import edu.iastate.MyState.modules.directory.model.Person;
import edu.iastate.MyState.modules.events.model.Event;
import edu.iastate.MyState.modules.library.Models.Loan;
import edu.iastate.MyState.modules.library.Models.SearchResult;
import edu.iastate.MyState.modules.map.model.CampusLocation;
import edu.iastate.MyState.modules.map.model.CampusLocations;
import edu.iastate.MyState.modules.testing_center.model.TestingCenter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holder for the dashboard's outgoing actions; every public static method here returns a fresh
 * object, so callers never share or mutate one another's directions.
 */
public class DashboardFragmentDirections {
  /**
   * The private constructor keeps this class a pure namespace for the factories below, since
   * nothing needs an instance of it.
   */
  private DashboardFragmentDirections() {
  }

  /**
   * Destinations reached through ActionOnlyNavDirections receive an empty argument Bundle, so the
   * target screen must not expect any keys from this route.
   */
  @NonNull
  public static NavDirections actionDashboardFragmentToDiningFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_diningFragment);
  }

  /**
   * Returns a builder with an empty map; any argument the caller does not set is filled with its
   * default only when getArguments runs.
   */
  @NonNull
  public static ActionDashboardFragmentToNewCyRideFragment actionDashboardFragmentToNewCyRideFragment(
      ) {
    return new ActionDashboardFragmentToNewCyRideFragment();
  }

  /**
   * Like the dining action, the classes, directory and events actions carry no arguments; only the
   * action id differs between these factories.
   */
  @NonNull
  public static NavDirections actionDashboardFragmentToClassesFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_classesFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToDirectoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_directoryFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToEventsFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_eventsFragment);
  }

  /**
   * The fairs builder starts with no keys, and both of its string arguments fall back to null in
   * the Bundle.
   */
  @NonNull
  public static ActionDashboardFragmentToFairsFragment actionDashboardFragmentToFairsFragment() {
    return new ActionDashboardFragmentToFairsFragment();
  }

  /**
   * The library builder has three optional arguments (a search result, a query string and a loan),
   * none of which is required here.
   */
  @NonNull
  public static ActionDashboardFragmentToLibraryFragment actionDashboardFragmentToLibraryFragment(
      ) {
    return new ActionDashboardFragmentToLibraryFragment();
  }

  /**
   * The map builder is returned with nothing set, so a bare call yields a null location,
   * directions mode off and the building-code default.
   */
  @NonNull
  public static ActionDashboardFragmentToMapFragment actionDashboardFragmentToMapFragment() {
    return new ActionDashboardFragmentToMapFragment();
  }

  /**
   * News, photostream, settings, testing-center list and student-organization actions below carry
   * no arguments.
   */
  @NonNull
  public static NavDirections actionDashboardFragmentToNewsFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_newsFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToPhotostreamFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_photostreamFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_settingsFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToTestingCenterListFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_testingCenterListFragment);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToStuOrgFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_stuOrgFragment);
  }

  /**
   * Department info takes its data object and numeric id only through setters, so a caller can
   * pass either, both or neither.
   */
  @NonNull
  public static ActionDashboardFragmentToDepartmentInfoFragment actionDashboardFragmentToDepartmentInfoFragment(
      ) {
    return new ActionDashboardFragmentToDepartmentInfoFragment();
  }

  /**
   * Person info is opened with optional person data and an optional netid string, both set later
   * through the builder.
   */
  @NonNull
  public static ActionDashboardFragmentToPersonInfoFragment actionDashboardFragmentToPersonInfoFragment(
      ) {
    return new ActionDashboardFragmentToPersonInfoFragment();
  }

  /**
   * The id is required, so it is a parameter here rather than a setter call; the nested
   * constructor rejects null with IllegalArgumentException.
   */
  @NonNull
  public static ActionDashboardFragmentToDiningCenterFragment actionDashboardFragmentToDiningCenterFragment(
      @NonNull String id) {
    return new ActionDashboardFragmentToDiningCenterFragment(id);
  }

  @NonNull
  public static NavDirections actionDashboardFragmentToDashboardSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_dashboardSettingsFragment);
  }

  /**
   * Section detail accepts an optional course key and an optional Course object, each defaulting
   * to null in the Bundle.
   */
  @NonNull
  public static ActionDashboardFragmentToSectionDetailFragment actionDashboardFragmentToSectionDetailFragment(
      ) {
    return new ActionDashboardFragmentToSectionDetailFragment();
  }

  /**
   * The Event is required; passing null fails right away in the nested constructor instead of when
   * the Bundle is built.
   */
  @NonNull
  public static ActionDashboardFragmentToEventDescriptionFragment actionDashboardFragmentToEventDescriptionFragment(
      @NonNull Event EventData) {
    return new ActionDashboardFragmentToEventDescriptionFragment(EventData);
  }

  /**
   * Only the testing-center id is required up front; the TestingCenter object itself stays
   * optional and can be added with a setter.
   */
  @NonNull
  public static ActionDashboardFragmentToTestingCenterDetailFragment actionDashboardFragmentToTestingCenterDetailFragment(
      @NonNull String testingCenterId) {
    return new ActionDashboardFragmentToTestingCenterDetailFragment(testingCenterId);
  }

  /**
   * Unlike the library action, where a loan is optional, this loan-detail action refuses to be
   * built without a Loan.
   */
  @NonNull
  public static ActionDashboardFragmentToLoanDetailFragment actionDashboardFragmentToLoanDetailFragment(
      @NonNull Loan loan) {
    return new ActionDashboardFragmentToLoanDetailFragment(loan);
  }

  /**
   * The article view needs its URL string at construction; null is rejected there, and the value
   * is later placed in the Bundle under the key "URL".
   */
  @NonNull
  public static ActionDashboardFragmentToArticleView actionDashboardFragmentToArticleView(
      @NonNull String URL) {
    return new ActionDashboardFragmentToArticleView(URL);
  }

  /**
   * The library-info action carries no arguments and is the last argument-free action this class
   * offers.
   */
  @NonNull
  public static NavDirections actionDashboardFragmentToLibraryInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardFragment_to_libraryInfoFragment);
  }

  /**
   * Builder for the CyRide action; all six arguments are optional and are set through chained
   * setters before getArguments reads them.
   */
  public static class ActionDashboardFragmentToNewCyRideFragment implements NavDirections {
    /**
     * Raw map from argument name to value; it holds a key only after that key's setter has run,
     * and equals relies on that presence.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Reachable only from the outer factory, so every instance starts with an empty map.
     */
    private ActionDashboardFragmentToNewCyRideFragment() {
    }

    /**
     * Null is accepted and stored as an explicit entry, which makes the key count as set for
     * equals even though the Bundle value matches the unset default.
     */
    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setCampusLocation(CampusLocation campusLocation) {
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setNewStopLocation(NewStopLocation newStopLocation) {
      this.arguments.put("newStopLocation", newStopLocation);
      return this;
    }

    /**
     * The boolean is boxed into the map; getArguments unboxes it again when building the Bundle.
     */
    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
      this.arguments.put("hideRouteData", hideRouteData);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setNewBusRoute(NewBusRoute newBusRoute) {
      this.arguments.put("newBusRoute", newBusRoute);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setBusRouteInfo(BusRouteInfo busRouteInfo) {
      this.arguments.put("busRouteInfo", busRouteInfo);
      return this;
    }

    /**
     * Stores the route key as given; getArguments passes it through putString without further
     * checks.
     */
    @NonNull
    public ActionDashboardFragmentToNewCyRideFragment setRouteKey(@NonNull String routeKey) {
      this.arguments.put("routeKey", routeKey);
      return this;
    }

    /**
     * Builds a new Bundle on each call, writing every argument key whether set or not, so the
     * destination can read each key without a presence check.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle is local, so changing it afterwards does not affect this builder or later
      // calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // Checks the declared class first, then whether the value is null. A null value always
        // takes the putParcelable branch, so a null never reaches the exception even when the type
        // is neither Parcelable nor Serializable.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
        } else {
          // Reached only for a non-null value whose class implements neither interface, which
          // would fail on the first navigation that set this argument.
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset object argument is still written, as null, so the key is present in the Bundle
        // in both cases.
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
        // The cast unboxes the Boolean that setHideRouteData stored.
        boolean hideRouteData = (boolean) arguments.get("hideRouteData");
        __result.putBoolean("hideRouteData", hideRouteData);
      } else {
        // Leaving hideRouteData unset is the same, for the destination, as passing false.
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
        // Same Parcelable-then-Serializable choice as the other object arguments; the bus route
        // info goes through putParcelable when its value is null.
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
        __result.putString("routeKey", routeKey);
      } else {
        // When no route key was set, the destination receives the literal string "EMPTY" rather
        // than null.
        __result.putString("routeKey", "EMPTY");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Constant action id, so two instances of this class always agree on it.
      return R.id.action_dashboardFragment_to_newCyRideFragment;
    }

    /**
     * Getters read the map directly and do not apply the defaults that getArguments writes; this
     * one gives null until setCampusLocation is called.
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
     * Two builders are equal only if, for each argument, both set it or both left it unset, and
     * the set values match; the action id is compared last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToNewCyRideFragment that = (ActionDashboardFragmentToNewCyRideFragment) object;
      // Presence is compared before value, so an explicit setCampusLocation(null) and never
      // calling it differ here even though both produce a null entry in the Bundle.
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
      // Primitive flag, so this compares with != instead of equals.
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
      // Both objects are of the same class by this point and getActionId returns a constant, so
      // this check only keeps the pattern shared with the other builders.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the argument values in declaration order with the usual 31 multiplier; int overflow
     * simply wraps, and presence is not hashed, which is allowed because equals is stricter.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      result = 31 * result + (getNewStopLocation() != null ? getNewStopLocation().hashCode() : 0);
      // The flag adds 1 for true and 0 for false before the next multiplication.
      result = 31 * result + (getHideRouteData() ? 1 : 0);
      result = 31 * result + (getNewBusRoute() != null ? getNewBusRoute().hashCode() : 0);
      result = 31 * result + (getBusRouteInfo() != null ? getBusRouteInfo().hashCode() : 0);
      result = 31 * result + (getRouteKey() != null ? getRouteKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints values through the getters, so unset arguments show as null rather than as the
      // Bundle defaults.
      return "ActionDashboardFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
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
   * Builder for the fairs action with two optional string ids; both default to null in the Bundle.
   */
  public static class ActionDashboardFragmentToFairsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToFairsFragment() {
    }

    /**
     * Null is accepted and recorded as a set key.
     */
    @NonNull
    public ActionDashboardFragmentToFairsFragment setFairId(String fairId) {
      this.arguments.put("fairId", fairId);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToFairsFragment setCompanyId(String companyId) {
      this.arguments.put("companyId", companyId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Strings need no Parcelable or Serializable check and go straight into putString.
      if (arguments.containsKey("fairId")) {
        String fairId = (String) arguments.get("fairId");
        __result.putString("fairId", fairId);
      } else {
        // An unset fair id is still written, as a null string, so the key exists in the Bundle.
        __result.putString("fairId", null);
      }
      if (arguments.containsKey("companyId")) {
        String companyId = (String) arguments.get("companyId");
        __result.putString("companyId", companyId);
      } else {
        __result.putString("companyId", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_fairsFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFairId() {
      return (String) arguments.get("fairId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCompanyId() {
      return (String) arguments.get("companyId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToFairsFragment that = (ActionDashboardFragmentToFairsFragment) object;
      // For example, a builder on which setFairId(null) was called and one where it never was
      // produce the same Bundle but fail this check because only one contains the key.
      if (arguments.containsKey("fairId") != that.arguments.containsKey("fairId")) {
        return false;
      }
      if (getFairId() != null ? !getFairId().equals(that.getFairId()) : that.getFairId() != null) {
        return false;
      }
      if (arguments.containsKey("companyId") != that.arguments.containsKey("companyId")) {
        return false;
      }
      if (getCompanyId() != null ? !getCompanyId().equals(that.getCompanyId()) : that.getCompanyId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With neither id set, result goes 1, then 31*1+0 = 31, then 31*31+0 = 961, and finally
      // 31*961 + actionId = 29791 + actionId.
      int result = 1;
      result = 31 * result + (getFairId() != null ? getFairId().hashCode() : 0);
      result = 31 * result + (getCompanyId() != null ? getCompanyId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToFairsFragment(actionId=" + getActionId() + "){"
          + "fairId=" + getFairId()
          + ", companyId=" + getCompanyId()
          + "}";
    }
  }

  /**
   * Builder for the campus map action with a single location, a list of locations, a directions
   * flag and a building code, all optional.
   */
  public static class ActionDashboardFragmentToMapFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToMapFragment() {
    }

    @NonNull
    public ActionDashboardFragmentToMapFragment setCampusLocation(CampusLocation campusLocation) {
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    /**
     * The flag is boxed into the map and defaults to false in the Bundle when not set.
     */
    @NonNull
    public ActionDashboardFragmentToMapFragment setDirectionsMode(boolean directionsMode) {
      this.arguments.put("directionsMode", directionsMode);
      return this;
    }

    /**
     * Stores the whole collection object under a separate key from the single campus location, so
     * both can be supplied at once.
     */
    @NonNull
    public ActionDashboardFragmentToMapFragment setCampusLocations(CampusLocations campusLocations) {
      this.arguments.put("campusLocations", campusLocations);
      return this;
    }

    /**
     * The value is stored without a null check and later written with putString.
     */
    @NonNull
    public ActionDashboardFragmentToMapFragment setBuildingCode(@NonNull String buildingCode) {
      this.arguments.put("buildingCode", buildingCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // A null location skips the type checks and is written as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
        } else {
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("directionsMode")) {
        boolean directionsMode = (boolean) arguments.get("directionsMode");
        __result.putBoolean("directionsMode", directionsMode);
      } else {
        // The explicit cast has no effect at run time; false is the default.
        __result.putBoolean("directionsMode", (boolean)false);
      }
      if (arguments.containsKey("campusLocations")) {
        CampusLocations campusLocations = (CampusLocations) arguments.get("campusLocations");
        // The location collection follows the same rule as single locations: Parcelable first,
        // Serializable second, otherwise an exception for a non-null value.
        if (Parcelable.class.isAssignableFrom(CampusLocations.class) || campusLocations == null) {
          __result.putParcelable("campusLocations", Parcelable.class.cast(campusLocations));
        } else if (Serializable.class.isAssignableFrom(CampusLocations.class)) {
          __result.putSerializable("campusLocations", Serializable.class.cast(campusLocations));
        } else {
          throw new UnsupportedOperationException(CampusLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("campusLocations", null);
      }
      if (arguments.containsKey("buildingCode")) {
        String buildingCode = (String) arguments.get("buildingCode");
        __result.putString("buildingCode", buildingCode);
      } else {
        // The unset default is the lower-case literal "empty", not the "EMPTY" used by other
        // actions here, so code that checks for the default must match this exact spelling.
        __result.putString("buildingCode", "empty");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_mapFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocation getCampusLocation() {
      // Null until setCampusLocation is called, or if it was called with null.
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getDirectionsMode() {
      return (boolean) arguments.get("directionsMode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocations getCampusLocations() {
      return (CampusLocations) arguments.get("campusLocations");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBuildingCode() {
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
      ActionDashboardFragmentToMapFragment that = (ActionDashboardFragmentToMapFragment) object;
      if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
        return false;
      }
      // Compares locations with their own equals, so matching depends on how CampusLocation
      // defines equality.
      if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
        return false;
      }
      if (arguments.containsKey("directionsMode") != that.arguments.containsKey("directionsMode")) {
        return false;
      }
      // Compared as primitives once both sides are known to have, or lack, the key.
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

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
      // Directions mode contributes 1 or 0 in second position, so swapping it with another
      // argument's position would change every hash.
      result = 31 * result + (getDirectionsMode() ? 1 : 0);
      result = 31 * result + (getCampusLocations() != null ? getCampusLocations().hashCode() : 0);
      result = 31 * result + (getBuildingCode() != null ? getBuildingCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToMapFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", directionsMode=" + getDirectionsMode()
          + ", campusLocations=" + getCampusLocations()
          + ", buildingCode=" + getBuildingCode()
          + "}";
    }
  }

  /**
   * Builder for the library action with an optional search result, query text and loan.
   */
  public static class ActionDashboardFragmentToLibraryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToLibraryFragment() {
    }

    /**
     * Null is accepted and stored as an explicit entry.
     */
    @NonNull
    public ActionDashboardFragmentToLibraryFragment setSearchResult(SearchResult searchResult) {
      this.arguments.put("searchResult", searchResult);
      return this;
    }

    /**
     * The query is stored as given and becomes a Bundle string.
     */
    @NonNull
    public ActionDashboardFragmentToLibraryFragment setSearchQuery(@NonNull String searchQuery) {
      this.arguments.put("searchQuery", searchQuery);
      return this;
    }

    /**
     * Optional here and stored without a null check, unlike the Loan required by the loan-detail
     * action.
     */
    @NonNull
    public ActionDashboardFragmentToLibraryFragment setLoan(Loan loan) {
      this.arguments.put("loan", loan);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("searchResult")) {
        SearchResult searchResult = (SearchResult) arguments.get("searchResult");
        // The search result goes through the same Parcelable-or-Serializable selection, and a null
        // value is written as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(SearchResult.class) || searchResult == null) {
          __result.putParcelable("searchResult", Parcelable.class.cast(searchResult));
        } else if (Serializable.class.isAssignableFrom(SearchResult.class)) {
          __result.putSerializable("searchResult", Serializable.class.cast(searchResult));
        } else {
          throw new UnsupportedOperationException(SearchResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("searchResult", null);
      }
      if (arguments.containsKey("searchQuery")) {
        String searchQuery = (String) arguments.get("searchQuery");
        __result.putString("searchQuery", searchQuery);
      } else {
        // An unset query reaches the destination as the literal "EMPTY_VALUE".
        __result.putString("searchQuery", "EMPTY_VALUE");
      }
      if (arguments.containsKey("loan")) {
        Loan loan = (Loan) arguments.get("loan");
        // Loan uses the same serialization choice as in the loan-detail action, so both routes
        // hand it over the same way.
        if (Parcelable.class.isAssignableFrom(Loan.class) || loan == null) {
          __result.putParcelable("loan", Parcelable.class.cast(loan));
        } else if (Serializable.class.isAssignableFrom(Loan.class)) {
          __result.putSerializable("loan", Serializable.class.cast(loan));
        } else {
          throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Writes an explicit null so the "loan" key is always present.
        __result.putSerializable("loan", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_libraryFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public SearchResult getSearchResult() {
      return (SearchResult) arguments.get("searchResult");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSearchQuery() {
      return (String) arguments.get("searchQuery");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Loan getLoan() {
      return (Loan) arguments.get("loan");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToLibraryFragment that = (ActionDashboardFragmentToLibraryFragment) object;
      // Checks presence and then value for each of the three arguments in declaration order; the
      // first mismatch returns false.
      if (arguments.containsKey("searchResult") != that.arguments.containsKey("searchResult")) {
        return false;
      }
      if (getSearchResult() != null ? !getSearchResult().equals(that.getSearchResult()) : that.getSearchResult() != null) {
        return false;
      }
      if (arguments.containsKey("searchQuery") != that.arguments.containsKey("searchQuery")) {
        return false;
      }
      if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
        return false;
      }
      if (arguments.containsKey("loan") != that.arguments.containsKey("loan")) {
        return false;
      }
      if (getLoan() != null ? !getLoan().equals(that.getLoan()) : that.getLoan() != null) {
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
      // Null search results add 0; the query and the loan follow, then the action id.
      result = 31 * result + (getSearchResult() != null ? getSearchResult().hashCode() : 0);
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      result = 31 * result + (getLoan() != null ? getLoan().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToLibraryFragment(actionId=" + getActionId() + "){"
          + "searchResult=" + getSearchResult()
          + ", searchQuery=" + getSearchQuery()
          + ", loan=" + getLoan()
          + "}";
    }
  }

  /**
   * Builder for the person-info action with optional person data and an optional netid string.
   */
  public static class ActionDashboardFragmentToPersonInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToPersonInfoFragment() {
    }

    /**
     * The map key and Bundle key are "PersonData" with a capital P, matching the parameter name,
     * so the destination must read that exact key.
     */
    @NonNull
    public ActionDashboardFragmentToPersonInfoFragment setPersonData(Person PersonData) {
      this.arguments.put("PersonData", PersonData);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToPersonInfoFragment setNetid(String netid) {
      // Accepts null and stores it as a set key.
      this.arguments.put("netid", netid);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PersonData")) {
        Person PersonData = (Person) arguments.get("PersonData");
        // Person objects are written as Parcelable when the class allows it, otherwise as
        // Serializable; a null value is written as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(Person.class) || PersonData == null) {
          __result.putParcelable("PersonData", Parcelable.class.cast(PersonData));
        } else if (Serializable.class.isAssignableFrom(Person.class)) {
          __result.putSerializable("PersonData", Serializable.class.cast(PersonData));
        } else {
          throw new UnsupportedOperationException(Person.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("PersonData", null);
      }
      if (arguments.containsKey("netid")) {
        String netid = (String) arguments.get("netid");
        __result.putString("netid", netid);
      } else {
        // Without setNetid the destination reads "EMPTY" for netid.
        __result.putString("netid", "EMPTY");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_personInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Person getPersonData() {
      return (Person) arguments.get("PersonData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNetid() {
      return (String) arguments.get("netid");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToPersonInfoFragment that = (ActionDashboardFragmentToPersonInfoFragment) object;
      // Presence of "PersonData" is compared first, so a builder with explicit null person data
      // differs from one that never set it.
      if (arguments.containsKey("PersonData") != that.arguments.containsKey("PersonData")) {
        return false;
      }
      if (getPersonData() != null ? !getPersonData().equals(that.getPersonData()) : that.getPersonData() != null) {
        return false;
      }
      if (arguments.containsKey("netid") != that.arguments.containsKey("netid")) {
        return false;
      }
      if (getNetid() != null ? !getNetid().equals(that.getNetid()) : that.getNetid() != null) {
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
      // Hashes person data then netid, then adds the action id last.
      result = 31 * result + (getPersonData() != null ? getPersonData().hashCode() : 0);
      result = 31 * result + (getNetid() != null ? getNetid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToPersonInfoFragment(actionId=" + getActionId() + "){"
          + "PersonData=" + getPersonData()
          + ", netid=" + getNetid()
          + "}";
    }
  }

  /**
   * Builder for the department-info action with optional department data and an optional integer
   * id.
   */
  public static class ActionDashboardFragmentToDepartmentInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToDepartmentInfoFragment() {
    }

    /**
     * Stored under "DepartmentData" with a capital D; null is accepted.
     */
    @NonNull
    public ActionDashboardFragmentToDepartmentInfoFragment setDepartmentData(
        Department DepartmentData) {
      this.arguments.put("DepartmentData", DepartmentData);
      return this;
    }

    /**
     * The int is boxed into an Integer in the map, so the key can never hold null through this
     * setter.
     */
    @NonNull
    public ActionDashboardFragmentToDepartmentInfoFragment setDepartmentId(int departmentId) {
      this.arguments.put("departmentId", departmentId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("DepartmentData")) {
        Department DepartmentData = (Department) arguments.get("DepartmentData");
        // Department values take the Parcelable branch when the class is Parcelable or the value
        // is null.
        if (Parcelable.class.isAssignableFrom(Department.class) || DepartmentData == null) {
          __result.putParcelable("DepartmentData", Parcelable.class.cast(DepartmentData));
        } else if (Serializable.class.isAssignableFrom(Department.class)) {
          __result.putSerializable("DepartmentData", Serializable.class.cast(DepartmentData));
        } else {
          throw new UnsupportedOperationException(Department.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("DepartmentData", null);
      }
      if (arguments.containsKey("departmentId")) {
        // The cast unboxes the Integer that setDepartmentId stored.
        int departmentId = (int) arguments.get("departmentId");
        __result.putInt("departmentId", departmentId);
      } else {
        // -1 marks an id that was never set.
        __result.putInt("departmentId", -1);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_departmentInfoFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Department getDepartmentData() {
      return (Department) arguments.get("DepartmentData");
    }

    /**
     * When setDepartmentId was never called, this gives -1, the same default as getArguments().
     */
    @SuppressWarnings("unchecked")
    public int getDepartmentId() {
      Object departmentId = arguments.get("departmentId");
      // Because setDepartmentId takes a primitive, a null here can only mean the key is missing.
      return departmentId != null ? (int) departmentId : -1;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToDepartmentInfoFragment that = (ActionDashboardFragmentToDepartmentInfoFragment) object;
      if (arguments.containsKey("DepartmentData") != that.arguments.containsKey("DepartmentData")) {
        return false;
      }
      if (getDepartmentData() != null ? !getDepartmentData().equals(that.getDepartmentData()) : that.getDepartmentData() != null) {
        return false;
      }
      if (arguments.containsKey("departmentId") != that.arguments.containsKey("departmentId")) {
        return false;
      }
      // Uses getDepartmentId, so an unset id counts as -1 here, but the presence check above has
      // already separated set from unset.
      if (getDepartmentId() != that.getDepartmentId()) {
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
      result = 31 * result + (getDepartmentData() != null ? getDepartmentData().hashCode() : 0);
      // With nothing set, result goes 1, then 31*1+0 = 31, then 31*31 + (-1) = 960, and finally
      // 31*960 + actionId = 29760 + actionId.
      result = 31 * result + getDepartmentId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToDepartmentInfoFragment(actionId=" + getActionId() + "){"
          + "DepartmentData=" + getDepartmentData()
          + ", departmentId=" + getDepartmentId()
          + "}";
    }
  }

  /**
   * Builder for the dining-center action; its single string id is required and present from
   * construction onward.
   */
  public static class ActionDashboardFragmentToDiningCenterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Fails at construction with IllegalArgumentException if id is null, so the map always holds
     * "id".
     */
    private ActionDashboardFragmentToDiningCenterFragment(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    /**
     * Replaces the id under the same non-null rule as the constructor.
     */
    @NonNull
    public ActionDashboardFragmentToDiningCenterFragment setId(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The guard always passes because the constructor stores the key, which is why there is no
      // default branch.
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_diningCenterFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToDiningCenterFragment that = (ActionDashboardFragmentToDiningCenterFragment) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      // Compares ids with String.equals, so two builders for the same id are equal.
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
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
      // For id "a", whose hashCode is 97, result goes 1, then 31*1+97 = 128, then 31*128 +
      // actionId = 3968 + actionId.
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToDiningCenterFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }

  /**
   * Builder for the article view; the URL string is required and is the only argument.
   */
  public static class ActionDashboardFragmentToArticleView implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects a null URL, so every instance carries a "URL" entry from the start.
     */
    private ActionDashboardFragmentToArticleView(@NonNull String URL) {
      if (URL == null) {
        throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("URL", URL);
    }

    /**
     * The setter applies the same null check, so the URL can be replaced but never cleared.
     */
    @NonNull
    public ActionDashboardFragmentToArticleView setURL(@NonNull String URL) {
      if (URL == null) {
        throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("URL", URL);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true given the constructor; the Bundle therefore always has "URL".
      if (arguments.containsKey("URL")) {
        String URL = (String) arguments.get("URL");
        __result.putString("URL", URL);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_articleView;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getURL() {
      return (String) arguments.get("URL");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToArticleView that = (ActionDashboardFragmentToArticleView) object;
      if (arguments.containsKey("URL") != that.arguments.containsKey("URL")) {
        return false;
      }
      if (getURL() != null ? !getURL().equals(that.getURL()) : that.getURL() != null) {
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
      // The URL hash goes first, then 31 times that plus the action id.
      result = 31 * result + (getURL() != null ? getURL().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToArticleView(actionId=" + getActionId() + "){"
          + "URL=" + getURL()
          + "}";
    }
  }

  /**
   * Builder for the section-detail action with an optional course key string and an optional
   * Course object.
   */
  public static class ActionDashboardFragmentToSectionDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionDashboardFragmentToSectionDetailFragment() {
    }

    /**
     * Null is accepted and stored, making the key count as set.
     */
    @NonNull
    public ActionDashboardFragmentToSectionDetailFragment setCourseKey(String courseKey) {
      this.arguments.put("courseKey", courseKey);
      return this;
    }

    @NonNull
    public ActionDashboardFragmentToSectionDetailFragment setCourse(Course course) {
      this.arguments.put("course", course);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("courseKey")) {
        String courseKey = (String) arguments.get("courseKey");
        __result.putString("courseKey", courseKey);
      } else {
        // An unset course key is written as a null string, so the key exists in the Bundle.
        __result.putString("courseKey", null);
      }
      if (arguments.containsKey("course")) {
        Course course = (Course) arguments.get("course");
        // Course objects are stored as Parcelable if the class is Parcelable or the value is null,
        // otherwise as Serializable.
        if (Parcelable.class.isAssignableFrom(Course.class) || course == null) {
          __result.putParcelable("course", Parcelable.class.cast(course));
        } else if (Serializable.class.isAssignableFrom(Course.class)) {
          __result.putSerializable("course", Serializable.class.cast(course));
        } else {
          throw new UnsupportedOperationException(Course.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Unset courses are written as null under "course".
        __result.putSerializable("course", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_sectionDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCourseKey() {
      return (String) arguments.get("courseKey");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Course getCourse() {
      return (Course) arguments.get("course");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToSectionDetailFragment that = (ActionDashboardFragmentToSectionDetailFragment) object;
      // Presence and value are compared for courseKey, then for course, then the action id.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Both arguments hash to 0 when null, so an all-unset builder hashes to 961*31 + actionId.
      result = 31 * result + (getCourseKey() != null ? getCourseKey().hashCode() : 0);
      result = 31 * result + (getCourse() != null ? getCourse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToSectionDetailFragment(actionId=" + getActionId() + "){"
          + "courseKey=" + getCourseKey()
          + ", course=" + getCourse()
          + "}";
    }
  }

  /**
   * Builder for the event-description action; the Event is required and present from construction
   * onward.
   */
  public static class ActionDashboardFragmentToEventDescriptionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected here, so getEventData has a value on every instance.
     */
    private ActionDashboardFragmentToEventDescriptionFragment(@NonNull Event EventData) {
      if (EventData == null) {
        throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EventData", EventData);
    }

    /**
     * Replaces the event under the same non-null rule.
     */
    @NonNull
    public ActionDashboardFragmentToEventDescriptionFragment setEventData(@NonNull Event EventData) {
      if (EventData == null) {
        throw new IllegalArgumentException("Argument \"EventData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EventData", EventData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // No default branch is needed because the key is always present.
      if (arguments.containsKey("EventData")) {
        Event EventData = (Event) arguments.get("EventData");
        // Since the event is never null here, the branch depends only on whether Event is
        // Parcelable, and otherwise on whether it is Serializable.
        if (Parcelable.class.isAssignableFrom(Event.class) || EventData == null) {
          __result.putParcelable("EventData", Parcelable.class.cast(EventData));
        } else if (Serializable.class.isAssignableFrom(Event.class)) {
          __result.putSerializable("EventData", Serializable.class.cast(EventData));
        } else {
          // Thrown if Event implements neither interface, on every call because the event is
          // always set.
          throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_eventDescriptionFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Event getEventData() {
      return (Event) arguments.get("EventData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToEventDescriptionFragment that = (ActionDashboardFragmentToEventDescriptionFragment) object;
      if (arguments.containsKey("EventData") != that.arguments.containsKey("EventData")) {
        return false;
      }
      if (getEventData() != null ? !getEventData().equals(that.getEventData()) : that.getEventData() != null) {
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
      // The event's own hashCode feeds the result, so it must agree with Event.equals for equal
      // builders to hash the same.
      result = 31 * result + (getEventData() != null ? getEventData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToEventDescriptionFragment(actionId=" + getActionId() + "){"
          + "EventData=" + getEventData()
          + "}";
    }
  }

  /**
   * Builder for the testing-center detail action; the id string is required, and the TestingCenter
   * object is optional.
   */
  public static class ActionDashboardFragmentToTestingCenterDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null id fails here, so the "testingCenterId" key is always set.
     */
    private ActionDashboardFragmentToTestingCenterDetailFragment(
        @NonNull String testingCenterId) {
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
    }

    /**
     * Same non-null rule as the constructor, so the id can be replaced but not removed.
     */
    @NonNull
    public ActionDashboardFragmentToTestingCenterDetailFragment setTestingCenterId(
        @NonNull String testingCenterId) {
      if (testingCenterId == null) {
        throw new IllegalArgumentException("Argument \"testingCenterId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testingCenterId", testingCenterId);
      return this;
    }

    /**
     * Accepts null and stores it as a set key.
     */
    @NonNull
    public ActionDashboardFragmentToTestingCenterDetailFragment setTestingCenter(
        TestingCenter testingCenter) {
      this.arguments.put("testingCenter", testingCenter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always present, so no default branch follows.
      if (arguments.containsKey("testingCenterId")) {
        String testingCenterId = (String) arguments.get("testingCenterId");
        __result.putString("testingCenterId", testingCenterId);
      }
      if (arguments.containsKey("testingCenter")) {
        TestingCenter testingCenter = (TestingCenter) arguments.get("testingCenter");
        // The testing center goes through the Parcelable-or-Serializable choice, and a null value
        // takes the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(TestingCenter.class) || testingCenter == null) {
          __result.putParcelable("testingCenter", Parcelable.class.cast(testingCenter));
        } else if (Serializable.class.isAssignableFrom(TestingCenter.class)) {
          __result.putSerializable("testingCenter", Serializable.class.cast(testingCenter));
        } else {
          throw new UnsupportedOperationException(TestingCenter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset testing center is written as null so the destination can always read the key.
        __result.putSerializable("testingCenter", null);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_testingCenterDetailFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToTestingCenterDetailFragment that = (ActionDashboardFragmentToTestingCenterDetailFragment) object;
      // The id presence check always matches because both sides set it at construction; the value
      // comparison that follows decides the result.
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
      int result = 1;
      // Hashes id then testing center, then adds the action id.
      result = 31 * result + (getTestingCenterId() != null ? getTestingCenterId().hashCode() : 0);
      result = 31 * result + (getTestingCenter() != null ? getTestingCenter().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToTestingCenterDetailFragment(actionId=" + getActionId() + "){"
          + "testingCenterId=" + getTestingCenterId()
          + ", testingCenter=" + getTestingCenter()
          + "}";
    }
  }

  /**
   * Builder for the loan-detail action; the Loan is required and is its only argument.
   */
  public static class ActionDashboardFragmentToLoanDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected, so every instance holds a "loan" entry.
     */
    private ActionDashboardFragmentToLoanDetailFragment(@NonNull Loan loan) {
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
    }

    /**
     * Replaces the loan under the same non-null rule.
     */
    @NonNull
    public ActionDashboardFragmentToLoanDetailFragment setLoan(@NonNull Loan loan) {
      if (loan == null) {
        throw new IllegalArgumentException("Argument \"loan\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("loan", loan);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true given the constructor, so there is no null default for this key.
      if (arguments.containsKey("loan")) {
        Loan loan = (Loan) arguments.get("loan");
        // With a non-null loan, Parcelable is chosen if Loan implements it, otherwise
        // Serializable, and otherwise an exception is thrown.
        if (Parcelable.class.isAssignableFrom(Loan.class) || loan == null) {
          __result.putParcelable("loan", Parcelable.class.cast(loan));
        } else if (Serializable.class.isAssignableFrom(Loan.class)) {
          __result.putSerializable("loan", Serializable.class.cast(loan));
        } else {
          throw new UnsupportedOperationException(Loan.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dashboardFragment_to_loanDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Loan getLoan() {
      return (Loan) arguments.get("loan");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDashboardFragmentToLoanDetailFragment that = (ActionDashboardFragmentToLoanDetailFragment) object;
      if (arguments.containsKey("loan") != that.arguments.containsKey("loan")) {
        return false;
      }
      // Compares loans with Loan.equals, so equality of two builders follows that class's
      // definition.
      if (getLoan() != null ? !getLoan().equals(that.getLoan()) : that.getLoan() != null) {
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
      // The loan's hash goes first; the result is 31 times that plus the action id, wrapping on
      // int overflow.
      result = 31 * result + (getLoan() != null ? getLoan().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardFragmentToLoanDetailFragment(actionId=" + getActionId() + "){"
          + "loan=" + getLoan()
          + "}";
    }
  }
}
