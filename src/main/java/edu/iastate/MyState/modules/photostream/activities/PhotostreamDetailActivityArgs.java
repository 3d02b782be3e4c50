/*
 * Rebuilds the photo detail activity's arguments from a bundle into a typed holder whose equality
 * and hash depend only on the photo. The constructor is private, so fromBundle is the only way to
 * get an instance. It either fills the "image" entry or throws, so getImage on a returned holder
 * never yields null.
 */
package edu.iastate.MyState.modules.photostream.activities;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.photostream.model.Photo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed reader for the detail activity's arguments, which arrive as the intent's extras; the photo
 * under "image" is required and must be non-null.
 */
public class PhotostreamDetailActivityArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PhotostreamDetailActivityArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhotostreamDetailActivityArgs fromBundle(@NonNull Bundle bundle) {
    PhotostreamDetailActivityArgs __result = new PhotostreamDetailActivityArgs();
    // The class loader must be set before reading so the photo can be rebuilt from the bundle.
    bundle.setClassLoader(PhotostreamDetailActivityArgs.class.getClassLoader());
    // A missing key, a null value and a Photo type that cannot travel in a bundle each throw a
    // different exception, and none of them returns a partly filled holder.
    if (bundle.containsKey("image")) {
      if (Parcelable.class.isAssignableFrom(Photo.class) || Serializable.class.isAssignableFrom(Photo.class)) {
        Photo image = (Photo) bundle.get("image");
        if (image == null) {
          throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("image", image);
      } else {
        throw new UnsupportedOperationException(Photo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    PhotostreamDetailActivityArgs that = (PhotostreamDetailActivityArgs) object;
    if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
      return false;
    }
    // Two holders are equal when their photos are equal by Photo.equals, or when both photos are
    // null.
    if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a photo whose hash is h, the result is 31 + h. No action id is mixed in, unlike in the
    // Directions classes.
    result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PhotostreamDetailActivityArgs{"
        + "image=" + getImage()
        + "}";
  }
}
