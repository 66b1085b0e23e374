/*
 * Pages a fixed list of fragments; the behaviour flag resumes only the page currently shown.
 */
package com.calnotix.chatui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 底部面板分页适配器
 */
class CommonFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>?) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        // A null list reports zero pages, so getItem is not asked for any.
        return fragments?.size ?: 0
    }
}
