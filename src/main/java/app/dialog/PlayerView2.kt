/*
 * Binds the audio player screen to a shared playback service and fills it with either a voice
 * message or a story, including its images, tags, like and scrap state, comment count and timed
 * subtitles. Transport buttons forward straight to the service interface from the global
 * application context, while menus, likes and scraps go through the private listener, which
 * handles some callback types itself and forwards the rest to the outer callback. Subtitles arrive
 * as JSON, language spinners pick an array of cues, and updateSubtitles must be called with the
 * playback time so that changeSubtitles can redraw the current, previous and full transcript text.
 */
package app.dialog

import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ImageListAdapter
import app.adapter.ImageListAdapter2
import app.dialog2.VoiceMessageDialog2
import app.model.StoryInfo
import app.model.VoiceMessage
import app.model.ImageInfo
import app.model.CommentListResponse
import app.ui.binding.PlayerScreenBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.LoadingDialog
import app.util2.PrefStore
import app.util2.StoryRequests
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kr.co.rendarix.dalvoice.R
import kr.co.rendarix.dalvoice.common.DalvoiceApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps one inflated player layout; all view references come from the binding passed in, and
 * setRecordData or setStoryData must run before show so the layout has content.
 */
class PlayerView2(mActivity: AppCompatActivity, binding: PlayerScreenBinding, callback2: StoryRequests.ActionCallback?) {
    /**
     * Tracks whether the subtitle line has replaced the description; toggleSubtitles flips it, so
     * each call reverses whatever state is current.
     */
    private var subtitlesShown = false
    /**
     * Style keys in the same order as the spinner rows; the extra last row ("none") has no entry
     * here, so a position equal to its size means no subtitles.
     */
    private var subtitleKeys: MutableList<String?>? = null

    var ivPlayList: ImageView
    var tvTime: TextView
    var seekBar: SeekBar
    var ivPlay: ImageView

    private var story: StoryInfo? = null
    private var playlistDialog: StoryMenuDialog? = null
    private var menuDialog: VoiceMessageDialog2? = null
    private var imageAdapter: ImageListAdapter? = null
    private var webtoonAdapter: ImageListAdapter2? = null

    private val playerLayout: ConstraintLayout
    /**
     * Total comment count from the last response; the request asks for one row only and reads just
     * this total.
     */
    private var commentCount = 0
    /**
     * Guards loadComments so a second call while a request is pending does nothing.
     */
    private var commentLoading = false
    /**
     * Set from recommend_yn and set again before a recommend request, so requestRecommend sends at
     * most one request per story load.
     */
    private var recommended = false
    private var scrapped = false

    private var loadingDialog: LoadingDialog? = null
    /**
     * Cue array for the selected language; each element is an object with an integer "time" and a
     * string "text".
     */
    private var subtitles: JsonArray? = null
    /**
     * Cursor into subtitles equal to the count of cues whose time is at or before the last
     * playback time; the current cue is the one before it.
     */
    private var subtitleIndex = 0
    /**
     * Spinner position shared by both language spinners so the overlay and the inline spinner stay
     * on the same row.
     */
    private var selectedLanguage = 0
    /**
     * Page URLs shared by both image adapters and the page counter, so its size is the total shown
     * as "n/total".
     */
    private val imageUrls = ArrayList<String>()

    private val callback: StoryRequests.ActionCallback?
    private val binding: PlayerScreenBinding
    private val activity: AppCompatActivity

    private val languageSpinner: Spinner
    private val languageSpinner2: Spinner

