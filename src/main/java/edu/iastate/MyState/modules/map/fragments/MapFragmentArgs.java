/*
 * Holds four optional arguments: a CampusLocation, a directions-mode flag, a CampusLocations value
 * and a building code string. fromBundle always stores all four keys, filling absent ones with
 * null, false, null and "empty". toBundle likewise always writes all four, using those same
 * defaults for keys this instance lacks, so a bundle from toBundle read by fromBundle gives back
 * the same values. Builder starts empty or from a copy of another instance, and each setter
 * changes one key. equals, hashCode and toString read all four values through the getters.
 */
package edu.iastate.MyState.modules.map.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.map.model.CampusLocation;
import edu.iastate.MyState.modules.map.model.CampusLocations;

import java.io.Serializable;
import java.util.HashMap;

public class MapFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; instances from fromBundle hold all four keys, while ones from
   * an empty Builder hold only the keys that were set.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private MapFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private MapFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MapFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MapFragmentArgs __result = new MapFragmentArgs();
    // Lets the Bundle find the app's classes when it unmarshals the CampusLocation and
    // CampusLocations values.
    bundle.setClassLoader(MapFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("campusLocation")) {
      Object _arg;
      if (Parcelable.class.isAssignableFrom(CampusLocation.class) || Serializable.class.isAssignableFrom(CampusLocation.class)) {
        _arg = (CampusLocation) bundle.get("campusLocation");
      } else {
        throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Unlike a required argument, a null stored under "campusLocation" is kept as it is, so
      // getCampusLocation then returns null.
      @SuppressWarnings("null")
      CampusLocation _tmpCampusLocation = (CampusLocation) _arg;
      __result.arguments.put("campusLocation", _tmpCampusLocation);
    } else {
      __result.arguments.put("campusLocation", null);
    }
    if (bundle.containsKey("directionsMode")) {
      boolean directionsMode;
      // getBoolean runs only when the key exists; a missing key takes the else branch and stores
      // false explicitly, so the map always holds a Boolean here.
      directionsMode = bundle.getBoolean("directionsMode");
      __result.arguments.put("directionsMode", directionsMode);
    } else {
      __result.arguments.put("directionsMode", false);
    }
    if (bundle.containsKey("campusLocations")) {
      Object _arg;
      if (Parcelable.class.isAssignableFrom(CampusLocations.class) || Serializable.class.isAssignableFrom(CampusLocations.class)) {
        _arg = (CampusLocations) bundle.get("campusLocations");
      } else {
        throw new UnsupportedOperationException(CampusLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("null")
      CampusLocations _tmpCampusLocations = (CampusLocations) _arg;
      __result.arguments.put("campusLocations", _tmpCampusLocations);
    } else {
      __result.arguments.put("campusLocations", null);
    }
    if (bundle.containsKey("buildingCode")) {
      String buildingCode;
      // A present key is taken as stored; only a missing key falls back to the "empty" default.
      buildingCode = bundle.getString("buildingCode");
      __result.arguments.put("buildingCode", buildingCode);
    } else {
      __result.arguments.put("buildingCode", "empty");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CampusLocation getCampusLocation() {
    return (CampusLocation) arguments.get("campusLocation");
  }

  @SuppressWarnings("unchecked")
  public boolean getDirectionsMode() {
    // Reads the stored Boolean, treating a missing "directionsMode" value as the default false.
    // Instances from fromBundle always have one.
    return Boolean.TRUE.equals(arguments.get("directionsMode"));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CampusLocations getCampusLocations() {
    return (CampusLocations) arguments.get("campusLocations");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBuildingCode() {
    // Returns whatever was stored; for an instance from a Builder whose setBuildingCode was never
    // called this is null, since the "empty" default is applied only by fromBundle and toBundle.
    return (String) arguments.get("buildingCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("campusLocation")) {
      CampusLocation _arg;
      _arg = (CampusLocation) arguments.get("campusLocation");
      // A null location goes through putParcelable, where casting null succeeds, so the key is
      // written with a null value.
      if (Parcelable.class.isAssignableFrom(CampusLocation.class) || _arg == null) {
        __result.putParcelable("campusLocation", Parcelable.class.cast(_arg));
      } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
        __result.putSerializable("campusLocation", Serializable.class.cast(_arg));
      } else {
        throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is still written, as null, so the bundle carries every key that fromBundle
      // looks for.
      __result.putSerializable("campusLocation", null);
    }
    if (arguments.containsKey("directionsMode")) {
      boolean directionsMode;
      // Unboxes the Boolean stored by fromBundle or setDirectionsMode; both store a primitive
      // boolean, so the value is never null.
      directionsMode = (boolean) arguments.get("directionsMode");
      __result.putBoolean("directionsMode", directionsMode);
    } else {
      // Example: args from a new Builder() with no setters produce a bundle with campusLocation
      // null, directionsMode false, campusLocations null and buildingCode "empty", and fromBundle
      // on that bundle returns those same values.
      __result.putBoolean("directionsMode", false);
    }
    if (arguments.containsKey("campusLocations")) {
      CampusLocations _arg;
      _arg = (CampusLocations) arguments.get("campusLocations");
      if (Parcelable.class.isAssignableFrom(CampusLocations.class) || _arg == null) {
        __result.putParcelable("campusLocations", Parcelable.class.cast(_arg));
      } else if (Serializable.class.isAssignableFrom(CampusLocations.class)) {
        __result.putSerializable("campusLocations", Serializable.class.cast(_arg));
      } else {
        throw new UnsupportedOperationException(CampusLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("campusLocations", null);
    }
    if (arguments.containsKey("buildingCode")) {
      String buildingCode;
      buildingCode = (String) arguments.get("buildingCode");
      __result.putString("buildingCode", buildingCode);
    } else {
      __result.putString("buildingCode", "empty");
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
    MapFragmentArgs that = (MapFragmentArgs) object;
    // Each argument is compared in two steps: key presence first, then value. Args from an empty
    // Builder therefore differ from args read from a bundle with the same default values, because
    // the latter hold every key.
    if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
      return false;
    }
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCampusLocation() != null ? getCampusLocation().hashCode() : 0);
    // Example: with campusLocation null and directionsMode true the running value goes 1, then 31
    // * 1 + 0 = 31, then 31 * 31 + 1 = 962; a null campusLocations makes it 31 * 962 = 29822
    // before the building code's hash is folded in.
    result = 31 * result + (getDirectionsMode() ? 1 : 0);
    result = 31 * result + (getCampusLocations() != null ? getCampusLocations().hashCode() : 0);
    result = 31 * result + (getBuildingCode() != null ? getBuildingCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MapFragmentArgs{"
        + "campusLocation=" + getCampusLocation()
        + ", directionsMode=" + getDirectionsMode()
        + ", campusLocations=" + getCampusLocations()
        + ", buildingCode=" + getBuildingCode()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts with no keys, so build() on it gives args whose getters return null or false until
     * setters are called.
     */
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MapFragmentArgs original) {
      // Copies the original's entries into this Builder's own map, so setters here leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MapFragmentArgs build() {
      // The private constructor copies this map, so the Builder can keep being changed and reused
      // after build.
      MapFragmentArgs result = new MapFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCampusLocation(@Nullable CampusLocation campusLocation) {
      // Passing null still makes the key present, which equals treats differently from never
      // setting it.
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDirectionsMode(boolean directionsMode) {
      // The primitive is autoboxed to a Boolean, which getDirectionsMode and toBundle later read
      // back.
      this.arguments.put("directionsMode", directionsMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCampusLocations(@Nullable CampusLocations campusLocations) {
      this.arguments.put("campusLocations", campusLocations);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBuildingCode(String buildingCode) {
      // Whatever is passed is stored as is; the "empty" default applies only when this key was
      // never set and the args pass through toBundle or fromBundle.
      this.arguments.put("buildingCode", buildingCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CampusLocation getCampusLocation() {
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getDirectionsMode() {
      // Reads the stored value set by the copy constructor or setDirectionsMode, treating a
      // missing one as the default false.
      return Boolean.TRUE.equals(arguments.get("directionsMode"));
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
  }
}
