/*
 * Runs a bound Android service that does one of two jobs: it sends the microphone to an IVS RTMPS
 * ingest through a BroadcastSession, or it plays an IVS stream through a Player. It keeps one
 * room's metadata for a media notification. Clients bind through LocalBinder. To broadcast, they
 * call broadcastSet and then broadcastStart, so the session exists before it is started; to
 * listen, they call playerSet and then playerPlay. broadcastStart parses the room JSON, loads the
 * room image with Glide and refreshes the notification when that bitmap arrives. Start intents and
 * a headset-unplug receiver act on the same fields, and onDestroy stops and releases both the
 * session and the player.
 */
package kr.co.rendarix.dalvoice.player

import app.model.RoomInfo
import app.model.StoryInfo
import app.model.VoiceMessage

import notification.NotificationHelper

import kr.co.rendarix.dalvoice.R

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.amazonaws.ivs.broadcast.AudioDevice
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.Device
import com.amazonaws.ivs.broadcast.Presets
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

@Suppress("KotlinConstantConditions")
class DalvoiceLiveBroadcastService : Service() {

    /**
     * Stays null until broadcastSet runs, and every stop, release and gain call goes through ?.,
     * so those calls do nothing before then.
     */
    private var broadcastSession: BroadcastSession? = null
    private var playerView: PlayerView? = null
    /**
     * Taken from the PlayerView that playerSet creates; each playerSet call replaces it.
     */
    var player: Player? = null
    private var notificationHelper: NotificationHelper? = null
    var loop = 0
    /**
     * Read by the headset receiver to decide whether an unplug should toggle playback.
     */
    var isPlaying = false
    /**
     * Filled asynchronously by Glide in broadcastStart; getLiveImage hides it once it is recycled.
     */
    private var liveImage: Bitmap? = null
    var type: String? = null
    /**
     * Room metadata parsed from the "live_data" entry. While it is null, getRoomNum returns 0, the
     * text getters return "" and updateNotificationPlayer does nothing.
     */
    private var liveData: RoomInfo? = null
    private var initialStory: StoryInfo? = null
    private var initialVoice: VoiceMessage? = null
    /**
     * Holds the outgoing microphone mute state; volumeMuted holds the mute state of incoming
     * player audio.
     */
    private var muted: Boolean = false
    private var volumeMuted: Boolean = false
    private var position: Long? = null

    // inner class 로 바인더 생성
    inner class LocalBinder : Binder() {
        fun getService(): DalvoiceLiveBroadcastService {
            // Return this service instance so clients can call public methods
            return this@DalvoiceLiveBroadcastService
        }
    }

    /**
     * Created once per service instance, so every bind receives the same binder and reaches the
     * same service.
     */
    private val binder: IBinder = LocalBinder()

    // 액티비티 내에서 바인딩을 위해 리턴 타입을 바인더로 선언
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        notificationHelper = NotificationHelper(this)

