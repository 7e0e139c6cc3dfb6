package app.live

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CashListAdapter
import app.adapter.ChatAdapter
import app.ui.binding.LiveBroadcastBinding
import app.util2.StoryRequests
import java.util.Random
import kotlin.math.abs
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication

class LiveChatFragment : Fragment() {

    // ------------------------------------------------------------------------------------//
    //    Variable
    // ------------------------------------------------------------------------------------//

    /** Binding using View  */
    private var binding: LiveBroadcastBinding? = null

    private var messageStoryDialog: MessageStoryDialog? = null

    private var whisperDialog: WhisperDialog? = null

    private var chatHelper: PasswordDialog? = null

    private var liveUserListDialog: LiveUserListDialog? = null

    private var chatHelper2: VoteDialog? = null
    private var rouletteDialog: LiveRouletteDialog3? = null
    private var couponHelper: EmojiDialog? = null
    private var rouletteResultDialog: RouletteResultDialog? = null
    private var barrageView: MessageListDialog? = null
    private var customerTypeListener: UserListDialog? = null
    private var alertHelper: NoticeDialog? = null
    private var audienceList: QuickReplyDialog? = null
    private var agreement: AgreeDialog? = null
    private var goalHelper: ImageCardDialog? = null

    /** Best cash list adapter  */
    private var bestCashAdapter: CashListAdapter? = null

    private var chatReady = false

    /** Whether video broadcast is completed or not  */
    private var end = false

    /** Chat Message List  */
    private var chatAdapter = ChatEntryList()

    /** Connection status  */
    private var connectionState = ConnectionState.DISCONNECTED

    private val items: MutableList<Any> = ArrayList()

    /** Elapsed time  */
    var time = 0
        private set
    /** Start offset  */
    var startOffset: Long = 0
        private set

    /** save room number  */
    private var roomNum = 0

    /** Whether to broadcast or not  */
    private var isHost = false

    /** Callback handed to the dialogs  */
    private var callback: StoryRequests.ActionCallback? = null

    // -----------------------------------------------------------------------------------//
    //    Enumered Type
    // -----------------------------------------------------------------------------------//
    //
    /**
     * Connection Status
     */
    enum class ConnectionState {
        CONNECTED,
        DISCONNECTED,
        LOADING
    }

    /**
     * Returns a random value between min and max in steps of 0.01, with both ends included. Each
     * bound is scaled by 100 and truncated toward zero, so getRandomFloat(0.8f, 2f) picks a whole
     * number from 80 to 200 and divides it by 100. If max * 100 truncates below min * 100, the
     * bound passed to nextInt is zero or negative and nextInt throws IllegalArgumentException.
     */
    fun getRandomFloat(min: Float, max: Float): Float {
        val minInt = (min * 100).toInt()
        return (Random().nextInt((max * 100).toInt() - minInt + 1) + minInt) / 100f
    }

    /** Chat list adapter */
    private lateinit var adapter: ChatAdapter

    // ----------------------------------------------------------------------------------//
    //    Basic Module
    // -----------------------------------------------------------------------------------//
    //

