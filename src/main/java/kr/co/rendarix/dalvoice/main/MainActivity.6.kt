package kr.co.rendarix.dalvoice.main

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MainBinding
import com.google.android.material.navigation.NavigationView
import app.dialog.MiniPlayerController
import app.dialog.PlayerView2
import app.dialog.PlaylistPanel
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import app.live.LiveChatFragment

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: MainBinding

    private var tabIndex = 0

    private var drawerToggle: ActionBarDrawerToggle? = null
    private var homeFragment = MainTabFragment()
    private val listFragment = MainTabFragment()
    private val searchFragment = MainTabFragment()
    private val tab3Fragment = MainTabFragment()

    private lateinit var playlist: PlaylistPanel
    private lateinit var player: PlayerView2
    private lateinit var playerMini: MiniPlayerController
    private var drawerIndicatorShown = false
    private var isBackStackBusy = false
    private var lastTabIndex = 0

    private var callbackTitle:String? = null

    /**
     * Recomputes the toolbar, tabs, mini player and keyboard state from the current tab, its top
     * child fragment and whether the player or playlist panel is showing; each block reads the top
     * child afresh, so later blocks override earlier ones.
     */
    private fun setupToolBarUI() {

        val actionBar = supportActionBar

        // The title is cleared first so that any path which sets no title ends with the logo
        // showing.
        binding.mainAppBarLayout.toolbarTitle.text = ""
        // Tabs start visible each call and are hidden only by the child-screen checks below.
        binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.VISIBLE

        // Indexes 0 to 3 map to the four tab fragments; tab 4 and any other value fall back to
        // homeFragment, and tab 4 always gets the back arrow.
        val currentFragment =
            when (tabIndex) {
                0 -> homeFragment
                1 -> listFragment
                2 -> searchFragment
                3 -> tab3Fragment
                else -> homeFragment
            }

        actionBar?.run {
            // Kotlin binds && tighter than ||, so isAdded guards only the back-stack test; the
            // player, playlist and tab 4 checks apply whether or not the fragment is attached.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.backStackEntryCount > 0 ||
                player.isShown ||
                playlist.isShown ||
                tabIndex == 4
            ) {
                // The back-arrow icon is set only on the switch from drawer mode, tracked by
                // drawerIndicatorShown, while the drawer icon is set again on every call.
                if (drawerIndicatorShown) {
                    drawerToggle?.isDrawerIndicatorEnabled = false
                    drawerIndicatorShown = false
                    actionBar.setHomeAsUpIndicator(2131231008)
                }
            } else {
                drawerToggle?.isDrawerIndicatorEnabled = true
                drawerIndicatorShown = true
                actionBar.setHomeAsUpIndicator(2131231010)
            }
            // Called on every path so that either the drawer or the back arrow shows.
            setDisplayHomeAsUpEnabled(true)



            try {
                // Hidden first so it shows again only when the condition below holds.
                playerMini.hide()

                // Reading the last child when the child list is empty throws
                // IndexOutOfBoundsException; the surrounding catch swallows it, so an empty tab
                // skips both the hide and the show branch and the mini player stays hidden from
                // the line above.
                if (currentFragment.isAdded &&
                    (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment ||
                            currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FeedFragment)
                ) {
                    playerMini.hide()
                } else {
                    // The mini player shows only when a voice is set and neither the player nor
                    // the playlist panel covers the screen.
                    if (!player.isShown && !playlist.isShown && DalvoiceApplication.getGlobalApplicationContext()
                            ?.getServiceInterface()?.isSetVoice() == true
                    ) playerMini.show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // No isNotEmpty check here either, so an empty child list throws and the keyboard is
            // left as it is.
            try {
                if (currentFragment.isAdded &&
                    currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] !is CommentFragment
                ) {
                    // The keyboard stays open only for a comment screen, which takes text input.
                    hideSoftKeyboard()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // isBackStackBusy records that a search screen has put its custom view in the
                // action bar, so the custom view is torn down once, on the first pass after that
                // screen stops being on top.
                if (!player.isShown && !playlist.isShown && currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is SearchListFragment) {
                    isBackStackBusy = true
                    (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] as SearchListFragment).showActionBarSearch()
                } else if (isBackStackBusy) {
                    isBackStackBusy = false
                    // Passing null removes the search view that showActionBarSearch put in the
                    // bar.
                    actionBar.setCustomView(null)
                    actionBar.setDisplayShowCustomEnabled(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Shown here so that the player or child-screen checks below can hide it again.
            actionBar.show()
            // Title precedence is playlist panel, then full player, then tab title; child-screen
            // titles set further down overwrite any of these.
            if (playlist.isShown) {
                when (playlist.playlistType) {
                    "replaylist" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952503)
                    }

                    "scrap" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952508)
                    }

                    "grouplist" -> {
                        binding.mainAppBarLayout.toolbarTitle.text = playlist.playlistGroupName
                    }

                    "buylist" -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952506)
                    }

                    else -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952503)
                    }
                }
            } else if (player.isShown) {
                // The player title is stored even though the action bar is hidden; it still
                // decides logo-versus-title visibility at the end.
                binding.mainAppBarLayout.toolbarTitle.text = player.title
                actionBar.hide()
            } else {
                // Tabs 0 and 2 set no title, so the empty text from the start of the method stays
                // and the logo is shown instead.
                when (tabIndex) {
                    1 -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952742)
                    }

                    3 -> {
                        binding.mainAppBarLayout.toolbarTitle.setText(2131952745)
                    }
                }

            }

            // lastTabIndex is 1 while one of these titled child screens is on top of the tab
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is StoryListFragment3 ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is DramaFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BannerListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is HotFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ChannelListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is GalleryFragment
            ) {
                // This check sits inside the branch above, whose condition never matches
                // FreeListFragment, AdPlaceSearchFragment or AdPlaceAnswerFragment, so this title
                // is set only if one of those types is also one of the listed types.
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FreeListFragment || currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceSearchFragment || currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceAnswerFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952431)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is CommentFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952601)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is StoryListFragment3) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952792)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is DramaFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952775)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952437)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment) {
                    // callbackTitle may be null, which leaves the text empty and shows the logo.
                    binding.mainAppBarLayout.toolbarTitle.setText(callbackTitle)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BannerListFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952564)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ChannelListFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952564)
                }
                if (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is HotFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952060)
                }
                // The condition of the enclosing branch already guarantees this isAdded and
                // non-empty check.
                if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is GalleryFragment) {
                    binding.mainAppBarLayout.toolbarTitle.setText(2131952031)
                }
                // lastTabIndex stays 0 when the fragment is not added or has no children.
                lastTabIndex = 1
            } else {
                lastTabIndex = 0
            }

            // These full-screen children hide the action bar and tabs, except when the playlist
            // panel covers them, in which case the bar stays shown for the panel title.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && (
                        (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is PlaylistFragment2) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BuyListFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FeedFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FollowListFragment2) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FollowListFragment) ||
                                (currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is BoardListFragment) ||
                                (currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AttendanceFragment)
                        )
            ) {
                // actionBar.show() is called earlier, so this branch only decides whether that
                // stays in effect.
                if (playlist.isShown) {
                    actionBar.show()
                } else {
                    actionBar.hide()
                    binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
                }
            }

            // Runs after the playlist check, so a live chat screen hides the bar even while the
            // playlist panel is showing.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is LiveChatFragment) {
                binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
                actionBar.hide()
            }

            // These screens keep the action bar but drop the tabs.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is ImageSlideFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is InfoFragment
            ) binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE

            // The title is read from resources and overwrites whatever title was set above.
            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is PlaylistFragment) {
                binding.mainAppBarLayout.toolbarTitle.text = applicationContext.resources.getString(2131952441)
                binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
            }

            if (currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is FreeListFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceSearchFragment ||
                currentFragment.isAdded && currentFragment.childFragmentManager.fragments.isNotEmpty() && currentFragment.childFragmentManager.fragments[currentFragment.childFragmentManager.fragments.size - 1] is AdPlaceAnswerFragment
            ) binding.mainAppBarLayout.mainContentLayout.tabs.visibility = View.GONE
        }

        // Logo and title are exclusive: a non-empty title hides the logo, and an empty one shows
        // it.
        if (binding.mainAppBarLayout.toolbarTitle.text.toString().isNotEmpty()) {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.GONE
            binding.mainAppBarLayout.toolbarTitle.visibility = View.VISIBLE
        } else {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.VISIBLE
            binding.mainAppBarLayout.toolbarTitle.visibility = View.GONE
        }

        // A search custom view owns the action bar, so both logo and title are cleared whatever
        // was set above.
        if (isBackStackBusy) {
            binding.mainAppBarLayout.toolbarLogo.visibility = View.GONE
            binding.mainAppBarLayout.toolbarTitle.text = ""
            binding.mainAppBarLayout.toolbarTitle.visibility = View.GONE
        }

        // Rebuilds the options menu so its items match the screen state just applied.
        invalidateOptionsMenu()
    }

}
