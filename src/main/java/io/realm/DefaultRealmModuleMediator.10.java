/*
 * Builds a model object from a JSON stream for one requested model class by routing the call to
 * the proxy class written for exactly that class. The method first lets the base mediator check
 * the class. It then walks a chain of equality tests in a fixed order and hands the realm and
 * reader, unchanged, to the first matching proxy. The proxy's result is cast back to the requested
 * type, and a class that matches no branch ends in an exception that the base mediator builds. The
 * class keeps no fields of its own, so calls to it share no state here and need no particular
 * order.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

/**
 * This class holds information about all Model classes provided.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    /**
     * Returns an object of exactly the requested type E by passing the proxy's return value
     * through Class.cast, which checks the instance at run time and throws ClassCastException
     * rather than hand back a wrong type. Any IOException raised while reading reaches the caller
     * as is, because nothing here catches it. The reader is consumed only inside the chosen proxy
     * call, so which JSON tokens get read depends entirely on that proxy.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // Runs before any comparison so that whatever the base class enforces on clazz applies
        // before the reader is touched. If clazz were null and this check let it through, the
        // first equals call below would throw NullPointerException.
        checkClass(clazz);

        // Matching uses Class.equals, which for classes is identity, so only the exact model class
        // hits a branch. A subclass of one of these models, or a proxy subclass, fails every test
        // and reaches the final throw. Each model appears once, so branch order changes only how
        // many comparisons run, not which proxy is chosen.
        if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class)) {
            // Hands realm and reader straight to the matching proxy's static method. This line and
            // each one like it below pair one model class with its own proxy. If a pair did not
            // match, the mismatch would surface as a ClassCastException from the cast rather than
            // as a wrongly typed result.
            return clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class)) {
            // Every branch returns, so at most one proxy runs per call and no later test is
            // evaluated once one matches. RealmInteger.class, for instance, is settled after two
            // comparisons, and MenuItem.class never gets this far because the first branch has
            // already returned.
            return clazz.cast(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class)) {
            return clazz.cast(edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class)) {
            return clazz.cast(edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.model.AlertModel.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_AlertModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.model.NavigationItem.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_NavigationItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLocation.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_RealmLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.application.model.RealmLong.class)) {
            return clazz.cast(edu_iastate_MyState_application_model_RealmLongRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Course.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Section.class)) {
            // Worked lookup: Section.class fails the nine tests above and returns here on the
            // tenth. Lookup cost grows with an entry's position in the chain, up to sixty-one
            // comparisons for the final entry, TestingCenter.
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SectionTime.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.SelectedTab.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.Semester.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_SemesterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.classes.model.UserColorPreference.class)) {
            return clazz.cast(edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Pattern.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Prediction.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Route.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Stop.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopSchedule.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Vehicle.class)) {
            return clazz.cast(edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Courses.class)) {
            // Each test compares the fully qualified class literal, and each proxy name spells out
            // the full package path. Courses here therefore never collides with the Course model
            // tested earlier, and Events never collides with Event further down, even though their
            // simple names are close.
            return clazz.cast(edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Events.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningCenter.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEvent.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEventStation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Address.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_AddressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.ContactEntry.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Department.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.FrequentSection.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.directory.model.Person.class)) {
            return clazz.cast(edu_iastate_MyState_modules_directory_model_PersonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Categories.class)) {
            // realm is passed through without being checked, opened or closed here. Any state it
            // must be in when the object is created is a requirement of the proxy being called,
            // not of this dispatcher.
            return clazz.cast(edu_iastate_MyState_modules_events_model_CategoriesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.events.model.Event.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_EventRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.events.model.EventCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.events.model.FeaturedModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Company.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Fair.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FairRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FairLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterOption.class)) {
            return clazz.cast(edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.SearchResult.class)) {
            // The comparisons do not advance the reader. Only the winning proxy call reads from
            // it, so the tests a request passes on its way down never consume any JSON.
            return clazz.cast(edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class)) {
            return clazz.cast(edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class)) {
            return clazz.cast(edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.map.model.MapLocation.class)) {
            return clazz.cast(edu_iastate_MyState_modules_map_model_MapLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class)) {
            return clazz.cast(edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class)) {
            // This is the last explicit branch. A model added to the module needs its own test
            // placed before the else. Without that test, requests for the new class fall through
            // to the exception below even if a proxy for it exists.
            return clazz.cast(edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached for any class with no branch, including subclasses of listed models. At this
            // point the reader has not been read, so the caller's stream position is unchanged
            // when the exception leaves. The exception comes from the inherited
            // getMissingProxyClassException and is thrown, never returned, so the caller never
            // receives null from this method.
            throw getMissingProxyClassException(clazz);
        }
    }
}