    /**
     * Wires every control once; later data loads only replace content and listeners that depend on
     * the loaded item.
     */
    init {
        this.binding = binding
        this.ivPlay = binding.exoPlay
        this.ivPlayList = binding.ivPlayList
        this.tvTime = binding.tvTime
        this.seekBar = binding.exoProgress
        this.callback = callback2
        this.activity = mActivity
        this.playerLayout = binding.playerLayout
        this.languageSpinner = binding.selectLanguage
        this.languageSpinner2 = binding.selectLanguage2

        // Stays hidden until show is called.
        playerLayout.setVisibility(View.INVISIBLE)

        // Close and playlist clicks go through the private listener, whose else branch passes
        // these types to the outer callback.
        binding.ivClose.setOnClickListener { v: View? ->
            listener.dalvoiceCallBack("callback_type_close_player", null)
        }

        ivPlayList.setOnClickListener { v: View? ->
            listener.dalvoiceCallBack("callback_type_view_playlist", null)
        }
        binding.tvCommentMsg.setText("")

        // Each transport button looks up the service at click time, so a missing context or
        // service makes the click do nothing.
        binding.exoPrev.setOnClickListener { view: View? ->
            val context = DalvoiceApplication.getGlobalApplicationContext()
            if (context != null) {
                context.getServiceInterface()?.prev()
            }
        }
        binding.exoRew.setOnClickListener { view: View? ->
            val context = DalvoiceApplication.getGlobalApplicationContext()
            if (context != null) {
                context.getServiceInterface()?.rewind(10)
            }
        }
        ivPlay.setOnClickListener { view: View? ->
            val context = DalvoiceApplication.getGlobalApplicationContext()
            if (context != null) {
                context.getServiceInterface()?.playAndPause()
            }
        }
        binding.exoFfwd.setOnClickListener { view: View? ->
            val context = DalvoiceApplication.getGlobalApplicationContext()
            if (context != null) {
                context.getServiceInterface()?.forward(10)
            }
        }
        binding.exoNext.setOnClickListener { view: View? ->
            val context = DalvoiceApplication.getGlobalApplicationContext()
            if (context != null) {
                context.getServiceInterface()?.next()
            }
        }
        // Loop mode 1 shows repeat-all, 2 shows repeat-one, anything else or no service shows
        // repeat-off.
        val loop = DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterface()?.getLoop()
        if (loop != null) {
            if (loop == 1) {
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_all)
            } else if (loop == 2) {
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_one)
            } else {
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_off)
            }
        } else {
            binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_off)
        }
        // Cycles 0 to 1 to 2 and back to 0; any other value, including null when no service is
        // found, falls to the last branch and resets to 0.
        binding.exoRepeatToggle.setOnClickListener { view: View? ->
            val loop = DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterface()?.getLoop()
            if (loop == 0) {
                DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterface()?.setLoop(1)
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_all)
            } else if (loop == 1) {
                DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterface()?.setLoop(2)
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_one)
            } else {
                DalvoiceApplication.getGlobalApplicationContext()?.getServiceInterface()?.setLoop(0)
                binding.exoRepeatToggle.setImageResource(R.drawable.exo_controls_repeat_off)
            }
        }

        // Touching the transcript marks it as user-scrolled, which stops changeSubtitles from
        // auto-scrolling; returning false leaves the touch to the scrolling movement method.
        binding.tvSubs.setMovementMethod(ScrollingMovementMethod())
        binding.tvSubs.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            subsTouched = true
            false
        }

        // Picking a row loads that language's cue array from the stored subtitle JSON; the extra
        // "none" row sets subtitles to null so changeSubtitles clears the transcript.
        languageSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?, // null when the spinner selects before its rows are laid out
                position: Int,
                id: Long
            ) {
                if (parent.getId() == languageSpinner.getId()) {
                    selectedLanguage = position

                    // Nothing happens until setSubtitle has built the key list, so selections made
                    // while the adapter is empty are ignored.
                    if (subtitleKeys != null) {
                        if (selectedLanguage < subtitleKeys!!.size) {
                            val key = subtitleKeys!![selectedLanguage]
                            if (subtitleData != null) {
                                // When the JSON has no "data" object the previous array is kept.
                                if (subtitleData!!.getAsJsonObject("data") != null) subtitles =
                                    subtitleData!!.getAsJsonObject("data").getAsJsonArray(key)
                            }
                        } else {
                            subtitles = null
                        }
                        // Index -1 highlights no cue, so the transcript is redrawn plain and the
                        // subtitle line shows the first cue in grey until the next updateSubtitles
                        // call.
                        changeSubtitles(-1)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        // Mirrors the first spinner's handler for the inline spinner, writing the same shared
        // selectedLanguage.
        languageSpinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (parent.getId() == languageSpinner2.getId()) {
                    selectedLanguage = position

                    if (subtitleKeys != null) {
                        if (selectedLanguage < subtitleKeys!!.size) {
                            val key = subtitleKeys!![selectedLanguage]
                            if (subtitleData != null) {
                                if (subtitleData!!.getAsJsonObject("data") != null) subtitles =
                                    subtitleData!!.getAsJsonObject("data").getAsJsonArray(key)
                            }
                        } else {
                            subtitles = null
                        }
                        changeSubtitles(-1)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        // Opens the full transcript overlay, re-enables auto-scroll and moves the selection to the
        // overlay spinner, hiding the inline one.
        binding.tfSubtitle.setOnClickListener { view: View? ->
            subsTouched = false
            binding.viewSub.setVisibility(View.VISIBLE)
            binding.subClose.setVisibility(View.VISIBLE)
            binding.tvSubs.setVisibility(View.VISIBLE)
            languageSpinner.bringToFront()
            languageSpinner.setVisibility(View.VISIBLE)
            languageSpinner2.setVisibility(View.INVISIBLE)
            languageSpinner.setSelection(selectedLanguage)
        }

        // Closing the overlay swaps back to the inline spinner and copies the shared selection
        // onto it.
        binding.subClose.setOnClickListener { view: View? ->
            binding.viewSub.setVisibility(View.INVISIBLE)
            binding.subClose.setVisibility(View.INVISIBLE)
            binding.tvSubs.setVisibility(View.INVISIBLE)
            languageSpinner.setVisibility(View.INVISIBLE)
            languageSpinner2.setVisibility(View.VISIBLE)
            languageSpinner2.setSelection(selectedLanguage)
        }
    }

    /**
     * Reads the displayed title, falling back to an empty string when the view has no text.
     */
    val title: String
        get() {
            if (binding.tvTitle.getText() != null) {
                return binding.tvTitle.getText().toString()
            }
            return ""
        }

    /**
     * View.isShown is false when the layout or any ancestor is not visible, not only when hide was
     * called.
     */
    val isShown: Boolean
        /**
         * 화면이 보여지는지 여부
         */
        get() = playerLayout.isShown()

    /**
     * Requests the comment total for the story now playing and shows the comment prompt when it is
     * above zero; the loading dialog is created only if none is open and is dismissed on success
     * or failure.
     */
    private fun loadComments() {
        if (!commentLoading) {
            commentLoading = true
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(activity)
                loadingDialog!!.show()
            }
            // Reset before the request so a failed call leaves zero rather than the previous
            // story's count.
            commentCount = 0

            val params = HashMap<kotlin.String?, kotlin.String?>()
            // When a customer number is stored, sends it with the current time and an encoded
            // value built from both; when it is zero or less the request goes without these
            // fields.
            val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            if (customerNum > 0) {
                val time = System.currentTimeMillis()
                val mac =
                    CryptoUtil.AES_Base64Encode("YOUR_AES_KEY",
                        "customer_num=" + customerNum + "&time=" + time + "&"
                    )
                params.put("customer_num", customerNum.toString() + "")
                params.put("time", time.toString() + "")
                params.put("mac", mac)
            }
            val context = DalvoiceApplication.getGlobalApplicationContext()
            val storyNum = context?.getServiceInterface()?.getStoryNum()
            params.put("story_num", storyNum.toString() + "")
            params.put("offset", "0")
            // Offset 0 and limit 1 keep the response small, since only the total count is used.
            params.put("limit", "1")
            params.put(
                "country",
                StoryRequests.getLanguage(activity)
            )
            params.put("container", "android")

            val apiService = ApiClient.getApiService()
            // A null call means no request is made and commentLoading stays true, so later calls
            // skip the request.
            val call = apiService.commentLists(params)
            if (call != null) {
                call.enqueue(object : Callback<CommentListResponse> {
                    override fun onResponse(
                        call: Call<CommentListResponse>,
                        response: Response<CommentListResponse>
                    ) {
                        if (response.isSuccessful()) {
                            val data = response.body()
                            if (data != null) {
                                commentCount = data.getTotalCount()
                            }
                        }
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                        // A count of zero leaves the prompt's visibility as it was; it is not
                        // hidden here.
                        if (commentCount > 0) binding.tvCommentMsg.setVisibility(View.VISIBLE)

                        commentLoading = false
                    }

                    override fun onFailure(call: Call<CommentListResponse>, t: Throwable) {
                        t.printStackTrace()
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                            loadingDialog = null
                        }
                        commentLoading = false
                    }
                })
            }
        }
    }

    /**
     * Switches the screen to voice-message mode, hiding story-only controls and showing a single
     * page built from the message thumbnail.
     */
    fun setRecordData(recordData: VoiceMessage) {
        binding.selectLanguage2.setVisibility(View.GONE)

        binding.tfSubtitle.setVisibility(View.GONE)
        binding.tvSendHoney.setVisibility(View.GONE)
        binding.exoPrev.setVisibility(View.GONE)
        binding.exoNext.setVisibility(View.GONE)
        binding.exoFfwd.setVisibility(View.GONE)
        binding.exoRew.setVisibility(View.GONE)
        binding.exoRepeatToggle.setVisibility(View.GONE)
        binding.tvCommentMsg.setVisibility(View.GONE)
        binding.ivPlayList.setVisibility(View.GONE)
        binding.btnCc.setVisibility(View.GONE)
        binding.ivScroll.setVisibility(View.GONE)

        binding.tvImgList.setVisibility(View.GONE)
        binding.ivImgList.setVisibility(View.GONE)

        // With no thumbnail the list stays empty and the pager shows no pages.
        imageUrls.clear()
        val imgSrc: String? = recordData.getThumbnail_src()
        if (imgSrc != null) imageUrls.add(imgSrc)

        // A fresh adapter per message drops pages from any earlier item.
        imageAdapter = ImageListAdapter()
        imageAdapter!!.setAdaptCallback(callback)
        imageAdapter?.addAll(imageUrls)

        binding.imgList.setOffscreenPageLimit(1)
        binding.imgList.setAdapter(imageAdapter)

        binding.tvTitle.setText(recordData.getMessage_title())
        binding.tvNick.setText(recordData.getNickname())

        // Replaces the menu listener; any open menu dialog is dismissed before a new one is made
        // for this message.
        binding.ivPlayerMenu.setOnClickListener { v: View? ->
            if (menuDialog != null) {
                menuDialog!!.dismiss()
                menuDialog = null
            }
            menuDialog = VoiceMessageDialog2(this.activity, recordData, listener)
            menuDialog!!.show()
        }

        // Only the exact value "y" counts as recommended.
        recommended = "y" == recordData.getRecommend_yn()
        if (recommended) binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_twitter_like_on,
            0,
            0,
            0
        )
        else binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_twitter_like,
            0,
            0,
            0
        )

        binding.tvTime.setText("")
        binding.tvPlaytime.setText(recordData.getVoice_playtime())
        binding.tvDesc.setText(recordData.getMessage_desc())
        binding.tvDesc.setMovementMethod(ScrollingMovementMethod())
        binding.tvDesc.scrollTo(0, 0)
    }

    /**
     * Switches the screen to story mode and loads everything for one story: images, menu, tags,
     * like and scrap state, description, comment prompt and subtitles.
     */
    fun setStoryData(data: StoryInfo) {
        // Clears the previous story's adapter of the matching type before both adapters are
        // rebuilt below.
        if ("webtoon" == data.getView_type()) webtoonAdapter?.clear()
        else imageAdapter?.clear()

        imageUrls.clear()
        // Re-attaches the cleared adapter so the pager drops old pages at once.
        binding.imgList.setAdapter(imageAdapter)
        binding.selectLanguage2.setVisibility(View.INVISIBLE)

        binding.tfSubtitle.setVisibility(View.VISIBLE)
        binding.tvSendHoney.setVisibility(View.VISIBLE)
        binding.exoPrev.setVisibility(View.VISIBLE)
        binding.exoNext.setVisibility(View.VISIBLE)
        binding.exoFfwd.setVisibility(View.VISIBLE)
        binding.exoRew.setVisibility(View.VISIBLE)
        binding.exoRepeatToggle.setVisibility(View.VISIBLE)
        binding.tvCommentMsg.setVisibility(View.VISIBLE)
        binding.ivPlayList.setVisibility(View.VISIBLE)
        binding.btnCc.setVisibility(View.VISIBLE)
        binding.ivScroll.setVisibility(View.VISIBLE)

        story = data

        // A non-empty thumbnail replaces img_src as the first page; e.g. img_src "a" and thumbnail
        // "b" give the first URL "b", while an empty thumbnail keeps "a".
        var imgSrc: String? = data.getImg_src()
        val thumbnailSrc: String? = data.getThumbnail_src()

        if (thumbnailSrc != null && thumbnailSrc.length > 0) {
            imgSrc = thumbnailSrc
        }

        if (imgSrc != null) imageUrls.add(imgSrc)

        // Extra images follow the cover in list order; a null thumbnail is added as the text
        // "null".
        val imageList = data.getImage_list()
        if (imageList != null && !imageList.isEmpty()) {
            for (image: ImageInfo in imageList!!) {
                imageUrls.add(image.getThumbnail_src().toString())
            }
        }

        // Both adapters get the same URL list so switching between the webtoon list and the pager
        // shows the same pages.
        webtoonAdapter = ImageListAdapter2()
        webtoonAdapter!!.setAdaptCallback(callback)

        imageAdapter = ImageListAdapter()
        imageAdapter!!.setAdaptCallback(callback)

        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.imgListView.setLayoutManager(layoutManager)

        binding.imgListView.setAdapter(webtoonAdapter)

        imageAdapter?.addAll(imageUrls)
        webtoonAdapter?.addAll(imageUrls)

        // Webtoon stories show the vertical list and hide the pager area and counter; other types
        // show the horizontal pager with its counter.
        if ("webtoon" == data.getView_type()) {
            binding.imgList.setOrientation(RecyclerView.VERTICAL)
            binding.imgListView.setVisibility(View.VISIBLE)
            binding.playerImgListView.setVisibility(View.GONE)
            binding.ivImgList.setVisibility(View.GONE)
            binding.tvImgList.setVisibility(View.GONE)
        } else {
            binding.imgList.setOrientation(RecyclerView.HORIZONTAL)
            binding.imgListView.setVisibility(View.GONE)
            binding.playerImgListView.setVisibility(View.VISIBLE)
            binding.ivImgList.setVisibility(View.VISIBLE)
            binding.tvImgList.setVisibility(View.VISIBLE)
        }

        binding.imgList.setOffscreenPageLimit(1)
        binding.imgList.setAdapter(imageAdapter)

        // The empty tab setup still creates one tab per pager page, so the tab row acts as a page
        // indicator.
        TabLayoutMediator(
            binding.tabLayoutImg,
            binding.imgList,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                }
            }).attach()

        // Used only to refresh the counter: the framework calls it for each page while paging, and
        // it always writes the current item, e.g. the second of five pages gives "2/5".
        binding.imgList.setPageTransformer(object : ViewPager2.PageTransformer {
            override fun transformPage(page: View, position: Float) {
                val currentPosition = binding.imgList.getCurrentItem()
                val pageText: CharSequence = (currentPosition + 1).toString() + DELIMETER + imageUrls.size
                binding.tvImgList.setText(pageText)
            }
        })


        // When the story has content, a hint icon (scroll for webtoon, swipe otherwise) fades out
        // and is set GONE when the animation ends; otherwise the counter and hint are hidden.
        if (data.getContent_length() > 0) {
            if ("webtoon" == data.getView_type()) {
                binding.ivScroll.setImageResource(R.drawable.player_scroll)
            } else {
                binding.tvImgList.setVisibility(View.VISIBLE)
                binding.ivImgList.setVisibility(View.VISIBLE)
                binding.ivScroll.setImageResource(R.drawable.player_swipe)
            }
            val anim = AnimationUtils.loadAnimation(this.activity, R.anim.fade_out)
            anim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animationstart: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    binding.ivScroll.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(animationrepeat: Animation) {
                }
            })
            binding.ivScroll.startAnimation(anim)
        } else {
            binding.tvImgList.setVisibility(View.GONE)
            binding.ivImgList.setVisibility(View.GONE)
            binding.ivScroll.setVisibility(View.GONE)
        }

        // Replaces the menu listener with the story menu; story is set above, so the non-null
        // assertion holds for this load.
        binding.ivPlayerMenu.setOnClickListener { v: View? ->
            if (playlistDialog != null) {
                playlistDialog!!.dismiss()
                playlistDialog = null
            }
            playlistDialog = StoryMenuDialog(this.activity, story!!, listener, false)
            playlistDialog!!.show()
        }

        binding.tvTitle.setText(data.getStory_title())
        binding.tvNick.setText(data.getNickname())
        binding.tvTag.setText("")
        // Each non-blank comma-separated entry is appended as a coloured "#tag" followed by a
        // space, after the view was cleared above.
        val tagString: CharSequence? = data.getStory_tag()
        if (tagString != null) {
            val tags = tagString.split(",").toTypedArray()
            for (tag: CharSequence? in tags) {
                if (tag.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.tvTag.setVisibility(View.VISIBLE)
                    binding.tvTag.append(
                        StoryRequests.getTextStyle(
                            "#$tag",
                            "#3a6eaa",
                            true,
                            null
                        )
                    )
                    binding.tvTag.append(" ")
                } else {
                    binding.tvTag.setVisibility(View.GONE)
                }
            }
        }

        // Only the exact value "y" counts as recommended.
        recommended = "y" == data.getRecommend_yn()
        if (recommended) binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_twitter_like_on,
            0,
            0,
            0
        )
        else binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_twitter_like,
            0,
            0,
            0
        )

        // Sends through the private listener, which calls requestRecommend; the filled icon is set
        // only when the completion callback arrives.
        binding.tvLikeCount.setOnClickListener { v: View? ->
            val params = HashMap<kotlin.String?, kotlin.String?>()
            params.put("story_num", data.getStory_num().toString() + "")
            listener.dalvoiceCallBack("callback_type_recommend_story", params)
        }

        // Passes the same cover choice as the first page, a non-empty thumbnail over img_src, with
        // null turned into an empty string.
        binding.tvSendHoney.setOnClickListener { v: View? ->
            var imgSrctmp: CharSequence? = data.getImg_src()
            if (imgSrctmp == null) imgSrctmp = ""

            val thumbnailSrctmp: CharSequence? = data.getThumbnail_src()
            if (thumbnailSrctmp != null && thumbnailSrctmp.length > 0) {
                imgSrctmp = thumbnailSrctmp
            }

            val params = HashMap<kotlin.String?, kotlin.String?>()
            params.put("customer_num", data.getCustomer_num().toString() + "")
            params.put("story_num", data.getStory_num().toString() + "")
            params.put("nickname", data.getNickname())
            params.put("img_src", imgSrctmp.toString() + "")

            listener.dalvoiceCallBack("callback_type_view_honey_send", params)
        }

        // Read by toggleScrap to decide between adding and deleting the scrap.
        scrapped = "y" == data.getScrap_yn()

        binding.tvTime.setText("")
        binding.tvPlaytime.setText(data.getVoice_playtime())
        binding.tvDesc.setText(data.getStory_desc())
        binding.tvDesc.setMovementMethod(ScrollingMovementMethod())
        binding.tvDesc.scrollTo(0, 0)

        // An empty description hides the view; a null one leaves it visible.
        if (data.getStory_desc() != null && data.getStory_desc().length == 0) binding.tvDesc.setVisibility(
            View.GONE
        )

        binding.tvCommentMsg.setOnClickListener { v: View? ->
            val params = HashMap<kotlin.String?, kotlin.String?>()
            params.put("story_num", data.getStory_num().toString() + "")
            params.put("customer_num", data.getCustomer_num().toString() + "")
            listener.dalvoiceCallBack("callback_type_move_comment", params)
        }
        // Comment support "y" in any case shows the prompt and fetches the count; otherwise the
        // prompt stays in the layout but is invisible.
        if (data.getComment_yn().equals("y", ignoreCase = true)) {
            binding.tvCommentMsg.setVisibility(View.VISIBLE)
            loadComments()
        } else {
            binding.tvCommentMsg.setVisibility(View.INVISIBLE)
        }

        // Clears the old story's subtitle state so a late selection cannot read the previous JSON.
        subtitleData = null
        subtitleIndex = 0
        binding.tfSubtitle.setText("")
        binding.tvSubs.setText(activity.getText(R.string.msg_get_subtitle_processing))
        binding.btnCc.setOnClickListener { v: View? ->
            toggleSubtitles()
        }

        // Subtitles are fetched from the story's own URL; with no URL every subtitle control is
        // hidden.
        val subUrl = story!!.getSubtitles_src()
        if (subUrl != null && subUrl.length > 0) {
            val apiService = ApiClient.getApiService()
            val call = apiService.getSubtitles(subUrl.toString())
            if (call != null) {
                call.enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        if (response.isSuccessful()) {
                            val data = response.body()
                            if (data != null) {
                                setSubtitle(data)
                            }
                        }
                    }

                    // On failure the transcript keeps the processing message set above.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    }
                })
            }
        } else {
            binding.tfSubtitle.setVisibility(View.GONE)
            binding.selectLanguage2.setVisibility(View.GONE)
            binding.btnCc.setVisibility(View.GONE)
        }
    }

    /**
     * Builds the language list from the "style" object, fills both spinners and selects the device
     * language, or "none" when no language matches; spinner selection then loads the cue array.
     */
    fun setSubtitle(data: JsonObject) {
        binding.tfSubtitle.setVisibility(View.VISIBLE)
        binding.selectLanguage2.setVisibility(View.INVISIBLE)
        binding.btnCc.setVisibility(View.VISIBLE)

        // Flips the shown state rather than forcing it on, so the result depends on the state left
        // by earlier toggles.
        toggleSubtitles()

        subtitleData = data
        val style = data.getAsJsonObject("style")

        subtitleIndex = 0
        binding.tfSubtitle.setText("")
        binding.tvSubs.scrollTo(0, 0)

        // subtitleKeys and languages are filled together, so row N of the spinner maps to key N.
        subtitleKeys = ArrayList<kotlin.String?>()
        val languages: MutableList<kotlin.String?> = ArrayList<kotlin.String?>()
        var hasLanguage = false
        var index = 0
        var languageIdx = 0
        // Entries whose value is not an object or whose "name" is JSON null are skipped; index
        // still counts every key.
        for (key: kotlin.String? in style.keySet()) {
            val lang = style.getAsJsonObject(key)
            if (lang != null && !lang.get("name").isJsonNull()) {
                languages.add(lang.get("name").getAsString())
                subtitleKeys!!.add(key)

                // Compares the first two characters of the app language and the entry's "lang";
                // both must be at least two characters or substring throws.
                val local = StoryRequests.getLanguage(activity).substring(0, 2)
                if (local.equals(lang.get("lang").getAsString().substring(0, 2), true)) {
                    languageIdx = index
                }

                // This check is case-sensitive, while the one above ignores case.
                if (lang.get("lang").getAsString().substring(0, 2)
                        .contains(StoryRequests.getLanguage(activity).substring(0, 2))
                ) {
                    hasLanguage = true
                }
            }
            index++
        }

        // Both spinners share one adapter built on this list, so the row added below still appears
        // as the last row.
        val adapter: ArrayAdapter<kotlin.String?> =
            ArrayAdapter(activity, R.layout.item_spinner_selected, languages)
        languageSpinner.setAdapter(adapter)
        languageSpinner2.setAdapter(adapter)

        // The "none" row has no key; selecting it sets subtitles to null.
        languages.add(activity.getResources().getString(R.string.str_sub_none))
        // With a match, the matching row is selected; otherwise the last row, "none", is selected,
        // e.g. three languages give position 3.
        if (hasLanguage) {
            languageSpinner.setSelection(languageIdx)
            languageSpinner2.setSelection(languageIdx)
        } else {
            languageSpinner.setSelection(languages.size - 1)
            languageSpinner2.setSelection(languages.size - 1)
        }
    }

    /**
     * Whole subtitle response; null means no subtitles are loaded and updateSubtitles returns at
     * once.
     */
    private var subtitleData: JsonObject? = null

    /**
     * Moves the cue cursor to the playback time in milliseconds and redraws; forward play
     * continues from the cursor, so each call usually checks only a few cues.
     */
    fun updateSubtitles(time: Int) {
        if (subtitleData == null) return
        val subtitles = this.subtitles
        if (subtitles != null && subtitles.size() != 0) {
            // 재생 위치가 뒤로 이동했으면 처음부터 다시 찾는다
            if (subtitleIndex > 0) {
                // If the cue just before the cursor starts after the new time, e.g. cursor 2 with
                // that cue at 5000 and time 3000, the scan restarts at 0.
                val subtime = subtitles.get(subtitleIndex - 1)?.getAsJsonObject()?.get("time")
                    ?.getAsInt()
                if (subtime != null && subtime > time) subtitleIndex = 0
            }
            // A cue with no readable "time" is stepped over, so the cursor always advances and
            // the size check ends the loop. Example: cues
            // at 0, 5000, 9000 and time 6000 give subtitleIndex 2, then changeSubtitles(1).
            while (subtitleIndex < subtitles.size()) {
                val subtime = subtitles.get(subtitleIndex)?.getAsJsonObject()?.get("time")?.getAsInt()
                if (subtime != null && subtime > time) break
                subtitleIndex++
                if (subtitleIndex >= subtitles.size()) break
            }
            // Passes the last cue already started; before the first cue this is -1, which shows
            // the first cue in grey.
            changeSubtitles(subtitleIndex - 1)
        }
    }

    /**
     * Redraws the subtitle line and transcript for a current cue index; any value outside the
     * array, including -1, means no cue is current.
     */
    fun changeSubtitles(index: Int) {
        binding.tfSubtitle.setText("")

        // No cues, or the "none" row, leaves both views empty.
        if (subtitles == null || subtitles!!.size() == 0) {
            binding.tvSubs.setText("")
            return
        }
        // The previous cue is shown in grey above the current one only when it exists, e.g. index
        // 0 shows no previous line.
        if (index - 1 < subtitles!!.size() && index - 1 > -1) {
            val subtime: CharSequence? = subtitles!!.get(index - 1).getAsJsonObject()
                .get("text").getAsString()
            binding.tfSubtitle.append(
                StoryRequests.getTextStyle(
                    subtime.toString().trimIndent() + "\n",
                    "#909090", false
                )
            )
        }

        // The current cue is orange and bold; with no current cue the first cue is shown in grey
        // instead.
        if (index > -1 && index < subtitles!!.size()) {
            val subtime: CharSequence? = subtitles!!.get(index).getAsJsonObject()
                .get("text").getAsString()
            binding.tfSubtitle.append(
                StoryRequests.getTextStyle(
                    subtime.toString(),
                    "#ff8600", true
                )
            )
        } else {
            val subtime: CharSequence? = subtitles!!.get(0).getAsJsonObject()
                .get("text").getAsString()
            binding.tfSubtitle.append(
                StoryRequests.getTextStyle(
                    subtime.toString(),
                    "#909090", false
                )
            )
        }

        // Builds the whole transcript, with the current cue in orange and bold and the others
        // light grey, each followed by a blank line.
        val ssb = SpannableStringBuilder()
        run {
            var i = 0
            val subtitlesSize = subtitles!!.size()
            while (i < subtitlesSize) {
                val subtime: CharSequence? = subtitles!!.get(i).getAsJsonObject()
                    .get("text").getAsString()
                if (index != i) {
                    ssb.append(
                        StoryRequests.getTextStyle(
                            subtime.toString().trimIndent() + "\n\n",
                            "#eeeeee",
                            false
                        )
                    )
                } else {
                    ssb.append(
                        StoryRequests.getTextStyle(
                            subtime.toString().trimIndent() + "\n\n",
                            "#ff8600",
                            true
                        )
                    )
                    // The partial text up to the current cue is set first so its line count is
                    // known; past 15 lines it scrolls that many lines minus 15, e.g. 20 lines
                    // scroll by 5 line heights, unless the user has touched the transcript.
                    binding.tvSubs.setText(ssb)
                    val lines = binding.tvSubs.getLineCount()
                    val h = binding.tvSubs.getLineHeight()
                    if (lines > 15 && !subsTouched) binding.tvSubs.scrollTo(0, (lines - 15) * h)
                }
                i++
            }
        }

        // Replaces the partial text with the full transcript.
        binding.tvSubs.setText(ssb)
    }

    /**
     * Swaps the description for the subtitle line and inline language spinner and back, updating
     * the CC icon to match.
     */
    private fun toggleSubtitles() {
        if (!subtitlesShown) {
            binding.tvDesc.setVisibility(View.INVISIBLE)
            binding.tfSubtitle.setVisibility(View.VISIBLE)
            binding.selectLanguage2.setVisibility(View.VISIBLE)
            binding.btnCc.setImageResource(R.drawable.cc_select)
            subtitlesShown = true
        } else {
            binding.tvDesc.setVisibility(View.VISIBLE)
            binding.tfSubtitle.setVisibility(View.INVISIBLE)
            binding.selectLanguage2.setVisibility(View.INVISIBLE)
            binding.btnCc.setImageResource(R.drawable.cc)
            subtitlesShown = false
        }
    }


    /**
     * The flag is set before the request, so repeated taps send one request even if it fails.
     */
    private fun requestRecommend(storyNum: Int) {
        if (!recommended) {
            recommended = true
            StoryRequests.recommendStory(activity, storyNum, listener)
        }
    }

    /**
     * Changes the flag before the request completes; scrap calls pass story number and listener,
     * and delete also passes 0.
     */
    private fun toggleScrap(storyNum: Int) {
        if (!scrapped) {
            scrapped = true
            StoryRequests.scrapStory(activity, storyNum, listener)
        } else {
            scrapped = false
            StoryRequests.deleteScrap(activity, 0, storyNum, listener)
        }
    }

    /**
     * Handles recommend and scrap requests and their completions plus playlist-dialog results
     * here; every other type, including close and playlist clicks, goes to the outer callback.
     */
    private val listener: StoryRequests.ActionCallback =
        object : StoryRequests.ActionCallback {
            override fun dalvoiceCallBack(type: kotlin.String?, params: HashMap<kotlin.String?, kotlin.String?>?) {
                when (type) {
                    "callback_type_recommend_story" -> {
                        // A null params map ends the handler without a request.
                        if (params == null) return
                        val storyNum = StoryRequests.stringToInt(params.get("story_num"))
                        requestRecommend(storyNum)
                    }

                    "callback_type_recommend_story_complete" -> {
                        // Completion updates the icon and the stored story so later reads see "y".
                        binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_twitter_like_on,
                            0,
                            0,
                            0
                        )
                        if (story != null) story!!.setRecommend_yn("y")
                        if (story != null) story!!.getRecommend_y()
                    }

                    "callback_type_scrap_story" -> {
                        // A null params map ends the handler without a scrap change.
                        if (params == null) return
                        val storyNum2 = StoryRequests.stringToInt(params.get("story_num"))
                        toggleScrap(storyNum2)
                    }

                    "callback_type_scrap_story_complete" -> if (story != null) story!!.setScrap_yn(
                        "y"
                    )
                    "callback_type_delete_scrap_story_complete" -> if (story != null) story!!.setScrap_yn(
                        "n"
                    )
                    "callback_type_story_buy_complete" -> if (playlistDialog != null) playlistDialog!!.buyCheckComplete()
                    "callback_type_add_playlist_complete" -> {
                        // Ends and closes the playlist dialog once an item is added; with no
                        // dialog open nothing happens.
                        if (playlistDialog != null) playlistDialog!!.playlistEnd()
                        if (playlistDialog != null) playlistDialog!!.dismiss()
                    }

                    // 여기서 처리하지 않는 콜백은 외부로 전달
                    else -> callback?.dalvoiceCallBack(type, params)
                }
            }
        }


    /**
     * Hides the player and the transcript overlay and re-enables auto-scroll for the next time the
     * overlay opens.
     */
    fun hide() {
        playerLayout.setVisibility(View.INVISIBLE)
        binding.viewSub.setVisibility(View.INVISIBLE)
        binding.subClose.setVisibility(View.INVISIBLE)
        binding.tvSubs.setVisibility(View.INVISIBLE)
        languageSpinner.setVisibility(View.INVISIBLE)
        subsTouched = false
    }

    /**
     * Each show fetches the comment total again.
     */
    fun show() {
        playerLayout.setVisibility(View.VISIBLE)
        loadComments()
    }


    /**
     * Set when the user touches the transcript and cleared when the overlay opens or the player
     * hides; while set, changeSubtitles does not auto-scroll.
     */
    private var subsTouched: Boolean = false

    companion object {
        /**
         * Separator in the "current/total" page counter.
         */
        private val DELIMETER: CharSequence = "/"
    }
}
