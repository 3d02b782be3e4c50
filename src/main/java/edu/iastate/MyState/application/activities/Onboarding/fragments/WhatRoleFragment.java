/*
 * Inflates one radio button per account role from OnboardingTools and pre-checks the role already
 * saved. When a button is tapped, the fragment saves that role and, inside OnboardingActivity,
 * moves the pager to page index 2.
 */
package edu.iastate.MyState.application.activities.Onboarding.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.model.AccountRole;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;

import java.util.List;

/**
 * Onboarding page where the user picks their role from the remote config's account roles. The
 * choice is stored at once and the pager moves on to the login method page.
 */
public class WhatRoleFragment extends Fragment {
	private RadioGroup roleList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.what_role, container, false);
		roleList = rootView.findViewById(R.id.role_list);
		List<AccountRole> roles = OnboardingTools.getAccountRoles(getContext());
		int chosen = OnboardingTools.getRole(getContext());
		for (AccountRole role : roles) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.what_role_item, roleList, false);
			// RadioGroup tracks the checked button by id, so each inflated button gets a unique
			// generated id before check() can select it.
			button.setId(View.generateViewId());
			button.setText(role.getName());
			// The role id is carried on the tag, so the shared click handler can read it back with
			// an int cast.
			button.setTag(role.getId());
			roleList.addView(button);
			// If no role matches the saved one, nothing is pre-checked.
			if (role.getId() == chosen)
				roleList.check(button.getId());
			button.setOnClickListener(v -> chooseRole((int) v.getTag()));
		}
		return rootView;
	}

	private void chooseRole(int roleId) {
		OnboardingTools.addRoleToPrefs(getContext(), roleId);
		// In any other host activity the role is still saved, but the page does not move.
		if (getActivity() instanceof OnboardingActivity)
			OnboardingActivity.scrollToIndex(2, (AppCompatActivity) getActivity());
	}
}
