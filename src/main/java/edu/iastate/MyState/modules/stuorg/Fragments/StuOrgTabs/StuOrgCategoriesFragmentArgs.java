/*
 * Holds the one argument the categories destination needs, a non-null OrgType string, in a
 * key-to-value map. fromBundle validates it and copies it out of an incoming Bundle, and toBundle
 * writes it back under the same key. The nested Builder creates or copies an argument set before
 * build makes an independent instance. Every path that creates an instance stores a non-null
 * OrgType or throws IllegalArgumentException.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgTabs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StuOrgCategoriesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private StuOrgCategoriesFragmentArgs() {
  }

  private StuOrgCategoriesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static StuOrgCategoriesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StuOrgCategoriesFragmentArgs __result = new StuOrgCategoriesFragmentArgs();
    // Set ahead of the read so unparceling uses the app's class loader.
    bundle.setClassLoader(StuOrgCategoriesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("OrgType")) {
      String OrgType;
      // getString returns null both for an explicit null and for a value of another type, and the
      // check below rejects either case.
      OrgType = bundle.getString("OrgType");
      if (OrgType == null) {
        throw new IllegalArgumentException("Argument \"OrgType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("OrgType", OrgType);
    } else {
      // No default is declared, so an absent key fails instead of producing an empty argument.
      throw new IllegalArgumentException("Required argument \"OrgType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getOrgType() {
    return (String) arguments.get("OrgType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true on the construction paths here, so the Bundle always gets the key.
    if (arguments.containsKey("OrgType")) {
      String OrgType = (String) arguments.get("OrgType");
      __result.putString("OrgType", OrgType);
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
    StuOrgCategoriesFragmentArgs that = (StuOrgCategoriesFragmentArgs) object;
    if (arguments.containsKey("OrgType") != that.arguments.containsKey("OrgType")) {
      return false;
    }
    if (getOrgType() != null ? !getOrgType().equals(that.getOrgType()) : that.getOrgType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For OrgType "A" (hash 65): 31*1+65 = 96.
    result = 31 * result + (getOrgType() != null ? getOrgType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StuOrgCategoriesFragmentArgs{"
        + "OrgType=" + getOrgType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull StuOrgCategoriesFragmentArgs original) {
      // Copies entries so edits to the copy leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String OrgType) {
      if (OrgType == null) {
        throw new IllegalArgumentException("Argument \"OrgType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("OrgType", OrgType);
    }

    @NonNull
    public StuOrgCategoriesFragmentArgs build() {
      // A fresh map is filled from this Builder's map, so later setters do not reach the built
      // instance.
      StuOrgCategoriesFragmentArgs result = new StuOrgCategoriesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOrgType(@NonNull String OrgType) {
      if (OrgType == null) {
        throw new IllegalArgumentException("Argument \"OrgType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("OrgType", OrgType);
      return this;
    }

    @NonNull
    public String getOrgType() {
      return (String) arguments.get("OrgType");
    }
  }
}
