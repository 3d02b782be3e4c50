/*
 * Builds the navigation request that opens a photo's detail activity from a category grid. The
 * static factory checks that the photo is non-null and stores it. The navigation controller then
 * asks the returned action for its action id and for a bundle holding the photo under "image", the
 * key that PhotostreamDetailActivityArgs.fromBundle expects on the receiving side.
 */
package edu.iastate.MyState.modules.photostream.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.photostream.model.Photo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the navigation action from a category's photo grid to the photo detail activity.
 */
public class PhotostreamCategoryFragmentDirections {
  private PhotostreamCategoryFragmentDirections() {
  }

  @NonNull
  public static ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity actionPhotostreamCategoryFragmentToPhotostreamDetailActivity(
      @NonNull Photo image) {
    return new ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity(image);
  }

  /**
   * Action to the detail activity. The activity destination puts these arguments into the intent's
   * extras, where PhotostreamDetailActivityArgs.fromBundle reads the same "image" key.
   */
  public static class ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejecting null here keeps the arguments map from ever holding a null photo, so getImage and
     * getArguments can rely on it.
     */
    private ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity(@NonNull Photo image) {
      if (image == null) {
        throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("image", image);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new bundle is built on every call, so a caller may change the returned bundle without
      // touching this action's own map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("image")) {
        Photo image = (Photo) arguments.get("image");
        // Photo is Serializable, so it takes the putSerializable branch, the form the Args class
        // reads back.
        if (Parcelable.class.isAssignableFrom(Photo.class) || image == null) {
          __result.putParcelable("image", (Parcelable) Parcelable.class.cast(image));
        } else if (Serializable.class.isAssignableFrom(Photo.class)) {
          __result.putSerializable("image", (Serializable) Serializable.class.cast(image));
        } else {
          throw new UnsupportedOperationException(Photo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Id of the nav graph action that leads to the detail activity; equals and hashCode both
      // include it.
      return R.id.action_photostreamCategoryFragment_to_photostreamDetailActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Photo getImage() {
      return (Photo) arguments.get("image");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity that = (ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity) object;
      if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
        return false;
      }
      // Photos are compared with Photo.equals, so two actions made from equal photos count as the
      // same navigation.
      if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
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
      // Worked example: with photo hash h and action id a, the result is 31 * (31 + h) + a, that
      // is 961 + 31h + a, in int arithmetic that wraps on overflow.
      result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPhotostreamCategoryFragmentToPhotostreamDetailActivity(actionId=" + getActionId() + "){"
          + "image=" + getImage()
          + "}";
    }
  }
}
