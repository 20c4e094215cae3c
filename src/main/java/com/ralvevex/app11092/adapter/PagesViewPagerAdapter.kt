package com.ralvevex.app11092.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app11092.model.addon.AppPageModel

/**
 * The pages of an addon: one fragment per tab, titled by its tab (no title for a single page).
 */
class PagesViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragments = ArrayList<Fragment>()
    private val tabs = ArrayList<AppPageModel.Tab?>()

    fun addFragment(fragment: Fragment, tab: AppPageModel.Tab?) {
        fragments.add(fragment)
        tabs.add(tab)
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = tabs[position]?.title
}
