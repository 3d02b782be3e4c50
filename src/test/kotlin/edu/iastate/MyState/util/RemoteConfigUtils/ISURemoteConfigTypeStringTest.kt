/*
 * Checks ISURemoteConfigTypeString.getString on a template with two placeholders, where one
 * replacement's output is itself another key.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import edu.iastate.MyState.ProvidersRunner

@RunWith(ProvidersRunner::class)
class ISURemoteConfigTypeStringTest {
    @Test
    fun replacesEveryKeyAndLaterKeysSeeEarlierReplacements() {
        val config = ISURemoteConfigTypeString("{stop} to {route}")
        // linkedMapOf keeps insertion order, so {stop} becomes Ames before the key Ames is applied
        // and turns it into Beach.
        val params = linkedMapOf("{stop}" to "Ames", "Ames" to "Beach", "{route}" to "23")
        assertEquals("Beach to 23", config.getString(params))
    }
}
