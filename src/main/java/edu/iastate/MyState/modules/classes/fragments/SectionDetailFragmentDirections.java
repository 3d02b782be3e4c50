/*
 * Builds the two navigation requests that leave the section detail screen. The map action carries
 * a location, a set of locations, a directions flag and a building code; the person action carries
 * person data and a netid. Each action records values in a private map as its setters are called,
 * and getArguments converts that map into a Bundle for a navigation controller, filling defaults
 * for anything not set. The map defaults are null for both location arguments, false for the flag
 * and "empty" for the building code; the person defaults are null for the person and "EMPTY" for
 * the netid. Both actions hash and compare the same way, and equality also checks which setters
 * were called.
 */
package edu.iastate.MyState.modules.classes.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.directory.model.Person;
import edu.iastate.MyState.modules.map.model.CampusLocation;
import edu.iastate.MyState.modules.map.model.CampusLocations;

import java.io.Serializable;
import java.util.HashMap;

public class SectionDetailFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factories.
   */
  private SectionDetailFragmentDirections() {
  }

  /**
   * Each call returns a new action with no arguments set.
   */
  public static ActionSectionDetailFragmentToPersonInfoFragment actionSectionDetailFragmentToPersonInfoFragment(
      ) {
    return new ActionSectionDetailFragmentToPersonInfoFragment();
  }

  public static ActionSectionDetailFragmentToMapFragment actionSectionDetailFragmentToMapFragment(
      ) {
    return new ActionSectionDetailFragmentToMapFragment();
  }

  public static class ActionSectionDetailFragmentToMapFragment implements NavDirections {
    /**
     * Maps argument name to value; directionsMode is held boxed as a Boolean.
     */
    private final HashMap arguments = new HashMap();

    private ActionSectionDetailFragmentToMapFragment() {
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToMapFragment setCampusLocation(
        CampusLocation campusLocation) {
      this.arguments.put("campusLocation", campusLocation);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToMapFragment setDirectionsMode(boolean directionsMode) {
      this.arguments.put("directionsMode", directionsMode);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToMapFragment setCampusLocations(
        CampusLocations campusLocations) {
      this.arguments.put("campusLocations", campusLocations);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToMapFragment setBuildingCode(String buildingCode) {
      this.arguments.put("buildingCode", buildingCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("campusLocation")) {
        CampusLocation campusLocation = (CampusLocation) arguments.get("campusLocation");
        // A null location is always written with putParcelable whatever CampusLocation implements.
        // A non-null one is written as Serializable only if CampusLocation is not Parcelable, and
        // the exception is thrown only when it implements neither interface.
        if (Parcelable.class.isAssignableFrom(CampusLocation.class) || campusLocation == null) {
          __result.putParcelable("campusLocation", (Parcelable) Parcelable.class.cast(campusLocation));
        } else if (Serializable.class.isAssignableFrom(CampusLocation.class)) {
          __result.putSerializable("campusLocation", (Serializable) Serializable.class.cast(campusLocation));
        } else {
          throw new UnsupportedOperationException(CampusLocation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setCampusLocation was never called, the key is still written with a null value, so
        // the receiving screen always finds the key.
        __result.putSerializable("campusLocation", null);
      }
      if (arguments.containsKey("directionsMode")) {
        // The cast unboxes a Boolean, and it cannot be null because setDirectionsMode takes a
        // primitive and is the only writer of this key.
        boolean directionsMode = (boolean) arguments.get("directionsMode");
        __result.putBoolean("directionsMode", directionsMode);
      } else {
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
      if (arguments.containsKey("buildingCode")) {
        String buildingCode = (String) arguments.get("buildingCode");
        __result.putString("buildingCode", buildingCode);
      } else {
        // getBuildingCode still returns null in this case, so code reading the Bundle sees "empty"
        // where this object's getter reports null.
        __result.putString("buildingCode", "empty");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sectionDetailFragment_to_mapFragment;
    }

    @SuppressWarnings("unchecked")
    public CampusLocation getCampusLocation() {
      return (CampusLocation) arguments.get("campusLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getDirectionsMode() {
      // Reads the map directly. Before setDirectionsMode is called it returns the same false
      // default as getArguments().
      return arguments.containsKey("directionsMode") && (boolean) arguments.get("directionsMode");
    }

    @SuppressWarnings("unchecked")
    public CampusLocations getCampusLocations() {
      return (CampusLocations) arguments.get("campusLocations");
    }

    @SuppressWarnings("unchecked")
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
      ActionSectionDetailFragmentToMapFragment that = (ActionSectionDetailFragmentToMapFragment) object;
      if (arguments.containsKey("campusLocation") != that.arguments.containsKey("campusLocation")) {
        return false;
      }
      if (getCampusLocation() != null ? !getCampusLocation().equals(that.getCampusLocation()) : that.getCampusLocation() != null) {
        return false;
      }
      // Because key presence is compared first, setDirectionsMode(false) and never calling it give
      // unequal actions, even though both report false from getDirectionsMode and hash the same.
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
      // With nothing set every field contributes 0, so the result is 1 multiplied by 31 five
      // times, 28629151, plus the action id; int arithmetic wraps silently on overflow.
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
      return "ActionSectionDetailFragmentToMapFragment(actionId=" + getActionId() + "){"
          + "campusLocation=" + getCampusLocation()
          + ", directionsMode=" + getDirectionsMode()
          + ", campusLocations=" + getCampusLocations()
          + ", buildingCode=" + getBuildingCode()
          + "}";
    }
  }

  public static class ActionSectionDetailFragmentToPersonInfoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSectionDetailFragmentToPersonInfoFragment() {
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToPersonInfoFragment setPersonData(Person personData) {
      // The key is "PersonData" with a capital P, unlike the other keys, and Bundle keys are
      // case-sensitive, so the reading side must use the same spelling.
      this.arguments.put("PersonData", personData);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionSectionDetailFragmentToPersonInfoFragment setNetid(String netid) {
      this.arguments.put("netid", netid);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("PersonData")) {
        Person personData = (Person) arguments.get("PersonData");
        // Same write rule as the map action: null goes through putParcelable, and a non-null
        // Person is written as Parcelable when Person implements it and otherwise as Serializable.
        // The exception is thrown only when Person implements neither interface.
        if (Parcelable.class.isAssignableFrom(Person.class) || personData == null) {
          __result.putParcelable("PersonData", (Parcelable) Parcelable.class.cast(personData));
        } else if (Serializable.class.isAssignableFrom(Person.class)) {
          __result.putSerializable("PersonData", (Serializable) Serializable.class.cast(personData));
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
        // The default is upper-case "EMPTY", unlike the lower-case "empty" building code default,
        // and getNetid returns null in this case because the map has no entry.
        __result.putString("netid", "EMPTY");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_sectionDetailFragment_to_personInfoFragment;
    }

    @SuppressWarnings("unchecked")
    public Person getPersonData() {
      return (Person) arguments.get("PersonData");
    }

    @SuppressWarnings("unchecked")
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
      ActionSectionDetailFragmentToPersonInfoFragment that = (ActionSectionDetailFragmentToPersonInfoFragment) object;
      if (arguments.containsKey("PersonData") != that.arguments.containsKey("PersonData")) {
        return false;
      }
      if (getPersonData() != null ? !getPersonData().equals(that.getPersonData()) : that.getPersonData() != null) {
        return false;
      }
      // Calling setNetid(null) and not calling it both give null from getNetid, but the actions
      // are unequal. getArguments also differs between them, writing null in the first case and
      // "EMPTY" in the second.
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
      result = 31 * result + (getPersonData() != null ? getPersonData().hashCode() : 0);
      result = 31 * result + (getNetid() != null ? getNetid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSectionDetailFragmentToPersonInfoFragment(actionId=" + getActionId() + "){"
          + "PersonData=" + getPersonData()
          + ", netid=" + getNetid()
          + "}";
    }
  }
}
