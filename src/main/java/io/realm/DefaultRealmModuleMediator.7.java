/*
 * Dispatches a write of an app model object to the generated proxy class that inserts or updates
 * that model in a Realm. The single method first resolves the object's model class, unwrapping a
 * managed proxy to its superclass. It then walks an if-else chain of exact class comparisons and
 * passes the realm, the object cast to its model type, and the cache map to the matching proxy's
 * static insertOrUpdate. The proxy's long result is returned unchanged, and the cache map is
 * passed through untouched, so the same map reaches whichever proxy does the work. A class with no
 * branch ends in the exception built by the inherited getMissingProxyClassException.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Marked as a Realm module by the annotation and extends RealmProxyMediator, so calls made through
 * a RealmProxyMediator reference land on the insertOrUpdate override below. The class is
 * package-private, so only code in io.realm can name it directly.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes a model object to the insert-or-update logic of its matching proxy.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is an instance of a generated proxy subclass that implements
        // RealmObjectProxy, so its own class would match no branch below; one step up to the
        // superclass yields the model class. A plain unmanaged object, such as a new Stop built by
        // the caller, keeps its own class. A null object fails the instanceof test and then throws
        // NullPointerException at getClass before any branch runs.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());

        // Each test is exact equality, not isAssignableFrom, so a subclass of a listed model that
        // is not itself a proxy matches no branch and reaches the throw at the end. Every branch
        // compares against a different class, so at most one can match. The order of the chain
        // does not change the result, only how many comparisons run; TestingCenter, the last, is
        // reached only after every other test fails.
        if (clazz.equals(MenuItem.class)) {
            // Proxy names are the model's full package path with dots turned into underscores,
            // followed by RealmProxy;
            // edu.iastate.MyState.application.activities.Onboarding.model.MenuItem gives the class
            // on this line. The cast cannot fail, because the equality test just confirmed the
            // resolved class and a proxy instance is a subclass of it.
            return edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy
                    .insertOrUpdate(realm, (MenuItem) object, cache);
        } else if (clazz.equals(RealmInteger.class)) {
            // The result of the proxy call is returned directly, with no further work in this
            // method, so whatever long the proxy produces is what the caller of insertOrUpdate
            // receives.
            return edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy
                    .insertOrUpdate(realm, (RealmInteger) object, cache);
        } else if (clazz.equals(CyrideWidgetData.class)) {
            // CyrideWidgetData and DiningWidgetData share the app_startup package, so their proxy
            // names differ only in the final class segment.
            return edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy
                    .insertOrUpdate(realm, (CyrideWidgetData) object, cache);
        } else if (clazz.equals(DiningWidgetData.class)) {
            return edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy
                    .insertOrUpdate(realm, (DiningWidgetData) object, cache);
        } else if (clazz.equals(AlertModel.class)) {
            // Model classes under application.model, such as AlertModel, follow the same pattern;
            // the package segment model stays in the proxy name, giving
            // application_model_AlertModelRealmProxy.
            return edu_iastate_MyState_application_model_AlertModelRealmProxy
                    .insertOrUpdate(realm, (AlertModel) object, cache);
        } else if (clazz.equals(NavigationItem.class)) {
            return edu_iastate_MyState_application_model_NavigationItemRealmProxy
                    .insertOrUpdate(realm, (NavigationItem) object, cache);
        } else if (clazz.equals(RealmLocation.class)) {
            // RealmLocation is a different class from FairLocation, MapLocation and CampusLocation
            // further down. Exact class equality keeps these similarly named models on separate
            // branches.
            return edu_iastate_MyState_application_model_RealmLocationRealmProxy
                    .insertOrUpdate(realm, (RealmLocation) object, cache);
        } else if (clazz.equals(RealmLong.class)) {
            return edu_iastate_MyState_application_model_RealmLongRealmProxy
                    .insertOrUpdate(realm, (RealmLong) object, cache);
        } else if (clazz.equals(Course.class)) {
            // Course here lives in modules.classes.model, while Courses below lives in
            // modules.dashboard.models. They are different classes, so a Course never reaches the
            // Courses proxy.
            return edu_iastate_MyState_modules_classes_model_CourseRealmProxy
                    .insertOrUpdate(realm, (Course) object, cache);
        } else if (clazz.equals(Section.class)) {
            return edu_iastate_MyState_modules_classes_model_SectionRealmProxy
                    .insertOrUpdate(realm, (Section) object, cache);
        } else if (clazz.equals(SectionTime.class)) {
            return edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy
                    .insertOrUpdate(realm, (SectionTime) object, cache);
        } else if (clazz.equals(SelectedTab.class)) {
            return edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy
                    .insertOrUpdate(realm, (SelectedTab) object, cache);
        } else if (clazz.equals(Semester.class)) {
            return edu_iastate_MyState_modules_classes_model_SemesterRealmProxy
                    .insertOrUpdate(realm, (Semester) object, cache);
        } else if (clazz.equals(UserColorPreference.class)) {
            return edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy
                    .insertOrUpdate(realm, (UserColorPreference) object, cache);
        } else if (clazz.equals(BusRouteInfo.class)) {
            // The cyride models from BusRouteInfo through Vehicle each get their own branch. A
            // cyride model class missing from this run of branches would fall through to the
            // exception rather than be written.
            return edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy
                    .insertOrUpdate(realm, (BusRouteInfo) object, cache);
        } else if (clazz.equals(BusRoutePath.class)) {
            return edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy
                    .insertOrUpdate(realm, (BusRoutePath) object, cache);
        } else if (clazz.equals(NewBusRoute.class)) {
            return edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy
                    .insertOrUpdate(realm, (NewBusRoute) object, cache);
        } else if (clazz.equals(NewStopLocation.class)) {
            return edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy
                    .insertOrUpdate(realm, (NewStopLocation) object, cache);
        } else if (clazz.equals(Pattern.class)) {
            return edu_iastate_MyState_modules_cyride_model_PatternRealmProxy
                    .insertOrUpdate(realm, (Pattern) object, cache);
        } else if (clazz.equals(Prediction.class)) {
            // Prediction and the other cyride models receive the same realm that was passed in.
            // This method starts no transaction itself and only forwards the call.
            return edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy
                    .insertOrUpdate(realm, (Prediction) object, cache);
        } else if (clazz.equals(Route.class)) {
            return edu_iastate_MyState_modules_cyride_model_RouteRealmProxy
                    .insertOrUpdate(realm, (Route) object, cache);
        } else if (clazz.equals(RouteSchedule.class)) {
            return edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy
                    .insertOrUpdate(realm, (RouteSchedule) object, cache);
        } else if (clazz.equals(Stop.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopRealmProxy
                    .insertOrUpdate(realm, (Stop) object, cache);
        } else if (clazz.equals(StopSchedule.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy
                    .insertOrUpdate(realm, (StopSchedule) object, cache);
        } else if (clazz.equals(StopScheduleDay.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy
                    .insertOrUpdate(realm, (StopScheduleDay) object, cache);
        } else if (clazz.equals(Vehicle.class)) {
            return edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy
                    .insertOrUpdate(realm, (Vehicle) object, cache);
        } else if (clazz.equals(Courses.class)) {
            // Courses and Events come from a package segment named models rather than model, and
            // the proxy name copies that segment as written.
            return edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy
                    .insertOrUpdate(realm, (Courses) object, cache);
        } else if (clazz.equals(Events.class)) {
            return edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy
                    .insertOrUpdate(realm, (Events) object, cache);
        } else if (clazz.equals(DiningCenter.class)) {
            // The dining models, DiningCenter to DiningStationCategory, dispatch the same way.
            // DiningMenuItem is a separate class from the onboarding MenuItem matched in the first
            // branch, so each reaches only its own proxy.
            return edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy
                    .insertOrUpdate(realm, (DiningCenter) object, cache);
        } else if (clazz.equals(DiningEvent.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy
                    .insertOrUpdate(realm, (DiningEvent) object, cache);
        } else if (clazz.equals(DiningEventStation.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy
                    .insertOrUpdate(realm, (DiningEventStation) object, cache);
        } else if (clazz.equals(DiningMenuItem.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy
                    .insertOrUpdate(realm, (DiningMenuItem) object, cache);
        } else if (clazz.equals(DiningMenuItemIcon.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy
                    .insertOrUpdate(realm, (DiningMenuItemIcon) object, cache);
        } else if (clazz.equals(DiningStationCategory.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy
                    .insertOrUpdate(realm, (DiningStationCategory) object, cache);
        } else if (clazz.equals(Address.class)) {
            // Directory models such as Address and Person are matched one class per branch. The
            // map handed to the proxy is the same object given to this method.
            return edu_iastate_MyState_modules_directory_model_AddressRealmProxy
                    .insertOrUpdate(realm, (Address) object, cache);
        } else if (clazz.equals(ContactEntry.class)) {
            return edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy
                    .insertOrUpdate(realm, (ContactEntry) object, cache);
        } else if (clazz.equals(Department.class)) {
            return edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy
                    .insertOrUpdate(realm, (Department) object, cache);
        } else if (clazz.equals(DepartmentEntry.class)) {
            return edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy
                    .insertOrUpdate(realm, (DepartmentEntry) object, cache);
        } else if (clazz.equals(FrequentSection.class)) {
            return edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy
                    .insertOrUpdate(realm, (FrequentSection) object, cache);
        } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
            return edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy
                    .insertOrUpdate(realm, (LastSearchedDirectoryObject) object, cache);
        } else if (clazz.equals(Person.class)) {
            return edu_iastate_MyState_modules_directory_model_PersonRealmProxy
                    .insertOrUpdate(realm, (Person) object, cache);
        } else if (clazz.equals(Categories.class)) {
            return edu_iastate_MyState_modules_events_model_CategoriesRealmProxy
                    .insertOrUpdate(realm, (Categories) object, cache);
        } else if (clazz.equals(Event.class)) {
            // Event in modules.events.model and Events in modules.dashboard.models are separate
            // classes matched by separate branches, as are Categories here and CategoriesModel in
            // the stuorg package.
            return edu_iastate_MyState_modules_events_model_EventRealmProxy
                    .insertOrUpdate(realm, (Event) object, cache);
        } else if (clazz.equals(EventCategory.class)) {
            return edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy
                    .insertOrUpdate(realm, (EventCategory) object, cache);
        } else if (clazz.equals(FeaturedModel.class)) {
            return edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy
                    .insertOrUpdate(realm, (FeaturedModel) object, cache);
        } else if (clazz.equals(Company.class)) {
            // The fairs models, Company to FilterOption, each resolve to a proxy named after the
            // fairs.model package.
            return edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy
                    .insertOrUpdate(realm, (Company) object, cache);
        } else if (clazz.equals(Fair.class)) {
            return edu_iastate_MyState_modules_fairs_model_FairRealmProxy
                    .insertOrUpdate(realm, (Fair) object, cache);
        } else if (clazz.equals(FairLocation.class)) {
            return edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy
                    .insertOrUpdate(realm, (FairLocation) object, cache);
        } else if (clazz.equals(FilterCategory.class)) {
            return edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy
                    .insertOrUpdate(realm, (FilterCategory) object, cache);
        } else if (clazz.equals(FilterOption.class)) {
            return edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy
                    .insertOrUpdate(realm, (FilterOption) object, cache);
        } else if (clazz.equals(SearchResult.class)) {
            // The library and stuorg packages use a capitalized Models segment, and the proxy
            // names keep that capital, for example library_Models_SearchResultRealmProxy.
            return edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy
                    .insertOrUpdate(realm, (SearchResult) object, cache);
        } else if (clazz.equals(ViewPagerPosition.class)) {
            return edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy
                    .insertOrUpdate(realm, (ViewPagerPosition) object, cache);
        } else if (clazz.equals(CampusLocation.class)) {
            // The map package models CampusLocation, CampusLocationCategory and MapLocation
            // dispatch here. CampusLocationCategory needs its own branch because equality with
            // CampusLocation does not cover it.
            return edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy
                    .insertOrUpdate(realm, (CampusLocation) object, cache);
        } else if (clazz.equals(CampusLocationCategory.class)) {
            return edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy
                    .insertOrUpdate(realm, (CampusLocationCategory) object, cache);
        } else if (clazz.equals(MapLocation.class)) {
            return edu_iastate_MyState_modules_map_model_MapLocationRealmProxy
                    .insertOrUpdate(realm, (MapLocation) object, cache);
        } else if (clazz.equals(CategoriesModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy
                    .insertOrUpdate(realm, (CategoriesModel) object, cache);
        } else if (clazz.equals(EventsModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy
                    .insertOrUpdate(realm, (EventsModel) object, cache);
        } else if (clazz.equals(MemberModel.class)) {
            // MemberModel and the other stuorg models are listed after the map models. Their
            // position in the chain affects only how many equality tests run before a match.
            return edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy
                    .insertOrUpdate(realm, (MemberModel) object, cache);
        } else if (clazz.equals(StuOrgDetailModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy
                    .insertOrUpdate(realm, (StuOrgDetailModel) object, cache);
        } else if (clazz.equals(StuOrgModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy
                    .insertOrUpdate(realm, (StuOrgModel) object, cache);
        } else if (clazz.equals(TestingCenter.class)) {
            // TestingCenter is the last model tested. A newly added model class needs a branch of
            // its own before this point, or writes of it end in the exception below.
            return edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy
                    .insertOrUpdate(realm, (TestingCenter) object, cache);
        } else {
            // Reached when the resolved class matches no branch, for example a subclass of a
            // listed model or a class outside this module. The inherited helper builds the
            // exception from the class and this line throws it, so no value is returned.
            throw getMissingProxyClassException(clazz);
        }
    }

}
