/*
 * Offers one navigation action, from the dashboard settings screen to the photo stream screen. It
 * carries no arguments, so the action id alone is enough.
 */
package edu.iastate.MyState.modules.dashboard;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

public class DashboardSettingsFragmentDirections {
  private DashboardSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDashboardSettingsFragmentToPhotostreamFragment() {
    return new ActionOnlyNavDirections(R.id.action_dashboardSettingsFragment_to_photostreamFragment);
  }
}