        // The ACTION_HEADSET_PLUG "state" extra above 0 means plugged in and is ignored. A value
        // of 0, or a missing extra that defaults to 0, counts as an unplug and toggles playback
        // only while isPlaying is true.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getIntExtra("state", 0) > 0) {

                } else {
                    if (isPlaying) {
                        playAndPause()
                    }
                }
            }
        }, IntentFilter(Intent.ACTION_HEADSET_PLUG))

    }

    /**
     * Only the two custom action strings are handled; other actions and null intents go straight
     * to the superclass result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                "ACTION_TOGGLE_PLAY" -> {
                    playAndPause()
                }
                "ACTION_CLOSE" -> {
                    // The session is stopped and released but the reference is kept. Clearing
                    // liveData makes getRoomNum return 0 and turns later notification updates into
                    // no-ops.
                    broadcastSession?.stop()
                    broadcastSession?.release()

                    liveData = null

                    removeNotificationPlayer()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastSession?.stop()
        broadcastSession?.release()
        // The listener is removed before release so that no state callbacks reach the released
        // player.
        player?.removeListener(playerListener)
        player?.release()
        broadcastSession = null
        initialStory = null
        initialVoice = null
        removeNotificationPlayer()
    }

    /**
     * Ends the stream without releasing the session, unlike release() and ACTION_CLOSE.
     */
    fun stop() {
        broadcastSession?.stop()
    }

    fun isMuted(): Boolean {
        return muted
    }

    fun isVolumeMuted(): Boolean {
        return volumeMuted
    }

    fun setVolumeMuted(muted: Boolean) {
        setVolumeMute(muted)
    }

    fun setMuted(muted: Boolean) {
        setAudioGain(muted)
    }

    /**
     * Maps muted to gain 0f and unmuted to 1f. awaitDeviceChanges defers applyGain until pending
     * device changes settle, so a newly attached microphone is included. The flag is stored even
     * when no session exists, so isMuted reports the requested state although no gain was set.
     */
    private fun setAudioGain(muted: Boolean) {
        val value = if (muted) 0f else 1f
        val session = broadcastSession
        session?.awaitDeviceChanges { applyGain(session, value) }
        this.muted = muted
    }

    private fun removeNotificationPlayer() {
        notificationHelper?.removeNotificationPlayer()
    }

    private fun updateNotificationPlayer() {
        // Requires both a helper and room data, so a notification is never built for a missing
        // room.
        if (notificationHelper != null && liveData != null) {
            notificationHelper?.updateNotificationLivePlayer()
        }
    }

    fun setRoomNum(roomNum: Int) {
    }

    fun getPosition(): Long? {
        // Null when playerSet has not run.
        return player?.position
    }

    fun setPosition(position: Long?) {
        this.position = position
    }

    fun setVolumeMute(muted: Boolean) {
        player?.setMuted(muted)
        volumeMuted = muted
    }

    /**
     * Uses the portrait standard configuration with only the microphone device preset. It must run
     * before broadcastStart and setMuted, or their session calls are skipped.
     */
    fun broadcastSet() {
        val broadcastListener = BroadcastListener()

        broadcastSession = BroadcastSession(
            applicationContext,
            broadcastListener,
            Presets.Configuration.STANDARD_PORTRAIT,
            Presets.Devices.MICROPHONE(applicationContext)
        )
    }

    fun broadcastStart(urls: HashMap<String, String>?) {

        liveData = null

        var ivsRTMPS_URL = ""
        var ivsStreamKey = ""

        val gson = Gson()

        if (urls != null) {
            liveData = null

            if (getRoomNum() > 0) {
                val currentPlayingIntent = Intent("BROADCAST_PLAY_STATE_END").setPackage("kr.co.rendarix.dalvoice")
                sendBroadcast(currentPlayingIntent)

                updateNotificationPlayer()
            }

            if (urls.containsKey("live_data")) {
                liveData = gson.fromJson(
                    urls["live_data"],
                    RoomInfo::class.java
                )
            }

            // Loads bg_src or img_src as chosen by getLiveImgSrc, using profile_default as
            // placeholder and on error. The bitmap may arrive after the stream has started, so
            // onResourceReady refreshes the notification again.
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions().placeholder(R.drawable.profile_default).error(R.drawable.profile_default))
                .load(getLiveImgSrc())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        liveImage = resource
                        updateNotificationPlayer()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            // Missing keys become empty strings, which fail the check below.
            ivsRTMPS_URL = urls["IVS_RTMPS_URL"] ?: ""
            ivsStreamKey = urls["IVS_STREAMKEY"] ?: ""

        }


        // Starting needs a parsed room with a non-zero, non-null room_num and both ingest values
        // non-empty.
        if (liveData != null && liveData?.room_num != 0 && liveData?.room_num != null && ivsRTMPS_URL != "" && ivsStreamKey != "") {
            broadcastSession?.start("rtmps://$ivsRTMPS_URL/app", ivsStreamKey)

            // setPackage limits delivery of this broadcast to receivers inside the app's own
            // package.
            val currentPlayingIntent = Intent("BROADCAST_PLAY_STATE_END").setPackage("kr.co.rendarix.dalvoice")
            sendBroadcast(currentPlayingIntent)


            updateNotificationPlayer()
        } else {
            removeNotificationPlayer()
        }
    }

    fun playAndPause() {
    }

    /**
     * Removes the listener before release but keeps the player reference.
     */
    fun playerRelease() {
        player?.removeListener(playerListener)
        player?.release()
    }

    /**
     * Builds a new PlayerView on each call. The listener is attached before load so that the READY
     * state selects audio and starts playback. A missing "player_url" makes it load a Uri parsed
     * from an empty string.
     */
    fun playerSet(urls: HashMap<String, String>?) {
        playerView = PlayerView(applicationContext)
        player = playerView!!.player
        player?.addListener(playerListener)

        var playerUrl = ""

        if (urls != null) {
            playerUrl = urls["player_url"] ?: ""
        }

        player?.load(Uri.parse(playerUrl))
        player?.setOrigin("https://www.voicelive.example/")

    }

    fun playerPlay(){
        player?.play()
    }

    fun getLiveNick(): String {
        if (liveData == null) {
            return ""
        }
        // With liveData present but nickname null, toString() yields the text "null", not "".
        return liveData?.nickname.toString()
    }

    fun getLiveTitle(): String {
        if (liveData == null) {
            return ""
        }
        return liveData?.room_title.toString()
    }

    fun getRoomNum(): Int {
        return liveData?.room_num ?: 0
    }

    /**
     * Prefers a non-empty bg_src over img_src. For example, bg_src "" with img_src "a.png" gives
     * "a.png", and both null gives "".
     */
    fun getLiveImgSrc(): String {
        var img = liveData?.img_src

        if (liveData?.bg_src != null && liveData?.bg_src!!.isNotEmpty()) {
            img = liveData?.bg_src

        }

        return img ?: ""
    }

    fun getLiveImage(): Bitmap? {
        var bitmap: Bitmap? = null

        // Returns null until Glide delivers a bitmap, and again after that bitmap is recycled.
        if (liveImage != null && !liveImage!!.isRecycled) {
            bitmap = liveImage
        }

        return bitmap
    }

    fun release() {
        broadcastSession?.stop()
        broadcastSession?.release()
    }

    /**
     * Only logs session state changes and errors; it changes no service fields.
     */
    private class BroadcastListener : BroadcastSession.Listener() {
        override fun onStateChanged(state: BroadcastSession.State) {
            Log.d("test", "State=$state")
        }

        override fun onError(exception: BroadcastException) {
            Log.d("test", "Exception: $exception")
        }
    }

    private fun applyGain(session: BroadcastSession, gain: Float) {
        // Every attached device that exposes a PCM stream is cast to AudioDevice and given the
        // same gain.
        val devices: List<Device> = session.listAttachedDevices()
        for (device in devices) {
            if (device.descriptor.hasStream(Device.Descriptor.StreamType.PCM)) {
                (device as AudioDevice).gain = gain
            }
        }
    }

    // Player Listener 생성
    private var playerListener: Player.Listener = object : Player.Listener() {

        override fun onCue(cue: Cue) {

        }

        // Only READY acts; the other states just log.
        override fun onStateChanged(state: Player.State) {

            when(state) {
                Player.State.IDLE -> {

                    Log.d("test", "IDLE")
                }
                Player.State.BUFFERING -> {

                    Log.d("test", "BUFFERING")
                }
                Player.State.PLAYING -> {

                    Log.d("test", "PLAYING")
                }
                Player.State.READY -> {
                    Log.d("test", "READY")
                    // If a quality named "audio_only" is offered, it is selected, and with several
                    // matches the last one wins. Otherwise the default stays. Playback then starts
                    // either way.
                    for (quality in player?.qualities!!) {
                        if (quality.name == "audio_only") {
                            player?.setQuality(quality)
                        }
                    }

                    player?.play()
                }
                else -> {
                    Log.d("test", "else $state")
                }
            }
        }

        override fun onError(ex: PlayerException) {

            Log.d("test", "playerListener onError:" + ex.errorType)

        }

        override fun onRebuffering() {
        }

        override fun onSeekCompleted(position: Long) {
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
        }

        override fun onDurationChanged(duration: Long) {
        }

        override fun onQualityChanged(quality: Quality) {
        }

    }
}
