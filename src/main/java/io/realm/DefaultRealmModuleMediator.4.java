/*
 * Routes a copy-or-update request for any of the app's Realm model types to the proxy class that
 * handles that one type. The single method first works out the model class of the incoming object,
 * stepping past a proxy subclass when the object already is one. It then compares that class
 * against a fixed run of 61 model classes, from top to bottom. On the first equal class it fetches
 * that type's column info from the realm's schema, hands everything to the matching proxy's
 * copyOrUpdate and casts the result back. With no match it throws the exception built by the base
 * class.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;
import java.util.Set;

/**
 * Extends RealmProxyMediator and overrides its copyOrUpdate, so code holding the base type reaches
 * these per-type branches. The class keeps no fields of its own, so each call depends only on its
 * arguments and on the realm passed in, and concurrent calls share no state here.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The cast lint is silenced for the many casts below: the generic (E) cast, the ColumnInfo
     * casts and the casts of obj to each model type. update, cache and flags are never read in
     * this method. Every branch forwards the same three values untouched. The cache map is the
     * caller's own instance, not a copy, so any entries the proxy puts into it stay visible to the
     * caller after the call. Clearing or reusing that map between calls is left to the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Resolves the model class that the branches compare against. An object that implements
        // RealmObjectProxy has a runtime class one level below its model, which the casts of obj
        // to each model type rely on. One getSuperclass step therefore recovers the model: a
        // managed Course yields Course.class. A plain object uses its own class. A null obj fails
        // instanceof and then throws NullPointerException at getClass, before any branch runs. A
        // proxy class sitting more than one level below its model would match no branch.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // Each test is exact Class equality, not instanceof. A non-proxy subclass of a listed
        // model therefore matches nothing and falls through to the throw at the end. No two tests
        // name the same class, so at most one can match. Order only decides how many comparisons
        // run, and the branches are kept in the order of their fully qualified names. A new model
        // type needs its own test and call; without one its objects reach the throw.
        if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class)) {
            // Looks up this type's column info on the realm's schema at every call, then casts it
            // to the MenuItem proxy's own ColumnInfo type. Pairing a branch with another type's
            // ColumnInfo class would throw ClassCastException at this point. clazz.cast then
            // checks at run time that the proxy's result is a MenuItem, and a null result passes
            // through unchanged.
            return (E) clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.MenuItemColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class), (edu.iastate.MyState.application.activities.Onboarding.model.MenuItem) obj, update, cache, flags));
        }
        // Worked trace: a managed RealmInteger is resolved to RealmInteger.class at the top. It
        // fails the MenuItem test after one comparison and matches here on the second.
        if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class)) {
            // E erases to RealmModel, so the (E) cast performs no run-time check inside this
            // method. clazz.cast is the only check here. A caller that assigns the result to a
            // narrower type gets its own check at the call site.
            return (E) clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class), (edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class)) {
            // CyrideWidgetData and DiningWidgetData share a package but are separate classes.
            // Equality on the Class object keeps each one on its own proxy.
            return (E) clazz.cast(edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.CyrideWidgetDataColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class), (edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class)) {
            return (E) clazz.cast(edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.DiningWidgetDataColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class), (edu.iastate.MyState.application.activities.app_startup.DiningWidgetData) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.model.AlertModel.class)) {
            // The column info is fetched from the realm argument, not cached in this class. An
            // AlertModel copied into two different realms therefore uses each realm's own schema
            // entry.
            return (E) clazz.cast(edu_iastate_MyState_application_model_AlertModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_model_AlertModelRealmProxy.AlertModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.model.AlertModel.class), (edu.iastate.MyState.application.model.AlertModel) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.model.NavigationItem.class)) {
            return (E) clazz.cast(edu_iastate_MyState_application_model_NavigationItemRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_model_NavigationItemRealmProxy.NavigationItemColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.model.NavigationItem.class), (edu.iastate.MyState.application.model.NavigationItem) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.model.RealmLocation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_application_model_RealmLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_model_RealmLocationRealmProxy.RealmLocationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.model.RealmLocation.class), (edu.iastate.MyState.application.model.RealmLocation) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.application.model.RealmLong.class)) {
            // RealmLocation and RealmLong close the application.model group. Each proxy gets the
            // object cast to exactly its model type, which succeeds for both plain objects and
            // their proxies.
            return (E) clazz.cast(edu_iastate_MyState_application_model_RealmLongRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_model_RealmLongRealmProxy.RealmLongColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.application.model.RealmLong.class), (edu.iastate.MyState.application.model.RealmLong) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.Course.class)) {
            // Course here and Courses in the dashboard package are separate model classes. Because
            // matching compares Class objects, a Courses object never reaches the Course proxy.
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_CourseRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_CourseRealmProxy.CourseColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.Course.class), (edu.iastate.MyState.modules.classes.model.Course) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.Section.class)) {
            // Worked trace: a plain unmanaged Section is not a RealmObjectProxy, so clazz comes
            // straight from getClass. The nine tests from MenuItem through Course fail, and this
            // tenth branch hands the object to the Section proxy with the caller's update value
            // unchanged.
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_SectionRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.Section.class), (edu.iastate.MyState.modules.classes.model.Section) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.SectionTime.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.SectionTimeColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.SectionTime.class), (edu.iastate.MyState.modules.classes.model.SectionTime) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.SelectedTab.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.SelectedTabColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.SelectedTab.class), (edu.iastate.MyState.modules.classes.model.SelectedTab) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.Semester.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.SemesterColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.Semester.class), (edu.iastate.MyState.modules.classes.model.Semester) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.classes.model.UserColorPreference.class)) {
            // UserColorPreference ends the classes package, which has six model types in all, from
            // Course through UserColorPreference.
            return (E) clazz.cast(edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.UserColorPreferenceColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.classes.model.UserColorPreference.class), (edu.iastate.MyState.modules.classes.model.UserColorPreference) obj, update, cache, flags));
        }
        // Twelve cyride model types follow, from BusRouteInfo through Vehicle. Each branch has the
        // same shape: its own equality test, its own ColumnInfo cast, its own model cast and its
        // own proxy call. When one changes, all four must name the same type.
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class), (edu.iastate.MyState.modules.cyride.model.BusRouteInfo) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.BusRoutePathColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class), (edu.iastate.MyState.modules.cyride.model.BusRoutePath) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class), (edu.iastate.MyState.modules.cyride.model.NewBusRoute) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.NewStopLocationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class), (edu.iastate.MyState.modules.cyride.model.NewStopLocation) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Pattern.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.PatternColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.Pattern.class), (edu.iastate.MyState.modules.cyride.model.Pattern) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Prediction.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.PredictionColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.Prediction.class), (edu.iastate.MyState.modules.cyride.model.Prediction) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Route.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.RouteColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.Route.class), (edu.iastate.MyState.modules.cyride.model.Route) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.RouteScheduleColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class), (edu.iastate.MyState.modules.cyride.model.RouteSchedule) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Stop.class)) {
            // Stop, StopSchedule and StopScheduleDay share a name prefix, yet each is matched only
            // by its own class. A StopScheduleDay never stops at the Stop or StopSchedule test.
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_StopRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_StopRealmProxy.StopColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.Stop.class), (edu.iastate.MyState.modules.cyride.model.Stop) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopSchedule.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.StopScheduleColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.StopSchedule.class), (edu.iastate.MyState.modules.cyride.model.StopSchedule) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.StopScheduleDayColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class), (edu.iastate.MyState.modules.cyride.model.StopScheduleDay) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Vehicle.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.cyride.model.Vehicle.class), (edu.iastate.MyState.modules.cyride.model.Vehicle) obj, update, cache, flags));
        }
        // Courses and Events in the dashboard package are distinct from Course, Event and
        // EventsModel elsewhere in the list. Only the package-qualified class decides which proxy
        // runs.
        if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Courses.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.CoursesColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dashboard.models.Courses.class), (edu.iastate.MyState.modules.dashboard.models.Courses) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Events.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.EventsColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dashboard.models.Events.class), (edu.iastate.MyState.modules.dashboard.models.Events) obj, update, cache, flags));
        }
        // Six dining model types follow, from DiningCenter through DiningStationCategory.
        // DiningMenuItem here and the Onboarding MenuItem at the top are separate classes with
        // separate proxies.
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningCenter.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.DiningCenterColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningCenter.class), (edu.iastate.MyState.modules.dining.model.DiningCenter) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEvent.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.DiningEventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningEvent.class), (edu.iastate.MyState.modules.dining.model.DiningEvent) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEventStation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.DiningEventStationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningEventStation.class), (edu.iastate.MyState.modules.dining.model.DiningEventStation) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class), (edu.iastate.MyState.modules.dining.model.DiningMenuItem) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.DiningMenuItemIconColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class), (edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.DiningStationCategoryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class), (edu.iastate.MyState.modules.dining.model.DiningStationCategory) obj, update, cache, flags));
        }
        // Seven directory model types follow, from Address through Person. A managed Person proxy
        // resolves to Person.class through the getSuperclass step before it reaches this group.
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.Address.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_AddressRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_AddressRealmProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.Address.class), (edu.iastate.MyState.modules.directory.model.Address) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.ContactEntry.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.ContactEntryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.ContactEntry.class), (edu.iastate.MyState.modules.directory.model.ContactEntry) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.Department.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.DepartmentColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.Department.class), (edu.iastate.MyState.modules.directory.model.Department) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.DepartmentEntryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class), (edu.iastate.MyState.modules.directory.model.DepartmentEntry) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.FrequentSection.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.FrequentSection.class), (edu.iastate.MyState.modules.directory.model.FrequentSection) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.LastSearchedDirectoryObjectColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class), (edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.directory.model.Person.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_directory_model_PersonRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_PersonRealmProxy.PersonColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.directory.model.Person.class), (edu.iastate.MyState.modules.directory.model.Person) obj, update, cache, flags));
        }
        // Four events model types follow. Categories here and CategoriesModel in the stuorg
        // package are different classes, matched by separate tests.
        if (clazz.equals(edu.iastate.MyState.modules.events.model.Categories.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.CategoriesColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Categories.class), (edu.iastate.MyState.modules.events.model.Categories) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.events.model.Event.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_events_model_EventRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_events_model_EventRealmProxy.EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class), (edu.iastate.MyState.modules.events.model.Event) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.events.model.EventCategory.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.EventCategoryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.EventCategory.class), (edu.iastate.MyState.modules.events.model.EventCategory) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.events.model.FeaturedModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.FeaturedModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.FeaturedModel.class), (edu.iastate.MyState.modules.events.model.FeaturedModel) obj, update, cache, flags));
        }
        // Five fairs model types follow, from Company through FilterOption. Each reaches its proxy
        // only after every test above has failed.
        if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Company.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.CompanyColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.fairs.model.Company.class), (edu.iastate.MyState.modules.fairs.model.Company) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Fair.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_fairs_model_FairRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_fairs_model_FairRealmProxy.FairColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.fairs.model.Fair.class), (edu.iastate.MyState.modules.fairs.model.Fair) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FairLocation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.FairLocationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.fairs.model.FairLocation.class), (edu.iastate.MyState.modules.fairs.model.FairLocation) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterCategory.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.FilterCategoryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.fairs.model.FilterCategory.class), (edu.iastate.MyState.modules.fairs.model.FilterCategory) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterOption.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.FilterOptionColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.fairs.model.FilterOption.class), (edu.iastate.MyState.modules.fairs.model.FilterOption) obj, update, cache, flags));
        }
        // The library package contributes two types, SearchResult and ViewPagerPosition. The next
        // three branches serve the map package.
        if (clazz.equals(edu.iastate.MyState.modules.library.Models.SearchResult.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.SearchResultColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.library.Models.SearchResult.class), (edu.iastate.MyState.modules.library.Models.SearchResult) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.ViewPagerPositionColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class), (edu.iastate.MyState.modules.library.Models.ViewPagerPosition) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.CampusLocationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.map.model.CampusLocation.class), (edu.iastate.MyState.modules.map.model.CampusLocation) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.CampusLocationCategoryColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class), (edu.iastate.MyState.modules.map.model.CampusLocationCategory) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.map.model.MapLocation.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.MapLocationColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.map.model.MapLocation.class), (edu.iastate.MyState.modules.map.model.MapLocation) obj, update, cache, flags));
        }
        // Five stuorg model types follow. StuOrgDetailModel and StuOrgModel are distinct classes,
        // and neither test can catch the other's objects.
        if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.CategoriesModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class), (edu.iastate.MyState.modules.stuorg.Models.CategoriesModel) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.EventsModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class), (edu.iastate.MyState.modules.stuorg.Models.EventsModel) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.MemberModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class), (edu.iastate.MyState.modules.stuorg.Models.MemberModel) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class), (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) obj, update, cache, flags));
        }
        if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.StuOrgModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class), (edu.iastate.MyState.modules.stuorg.Models.StuOrgModel) obj, update, cache, flags));
        }
        // This is the last of the 61 tests. A TestingCenter object is compared and rejected 60
        // times before it matches here, so each branch added above makes later types cost one more
        // comparison.
        if (clazz.equals(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class)) {
            return (E) clazz.cast(edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.TestingCenterColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class), (edu.iastate.MyState.modules.testing_center.model.TestingCenter) obj, update, cache, flags));
        }
        // Reached only when clazz equals none of the 61 model classes. That covers a model type
        // with no branch of its own and a plain subclass of a listed model. The exception comes
        // from the base class helper and is thrown here, so the method never returns without a
        // proxy result.
        throw getMissingProxyClassException(clazz);
    }

}
