/*
 * Shows a list of stories as RecyclerView rows and turns taps on them into typed events sent
 * through ActionCallback to adaptCallback. Each bind fills one row: rank, thumbnail, title,
 * channel or nickname, optional tags, price, and creator and subtitle icons. Each holder has its
 * own callback that handles scrap, recommend, buy and playlist results from the menu dialog and
 * the request helpers. That callback updates the shared items list and the row, and passes every
 * other event on to adaptCallback. The configuration fields are read when a row is bound or
 * clicked, so set them before binding.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import app.R
import app.ui.binding.VideoItemBinding
import app.dialog.StoryMenuDialog
import app.model.StoryInfo
import app.util2.StoryRequests.ActionCallback
import app.util2.StoryRequests.convertDpToPixels
import app.util2.StoryRequests.deleteScrap
import app.util2.StoryRequests.getTextStyle
import app.util2.StoryRequests.recommendStory
import app.util2.StoryRequests.scrapStory
import app.util2.StoryRequests.storyBuyCheck
import app.util2.StoryRequests.stringToInt
import java.util.HashMap
import java.util.Locale

class StoryAdapter3(private val activity: Activity) : RecyclerView.Adapter<StoryAdapter3.StoryViewHolder>() {
    private val items = mutableListOf<StoryInfo>()
    /**
     * Null means no playlist group; once set, playMap sends the group number and name and reports
     * the playlist type as "grouplist".
     */
    private var groupNum: Int? = null
    private var groupName = ""
    /**
     * Only ever set to true here, so once disabled the rank stays hidden for this adapter's
     * lifetime.
     */
    private var rankDisabled = false

    /**
     * showTag is read only while binding, so changing it needs a rebind to show. playlistType and
     * isPlaylist are read in playMap when play is tapped, and allowDelete is read when the menu
     * dialog is built.
     */
    var showTag = false
    var playlistType = ""
    var isPlaylist = false
    var allowDelete = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val binding = VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, pos: Int) {
        holder.setItem(pos)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list is ignored. The insert range starts at the old size, so 10 rows plus 5 new ones
     * notifies 5 inserted at 10.
     */
    fun addAll(list: List<StoryInfo>?) {
        val position = itemCount
        if (list != null) {
            items.addAll(list)
            notifyItemRangeInserted(position, list.size)
        }
    }

    fun clear() {
        // The count is captured before clearing so the removal notice covers every row that was
        // shown.
        val count = itemCount
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * Only redraws the row; the caller must change the item in items first.
     */
    fun updateItem(pos: Int) {
        notifyItemChanged(pos)
    }

    fun setGroupNum(groupNum:Int,groupName:String){
        this.groupNum = groupNum
        this.groupName = groupName
    }

    fun disableRank() {
        rankDisabled = true
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    fun getItem(pos: Int): StoryInfo? {
        if (pos > -1 && pos < items.size) return items[pos]
        return null
    }

    /**
     * Receives every event the holders do not handle themselves. Clicks check it or use a safe
     * call, so with no callback set, taps do nothing.
     */
    var adaptCallback: ActionCallback? = null

    inner class StoryViewHolder(binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val playButton = binding.ivPlay
        private val honeyText = binding.tvHoneyMoney
        private val honeyIcon = binding.ivHoney
        private val profileImage = binding.ivProfile
        private val layerImage = binding.ivLayer
        private val rankText = binding.tvRank
        private val titleText = binding.tvTitle
        private val descText = binding.tvDesc
        private val playtimeText = binding.tvDescPlaytime
        private val moreButton = binding.btnMore
        private val creatorIcon = binding.ivCreator
        private val ccIcon = binding.ivCc
        /**
         * The last menu dialog opened from this row; it is dismissed before a new one opens so
         * only one stays open per holder.
         */
        private var popup:StoryMenuDialog? = null
        private var linear = binding.linear
        /**
         * Local mirrors of the item's recommend and scrap flags. They are reset from the item on
         * every bind and flipped as soon as a request is sent.
         */
        private var recommendChecked = false
        private var scrapChecked = false

        /**
         * Handled types return early. Any other type, or a null type, falls through to
         * adaptCallback.
         */
        private val callback = object : ActionCallback {
            override fun dalvoiceCallBack(type: String?, data: HashMap<String, String>?) {
                if(type != null) {
                    when (type) {
                        "callback_type_scrap_story" -> {
                            // Scrap request from the menu dialog. Missing data drops the event
                            // without forwarding it; otherwise the scrap state is toggled.
                            data ?: return
                            val storyNum = stringToInt(data["story_num"])
                            scrapCheckStory(storyNum)
                            return
                        }
                        "callback_type_scrap_story_complete" -> {
                            val storyNum = stringToInt(data?.get("story_num"))
                            // Every row with this story_num is marked and redrawn, not just this
                            // holder's row, so duplicate rows stay in step.
                            for(i in items.indices){
                                if(items[i].story_num == storyNum) {
                                    items[i].scrap_yn = "y"
                                    updateItem(i)
                                }
                            }
                            return
                        }
                        "callback_type_delete_scrap_story_complete" -> {
                            val storyNum = stringToInt(data?.get("story_num"))
                            for(i in items.indices){
                                if(items[i].story_num == storyNum) {
                                    items[i].scrap_yn = "n"
                                    updateItem(i)
                                }
                            }
                            return
                        }
                        "callback_type_recommend_story" -> {
                            data ?: return
                            val storyNum = stringToInt(data["story_num"])
                            recommendCheckStory(storyNum)
                            return
                        }
                        "callback_type_recommend_story_complete" -> {
                            val storyNum = stringToInt(data?.get("story_num"))
                            for(i in items.indices){
                                if(items[i].story_num == storyNum) {
                                    items[i].recommend_yn = "y"
                                    // The count is raised locally so the row shows the new total
                                    // without reloading.
                                    items[i].recommend_y += 1
                                    updateItem(i)
                                }
                            }
                            return
                        }
                        "callback_type_story_buy_complete" -> {
                            // Tells the open dialog, then hides this row's price. The item itself
                            // is not changed, so a later rebind uses its fields again.
                            popup?.buyCheckComplete()
                            setBuyContent(true)
                            return
                        }
                        "callback_type_add_playlist_complete" -> {
                            popup?.playlistEnd()
                            popup?.dismiss()
                            return
                        }
                    }
                }
                adaptCallback?.dalvoiceCallBack(type,data)
            }
        }

        @SuppressLint("SetTextI18n")
        fun setItem(pos: Int) {
            // Cleared first because recycled holders keep old text and the rank is appended.
            rankText.text = ""
            // One-based and two digits: pos 0 gives "01", pos 11 gives "12".
            val rank = String.format(Locale.US,"%02d", pos + 1)
            // 인기 순위 설정
            if (!rankDisabled) {
                // Row 1 is yellow, rows 2 and 3 are sky, and all others use the normal text
                // colour.
                val colorR = when(pos){
                    0 -> { R.color.dalvoice_yellow }
                    1 -> { R.color.dalvoice_sky }
                    2 -> { R.color.dalvoice_sky }
                    else -> { R.color.dal_text_color}
                }
                // The colour int is turned into a hex string for getTextStyle; for example,
                // 0xFFFFCC00 gives "#ffffcc00".
                val color = "#" + Integer.toHexString(ContextCompat.getColor(activity, colorR))
                rankText.append(getTextStyle(rank,color,false))
            }

            val item = items[pos]

            //이미지, 이름, 타이틀 설정

            var imgSrc = item.img_src
            // A non-empty thumbnail is used in place of img_src.
            if(item.thumbnail_src?.isNotEmpty() == true){
                imgSrc = item.thumbnail_src
            }
            val rad = convertDpToPixels(itemView.context,3.3f)
            // The grey drawable is shown while loading and on failure, and corners are rounded by
            // the 3.3dp radius.
            Glide.with(itemView.context)
                .load(imgSrc)
                .apply(RequestOptions().placeholder(R.drawable.sc_grey).error(R.drawable.sc_grey))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(rad)))
                .into(profileImage)

            // 유료 컨텐츠 레이어 버튼 설정
            if(item.content_length > 0){
                layerImage.visibility = View.VISIBLE
            }else{
                layerImage.visibility = View.GONE
            }

            // If image_list is non-empty, the whole list is sent as JSON with view_type; otherwise
            // only the single image source is sent.
            profileImage.setOnClickListener {
                if (adaptCallback != null) {
                    val data = hashMapOf<String, String>()
                    if (item.thumbnail_src?.isNotEmpty() == true) imgSrc = item.thumbnail_src
                    data["img_src"] = imgSrc
                    if (item.image_list != null && item.image_list.isNotEmpty()) {
                        val gson = Gson()
                        data["image_list"] = gson.toJson(item.image_list)
                        data["view_type"] = item.view_type
                        adaptCallback?.dalvoiceCallBack("callback_type_view_image_view", data)
                    }else {
                        adaptCallback?.dalvoiceCallBack("callback_type_view_story_image", data)
                    }
                }
            }

            // The title and the description send the same profile event; "view" is added only when
            // the story belongs to a channel (story_channel_num > 0).
            titleText.setOnClickListener {
                val customerNum = item.customer_num
                val data = hashMapOf<String, String>()
                data["customer_num"] = customerNum.toString()
                if (item.story_channel_num > 0) {
                    data["view"] = "channel"
                }
                data["channel_type"] = item.channel_type
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", data)
            }
            descText.setOnClickListener {
                val customerNum = item.customer_num
                val data = hashMapOf<String, String>()
                data["customer_num"] = customerNum.toString()
                if (item.story_channel_num > 0) {
                    data["view"] = "channel"
                }
                data["channel_type"] = item.channel_type
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", data)
            }

            titleText.text = item.story_title
            // The channel name is shown when present, otherwise the nickname.
            if(item.channel_name != null && item.channel_name.isNotEmpty()) descText.text = item.channel_name
            else descText.text = item.nickname

            playtimeText.text = item.voice_playtime

            recommendChecked = item.recommend_yn == "y"
            scrapChecked = item.scrap_yn == "y"

            // Runs after descText is set because tags are appended. For example, "a,b" gives " |
            // #a #b", with each tag styled blue.
            if(showTag){
                val tag = item.story_tag
                if(tag != null && tag.isNotEmpty()){
                    descText.append(" |")
                    val strTags = tag.split(",")
                    for(strTag in strTags) {
                        descText.append(" ")
                        descText.append(getTextStyle("#$strTag","#3a6eaa",true, null))
                    }
                }
            }

            // Reset so a recycled row never shows an earlier item's price.
            honeyText.text = "0"
            val buyDate = item.buy_date
            // The paid branch needs a non-zero channel number, a non-zero sale_price, and either
            // sale_price ≤ 0 or no buy date. For example, a price of 100 with an empty buy_date
            // enters it, but a price of 100 with a buy date goes to the free branch.
            if(item.story_channel_num != 0 && item.sale_price != 0 && (item.sale_price <= 0 || ( buyDate == null || buyDate.isEmpty()))){
                //디비 값이 설정돼 있지만 스토리 가격이 0 이하거나 구매기록이 없는 경우 유료 처리
                if(item.voice_src == null || item.voice_src.isEmpty()) {
                    // 음성 url이 없으면 유료 처리
                    honeyText.text = item.sale_price.toString()
                    // honeyText already holds sale_price here, which setBuyContent parses; a price
                    // of 0 or less keeps the price hidden.
                    setBuyContent(false)
                    // In the locked state, both the play button and the whole row start the
                    // purchase check instead of playback.
                    playButton.setOnClickListener { onBuyClick(item) }
                    linear.setOnClickListener { onBuyItemClick(item) }
                }else{
                    setBuyContent(true)
                    playButton.setOnClickListener {
                        if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack("callback_type_play_and_pause", playMap(item))
                    }
                    linear.setOnClickListener {
                        if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack("callback_type_play_and_pause", playMap(item))
                    }
                }
            }else{
                //무료 컨텐츠 처리
                setBuyContent(true)
                playButton.setOnClickListener {
                    if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack("callback_type_play_and_pause", playMap(item))
                }
                linear.setOnClickListener {
                    if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack("callback_type_play_and_pause", playMap(item))
                }
            }

            // The dialog gets this holder's callback, so its scrap, recommend, buy and playlist
            // results come back through the handler above.
            moreButton.setOnClickListener {
                popup?.dismiss()
                popup = StoryMenuDialog(activity, item, callback, allowDelete)
                popup!!.show()
            }

            if(item.isCreator() == "y"){
                creatorIcon.visibility = View.VISIBLE
            }else{
                creatorIcon.visibility = View.GONE
            }

            // Only an exactly empty subtitles_src hides the icon; any other value shows it.
            if(item.subtitles_src == ""){
                ccIcon.visibility = View.GONE
            }else{
                ccIcon.visibility = View.VISIBLE
            }
        }

        /**
         * Builds the playback payload. A set groupNum overrides playlistType with "grouplist".
         * isPlaylist is added only when true, and the whole story goes in as JSON under "data".
         */
        private fun playMap(story: StoryInfo): HashMap<String,String>?{
            val customerNum = story.customer_num
            val data = hashMapOf<String, String>()
            data["customer_num"] = customerNum.toString()
            data["story_num"] = story.story_num.toString()
            data["voice_src"] = story.voice_src
            data["type"] = "mini"
            if(groupNum != null){
                data["playlist_group_num"] = groupNum.toString()
                data["playlist_group_name"] = groupName
                data["playlistType"] = "grouplist"
            }else{
                data["playlistType"] = playlistType
            }
            if(isPlaylist){
                data["isPlaylist"] = isPlaylist.toString()
            }
            data["data"] = Gson().toJson(story)
            data["subtitles_src"] = story.subtitles_src
            return data
        }

        private fun onBuyClick(story: StoryInfo) {
            storyBuyCheck(activity, story.story_num, callback)
        }

        private fun onBuyItemClick(story: StoryInfo) {
            storyBuyCheck(activity, story.story_num, callback)
        }

        /**
         * Shows the price and its icon only for paid rows whose honeyText parses to more than 0.
         */
        private fun setBuyContent(isFree:Boolean){
            if(isFree){
                //무료 컨텐츠
                honeyText.visibility = View.GONE
                honeyIcon.visibility = View.GONE
            }else{
                //유료 컨텐츠
                val honey = honeyText.text.toString().toInt()
                if(honey > 0) {
                    honeyText.visibility = View.VISIBLE
                    honeyIcon.visibility = View.VISIBLE
                }else{
                    honeyText.visibility = View.GONE
                    honeyIcon.visibility = View.GONE
                }
            }
        }

        /**
         * Toggles the scrap: an unscrapped story is scrapped, otherwise the scrap is deleted. The
         * flag flips before the request finishes and is set again from scrap_yn on the next bind.
         */
        private fun scrapCheckStory(storyNum: Int){
            if(!scrapChecked){
                scrapChecked = true
                scrapStory(activity, storyNum,callback)
            }else{
                scrapChecked = false
                deleteScrap(activity,0,storyNum,callback)
            }
        }

        /**
         * One-way: once the flag is set, later taps send nothing until a rebind with recommend_yn
         * not "y".
         */
        private fun recommendCheckStory(storyNum: Int){
            if(!recommendChecked){
                recommendChecked = true
                recommendStory(activity,storyNum,callback)
            }
        }
    }
}
