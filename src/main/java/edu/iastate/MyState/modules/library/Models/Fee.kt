/*
 * Serializable fee record that keeps amounts, times and status as plain strings; feeTitle is
 * changed only through setTitle, and toString prints just the title, balance, original amount and
 * creation time.
 */
package edu.iastate.MyState.modules.library.Models

import java.io.Serializable

class Fee : Serializable {

    var type: String = ""
    var feeTitle: String = ""
        /**
         * The private setter means code outside the class must assign the title through setTitle.
         */
        private set
    var status: String = ""
    var balance: String = ""
    var remainingVatBalance: String = ""
    var originalAmount: String = ""
    var originalVatAmount: String = ""
    var creationTime: String = ""
    var statusTime: String = ""
    var comment: String = ""
    var totalBalance: String = ""
    var transactions: String = ""

    fun setTitle(title: String) {
        this.feeTitle = title
    }

    override fun toString(): String {
        return "Fee{" +
                "title='" + feeTitle + '\''.toString() +
                ", balance='" + balance + '\''.toString() +
                ", originalAmount='" + originalAmount + '\''.toString() +
                ", creationTime='" + creationTime + '\''.toString() +
                '}'.toString()
    }
}