    /** Initialization  */
    @SuppressLint("ClickableViewAccessibility")
    fun init() {
        // init needs an attached fragment with a view. requireContext, requireView and binding!!
        // are used unconditionally below.
        if (activity == null || context == null || view == null) {
            return
        }
        val listener: SimpleOnGestureListener = object : SimpleOnGestureListener() {
            private fun showChartList() {
                binding!!.chartList.visibility = View.VISIBLE
            }

            private fun hideChartList() {
                binding!!.chartList.visibility = View.INVISIBLE
            }

            override fun onDown(e: MotionEvent): Boolean {
                // 입력창 감추기
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // onDown must return true, or GestureDetector ignores the rest of the gesture and
                // onFling never fires. It also hides the keyboard whenever the user touches the
                // view.
                inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                try {
                    val minDistance = 250
                    // e1 can be null, for example when the down event was consumed elsewhere. The
                    // !! then throws, and the catch below turns that into a plain super call. A
                    // fling that moves more than 250 px vertically is treated as a scroll, not a
                    // horizontal swipe, and is ignored.
                    val distance = abs(e1!!.y - e2.y)
                    if (distance > minDistance) {
                        return false
                    }
                    val SWIPE_MIN_DISTANCE = 120
                    val SWIPE_THRESHOLD_VELOCITY = 200
                    // A leftward fling of more than 120 px at more than 200 px/s slides the chat
                    // list in. The mirror-image fling to the right slides it out. Each side only
                    // acts if the list is not already in the target state.
                    if (e1.x - e2.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        val RightInAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.right_to_left_in
                        )
                        if (binding!!.chartList.visibility != View.VISIBLE) {
                            binding!!.chartList.startAnimation(RightInAnimation)
                            // Visibility changes only after 600 ms, which is presumably the slide
                            // duration. Until then the visibility check still sees the old state,
                            // so a second fling during the slide starts the animation again.
                            Handler(Looper.getMainLooper()).postDelayed({ showChartList() }, 600)
                        }
                    } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        val RightOutAnimation = AnimationUtils.loadAnimation(
                            context,
                            R.anim.left_to_right_out
                        )
                        if (binding!!.chartList.visibility == View.VISIBLE) {
                            binding!!.chartList.startAnimation(RightOutAnimation)
                            Handler(Looper.getMainLooper()).postDelayed({ hideChartList() }, 600)
                        }
                    }
                } catch (e: Exception) {
                    // nothing
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
        val gestureDetector = GestureDetector(activity, listener)
        binding!!.chartList.setOnTouchListener { view, event ->
            gestureDetector.onTouchEvent(event)
            // Returning false lets the RecyclerView keep handling its own scrolling while the
            // detector also watches the gestures.
            false
        }

        binding!!.liveBackground.setOnTouchListener { view, event ->
            if (gestureDetector.onTouchEvent(event)) {
                return@setOnTouchListener true
            }
            false
        }
        // The selected buttons are reset through runOnUiThread. On the main thread this runs
        // immediately, and from any other thread it is posted to the main thread.
        activity?.runOnUiThread { resetSelectedButtons() }

        // The host and the guest see mutually exclusive control sets. Any button added to one
        // branch needs its opposite visibility set in the other branch.
        if (this@LiveChatFragment.isHost) {

            // set streaming mode
            DalvoiceApplication.globalApplicationContext?.serviceInterfaceLiveBroadcast?.broadcastSet()

            // mic button
            binding!!.ibLiveSound.setOnClickListener { v: View -> toggleSound(v) }
            binding!!.ibStart.visibility = View.VISIBLE
            binding!!.ibLiveContent.visibility = View.VISIBLE
            binding!!.ibLiveSound.visibility = View.VISIBLE
            binding!!.tvEditBg.visibility = View.VISIBLE

            binding!!.ibStartGuest.visibility = View.GONE
            binding!!.contentLayout.visibility = View.GONE
            binding!!.ibLiveVolume.visibility = View.GONE
            binding!!.tvFollow.visibility = View.GONE
            binding!!.ibLiveEmoji.visibility = View.GONE
            binding!!.ibLiveLike.visibility = View.GONE
        } else {
            binding!!.ibLiveVolume.setOnClickListener { v: View -> toggleVolume(v) }
            binding!!.ibStart.visibility = View.GONE
            binding!!.ibLiveContent.visibility = View.GONE
            binding!!.ibLiveSound.visibility = View.GONE
            binding!!.tvEditBg.visibility = View.GONE

            binding!!.ibStartGuest.visibility = View.VISIBLE
            binding!!.contentLayout.visibility = View.VISIBLE
            binding!!.ibLiveVolume.visibility = View.VISIBLE
            binding!!.tvFollow.visibility = View.VISIBLE
            binding!!.ibLiveEmoji.visibility = View.VISIBLE
            binding!!.ibLiveLike.visibility = View.VISIBLE
        }

        // This one LayoutParams instance is changed in place and assigned back on every focus
        // change. Assigning it back is what triggers the relayout.
        val scanLayoutParams:ConstraintLayout.LayoutParams = binding!!.ibLiveRoulette.layoutParams as ConstraintLayout.LayoutParams

        binding!!.etComment.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // While the comment field has focus, the roulette button is placed after it. When
                // focus leaves, the button returns to the parent edge.
                scanLayoutParams.startToEnd = view.id
            } else {
                scanLayoutParams.startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding!!.ibLiveRoulette.layoutParams = scanLayoutParams
        }

        /** Best cash list  */
        bestCashAdapter = CashListAdapter(requireActivity()).apply {
            setAdaptCallback(dalvoiceListener)
        }
        // init bestcashAdater
        val layoutManager4 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.layoutBestCashlist.layoutManager = layoutManager4
        binding!!.layoutBestCashlist.adapter = bestCashAdapter

        binding!!.ibSendCash.setOnClickListener { v: View ->
            sendHoneyInvite(v)
        }

        /**
         * Contents Start Broadcast
         */
        binding!!.ibStart.setOnClickListener { v: View ->
            startBroadcast(v)
        }

        binding!!.ibLiveLike.setOnClickListener {
            onAgreeClick(it)
        }

        binding!!.ibLiveMail.setOnClickListener {
            openDonationFromNoti(it)
        }

        binding!!.ibNotice.setOnClickListener {
            showNotiLayer(it)
        }

        binding!!.ibNotiClose.setOnClickListener {
            hideNotiLayer(it)
        }

        binding!!.ibLiveGoal.setOnClickListener {
            toggleGoalLayer(it)
        }

        binding!!.ibGoalClose.setOnClickListener {
            hideGoalLayer(it)
        }

        liveUserListDialog = LiveUserListDialog(requireActivity()).apply {
            getRoomNum(roomNum.toString())
        }
        // callback is read here, when init runs. If callback is assigned after init, this dialog
        // and the dialogs below keep the old value, which may be null.
        liveUserListDialog?.setDalvoiceCallBackHandler(callback)

        binding!!.ivTopRank1.setOnClickListener {
            openDonationFromGoal(it)
        }

        binding!!.ivTopRank2.setOnClickListener {
            openDonationFromChat(it)
        }

        binding!!.ivTopRank3.setOnClickListener { v: View ->
            onStartRequested(v)
        }

        binding!!.ibLiveRoulette.setOnClickListener { v: View ->
            onStopRequested(v)
        }

        binding!!.ibLiveVote.setOnClickListener { v: View ->
            openUserListByInfo(v)
        }

        binding!!.ibLiveContent.setOnClickListener(View.OnClickListener { v: View ->
            openUserListForUser(v)
        })

        binding!!.ibLiveMenu.setOnClickListener { v: View ->
            onBroadcastToggle(v)
        }

        binding!!.tvFollow.setOnClickListener { v: View ->
            onReconnectClick(v)
        }

        chatHelper = PasswordDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        alertHelper = NoticeDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
            getAlert(true)
        }

