/*
 * Edit screen for one alarm. It loads an existing alarm row by "alarm_num", or builds a default
 * one, and lets the user set the time, weekdays, volume, sound, vibration, title and a story voice
 * picked from a shop dialog. It then writes the row to AlarmDatabase and schedules it with
 * AlarmScheduler. Every listener edits the single alarmData object, and bindAlarmToViews copies
 * that object onto the views once. Picking a story downloads its voice file into filesDir on a
 * background thread, and saving is blocked until that download ends. Preview playback always goes
 * through callbackListener to togglePlayback, which keeps at most one ExoPlayer, released in
 * onStop.
 */
package kr.co.rendarix.dalvoice.alarm

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.lifecycle.Lifecycle
import app.ui.binding.AlarmSettingBinding
import alarm.ui.ShopBuyDialog
import kr.co.rendarix.dalvoice.R
import app.model.AlarmData
import app.model.AlarmDatabase
import alarm.AlarmScheduler
import app.util2.Analytics
import app.util2.LoadingDialog
import app.util2.StoryRequests
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar

class AlarmAddActivity : AppCompatActivity() {

    private lateinit var binding: AlarmSettingBinding
    private var loadingDialog: LoadingDialog? = null
    private var shopDialog: ShopBuyDialog? = null
    /**
     * Opened in onCreate, or again in the save handler if it was cleared, and closed and set to
     * null in onDestroy.
     */
    private var dbHelper: AlarmDatabase? = null
    private var alarmData: AlarmData? = null
    private var player: ExoPlayer? = null
    /**
     * Zero means a new alarm. After a new alarm is inserted on save, it holds the row id returned
     * by insertColumn.
     */
    private var alarmNum = 0
    /**
     * storyNum and voiceSrc describe what the player was last loaded with. togglePlayback compares
     * an incoming voice_src against voiceSrc to choose between pausing or resuming and building a
     * new player.
     */
    private var storyNum = 0
    private var voiceSrc: String? = null
    /**
     * The filename the alarm had when the screen opened. Back press and save compare it with
     * alarmData.filename to decide which of the two files is no longer needed.
     */
    private var originalFilename: String? = null
    /**
     * Local path of a download that is still running, or null. The save button refuses while
     * alarmData.filename equals it.
     */
    private var pendingDownload: String? = null

