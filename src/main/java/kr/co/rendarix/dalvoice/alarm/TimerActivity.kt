/*
 * Hosts a three-tab screen (timer, shop preview, purchase) and plays story audio in an ExoPlayer
 * that it owns. The tab fragments and the two player bars report every action through one
 * callback. That callback either switches which player bar is visible, sends start and stop
 * requests to a bound TimerService, toggles story playback, or ends the activity with the action
 * as its result. playStory creates and releases the player, while the Player.Listener and a
 * main-thread handler loop in updateProgress keep the play icon and both seek bars in step with
 * it. Any tab selection or reselection first stops playback, and onStop releases the player.
 */
package kr.co.rendarix.dalvoice.alarm

import app.adapter.MainPagerAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.fragment.app.Fragment
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.google.gson.Gson
import app.ui.binding.ShopMainBinding
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.alarm.util.TimerService
import app.model.StoryInfo
import alarm.ui.ShopBuyFragment
import alarm.ui.SimpleStoryPlayer
import alarm.ui.StoryMiniPlayer
import alarm.ui.StoryShopFragment
import alarm.ui.TimerFragment
import app.util2.Analytics
import app.util2.StoryRequests

class TimerActivity : AppCompatActivity() {

    /**
     * Set in onCreate and cleared when the service disconnects; timerService stays null until
     * onServiceConnected runs, so every use of it goes through a null-safe call.
     */
    private var serviceConnection: ServiceConnection? = null
    private lateinit var binding: ShopMainBinding
    private var timerService: TimerService? = null
    /**
     * Built in playStory for each new source and released there or in onStop; null means nothing
     * is loaded.
     */
    private var player: ExoPlayer? = null

