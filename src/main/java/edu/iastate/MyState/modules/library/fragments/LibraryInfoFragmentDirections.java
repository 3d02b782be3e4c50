/*
 * Two navigation actions leave the library info screen, one to the map screen and one to the
 * CyRide screen. Each static factory returns an empty action, and chained setters fill a private
 * name-to-value map with the optional arguments. When navigation calls getArguments, each argument
 * is written into a Bundle: the stored value if it was set, or a fixed default if it was not (null
 * objects, false booleans, or a string literal). The getters, equals, hashCode and toString read
 * the same map, so they reflect only what was set explicitly, not the defaults.
 */
package edu.iastate.MyState.modules.library.fragments;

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

public class LibraryInfoFragmentDirections {
    /**
     * Private, so actions come only from the static factories below.
     */
    private LibraryInfoFragmentDirections() {
    }

    @NonNull
    public static ActionLibraryInfoFragmentToNewCyRideFragment actionLibraryInfoFragmentToNewCyRideFragment() {
        return new ActionLibraryInfoFragmentToNewCyRideFragment();
    }

    @NonNull
    public static ActionLibraryInfoFragmentToMapFragment actionLibraryInfoFragmentToMapFragment() {
        return new ActionLibraryInfoFragmentToMapFragment();
    }

    /**
     * Action to the map screen with four optional arguments: a location, a list of locations, a
     * directions flag and a building code string.
     */
    public static class ActionLibraryInfoFragmentToMapFragment implements NavDirections {
        /**
         * Holds only the arguments a caller has set. An absent key means getArguments writes that
         * argument's default instead.
         */
        private final HashMap arguments = new HashMap();

        private ActionLibraryInfoFragmentToMapFragment() {
        }

