/*
 * Turns a list of chat entries into rows of a RecyclerView, where every row uses the same inflated
 * layout and each bind shows or hides the views that the entry's type needs. onBindViewHolder
 * checks the entry's subtype in a fixed order. System events become styled text from string
 * templates, user messages and donations get a profile image, a name and a role badge, and
 * donation messages can show an inline image taken from the message's HTML. A disconnect request
 * reaches the owner through the onDisconnectUser callback on two paths: the "Kick out"
 * context-menu item on user messages, and the first bind of a disconnect entry. Every string
 * lookup and Glide call reads the context captured in onAttachedToRecyclerView, so the adapter
 * must be attached before any row is bound.
 */
package app.adapter

import androidx.core.content.ContextCompat
import app.R
import app.live.ChatEntry
import app.live.ChatEntryList
import app.util2.StoryRequests
import android.content.Context
import android.graphics.Color
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.ivs.chat.messaging.requests.DisconnectUserRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.util.regex.Pattern

/**
 * entries is read by index on every bind and by size in getItemCount. onDisconnectUser is the only
 * way this adapter sends a DisconnectUserRequest out, and both the context menu and
 * DisconnectEntry binding call it.
 */
class ChatAdapter(private val entries: ChatEntryList, private val onDisconnectUser: (DisconnectUserRequest) -> Unit) :
    RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {

    /**
     * Set from the RecyclerView on attach. System-event branches read it with ?., so a missing
     * context gives a null template there, while the other branches use !! and throw if it is
     * still null.
     */
    var context: Context? = null
    /**
     * Compared with the sender id of user messages. When the two differ, the message text is set
     * to #ffffff before the badge logic runs.
     */
    private var currentUserId: String? = null

    /**
     * Holds the views for every entry type, because onCreateViewHolder inflates a single layout.
     * The !! on each lookup makes holder creation fail at once if the layout lacks that id.
     * userNameText is nullable, so every use of it goes through ?. and is skipped when the layout
     * has no such view.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.chat_container)!!
        val donaContainer: ConstraintLayout = view.findViewById(R.id.dona_container)!!
        val textView: TextView = view.findViewById(R.id.message_text)!!
        val badge: TextView = view.findViewById(R.id.badge)!!
        val userNameText: TextView? = view.findViewById(R.id.user_name_text)
        val profile: ImageView = view.findViewById(R.id.profile)!!
        val donaFrame: ImageView = view.findViewById(R.id.dona_frame)!!
        val donaProfile: ImageView = view.findViewById(R.id.dona_profile)!!
        val emoji: ImageView = view.findViewById(R.id.emoji)!!
    }

    /**
     * Builds the context menu that holderContextMenu attaches to user-message rows. The click
     * listener captures the entry that was bound when the menu was created, so the request targets
     * that entry's sender even if the row is later recycled.
     */
    private fun addKickOutMenu(
        entry: ChatEntry,
        adapter: ChatAdapter,
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        // menu.add returns the new MenuItem, and its click is forwarded along with the captured
        // entry and adapter.
        menu.add("Kick out").setOnMenuItemClickListener {
            onKickOutSelected(entry, adapter, it)
        }
    }

    /**
     * Casts the entry to UserMessageEntry without checking. In the shown code this is only reached
     * through holderContextMenu, which onBindViewHolder calls only in its UserMessageEntry branch,
     * so the cast holds for those callers.
     */
    private fun onKickOutSelected(
        entry: ChatEntry,
        adapter: ChatAdapter,
        item: MenuItem,
    ): Boolean {
        // The sender's userId from the message becomes the id of the user to disconnect, paired
        // with a fixed reason string.
        val request = DisconnectUserRequest(
            (entry as ChatEntry.UserMessageEntry).message.sender.userId,
            "Some reason"
        )
        // holderContextMenu passes this as the adapter, so this call goes to the callback given to
        // the constructor.
        adapter.onDisconnectUser(request)
        // Returning true marks the click as handled, so the menu does not pass it on.
        return true;
    }

    /**
     * Reads the size from the live list on each call, so the count matches whatever entries holds
     * when RecyclerView asks.
     */
    override fun getItemCount(): Int {
        return entries.entries.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the RecyclerView's context for later string, drawable, color and Glide lookups,
        // which all happen after this point.
        context = recyclerView.context
    }

    /**
     * Rows are recycled across entry types, and each branch only sets the views it cares about.
     * Any view a branch leaves alone keeps the state left by the entry previously bound to that
     * holder. The branch order is SystemEntry, then UserMessageEntry, DonationEntry, RequestEntry,
     * NoticeEntry and DisconnectEntry. The first type that matches wins.
     */
    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int) {
        val chatItem = entries.entries[position]
        // A system row shows only the text line. Badge, profile, name and emoji are hidden so that
        // a recycled user or donation row does not show them here.
        if (chatItem is ChatEntry.SystemEntry) {
            viewHolder.badge.visibility = View.GONE
            viewHolder.profile.visibility = View.GONE
            viewHolder.userNameText?.visibility = View.GONE
            viewHolder.textView.visibility = View.VISIBLE
            viewHolder.emoji.visibility = View.GONE
            // Removes any "Kick out" listener a user-message row left on this holder, so no
            // context menu appears on system text.
            viewHolder.itemView.setOnCreateContextMenuListener(null)

            // Each event name picks a string-resource template and a text color for getTextStyle.
            // Events with a "{nick}" token also style the displayName attribute and pass it to
            // changeText with that token. An event name not listed here leaves textView with
            // whatever text the recycled row already had.
            when (chatItem.message.eventName) {
                "BROADCAST_START" -> {
                    val msg = context?.getString(R.string.c_BROADCAST_START)
                    val key = "#ffffff"
                    val result = StoryRequests.getTextStyle(msg, key, false)
                    // Clearing the text before append makes the styled result replace the old
                    // content instead of adding to it.
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "BROADCAST_END" -> {
                    val msg = context?.getString(R.string.c_BROADCAST_END)
                    val key = "#ffffff"
                    val result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CONNECTED" -> {
                    val msg = context?.getString(R.string.c_CONNECTED)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    // displayName comes from the message attributes and may be null, either when
                    // attributes is null or when the key is missing. The third argument to
                    // getTextStyle is true here, unlike the template call above.
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#8A8A8A", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "DISCONNECTED" -> {
                    val msg = context?.getString(R.string.c_DISCONNECTED)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#8A8A8A", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "SENDWHISPER" -> {
                    val msg = context?.getString(R.string.c_SENDWHISPER)
                    val key = "#ffffff"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "SENDCASH" -> {
                    // SENDCASH fills three tokens in sequence on the same result: "{nick}" from
                    // displayName, "{target}" from ext_data and "{msg}" from ext_data2. Only the
                    // nickname is styled with the true flag.
                    val msg = context?.getString(R.string.c_SENDCASH)
                    val key = "#ffffff"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    var result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    val msg2 = "{target}"
                    val result2 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("ext_data"), "#ffffff", false)
                    StoryRequests.changeText(result, msg2, result2)
                    val msg3 = "{msg}"
                    val result3 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("ext_data2"), "#ffffff", false)
                    StoryRequests.changeText(result, msg3, result3)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_CHATTING_Y" -> {
                    val msg = context?.getString(R.string.c_CHANGE_CHATTING_Y)
                    val key = "#ffffff"
                    val result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_CHATTING_N" -> {
                    val msg = context?.getString(R.string.c_CHANGE_CHATTING_N)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_ROOM_INFO" -> {
                    val msg = context?.getString(R.string.c_CHANGE_ROOM_INFO)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_ROULETTE_START" -> {
                    val msg = context?.getString(R.string.c_CHANGE_ROULETTE_START)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_ROULETTE_END" -> {
                    val msg = context?.getString(R.string.c_CHANGE_ROULETTE_END)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_ROULETTE_RESULT" -> {
                    val msg = context?.getString(R.string.c_CHANGE_ROULETTE_RESULT)
                    // The roulette result uses the #FFC349 color for the template. Unlike the
                    // other events, it passes false for the nickname and true for the "{target}"
                    // value from ext_data.
                    val key = "#FFC349"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", false)
                    StoryRequests.changeText(result, msg1, result1)
                    val msg2 = "{target}"
                    val result2 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("ext_data"), "#ffffff", true)
                    StoryRequests.changeText(result, msg2, result2)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_BG" -> {
                    val msg = context?.getString(R.string.c_CHANGE_BG)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_SURVEY_START" -> {
                    val msg = context?.getString(R.string.c_CHANGE_SURVEY_START)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_SURVEY_END" -> {
                    val msg = context?.getString(R.string.c_CHANGE_SURVEY_END)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "CHANGE_SURVEY_VOTE" -> {
                    val msg = context?.getString(R.string.c_CHANGE_SURVEY_VOTE)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    var msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "FOLLOWING_ADD" -> {
                    val msg = context?.getString(R.string.c_FOLLOWING_ADD)
                    val key = "#8A8A8A"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    var msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "SENDSTORY" -> {
                    val msg = context?.getString(R.string.c_SENDSTORY)
                    val key = "#ffffff"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    var msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "OPENSTORY" -> {
                    val msg = context?.getString(R.string.c_OPENSTORY)
                    val key = "#ffffff"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    var msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)
                }
                "RECOMMEND" -> {
                    // The recommend template gets the usual "{nick}" substitution, and then
                    // ext_data2 may add a count suffix after the appended text.
                    val msg = context?.getString(R.string.c_RECOMMEND)
                    val key = "#ffffff"
                    var result = StoryRequests.getTextStyle(msg, key, false)
                    val msg1 = "{nick}"
                    val result1 = StoryRequests.getTextStyle(chatItem.message.attributes?.get("displayName"), "#ffffff", true)
                    StoryRequests.changeText(result, msg1, result1)
                    viewHolder.textView.text = ""
                    viewHolder.textView.append(result)

                    var count = 0

                    // ext_data2 is parsed as an Int, and a value that is missing or not numeric
                    // counts as 0. For example, "3" appends " X 3", while "1", "abc" or null
                    // append nothing.
                    chatItem.message.attributes?.get("ext_data2")?.let {
                        count = it.toIntOrNull() ?: 0
                    }

                    // Show the multiplier only when recommended more than once
                    if (count > 1) {
                        // Appends the raw attribute string rather than the parsed count, so the
                        // shown number is exactly what the message carried.
                        viewHolder.textView.append(" X " + chatItem.message.attributes?.get("ext_data2"))
                    }
                }
                else -> {}
            }
            // Ends the bind here so that no later branch touches a system row.
            return
        }

        // User-message rows get a context menu, a profile image, a nickname and a role badge.
        if (chatItem is ChatEntry.UserMessageEntry) {
            if (chatItem.message.sender.userId != currentUserId) {
                // The badge branch below sets the text color in every case, so this assignment is
                // overridden on the same bind.
                viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
            }
            // Replaced on every bind, so a recycled row's menu always targets the sender of the
            // entry now bound.
            holderContextMenu(viewHolder, chatItem)
            viewHolder.textView.visibility = View.VISIBLE
            viewHolder.emoji.visibility = View.GONE
            viewHolder.profile.visibility = View.VISIBLE
            viewHolder.userNameText?.visibility = View.VISIBLE
            // The name comes from the "nickname" attribute, while system events read
            // "displayName".
            viewHolder.userNameText?.text = chatItem.message.attributes?.get("nickname")
            // The profile image uses default_image as both placeholder and error image, with
            // corners rounded by 40dp converted to pixels for the current display.
            Glide.with(context!!)
                .load(chatItem.message.attributes?.get("img_src"))
                .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                .into(viewHolder.profile)
            // "master" shows the master badge with badge_bg_3 and #FFC349 text. "manager" shows
            // the manager badge with badge_bg_1 and #ffffff text. Any other value, including null,
            // hides the badge and uses #ffffff text.
            val customerType = chatItem.message.attributes?.get("customer_type")
            if(customerType == "master") {
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.badge.text = context!!.getString(R.string.master_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_3)
                viewHolder.textView.setTextColor(Color.parseColor("#FFC349"))
            } else if (customerType == "manager") {
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.badge.text = context!!.getString(R.string.manager_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_1)
                viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
            } else {
                viewHolder.badge.visibility = View.GONE
                viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
            }
        } else if (chatItem is ChatEntry.DonationEntry) {
            // Donation rows get no context menu, so a listener left by a recycled user-message row
            // is cleared.
            viewHolder.itemView.setOnCreateContextMenuListener(null)
            viewHolder.userNameText?.visibility = View.VISIBLE
            viewHolder.userNameText?.text = chatItem.message.nickname
            viewHolder.profile.visibility = View.VISIBLE
            val imgUrl = (chatItem).message.profile_image
            // A null or empty URL sets the default image directly instead of asking Glide to load
            // it.
            if (imgUrl.isNullOrEmpty()) {
                viewHolder.profile.setImageResource(R.drawable.default_image)
            } else {
                Glide.with(context!!)
                    .load(imgUrl)
                    .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                    .into(viewHolder.profile)
            }
            // Resets the donation decorations, emoji, badge and container background to a neutral
            // state. The color switch below then turns on only what its case needs.
            viewHolder.donaContainer.visibility = View.GONE
            viewHolder.donaFrame.visibility = View.GONE
            viewHolder.donaProfile.visibility = View.GONE
            viewHolder.badge.visibility = View.GONE
            viewHolder.emoji.visibility = View.GONE
            viewHolder.container.visibility = View.VISIBLE
            viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)

            // A message that contains "<img" is shown as a single image in emoji instead of text.
            // The !! is covered by the null check just before it.
            if (chatItem.message.message != null && chatItem.message.message!!.contains("<img")) {
                viewHolder.textView.visibility = View.GONE
                viewHolder.emoji.visibility = View.VISIBLE
                // Jsoup parses the message as HTML. The regex then runs over the HTML string of
                // the elements that have a src attribute, not over the raw message.
                val doc: Document = Jsoup.parse(chatItem.message.message)
                // Group 1 captures the srcset value, starting after an optional quote and stopping
                // at the next quote or ">".
                val pattern = Pattern.compile("<img[^>]*srcset=[\"']?([^>\"']+)[\"']?[^>]*>")
                val matcher = pattern.matcher(doc.getElementsByAttribute("src").toString())

                // Keep the srcset of the last matching image
                var extractedUrl = ""
                while (matcher.find()) {
                    // If group 1 is null for a match, continue skips it and keeps the previous
                    // value.
                    extractedUrl = matcher.group(1) ?: continue
                }
                // The third space-separated token of the srcset is the second candidate URL
                val firstUrl = extractedUrl.split(" ").getOrNull(2)

                // The emoji loads without the rounded-corner transform that profile images use.
                Glide.with(context!!)
                    .load(firstUrl)
                    .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                    .into(viewHolder.emoji)
            } else {
                viewHolder.textView.visibility = View.VISIBLE
                viewHolder.emoji.visibility = View.GONE
                viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                // Plain-text donations show the raw message string in #ffffff.
                viewHolder.textView.text = (chatItem).message.message
            }

            // The entry's color picks the row style. "system" hides the profile and donation
            // decorations and uses #8A8A8A text. The five named colors show the donation frame and
            // profile in place of the normal profile image. Any other value keeps the normal
            // profile look.
            when ((chatItem).color) {
                "system" -> {
                    viewHolder.donaContainer.visibility = View.GONE
                    viewHolder.donaFrame.visibility = View.GONE
                    viewHolder.donaProfile.visibility = View.GONE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.emoji.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#8A8A8A"))
                    viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                }
                "yellow" -> {
                    viewHolder.donaContainer.visibility = View.VISIBLE
                    viewHolder.donaFrame.visibility = View.VISIBLE
                    viewHolder.donaProfile.visibility = View.VISIBLE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    // A colored background is used only for plain-text messages. Image messages,
                    // and messages whose text is null, fall back to default_bg.
                    if (chatItem.message.message != null && !chatItem.message.message!!.contains("<img")) {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.ver_dona_bg_2)
                    } else {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    }
                    // donaProfile loads the same imgUrl as the normal profile, even when that URL
                    // is null or empty.
                    Glide.with(context!!)
                        .load(imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                        .into(viewHolder.donaProfile)
                }
                "blue" -> {
                    viewHolder.donaContainer.visibility = View.VISIBLE
                    viewHolder.donaFrame.visibility = View.VISIBLE
                    viewHolder.donaProfile.visibility = View.VISIBLE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    if (chatItem.message.message != null && !chatItem.message.message!!.contains("<img")) {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.ver_dona_bg_4)
                    } else {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    }
                    Glide.with(context!!)
                        .load(imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                        .into(viewHolder.donaProfile)
                }
                "green" -> {
                    viewHolder.donaContainer.visibility = View.VISIBLE
                    viewHolder.donaFrame.visibility = View.VISIBLE
                    viewHolder.donaProfile.visibility = View.VISIBLE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    if (chatItem.message.message != null && !chatItem.message.message!!.contains("<img")) {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.ver_dona_bg_5)
                    } else {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    }
                    Glide.with(context!!)
                        .load(imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                        .into(viewHolder.donaProfile)
                }
                "red" -> {
                    viewHolder.donaContainer.visibility = View.VISIBLE
                    viewHolder.donaFrame.visibility = View.VISIBLE
                    viewHolder.donaProfile.visibility = View.VISIBLE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    if (chatItem.message.message != null && !chatItem.message.message!!.contains("<img")) {
                        // setBackgroundResource here and getDrawable in the other cases both end
                        // with the drawable set as the container background.
                        viewHolder.container.setBackgroundResource(R.drawable.ver_dona_bg)
                    } else {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    }
                    Glide.with(context!!)
                        .load(imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                        .into(viewHolder.donaProfile)
                }
                "rightBlue" -> {
                    viewHolder.donaContainer.visibility = View.VISIBLE
                    viewHolder.donaFrame.visibility = View.VISIBLE
                    viewHolder.donaProfile.visibility = View.VISIBLE
                    viewHolder.profile.visibility = View.GONE
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    if (chatItem.message.message != null && !chatItem.message.message!!.contains("<img")) {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.ver_dona_bg_3)
                    } else {
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    }
                    Glide.with(context!!)
                        .load(imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                        .into(viewHolder.donaProfile)
                }
                else -> {
                    // In the fallback style, image messages show the profile with default_bg.
                    // Every other message, including one with null text, gets red_bg.
                    if (chatItem.message.message != null && chatItem.message.message!!.contains("<img")) {
                        viewHolder.profile.visibility = View.VISIBLE
                        viewHolder.container.background = ContextCompat.getDrawable(context!!, R.drawable.default_bg)
                    } else {
                        viewHolder.container.setBackgroundResource(R.drawable.red_bg)
                    }
                    viewHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                    viewHolder.donaContainer.visibility = View.GONE
                    viewHolder.donaFrame.visibility = View.GONE
                    viewHolder.donaProfile.visibility = View.GONE
                }
            }
            // Donation badges set visibility back to VISIBLE because the reset above hid the
            // badge; the request branch does not, so a recycled row that hid its badge keeps it
            // hidden.
            val customerType = (chatItem).message.customer_type
            if(customerType == "master") {
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.badge.text = context!!.getString(R.string.master_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_3)
            } else if (customerType == "manager") {
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.badge.text = context!!.getString(R.string.manager_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_1)
            } else {
                viewHolder.badge.visibility = View.GONE
            }
        } else if (chatItem is ChatEntry.RequestEntry) {
            // Request rows set only the text, name, profile and badge. Views that the previous
            // entry on this holder showed or hid are left as they were.
            viewHolder.textView.text = chatItem.request.content
            viewHolder.userNameText?.text = chatItem.request.attributes?.get("displayName")

            // The profile image comes from the "profileImage" attribute, and the name from
            // "displayName".
            val imgUrl = chatItem.request.attributes?.get("profileImage")
            Glide.with(context!!)
                .load(imgUrl)
                .apply(RequestOptions().placeholder(R.drawable.default_image).error(R.drawable.default_image))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StoryRequests.convertDpToPixels(context!!, 40f))))
                .into(viewHolder.profile)
            val customerType = chatItem.request.attributes?.get("customer_type")

            // Only the text and background are set for master and manager here.
            if(customerType == "master") {
                viewHolder.badge.text = context!!.getString(R.string.master_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_3)
            } else if (customerType == "manager") {
                viewHolder.badge.text = context!!.getString(R.string.manager_badge)
                viewHolder.badge.setBackgroundResource(R.drawable.badge_bg_1)
            } else {
                viewHolder.badge.setVisibility(View.GONE)
            }
            // Request rows never offer the kick-out menu.
            viewHolder.itemView.setOnCreateContextMenuListener(null)
        } else if (chatItem is ChatEntry.NoticeEntry) {
            // Notice rows set only the text, the notice_bg background color and the menu listener.
            // All other views keep the state of the previous entry bound to this holder.
            viewHolder.itemView.setOnCreateContextMenuListener(null)
            viewHolder.textView.text = chatItem.request.content
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context!!, R.color.notice_bg))
        } else if (chatItem is ChatEntry.DisconnectEntry) {
            // The first bind of a disconnect entry asks the chat to disconnect that user; rebinds
            // do not ask again.
            val userId = chatItem.message.userId
            // The request is built on every bind, but it is handed on only when the entry has not
            // been sent yet.
            val request = DisconnectUserRequest(
                userId,
                "Some reason"
            )
            // sent is stored on the entry object and not on the holder, so scrolling the same
            // entry back into view does not send a second request.
            if (!chatItem.sent) {
                chatItem.sent = true
                onDisconnectUser(request)
            }
        }
    }

    /**
     * The listener is set again on every user-message bind, so it captures the entry now in this
     * row and this adapter's callback. Other branches clear it with null.
     */
    private fun holderContextMenu(viewHolder: MessageViewHolder, chatItem: ChatEntry) {
        viewHolder.itemView.setOnCreateContextMenuListener { menu, v, menuInfo ->
            addKickOutMenu(
                chatItem,
                this,
                menu,
                v,
                menuInfo
            )
        }
    }

    /**
     * Every viewType inflates chat_message_item. attachToRoot is false because RecyclerView adds
     * the view to the parent itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.chat_message_item, viewGroup, false)
        return MessageViewHolder(view)
    }

}
