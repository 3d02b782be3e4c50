package edu.iastate.MyState.application.model

/**
 * Failure kinds; ERROR and BAD_DATA have no documented meaning beyond their names.
 */
enum class ErrorType{
    /**
     * Reading from the server timed out.
     */
    UNRESPONSIVE,
    ERROR,
    /**
     * The device has no network connection.
     */
    NOT_CONNECTED,

    BAD_DATA
}
