/*
 * Holds a day's full name, its abbreviation and a matching calendar day number.
 */
package edu.iastate.MyState.modules.classes.model

class DayOfWeek {
    var dayName: String
    var abbrev: String
    var calendarDayOfWeek: Int

    constructor(dayName: String, abbrev: String, calendarDayOfWeek: Int) {
        this.dayName = dayName
        this.abbrev = abbrev
        this.calendarDayOfWeek = calendarDayOfWeek
    }
}