    private val playerListener: Player.Listener = object : Player.Listener {
        // Keeps the mini player's button icon matching the intent to play, whether the user or the
        // player itself changed it.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            if (playWhenReady) {
                showPauseIcon()
            } else {
                showPlayIcon()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val playWhenReady = player?.playWhenReady == true

            // At the end of a track the bars are zeroed and the player is rewound and paused, so
            // pressing play again starts from the beginning on the same player instead of
            // reloading it.
            if (playbackState == Player.STATE_ENDED) {
                resetPlayback()

                player?.seekTo(0)
                player?.playWhenReady = false
            } else {
                if (playWhenReady) {
                    showPauseIcon()
                } else {
                    showPlayIcon()
                }
            }
        }
    }

    /**
     * Posts to the main looper so seek bar updates run on the UI thread; progressUpdater is the
     * single repeating task that updateProgress reschedules.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val progressUpdater: Runnable = Runnable { updateProgress() }

    /**
     * These three describe the loaded story: storyNum 0 or a null voiceSrc means no story, and
     * type "preview" limits playback to 50 seconds in updateProgress.
     */
    private var storyNum: Int = 0
    private var voiceSrc: String? = null
    private var type: String? = null

    private lateinit var timerPagerAdapter: MainPagerAdapter

    private var shopMiniPlayer: StoryMiniPlayer? = null
    private var shopSimplePlayer: SimpleStoryPlayer? = null

    private val dalvoiceCallback: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        // Recognised types return early after acting; any other type, and a null type, falls
        // through to finish the activity and hand the type and params back to the caller.
        override fun dalvoiceCallBack(type: String?, map: HashMap<String, String>?) {

            if (type != null) {
                when (type) {
                    "show_simple" -> {
                        shopMiniPlayer?.hide()
                        shopSimplePlayer?.show()
                        return
                    }

                    "show_normal" -> {
                        shopMiniPlayer?.show()
                        shopSimplePlayer?.hide()
                        return
                    }

                    "callback_type_play_and_pause" -> {
                        // While the timer service reports that it is playing, story play and pause
                        // requests are ignored.
                        if (timerService?.isPlaying == true) return

                        this@TimerActivity.playStory(map)
                        return
                    }

                    "callback_type_timer_start" -> {
                        timerService?.play(map)
                        return
                    }

                    "callback_type_timer_stop" -> {
                        // Passing null to play is how a stop is requested here.
                        timerService?.play(null)
                        return
                    }

                    else -> {}
                }
            }

            // Each map entry is copied as a string into a Bundle stored under "params", so a map
            // of {"story_num"="7"} reaches the caller as params.getString("story_num") returning
            // "7".
            val intent: Intent = Intent()
            intent.putExtra("type", type)

            val b: Bundle = Bundle()
            if (map != null) {
                for (key in map.keys) {
                    b.putString(key, map[key])
                }
            }
            intent.putExtra("params", b)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ShopMainBinding.inflate(
            layoutInflater
        )
        // edge to edge 적용
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        // With decor fitting turned off the layout draws under the system bars, so the listener
        // pushes only the toolbar down by the top inset and leaves the bottom edge under the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(Type.systemBars())

            val toolbarParams: MarginLayoutParams? =
                binding.toolbarLayout.layoutParams as? MarginLayoutParams
            toolbarParams?.topMargin = systemBars.top

            binding.toolbarLayout.layoutParams = toolbarParams

            // 왼쪽, 오른쪽 만 적용
            v.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                0
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        Analytics.onCreate(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.setText(R.string.timer_title)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back)
        }

        //tab 설정
        timerPagerAdapter = MainPagerAdapter(this, dalvoiceCallback)

        // Both player bars share the pager adapter's callback, so every action from them reaches
        // dalvoiceCallback.
        shopMiniPlayer = StoryMiniPlayer(this, binding.shopMiniPlayerLayout)
        shopMiniPlayer!!.setDalvoiceCallBackHandler(dalvoiceCallback)

        shopSimplePlayer = SimpleStoryPlayer(this, binding.shopPlayerSimpleLayout)
        shopSimplePlayer!!.setDalvoiceCallBackHandler(dalvoiceCallback)

        binding.container.adapter = timerPagerAdapter
        // attach links the titles from configureTab to the pager pages and keeps tab selection and
        // page in sync.
        TabLayoutMediator(
            binding.tabs,
            binding.container,
            TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                configureTab(this, tab, position)
            }).attach()

        binding.tabs.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // playStory(null) pauses and releases any current story before the tab's player
                // bar is shown or hidden.
                this@TimerActivity.playStory(null)

                when (tab.position) {
                    0 -> {
                        shopMiniPlayer?.hide()
                        shopSimplePlayer?.hide()
                    }

                    // Only the shop preview tab shows the mini player; the timer and purchase tabs
                    // hide both bars.
                    1 -> {
                        val shop: Fragment? = timerPagerAdapter.getItem(tab.position)
                        if (shop is StoryShopFragment) shop.reselectThisFragmentTab()
                        shopMiniPlayer?.show()
                        shopSimplePlayer?.hide()
                    }

                    2 -> {
                        val buy: Fragment? = timerPagerAdapter.getItem(tab.position)
                        if (buy is ShopBuyFragment) buy.reselectThisFragmentTab()
                        shopMiniPlayer?.hide()
                        shopSimplePlayer?.hide()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselection repeats the selection handling, so tapping the current tab again
                // also stops playback and refreshes the fragment.
                this@TimerActivity.playStory(null)

                when (tab.position) {
                    0 -> {
                        shopMiniPlayer?.hide()
                        shopSimplePlayer?.hide()
                    }

                    1 -> {
                        val shop: Fragment? = timerPagerAdapter.getItem(tab.position)
                        if (shop is StoryShopFragment) shop.reselectThisFragmentTab()
                        shopMiniPlayer?.show()
                        shopSimplePlayer?.hide()
                    }

                    2 -> {
                        val buy: Fragment? = timerPagerAdapter.getItem(tab.position)
                        if (buy is ShopBuyFragment) buy.reselectThisFragmentTab()
                        shopMiniPlayer?.hide()
                        shopSimplePlayer?.hide()
                    }
                }
            }
        })

        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder
            ) {
                // The binder must be a TimerService.TimerBinder; the cast throws on any other
                // binder.
                timerService = (service as TimerService.TimerBinder).service
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // After a disconnect the service is treated as gone, and callbacks that use
                // timerService do nothing.
                serviceConnection = null
                timerService = null
            }
        }
        val serviceIntent: Intent =
            Intent(applicationContext, TimerService::class.java).setPackage("kr.co.rendarix.dalvoice")
        // BIND_AUTO_CREATE creates the service if it is not running, and setPackage restricts the
        // intent to this app's package.
        applicationContext.bindService(serviceIntent, serviceConnection!!, BIND_AUTO_CREATE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) arrow simply finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // The timer page is reset only when the service is connected and not playing; with no
        // connection yet the check is false and nothing happens.
        if (timerService?.isPlaying == false) {
            if (binding.container.adapter != null) {
                (timerPagerAdapter.getItem(0) as? TimerFragment)?.reset()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing here frees the player's resources while the screen is hidden; a later play
        // request builds a new player.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    private fun configureTab(activity: TimerActivity, tab: TabLayout.Tab, i: Int) {
        // Positions outside 0 to 2 leave the tab without text.
        when (i) {
            0 -> tab.setText(activity.getString(R.string.timer))

            1 -> tab.setText(activity.getString(R.string.preview_shop))

            2 -> tab.setText(activity.getString(R.string.purchase_section))
        }
    }

    /**
     * With null params the current story is paused and forgotten, then the player is released and
     * the storyNum check returns. With params, a repeat of the same non-empty voice_src toggles
     * pause and play on the existing player, and a different source replaces it: tapping story X
     * while X plays pauses it, and tapping again resumes it.
     */
    private fun playStory(params: HashMap<String, String>?) {
        if (params == null) {
            if (player != null && player!!.playWhenReady) player!!.playWhenReady =
                false

            storyNum = 0
            voiceSrc = null
            type = null
        } else {
            //보이스 데이터 설정
            val gson: Gson = Gson()
            // "data" holds a StoryInfo as JSON; both bars get the parsed info even when the source
            // is unchanged.
            if (params.containsKey("data")) {
                val info = gson.fromJson(
                    params["data"],
                    StoryInfo::class.java
                )
                shopMiniPlayer?.setStoryData(info)
                shopSimplePlayer?.setStoryData(info)
            }
            // Resuming calls updateProgress because the progress loop stops itself while the
            // player is paused.
            if (!voiceSrc.isNullOrEmpty() && (voiceSrc == params["voice_src"])) {
                //같을 경우
                if (player != null) {
                    if (player!!.playWhenReady) player!!.playWhenReady = false
                    else {
                        player!!.playWhenReady = true
                        updateProgress()
                    }
                    return
                }
            }

            // Clears the bars and the icon left by the previous story before its fields are
            // overwritten.
            if (storyNum > 0) resetPlayback()

            // If stringToInt gives 0, the method returns after releasing the old player and
            // nothing plays.
            storyNum = StoryRequests.stringToInt(params["story_num"])
            voiceSrc = params["voice_src"]
            type = params["type"]
        }

        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }

        // Reached with storyNum 0 after a null call or an unusable story number, leaving no
        // player.
        if (storyNum == 0 || voiceSrc == null) return

        resetSeekBars()

        // The play is reported with the story number before the player is built.
        StoryRequests.storyPlay(applicationContext, storyNum)

        val uri: Uri = Uri.parse(voiceSrc)
        player = ExoPlayer.Builder(applicationContext).build()
        player?.addListener(playerListener)
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        // Passing true lets ExoPlayer manage audio focus for this media playback.
        player?.setAudioAttributes(audioAttributes, true)

        // Only https sources get an explicit progressive source backed by an HTTP data source; any
        // other scheme goes through setMediaItem and the player's default source handling.
        if ("https" == uri.scheme) {
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri))
            player?.setMediaSource(mediaSource)
        } else {
            player?.setMediaItem(MediaItem.fromUri(uri))
        }
        player?.prepare()
        // Setting playWhenReady starts playback once prepared and fires the listener, which shows
        // the pause icon; updateProgress starts the seek bar loop.
        player?.playWhenReady = true
        updateProgress()
    }

    /**
     * Unlike resetSeekBars, this also restores the play icon; it runs at track end and before a
     * story is replaced.
     */
    private fun resetPlayback() {
        showPlayIcon()

        shopMiniPlayer?.seekBar?.max = 0
        shopMiniPlayer?.seekBar?.progress = 0

        shopSimplePlayer?.seekBar?.max = 0
        shopSimplePlayer?.seekBar?.progress = 0
    }

    private fun resetSeekBars() {
        shopMiniPlayer?.seekBar?.max = 0
        shopMiniPlayer?.seekBar?.progress = 0

        shopSimplePlayer?.seekBar?.max = 0
        shopSimplePlayer?.seekBar?.progress = 0
    }

    /**
     * Only the mini player's button icon is switched; the simple player's icon is not touched
     * here.
     */
    private fun showPlayIcon() {
        shopMiniPlayer?.btnPlay?.setImageResource(R.drawable.ic_play_circle_outline)
    }

    private fun showPauseIcon() {
        shopMiniPlayer?.btnPlay?.setImageResource(R.drawable.ic_pause_circle_outline)
    }

    private fun updateSeekBars(current: Int, max: Int) {
        // max is written only when it changes, while progress is written on every tick.
        if (shopMiniPlayer?.seekBar?.max != max) shopMiniPlayer?.seekBar?.max = max
        shopMiniPlayer?.seekBar?.progress = current

        if (shopSimplePlayer?.seekBar?.max != max) shopSimplePlayer?.seekBar?.max = max
        shopSimplePlayer?.seekBar?.progress = current
    }

    /**
     * Reads duration and position (0 when there is no player), pushes them to both seek bars, and
     * schedules the next tick only while the player is buffering or ready and meant to play.
     */
    private fun updateProgress() {
        val duration: Long = if (player != null) player!!.duration else 0
        val position: Long = if (player != null) player!!.currentPosition else 0

        // Removing the pending tick first keeps at most one progressUpdater queued, whether the
        // call comes from playStory or from the handler.
        handler.removeCallbacks(progressUpdater)
        updateSeekBars(position.toInt(), duration.toInt())

        if (player == null) return

        val playbackState: Int = player!!.playbackState
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || player!!.playWhenReady == false) return

        var delayMs: Long
        // While buffering, the loop polls once a second.
        if (playbackState != Player.STATE_READY) {
            delayMs = 1000L
        } else {
            // When ready, the next tick lands near the next whole second of position: at 12350 ms
            // the delay is 650 ms, and at 12900 ms it would be 100 ms, so 1000 is added to give
            // 1100 ms.
            delayMs = 1000 - position % 1000
            if (delayMs < 200) {
                delayMs += 1000
            }
        }

        // Preview stories stop after 50 seconds: the first tick past 50000 ms calls
        // playStory(null), which pauses and releases the player instead of scheduling another
        // tick.
        if ("preview" == type && position > 50000L) {
            playStory(null)
        } else {
            handler.postDelayed(progressUpdater, delayMs)
        }
    }
}
