/*
 * A list row for a news article. Each constructor inflates the row layout into this RelativeLayout
 * and keeps references to its name and description text views. The setters then fill and recolour
 * those views, and the description setter turns HTML into plain text with blank-line paragraph
 * breaks before showing it.
 */
package edu.iastate.MyState.modules.news.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R

import java.sql.Date

class ArticleListItemView : RelativeLayout {
    var root: View? = null
    var nameTextView: TextView? = null
    var descTextView: TextView? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    /**
     * Inflating with this view as parent attaches the layout and returns this view itself, so root
     * is this layout and the lookups search its new children; the setters' !! rely on these ids
     * existing.
     */
    private fun sharedConstructor(context: Context) {
        val inflater = LayoutInflater.from(context)

        //Grab article root and set references
        root = inflater.inflate(R.layout.view_list_item_article, this)
        nameTextView = root?.findViewById(R.id.article_name)
        descTextView = root?.findViewById(R.id.article_description)
    }

    fun setArticleDesc(desc: String) {
        descTextView!!.text = formatContentText(desc)
        descTextView!!.visibility = View.VISIBLE
    }

    /**
     * Each newline or tab becomes three backticks, and then any run of two or more backticks
     * becomes one blank line. For example "One\n\nTwo" becomes "One``````Two" and then
     * "One\n\nTwo", and a lone "\n" also ends up as "\n\n". The middle step removes only the first
     * run of two or more space-plus-placeholder pairs.
     */
    private fun formatContentText(content: String): String {
        var modifiedContent = Html.fromHtml(content).toString()
        val placeholder = "```"

        modifiedContent = modifiedContent.replace("[\\n\\t]".toRegex(), placeholder)
        modifiedContent = modifiedContent.replaceFirst(("( " + placeholder + ")(\\1{1,})").toRegex(), "")

        return modifiedContent.replace("(`)(\\1{1,})".toRegex(), "\n\n")
    }

    fun getArticleName(): String {
        return nameTextView!!.text.toString()
    }

    fun setArticleName(name: String?) {
        nameTextView!!.text = name
    }

    fun setArticleAuthor(name: String?) {
        nameTextView!!.text = name
    }

    fun setArticleTime(date: Date?) {

    }

    fun setArticleAsRead(hasBeenRead: Boolean) {
        if (hasBeenRead) {
            nameTextView!!.setTextColor(resources.getColor(R.color.gray))
            descTextView!!.setTextColor(resources.getColor(R.color.gray))
        } else {
            nameTextView!!.setTextColor(resources.getColor(R.color.textColorPrimary))
            descTextView!!.setTextColor(resources.getColor(R.color.textColorPrimaryHighlight))
        }
    }
}
