/*
 * Hosts two child pages, a share-link page and an open-account page, in a pager that is shown only
 * to a logged-in user who is not a guest; other users see an unlogged panel whose button opens
 * login. The root view and both child fragments are built once and kept in reusedView.
 * updateLoginState runs on resume and whenever the fragment becomes visible, and restores the tab
 * last picked. actualLazyLoad uses a global config switch to choose between the tab bar and a
 * single title.
 */
package com.briderix.pie.ui.zygote.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.briderix.arch.adapter.BaseFragmentPagerAdapter
import com.briderix.arch.common.widget.DeadViewPager
import com.briderix.arch.presentation.BindingInflater
import com.briderix.pie.R
import com.briderix.pie.databinding.ShareFriendsBinding
import com.briderix.pie.base.AppGlobal
import com.briderix.pie.base.BaseFragment
import com.briderix.pie.ui.Navigator
import com.briderix.pie.ui.common.UserStatus
import com.briderix.pie.ui.proxy.OpenAccountFragment
import com.briderix.pie.ui.proxy.ShareLinkFragment

class ShareFriendsFragment : BaseFragment() {

    private lateinit var binding: ShareFriendsBinding

    private lateinit var adapter: ShareFriendsPagerAdapter
    private lateinit var shareLinkFragment: ShareLinkFragment
    private lateinit var openAccountFragment: OpenAccountFragment

    /**
     * True means page 0 (share) and false means page 1 (open account); it keeps the choice across
     * adapter rebuilds.
     */
    private var shareTabSelected = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view and child fragments are created only on the first call. Later calls return the
        // same view, so the pager keeps the same fragment instances.
        if (reusedView == null) {
            binding = BindingInflater.inflate(inflater, R.layout.frament_share_friends, container)
            binding.tvOpen.setOnClickListener(this)
            binding.tvShare.setOnClickListener(this)

            shareLinkFragment = ShareLinkFragment.newInstance()
            openAccountFragment = OpenAccountFragment.newInstance()
            reusedView = binding.root
        }
        return reusedView
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_share -> {
                binding.pager.setCurrentItem(0, false)
                shareTabSelected = true
            }
            R.id.tv_open -> {
                binding.pager.setCurrentItem(1, false)
                shareTabSelected = false
            }

            R.id.btn_skip -> {
                // When the fragment is detached, activity is null and the click does nothing.
                Navigator.navigate(activity ?: return, Navigator.LOGIN)
            }
        }
    }

    override fun actualLazyLoad() {
        super.actualLazyLoad()
        // Only the exact string "1" shows the two-tab bar. Any other value, including null, hides
        // it and shows the fixed single title instead.
        if (AppGlobal.globe.pieConfig.agentRegisterSwitch == "1") {
            binding.radioGroup.visibility = View.VISIBLE
            binding.singleTitle.visibility = View.GONE
        } else {
            binding.radioGroup.visibility = View.GONE
            binding.singleTitle.visibility = View.VISIBLE
            binding.singleTitle.text = "分享链接"
        }
    }

    override fun onResume() {
        super.onResume()
        updateLoginState()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isViewCreated keeps this hint from reaching updateLoginState before onCreateView has set
        // binding.
        if (isViewCreated && isVisibleToUser) {
            updateLoginState()
        }
    }

    private fun updateLoginState() {
        if (reusedView != null) {
            if (UserStatus.isLoggedIn() && !UserStatus.isGuest()) {
                reusedView!!.findViewById<DeadViewPager>(R.id.pager).visibility = View.VISIBLE
                reusedView!!.findViewById<LinearLayout>(R.id.ll_unlogged).visibility = View.GONE
                // A new adapter over the same two fragment instances is set on every call, so the
                // saved tab is applied again after it.
                adapter = ShareFriendsPagerAdapter(
                    childFragmentManager,
                    arrayOf<Fragment>(shareLinkFragment, openAccountFragment)
                )
                reusedView!!.findViewById<DeadViewPager>(R.id.pager).adapter = adapter
                if (shareTabSelected) {
                    binding.pager.setCurrentItem(0, false)
                } else {
                    binding.pager.setCurrentItem(1, false)
                }
            } else {
                reusedView!!.findViewById<LinearLayout>(R.id.ll_unlogged).visibility = View.VISIBLE
                reusedView!!.findViewById<DeadViewPager>(R.id.pager).visibility = View.GONE
                // The listener is attached each time the unlogged state is shown; onClick sends
                // btn_skip to the login screen.
                reusedView!!.findViewById<Button>(R.id.btn_skip).setOnClickListener(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ShareFriendsPagerAdapter(fm: FragmentManager, private val fragments: Array<Fragment>) :
        BaseFragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // Fixed at 2 to match the two-element array from updateLoginState, which getItem
            // indexes directly by position.
            return 2
        }
    }


    companion object {

        @JvmStatic
        fun newInstance() =
            ShareFriendsFragment()
    }
}
