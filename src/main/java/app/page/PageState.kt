/*
 * Keeps one shared current page id and sub-page id, both initially empty.
 */
package app.page

object PageState {
    val instance get() = this

    private var pageId: String = ""
    private var subPageId: String = ""

    fun getSubPageId() =
        subPageId

    fun setSubPageId(subPageId: String) {
        PageState.subPageId = subPageId;
    }

    fun setPageId(pageId: String) {
        PageState.pageId = pageId;
        // Switching page clears the sub-page, so set the sub-page after setPageId.
        PageState.subPageId = ""
    }

    fun getPageId() =
        pageId

}
