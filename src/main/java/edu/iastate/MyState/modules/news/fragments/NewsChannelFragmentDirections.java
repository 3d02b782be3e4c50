/*
 * Describes the one navigation step from the news channel screen to the article view, which
 * carries a single required URL string. The static factory creates an action object that stores
 * the URL in a map under the key "URL". The navigation library reads getActionId and getArguments
 * from it to perform the move. equals and hashCode combine the URL with the action id.
 */
package edu.iastate.MyState.modules.news.fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

import java.util.HashMap;

public class NewsChannelFragmentDirections {
  private NewsChannelFragmentDirections() {
  }

  @NonNull
  public static ActionNewsChannelFragmentToArticleView actionNewsChannelFragmentToArticleView(
      @NonNull String URL) {
    // A null URL throws IllegalArgumentException from the private constructor, so every action
    // returned here holds a URL.
    return new ActionNewsChannelFragmentToArticleView(URL);
  }

  public static class ActionNewsChannelFragmentToArticleView implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewsChannelFragmentToArticleView(@NonNull String URL) {
      if (URL == null) {
        throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("URL", URL);
    }

    @NonNull
    public ActionNewsChannelFragmentToArticleView setURL(@NonNull String URL) {
      if (URL == null) {
        throw new IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("URL", URL);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so edits to the returned Bundle do not alter the
      // action's stored URL.
      Bundle __result = new Bundle();
      if (arguments.containsKey("URL")) {
        String URL = (String) arguments.get("URL");
        __result.putString("URL", URL);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it, though it is the
      // same for every instance of this class.
      return R.id.action_newsChannelFragment_to_articleView;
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
      ActionNewsChannelFragmentToArticleView that = (ActionNewsChannelFragmentToArticleView) object;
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
      // A null URL counts as 0, then the action id is folded in with the same 31 multiplier.
      result = 31 * result + (getURL() != null ? getURL().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewsChannelFragmentToArticleView(actionId=" + getActionId() + "){"
          + "URL=" + getURL()
          + "}";
    }
  }
}
