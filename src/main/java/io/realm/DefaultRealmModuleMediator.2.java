/*
 * Maps each persisted model class of the app to two things Realm asks for: its column metadata and
 * its schema name. Each mapping walks a long if-else chain that compares the given Class against
 * the listed models. createColumnInfo hands the caller's OsSchemaInfo to a static createColumnInfo
 * on that model's proxy class and returns the ColumnInfo unchanged, while getSimpleClassNameImpl
 * answers from string literals. Both chains test the same 61 classes in the same order and keep no
 * state, so the two methods can be called in any order and any number of times. A class missing
 * from a chain reaches the inherited getMissingProxyClassException, and the result is thrown.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * The class has no fields; all it knows is the fixed list of classes written out in its two
 * methods. Adding or removing a model means editing both chains and the import list together. A
 * class present in only one chain would get column info but no name, or the reverse, and the side
 * that lacks it would throw.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the column metadata for one model by walking the chain from the top and delegating
     * at the first exact match. Class.equals is identity for Class objects, so a subclass of a
     * listed model does not match its parent's branch and falls through to the exception. For
     * example, Stop.class fails the first 22 tests, matches on the 23rd, and returns whatever the
     * Stop proxy builds from schemaInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> c, OsSchemaInfo schemaInfo) {
        // The inherited check runs before any comparison, so it decides what happens to a bad
        // argument first. If c were null and this line were gone, c.equals on the next line would
        // throw a NullPointerException of its own instead.
        checkClass(c);
        // Each class appears exactly once, so branch order changes how many comparisons a lookup
        // costs, never its result. MenuItem, tested first, resolves after one equals call, while
        // TestingCenter, tested last, needs 61.
        if (c.equals(MenuItem.class)) {
            // Proxy names follow one pattern: the model's full package path with dots turned into
            // underscores, then the simple name, then RealmProxy. MenuItem in
            // edu.iastate.MyState.application.activities.Onboarding.model therefore maps to
            // edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.
            // Moving a model to another package changes the proxy name its branch must call.
            return edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(RealmInteger.class)) {
            return edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(CyrideWidgetData.class)) {
            return edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningWidgetData.class)) {
            return edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(AlertModel.class)) {
            return edu_iastate_MyState_application_model_AlertModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(NavigationItem.class)) {
            return edu_iastate_MyState_application_model_NavigationItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(RealmLocation.class)) {
            return edu_iastate_MyState_application_model_RealmLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(RealmLong.class)) {
            return edu_iastate_MyState_application_model_RealmLongRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Course.class)) {
            return edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Section.class)) {
            return edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(SectionTime.class)) {
            return edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(SelectedTab.class)) {
            return edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Semester.class)) {
            return edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(UserColorPreference.class)) {
            return edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(BusRouteInfo.class)) {
            return edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(BusRoutePath.class)) {
            return edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(NewBusRoute.class)) {
            return edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(NewStopLocation.class)) {
            return edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Pattern.class)) {
            return edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Prediction.class)) {
            return edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Route.class)) {
            return edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(RouteSchedule.class)) {
            return edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Stop.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(StopSchedule.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(StopScheduleDay.class)) {
            return edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Vehicle.class)) {
            return edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Courses.class)) {
            return edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Events.class)) {
            return edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningCenter.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningEvent.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningEventStation.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningMenuItem.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningMenuItemIcon.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DiningStationCategory.class)) {
            return edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Address.class)) {
            return edu_iastate_MyState_modules_directory_model_AddressRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(ContactEntry.class)) {
            return edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Department.class)) {
            return edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(DepartmentEntry.class)) {
            return edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(FrequentSection.class)) {
            return edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(LastSearchedDirectoryObject.class)) {
            return edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Person.class)) {
            return edu_iastate_MyState_modules_directory_model_PersonRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Categories.class)) {
            return edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Event.class)) {
            return edu_iastate_MyState_modules_events_model_EventRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(EventCategory.class)) {
            return edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(FeaturedModel.class)) {
            return edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Company.class)) {
            return edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(Fair.class)) {
            return edu_iastate_MyState_modules_fairs_model_FairRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(FairLocation.class)) {
            return edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(FilterCategory.class)) {
            return edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(FilterOption.class)) {
            return edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(SearchResult.class)) {
            return edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(ViewPagerPosition.class)) {
            return edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(CampusLocation.class)) {
            return edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(CampusLocationCategory.class)) {
            return edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(MapLocation.class)) {
            return edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(CategoriesModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(EventsModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(MemberModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(StuOrgDetailModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(StuOrgModel.class)) {
            return edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (c.equals(TestingCenter.class)) {
            return edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that passes the check but matches none of the 61. Nothing is
            // returned; the exception that getMissingProxyClassException builds for c is thrown,
            // so callers get a failure rather than a null ColumnInfo.
            throw getMissingProxyClassException(c);
        }
    }

    /**
     * Returns the schema name for a model class, using the same walk as createColumnInfo, except
     * that each branch returns a literal instead of calling a proxy. Each literal is the model's
     * simple name without its package, so Course.class yields "Course" and the dashboard
     * Courses.class yields "Courses". All 61 literals differ, so names and classes stay one-to-one
     * within this module.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // This is the same argument check as in createColumnInfo, placed first for the same
        // reason: clazz.equals below would otherwise throw on a null argument.
        checkClass(clazz);
        // The order mirrors createColumnInfo branch for branch. Keeping the two aligned makes it
        // easy to confirm that both chains cover the same classes, although neither result depends
        // on the order.
        if (clazz.equals(MenuItem.class)) {
            return "MenuItem";
        } else if (clazz.equals(RealmInteger.class)) {
            return "RealmInteger";
        } else if (clazz.equals(CyrideWidgetData.class)) {
            return "CyrideWidgetData";
        } else if (clazz.equals(DiningWidgetData.class)) {
            return "DiningWidgetData";
        } else if (clazz.equals(AlertModel.class)) {
            return "AlertModel";
        } else if (clazz.equals(NavigationItem.class)) {
            return "NavigationItem";
        } else if (clazz.equals(RealmLocation.class)) {
            return "RealmLocation";
        } else if (clazz.equals(RealmLong.class)) {
            return "RealmLong";
        } else if (clazz.equals(Course.class)) {
            return "Course";
        } else if (clazz.equals(Section.class)) {
            return "Section";
        } else if (clazz.equals(SectionTime.class)) {
            return "SectionTime";
        } else if (clazz.equals(SelectedTab.class)) {
            return "SelectedTab";
        } else if (clazz.equals(Semester.class)) {
            return "Semester";
        } else if (clazz.equals(UserColorPreference.class)) {
            return "UserColorPreference";
        } else if (clazz.equals(BusRouteInfo.class)) {
            return "BusRouteInfo";
        } else if (clazz.equals(BusRoutePath.class)) {
            return "BusRoutePath";
        } else if (clazz.equals(NewBusRoute.class)) {
            return "NewBusRoute";
        } else if (clazz.equals(NewStopLocation.class)) {
            return "NewStopLocation";
        } else if (clazz.equals(Pattern.class)) {
            return "Pattern";
        } else if (clazz.equals(Prediction.class)) {
            return "Prediction";
        } else if (clazz.equals(Route.class)) {
            return "Route";
        } else if (clazz.equals(RouteSchedule.class)) {
            return "RouteSchedule";
        } else if (clazz.equals(Stop.class)) {
            return "Stop";
        } else if (clazz.equals(StopSchedule.class)) {
            return "StopSchedule";
        } else if (clazz.equals(StopScheduleDay.class)) {
            return "StopScheduleDay";
        } else if (clazz.equals(Vehicle.class)) {
            return "Vehicle";
        } else if (clazz.equals(Courses.class)) {
            return "Courses";
        } else if (clazz.equals(Events.class)) {
            return "Events";
        } else if (clazz.equals(DiningCenter.class)) {
            return "DiningCenter";
        } else if (clazz.equals(DiningEvent.class)) {
            return "DiningEvent";
        } else if (clazz.equals(DiningEventStation.class)) {
            return "DiningEventStation";
        } else if (clazz.equals(DiningMenuItem.class)) {
            return "DiningMenuItem";
        } else if (clazz.equals(DiningMenuItemIcon.class)) {
            return "DiningMenuItemIcon";
        } else if (clazz.equals(DiningStationCategory.class)) {
            return "DiningStationCategory";
        } else if (clazz.equals(Address.class)) {
            return "Address";
        } else if (clazz.equals(ContactEntry.class)) {
            return "ContactEntry";
        } else if (clazz.equals(Department.class)) {
            return "Department";
        } else if (clazz.equals(DepartmentEntry.class)) {
            return "DepartmentEntry";
        } else if (clazz.equals(FrequentSection.class)) {
            return "FrequentSection";
        } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
            return "LastSearchedDirectoryObject";
        } else if (clazz.equals(Person.class)) {
            return "Person";
        } else if (clazz.equals(Categories.class)) {
            return "Categories";
        } else if (clazz.equals(Event.class)) {
            return "Event";
        } else if (clazz.equals(EventCategory.class)) {
            return "EventCategory";
        } else if (clazz.equals(FeaturedModel.class)) {
            return "FeaturedModel";
        } else if (clazz.equals(Company.class)) {
            return "Company";
        } else if (clazz.equals(Fair.class)) {
            return "Fair";
        } else if (clazz.equals(FairLocation.class)) {
            return "FairLocation";
        } else if (clazz.equals(FilterCategory.class)) {
            return "FilterCategory";
        } else if (clazz.equals(FilterOption.class)) {
            return "FilterOption";
        } else if (clazz.equals(SearchResult.class)) {
            return "SearchResult";
        } else if (clazz.equals(ViewPagerPosition.class)) {
            return "ViewPagerPosition";
        } else if (clazz.equals(CampusLocation.class)) {
            return "CampusLocation";
        } else if (clazz.equals(CampusLocationCategory.class)) {
            return "CampusLocationCategory";
        } else if (clazz.equals(MapLocation.class)) {
            return "MapLocation";
        } else if (clazz.equals(CategoriesModel.class)) {
            return "CategoriesModel";
        } else if (clazz.equals(EventsModel.class)) {
            return "EventsModel";
        } else if (clazz.equals(MemberModel.class)) {
            return "MemberModel";
        } else if (clazz.equals(StuOrgDetailModel.class)) {
            return "StuOrgDetailModel";
        } else if (clazz.equals(StuOrgModel.class)) {
            return "StuOrgModel";
        } else if (clazz.equals(TestingCenter.class)) {
            return "TestingCenter";
        } else {
            // Unlisted classes end here exactly as in createColumnInfo. A class added to only one
            // of the two chains would get through one method and throw here or there, which is why
            // both chains must list the same models.
            throw getMissingProxyClassException(clazz);
        }
    }

}