        rouletteDialog = LiveRouletteDialog3(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        rouletteResultDialog =RouletteResultDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        chatHelper2 = VoteDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }

        /** Connection Status Change  */
        onConnectionStateChanged(ConnectionState.DISCONNECTED)

        /** Chat Sending Event Handler  */
        binding!!.tvSend.setOnClickListener { view -> onGuestClick(view) }

        val chatFunction = DisconnectUserFunction(this)

        // ChatAdapter and ChatEntryList refer to each other. The adapter is built over the list,
        // and the list is then given the adapter, so the adapter must exist before setAdapter is
        // called.
        adapter = ChatAdapter(chatAdapter,chatFunction)
        /** Adapter for chat field  */
        chatAdapter.setAdapter(adapter)
        val layoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.chartList.layoutManager = layoutManager2
        binding!!.chartList.adapter = adapter

        // 이모티콘 버튼 클릭
        binding!!.ibLiveEmoji.setOnClickListener { v: View ->
            if (isHost) {
                openRouletteDialog(v)
            } else {
                showStartDialog(v)
            }
        }

        messageStoryDialog = MessageStoryDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
            // roomNum is copied at this point. A room number set after init is not seen by these
            // dialogs.
            getRoomNum(roomNum)
        }

        whisperDialog = WhisperDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(callback)
            it.getRoomNum(roomNum)

        }

        barrageView =
            MessageListDialog(requireActivity()).also {
                it.setDalvoiceCallBackHandler(dalvoiceListener)
            }

        binding!!.ibMsg.setOnClickListener { v: View ->
            onLiveBgEdit(v)
        }

        binding!!.ibWhisper.setOnClickListener { v: View ->
            showRoomInfo(v)
        }

        binding!!.ibMail.setOnClickListener { v: View ->
            showRoomDialog(v)
        }

        audienceList = QuickReplyDialog(requireContext()).apply {
            setDalvoiceCallBackHandler(callback)
        }
        audienceList?.setOnDismissListener {
            onDialogDismissed(it)
        }

        customerTypeListener = UserListDialog(requireActivity()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        couponHelper = EmojiDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        agreement = AgreeDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        goalHelper = ImageCardDialog(requireContext()).also {
            it.setDalvoiceCallBackHandler(dalvoiceListener)
        }

        // 유저목록
        binding!!.ibUserList.setOnClickListener { v: View ->
            onStopRequested(v)
        }


        // preset #1
        binding!!.btnQuick1.setOnClickListener { v -> sendPreset1(v) }

        // preset #2
        binding!!.btnQuick2.setOnClickListener { v -> sendPreset2(v) }

        // preset #3
        binding!!.btnQuick3.setOnClickListener { v -> sendPreset3(v) }

        binding!!.ibQuickAdd.setOnClickListener {
            openShopDialog(it)
        }

        binding!!.tvEditBg.setOnClickListener { v: View ->
            editLiveBackground(v)
        }

        binding!!.etComment.setOnEditorActionListener { tv, actionId, event ->
            onEnterKey(tv,actionId, event)
        }
    }

    val isEnd: Boolean
        /**
         * 종료 했어?
         */
        get() = end



    /**
     * 좋아요 애니메이션
     */
    fun likeAnimation() {
        if (context == null) {
            return
        }

        val likeImage = ImageView(context)
        likeImage.setImageResource(R.drawable.relay_btn_good)
        // The image starts out invisible so that it does not flash at its default position before
        // the first animation frame places it.
        likeImage.alpha = 0f
        val anim1 = PropertyValuesHolder.ofKeyframe(
            "alpha",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(1f, 0.5f)
        )
        var anim2: PropertyValuesHolder?
        var anim3: PropertyValuesHolder?
        val randomScaleX = getRandomFloat(0.8f, 2f)
        val randomScaleY = getRandomFloat(0.8f, 2f)
        // both scale holders share the same keyframes
        val scaleStart = Keyframe.ofFloat(0f, randomScaleX)
        val scaleEnd = Keyframe.ofFloat(1f, randomScaleY)
        anim2 = PropertyValuesHolder.ofKeyframe(
            "scaleX",
            scaleStart,
            scaleEnd
        )
        anim3 = PropertyValuesHolder.ofKeyframe(
            "scaleY",
            scaleStart,
            scaleEnd
        )
        // The width of the travel area is the container's width less the image's width scaled by
        // randomScaleX, so at its largest scale the image still fits inside. For example, 600 -
        // (50 * 1.5).toInt() gives 525. The height on the next line also uses randomScaleX, not
        // randomScaleY. If the views have not been laid out yet, both widths are 0 and the result
        // is 0.
        val relayViewW = binding!!.viewLiveRecommend.width - (binding!!.viewLiveRecommendImage.width * randomScaleX)
            .toInt()
        val relayViewH = binding!!.viewLiveRecommend.height - (binding!!.viewLiveRecommendImage.height * randomScaleX)
            .toInt()
        // The x keyframes swing the image across the area. W1 falls in the middle third, W2 lies
        // between W1 and the right edge, W3 lies between one third and W2, and W4 lies between W3
        // and the right edge. Each bound pair is kept ascending so that getRandomFloat always
        // receives min <= max, apart from truncation.
        val W1: Float = getRandomFloat(relayViewW / 3f, relayViewW * 2 / 3f)
        val W2: Float = getRandomFloat(W1, relayViewW.toFloat())
        val W3: Float = getRandomFloat(relayViewW / 3f, W2)
        val W4: Float = getRandomFloat(W3, relayViewW.toFloat())
        val W5 = getRandomFloat(0f, relayViewW / 2f)

        // The image ends in the top quarter of the area, after starting at the bottom edge
        // (relayViewH).
        val H5: Float = getRandomFloat(0f, relayViewH / 4f)

        val anim4 = PropertyValuesHolder.ofKeyframe("x",
            Keyframe.ofFloat(0f, relayViewW.toFloat()),
            Keyframe.ofFloat(0.2f, W1),
            Keyframe.ofFloat(0.4f, W2),
            Keyframe.ofFloat(0.6f, W3),
            Keyframe.ofFloat(0.8f, W4),
            Keyframe.ofFloat(1f, W5))

        val anim5 = PropertyValuesHolder.ofKeyframe("y",
            Keyframe.ofFloat(0f, relayViewH.toFloat()),
            Keyframe.ofFloat(1f, H5))

        val anim6 = PropertyValuesHolder.ofKeyframe(
            "rotation",
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(1f, 360f)
        )

        // add the stamp to list
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        likeImage.layoutParams = params
        // The image is kept in items while it is on screen. The end listener below removes it from
        // the container and from items. Removing it from the view is skipped once binding is null,
        // but removing it from items always happens.
        items.add(likeImage)
        binding!!.viewLiveRecommend.addView(likeImage)

        // run the animation
        val likeAnim = ObjectAnimator.ofPropertyValuesHolder(likeImage, anim1, anim2, anim3, anim4, anim5, anim6)

        // Every property runs over the same 2.5 seconds. Alpha fades from 1 to 0.5 and rotation
        // makes one full turn.
        likeAnim.duration = 2500L
        likeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // onAnimationEnd also runs after a cancel, so the cleanup happens on both paths.
            override fun onAnimationEnd(animation: Animator) {
                if (binding != null) {
                    binding!!.viewLiveRecommend.removeView(likeImage)
                }
                items.remove(likeImage)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        likeAnim.start()
    }

    companion object {
        fun newInstance(): LiveChatFragment = LiveChatFragment()
    }

}
