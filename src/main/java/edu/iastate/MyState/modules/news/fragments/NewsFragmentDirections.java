/*
 * Describes the navigation step from the news list screen to the news channel screen, carrying a
 * NewsFeeder and a channel name. The key strings "NewsFeederDat" and "channelName" are the ones
 * NewsChannelFragmentArgs.fromBundle reads, so the Bundle from getArguments is what the receiving
 * screen parses; a key renamed on one side only makes fromBundle throw for a missing argument. The
 * constructor and setters reject null, and getArguments writes the feeder as a Parcelable when its
 * class allows, otherwise as a Serializable.
 */
package edu.iastate.MyState.modules.news.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;
import edu.iastate.MyState.modules.news.model.NewsFeeder;

import java.io.Serializable;
import java.util.HashMap;

public class NewsFragmentDirections {
  private NewsFragmentDirections() {
  }

  @NonNull
  public static ActionNewsFragmentToNewsChannelFragment actionNewsFragmentToNewsChannelFragment(
      @NonNull NewsFeeder NewsFeederDat, @NonNull String channelName) {
    // Both values are required; a null for either throws IllegalArgumentException before any
    // action is returned.
    return new ActionNewsFragmentToNewsChannelFragment(NewsFeederDat, channelName);
  }

  public static class ActionNewsFragmentToNewsChannelFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewsFragmentToNewsChannelFragment(@NonNull NewsFeeder NewsFeederDat,
        @NonNull String channelName) {
      // The feeder is checked and stored before the name is checked, so a null name throws with
      // the feeder already put into a map that is then discarded.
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
    public ActionNewsFragmentToNewsChannelFragment setNewsFeederDat(
        @NonNull NewsFeeder NewsFeederDat) {
      if (NewsFeederDat == null) {
        throw new IllegalArgumentException("Argument \"NewsFeederDat\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("NewsFeederDat", NewsFeederDat);
      return this;
    }

    @NonNull
    public ActionNewsFragmentToNewsChannelFragment setChannelName(@NonNull String channelName) {
      if (channelName == null) {
        throw new IllegalArgumentException("Argument \"channelName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelName", channelName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is made on each call; keys absent from the map are simply not written.
      Bundle __result = new Bundle();
      if (arguments.containsKey("NewsFeederDat")) {
        NewsFeeder NewsFeederDat = (NewsFeeder) arguments.get("NewsFeederDat");
        // The choice rests on the declared NewsFeeder class; a null value goes through
        // putParcelable because casting null succeeds.
        if (Parcelable.class.isAssignableFrom(NewsFeeder.class) || NewsFeederDat == null) {
          __result.putParcelable("NewsFeederDat", (Parcelable) Parcelable.class.cast(NewsFeederDat));
        } else if (Serializable.class.isAssignableFrom(NewsFeeder.class)) {
          __result.putSerializable("NewsFeederDat", (Serializable) Serializable.class.cast(NewsFeederDat));
        } else {
          // Only reached if NewsFeeder implements neither Parcelable nor Serializable, so the
          // failure shows up when the arguments are requested rather than when the action is
          // created.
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
    @IdRes
    public int getActionId() {
      return R.id.action_newsFragment_to_newsChannelFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewsFragmentToNewsChannelFragment that = (ActionNewsFragmentToNewsChannelFragment) object;
      // Key presence is compared before values, so a missing key and a key mapped to null never
      // count as equal.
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
      // Both objects are of this class and return the same id, so this check never changes the
      // outcome here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Null fields count as 0; each term is multiplied by 31 before the next is added, and the
      // action id is added last.
      result = 31 * result + (getNewsFeederDat() != null ? getNewsFeederDat().hashCode() : 0);
      result = 31 * result + (getChannelName() != null ? getChannelName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewsFragmentToNewsChannelFragment(actionId=" + getActionId() + "){"
          + "NewsFeederDat=" + getNewsFeederDat()
          + ", channelName=" + getChannelName()
          + "}";
    }
  }
}
