package com.ralvevex.app11092.model.addon

/**
 * A custom page: one page of sections, or tabs of them; [shareByEmail] lets the user mail
 * sections.
 */
class AppPageModel(val viewType: PageType = PageType.ONE_PAGE, val shareByEmail: Boolean = false,
                   val tabs: List<Tab> = emptyList()) {

    class Tab(val id: Int = 0, val title: String? = null)
}

enum class PageType { ONE_PAGE, TABS }
