package edu.iastate.MyState.application.activities.Onboarding.fragments;

import androidx.fragment.app.Fragment;

/**
 * Location page of onboarding; OnboardingActivity keeps a field for it but adds no such page.
 */
public class LocationFragment extends Fragment {
}
