/*
 * Registers the fixed group of persisted model types for the default Realm module and supplies,
 * for each one, the object schema the database layer should expect to find. A static initializer
 * fills an unmodifiable set of 61 model classes once, when the class is loaded.
 * getExpectedObjectSchemaInfoMap builds a new map on every call, pairing each of those same 61
 * model classes with the schema info reported by that class's matching proxy. The set and the map
 * list the classes in the same order and must stay in step, so adding or removing a model means
 * editing both. The only state shared across calls is the immutable set, so no call order is
 * required beyond class loading.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator of the default Realm module. Holds the static set of model classes the
 * module registers and builds the expected object schema info for each of those models.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this module registers. It is assigned exactly once in the static
     * block below and cannot be modified afterwards. Keys are Class objects, so types with the
     * same simple name in different packages stay distinct entries.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The builder set is local so that only the fully populated set is ever published through
        // the final field. The argument 61 equals the number of add calls below, but it is only a
        // capacity hint: adding a sixty-second class would still work, with the set resizing
        // itself.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(61);
        // Each add call names one model class, and a class added twice would still count once. Any
        // class added here also needs a matching infoMap.put entry in
        // getExpectedObjectSchemaInfoMap. Without it, the class is registered but no expected
        // schema is reported for it.
        modelClasses.add(MenuItem.class);
        modelClasses.add(RealmInteger.class);
        modelClasses.add(CyrideWidgetData.class);
        modelClasses.add(DiningWidgetData.class);
        modelClasses.add(AlertModel.class);
        modelClasses.add(NavigationItem.class);
        modelClasses.add(RealmLocation.class);
        modelClasses.add(RealmLong.class);
        // Course, Section, SectionTime, Semester and the related classes come from the classes
        // module. Course here and Courses further down are different types from different
        // packages, so each needs its own entry.
        modelClasses.add(Course.class);
        modelClasses.add(Section.class);
        modelClasses.add(SectionTime.class);
        modelClasses.add(SelectedTab.class);
        modelClasses.add(Semester.class);
        modelClasses.add(UserColorPreference.class);
        modelClasses.add(BusRouteInfo.class);
        modelClasses.add(BusRoutePath.class);
        modelClasses.add(NewBusRoute.class);
        modelClasses.add(NewStopLocation.class);
        modelClasses.add(Pattern.class);
        modelClasses.add(Prediction.class);
        modelClasses.add(Route.class);
        modelClasses.add(RouteSchedule.class);
        modelClasses.add(Stop.class);
        modelClasses.add(StopSchedule.class);
        modelClasses.add(StopScheduleDay.class);
        modelClasses.add(Vehicle.class);
        // Courses and Events come from the dashboard package. They are separate from Course,
        // imported from the classes package, and from Event, imported from the events package.
        // Both members of each pair occupy their own slot in the set.
        modelClasses.add(Courses.class);
        modelClasses.add(Events.class);
        modelClasses.add(DiningCenter.class);
        modelClasses.add(DiningEvent.class);
        modelClasses.add(DiningEventStation.class);
        modelClasses.add(DiningMenuItem.class);
        modelClasses.add(DiningMenuItemIcon.class);
        modelClasses.add(DiningStationCategory.class);
        modelClasses.add(Address.class);
        modelClasses.add(ContactEntry.class);
        modelClasses.add(Department.class);
        modelClasses.add(DepartmentEntry.class);
        modelClasses.add(FrequentSection.class);
        modelClasses.add(LastSearchedDirectoryObject.class);
        modelClasses.add(Person.class);
        // Categories, Event, EventCategory and FeaturedModel come from the events package.
        // Categories is unrelated to the CategoriesModel class added later from the stuorg
        // package.
        modelClasses.add(Categories.class);
        modelClasses.add(Event.class);
        modelClasses.add(EventCategory.class);
        modelClasses.add(FeaturedModel.class);
        modelClasses.add(Company.class);
        modelClasses.add(Fair.class);
        modelClasses.add(FairLocation.class);
        modelClasses.add(FilterCategory.class);
        modelClasses.add(FilterOption.class);
        modelClasses.add(SearchResult.class);
        modelClasses.add(ViewPagerPosition.class);
        modelClasses.add(CampusLocation.class);
        modelClasses.add(CampusLocationCategory.class);
        modelClasses.add(MapLocation.class);
        // The five stuorg model classes follow. The group ends with TestingCenter as the last of
        // the 61 entries.
        modelClasses.add(CategoriesModel.class);
        modelClasses.add(EventsModel.class);
        modelClasses.add(MemberModel.class);
        modelClasses.add(StuOrgDetailModel.class);
        modelClasses.add(StuOrgModel.class);
        modelClasses.add(TestingCenter.class);
        // Wrapping the set makes the shared static set read-only for all callers: an attempt to
        // add or remove a class throws UnsupportedOperationException. The unmodifiable view is
        // backed by the local HashSet, but no reference to that set escapes the static block, so
        // its contents cannot change after loading.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Answers the superclass's request for expected schemas by calling the static
     * getExpectedObjectSchemaInfo of each model's proxy class. It collects the results keyed by
     * model class. A new HashMap is built and returned on every call, so a caller that changes the
     * returned map does not affect later calls. Iteration order is that of a HashMap, not the
     * order of the put calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized with the same capacity hint of 61 as the model set, matching the 61 put calls that
        // follow.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(61);
        // Each proxy class name is the model's fully qualified name with dots replaced by
        // underscores, plus the suffix RealmProxy. For example,
        // edu.iastate.MyState.application.activities.Onboarding.model.MenuItem maps to
        // edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy. The key
        // and the proxy on each line must name the same model, or that model would be paired with
        // another type's schema.
        infoMap.put(MenuItem.class, edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmInteger.class, edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CyrideWidgetData.class, edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningWidgetData.class, edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AlertModel.class, edu_iastate_MyState_application_model_AlertModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NavigationItem.class, edu_iastate_MyState_application_model_NavigationItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmLocation.class, edu_iastate_MyState_application_model_RealmLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmLong.class, edu_iastate_MyState_application_model_RealmLongRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Course.class, edu_iastate_MyState_modules_classes_model_CourseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Section.class, edu_iastate_MyState_modules_classes_model_SectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SectionTime.class, edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SelectedTab.class, edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Semester.class, edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserColorPreference.class, edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BusRouteInfo.class, edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(BusRoutePath.class, edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewBusRoute.class, edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewStopLocation.class, edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Pattern.class, edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Prediction.class, edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Route.class, edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RouteSchedule.class, edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Stop.class, edu_iastate_MyState_modules_cyride_model_StopRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StopSchedule.class, edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StopScheduleDay.class, edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Vehicle.class, edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.getExpectedObjectSchemaInfo());
        // The package part of the proxy name keeps the two Courses and Course proxies apart. Here
        // it reads dashboard_models, while the Course line above reads classes_model.
        infoMap.put(Courses.class, edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Events.class, edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningCenter.class, edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningEvent.class, edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningEventStation.class, edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningMenuItem.class, edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningMenuItemIcon.class, edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DiningStationCategory.class, edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Address.class, edu_iastate_MyState_modules_directory_model_AddressRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContactEntry.class, edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Department.class, edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(DepartmentEntry.class, edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FrequentSection.class, edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LastSearchedDirectoryObject.class, edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Person.class, edu_iastate_MyState_modules_directory_model_PersonRealmProxy.getExpectedObjectSchemaInfo());
        // Categories from the events package uses the events_model proxy prefix. The
        // similar-sounding CategoriesModel below uses stuorg_Models, with the package's
        // capitalization kept as written.
        infoMap.put(Categories.class, edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Event.class, edu_iastate_MyState_modules_events_model_EventRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventCategory.class, edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeaturedModel.class, edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Company.class, edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Fair.class, edu_iastate_MyState_modules_fairs_model_FairRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FairLocation.class, edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FilterCategory.class, edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FilterOption.class, edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.getExpectedObjectSchemaInfo());
        // The library package is spelled Models with a capital M, and the proxy name copies that
        // spelling exactly. Lowercasing it would point to a different identifier.
        infoMap.put(SearchResult.class, edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ViewPagerPosition.class, edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CampusLocation.class, edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CampusLocationCategory.class, edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MapLocation.class, edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CategoriesModel.class, edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EventsModel.class, edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MemberModel.class, edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StuOrgDetailModel.class, edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StuOrgModel.class, edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.getExpectedObjectSchemaInfo());
        // TestingCenter is the last of the 61 pairs, mirroring the final add call in the static
        // block. Any new model should be added to both lists at the same time.
        infoMap.put(TestingCenter.class, edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives one entry per registered model class, each holding the schema info
        // its proxy reported at the time of this call.
        return infoMap;
    }

}
