/*
 * Tells the Realm runtime that none of a fixed set of 61 model classes is an embedded type, and
 * rejects any attempt to update one of them as an embedded object. isEmbedded compares the given
 * class by exact equality against a chain of those classes and returns false for each one.
 * updateEmbeddedObject walks the same classes in the same order, keyed on the superclass of the
 * new value, and throws for each one. A class outside the chain makes either method throw the base
 * mediator's missing-proxy exception. The class has no fields, so calls share no state and need no
 * order.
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
import java.util.Set;

/**
 * Checks whether model classes are embedded and handles updates to embedded
 * objects, throwing for classes that are not embedded.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Every matching branch returns false, so this method never returns true; a caller gets either
     * "not embedded" or an exception. The test is Class.equals, which is exact identity. A
     * subclass of a listed model, such as a runtime class extending Course, matches no branch and
     * falls through to the final else. A null clazz throws NullPointerException at the first
     * equals call, before any branch is chosen.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Branches are tried from top to bottom, so TestingCenter at the end is compared against
        // all 60 earlier classes before it matches. The order changes only how many comparisons
        // run, not the answer, because every branch gives the same result.
        if (clazz.equals(MenuItem.class)) {
            return false;
        } else if (clazz.equals(RealmInteger.class)) {
            return false;
        } else if (clazz.equals(CyrideWidgetData.class)) {
            return false;
        } else if (clazz.equals(DiningWidgetData.class)) {
            return false;
        } else if (clazz.equals(AlertModel.class)) {
            return false;
        } else if (clazz.equals(NavigationItem.class)) {
            return false;
        } else if (clazz.equals(RealmLocation.class)) {
            return false;
        } else if (clazz.equals(RealmLong.class)) {
            return false;
        } else if (clazz.equals(Course.class)) {
            return false;
        } else if (clazz.equals(Section.class)) {
            return false;
        } else if (clazz.equals(SectionTime.class)) {
            return false;
        } else if (clazz.equals(SelectedTab.class)) {
            return false;
        } else if (clazz.equals(Semester.class)) {
            return false;
        } else if (clazz.equals(UserColorPreference.class)) {
            return false;
        } else if (clazz.equals(BusRouteInfo.class)) {
            return false;
        } else if (clazz.equals(BusRoutePath.class)) {
            return false;
        } else if (clazz.equals(NewBusRoute.class)) {
            return false;
        } else if (clazz.equals(NewStopLocation.class)) {
            return false;
        } else if (clazz.equals(Pattern.class)) {
            return false;
        } else if (clazz.equals(Prediction.class)) {
            return false;
        } else if (clazz.equals(Route.class)) {
            return false;
        } else if (clazz.equals(RouteSchedule.class)) {
            return false;
        } else if (clazz.equals(Stop.class)) {
            return false;
        } else if (clazz.equals(StopSchedule.class)) {
            return false;
        } else if (clazz.equals(StopScheduleDay.class)) {
            return false;
        } else if (clazz.equals(Vehicle.class)) {
            return false;
        } else if (clazz.equals(Courses.class)) {
            return false;
        } else if (clazz.equals(Events.class)) {
            return false;
        } else if (clazz.equals(DiningCenter.class)) {
            return false;
        } else if (clazz.equals(DiningEvent.class)) {
            return false;
        } else if (clazz.equals(DiningEventStation.class)) {
            return false;
        } else if (clazz.equals(DiningMenuItem.class)) {
            return false;
        } else if (clazz.equals(DiningMenuItemIcon.class)) {
            return false;
        } else if (clazz.equals(DiningStationCategory.class)) {
            return false;
        } else if (clazz.equals(Address.class)) {
            return false;
        } else if (clazz.equals(ContactEntry.class)) {
            return false;
        } else if (clazz.equals(Department.class)) {
            return false;
        } else if (clazz.equals(DepartmentEntry.class)) {
            return false;
        } else if (clazz.equals(FrequentSection.class)) {
            return false;
        } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
            return false;
        } else if (clazz.equals(Person.class)) {
            return false;
        } else if (clazz.equals(Categories.class)) {
            return false;
        } else if (clazz.equals(Event.class)) {
            return false;
        } else if (clazz.equals(EventCategory.class)) {
            return false;
        } else if (clazz.equals(FeaturedModel.class)) {
            return false;
        } else if (clazz.equals(Company.class)) {
            return false;
        } else if (clazz.equals(Fair.class)) {
            return false;
        } else if (clazz.equals(FairLocation.class)) {
            return false;
        } else if (clazz.equals(FilterCategory.class)) {
            return false;
        } else if (clazz.equals(FilterOption.class)) {
            return false;
        } else if (clazz.equals(SearchResult.class)) {
            return false;
        } else if (clazz.equals(ViewPagerPosition.class)) {
            return false;
        } else if (clazz.equals(CampusLocation.class)) {
            return false;
        } else if (clazz.equals(CampusLocationCategory.class)) {
            return false;
        } else if (clazz.equals(MapLocation.class)) {
            return false;
        } else if (clazz.equals(CategoriesModel.class)) {
            return false;
        } else if (clazz.equals(EventsModel.class)) {
            return false;
        } else if (clazz.equals(MemberModel.class)) {
            return false;
        } else if (clazz.equals(StuOrgDetailModel.class)) {
            return false;
        } else if (clazz.equals(StuOrgModel.class)) {
            return false;
        } else if (clazz.equals(TestingCenter.class)) {
            return false;
        } else {
            // Reached for any class not listed above, including subclasses of listed models and
            // model classes this chain does not name. The exception comes from the base mediator's
            // helper and is thrown straight to the caller.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every path ends in a throw, so this method never completes normally and never reads realm,
     * realmObject, cache or flags. It only turns an embedded-update request into an exception that
     * names the class. A null newValue throws NullPointerException at getClass, before any branch
     * runs.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E realmObject, E newValue, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The chain matches the superclass of newValue's runtime class, not the class itself. So a
        // match happens only when the runtime class directly extends a listed model. For example,
        // a value whose runtime class extends Stop yields Stop.class and the Stop branch throws. A
        // plain Stop instance instead yields Stop's parent class, which matches nothing unless
        // that parent is itself listed. The cast puts back the RealmModel bound that getSuperclass
        // does not carry in its static type.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) newValue.getClass().getSuperclass();
        // Worked case: a value whose runtime class extends MenuItem matches at the first
        // comparison and throws at once with the onboarding MenuItem name. None of the later
        // comparisons run.
        if (clazz.equals(MenuItem.class)) {
            // Each branch passes its fully qualified name as a string literal rather than reading
            // it from clazz. The message for a class is correct only while this literal matches
            // the import it is compared against.
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.activities.Onboarding.model.MenuItem");
        } else if (clazz.equals(RealmInteger.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger");
        } else if (clazz.equals(CyrideWidgetData.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData");
        } else if (clazz.equals(DiningWidgetData.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.activities.app_startup.DiningWidgetData");
        } else if (clazz.equals(AlertModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.model.AlertModel");
        } else if (clazz.equals(NavigationItem.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.model.NavigationItem");
        } else if (clazz.equals(RealmLocation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.model.RealmLocation");
        } else if (clazz.equals(RealmLong.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.application.model.RealmLong");
        } else if (clazz.equals(Course.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.Course");
        } else if (clazz.equals(Section.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.Section");
        } else if (clazz.equals(SectionTime.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.SectionTime");
        } else if (clazz.equals(SelectedTab.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.SelectedTab");
        } else if (clazz.equals(Semester.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.Semester");
        } else if (clazz.equals(UserColorPreference.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.classes.model.UserColorPreference");
        } else if (clazz.equals(BusRouteInfo.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.BusRouteInfo");
        } else if (clazz.equals(BusRoutePath.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.BusRoutePath");
        } else if (clazz.equals(NewBusRoute.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.NewBusRoute");
        } else if (clazz.equals(NewStopLocation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.NewStopLocation");
        } else if (clazz.equals(Pattern.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.Pattern");
        } else if (clazz.equals(Prediction.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.Prediction");
        } else if (clazz.equals(Route.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.Route");
        } else if (clazz.equals(RouteSchedule.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.RouteSchedule");
        } else if (clazz.equals(Stop.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.Stop");
        } else if (clazz.equals(StopSchedule.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.StopSchedule");
        } else if (clazz.equals(StopScheduleDay.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.StopScheduleDay");
        } else if (clazz.equals(Vehicle.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.cyride.model.Vehicle");
        } else if (clazz.equals(Courses.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dashboard.models.Courses");
        } else if (clazz.equals(Events.class)) {
            // Events is the 28th class in the chain, so a value extending it passes 27 failed
            // comparisons before this throw, which carries the dashboard package name.
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dashboard.models.Events");
        } else if (clazz.equals(DiningCenter.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningCenter");
        } else if (clazz.equals(DiningEvent.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningEvent");
        } else if (clazz.equals(DiningEventStation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningEventStation");
        } else if (clazz.equals(DiningMenuItem.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningMenuItem");
        } else if (clazz.equals(DiningMenuItemIcon.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon");
        } else if (clazz.equals(DiningStationCategory.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.dining.model.DiningStationCategory");
        } else if (clazz.equals(Address.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.Address");
        } else if (clazz.equals(ContactEntry.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.ContactEntry");
        } else if (clazz.equals(Department.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.Department");
        } else if (clazz.equals(DepartmentEntry.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.DepartmentEntry");
        } else if (clazz.equals(FrequentSection.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.FrequentSection");
        } else if (clazz.equals(LastSearchedDirectoryObject.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject");
        } else if (clazz.equals(Person.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.directory.model.Person");
        } else if (clazz.equals(Categories.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.events.model.Categories");
        } else if (clazz.equals(Event.class)) {
            // A value extending the events-module Event throws here with that package's name. A
            // value extending the dashboard Events has already stopped at its own branch above, so
            // the two are never confused.
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.events.model.Event");
        } else if (clazz.equals(EventCategory.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.events.model.EventCategory");
        } else if (clazz.equals(FeaturedModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.events.model.FeaturedModel");
        } else if (clazz.equals(Company.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.fairs.model.Company");
        } else if (clazz.equals(Fair.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.fairs.model.Fair");
        } else if (clazz.equals(FairLocation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.fairs.model.FairLocation");
        } else if (clazz.equals(FilterCategory.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.fairs.model.FilterCategory");
        } else if (clazz.equals(FilterOption.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.fairs.model.FilterOption");
        } else if (clazz.equals(SearchResult.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.library.Models.SearchResult");
        } else if (clazz.equals(ViewPagerPosition.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.library.Models.ViewPagerPosition");
        } else if (clazz.equals(CampusLocation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.map.model.CampusLocation");
        } else if (clazz.equals(CampusLocationCategory.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.map.model.CampusLocationCategory");
        } else if (clazz.equals(MapLocation.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.map.model.MapLocation");
        } else if (clazz.equals(CategoriesModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.stuorg.Models.CategoriesModel");
        } else if (clazz.equals(EventsModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.stuorg.Models.EventsModel");
        } else if (clazz.equals(MemberModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.stuorg.Models.MemberModel");
        } else if (clazz.equals(StuOrgDetailModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel");
        } else if (clazz.equals(StuOrgModel.class)) {
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.stuorg.Models.StuOrgModel");
        } else if (clazz.equals(TestingCenter.class)) {
            // TestingCenter is the last listed class. A new model class needs a branch here as
            // well, placed before the else and with a literal that matches its import. Otherwise
            // it gets the missing-proxy exception instead of the not-embedded one.
            throw getNotEmbeddedClassException("edu.iastate.MyState.modules.testing_center.model.TestingCenter");
        } else {
            // Reached when the computed superclass is none of the listed models. This happens when
            // newValue is an instance of a model class itself rather than a subclass, or belongs
            // to a model outside this set. The helper receives that superclass, so the message
            // names the parent class, not newValue's own runtime class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed true on every call. Nothing in this class tests any condition, so the base
     * mediator always sees the transformer flag as set.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
