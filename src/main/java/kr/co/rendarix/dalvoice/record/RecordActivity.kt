/*
 * Hosts a two-page pager, one page for recording and one listing saved records, and acts as the
 * hub its fragments and dialogs report to through one string-typed callback. Those callbacks drive
 * a single ExoPlayer that previews a record, delete or upload rows read from a local
 * RecordDatabase, and start an image flow: picker dialog, then camera or gallery, then crop, then
 * a copy into a randomly named file handed to the visible page. playingRecordNum and
 * playingVoiceSrc are shared by the playback methods and also select the list row whose play icon
 * and seek bar each progress tick updates. An upload either goes straight out as a multipart
 * request, which on success sets a result and finishes the activity, or is handed to a
 * voice-message dialog when points are to be used.
 */
package kr.co.rendarix.dalvoice.record

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.adapter.StoryListAdapter6
import app.adapter.TargetPagerAdapter
import app.coupon.ShopDialog
import app.dialog.StoryImageDialog
import app.dialog2.RecordListFragment
import app.dialog2.VoiceMessageDialog
import app.dialog2.VoiceRecordFragment
import app.model.RecordDatabase
import app.model.StoryRecord
import app.model.StoryNumResponse
import app.ui.binding.MainTabsBinding
import app.util2.ApiClient
import app.util2.Analytics
import app.util2.CryptoUtil
import app.util2.ImageUploadDialog
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.honey.PayActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads target_num, target_nick and target_img from the launching intent. A targetNum above zero
 * changes the toolbar title and is passed on to the upload dialog.
 */
class RecordActivity : AppCompatActivity() {
    private lateinit var binding: MainTabsBinding
    private lateinit var mRecordPagerAdapter: TargetPagerAdapter
    /**
     * Created and shown at the start of an upload only while null. The login, point-shortage,
     * dialog-dismiss and network branches dismiss it and set it back to null, so the next upload
     * makes a fresh one.
     */
    private var loadingDialog: LoadingDialog? = null
    private var honeyShopDialog: ShopDialog? = null
    private var pickerDialog: ImageUploadDialog? = null
    private var imageDialog: StoryImageDialog? = null
    private var uploadDialog: VoiceMessageDialog? = null
    /**
     * Opened lazily on first use by deleteStory, uploadStory or the upload response, then reused.
     * onDestroy closes it and clears the field.
     */
    private var database: RecordDatabase? = null
    /**
     * At most one player exists at a time. playAndPauseMusic releases the old one before building
     * a new one, and onStop also releases it, so a play request after the activity was stopped
     * starts again from the beginning.
     */
    private var player: ExoPlayer? = null
    /**
     * Bound to the main looper so progressRunnable updates views on the UI thread.
     */
    private val playerHandler = Handler(Looper.getMainLooper())
    var targetNum: Int = 0
    var targetNick: String? = ""
    var targetImg: String? = ""
    /**
     * Set by the record start and stop callbacks. While true, back presses are ignored and
     * play/pause requests from the list are dropped.
     */
    private var recording = false
    /**
     * Together with playingRecordNum, names the record loaded into the player. A repeat request
     * for the same source toggles pause instead of rebuilding the player.
     */
    private var playingVoiceSrc: String? = null
    /**
     * Zero means nothing is loaded. The value also picks the list row that currentViewHolder
     * returns, so the UI helpers always act on the row of the current record.
     */
    private var playingRecordNum: Int = 0

    /**
     * Only drags by the user seek. updateSeekBar sets progress in code, which arrives with
     * fromUser false, so those updates never loop back into seekTo. Progress is in milliseconds,
     * because updateSeekBar uses the player position and duration as progress and max.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (player != null && fromUser) {
                player?.seekTo(progress.toLong())
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * One shared instance, so removeCallbacks in updateProgress can cancel a pending tick before
     * posting the next one.
     */
    private val progressRunnable = Runnable { updateProgress() }

    private val playerListener = object : Player.Listener {
        // 재생/일시정지의 근본 상태가 변경될 때 호출 (가장 정확함)
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            if (playWhenReady) {
                showPlayingState()
            } else {
                showPausedState()
            }
        }

        // 재생 상태 변화 시 호출 (종료 시 처리 등을 위해 사용)
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Read from the player, not from the callback, because this event carries only the
            // playback state.
            val playWhenReady = player?.playWhenReady ?: false

