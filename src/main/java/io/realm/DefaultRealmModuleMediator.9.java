/*
 * Builds or refreshes a stored model object from a JSON object by handing the call to the proxy
 * that matches the requested model class. The single method first runs the inherited class check.
 * It then walks an if/else chain that compares the class for exact equality against each of 61
 * imported model types. The matching branch passes the Realm, the JSON object and the update flag
 * unchanged to that model's static proxy method, and casts the result to the caller's type. A
 * class with no branch reaches the final else, which throws the exception built by the inherited
 * helper, so an unlisted class never reaches any proxy.
 */
package io.realm;

import edu.iastate.MyState.application.activities.Onboarding.model.MenuItem;
import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger;
import edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData;
import edu.iastate.MyState.application.activities.app_startup.DiningWidgetData;
import edu.iastate.MyState.application.model.AlertModel;
import edu.iastate.MyState.application.model.NavigationItem;
import edu.iastate.MyState.application.model.RealmLocation;
import edu.iastate.MyState.application.model.RealmLong;
import edu.iastate.MyState.modules.classes.model.Course;
import edu.iastate.MyState.modules.classes.model.Section;
import edu.iastate.MyState.modules.classes.model.SectionTime;
import edu.iastate.MyState.modules.classes.model.SelectedTab;
import edu.iastate.MyState.modules.classes.model.Semester;
import edu.iastate.MyState.modules.classes.model.UserColorPreference;
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;
import edu.iastate.MyState.modules.cyride.model.BusRoutePath;
import edu.iastate.MyState.modules.cyride.model.NewBusRoute;
import edu.iastate.MyState.modules.cyride.model.NewStopLocation;
import edu.iastate.MyState.modules.cyride.model.Pattern;
import edu.iastate.MyState.modules.cyride.model.Prediction;
import edu.iastate.MyState.modules.cyride.model.Route;
import edu.iastate.MyState.modules.cyride.model.RouteSchedule;
import edu.iastate.MyState.modules.cyride.model.Stop;
import edu.iastate.MyState.modules.cyride.model.StopSchedule;
import edu.iastate.MyState.modules.cyride.model.StopScheduleDay;
import edu.iastate.MyState.modules.cyride.model.Vehicle;
import edu.iastate.MyState.modules.dashboard.models.Courses;
import edu.iastate.MyState.modules.dashboard.models.Events;
import edu.iastate.MyState.modules.dining.model.DiningCenter;
import edu.iastate.MyState.modules.dining.model.DiningEvent;
import edu.iastate.MyState.modules.dining.model.DiningEventStation;
import edu.iastate.MyState.modules.dining.model.DiningMenuItem;
import edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon;
import edu.iastate.MyState.modules.dining.model.DiningStationCategory;
import edu.iastate.MyState.modules.directory.model.Address;
import edu.iastate.MyState.modules.directory.model.ContactEntry;
import edu.iastate.MyState.modules.directory.model.Department;
import edu.iastate.MyState.modules.directory.model.DepartmentEntry;
import edu.iastate.MyState.modules.directory.model.FrequentSection;
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject;
import edu.iastate.MyState.modules.directory.model.Person;
import edu.iastate.MyState.modules.events.model.Categories;
import edu.iastate.MyState.modules.events.model.Event;
import edu.iastate.MyState.modules.events.model.EventCategory;
import edu.iastate.MyState.modules.events.model.FeaturedModel;
import edu.iastate.MyState.modules.fairs.model.Company;
import edu.iastate.MyState.modules.fairs.model.Fair;
import edu.iastate.MyState.modules.fairs.model.FairLocation;
import edu.iastate.MyState.modules.fairs.model.FilterCategory;
import edu.iastate.MyState.modules.fairs.model.FilterOption;
import edu.iastate.MyState.modules.library.Models.SearchResult;
import edu.iastate.MyState.modules.library.Models.ViewPagerPosition;
import edu.iastate.MyState.modules.map.model.CampusLocation;
import edu.iastate.MyState.modules.map.model.CampusLocationCategory;
import edu.iastate.MyState.modules.map.model.MapLocation;
import edu.iastate.MyState.modules.stuorg.Models.CategoriesModel;
import edu.iastate.MyState.modules.stuorg.Models.EventsModel;
import edu.iastate.MyState.modules.stuorg.Models.MemberModel;
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel;
import edu.iastate.MyState.modules.stuorg.Models.StuOrgModel;
import edu.iastate.MyState.modules.testing_center.model.TestingCenter;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator that routes model classes to their generated Realm proxies.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The method is generic over E so the caller gets back the model type it asked for. E is
     * bounded only by RealmModel, so the compiler accepts any model class; the limit to the listed
     * types is applied at run time by the chain below. JSONException is declared and nothing in
     * the body catches it, so one raised inside a proxy call reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The check runs before any comparison, so a class it rejects fails here instead of
        // walking the whole chain to the missing-proxy exception at the bottom.
        checkClass(clazz);

        // Matching calls equals on Class objects, which is true only for the exact same class, so
        // a subclass of a listed model matches no branch. Each class appears in exactly one
        // branch, so branch order only changes how many comparisons run, not which proxy is
        // chosen. For example, MenuItem matches on the first comparison, while TestingCenter is
        // reached only after 60 failed ones.
        if (clazz.equals(MenuItem.class)) {
            // Each proxy name is the model's fully qualified name with dots replaced by
            // underscores, plus the suffix RealmProxy. This onboarding MenuItem therefore goes to
            // its own proxy, never to the dining DiningMenuItem proxy further down. clazz.cast
            // checks the returned reference against the requested class and yields E without an
            // unchecked warning. Because the branch already matched the class exactly, the cast
            // fails only if the proxy hands back an object of some other type.
            return clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInteger.class)) {
            // In every branch the three arguments reach the proxy unchanged and in the same order.
            // This method never reads the JSON or acts on the update flag, so how fields are
            // copied, and what update changes, is decided entirely inside the chosen proxy.
            return clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CyrideWidgetData.class)) {
            return clazz.cast(edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningWidgetData.class)) {
            return clazz.cast(edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AlertModel.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_AlertModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NavigationItem.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_NavigationItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmLocation.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_RealmLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmLong.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Course.class)) {
            // Course from the classes package and Courses from the dashboard package further down
            // are different imported classes with separate proxies. A request for one never
            // reaches the other's branch, so the caller must pass the exact class it means.
            return clazz.cast(edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Section.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SectionTime.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SelectedTab.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Semester.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserColorPreference.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BusRouteInfo.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BusRoutePath.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewBusRoute.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewStopLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Pattern.class)) {
            // The simple name Pattern here refers to the imported cyride model, not to the
            // standard library's regex class, which this file does not import. The proxy name,
            // built from the cyride package path, matches that import.
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Prediction.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Route.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RouteSchedule.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Stop.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StopSchedule.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StopScheduleDay.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Vehicle.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Courses.class)) {
            // This is the dashboard Courses model, a separate branch and proxy from the
            // classes-package Course handled earlier in the chain.
            return clazz.cast(edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Events.class)) {
            // Events from the dashboard package and Event from the events package are distinct
            // branches routed to different proxies. Swapping one class for the other changes which
            // proxy parses the JSON.
            return clazz.cast(edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningCenter.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningEvent.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningEventStation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningMenuItem.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningMenuItemIcon.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DiningStationCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Address.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContactEntry.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Department.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DepartmentEntry.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FrequentSection.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Person.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_PersonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Categories.class)) {
            // Categories from the events package and CategoriesModel from the stuorg package are
            // separate classes. Each is matched only by its own branch and handled by its own
            // proxy.
            return clazz.cast(edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Event.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_EventRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeaturedModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Company.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Fair.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FairRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FairLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FilterCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FilterOption.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchResult.class)) {
            return clazz.cast(edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ViewPagerPosition.class)) {
            return clazz.cast(edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CampusLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CampusLocationCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MapLocation.class)) {
            // RealmLocation, FairLocation, CampusLocation, MapLocation and NewStopLocation are all
            // separate models in this chain. A location-like JSON object is parsed by whichever of
            // them the caller names, with no fallback from one to another.
            return clazz.cast(edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CategoriesModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EventsModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MemberModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StuOrgDetailModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StuOrgModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TestingCenter.class)) {
            // This is the last matching branch, so TestingCenter is handled only after every
            // earlier comparison has failed. A model class becomes usable here only once it has an
            // import, a branch in this chain and a proxy class following the naming pattern.
            // Without a branch, calls for it fall through to the exception below.
            return clazz.cast(edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // This is reached only when no branch matched. The exception comes from the inherited
            // helper and is thrown, not returned, so the method never completes normally for an
            // unlisted class or for a subclass of a listed one.
            throw getMissingProxyClassException(clazz);
        }
    }

}
