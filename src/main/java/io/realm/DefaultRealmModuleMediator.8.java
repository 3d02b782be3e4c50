/*
 * Routes a bulk insert-or-update of Realm model objects to the per-class proxy that writes that
 * class, picking the proxy from the first element alone. The method reads the first element and
 * resolves its model class, stepping from a managed proxy object up to its superclass. It gives
 * that element to the matching proxy's single-object insertOrUpdate, then, if more remain, gives
 * the same partly consumed iterator to that proxy's iterator overload. One map created per call is
 * handed to both proxy calls, and both dispatch chains test the same sixty-one model classes in
 * the same order.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class declares no fields and a single overriding method, so callers reach it through the
 * RealmProxyMediator type. Every piece of state a call needs lives in locals and in the map that
 * call creates, so two calls share nothing through this class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Only the first element's class is inspected; the elements after it are handed on without
     * being classified here, so the proxy that writes them is fixed by that first element.
     * Failures surface as exceptions from the collection, from this dispatch or from the proxy
     * methods it calls, and nothing is returned.
     */
    @Override
    @SuppressWarnings("cast")
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is taken once and never recreated. The first element is read from it below,
        // and this same object, already moved past that element, is what the second chain passes
        // on. A null collection throws NullPointerException at this call.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This stays null for an empty collection, because it is assigned only inside the hasNext
        // branch, and nothing after that branch reads it.
        RealmModel object = null;

        // One map is created per call and presized with objects.size(), so a collection of 3
        // elements asks for an initial capacity of 3. Both proxy calls below receive this same
        // instance, so anything the proxy stores in it while writing the first element is still
        // there while the rest are written. The map is dropped when the method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements this test fails and the method returns without calling any proxy or
        // throwing. An empty list is therefore not an error, even though no class can be resolved
        // from it.
        if (iterator.hasNext()) {
            // The first element is inserted on its own; the remaining ones go through the same proxy's iterator overload.
            object = iterator.next();
            // The class chosen here selects the proxy for the whole call. It is computed once and
            // reused by both dispatch chains.
            Class<? extends RealmModel> clazz;
            // Objects already managed by a Realm are RealmObjectProxy instances whose runtime
            // class is a proxy subclass of the model. Their own getClass() would therefore match
            // none of the model classes tested below.
            if (object instanceof RealmObjectProxy) {
                // A single getSuperclass() step turns the proxy class back into the model class,
                // so a managed Course object yields Course.class here. The step goes exactly one
                // level up, so it lands on the model class only when the proxy class directly
                // extends it.
                clazz = (Class<? extends RealmModel>) object.getClass().getSuperclass();
            } else {
                // Unmanaged objects are used as they are, so their runtime class must be one of
                // the listed model classes itself. An instance of a plain subclass of, say, Course
                // fails every equals test and ends in the exception at the end of this chain.
                clazz = (Class<? extends RealmModel>) object.getClass();
            }
            // This is a linear chain of equals tests on Class objects, and the first match wins.
            // Because the sixty-one classes are distinct, no two branches can match the same
            // clazz. Position affects only cost: MenuItem matches on the 1st test, Course on the
            // 9th and TestingCenter on the 61st, while an unlisted class fails all 61 before
            // throwing.
            if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class)) {
                // The cast cannot fail, because clazz equals MenuItem.class, so the object is
                // either a MenuItem or, when managed, an instance of its proxy subclass. Only this
                // one element is written here, and the cache goes along so the iterator call can
                // see what was stored during this call.
                edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.activities.Onboarding.model.MenuItem) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class)) {
                edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class)) {
                edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class)) {
                edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.activities.app_startup.DiningWidgetData) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.model.AlertModel.class)) {
                edu_iastate_MyState_application_model_AlertModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.model.AlertModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.model.NavigationItem.class)) {
                edu_iastate_MyState_application_model_NavigationItemRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.model.NavigationItem) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLocation.class)) {
                edu_iastate_MyState_application_model_RealmLocationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.model.RealmLocation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLong.class)) {
                edu_iastate_MyState_application_model_RealmLongRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.application.model.RealmLong) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Course.class)) {
                edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.Course) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Section.class)) {
                edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.Section) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SectionTime.class)) {
                edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.SectionTime) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SelectedTab.class)) {
                edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.SelectedTab) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Semester.class)) {
                edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.Semester) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.UserColorPreference.class)) {
                edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.classes.model.UserColorPreference) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class)) {
                edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.BusRouteInfo) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class)) {
                edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.BusRoutePath) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class)) {
                edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.NewBusRoute) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class)) {
                edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.NewStopLocation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Pattern.class)) {
                edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.Pattern) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Prediction.class)) {
                edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.Prediction) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Route.class)) {
                edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.Route) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class)) {
                edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.RouteSchedule) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Stop.class)) {
                edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.Stop) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopSchedule.class)) {
                edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.StopSchedule) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class)) {
                edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.StopScheduleDay) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Vehicle.class)) {
                edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.cyride.model.Vehicle) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Courses.class)) {
                edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dashboard.models.Courses) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Events.class)) {
                edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dashboard.models.Events) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningCenter.class)) {
                edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningCenter) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEvent.class)) {
                edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningEvent) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEventStation.class)) {
                edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningEventStation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class)) {
                edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningMenuItem) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class)) {
                edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class)) {
                edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.dining.model.DiningStationCategory) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Address.class)) {
                edu_iastate_MyState_modules_directory_model_AddressRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.Address) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.ContactEntry.class)) {
                edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.ContactEntry) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Department.class)) {
                edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.Department) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class)) {
                edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.DepartmentEntry) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.FrequentSection.class)) {
                edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.FrequentSection) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class)) {
                edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Person.class)) {
                edu_iastate_MyState_modules_directory_model_PersonRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.directory.model.Person) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Categories.class)) {
                edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.events.model.Categories) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Event.class)) {
                edu_iastate_MyState_modules_events_model_EventRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.events.model.Event) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.events.model.EventCategory.class)) {
                edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.events.model.EventCategory) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.events.model.FeaturedModel.class)) {
                edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.events.model.FeaturedModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Company.class)) {
                edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.fairs.model.Company) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Fair.class)) {
                edu_iastate_MyState_modules_fairs_model_FairRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.fairs.model.Fair) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FairLocation.class)) {
                edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.fairs.model.FairLocation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterCategory.class)) {
                edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.fairs.model.FilterCategory) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterOption.class)) {
                edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.fairs.model.FilterOption) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.SearchResult.class)) {
                edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.library.Models.SearchResult) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class)) {
                edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.library.Models.ViewPagerPosition) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocation.class)) {
                edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.map.model.CampusLocation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class)) {
                edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.map.model.CampusLocationCategory) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.map.model.MapLocation.class)) {
                edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.map.model.MapLocation) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.stuorg.Models.CategoriesModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.stuorg.Models.EventsModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.stuorg.Models.MemberModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class)) {
                edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.stuorg.Models.StuOrgModel) object, cache);
            } else if (clazz.equals(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class)) {
                edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.insertOrUpdate(realm, (edu.iastate.MyState.modules.testing_center.model.TestingCenter) object, cache);
            } else {
                // This is reached when clazz matches none of the 61 listed classes, for example a
                // model class not listed above. The throw happens before any proxy is called, so
                // no element of this collection has been passed to a proxy. The helper builds the
                // exception and this line throws it.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops here. Its only element was written above and the
            // iterator is exhausted, so neither the second chain nor any iterator overload runs.
            if (iterator.hasNext()) {
                // This chain repeats the first one's classes in the same order and must be kept in
                // step with it. clazz is already known to match one of the first chain's classes,
                // so a class added to that chain alone would have its first element written and
                // then throw at the end of this chain for any collection of two or more.
                if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class)) {
                    // The iterator passed here is already past the first element, so the proxy's
                    // iterator overload gets elements 2 to n only. It also receives the same cache
                    // instance that the single-object call above used.
                    edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class)) {
                    edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class)) {
                    edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class)) {
                    edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.model.AlertModel.class)) {
                    edu_iastate_MyState_application_model_AlertModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.model.NavigationItem.class)) {
                    edu_iastate_MyState_application_model_NavigationItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLocation.class)) {
                    edu_iastate_MyState_application_model_RealmLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLong.class)) {
                    edu_iastate_MyState_application_model_RealmLongRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Course.class)) {
                    edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Section.class)) {
                    edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SectionTime.class)) {
                    edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SelectedTab.class)) {
                    edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Semester.class)) {
                    edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.UserColorPreference.class)) {
                    edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class)) {
                    edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class)) {
                    edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class)) {
                    edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class)) {
                    edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Pattern.class)) {
                    edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Prediction.class)) {
                    edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Route.class)) {
                    edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class)) {
                    edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Stop.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopSchedule.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class)) {
                    edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Vehicle.class)) {
                    edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Courses.class)) {
                    edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Events.class)) {
                    edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningCenter.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEvent.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEventStation.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class)) {
                    edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Address.class)) {
                    edu_iastate_MyState_modules_directory_model_AddressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.ContactEntry.class)) {
                    edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Department.class)) {
                    edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class)) {
                    edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.FrequentSection.class)) {
                    edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class)) {
                    edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Person.class)) {
                    edu_iastate_MyState_modules_directory_model_PersonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Categories.class)) {
                    edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Event.class)) {
                    edu_iastate_MyState_modules_events_model_EventRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.events.model.EventCategory.class)) {
                    edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.events.model.FeaturedModel.class)) {
                    edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Company.class)) {
                    edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Fair.class)) {
                    edu_iastate_MyState_modules_fairs_model_FairRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FairLocation.class)) {
                    edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterCategory.class)) {
                    edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterOption.class)) {
                    edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.SearchResult.class)) {
                    edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class)) {
                    edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocation.class)) {
                    edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class)) {
                    edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.map.model.MapLocation.class)) {
                    edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class)) {
                    edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class)) {
                    edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
