/*
 * Serves a list of fragments to a ViewPager: callers fill it with addFragment and empty it with
 * clear, and a position indexes straight into that list.
 */
package com.ralvevex.app11092.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * Returning null saves no page state, so fragments are not restored from saved state.
     */
    override fun saveState(): Nothing? {
        return null
    }

    fun addFragment(fragment: Fragment): Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }
}