    /**
     * When a clip ends, it rewinds to the start and pauses, so the next toggle for the same source
     * plays it again from the beginning instead of building a new player.
     */
    private val playerListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                player?.seekTo(0)
                player?.playWhenReady = false
            }
        }
    }

    /**
     * Single entry point for play and pause requests, for story selection from ShopBuyDialog, and
     * for any other action the dialog reports.
     */
    private val callbackListener: StoryRequests.ActionCallback = object : StoryRequests.ActionCallback {
        override fun dalvoiceCallBack(actionType: String?, data: HashMap<String?, String?>?) {
            if (actionType == "callback_type_play_and_pause") {
                togglePlayback(data)
            } else if (actionType == "callback_type_alarm_selected") {
                if (data != null) {
                    val newStoryNum = StoryRequests.stringToInt(data["story_num"])
                    if (newStoryNum > 0) {
                        startStoryDownload(
                            newStoryNum,
                            data["img_src"],
                            data["voice_src"],
                            data["story_title"]
                        )
                    }
                }
            } else {
                // Any other action type ends the screen: the type goes in as "type" and every data
                // entry goes into a Bundle under "params", returned with RESULT_OK.
                val result = Intent()
                result.putExtra("type", actionType)
                val bundle = Bundle()
                for (key: String? in data!!.keys) {
                    bundle.putString(key, data[key])
                }
                result.putExtra("params", bundle)
                setResult(RESULT_OK, result)
                finish()
            }
        }
    }

    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Leaving without saving removes a file downloaded during this visit. It is
                // deleted only when the current filename differs from the one the alarm opened
                // with, so the saved alarm's own file is kept.
                if (alarmData != null && alarmData!!.filename != null && alarmData!!.filename != (if (originalFilename != null) originalFilename else "")) {
                    val delFile = File(alarmData!!.filename)
                    if (delFile.exists()) {
                        if (!delFile.delete()) {
                            Log.d("Dalvoice", "File not found!")
                        }
                    }
                }

                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlarmSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered for this activity's lifecycle, so the system back gesture runs the file
        // cleanup above, while the toolbar home button in onOptionsItemSelected only calls finish.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        Analytics.onCreate(this)

        // 상단 액션바 설정 시작
        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.setText(R.string.str_alarm_title)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowCustomEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setHomeAsUpIndicator(R.drawable.back_30)
        }
        // 상단 액션바 설정 끝

        if (dbHelper == null) {
            dbHelper = AlarmDatabase(this)
            dbHelper!!.open()
        }

        // 전달 받은 데이터 가져오기
        val intent = intent
        if (getIntent() != null) {
            // A missing extra yields 0, which takes the new-alarm branch below.
            alarmNum = intent.getIntExtra("alarm_num", 0)
        }

        // 데이터 없을 경우 새로운 알람을 생성한다
        if (alarmNum > 0) {
            // 기존 알람 생성한다면
            val cursor = dbHelper!!.getColumn(alarmNum.toLong())
            // A null cursor leaves alarmData null. A row whose alarm_num differs from the one
            // requested also counts as invalid, and the screen closes before any view is bound.
            if (cursor != null) alarmData = dbHelper!!.getAlarmListItemData(cursor)
            if (alarmData == null || alarmData!!.alarm_num != alarmNum) {
                // 정보가 틀리면 이전 페이지로 리턴되도록 한다
                finish()
                return
            }
        } else {
            // 새로운 알람을 생성한다면
            val calendar = Calendar.getInstance()
            // Default alarm: current hour and minute, no weekdays, no story, vibration and sound
            // on, enabled, volume 100.
            alarmData = AlarmData()
            alarmData!!.hour = calendar[Calendar.HOUR_OF_DAY]
            alarmData!!.minute = calendar[Calendar.MINUTE]
            alarmData!!.title = ""
            alarmData!!.story_title = ""
            alarmData!!.filename = ""
            alarmData!!.story_num = 0
            alarmData!!.week_1_yn = "n"
            alarmData!!.week_2_yn = "n"
            alarmData!!.week_3_yn = "n"
            alarmData!!.week_4_yn = "n"
            alarmData!!.week_5_yn = "n"
            alarmData!!.week_6_yn = "n"
            alarmData!!.week_7_yn = "n"
            alarmData!!.holiday_yn = "n"
            alarmData!!.vibration_yn = "y"
            alarmData!!.on_off = "on"
            alarmData!!.sound_yn = "y"
            alarmData!!.volume = 100
        }

        // Taken after loading or defaulting, so for an existing alarm it is the stored file, and
        // for a new one it is the empty filename set above.
        originalFilename = alarmData?.filename

        // Each weekday label flips its flag on click. The click handler draws the look of the new
        // value: a "y" day gets round_border with white text, an "n" day gets round_border_on with
        // amber text, the same pairing bindAlarmToViews uses.
        binding.tvWeek1.setOnClickListener { view ->
            if ("y" == alarmData?.week_1_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek1.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_1_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek1.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_1_yn = "y"
            }
        }
        binding.tvWeek2.setOnClickListener { view ->
            if ("y" == alarmData?.week_2_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek2.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_2_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek2.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_2_yn = "y"
            }
        }
        binding.tvWeek3.setOnClickListener { view ->
            if ("y" == alarmData?.week_3_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek3.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_3_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek3.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_3_yn = "y"
            }
        }
        binding.tvWeek4.setOnClickListener { view ->
            if ("y" == alarmData?.week_4_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek4.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_4_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek4.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_4_yn = "y"
            }
        }
        binding.tvWeek5.setOnClickListener { view ->
            if ("y" == alarmData?.week_5_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek5.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_5_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek5.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_5_yn = "y"
            }
        }
        binding.tvWeek6.setOnClickListener { view ->
            if ("y" == alarmData?.week_6_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek6.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_6_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek6.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_6_yn = "y"
            }
        }
        binding.tvWeek7.setOnClickListener { view ->
            if ("y" == alarmData?.week_7_yn) {
                view.setBackgroundResource(R.drawable.round_border_on)
                binding.tvWeek7.setTextColor(Color.parseColor("#ffb200"))
                alarmData?.week_7_yn = "n"
            } else {
                view.setBackgroundResource(R.drawable.round_border)
                binding.tvWeek7.setTextColor(Color.parseColor("#ffffff"))
                alarmData?.week_7_yn = "y"
            }
        }

        // Only user drags change the stored volume. Setting the progress in code, as
        // bindAlarmToViews does, only updates the number label.
        binding.alarmVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is stored directly as the 0 to 100 scale that togglePlayback
                    // divides by 100, so progress 40 plays at volume 0.4.
                    alarmData?.volume = progress

                    // 알람 설정시 클릭 이벤트로 음량 미리 적용한다
                    callbackListener.dalvoiceCallBack(
                        "callback_type_play_and_pause",
                        null
                    )
                    // The null call above cleared voiceSrc, so this call always builds a fresh
                    // player at the new volume rather than toggling the old one.
                    val data = HashMap<String?, String?>()
                    data["story_num"] = alarmData?.story_num.toString()
                    data["voice_src"] = alarmData?.filename
                    callbackListener.dalvoiceCallBack(
                        "callback_type_play_and_pause",
                        data
                    )
                }
                // The label shows the bar position for every change and on touch start and stop,
                // whether or not the user caused the change.
                binding.tvSeekbar.text = String.format("%d", seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                binding.tvSeekbar.text = String.format("%d", seekBar.progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.tvSeekbar.text = String.format("%d", seekBar.progress)
            }
        })

        // Turning sound on previews the current voice and turning it off stops the preview. The
        // switch's end icon follows the state.
        binding.switchSound.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // With story_num 0 or no filename, the preview request below ends in
                // togglePlayback without creating a player.
                alarmData?.sound_yn = "y"
                val data = HashMap<String?, String?>()
                data["story_num"] = alarmData?.story_num.toString()
                data["voice_src"] = alarmData?.filename
                callbackListener.dalvoiceCallBack(
                    "callback_type_play_and_pause",
                    data
                )
                binding.switchSound.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(applicationContext, R.drawable.on_50), null
                )
            } else {
                alarmData?.sound_yn = "n"
                callbackListener.dalvoiceCallBack(
                    "callback_type_play_and_pause",
                    null
                )
                binding.switchSound.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(applicationContext, R.drawable.off_50), null
                )
            }
        }

        // Only the stored flag and the end icon change here, with no playback side effect.
        binding.switchVibration.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                alarmData?.vibration_yn = "y"
                binding.switchVibration.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(applicationContext, R.drawable.on_50), null
                )
            } else {
                alarmData?.vibration_yn = "n"
                binding.switchVibration.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(applicationContext, R.drawable.off_50), null
                )
            }
        }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The title is stored on every edit, so no separate read of the field is needed
                // when saving.
                alarmData?.title = s.toString()
            }
        })
        binding.etTitle.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // The 100 ms delay lets the focus change and any keyboard layout settle before
                    // scrolling by a fixed 800 pixels.
                    binding.scrollView.postDelayed({ scrollDownSmoothly() }, 100)
                }
            }

        // 스토리 타이틀 Dialog 설정 시작
        shopDialog = ShopBuyDialog(this).also {
            // The dialog reports selections and other actions back through callbackListener, which
            // routes them to startStoryDownload or to finishing with a result.
            it.setDalvoiceCallBackHandler(callbackListener)
            it.setShop("goodmorning")
        }
        binding.btnAlarmBuylist.setOnClickListener { view: View? ->
            showBuyList()
        }
        // 스토리 타이틀 Dialog 설정 끝

        binding.btnSave.setOnClickListener { view: View? ->
            // 설정 버튼 클릭
            if (alarmData == null || alarmData!!.story_num == 0 || alarmData!!.filename == null || alarmData!!.filename.length == 0 || alarmData!!.filename == pendingDownload) {
                // Saving is refused when no story is chosen, the filename is empty, or the chosen
                // file is still downloading.
                AlertDialog.Builder(this@AlarmAddActivity)
                    .setMessage(R.string.choice_alarm)
                    .setPositiveButton(
                        R.string.ok
                    ) { dialog, whichButton -> }.create().show()
                return@setOnClickListener
            }
            // The time picker is read only at save time. Its listener is not tracked, so the hour
            // and minute in alarmData are stale until this point.
            alarmData?.hour = binding.timePicker.hour
            alarmData?.minute = binding.timePicker.minute

            // 임시 파일 delete
            if (originalFilename != null && originalFilename != (if (alarmData?.filename != null) alarmData!!.filename else "")) {
                // Reached when the alarm now points at a different file than the one it opened
                // with, so the old file is removed. If the path does not exist, nothing is
                // deleted.
                val delFile = File(originalFilename)
                if (delFile.exists()) {
                    if (!delFile.delete()) {
                        Log.d("Dalvoice", "File not found!")
                    }
                }
            }
            if (dbHelper == null) {
                dbHelper = AlarmDatabase(this@AlarmAddActivity)
                dbHelper!!.open()
            }
            // Saving always enables the alarm and clears ext, whatever the row held before.
            alarmData?.on_off = "on"
            alarmData?.ext = ""
            if (alarmNum > 0) {
                // The old schedule is removed before the row is updated, so an edited time does
                // not leave the previous trigger behind.
                AlarmScheduler.removeAlarm(this, alarmNum)
                if (dbHelper != null) {
                    dbHelper!!.updateColumn(alarmNum.toLong(), alarmData!!)
                }
            } else {
                // The returned row id becomes alarmNum. A value of 0 or below skips scheduling
                // below.
                alarmNum = dbHelper!!.insertColumn(alarmData!!).toInt()
            }
            if (alarmNum > 0) {
                val hour: Int = alarmData?.hour!!
                val minute: Int = alarmData?.minute!!
                // Scheduling uses the row id, so the same id later lets removeAlarm find and
                // cancel this schedule.
                AlarmScheduler.addAlarm(this@AlarmAddActivity, alarmNum, hour, minute)
            }

            finish()
        }

        // 화면 데이터 셋업
        bindAlarmToViews()
        // An existing alarm with a story starts previewing its voice right away.
        if (alarmData?.story_num!! > 0) {
            // 기존에 설정 된 음원이 있으면 재생시킨다
            callbackListener.dalvoiceCallBack("callback_type_play_and_pause", null)
            // The null call before this resets voiceSrc, so this call loads the file fresh instead
            // of toggling.
            val data = HashMap<String?, String?>()
            data["story_num"] = alarmData?.story_num.toString()
            data["voice_src"] = alarmData?.filename
            callbackListener.dalvoiceCallBack("callback_type_play_and_pause", data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling it lets the save handler's reopen check work if it is ever reached after
        // destruction.
        if (dbHelper != null) {
            dbHelper!!.close()
            dbHelper = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the screen directly, without the file cleanup done by
            // backPressCallback.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Releasing the player here ends any preview when the screen is hidden. voiceSrc keeps its
        // value, so the next matching request finds a null player and builds a new one.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    private fun scrollDownSmoothly() {
        // Scrolls the form down by 800 pixels so the title field is visible above the keyboard.
        binding.scrollView.smoothScrollBy(0, 800)
    }

    private fun bindAlarmToViews() {
        // A null alarmData shows 00:00 here, while the volume line below would throw, so callers
        // bind only after alarmData is set.
        binding.timePicker.minute = alarmData?.minute ?: 0
        binding.timePicker.hour = alarmData?.hour ?: 0
        // Same weekday pairing as the click handlers: a "y" day gets round_border with white text,
        // anything else gets round_border_on with amber text.
        if ("y" == alarmData?.week_1_yn) {
            binding.tvWeek1.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek1.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek1.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek1.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_2_yn) {
            binding.tvWeek2.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek2.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek2.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek2.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_3_yn) {
            binding.tvWeek3.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek3.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek3.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek3.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_4_yn) {
            binding.tvWeek4.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek4.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek4.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek4.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_5_yn) {
            binding.tvWeek5.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek5.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek5.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek5.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_6_yn) {
            binding.tvWeek6.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek6.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek6.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek6.setTextColor(Color.parseColor("#ffb200"))
        }
        if ("y" == alarmData?.week_7_yn) {
            binding.tvWeek7.setBackgroundResource(R.drawable.round_border)
            binding.tvWeek7.setTextColor(Color.parseColor("#ffffff"))
        } else {
            binding.tvWeek7.setBackgroundResource(R.drawable.round_border_on)
            binding.tvWeek7.setTextColor(Color.parseColor("#ffb200"))
        }
        // setProgress comes from code, so the seek bar listener only refreshes the label and does
        // not start a preview.
        binding.alarmVolume.setProgress(alarmData?.volume!!)
        // An empty or null story title falls back to the choice_alarm prompt on the shop button.
        if (alarmData?.story_title != null && alarmData!!.story_title.length > 0) {
            binding.btnAlarmBuylist.setText(alarmData?.story_title)
        } else {
            binding.btnAlarmBuylist.setText(R.string.choice_alarm)
        }
        // setChecked fires the switch listeners when the state changes, so binding sound as
        // checked can also send a preview request.
        binding.switchSound.setChecked(
            if ("y" == alarmData?.sound_yn) true else false
        )
        binding.switchVibration.setChecked(
            if ("y" == alarmData?.vibration_yn) true else false
        )
        binding.etTitle.setText(alarmData?.title)
    }

    /**
     * Preview playback is stopped first so it does not keep playing behind the shop dialog.
     */
    private fun showBuyList() {
        // 알람 설정시 클릭 이벤트로 stop한 후 음원 구매 페이지 진입한다
        callbackListener.dalvoiceCallBack("callback_type_play_and_pause", null)
        // The isShowing check keeps repeated taps from showing the dialog again.
        if (shopDialog != null && !shopDialog!!.isShowing()) shopDialog!!.show()
    }

    private fun startStoryDownload(
        newStoryNum: Int,
        img_src: String?,
        voiceUrl: String?,
        story_title: String?
    ) {
        // The extension is taken from the URL, so a voice URL ending in "story.mp3" gives a local
        // file named <random>.mp3.
        val ext = MimeTypeMap.getFileExtensionFromUrl(voiceUrl)
        // Each selection gets a new random name of length 15 in internal storage, so a new
        // download never overwrites the file the alarm opened with.
        val localPath = filesDir
            .absolutePath + "/" + StoryRequests.getRandomName(15) + "." + ext
        // The download runs on its own thread while the fields below are set at once. So
        // alarmData.filename points at the path before the file is complete, so saving is refused
        // while that path is still downloading.
        pendingDownload = localPath
        // The downloader is an inner class, so it reads and writes this activity's alarmData,
        // pendingDownload and binding while it runs.
        val downloader = VoiceDownloader(voiceUrl, localPath)
        downloader.start()
        // Picking a new story while one download is still running moves filename to the newer
        // path. The older thread then sees that filename no longer matches its own path and leaves
        // filename alone on failure.
        if (alarmData != null) {
            alarmData!!.story_num = newStoryNum
            alarmData!!.img_src = img_src
            alarmData!!.filename = localPath
            alarmData!!.story_title = story_title
        }
        if (alarmData?.story_title != null) binding.btnAlarmBuylist.setText(
            alarmData?.story_title
        )
    }

    private fun togglePlayback(data: HashMap<String?, String?>?) {
        // A null map is a stop request. Otherwise voice_src chooses the track and story_num is
        // recorded for storyPlay.
        val voiceSrc2 = if (data == null) null else data["voice_src"]
        // Stop: playback pauses and the loaded story is forgotten. The zero storyNum then makes
        // the release step below end the call without a new player.
        if (data == null) {
            if (player != null && player!!.playWhenReady) {
                player!!.playWhenReady = false
            }
            storyNum = 0
            voiceSrc = null
        } else {
            // The same non-empty source with a live player only flips play and pause, so repeated
            // taps pause and resume without rebuilding the player.
            if (voiceSrc != null && "" != voiceSrc && voiceSrc == voiceSrc2) {
                if (player != null) {
                    player!!.playWhenReady = !player!!.playWhenReady
                    return
                }
            }
            // A story_num that StoryRequests.stringToInt turns into 0 makes the check below skip
            // playback after the old player is released.
            storyNum = StoryRequests.stringToInt(data["story_num"])
            voiceSrc = voiceSrc2
        }
        // Any previous player is fully released before a new one is built, so only one player
        // exists at a time.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
        if (storyNum == 0 || null == voiceSrc) {
            return
        }
        // storyPlay is called with the story number each time a new player is built, but not on a
        // plain pause or resume toggle.
        StoryRequests.storyPlay(applicationContext, storyNum)
        player = ExoPlayer.Builder(applicationContext).build()
        player!!.addListener(playerListener)
        val uri: Uri = Uri.parse(voiceSrc)
        // Alarm stream attributes are mapped to usage and content type through the media3 Util
        // helpers. Passing false to setAudioAttributes means the player does not manage audio
        // focus.
        val streamType: Int = C.STREAM_TYPE_ALARM
        val usageType: Int = Util.getAudioUsageForStreamType(streamType)
        val contentType: Int = Util.getAudioContentTypeForStreamType(streamType)
        val audioAttributes: AudioAttributes =
            AudioAttributes.Builder().setUsage(usageType).setContentType(contentType).build()
        player!!.setAudioAttributes(audioAttributes, false)
        // Only https URIs go through an explicit HTTP progressive source. Anything else, including
        // local file paths from the downloader, is handed to setMediaItem.
        if (uri.scheme == "https") {
            val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
            // This is the MediaSource representing the media to be played.
            val mediaSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            // Prepare the player with the source.
            player!!.setMediaSource(mediaSource)
        } else {
            val mediaItem = MediaItem.fromUri(uri)
            player!!.setMediaItem(mediaItem)
        }
        // prepare followed by playWhenReady starts playback as soon as the source is buffered.
        player!!.prepare()
        player!!.playWhenReady = true

        // 음량을 미리 적용한다
        if (alarmData != null) {
            // Volume is applied after the player is built, so a slider change reaches playback
            // only by rebuilding the player, as the seek bar listener does.
            if (alarmData?.volume!! >= 0) {
                val volume = alarmData?.volume!!.toFloat() / 100f
                player!!.volume = volume
            }
        }
    }

    /**
     * Background thread that copies one voice URL to one local path, then reports back to the
     * activity on the UI thread.
     */
    inner class VoiceDownloader(url: String?, localUrl: String) :
        Thread() {
        private val url: String?
        private val localPath: String
        override fun run() {
            var ok = false
            try {
                // A null or malformed URL ends in the MalformedURLException branch, and the
                // partial-file cleanup below still runs.
                val voiceUrl = URL(url)
                val conn = voiceUrl.openConnection() as HttpURLConnection
                // The stream is copied in 8192-byte chunks until read returns zero or less. An
                // IOException partway through leaves ok false, so the partial file is deleted.
                val tmpByte = ByteArray(8192)
                val `is` = conn.inputStream
                val file = File(localPath)
                val fos = FileOutputStream(file)
                var read = 0
                while (`is`.read(tmpByte).also { read = it } > 0) {
                    fos.write(tmpByte, 0, read)
                }
                `is`.close()
                fos.close()
                conn.disconnect()
                ok = true
            } catch (e: MalformedURLException) {
                Log.e("ERROR1", e.message ?: "")
            } catch (e: IOException) {
                Log.e("ERROR2", e.message ?: "")
                e.printStackTrace()
            }
            // The dialog is dismissed from this background thread whenever the download ends,
            // whether or not it succeeded.
            if (loadingDialog != null && loadingDialog!!.isShowing()) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            // A failed download never leaves a partial file behind at localPath.
            if (!ok) File(localPath).delete()
            runOnUiThread {
                // pendingDownload is cleared only if it still names this download. A newer
                // selection has already replaced it and must keep blocking save.
                if (pendingDownload == localPath) pendingDownload = null
                // On failure, filename is reset only if the alarm still points at this download,
                // so the save check refuses until a new voice is chosen and the button shows the
                // prompt again.
                if (!ok && alarmData?.filename == localPath) {
                    alarmData!!.filename = ""
                    binding.btnAlarmBuylist.setText(R.string.choice_alarm)
                }
            }
            // Runs on the download thread, so playback is posted to the UI thread. It plays only
            // when the download succeeded, sound is enabled and the screen is still shown, and it
            // reads alarmData at that moment, not when the download began.
            if (ok && "y" == alarmData?.sound_yn) {
                // 음원 등록되면 재생하여 알람음을 들려준다
                runOnUiThread {
                    // If the screen is finishing or below STARTED, the preview is skipped, so no
                    // player is created after onStop has released the last one.
                    if (isFinishing || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@runOnUiThread
                    val data = HashMap<String?, String?>()
                    data["story_num"] = alarmData?.story_num.toString()
                    data["voice_src"] = alarmData?.filename
                    callbackListener.dalvoiceCallBack(
                        "callback_type_play_and_pause",
                        data
                    )
                }
            }
        }

        init {
            this.url = url
            localPath = localUrl
        }
    }
}
