/*
 * Onboarding page that lists navigation modules the user can show or hide, saving each change to
 * Realm. Its state is static, so updatePage can be called with only a Context and attaches a fresh
 * adapter to the most recently created recyclerView. onCreateView sets up the list and then calls
 * updatePage.
 */
package edu.iastate.MyState.application.activities.Onboarding.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter;
import edu.iastate.MyState.application.model.NavigationItem;

import io.realm.ImportFlag;
import io.realm.Realm;

public class MenuCustomizationFragment extends Fragment {
	private Context ctx;
	public static int role = -1;
	public static int loginMethod = -1;
	public static View rootView;
	public static MenuCustomizationGridAdapter adapter;
	public static RecyclerView recyclerView;
	public static boolean hiddenModuleHintFirstShow;
	public static boolean guestModuleHintFirstShow;
	public static SharedPreferences prefs;

	/**
	 * Rebuilds the adapter from the stored role and login method. For example, method -1 forces
	 * role -1 (guest), role 2 with method 0 builds an adapter, and role 2 with method -2 keeps the
	 * old one. With no recyclerView yet, the adapter is built but not attached.
	 */
	public static void updatePage(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE);
		role = sharedPreferences.getInt("int, represents the Role at ISU", -2);
		loginMethod = sharedPreferences.getInt("int, represents Login Method For Given Role", -2);
		if (loginMethod == -1) {
			role = -1;
		}
		if (role == -1 || (role >= 0 && loginMethod >= 0)) {
			adapter = new MenuCustomizationGridAdapter(context, role);
			if (recyclerView != null) {
				recyclerView.setAdapter(adapter);
			}
			adapter.setOnItemClickListener(new MenuCustomizationGridAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, NavigationItem nav, int pos) {
					Log.d("MenuCustomizationFrag", "Object: " + nav.getDisplayName() + ", turned to: " + nav.isHidden());
					// The copy runs in an asynchronous transaction. The lookup below matches
					// displayName with contains and takes the first hit.
					Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(nav, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET));
					NavigationItem n = Realm.getDefaultInstance().where(NavigationItem.class).contains("displayName", nav.getDisplayName()).findFirst();
					Log.d("MenuCustomizationFrag", "Item after updated: " + n.getDisplayName() + " isHidden: " + n.isHidden());
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from OnboardingActivity's static prefs field.
		prefs = OnboardingActivity.prefs;
		ctx = getContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.what_menu_customization, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setPadding(2, 2, 2, 4);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
				linearLayoutManager.getOrientation());
		recyclerView.addItemDecoration(dividerItemDecoration);
		// updatePage runs only while the fragment is attached, because it needs a context for the
		// preferences.
		if (getContext() != null) updatePage(requireContext());
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public MenuCustomizationGridAdapter getAdapter() {
		return adapter;
	}
}
