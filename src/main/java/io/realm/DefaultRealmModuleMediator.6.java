/*
 * Writes a batch of model objects into a Realm by handing them to the generated proxy class that
 * matches their model type. insert looks only at the first element and works out its model class,
 * stepping up from a managed proxy subclass to the model class it extends. It writes that element
 * through the matching proxy's single-object insert, then passes the same iterator to that proxy's
 * iterator-taking insert for the rest. Both calls share one HashMap from object to Long, created
 * fresh for each call, so anything the first call records in it is visible to the second. A class
 * with no branch ends in an exception built by an inherited helper, before anything is written.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Only insert is overridden in this class, and the exception for an unroutable class comes from a
 * helper inherited from RealmProxyMediator. RealmModule is the Realm library's annotation for
 * marking a module class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes a collection of managed or unmanaged model objects by choosing a proxy from the class
     * of the first element. The code requires objects to be non-null, because objects.iterator()
     * is called on it at once. It also requires a non-null first element: a null fails the
     * instanceof test, and first.getClass() then throws NullPointerException. Later elements are
     * passed to the proxy chosen for the first one without their class being checked here, so
     * callers should pass elements of a single model class. An empty collection returns without
     * writing or throwing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases. The next() call below moves it past the first element,
        // so the iterator-taking insert further down starts at the second element and is never
        // given the first one again. Example: for [a, b, c], a is written on its own, and the
        // proxy is then handed this same iterator, now at b.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The same map object is passed to both proxy calls, so entries made while writing the
        // first element are still there while the rest are written. objects.size() only sets the
        // starting capacity: with java.util.HashMap's default load factor of 0.75, a batch of 100
        // gives a table of 128 slots that resizes after 96 entries. An empty collection still
        // allocates this map before the emptiness check.
        HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // This test guards the unconditional next() call, which would throw NoSuchElementException
        // on an empty collection. When there are no elements the block is skipped and the method
        // returns normally: no proxy is called and the exception path is never reached.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel first = iterator.next();
            // A managed object implements RealmObjectProxy and is an instance of a generated
            // subclass of its model, so its superclass is the model class itself; an unmanaged
            // object already has the model class. Example: for a managed Course, getClass() gives
            // the generated subclass and getSuperclass() gives Course.class, which the chain below
            // can match. The unchecked cast is needed because getSuperclass() is not typed as a
            // RealmModel class.
            @SuppressWarnings("unchecked")
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) (first instanceof RealmObjectProxy ? first.getClass().getSuperclass() : first.getClass());

            // Class.equals matches only the exact model class, so an object whose class merely
            // extends a model, without being a RealmObjectProxy, falls through every branch to the
            // exception. No two branches test the same class, so the order changes only how many
            // comparisons run, not which proxy is picked. There are 61 branches, so a
            // TestingCenter element is compared 61 times before it is dispatched.
            if (clazz.equals(MenuItem.class)) {
                // The cast cannot fail, because clazz came from first and equals MenuItem.class,
                // so first is a MenuItem or a generated subclass of it. The same reasoning holds
                // for the cast in every branch of this chain. The single-object form receives the
                // element itself together with the shared cache.
                edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.insert(realm, (MenuItem) first, cache);
            } else if (clazz.equals(RealmInteger.class)) {
                edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, (RealmInteger) first, cache);
            } else if (clazz.equals(CyrideWidgetData.class)) {
                edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.insert(realm, (CyrideWidgetData) first, cache);
            } else if (clazz.equals(DiningWidgetData.class)) {
                edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.insert(realm, (DiningWidgetData) first, cache);
            } else if (clazz.equals(AlertModel.class)) {
                edu_iastate_MyState_application_model_AlertModelRealmProxy.insert(realm, (AlertModel) first, cache);
            } else if (clazz.equals(NavigationItem.class)) {
                edu_iastate_MyState_application_model_NavigationItemRealmProxy.insert(realm, (NavigationItem) first, cache);
            } else if (clazz.equals(RealmLocation.class)) {
                edu_iastate_MyState_application_model_RealmLocationRealmProxy.insert(realm, (RealmLocation) first, cache);
            } else if (clazz.equals(RealmLong.class)) {
                edu_iastate_MyState_application_model_RealmLongRealmProxy.insert(realm, (RealmLong) first, cache);
            } else if (clazz.equals(Course.class)) {
                // Course here and Courses further down are different classes from different
                // packages, each with its own proxy; exact matching keeps one from being sent to
                // the other's proxy.
                edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insert(realm, (Course) first, cache);
            } else if (clazz.equals(Section.class)) {
                edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insert(realm, (Section) first, cache);
            } else if (clazz.equals(SectionTime.class)) {
                edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insert(realm, (SectionTime) first, cache);
            } else if (clazz.equals(SelectedTab.class)) {
                edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.insert(realm, (SelectedTab) first, cache);
            } else if (clazz.equals(Semester.class)) {
                edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.insert(realm, (Semester) first, cache);
            } else if (clazz.equals(UserColorPreference.class)) {
                edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.insert(realm, (UserColorPreference) first, cache);
            } else if (clazz.equals(BusRouteInfo.class)) {
                edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.insert(realm, (BusRouteInfo) first, cache);
            } else if (clazz.equals(BusRoutePath.class)) {
                edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insert(realm, (BusRoutePath) first, cache);
            } else if (clazz.equals(NewBusRoute.class)) {
                edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.insert(realm, (NewBusRoute) first, cache);
            } else if (clazz.equals(NewStopLocation.class)) {
                edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insert(realm, (NewStopLocation) first, cache);
            } else if (clazz.equals(Pattern.class)) {
                // Pattern here is the imported cyride model class, not java.util.regex.Pattern,
                // which this file does not import.
                edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insert(realm, (Pattern) first, cache);
            } else if (clazz.equals(Prediction.class)) {
                edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.insert(realm, (Prediction) first, cache);
            } else if (clazz.equals(Route.class)) {
                edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insert(realm, (Route) first, cache);
            } else if (clazz.equals(RouteSchedule.class)) {
                edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.insert(realm, (RouteSchedule) first, cache);
            } else if (clazz.equals(Stop.class)) {
                edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insert(realm, (Stop) first, cache);
            } else if (clazz.equals(StopSchedule.class)) {
                edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.insert(realm, (StopSchedule) first, cache);
            } else if (clazz.equals(StopScheduleDay.class)) {
                edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.insert(realm, (StopScheduleDay) first, cache);
            } else if (clazz.equals(Vehicle.class)) {
                edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insert(realm, (Vehicle) first, cache);
            } else if (clazz.equals(Courses.class)) {
                edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.insert(realm, (Courses) first, cache);
            } else if (clazz.equals(Events.class)) {
                // Events here and Event further down are separate models, as are Categories,
                // EventCategory and CategoriesModel. Each reaches only the proxy whose name begins
                // with its own package path.
                edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.insert(realm, (Events) first, cache);
            } else if (clazz.equals(DiningCenter.class)) {
                edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.insert(realm, (DiningCenter) first, cache);
            } else if (clazz.equals(DiningEvent.class)) {
                edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.insert(realm, (DiningEvent) first, cache);
            } else if (clazz.equals(DiningEventStation.class)) {
                edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.insert(realm, (DiningEventStation) first, cache);
            } else if (clazz.equals(DiningMenuItem.class)) {
                edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.insert(realm, (DiningMenuItem) first, cache);
            } else if (clazz.equals(DiningMenuItemIcon.class)) {
                edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insert(realm, (DiningMenuItemIcon) first, cache);
            } else if (clazz.equals(DiningStationCategory.class)) {
                edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.insert(realm, (DiningStationCategory) first, cache);
            } else if (clazz.equals(Address.class)) {
                edu_iastate_MyState_modules_directory_model_AddressRealmProxy.insert(realm, (Address) first, cache);
            } else if (clazz.equals(ContactEntry.class)) {
                edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.insert(realm, (ContactEntry) first, cache);
            } else if (clazz.equals(Department.class)) {
                edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insert(realm, (Department) first, cache);
            } else if (clazz.equals(DepartmentEntry.class)) {
                edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.insert(realm, (DepartmentEntry) first, cache);
            } else if (clazz.equals(FrequentSection.class)) {
                edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.insert(realm, (FrequentSection) first, cache);
            } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
                edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.insert(realm, (LastSearchedDirectoryObject) first, cache);
            } else if (clazz.equals(Person.class)) {
                edu_iastate_MyState_modules_directory_model_PersonRealmProxy.insert(realm, (Person) first, cache);
            } else if (clazz.equals(Categories.class)) {
                edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.insert(realm, (Categories) first, cache);
            } else if (clazz.equals(Event.class)) {
                edu_iastate_MyState_modules_events_model_EventRealmProxy.insert(realm, (Event) first, cache);
            } else if (clazz.equals(EventCategory.class)) {
                edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.insert(realm, (EventCategory) first, cache);
            } else if (clazz.equals(FeaturedModel.class)) {
                edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.insert(realm, (FeaturedModel) first, cache);
            } else if (clazz.equals(Company.class)) {
                edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.insert(realm, (Company) first, cache);
            } else if (clazz.equals(Fair.class)) {
                edu_iastate_MyState_modules_fairs_model_FairRealmProxy.insert(realm, (Fair) first, cache);
            } else if (clazz.equals(FairLocation.class)) {
                edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.insert(realm, (FairLocation) first, cache);
            } else if (clazz.equals(FilterCategory.class)) {
                edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.insert(realm, (FilterCategory) first, cache);
            } else if (clazz.equals(FilterOption.class)) {
                edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.insert(realm, (FilterOption) first, cache);
            } else if (clazz.equals(SearchResult.class)) {
                edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.insert(realm, (SearchResult) first, cache);
            } else if (clazz.equals(ViewPagerPosition.class)) {
                edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.insert(realm, (ViewPagerPosition) first, cache);
            } else if (clazz.equals(CampusLocation.class)) {
                edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.insert(realm, (CampusLocation) first, cache);
            } else if (clazz.equals(CampusLocationCategory.class)) {
                edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.insert(realm, (CampusLocationCategory) first, cache);
            } else if (clazz.equals(MapLocation.class)) {
                edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.insert(realm, (MapLocation) first, cache);
            } else if (clazz.equals(CategoriesModel.class)) {
                // CategoriesModel and EventsModel are matched separately from Categories and
                // Events above. A short class name is not enough to tell which branch an object
                // takes; equals compares the full imported class.
                edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.insert(realm, (CategoriesModel) first, cache);
            } else if (clazz.equals(EventsModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.insert(realm, (EventsModel) first, cache);
            } else if (clazz.equals(MemberModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.insert(realm, (MemberModel) first, cache);
            } else if (clazz.equals(StuOrgDetailModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.insert(realm, (StuOrgDetailModel) first, cache);
            } else if (clazz.equals(StuOrgModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.insert(realm, (StuOrgModel) first, cache);
            } else if (clazz.equals(TestingCenter.class)) {
                // TestingCenter is the last class tested, so an object of a class with no branch
                // is compared against all 61 model classes before the else below runs.
                edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.insert(realm, (TestingCenter) first, cache);
            } else {
                // This throws before any proxy call has run for the batch, so an unroutable first
                // element leaves the Realm unchanged by this method. The helper inherited from
                // RealmProxyMediator builds the exception from clazz, and the second chain below
                // is never entered.
                throw getMissingProxyClassException(clazz);
            }
            //  we have the first element fed to the proper insert so that we know the clazz to use to route the others
            //  now we should be able to safely iterate and not check every time the clazz of the element
            if (iterator.hasNext()) {
                // This point is reached only when at least one element follows the first; a
                // one-element collection is finished after the single-object insert above. This
                // chain lists the same classes as the first, in the same order, and it tests the
                // clazz already worked out, so the second and later elements are not classified
                // here. Example: for three Semester objects, the first went through the
                // single-object call, and this chain sends the iterator, now at the second, to the
                // Semester proxy.
                if (clazz.equals(MenuItem.class)) {
                    // The iterator-taking form receives the iterator, positioned just after the
                    // first element, and the same cache object that the single-object call above
                    // received.
                    edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmInteger.class)) {
                    edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CyrideWidgetData.class)) {
                    edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningWidgetData.class)) {
                    edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlertModel.class)) {
                    edu_iastate_MyState_application_model_AlertModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NavigationItem.class)) {
                    edu_iastate_MyState_application_model_NavigationItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmLocation.class)) {
                    edu_iastate_MyState_application_model_RealmLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmLong.class)) {
                    edu_iastate_MyState_application_model_RealmLongRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Course.class)) {
                    edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Section.class)) {
                    edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SectionTime.class)) {
                    edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SelectedTab.class)) {
                    edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Semester.class)) {
                    edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserColorPreference.class)) {
                    edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BusRouteInfo.class)) {
                    edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(BusRoutePath.class)) {
                    edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewBusRoute.class)) {
                    edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewStopLocation.class)) {
                    edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Pattern.class)) {
                    edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Prediction.class)) {
                    edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Route.class)) {
                    edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RouteSchedule.class)) {
                    edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Stop.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StopSchedule.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StopScheduleDay.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Vehicle.class)) {
                    edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Courses.class)) {
                    edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Events.class)) {
                    edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningCenter.class)) {
                    // Each chain is walked once per call, not once per element. A batch of 1,000
                    // DiningCenter objects therefore costs 29 comparisons in each chain, 58 in
                    // all, whatever the batch size.
                    edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningEvent.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningEventStation.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningMenuItem.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningMenuItemIcon.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DiningStationCategory.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Address.class)) {
                    edu_iastate_MyState_modules_directory_model_AddressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ContactEntry.class)) {
                    edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Department.class)) {
                    edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DepartmentEntry.class)) {
                    edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FrequentSection.class)) {
                    edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
                    edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Person.class)) {
                    edu_iastate_MyState_modules_directory_model_PersonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Categories.class)) {
                    edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Event.class)) {
                    edu_iastate_MyState_modules_events_model_EventRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventCategory.class)) {
                    edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeaturedModel.class)) {
                    edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Company.class)) {
                    edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Fair.class)) {
                    edu_iastate_MyState_modules_fairs_model_FairRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FairLocation.class)) {
                    edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FilterCategory.class)) {
                    edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FilterOption.class)) {
                    edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchResult.class)) {
                    edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ViewPagerPosition.class)) {
                    edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CampusLocation.class)) {
                    edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CampusLocationCategory.class)) {
                    edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MapLocation.class)) {
                    edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CategoriesModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EventsModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MemberModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StuOrgDetailModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StuOrgModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TestingCenter.class)) {
                    // When this last branch's call returns, the method ends. It returns no count
                    // or status, so callers learn nothing from it about how many rows were
                    // written.
                    edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