            // 재생이 끝났을 때 (STATE_ENDED)
            if (playbackState == Player.STATE_ENDED) {
                // Resetting the row UI first, then seeking to 0 and clearing playWhenReady, leaves
                // the player loaded at the start. The next tap on the same source resumes from
                // zero without rebuilding, and clearing playWhenReady fires
                // onPlayWhenReadyChanged, which shows the paused icon.
                resetPlaybackUi()
                player?.seekTo(0)
                player?.playWhenReady = false
            } else {
                // 버퍼링 등 나머지 상태에서는 현재 플래그에 따라 아이콘 싱크 맞춤
                if (playWhenReady) showPlayingState() else showPausedState()
            }
        }
    }

    /**
     * One entry point for the pager fragments and the voice-message dialog. type selects the
     * action and params carries string values such as record_num, voice_src, img_src and
     * voice_message. A null type returns at once, and an unrecognised type matches no branch and
     * does nothing.
     */
    private val callbackHandler = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(type: String?, params: HashMap<String, String>?) {
            // Index 1 is the voice list page, as titled in the TabLayoutMediator. It is fetched
            // before the type check and used only by the save branch, which switches to that tab.
            val tab = binding.tabs.getTabAt(1)
            val viewRecordType = type ?: return

            when (viewRecordType) {
                "callback_type_record_stop" -> recording = false
                "callback_type_record_start" -> {
                    // The flag is set before playAndPauseMusic runs with no params. That call
                    // pauses and unloads any preview, so nothing plays while recording.
                    recording = true
                    playAndPauseMusic()
                }
                "callback_type_record_save" -> tab?.select()
                "callback_type_story_image_edit" -> pickerDialog?.show()
                "callback_type_view_story_image" -> {
                    // Any open image dialog is closed and cleared first, so at most one is on
                    // screen.
                    imageDialog?.dismiss()
                    imageDialog = null
                    // A new dialog is built only for a non-empty img_src. A missing or empty value
                    // just leaves the old dialog closed.
                    if (params != null && params["img_src"] != null) {
                        if(!params["img_src"].isNullOrEmpty()) {
                            imageDialog = StoryImageDialog(this@RecordActivity, params["img_src"])
                            imageDialog?.show()
                        }
                    }
                }
                "callback_type_play_and_pause" -> if (!recording) playAndPauseMusic(params)
                "callback_type_story_delete" -> {
                    // Only a positive record number reaches deleteStory. A missing record_num
                    // produces no delete as long as stringToInt returns zero or less for it.
                    val num = StoryRequests.stringToInt(params?.get("record_num"))
                    if (num > 0) deleteStory(num)
                }
                "callback_type_story_upload" -> {
                    if (params != null) {
                        // voice_message is passed as uploadStory's is_point argument. "y" sends
                        // the upload through the voice-message dialog, and any other value,
                        // including the empty default, uploads directly.
                        val num = StoryRequests.stringToInt(params["record_num"])
                        val voiceMessage = params["voice_message"] ?: ""
                        if (num > 0) uploadStory(num, voiceMessage)
                    }
                }
                "callback_type_view_honey_shop" -> {
                    // Shown only when not already on screen, so repeated requests don't stack.
                    honeyShopDialog?.let {
                        if (!it.isShowing) it.show()
                    }
                }
                "callback_type_voice_message_complete" -> {
                    // Returns RESULT_OK with type "callback_type_move_profile_librry" and an empty
                    // params bundle to the caller, then closes the activity.
                    val resultIntent = Intent()
                    resultIntent.putExtra("type", "callback_type_move_profile_librry")
                    resultIntent.putExtra("params", Bundle())
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    // 백버튼 핸들러
    private val backCallback = object : OnBackPressedCallback(true) {
        // The callback is always enabled, so a back press during recording is consumed and does
        // nothing. The toolbar up button in onOptionsItemSelected still finishes.
        override fun handleOnBackPressed() {
            if (!recording) finish()
        }
    }

    // [중요] 이미지 관련 ActivityResultLauncher 초기화
    // Activity가 생성될 때(Field initialization) 미리 등록해야 함
    private val pickImageLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onGalleryResult(result)
    }
    private val captureImageLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onCameraResult(result)
    }
    private val cropResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onCropResult(result)
    }

    /**
     * The adapter must exist before the intent is read, because setTarget is called on it. The
     * pager gets the adapter before TabLayoutMediator attaches, since the mediator reads pages
     * from the pager's adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainTabsBinding.inflate(layoutInflater)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        // With edge-to-edge layout, the top system-bar inset becomes the toolbar's top margin and
        // the side insets become root padding. The bottom inset is not applied.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 툴바 레이아웃에 상단 패딩(Margin) 적용
            val params = binding.toolbarLayout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = bars.top
            binding.toolbarLayout.layoutParams = params

            v.setPadding(bars.left, 0, bars.right, 0)
            // Returned unconsumed, so child views still receive the insets.
            insets
        }

        // OnBackPressedCallback 등록
        onBackPressedDispatcher.addCallback(this, backCallback)

        Analytics.onCreate(this)
        mRecordPagerAdapter = TargetPagerAdapter(this, callbackHandler)

        setSupportActionBar(binding.toolbar)

        if (intent != null) {
            targetNum = intent.getIntExtra("target_num", 0)
            targetNick = intent.getStringExtra("target_nick") ?: ""
            val img = intent.getStringExtra("target_img") ?: ""
            targetImg = img

            // targetNick was just set to a non-null value, so this block always runs whenever the
            // intent is present. For example, target_num 12 with target_nick "abc" passes (12,
            // "abc", img) to the adapter.
            targetNick?.let { mRecordPagerAdapter.setTarget(targetNum, it, img) }
        }

        // With the example above, the title reads "To. abc". With no target_num extra, targetNum
        // stays 0 and the generic record title is shown.
        if (targetNum > 0) {
            binding.toolbarTitle.text = "To. $targetNick"
        } else {
            binding.toolbarTitle.setText(R.string.action_record)
        }

        val supportActionBar = supportActionBar
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowCustomEnabled(false)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_ios_new_black_24)
        }

        honeyShopDialog = ShopDialog(this)
        // PayActivity opens only when the shop dialog reports a selection, with its itemNum and
        // payType. Plain dismissal opens nothing.
        honeyShopDialog?.setOnDismissListener { dialog ->
            if (honeyShopDialog?.isSelected == true) {
                val intent = Intent(this@RecordActivity, PayActivity::class.java)
                intent.putExtra("itemNum", honeyShopDialog?.getItemNum())
                intent.putExtra("payType", honeyShopDialog?.getPayType())
                startActivity(intent)
            }
        }

        pickerDialog = ImageUploadDialog(this)
        pickerDialog?.setTitle("")
        // Every dismissal is routed to onPickerItemSelected, which acts only when the dialog
        // reports isSelected.
        pickerDialog?.setOnDismissListener { dialog ->
            pickerDialog?.let { onPickerItemSelected(it.listItemPosition) }
        }

        binding.container.adapter = mRecordPagerAdapter

        TabLayoutMediator(binding.tabs, binding.container) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.tab_character)
                1 -> tab.text = getString(R.string.tab_voice)
            }
        }.attach()

        // Selecting or reselecting page 1 calls reselectThisFragmentTab on the list fragment. The
        // delete path makes the same call after removing a row.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 1) {
                    val f = mRecordPagerAdapter.getItem(tab.position)
                    if (f is RecordListFragment) f.reselectThisFragmentTab()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 1) {
                    val f = mRecordPagerAdapter.getItem(tab.position)
                    if (f is RecordListFragment) f.reselectThisFragmentTab()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending progress tick so it can't run against a destroyed activity.
        playerHandler.removeCallbacks(progressRunnable)

        if (database != null) {
            database!!.close()
            database = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // VoiceRecordFragment asks on this activity's behalf, so its answer is handed on.
        val f = mRecordPagerAdapter.getItem(0)
        // Only page 0 is asked. If that page is not a VoiceRecordFragment, the result is not
        // passed on.
        if (f is VoiceRecordFragment) f.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow finishes even while recording, unlike the back callback.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * currentViewHolder is null when the list page is not shown or the row is not bound. Icon
     * updates are then skipped, while playback continues.
     */
    private fun showPausedState() {
        val vh = currentViewHolder
        vh?.setPlayUi(false)
    }

    private fun showPlayingState() {
        val vh = currentViewHolder
        vh?.setPlayUi(true)
    }

    /**
     * Three cases. With no params, the preview is paused and its identity cleared, so the release
     * below leaves nothing playing. With the same non-empty voice_src while a player exists, the
     * call only toggles pause or resume. Otherwise the previous row is reset, the new identity is
     * stored, and a fresh player is built.
     */
    private fun playAndPauseMusic(params: HashMap<String, String>? = null) {
        if (params == null) {
            if (player != null && player!!.playWhenReady) {
                player!!.playWhenReady = false
            }

            playingRecordNum = 0
            playingVoiceSrc = null
        } else {
            // If onStop already released the player, player is null here, so a repeated tap falls
            // through and rebuilds playback from the start.
            if (playingVoiceSrc != null && playingVoiceSrc != "" && playingVoiceSrc == params["voice_src"]) {
                if (player != null) {
                    if (player!!.playWhenReady) {
                        player!!.playWhenReady = false
                        return
                    }
                    player!!.playWhenReady = true
                    // A pause stops the ticks, because updateProgress reschedules only while
                    // playWhenReady is true, so resuming restarts them here.
                    updateProgress()
                    return
                }
            }
            // Runs before playingRecordNum changes, so currentViewHolder still resolves to the old
            // row and that row's icon and seek bar are cleared.
            if (playingRecordNum > 0) {
                resetPlaybackUi()
            }
            playingRecordNum = StoryRequests.stringToInt(params["record_num"])
            playingVoiceSrc = params["voice_src"]
        }

        // Reached in the null-params case and when switching records. The old player is always
        // released before anything new is built.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }

        // Nothing is built if record_num resolved to 0 or voice_src was absent. The no-params path
        // always ends here with the player released.
        if (playingRecordNum != 0 && playingVoiceSrc != null) {
            // Called after playingRecordNum names the new row, so drag events on that row's seek
            // bar go to seekBarListener.
            attachSeekBarListener()
            val voiceUri = Uri.parse(playingVoiceSrc)

            // ExoPlayer.Builder 사용
            player = ExoPlayer.Builder(applicationContext).build()
            player?.addListener(playerListener)

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build()
            // The true flag makes the player handle audio focus itself for this media-usage
            // stream.
            player?.setAudioAttributes(audioAttributes, true)

            // https URLs go through ProgressiveMediaSource with DefaultHttpDataSource. Any other
            // scheme, including plain http and schemeless file paths, goes through setMediaItem
            // and the player's default source handling.
            if (voiceUri.scheme == "https") {
                val mediaSource = ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(voiceUri))
                player?.setMediaSource(mediaSource)
            } else {
                val mediaItem = MediaItem.fromUri(voiceUri)
                player?.setMediaItem(mediaItem)
            }

            player?.prepare()
            // Setting playWhenReady fires onPlayWhenReadyChanged, which shows the playing icon.
            // updateProgress then starts the tick loop.
            player?.playWhenReady = true
            updateProgress()
        }
    }

    private fun attachSeekBarListener() {
        currentViewHolder?.setSeekbarUi(0, 0, seekBarListener)
    }

    /**
     * Acts on whichever row currentViewHolder resolves to, so callers must run it while
     * playingRecordNum still names the row to clear.
     */
    private fun resetPlaybackUi() {
        currentViewHolder?.let {
            it.setPlayUi(false)
            it.setSeekbarUi(0, 0, null)
        }
    }

    /**
     * Reads position and duration, which are 0 with no player, cancels any pending tick, and draws
     * the seek bar. It reschedules only while a player exists, is neither idle nor ended, and
     * playWhenReady is true. onStop is covered too: a pending tick then finds no player, draws 0
     * of 0 and stops.
     */
    private fun updateProgress() {
        var duration = 0L
        if (player != null) duration = player!!.duration
        var position = 0L
        if (player != null) position = player!!.currentPosition

        // Cancelling first means repeated calls, such as play and then resume, never leave two
        // ticks queued.
        playerHandler.removeCallbacks(progressRunnable)
        updateSeekBar(position.toInt(), duration.toInt())

        if (player == null) return
        val playbackState = player!!.playbackState
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) return

        if (player != null && player!!.playWhenReady) {
            val mediaTime = 1000L
            var delayMs = mediaTime
            when (playbackState) {
                Player.STATE_BUFFERING -> {}
                Player.STATE_READY -> {
                    // Aligns ticks to whole seconds of media time. At position 2350 the delay is
                    // 1000 - 350 = 650 ms. At 2900 it would be 100 ms, which is under 200, so it
                    // becomes 1100 ms and the next tick lands near 4000 instead of firing almost
                    // at once. While buffering, the delay stays 1000 ms.
                    delayMs = mediaTime - position % mediaTime
                    if (delayMs < 200) delayMs += mediaTime
                }
                else -> {}
            }
            playerHandler.postDelayed(progressRunnable, delayMs)
        }
    }

    private fun updateSeekBar(position: Int, max: Int) {
        currentViewHolder?.setSeekbarUi(position, max, null)
    }

    /**
     * Non-null only when page 1 is showing and its fragment is a RecordListFragment. The row is
     * looked up by playingRecordNum, so the record page never receives playback UI updates.
     */
    private val currentViewHolder: StoryListAdapter6.StoryViewHolder?
        get() {
            if (binding.container.currentItem == 1) {
                val f = mRecordPagerAdapter.getItem(binding.container.currentItem)
                if (f is RecordListFragment) {
                    return f.getViewHolder(playingRecordNum) as StoryListAdapter6.StoryViewHolder?
                } else {
                    return null
                }
            } else {
                return null
            }
        }

    /**
     * Releases the player whenever the activity leaves the screen. playingVoiceSrc and
     * playingRecordNum stay set, which is why the toggle path in playAndPauseMusic checks for a
     * null player.
     */
    override fun onStop() {
        super.onStop()
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * Scans every row for the matching _id and stops at the first match. The voice file (the name
     * column) and the image file (img_src) are deleted, then the row. If no row matches, nothing
     * is deleted and the cursor is still closed.
     */
    private fun deleteStory(record_num: Int) {
        if (database == null) {
            database = RecordDatabase(applicationContext)
            database!!.open()
        }

        val cursor = database?.allColumns

        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex("_id")) != record_num) continue

                val fileSrc = cursor.getString(cursor.getColumnIndex("name"))
                val deleteFile = File(fileSrc)
                if (deleteFile.exists()) {
                    // A failed file delete is only logged. The database row is removed either way.
                    if (!deleteFile.delete()) Log.d("Dalvoice", "File not found!")
                }

                val imgSrc = cursor.getString(cursor.getColumnIndex("img_src"))
                val deleteImageFile = File(imgSrc)
                if (deleteImageFile.exists()) {
                    if (!deleteImageFile.delete()) Log.d("Dalvoice", "File not found!")
                }

                database?.deleteColumn(record_num.toLong())

                // The list is refreshed only if page 1 is showing. Otherwise the tab listener
                // refreshes it on the next selection.
                if (binding.container.currentItem == 1) {
                    val f = mRecordPagerAdapter.getItem(binding.container.currentItem)
                    if (f is RecordListFragment) {
                        f.reselectThisFragmentTab()
                    }
                }
                break
            }
        }
        cursor?.close()
    }

    /**
     * Loads the record by linear scan and builds its info line and multipart form. Then it either
     * stops for login or points, opens the voice-message dialog when is_point is "y", or sends the
     * form directly.
     */
    private fun uploadStory(record_num: Int, is_point: String?) {
        if (record_num > 0) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
                loadingDialog!!.show()
            }

            if (database == null) {
                database = RecordDatabase(applicationContext)
                database!!.open()
            }

            val loginImgSrc = PrefStore.get(this, "PREF_IMG_SRC", "")
            val story = StoryRecord()
            // -1 marks "not found". If no row matches, the check further down skips every upload
            // branch.
            story.record_num = -1
            val cursor = database?.allColumns

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (record_num != cursor.getInt(cursor.getColumnIndex("_id"))) continue

                    story.record_num = cursor.getInt(cursor.getColumnIndex("_id"))
                    story.story_title = cursor.getString(cursor.getColumnIndex("title"))
                    story.story_desc = cursor.getString(cursor.getColumnIndex("desc"))
                    story.public_range = cursor.getString(cursor.getColumnIndex("public_range"))
                    story.setAdult(cursor.getString(cursor.getColumnIndex("adult")))
                    story.setPrice(cursor.getString(cursor.getColumnIndex("price")).toInt())
                    story.setStory_tag(cursor.getString(cursor.getColumnIndex("tag")))
                    story.set_upload(cursor.getString(cursor.getColumnIndex("is_upload")))
                    story.voice_src = cursor.getString(cursor.getColumnIndex("name"))

                    val imgSrc = cursor.getString(cursor.getColumnIndex("img_src"))
                    // An empty or null img_src falls back to the logged-in user's PREF_IMG_SRC.
                    // Because the multipart step skips an image equal to that preference, the
                    // fallback is never sent as list_image.
                    if (imgSrc != null && imgSrc != "") {
                        story.img_src = imgSrc
                    } else {
                        story.img_src = loginImgSrc
                    }

                    val voiceFile = File(story.voice_src ?: "")

                    // Duration and the info line are filled only when the voice file exists.
                    // Otherwise those fields keep their StoryRecord defaults and the form is still
                    // built, just without a voice part.
                    if (voiceFile.exists()) {
                        val lastModDate = (Date(voiceFile.lastModified()))
                        val dateFormat: DateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
                        val uri = Uri.fromFile(voiceFile)
                        val mmr = MediaMetadataRetriever()
                        mmr.setDataSource(applicationContext, uri)

                        // A missing duration tag becomes "0", so playtime is 0 rather than a parse
                        // failure.
                        val durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
                        val playtime = durationString.toLong()
                        mmr.release()

                        story.voice_playtime = StoryRequests.getTimeFormat(playtime)

                        var publicRangeLabel = ""
                        // Any other value, including null, gets the "all" label, matching the
                        // "all" default used for the form field.
                        when (story.public_range) {
                            "private" -> publicRangeLabel = getString(R.string.voice_public_range_private)
                            "friends" -> publicRangeLabel = getString(R.string.voice_public_range_friends)
                            "channel" -> publicRangeLabel = getString(R.string.voice_public_range_channel)
                            "all" -> publicRangeLabel = getString(R.string.voice_public_range_all)
                            else -> publicRangeLabel = getString(R.string.voice_public_range_all)
                        }

                        var adultLabel = ""
                        if (story.adult == "y") {
                            adultLabel = getString(R.string.adult_yes)
                        } else if (story.adult == "n") {
                            adultLabel = getString(R.string.adult_no)
                        }
                        // Joins, with " | ", the file's modified time in the pattern yyyy.MM.dd
                        // HH:mm, its size, play time, range label and adult label. The adult label
                        // is empty for any value other than lowercase "y" or "n".
                        story.story_info = "${dateFormat.format(lastModDate)} | ${StoryRequests.getFileSize(voiceFile.length())} | ${StoryRequests.getTimeFormat(playtime)} | $publicRangeLabel | $adultLabel"
                    }
                    break
                }
            }
            cursor?.close()

            if (story.record_num > 0) {
                val myCustomerNum = PrefStore.get(applicationContext, "PREF_CUSTOMER_NUM", 0)
                // An upload needs a logged-in customer number. Without one, it returns after a
                // toast, and the loading dialog shown above is closed.
                if (myCustomerNum <= 0) {
                    Toast.makeText(application, getString(R.string.alert_login_required), Toast.LENGTH_SHORT).show()
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog?.dismiss()
                        loadingDialog = null
                    }
                    return
                }

                val currentTime: Long = System.currentTimeMillis()
                // For customer 42 at time 5000 this gives "customer_num=42&time=5000&". It is
                // passed with apiDesKey to CryptoUtil.AES_Base64Encode, and the same customer_num
                // and time values are also sent as separate form fields below.
                val targetKey = "customer_num=$myCustomerNum&time=$currentTime&"
                val apiDesKey = "YOUR_API_MAC_KEY"
                val mac: String = CryptoUtil.AES_Base64Encode(apiDesKey, targetKey)
                val builder: MultipartBody.Builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)

                if (story.voice_src != null) {
                    val tempVoiceFile = File(story.voice_src!!)
                    if (tempVoiceFile.exists()) {
                        val requestBody: RequestBody = tempVoiceFile.asRequestBody("audio/*".toMediaTypeOrNull())
                        builder.addFormDataPart("voice", tempVoiceFile.name, requestBody)
                    }
                }

                // The image part is added only when img_src is non-empty, differs from the profile
                // image preference and exists on disk.
                val prefImgSrc = PrefStore.get(applicationContext, "PREF_IMG_SRC", "")
                if (story.img_src != null && story.img_src != "" && story.img_src != prefImgSrc) {
                    val tempImgFile = File(story.img_src!!)
                    if (tempImgFile.exists()) {
                        val requestBody: RequestBody = tempImgFile.asRequestBody("image/*".toMediaTypeOrNull())
                        builder.addFormDataPart("list_image", tempImgFile.name, requestBody)
                    }
                }

                builder.addFormDataPart("customer_num", myCustomerNum.toString())
                builder.addFormDataPart("time", currentTime.toString())
                builder.addFormDataPart("mac", mac)
                builder.addFormDataPart("title", story.story_title ?: "")
                builder.addFormDataPart("desc", story.story_desc ?: "")
                builder.addFormDataPart("voice_playtime", story.voice_playtime ?: "")

                // A "channel" record is sent as public_range "all" plus story_channel_num from
                // PREF_CHANNEL_NUM, which is 0 if unset. The response handler still checks the
                // local "channel" value to choose the channel result.
                if (story.public_range == "channel") {
                    builder.addFormDataPart("public_range", "all")
                    val channelNum = PrefStore.get(applicationContext, "PREF_CHANNEL_NUM", 0)
                    builder.addFormDataPart("story_channel_num", channelNum.toString())
                } else {
                    builder.addFormDataPart("public_range", story.public_range ?: "all")
                }

                builder.addFormDataPart("view_type", "basic")
                // A null adult value is sent as uppercase "Y".
                builder.addFormDataPart("adult", story.adult ?: "Y")

                // In this branch the form built above is not sent here. The dialog receives the
                // record's fields and reports back through callbackHandler, for example with
                // callback_type_voice_message_complete.
                if (is_point == "y") {
                    uploadDialog = VoiceMessageDialog(this)
                    uploadDialog!!.setDalvoiceCallBackHandler(callbackHandler)
                    uploadDialog!!.id = story.record_num
                    uploadDialog!!.title = story.story_title
                    uploadDialog!!.desc = story.story_desc
                    uploadDialog!!.voiceSrc = story.voice_src
                    uploadDialog!!.imgSrc = story.img_src
                    uploadDialog!!.playtime = story.voice_playtime

                    // Target fields are set only when the activity was opened for a target.
                    if (targetNum > 0) {
                        uploadDialog!!.targetNum = targetNum
                        uploadDialog!!.targetNick = targetNick.toString()
                    }

                    // The dialog needs positive cash or at least 10 points. Cash 0 with 9 points
                    // opens the shop, shows a toast, closes loading and returns. Cash 0 with 10
                    // points, or cash 1 with any points, opens the dialog.
                    if (PrefStore.get(applicationContext, "PREF_CASH", 0) <= 0 && PrefStore.get(
                            applicationContext,
                            "PREF_POINT",
                            0
                        ) <= 9
                    ) {
                        if (honeyShopDialog != null && !honeyShopDialog!!.isShowing) {
                            honeyShopDialog?.show()
                        }
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.alert_insufficient_point),
                            Toast.LENGTH_SHORT
                        ).show()
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                        return
                    } else {
                        // The dismiss listener is attached right after showing. On dismiss, the
                        // dialog is shown again when isPoint is true, and the loading dialog is
                        // closed in every case.
                        uploadDialog?.show()
                        uploadDialog!!.setOnDismissListener { dialog ->
                            // 포인트 사용 선택 시 다이얼로그를 다시 표시
                            if (uploadDialog?.isPoint == true) {
                                uploadDialog?.show()
                            }
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                                loadingDialog = null
                            }
                        }
                    }
                } else {
                    // Sent asynchronously with Retrofit enqueue. On Android, its callbacks run on
                    // the main thread, so the dialogs and toasts below touch the UI directly.
                    val call = ApiClient.getApiService().storyUpload(builder.build())
                    call?.enqueue(object : Callback<StoryNumResponse> {
                        override fun onResponse(call: Call<StoryNumResponse>, response: Response<StoryNumResponse>) {
                            // The loading dialog is closed first for every HTTP response,
                            // successful or not.
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                                loadingDialog = null
                            }

                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    // A successful response with no body closes loading and does
                                    // nothing else, so the activity stays open.
                                    val result: StoryNumResponse = response.body() ?: return

                                    // Only the local is_upload flag depends on result being true.
                                    // The toast, result intent and finish below run for any
                                    // non-null body.
                                    if (result.result == true) {
                                        if (database == null) {
                                            database = RecordDatabase(applicationContext)
                                            database?.open()
                                        }
                                        database?.updateIsUploadColumn(record_num.toLong(), "y")
                                    }

                                    // Channel uploads show a fixed message and return
                                    // "callback_type_move_profile_channel". All others show the
                                    // server's message and return "callback_type_move_social",
                                    // each with an empty params bundle.
                                    if (story.public_range == "channel") {
                                        Toast.makeText(applicationContext, R.string.alert_upload_channel_voice_message, Toast.LENGTH_SHORT).show()
                                        val resultIntent = Intent()
                                        resultIntent.putExtra("type", "callback_type_move_profile_channel")
                                        resultIntent.putExtra("params", Bundle())
                                        setResult(Activity.RESULT_OK, resultIntent)
                                        finish()
                                    } else {
                                        Toast.makeText(applicationContext, result.getMsg(), Toast.LENGTH_SHORT).show()
                                        val resultIntent = Intent()
                                        resultIntent.putExtra("type", "callback_type_move_social")
                                        resultIntent.putExtra("params", Bundle())
                                        setResult(Activity.RESULT_OK, resultIntent)
                                        finish()
                                    }
                                }
                            } else {
                                // A non-2xx response shows a toast and leaves the activity open,
                                // so the user can retry.
                                Toast.makeText(applicationContext, "업로드 실패", Toast.LENGTH_SHORT).show()
                            }
                        }

                        // A network failure only closes the loading dialog. No message is shown
                        // and the activity stays open.
                        override fun onFailure(call: Call<StoryNumResponse>, t: Throwable) {
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.dismiss()
                                loadingDialog = null
                            }
                        }
                    })
                }
            }
        }
    }

    // 이미지 선택 다이얼로그에서 고른 항목(카메라/갤러리/삭제) 처리
    private fun onPickerItemSelected(type: Int) {
        // Acts only when the dialog reports a selection. Position 0 is camera, 1 is gallery, and 2
        // sends the literal "delete" to the visible page through dispatchDialogImage.
        if (pickerDialog != null && pickerDialog!!.isSelected) {
            when (type) {
                0 -> { // Camera
                    // The camera writes into filesDir/temp.jpg through a FileProvider URI. The URI
                    // is null only if createTempImageFile returns null.
                    val uri = getTempImageUri()
                    val callCameraApplicationIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    callCameraApplicationIntent.putExtra(
                        "outputFormat",
                        Bitmap.CompressFormat.JPEG.toString()
                    )

                    val cameraResolveInfoList: List<ResolveInfo>
                    // API 33 and later use the ResolveInfoFlags overload. Older versions use the
                    // int-flag overload.
                    if (Build.VERSION.SDK_INT >= 33) {
                        cameraResolveInfoList = packageManager.queryIntentActivities(
                            callCameraApplicationIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        cameraResolveInfoList = packageManager.queryIntentActivities(
                            callCameraApplicationIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }
                    // FileProvider URIs are not readable or writable by other apps by default, so
                    // read and write access is granted to every activity that can handle the
                    // capture intent.
                    for (resolveInfo in cameraResolveInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // Launcher 실행
                    captureImageLauncher.launch(callCameraApplicationIntent)
                }
                1 -> { // Gallery
                    // The result comes back through pickImageLauncher to onGalleryResult.
                    val pickImageIntent = Intent(Intent.ACTION_PICK)
                    pickImageIntent.type = "vnd.android.cursor.dir/image"

                    pickImageLauncher.launch(pickImageIntent)
                }
                2 -> dispatchDialogImage("delete")
            }
        }
    }

    // ActivityResultLauncher 콜백
    private fun onGalleryResult(result: ActivityResult) {
        // The picked image is decoded and re-encoded as JPEG quality 100 into filesDir/temp.jpg,
        // so gallery and camera both reach crop with the same temp file. Mode 0 is MODE_PRIVATE,
        // which overwrites any earlier temp file. An IOException is only printed, and crop is
        // still launched on whatever temp.jpg holds.
        if (result.resultCode == RESULT_OK && result.data != null && result.data!!.data != null) {
            try {
                val out = openFileOutput("temp.jpg", 0)
                val bitmap: Bitmap
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(contentResolver, result.data!!.data!!)
                    bitmap = ImageDecoder.decodeBitmap(source)
                } else {
                    @Suppress("DEPRECATION")
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver, result.data!!.data)
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val uri = getTempImageUri()
            // Asks for a 1:1 crop scaled to 800 by 800, written back as JPEG over the same temp
            // URI it reads from. The grant loop below gives crop handlers read and write access to
            // that URI.
            val cropIntent = Intent("com.android.camera.action.CROP") //Crop기능 호출하기 위한 intent
            cropIntent.setDataAndType(uri, "image/*") //uri와 파일 타입 설정
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("outputX", 800)
            cropIntent.putExtra("outputY", 800)
            cropIntent.putExtra("scale", true)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cropIntent.putExtra(
                "outputFormat", Bitmap.CompressFormat.JPEG.toString()
            )

            val cropResolveInfoList: List<ResolveInfo>
            if (Build.VERSION.SDK_INT >= 33) {
                cropResolveInfoList = packageManager.queryIntentActivities(
                    cropIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                cropResolveInfoList = packageManager.queryIntentActivities(
                    cropIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            }
            for (resolveInfo in cropResolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            cropResultLauncher.launch(cropIntent)
        }
    }

    /**
     * The camera already wrote into temp.jpg through EXTRA_OUTPUT, so the method goes straight to
     * crop with the same options as the gallery path.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = getTempImageUri()
            val cropIntent = Intent("com.android.camera.action.CROP") //Crop기능 호출하기 위한 intent
            cropIntent.setDataAndType(uri, "image/*") //uri와 파일 타입 설정
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("outputX", 800)
            cropIntent.putExtra("outputY", 800)
            cropIntent.putExtra("scale", true)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cropIntent.putExtra(
                "outputFormat", Bitmap.CompressFormat.JPEG.toString()
            )

            val cropResolveInfoList: List<ResolveInfo>
            if (Build.VERSION.SDK_INT >= 33) {
                cropResolveInfoList = packageManager.queryIntentActivities(
                    cropIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                cropResolveInfoList = packageManager.queryIntentActivities(
                    cropIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            }
            for (resolveInfo in cropResolveInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            cropResultLauncher.launch(cropIntent)
        }
    }

    /**
     * Copies the cropped temp.jpg into filesDir under a random 15-character name with the same
     * extension, deletes the temp file, and sends the new absolute path to the visible page. Each
     * crop lands in a newly named file, so a later crop never overwrites an image saved earlier.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val tempFile = createTempImageFile() ?: return
            val absolutePath: String = tempFile.absolutePath
            // Takes the text after the last dot. For ".../files/temp.jpg" that is "jpg", giving
            // ".../files/<random>.jpg".
            val ext: String = absolutePath.substring(absolutePath.lastIndexOf(".") + 1)
            val newFileSrc: String = filesDir.absolutePath + "/" + StoryRequests.getRandomName(15) + "." + ext

            val newFile = File(newFileSrc)
            try {
                // If the file can't be created, the method returns without dispatching. A thrown
                // IOException is ignored and the copy is still attempted.
                if (!newFile.exists() && !newFile.createNewFile()) return
            } catch (e: IOException) {
            }

            try {
                // Copies in 1 KB chunks until read returns -1. The >0 test also ends the loop on a
                // 0 return, which a non-empty buffer never produces.
                FileInputStream(tempFile).use { inputStream ->
                    FileOutputStream(newFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var n: Int
                        while ((inputStream.read(buffer).also { n = it }) > 0) {
                            outputStream.write(buffer, 0, n)
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // A failed delete is only logged. The next camera, gallery or crop run reuses and
            // overwrites temp.jpg anyway.
            if (!tempFile.delete()) {
                Log.d("DalVoice","tmp Image not deleted!")
            }

            val resultImageSrc = newFile.absolutePath
            dispatchDialogImage(resultImageSrc)
        }
    }

    /**
     * src is either an image path or the literal "delete". Page 0 passes it to a
     * VoiceRecordFragment and page 1 to a RecordListFragment. Any other page or fragment type
     * drops it.
     */
    private fun dispatchDialogImage(src: String?) {
        if (binding.container.currentItem == 0) {
            val f = mRecordPagerAdapter.getItem(binding.container.currentItem)
            if (f is VoiceRecordFragment) f.setDialogImage(src)
        } else if (binding.container.currentItem == 1) {
            val f = mRecordPagerAdapter.getItem(binding.container.currentItem)
            if (f is RecordListFragment) f.setDialogImage(src)
        }
    }

    /**
     * Always the fixed path filesDir/temp.jpg. Returns null only when createNewFile reports false.
     * An IOException is swallowed and the File is returned anyway.
     */
    private fun createTempImageFile(): File? {
        val tempImageSrc = filesDir.absolutePath + "/temp.jpg"
        val tempImageFile = File(tempImageSrc)
        try {
            if (!tempImageFile.exists() && !tempImageFile.createNewFile()) return null
        } catch (e: IOException) {
        }
        return tempImageFile
    }

    /**
     * getUriForFile needs a provider declared in the manifest with this authority and with paths
     * that cover filesDir, or it throws IllegalArgumentException.
     */
    private fun getTempImageUri(): Uri? {
        val tempFile = createTempImageFile()
        if (tempFile != null) {
            return FileProvider.getUriForFile(
                applicationContext, "kr.co.rendarix.dalvoice.new_provider", tempFile
            )
        }
        return null
    }
}
