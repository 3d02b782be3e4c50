/*
 * Connects the Realm runtime to this app's model classes by answering three lookups: a simple
 * class name gives its model class, a model class gives whether it has a primary key, and a model
 * class plus row data gives a new proxy object. One unmodifiable set of model classes is built
 * once in the static initializer, and getModelClasses returns that same set. Each lookup is a
 * chain of if tests in the same order as that set. The chain ends by throwing the exception from
 * getMissingProxyClassException when nothing matches, except the primary key check, which returns
 * false. newInstance puts the realm, row and column info into a shared object context before it
 * builds a proxy, and it clears that context in a finally block, so those values do not outlive
 * the call. Adding or removing a model means editing the set, getClazzImpl, newInstance and, if
 * the model has a primary key, hasPrimaryKeyImpl, all together.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Overrides RealmProxyMediator so the library can ask one object about all of this app's models.
 * The RealmModule annotation marks the class as a Realm module. Every override below matches
 * classes or names explicitly, one branch per model, with no reflection over the model types
 * themselves.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the model classes this mediator reports. It is final and assigned exactly once, in the
     * static block below. Its contents cannot change after that, because the block wraps the set
     * as unmodifiable before assigning it. A class handled by the lookups below but left out of
     * this set would not be reported by getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet gives constant-time membership tests, but its iteration order is not the order
        // of the add calls below. Nothing that iterates MODEL_CLASSES should rely on the listing
        // order. Each add uses a distinct fully qualified class literal, so no entry is silently
        // dropped as a duplicate.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The order of these adds is the order of the branches in getClazzImpl and newInstance
        // below. Keeping a new model at the same position in all three places makes the lists easy
        // to compare.
        modelClasses.add(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class);
        modelClasses.add(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class);
        modelClasses.add(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class);
        modelClasses.add(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class);
        modelClasses.add(edu.iastate.MyState.application.model.AlertModel.class);
        modelClasses.add(edu.iastate.MyState.application.model.NavigationItem.class);
        modelClasses.add(edu.iastate.MyState.application.model.RealmLocation.class);
        modelClasses.add(edu.iastate.MyState.application.model.RealmLong.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.Course.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.Section.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.SectionTime.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.SelectedTab.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.Semester.class);
        modelClasses.add(edu.iastate.MyState.modules.classes.model.UserColorPreference.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.Pattern.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.Prediction.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.Route.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.Stop.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.StopSchedule.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class);
        modelClasses.add(edu.iastate.MyState.modules.cyride.model.Vehicle.class);
        modelClasses.add(edu.iastate.MyState.modules.dashboard.models.Courses.class);
        modelClasses.add(edu.iastate.MyState.modules.dashboard.models.Events.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningCenter.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningEvent.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningEventStation.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class);
        modelClasses.add(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.Address.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.ContactEntry.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.Department.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.FrequentSection.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class);
        modelClasses.add(edu.iastate.MyState.modules.directory.model.Person.class);
        modelClasses.add(edu.iastate.MyState.modules.events.model.Categories.class);
        modelClasses.add(edu.iastate.MyState.modules.events.model.Event.class);
        modelClasses.add(edu.iastate.MyState.modules.events.model.EventCategory.class);
        modelClasses.add(edu.iastate.MyState.modules.events.model.FeaturedModel.class);
        modelClasses.add(edu.iastate.MyState.modules.fairs.model.Company.class);
        modelClasses.add(edu.iastate.MyState.modules.fairs.model.Fair.class);
        modelClasses.add(edu.iastate.MyState.modules.fairs.model.FairLocation.class);
        modelClasses.add(edu.iastate.MyState.modules.fairs.model.FilterCategory.class);
        modelClasses.add(edu.iastate.MyState.modules.fairs.model.FilterOption.class);
        modelClasses.add(edu.iastate.MyState.modules.library.Models.SearchResult.class);
        modelClasses.add(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class);
        modelClasses.add(edu.iastate.MyState.modules.map.model.CampusLocation.class);
        modelClasses.add(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class);
        modelClasses.add(edu.iastate.MyState.modules.map.model.MapLocation.class);
        modelClasses.add(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class);
        modelClasses.add(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class);
        modelClasses.add(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class);
        modelClasses.add(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        modelClasses.add(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class);
        modelClasses.add(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class);
        // The local HashSet becomes the backing storage of an unmodifiable view, and no other
        // reference to it leaves this block. Any add, remove or clear on MODEL_CLASSES therefore
        // throws UnsupportedOperationException instead of changing the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Turns a simple class name into its model class by comparing the name with each known simple
     * name in turn. The comparison uses exact, case-sensitive equals, and the method throws once
     * every test fails. For example, "Stop" matches its own branch and returns the Stop model,
     * while "stop" matches nothing and reaches the throw at the end. The cost grows with the
     * position of the name in the chain.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Runs before any comparison, so its checks apply to every name, including names that
        // would otherwise fall through to the missing-proxy exception at the end.
        checkClassName(className);

        // Names here are bare simple names with no package. The chain therefore works only while
        // no two models share a simple name: a second MenuItem class in another package could not
        // be told apart by this method, and the first matching branch would win.
        if (className.equals("MenuItem")) {
            return edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class;
        }

        if (className.equals("RealmInteger")) {
            return edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class;
        }

        if (className.equals("CyrideWidgetData")) {
            return edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class;
        }

        if (className.equals("DiningWidgetData")) {
            return edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class;
        }

        if (className.equals("AlertModel")) {
            return edu.iastate.MyState.application.model.AlertModel.class;
        }

        if (className.equals("NavigationItem")) {
            return edu.iastate.MyState.application.model.NavigationItem.class;
        }

        if (className.equals("RealmLocation")) {
            return edu.iastate.MyState.application.model.RealmLocation.class;
        }

        if (className.equals("RealmLong")) {
            return edu.iastate.MyState.application.model.RealmLong.class;
        }

        // Because equals compares whole strings, "Course" returns here and never reaches the
        // "Courses" branch further down. "Courses" fails this test because it is longer. The
        // relative order of these two tests therefore does not change any result.
        if (className.equals("Course")) {
            return edu.iastate.MyState.modules.classes.model.Course.class;
        }

        if (className.equals("Section")) {
            return edu.iastate.MyState.modules.classes.model.Section.class;
        }

        if (className.equals("SectionTime")) {
            return edu.iastate.MyState.modules.classes.model.SectionTime.class;
        }

        if (className.equals("SelectedTab")) {
            return edu.iastate.MyState.modules.classes.model.SelectedTab.class;
        }

        if (className.equals("Semester")) {
            return edu.iastate.MyState.modules.classes.model.Semester.class;
        }

        if (className.equals("UserColorPreference")) {
            return edu.iastate.MyState.modules.classes.model.UserColorPreference.class;
        }

        if (className.equals("BusRouteInfo")) {
            return edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class;
        }

        if (className.equals("BusRoutePath")) {
            return edu.iastate.MyState.modules.cyride.model.BusRoutePath.class;
        }

        if (className.equals("NewBusRoute")) {
            return edu.iastate.MyState.modules.cyride.model.NewBusRoute.class;
        }

        if (className.equals("NewStopLocation")) {
            return edu.iastate.MyState.modules.cyride.model.NewStopLocation.class;
        }

        // The string "Pattern" resolves to the model class written out in full on the next line.
        // Fully qualified class literals keep each branch unambiguous without imports, even for
        // common simple names like this one.
        if (className.equals("Pattern")) {
            return edu.iastate.MyState.modules.cyride.model.Pattern.class;
        }

        if (className.equals("Prediction")) {
            return edu.iastate.MyState.modules.cyride.model.Prediction.class;
        }

        if (className.equals("Route")) {
            return edu.iastate.MyState.modules.cyride.model.Route.class;
        }

        if (className.equals("RouteSchedule")) {
            return edu.iastate.MyState.modules.cyride.model.RouteSchedule.class;
        }

        if (className.equals("Stop")) {
            return edu.iastate.MyState.modules.cyride.model.Stop.class;
        }

        if (className.equals("StopSchedule")) {
            return edu.iastate.MyState.modules.cyride.model.StopSchedule.class;
        }

        if (className.equals("StopScheduleDay")) {
            return edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class;
        }

        if (className.equals("Vehicle")) {
            return edu.iastate.MyState.modules.cyride.model.Vehicle.class;
        }

        // Courses is a separate model from Course above. A lookup for "Courses" fails every
        // earlier test, including the "Course" one, and returns here.
        if (className.equals("Courses")) {
            return edu.iastate.MyState.modules.dashboard.models.Courses.class;
        }

        // Same rule as the pair above. "Events" returns this model, while "Event" is matched later
        // in the chain. Whole-string equals keeps one name from being taken as a prefix of the
        // other.
        if (className.equals("Events")) {
            return edu.iastate.MyState.modules.dashboard.models.Events.class;
        }

        if (className.equals("DiningCenter")) {
            return edu.iastate.MyState.modules.dining.model.DiningCenter.class;
        }

        if (className.equals("DiningEvent")) {
            return edu.iastate.MyState.modules.dining.model.DiningEvent.class;
        }

        if (className.equals("DiningEventStation")) {
            return edu.iastate.MyState.modules.dining.model.DiningEventStation.class;
        }

        if (className.equals("DiningMenuItem")) {
            return edu.iastate.MyState.modules.dining.model.DiningMenuItem.class;
        }

        if (className.equals("DiningMenuItemIcon")) {
            return edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class;
        }

        if (className.equals("DiningStationCategory")) {
            return edu.iastate.MyState.modules.dining.model.DiningStationCategory.class;
        }

        // Address resolves here even though hasPrimaryKeyImpl reports false for it. The name
        // lookup and the primary key check are independent, so a model must appear in both methods
        // only as far as each one needs.
        if (className.equals("Address")) {
            return edu.iastate.MyState.modules.directory.model.Address.class;
        }

        if (className.equals("ContactEntry")) {
            return edu.iastate.MyState.modules.directory.model.ContactEntry.class;
        }

        if (className.equals("Department")) {
            return edu.iastate.MyState.modules.directory.model.Department.class;
        }

        if (className.equals("DepartmentEntry")) {
            return edu.iastate.MyState.modules.directory.model.DepartmentEntry.class;
        }

        if (className.equals("FrequentSection")) {
            return edu.iastate.MyState.modules.directory.model.FrequentSection.class;
        }

        if (className.equals("LastSearchedDirectoryObject")) {
            return edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class;
        }

        if (className.equals("Person")) {
            return edu.iastate.MyState.modules.directory.model.Person.class;
        }

        // "Categories" and "CategoriesModel" are distinct strings, so each resolves to its own
        // model even though one begins with the other.
        if (className.equals("Categories")) {
            return edu.iastate.MyState.modules.events.model.Categories.class;
        }

        if (className.equals("Event")) {
            return edu.iastate.MyState.modules.events.model.Event.class;
        }

        if (className.equals("EventCategory")) {
            return edu.iastate.MyState.modules.events.model.EventCategory.class;
        }

        if (className.equals("FeaturedModel")) {
            return edu.iastate.MyState.modules.events.model.FeaturedModel.class;
        }

        if (className.equals("Company")) {
            return edu.iastate.MyState.modules.fairs.model.Company.class;
        }

        if (className.equals("Fair")) {
            return edu.iastate.MyState.modules.fairs.model.Fair.class;
        }

        if (className.equals("FairLocation")) {
            return edu.iastate.MyState.modules.fairs.model.FairLocation.class;
        }

        if (className.equals("FilterCategory")) {
            return edu.iastate.MyState.modules.fairs.model.FilterCategory.class;
        }

        if (className.equals("FilterOption")) {
            return edu.iastate.MyState.modules.fairs.model.FilterOption.class;
        }

        // SearchResult has a name branch here but no primary key test, the same pattern as Address
        // above.
        if (className.equals("SearchResult")) {
            return edu.iastate.MyState.modules.library.Models.SearchResult.class;
        }

        if (className.equals("ViewPagerPosition")) {
            return edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class;
        }

        if (className.equals("CampusLocation")) {
            return edu.iastate.MyState.modules.map.model.CampusLocation.class;
        }

        if (className.equals("CampusLocationCategory")) {
            return edu.iastate.MyState.modules.map.model.CampusLocationCategory.class;
        }

        if (className.equals("MapLocation")) {
            return edu.iastate.MyState.modules.map.model.MapLocation.class;
        }

        if (className.equals("CategoriesModel")) {
            return edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class;
        }

        if (className.equals("EventsModel")) {
            return edu.iastate.MyState.modules.stuorg.Models.EventsModel.class;
        }

        if (className.equals("MemberModel")) {
            return edu.iastate.MyState.modules.stuorg.Models.MemberModel.class;
        }

        if (className.equals("StuOrgDetailModel")) {
            return edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class;
        }

        if (className.equals("StuOrgModel")) {
            return edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class;
        }

        // This is the last entry in the chain. Any name not listed above reaches the throw below
        // only after every comparison has run.
        if (className.equals("TestingCenter")) {
            return edu.iastate.MyState.modules.testing_center.model.TestingCenter.class;
        }

        // getMissingProxyClassException builds the exception object and this line throws it. The
        // method therefore never returns null: a caller gets either a class or an exception.
        throw getMissingProxyClassException(className);
    }

    /**
     * Reports whether a model class has a primary key. It tests the class against the models
     * listed below with isAssignableFrom and returns true at the first match. isAssignableFrom
     * also accepts subclasses, so any subclass of a listed model, such as a proxy class that
     * extends it, gets the same answer as the model itself. A null argument throws
     * NullPointerException at the first isAssignableFrom call.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {

        // Example: MenuItem.class, or any subclass of it, returns true on this first test without
        // checking the rest.
        if (edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class.isAssignableFrom(clazz)) {
            return true;
        }

        // RealmInteger comes between MenuItem and CyrideWidgetData in the model set but has no
        // test in this chain. Passing it runs every test and ends at return false.
        if (edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class.isAssignableFrom(clazz)) {
            return true;
        }

        // AlertModel has no test here, so it gets false. The same holds for RealmLocation and
        // RealmLong, which come right after NavigationItem in the model set.
        if (edu.iastate.MyState.application.model.NavigationItem.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.classes.model.Course.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.classes.model.Section.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.classes.model.SectionTime.class.isAssignableFrom(clazz)) {
            return true;
        }

        // SelectedTab, listed between SectionTime and Semester in the model set, has no test here,
        // so it answers false.
        if (edu.iastate.MyState.modules.classes.model.Semester.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.classes.model.UserColorPreference.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class.isAssignableFrom(clazz)) {
            return true;
        }

        // BusRoutePath is not tested here, unlike BusRouteInfo and NewBusRoute on either side of
        // it, so it reports no primary key.
        if (edu.iastate.MyState.modules.cyride.model.NewBusRoute.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.NewStopLocation.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.Pattern.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.Prediction.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.Route.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.RouteSchedule.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.cyride.model.Stop.class.isAssignableFrom(clazz)) {
            return true;
        }

        // StopSchedule and StopScheduleDay are not tested between Stop and Vehicle, so both report
        // false.
        if (edu.iastate.MyState.modules.cyride.model.Vehicle.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dashboard.models.Courses.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dashboard.models.Events.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningCenter.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningEvent.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningEventStation.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningMenuItem.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.dining.model.DiningStationCategory.class.isAssignableFrom(clazz)) {
            return true;
        }

        // Address and ContactEntry come before Department in the model set but are not tested.
        // Only the directory models from Department onward report true.
        if (edu.iastate.MyState.modules.directory.model.Department.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.directory.model.DepartmentEntry.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.directory.model.FrequentSection.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.directory.model.Person.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.events.model.Categories.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.events.model.Event.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.events.model.EventCategory.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.events.model.FeaturedModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.fairs.model.Company.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.fairs.model.Fair.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.fairs.model.FairLocation.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.fairs.model.FilterCategory.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.fairs.model.FilterOption.class.isAssignableFrom(clazz)) {
            return true;
        }

        // SearchResult has no test, so of the two library models only ViewPagerPosition reports a
        // primary key.
        if (edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.map.model.CampusLocation.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.map.model.CampusLocationCategory.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.map.model.MapLocation.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.stuorg.Models.EventsModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.stuorg.Models.MemberModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        if (edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class.isAssignableFrom(clazz)) {
            return true;
        }

        // This is the last true case. The checks can run in any order without changing the result,
        // unless one listed model extends another, since every match returns true.
        if (edu.iastate.MyState.modules.testing_center.model.TestingCenter.class.isAssignableFrom(clazz)) {
            return true;
        }

        // A class outside MODEL_CLASSES also returns false here instead of throwing. This method
        // alone cannot tell an unknown model from a known model without a primary key.
        return false;
    }

    /**
     * Builds a proxy object for the exact model class given. During the call, the realm, row,
     * column info, default-value flag and excluded field names sit in the shared object context.
     * Matching uses equals rather than isAssignableFrom, so passing a subclass, for instance a
     * proxy class itself, matches no branch and throws. The context is set before checkClass and
     * before any constructor runs, and the finally block clears it on every exit path.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The same context reference is used for both set and clear. The finally block therefore
        // clears exactly the object this call filled in.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast to BaseRealm happens inside the try. A baseRealm of another type throws
            // ClassCastException, and the finally block still runs clear. Because set comes before
            // every constructor call below, the values are in place while the proxy is being
            // constructed.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs after set, so a class rejected by checkClass still passes through the finally
            // block and leaves the context cleared.
            checkClass(clazz);

            // clazz.cast checks the new proxy against the requested type at run time and gives the
            // result the generic type E. If a proxy were not a subtype of clazz, this would throw
            // ClassCastException rather than return a wrongly typed object.
            if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.MenuItem.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy());
            }

            // Each proxy class name joins the model's package and class name with underscores and
            // adds the RealmProxy suffix. RealmInteger is paired here with the proxy named from
            // its package path.
            if (clazz.equals(edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.CyrideWidgetData.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_activities_app_startup_CyrideWidgetDataRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.application.activities.app_startup.DiningWidgetData.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_activities_app_startup_DiningWidgetDataRealmProxy());
            }

            // AlertModel gets a proxy even though it reports no primary key. Proxies are built for
            // models with and without keys alike.
            if (clazz.equals(edu.iastate.MyState.application.model.AlertModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_model_AlertModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.application.model.NavigationItem.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_model_NavigationItemRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.application.model.RealmLocation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_model_RealmLocationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.application.model.RealmLong.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_application_model_RealmLongRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.Course.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.Section.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.SectionTime.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.SelectedTab.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_SelectedTabRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.Semester.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_SemesterRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.classes.model.UserColorPreference.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_classes_model_UserColorPreferenceRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRouteInfo.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.BusRoutePath.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewBusRoute.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.NewStopLocation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Pattern.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_PatternRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Prediction.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Route.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_RouteRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.RouteSchedule.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_RouteScheduleRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Stop.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_StopRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopSchedule.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_StopScheduleRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.StopScheduleDay.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_StopScheduleDayRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.cyride.model.Vehicle.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Courses.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dashboard_models_CoursesRealmProxy());
            }

            // The Events model and the Event model matched further down are different classes.
            // Class equals compares identity, so each one builds its own proxy type.
            if (clazz.equals(edu.iastate.MyState.modules.dashboard.models.Events.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dashboard_models_EventsRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningCenter.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningCenterRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEvent.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningEventRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningEventStation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningEventStationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItem.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.dining.model.DiningStationCategory.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_dining_model_DiningStationCategoryRealmProxy());
            }

            // Address, which resolves by name and has no primary key, is still constructed here.
            // Every class in MODEL_CLASSES has a branch in this chain.
            if (clazz.equals(edu.iastate.MyState.modules.directory.model.Address.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_AddressRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.ContactEntry.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_ContactEntryRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.Department.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.DepartmentEntry.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_DepartmentEntryRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.FrequentSection.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_LastSearchedDirectoryObjectRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.directory.model.Person.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_directory_model_PersonRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.events.model.Categories.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_events_model_CategoriesRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.events.model.Event.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.events.model.EventCategory.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_events_model_EventCategoryRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.events.model.FeaturedModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_events_model_FeaturedModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Company.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_fairs_model_CompanyRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.fairs.model.Fair.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_fairs_model_FairRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FairLocation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_fairs_model_FairLocationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterCategory.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_fairs_model_FilterCategoryRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.fairs.model.FilterOption.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_fairs_model_FilterOptionRealmProxy());
            }

            // SearchResult follows the same rule. Leaving a model out of this chain while keeping
            // it in MODEL_CLASSES would make every attempt to build it end at the throw below.
            if (clazz.equals(edu.iastate.MyState.modules.library.Models.SearchResult.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.library.Models.ViewPagerPosition.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_library_Models_ViewPagerPositionRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_map_model_CampusLocationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.map.model.CampusLocationCategory.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_map_model_CampusLocationCategoryRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.map.model.MapLocation.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_map_model_MapLocationRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.CategoriesModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_stuorg_Models_CategoriesModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.EventsModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_stuorg_Models_EventsModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.MemberModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_stuorg_Models_MemberModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy());
            }

            if (clazz.equals(edu.iastate.MyState.modules.stuorg.Models.StuOrgModel.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgModelRealmProxy());
            }

            // This is the last branch, matching the last class added to MODEL_CLASSES.
            if (clazz.equals(edu.iastate.MyState.modules.testing_center.model.TestingCenter.class)) {
                return clazz.cast(new io.realm.edu_iastate_MyState_modules_testing_center_model_TestingCenterRealmProxy());
            }

            // Reached when clazz equals none of the listed models, including when it is a subclass
            // of one. The thrown exception still passes through finally, so the context is cleared
            // before the caller sees the exception.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing here, on success and on every exception, stops the realm, row and excluded
            // fields of one call from carrying over into the next object built with the same
            // context.
            objectContext.clear();
        }
    }

    /**
     * Returns the set built in the static block, not a copy. Every call gets the same unmodifiable
     * instance: callers may iterate it or test membership, but any add or remove throws
     * UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }


}
