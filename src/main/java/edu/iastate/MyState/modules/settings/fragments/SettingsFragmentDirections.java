/*
 * Supplies navigation actions from the settings screen to three destinations, each as an
 * ActionOnlyNavDirections that carries only a resource action id and an empty argument bundle,
 * ready to pass to a NavController's navigate call.
 */
package edu.iastate.MyState.modules.settings.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import edu.iastate.MyState.R;

public class SettingsFragmentDirections {
    /**
     * Private so the class serves only as a holder for its static factories.
     */
    private SettingsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSettingsFragmentToDashboardSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_dashboardSettingsFragment);
    }

    @NonNull
    public static NavDirections actionSettingsFragmentToAboutFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutFragment);
    }

    @NonNull
    public static NavDirections actionSettingsFragmentToMyAccountFragment() {
        return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_myAccountFragment);
    }
}
