/*
 * Drives the library card page through Robolectric against the server the start path sets up. Each
 * test opens the card, picks a row by what the server reports for it and opens that row's detail
 * screen. It then fires the renew or cancel menu action and confirms the dialog. Results are
 * checked three ways: the toast text, the server's own JSON for the loan, and the card rebuilt
 * after popping back. Each card() call opens the page afresh, so rows and fragments from before a
 * navigation must not be reused afterwards.
 */
package edu.iastate.MyState.modules.library

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.library.Models.Loan
import edu.iastate.MyState.modules.library.Models.Requests
import edu.iastate.MyState.modules.library.fragments.CardFragment
import edu.iastate.MyState.modules.library.fragments.LoanDetailFragment
import edu.iastate.MyState.modules.library.fragments.RequestDetailFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Locale

/** The library card of the signed-in student: loans, requests and fees; renew and cancel. */
@RunWith(ProvidersRunner::class)
class LibraryCardTest {

    /**
     * Every test begins from a freshly started, signed-in app; LibraryScreens.start must run
     * before openPage can navigate anywhere.
     */
    @Before
    fun setUp() = LibraryScreens.start()

    /** Opens the card and waits for all three lists and the rest of what the library loads; returns its rows. */
    private fun card(): Pair<CardFragment, List<Any>> {
        val card = LibraryScreens.openPage<CardFragment>()
        val list = card.requireView().findViewById<MyStateStickyHeaderListView>(R.id.card_sticky_list)
        // Visibility alone could let the adapter be read before later loads finish, so
        // StartPath.settled() is part of the wait; the message names the failure if the wait times
        // out.
        assertTrue("card loaded", StartPath.idleUntil { LibraryScreens.visible(list) && StartPath.settled() })
        val adapter = list.adapter
        // Rows come back in adapter order, so an index into this list is also the position openRow
        // needs; items are of mixed model types, hence List<Any>.
        return card to (0 until adapter.count).map { adapter.getItem(it) }
    }

    private fun openRow(card: CardFragment, row: Int) {
        val list = card.requireView().findViewById<MyStateStickyHeaderListView>(R.id.card_sticky_list)
        // A fresh row view is built from the adapter and clicked directly, so the row need not be
        // on screen or laid out.
        list.adapter.getView(row, null, list).performClick()
    }

    /**
     * Presses the positive button of the latest dialog; call it only after an action that opened a
     * confirm dialog, or the cast fails.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the loan from the server rather than from the card, so renewalsLeft and dueDate are
     * the server's current values; first throws NoSuchElementException if no loan has this id.
     */
    private fun serverLoan(id: String): JSONObject {
        val loans = LibraryScreens.get("/library/loans?userID=cystudent").getJSONArray("loans")
        return (0 until loans.length()).map { loans.getJSONObject(it) }.first { it.getString("id") == id }
    }

    @Test
    fun renewingALoanMovesItsDueDateOnTheCard() {
        val (card, rows) = card()
        val loans = rows.filterIsInstance<Loan>()
        // Every loan the server lists must appear on the card as a Loan row.
        assertEquals(LibraryScreens.get("/library/loans?userID=cystudent").getJSONArray("loans").length(), loans.size)
        // Picks a loan that can still be renewed, judged by the server's count rather than by
        // anything the card shows.
        val loan = loans.first { serverLoan(it.loanID).getInt("renewalsLeft") > 0 }
        openRow(card, rows.indexOf(loan))
        // Waits until the detail shows this loan's title, so the renew action applies to the row
        // that was tapped.
        val detail = StartPath.awaitScreen<LoanDetailFragment> {
            it.requireView().findViewById<TextView>(R.id.loan_detail_title).text == loan.loanTitle
        }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_renew))
        confirm()
        assertTrue(StartPath.idleUntil { ShadowToast.getTextOfLatestToast() == "Loan renewed successfully." })
        val newDue = serverLoan(loan.loanID).getString("dueDate")
        // Compares the yyyy-MM-dd prefix as strings; in that fixed-width form string order matches
        // date order.
        assertTrue("due date moved", newDue.substring(0, 10) > loan.dueDate.substring(0, 10))

        // back on the card, the loan's row shows the new due date
        StartPath.host.navController.popBackStack()
        // The card is opened again so its rows come from a new load; the earlier rows list still
        // holds the old due date.
        val (card2, after) = card()
        val shown = after.indexOfFirst { it is Loan && it.loanID == loan.loanID }
        assertEquals(newDue, (after[shown] as Loan).dueDate)
        val row = card2.requireView().findViewById<MyStateStickyHeaderListView>(R.id.card_sticky_list)
            .let { it.adapter.getView(shown, null, it) }
        // Rebuilds the label the row should show: the server date parsed as yyyy-MM-dd, then
        // formatted in US English as weekday, day, month and year after "Due: ".
        val expected = "Due: " + SimpleDateFormat("E, dd MMM yyyy", Locale.US)
            .format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(newDue.substring(0, 10))!!)
        assertEquals(expected, row.findViewById<TextView>(R.id.loan_due).text.toString())
    }

    @Test
    fun aLoanWithNoRenewalsLeftKeepsItsDueDateAndSaysSo() {
        val (card, rows) = card()
        // first throws if the server has no loan with zero renewals left, so the data must hold
        // one.
        val loan = rows.filterIsInstance<Loan>().first { serverLoan(it.loanID).getInt("renewalsLeft") == 0 }
        openRow(card, rows.indexOf(loan))
        // Accepts the first LoanDetailFragment that appears, without matching its title.
        val detail = StartPath.awaitScreen<LoanDetailFragment> { true }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_renew))
        confirm()
        assertTrue(StartPath.idleUntil { ShadowToast.getTextOfLatestToast() == "Error renewing loan." })
        assertEquals(loan.dueDate, serverLoan(loan.loanID).getString("dueDate"))
        // After the error toast, the loan's progress layout must no longer be visible.
        assertFalse(LibraryScreens.visible(detail.requireView().findViewById(R.id.loan_progress_layout)))
    }

    @Test
    fun cancellingARequestRemovesItFromTheCard() {
        val (card, rows) = card()
        // Requests with an empty title are skipped because the detail screen is matched on its
        // title text.
        val request = rows.filterIsInstance<Requests>().first { it.requestTitle.isNotEmpty() }
        openRow(card, rows.indexOf(request))
        val detail = StartPath.awaitScreen<RequestDetailFragment> {
            it.requireView().findViewById<TextView>(R.id.request_detail_title).text == request.requestTitle
        }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_cancel))
        confirm()
        assertTrue(StartPath.idleUntil { ShadowToast.getTextOfLatestToast() == "Request cancelled successfully." })

        StartPath.host.navController.popBackStack()
        val (_, after) = card()
        // Matched by requestID, so a different request that shares the title cannot hide a
        // leftover row.
        assertTrue(after.filterIsInstance<Requests>().none { it.requestID == request.requestID })
    }
}