        @NonNull
        public ActionLibraryInfoFragmentToMapFragment setCampusLocation(
                @Nullable CampusLocation campusLocation) {
            // A null argument is accepted and stored, so the key counts as present with a null
            // value. This differs from never calling the setter when equals compares key presence.
            this.arguments.put("campusLocation", campusLocation);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToMapFragment setDirectionsMode(boolean directionsMode) {
            // Stored boxed as a Boolean in the raw map. getArguments and the getter unbox it back
            // to a primitive.
            this.arguments.put("directionsMode", directionsMode);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToMapFragment setCampusLocations(
                @Nullable CampusLocations campusLocations) {
            this.arguments.put("campusLocations", campusLocations);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToMapFragment setBuildingCode(
                @Nullable String buildingCode) {
            this.arguments.put("buildingCode", buildingCode);
            return this;
        }

        /**
         * Fills all four keys every time, so the destination always finds each one either with the
         * caller's value or with the default chosen in the matching else branch.
         */
        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("campusLocation")) {
                CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
                // The choice depends on CampusLocation's class. A null stored value also takes
                // this branch and is written with putParcelable.
                if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
                    __result.putParcelable("campusLocation", (Parcelable) Parcelable.class.cast(campusLocation));
                } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
                    __result.putSerializable("campusLocation", (Serializable) Serializable.class.cast(campusLocation));
                } else {
                    throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // When nothing was set the key is still written, holding null, so the destination
                // reads null rather than finding no entry.
                __result.putSerializable("campusLocation", null);
            }
            if (arguments.containsKey("directionsMode")) {
                boolean directionsMode = (boolean) arguments.get("directionsMode");
                __result.putBoolean("directionsMode", directionsMode);
            } else {
                // When directionsMode was never set, the destination gets false.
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
            // A building code set explicitly to null is written as null and does not fall back to
            // the default below.
            if (arguments.containsKey("buildingCode")) {
                String buildingCode = (String) arguments.get("buildingCode");
                __result.putString("buildingCode", buildingCode);
            } else {
                // Only an unset buildingCode gets the literal "empty". The destination has to
                // compare against that exact spelling.
                __result.putString("buildingCode", "empty");
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public CampusLocation getCampusLocation() {
            return (CampusLocation) arguments.get("campusLocation");
        }

        /**
         * Casts the stored Boolean back to a primitive, so it returns what setDirectionsMode
         * stored.
         */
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
        @Nullable
        public String getBuildingCode() {
            return (String) arguments.get("buildingCode");
        }

        /**
         * Compares argument by argument, presence first and then value, and the action id last.
         * The defaults filled in by getArguments take no part.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionLibraryInfoFragmentToMapFragment that = (ActionLibraryInfoFragmentToMapFragment) object;
            if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
                return false;
            }
            if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
                return false;
            }
            // For the boolean, presence is checked before the value, so an action where false was
            // set explicitly differs from one where nothing was set.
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

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
            // The flag adds 1 or 0. With every object argument null and true set: 31*1+0 = 31,
            // then 31*31+1 = 962, then 962*31+0 = 29822, then 29822*31+0 = 924482, then 924482*31
            // + actionId.
            result = 31 * result + (getDirectionsMode() ? 1 : 0);
            result = 31 * result + (getCampusLocations() != null ? getCampusLocations().hashCode() : 0);
            result = 31 * result + (getBuildingCode() != null ? getBuildingCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLibraryInfoFragmentToMapFragment(actionId=" + getActionId() + "){"
                    + "campusLocation=" + getCampusLocation()
                    + ", directionsMode=" + getDirectionsMode()
                    + ", campusLocations=" + getCampusLocations()
                    + ", buildingCode=" + getBuildingCode()
                    + "}";
        }

        @Override
        public int getActionId() {
            // Fixed edge id that the NavController uses to find the map destination from the
            // library info screen.
            return R.id.action_libraryInfoFragment_to_mapFragment;
        }
    }

    /**
     * Action to the CyRide screen with six optional arguments: a campus location, a stop location,
     * a route, route info, a hide-route flag and a route key.
     */
    public static class ActionLibraryInfoFragmentToNewCyRideFragment implements NavDirections {
        /**
         * Like the map action, it holds only explicitly set arguments. Every getter returns the
         * raw stored value and never a default.
         */
        private final HashMap arguments = new HashMap();

        private ActionLibraryInfoFragmentToNewCyRideFragment() {
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setCampusLocation(
                @Nullable CampusLocation campusLocation) {
            // Null is stored under the key, which marks it present even though getArguments then
            // writes null, the same as when it is unset.
            this.arguments.put("campusLocation", campusLocation);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setNewStopLocation(
                @Nullable NewStopLocation newStopLocation) {
            this.arguments.put("newStopLocation", newStopLocation);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setHideRouteData(boolean hideRouteData) {
            // Boxed into the map. Unboxed again by getHideRouteData and getArguments.
            this.arguments.put("hideRouteData", hideRouteData);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setNewBusRoute(
                @Nullable NewBusRoute newBusRoute) {
            this.arguments.put("newBusRoute", newBusRoute);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setBusRouteInfo(
                @Nullable BusRouteInfo busRouteInfo) {
            this.arguments.put("busRouteInfo", busRouteInfo);
            return this;
        }

        @NonNull
        public ActionLibraryInfoFragmentToNewCyRideFragment setRouteKey(@Nullable String routeKey) {
            // Null is stored as given, and getArguments then writes null for routeKey instead of
            // the "EMPTY" default.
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
                // Each object argument picks its write path from its own class. Null stored values
                // go through putParcelable, and a class that is neither Parcelable nor
                // Serializable throws while the Bundle is being built.
                if (Parcelable.class.isAssignableFrom(NewStopLocation.class) || newStopLocation == null) {
                    __result.putParcelable("newStopLocation", (Parcelable) Parcelable.class.cast(newStopLocation));
                } else if (Serializable.class.isAssignableFrom(NewStopLocation.class)) {
                    __result.putSerializable("newStopLocation", (Serializable) Serializable.class.cast(newStopLocation));
                } else {
                    throw new UnsupportedOperationException(NewStopLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // An unset stop location arrives as a present key holding null.
                __result.putSerializable("newStopLocation", null);
            }
            if (arguments.containsKey("hideRouteData")) {
                boolean hideRouteData = (boolean) arguments.get("hideRouteData");
                __result.putBoolean("hideRouteData", hideRouteData);
            } else {
                // An unset hideRouteData becomes false in the Bundle.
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
                // Same null default for route info as for the other object arguments.
                __result.putSerializable("busRouteInfo", null);
            }
            if (arguments.containsKey("routeKey")) {
                String routeKey = (String) arguments.get("routeKey");
                __result.putString("routeKey", routeKey);
            } else {
                // An unset routeKey becomes the upper-case literal "EMPTY", a different spelling
                // from the map action's buildingCode default.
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
            // Unboxes the stored Boolean and returns what setHideRouteData stored.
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
            return (String) arguments.get("routeKey");
        }

        /**
         * Each of the six arguments is checked for key presence, then for value equality (with
         * null-safe equals for objects), before the action ids are compared.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionLibraryInfoFragmentToNewCyRideFragment that = (ActionLibraryInfoFragmentToNewCyRideFragment) object;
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
            // An explicitly stored false is a present key, so it makes this action differ from one
            // where the flag was never set.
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
            int result = 1;
            result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
            result = 31 * result + (getNewStopLocation() != null ? getNewStopLocation().hashCode() : 0);
            // The pattern is 31*previous + field hash, in declaration order. For example, with
            // only hideRouteData true and everything else null, the running value goes 31, 961,
            // 29792, 923552, 28630112, 887533472, and then 887533472*31 + actionId, which wraps on
            // int overflow.
            result = 31 * result + (getHideRouteData() ? 1 : 0);
            result = 31 * result + (getNewBusRoute() != null ? getNewBusRoute().hashCode() : 0);
            result = 31 * result + (getBusRouteInfo() != null ? getBusRouteInfo().hashCode() : 0);
            result = 31 * result + (getRouteKey() != null ? getRouteKey().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLibraryInfoFragmentToNewCyRideFragment(actionId=" + getActionId() + "){"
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
            // Fixed edge id that the NavController uses for the CyRide destination. It is the same
            // for every instance, so in equals it only separates this action from other types.
            return R.id.action_libraryInfoFragment_to_newCyRideFragment;
        }
    }
}
