/*
 * Carries six optional arguments, four model objects, a boolean flag and a String key, between a
 * navigation Bundle and typed getters. fromBundle fills every key, storing null for an absent
 * object, false for the flag and the text "EMPTY" for the key, so an instance read from a Bundle
 * always holds all six entries. A Builder starts empty or from a copy and may leave keys out.
 * toBundle writes all six keys whether or not they are present, using the same defaults. equals
 * compares key presence and values, while hashCode and toString read only through the getters.
 */
package edu.iastate.MyState.modules.cyride.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;
import edu.iastate.MyState.modules.cyride.model.NewBusRoute;
import edu.iastate.MyState.modules.cyride.model.NewStopLocation;
import edu.iastate.MyState.modules.map.model.CampusLocation;

import java.io.Serializable;
import java.util.HashMap;

public class NewCyRideFragmentArgs implements NavArgs {

    /**
     * Raw map from argument name to value; values may be null, and which keys are present matters
     * to equals.
     */
    private final HashMap arguments = new HashMap();

    private NewCyRideFragmentArgs() {
    }

    /**
     * Copies the entries so that changes made to a Builder after build do not affect the built
     * instance.
     */
    private NewCyRideFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static NewCyRideFragmentArgs fromBundle(Bundle bundle) {
        NewCyRideFragmentArgs __result = new NewCyRideFragmentArgs();
        // Gives the Bundle the app's class loader so get can rebuild the custom model classes from
        // parcelled or serialized form.
        bundle.setClassLoader(NewCyRideFragmentArgs.class.getClassLoader());
        // An absent object key is stored as an explicit null rather than rejected, and a present
        // key may also map to null because no null check follows.
        if (bundle.containsKey("campusLocation")) {
            if (Parcelable.class.isAssignableFrom(CampusLocation.class)
                    || Serializable.class.isAssignableFrom(CampusLocation.class)) {
                // The cast succeeds on null. A value of another type would fail here with
                // ClassCastException.
                __result.arguments.put("campusLocation", (CampusLocation) bundle.get("campusLocation"));
            } else {
                throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("campusLocation", null);
        }
        if (bundle.containsKey("newStopLocation")) {
            if (Parcelable.class.isAssignableFrom(NewStopLocation.class)
                    || Serializable.class.isAssignableFrom(NewStopLocation.class)) {
                __result.arguments.put("newStopLocation", (NewStopLocation) bundle.get("newStopLocation"));
            } else {
                throw new UnsupportedOperationException(NewStopLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("newStopLocation", null);
        }
        // getBoolean is called only when the key exists; a missing flag becomes false, the same
        // default that toBundle writes.
        if (bundle.containsKey("hideRouteData")) {
            boolean hideRouteData;
            hideRouteData = bundle.getBoolean("hideRouteData");
            __result.arguments.put("hideRouteData", hideRouteData);
        } else {
            __result.arguments.put("hideRouteData", false);
        }
        if (bundle.containsKey("newBusRoute")) {
            if (Parcelable.class.isAssignableFrom(NewBusRoute.class)
                    || Serializable.class.isAssignableFrom(NewBusRoute.class)) {
                __result.arguments.put("newBusRoute", (NewBusRoute) bundle.get("newBusRoute"));
            } else {
                throw new UnsupportedOperationException(NewBusRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("newBusRoute", null);
        }
        if (bundle.containsKey("busRouteInfo")) {
            if (Parcelable.class.isAssignableFrom(BusRouteInfo.class)
                    || Serializable.class.isAssignableFrom(BusRouteInfo.class)) {
                BusRouteInfo busRouteInfo = (BusRouteInfo) bundle.get("busRouteInfo");
                __result.arguments.put("busRouteInfo", busRouteInfo);
            } else {
                throw new UnsupportedOperationException(BusRouteInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("busRouteInfo", null);
        }
        if (bundle.containsKey("routeKey")) {
            String routeKey;
            // A present key holding null yields null here, not "EMPTY"; the default applies only
            // when the key is absent.
            routeKey = bundle.getString("routeKey");
            __result.arguments.put("routeKey", routeKey);
        } else {
            // The default is the literal text "EMPTY", not null, so getRouteKey on an instance
            // read from a Bundle without this key returns that text.
            __result.arguments.put("routeKey", "EMPTY");
        }
        return __result;
    }

    public CampusLocation getCampusLocation() {
        return (CampusLocation) arguments.get("campusLocation");
    }

    public NewStopLocation getNewStopLocation() {
        return (NewStopLocation) arguments.get("newStopLocation");
    }

    /**
     * Unboxing needs the entry to exist. fromBundle always adds it, but an instance built from a
     * Builder that never called setHideRouteData lacks it, and then this getter throws
     * NullPointerException, as do equals, hashCode and toString, which call it.
     */
    @SuppressWarnings("unchecked")
    public boolean getHideRouteData() {
        return (boolean) arguments.get("hideRouteData");
    }

    public NewBusRoute getNewBusRoute() {
        return (NewBusRoute) arguments.get("newBusRoute");
    }

    public BusRouteInfo getBusRouteInfo() {
        return (BusRouteInfo) arguments.get("busRouteInfo");
    }

    @SuppressWarnings("unchecked")
    public String getRouteKey() {
        return (String) arguments.get("routeKey");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        // Every one of the six keys is written even when it is absent from the map, so fromBundle
        // reads back the same defaults. For example, a Builder with only setRouteKey("R") gives a
        // Bundle with four null objects, false and "R".
        Bundle __result = new Bundle();
        if (arguments.containsKey("campusLocation")) {
            CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
            // Parcelable is tried first, and null also goes here because casting null succeeds.
            // The Serializable branch is taken only for non-null values of a type that is not
            // Parcelable.
            if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
                __result.putParcelable("campusLocation", Parcelable.class.cast(campusLocation));
            } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
                __result.putSerializable("campusLocation", Serializable.class.cast(campusLocation));
            } else {
                throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent entry is still written as a null value. fromBundle therefore sees the key
            // and stores null, the same result as its missing-key branch.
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
            boolean hideRouteData = (boolean) arguments.get("hideRouteData");
            __result.putBoolean("hideRouteData", hideRouteData);
        } else {
            // A missing flag is written as false, matching the default in fromBundle.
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
            __result.putString("routeKey", routeKey);
        } else {
            // A missing key is written as "EMPTY", matching the default in fromBundle, so a round
            // trip keeps the same value.
            __result.putString("routeKey", "EMPTY");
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
        NewCyRideFragmentArgs that = (NewCyRideFragmentArgs) object;
        // Each argument is checked first for key presence and then for value. So an instance from
        // a Builder that never set a key differs from one built by fromBundle, which stored the
        // default, even when both getters return null.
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
        // The flags are compared as primitives after unboxing, so equal values match regardless of
        // which Boolean objects hold them.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the six getters in order, starting at 1 and multiplying by 31 each step; a null
        // adds 0, and the flag adds 1 or 0. With all objects null, the flag false and routeKey
        // null, the result is 31^6 = 887503681. Key presence is ignored here, and equal instances
        // still get equal hashes.
        result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
        result = 31 * result + (getNewStopLocation() != null ? getNewStopLocation().hashCode() : 0);
        result = 31 * result + (getHideRouteData() ? 1 : 0);
        result = 31 * result + (getNewBusRoute() != null ? getNewBusRoute().hashCode() : 0);
        result = 31 * result + (getBusRouteInfo() != null ? getBusRouteInfo().hashCode() : 0);
        result = 31 * result + (getRouteKey() != null ? getRouteKey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NewCyRideFragmentArgs{"
                + "campusLocation=" + getCampusLocation()
                + ", newStopLocation=" + getNewStopLocation()
                + ", hideRouteData=" + getHideRouteData()
                + ", newBusRoute=" + getNewBusRoute()
                + ", busRouteInfo=" + getBusRouteInfo()
                + ", routeKey=" + getRouteKey()
                + "}";
    }

    public static class Builder {
        /**
         * Keys stay absent until a setter is called, unlike an instance from fromBundle, which has
         * every key filled in.
         */
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public Builder(NewCyRideFragmentArgs original) {
            // Copies the map entries, not the objects, so the builder shares its values with the
            // original.
            this.arguments.putAll(original.arguments);
        }

        public NewCyRideFragmentArgs build() {
            NewCyRideFragmentArgs result = new NewCyRideFragmentArgs(arguments);
            return result;
        }

        /**
         * Each setter accepts null, overwrites any earlier value, and returns this so calls can be
         * chained.
         */
        public Builder setCampusLocation(CampusLocation campusLocation) {
            this.arguments.put("campusLocation", campusLocation);
            return this;
        }

        public Builder setNewStopLocation(NewStopLocation newStopLocation) {
            this.arguments.put("newStopLocation", newStopLocation);
            return this;
        }

        /**
         * The flag is stored boxed; its presence in the map is what lets the getters unbox it.
         */
        public Builder setHideRouteData(boolean hideRouteData) {
            this.arguments.put("hideRouteData", hideRouteData);
            return this;
        }

        public Builder setNewBusRoute(NewBusRoute newBusRoute) {
            this.arguments.put("newBusRoute", newBusRoute);
            return this;
        }

        public Builder setBusRouteInfo(BusRouteInfo busRouteInfo) {
            this.arguments.put("busRouteInfo", busRouteInfo);
            return this;
        }

        public Builder setRouteKey(String routeKey) {
            this.arguments.put("routeKey", routeKey);
            return this;
        }

        public CampusLocation getCampusLocation() {
            return (CampusLocation) arguments.get("campusLocation");
        }

        public NewStopLocation getNewStopLocation() {
            return (NewStopLocation) arguments.get("newStopLocation");
        }

        @SuppressWarnings("unchecked")
        public boolean getHideRouteData() {
            // Unboxing needs an entry, so on a Builder from the empty constructor,
            // setHideRouteData must be called before this getter.
            return (boolean) arguments.get("hideRouteData");
        }

        public NewBusRoute getNewBusRoute() {
            return (NewBusRoute) arguments.get("newBusRoute");
        }

        public BusRouteInfo getBusRouteInfo() {
            return (BusRouteInfo) arguments.get("busRouteInfo");
        }

        @SuppressWarnings("unchecked")
        public String getRouteKey() {
            // Returns null, not "EMPTY", for a key that was never set, because only fromBundle and
            // toBundle apply that default.
            return (String) arguments.get("routeKey");
        }
    }
}
