package edu.iastate.MyState.util.RemoteConfigUtils

import android.content.Context
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.activities.StartPath
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.util.TreeMap

/** API configs built here point at the stand-in server, whose /echo/ answers with the path and query it got. */
@RunWith(ProvidersRunner::class)
class ISURemoteConfigTypeAPITest {
    companion object {
        private lateinit var server: String

        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.shared().route("/echo/") { r -> StubServer.Reply.text(200, "text/plain", r.path + " " + TreeMap(r.query)) }
            server = StubServer.shared().url()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun api(path: String, method: String, parameters: String) = ISURemoteConfigTypeAPI(JSONObject(
        """{"url": "$server$path", "parameters": $parameters, "headers": {}, "method": "$method", "parameterEncoding": "URL"}"""))

    /** Sends through request, or renewLoanRequest when [renew], and returns the body or "error". */
    private fun send(api: ISURemoteConfigTypeAPI, params: Map<String, Any>, tag: String?, renew: Boolean): String? {
        var result: String? = null
        val callback = object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
            override fun onSuccess(message: String) { result = message }
            override fun onError() { result = "error" }
            override fun onError(errorMessage: String) { result = "error" }
        }
        if (renew) api.renewLoanRequest(params, context, tag, callback) else api.request(params, context, tag, callback)
        StartPath.idleUntil { result != null }
        return result
    }

    @Test
    fun requestsWithoutATagAreSent() {
        assertEquals("/echo/hours {}", send(api("/echo/hours", "GET", "{}"), emptyMap(), null, false))
        assertEquals("/echo/renew {}", send(api("/echo/renew", "POST", "{}"), emptyMap(), null, true))
    }

    @Test
    fun aParameterNamedWithPunctuationIsFilledAndAMissingOneBuildsNothing() {
        val report = """{"start_date": "{start_date}"}"""
        val day = mapOf("start_date" to "2024-05-01")
        assertEquals("/echo/report {start_date=2024-05-01}", send(api("/echo/report", "GET", report), day, "report", false))
        assertEquals("/echo/report {start_date=2024-05-01}", send(api("/echo/report", "POST", report), day, "report", true))
        assertEquals("", api("/echo/report", "GET", report).getUrl(mapOf("end_date" to "2024-05-01")))
    }

    /** As a catalogue search sends what the user typed. */
    @Test
    fun aSearchForWordsWithSignsArrivesWhole() {
        val search = api("/echo/search", "GET", """{"query": "{query}"}""")
        assertEquals("/echo/search {query=C++ & more}", send(search, mapOf("query" to "C++ & more"), "search", false))
    }

    /** As the stand-in photostream config: a parameter left empty by one request is still there for the next. */
    @Test
    fun aLaterUrlOnTheSameConfigGetsItsOwnValues() {
        val photos = api("/echo/photos", "GET", """{"limit": "0,30", "tags": ""}""")
        assertEquals("$server/echo/photos?limit=0,30", photos.getUrl(mapOf("limit" to "0,30")))
        assertEquals("$server/echo/photos?limit=0,30&tags=fall", photos.getUrl(mapOf("limit" to "0,30", "tags" to "fall")))
    }

    /** The class's own example: "{lid}" stands both in the parameters and in the URL path. */
    @Test
    fun aPlaceholderInTheParametersAndThePathIsGivenOnceAndFillsBoth() {
        val space = api("/echo/space/{lid}", "GET", """{"lid": "{lid}"}""")
        assertEquals("$server/echo/space/5?lid=5", space.getUrl(mapOf("lid" to "5")))
    }

    /** A value filling the URL, with or without braces around its name, is taken as typed, "$" included. */
    @Test
    fun aUrlValueWithADollarSignArrivesWhole() {
        assertEquals("/echo/item/US\$5 {}", send(api("/echo/item/{name}", "GET", "{}"), mapOf("name" to "US\$5"), "item", false))
        assertEquals("/echo/price/\$5 {}", send(api("/echo/price/amount", "GET", "{}"), mapOf("amount" to "\$5"), "price", false))
    }

    /** As an id given as a number: it fills the path as its text would, and the parameter keeps it. */
    @Test
    fun aNumberFillsAUrlPlaceholder() {
        assertEquals("/echo/fair/7 {}", send(api("/echo/fair/{fairID}", "GET", "{}"), mapOf("fairID" to 7), "fair", false))
        assertEquals("/echo/space/5 {lid=5}", send(api("/echo/space/{lid}", "GET", """{"lid": "{lid}"}"""), mapOf("lid" to 5), "space", false))
    }
}
