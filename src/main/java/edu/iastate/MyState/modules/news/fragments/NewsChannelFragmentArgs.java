/*
 * Carries the two required arguments of the news channel screen, a NewsFeeder and a channel name,
 * between an Android Bundle and typed getters. fromBundle checks that both keys exist and are
 * non-null, then copies them into a private map. toBundle writes them back under the same key
 * strings. The nested Builder fills or copies that same kind of map before build creates an
 * instance from it. equals, hashCode and toString read through the getters, so two instances
 * holding equal feeders and names compare equal.
 */
package edu.iastate.MyState.modules.news.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import edu.iastate.MyState.modules.news.model.NewsFeeder;

import java.io.Serializable;
import java.util.HashMap;

public class NewsChannelFragmentArgs implements NavArgs {
  /**
   * Map keys are the Bundle key strings "NewsFeederDat" and "channelName", so this map, fromBundle
   * and toBundle must all use the same spellings.
   */
  private final HashMap arguments = new HashMap();

  private NewsChannelFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later setter calls on the Builder that produced the map do not
   * change an instance already built.
   */
  private NewsChannelFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewsChannelFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewsChannelFragmentArgs __result = new NewsChannelFragmentArgs();
    // Setting this class's loader before any read lets the Bundle rebuild the stored NewsFeeder
    // object from the app's own classes.
    bundle.setClassLoader(NewsChannelFragmentArgs.class.getClassLoader());
    // Both arguments are required: a missing key or a null value throws IllegalArgumentException,
    // so every instance returned by fromBundle holds both values, non-null.
    if (bundle.containsKey("NewsFeederDat")) {
      // The test is on the declared NewsFeeder class, not on the stored value, so for a given
      // build the same branch is taken on every call.
      if (Parcelable.class.isAssignableFrom(NewsFeeder.class) || Serializable.class.isAssignableFrom(NewsFeeder.class)) {
        NewsFeeder newsFeederDat = (NewsFeeder) bundle.get("NewsFeederDat");
        if (newsFeederDat == null) {
          throw new IllegalArgumentException("Argument \"NewsFeederDat\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("NewsFeederDat", newsFeederDat);
      } else {
        // Only reached if NewsFeeder implements neither Parcelable nor Serializable.
        throw new UnsupportedOperationException(NewsFeeder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"NewsFeederDat\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("channelName")) {
      String channelName = bundle.getString("channelName");
      if (channelName == null) {
        throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("channelName", channelName);
    } else {
      throw new IllegalArgumentException("Required argument \"channelName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public NewsFeeder getNewsFeederDat() {
    return (NewsFeeder) arguments.get("NewsFeederDat");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getChannelName() {
    return (String) arguments.get("channelName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if it is in the map; instances from fromBundle or Builder always
    // carry both keys.
    if (arguments.containsKey("NewsFeederDat")) {
      NewsFeeder newsFeederDat = (NewsFeeder) arguments.get("NewsFeederDat");
      // Parcelable is preferred over Serializable, and a null value also takes the putParcelable
      // path because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(NewsFeeder.class) || newsFeederDat == null) {
        __result.putParcelable("NewsFeederDat", (Parcelable) Parcelable.class.cast(newsFeederDat));
      } else if (Serializable.class.isAssignableFrom(NewsFeeder.class)) {
        __result.putSerializable("NewsFeederDat", (Serializable) Serializable.class.cast(newsFeederDat));
      } else {
        throw new UnsupportedOperationException(NewsFeeder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("channelName")) {
      String channelName = (String) arguments.get("channelName");
      __result.putString("channelName", channelName);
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
    NewsChannelFragmentArgs that = (NewsChannelFragmentArgs) object;
    // Key presence is compared before the values, so an absent key and a key that maps to null are
    // treated as different.
    if (arguments.containsKey("NewsFeederDat") != that.arguments.containsKey("NewsFeederDat")) {
      return false;
    }
    if (getNewsFeederDat() != null ? !getNewsFeederDat().equals(that.getNewsFeederDat()) : that.getNewsFeederDat() != null) {
      return false;
    }
    if (arguments.containsKey("channelName") != that.arguments.containsKey("channelName")) {
      return false;
    }
    if (getChannelName() != null ? !getChannelName().equals(that.getChannelName()) : that.getChannelName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Null fields contribute 0; with both getters returning null the result is 31 * (31 * 1 + 0) +
    // 0 = 961.
    result = 31 * result + (getNewsFeederDat() != null ? getNewsFeederDat().hashCode() : 0);
    result = 31 * result + (getChannelName() != null ? getChannelName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewsChannelFragmentArgs{"
        + "NewsFeederDat=" + getNewsFeederDat()
        + ", channelName=" + getChannelName()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so the setters change only this Builder
     * and never the original.
     */
    public Builder(NewsChannelFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each value is checked before it is stored; a null throws IllegalArgumentException, and a
     * null channel name throws only after the feeder has already been put.
     */
    public Builder(@NonNull NewsFeeder NewsFeederDat, @NonNull String channelName) {
      if (NewsFeederDat == null) {
        throw new IllegalArgumentException("Argument \"NewsFeederDat\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewsFeederDat", NewsFeederDat);
      if (channelName == null) {
        throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelName", channelName);
    }

    @NonNull
    public NewsChannelFragmentArgs build() {
      // Each call copies the current map, so build can be called again after further setters to
      // get a separate instance.
      NewsChannelFragmentArgs result = new NewsChannelFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNewsFeederDat(@NonNull NewsFeeder NewsFeederDat) {
      if (NewsFeederDat == null) {
        throw new IllegalArgumentException("Argument \"NewsFeederDat\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewsFeederDat", NewsFeederDat);
      return this;
    }

    @NonNull
    public Builder setChannelName(@NonNull String channelName) {
      if (channelName == null) {
        throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelName", channelName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewsFeeder getNewsFeederDat() {
      return (NewsFeeder) arguments.get("NewsFeederDat");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getChannelName() {
      return (String) arguments.get("channelName");
    }
  }
}
