/*
 * A dialog for sending a recorded voice message, with an optional image, to a followed user. The
 * caller fills the public fields before showing it; onCreate pre-fills a preset recipient and
 * setupViews wires every control and requests the first page of followed users. Typing in the
 * search box filters that list through FollowSearchAdapter, and tapping a row sets targetNum and
 * targetNick. The checkbox chooses points or cash, is stored under PREF_FIRST_POINT and drives the
 * labels through updatePointCount and setMsg. OK builds a multipart request whose response
 * VoiceSendCallback handles, using isSend, isPoint, callback and dismiss.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.R
import app.model.User2
import app.model.UserListResponse
import app.ui.binding.SearchDialogBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Public fields are read in onCreate and when OK is pressed, so they must be set before the dialog
 * is first shown. targetNum above 0 means a recipient is already chosen, and 0 means none.
 */
class VoiceMessageDialog(val activity: Activity) : Dialog(activity) {
    private lateinit var binding: SearchDialogBinding

    /**
     * VoiceSendCallback notifies this handler after a successful send; it may stay null.
     */
    internal var callback: StoryRequests.ActionCallback? = null

    /**
     * isPoint becomes true whenever the point/cash choice changes. It becomes false on cancel or
     * on a successful send.
     */
    var isPoint = false
    var isSend = false
    var id = 0
    var title: String? = null
    var desc: String? = null
    var playtime: String? = null
    var imgSrc: String? = null
    var voiceSrc: String? = null
    var targetNum = 0
    /**
     * Set true only when a preset recipient is put in front of the server rows in the follow list
     * response.
     */
    var isDuple = false
    /**
     * Sent as the page start, which is 0 on the first request, and afterwards set to the number of
     * rows received.
     */
    private var offset = 0
    private val limit = 40

    /**
     * Backing list handed to FollowSearchAdapter as its unfiltered items; only the follow list
     * response fills it.
     */
    private val followList = ArrayList<User2>()

    private var message: SpannableStringBuilder? = null

    var targetNick = ""
    var targetImg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SearchDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pre-fills the search box and checkbox for a preset recipient. Here a missing preference
        // counts as "y". The checkbox listener is attached later in setupViews, so this assignment
        // neither stores the preference nor dismisses.
        if (targetNum > 0) {
            binding.etSearch.setText(Editable.Factory.getInstance().newEditable(targetNick))

            val pointYn = PrefStore.get(context, "PREF_FIRST_POINT", "y")
            binding.pointCheck.isChecked = pointYn == "y"
            updatePointCheck()
        }

        setupViews()
    }

    /**
     * A touch outside the content layout's hit rectangle closes the dialog. The rectangle is in
     * the parent's coordinates and is compared with the event position as given. Always returns
     * false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = Rect()
        binding.linerLayout.getHitRect(r)
        if (!r.contains(event.x.toInt(), event.y.toInt())) {
            dismiss()
        }
        return false
    }

    /**
     * Same effect as assigning callback directly.
     */
    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        this.callback = callback
    }

    /**
     * Called once from onCreate after the binding exists. It attaches all listeners and starts the
     * follow list request.
     */
    private fun setupViews() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val txt = s.toString()
                // The adapter is only assigned once the follow list response arrives, so typing
                // before then filters nothing.
                val adapter = binding.searchlistview.adapter as? FollowSearchAdapter
                adapter?.filter?.filter(txt)
            }
        })

        // Query for the first page of followed users. owner_num is the encoded customer number,
        // and customer_num is added only when the stored number is above 0.
        val m = HashMap<String, String?>()
        val custNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
        m["owner_num"] = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", custNum.toString())
        if (custNum > 0) {
            m["customer_num"] = custNum.toString()
        }
        m["offset"] = offset.toString()
        m["limit"] = limit.toString()
        m["country"] = StoryRequests.getLanguage(context)
        m["container"] = "android"

        val call =
            ApiClient.apiService.userFollowList("following", m)
        // A failure leaves the list empty and sets no adapter.
        call!!.enqueue(object : Callback<UserListResponse?> {
            override fun onFailure(call: Call<UserListResponse?>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<UserListResponse?>,
                response: Response<UserListResponse?>
            ) {
                if (response.isSuccessful) {
                    // A preset recipient goes in at position 0, ahead of the server rows, so it is
                    // listed first even if it also appears among them.
                    if (targetNum > 0) {
                        isDuple = true
                        val z = User2()
                        z.nick = targetNick
                        z.customer_num = targetNum
                        z.img_src = targetImg
                        followList.add(0, z)
                    }

                    val y = response.body()
                    if (y != null) {
                        y.data?.let { followList.addAll(it) }
                        // The adapter is assigned only for a non-null body, so a successful
                        // response with an empty body leaves the list without one.
                        binding.searchlistview.adapter =
                            FollowSearchAdapter(activity, 0, followList)
                        offset = y.data?.size ?: 0

                        // The empty hint shows only when no recipient is preset and the server
                        // reports zero followed users.
                        if (targetNum == 0 && y.totalCount == 0) {
                            binding.tvMsg.text = activity.getString(R.string.no_follow)
                        }
                    }
                }
            }
        })

        // This second pass treats a missing preference as "n", unlike onCreate. It still runs
        // before the checkbox listener below is attached.
        val pointYn = PrefStore.get(context, "PREF_FIRST_POINT", "n")
        if (targetNum > 0) {
            binding.pointCheck.isChecked = pointYn == "y"
            updatePointCheck()
        }

        // Setting isChecked to the opposite state fires the checked-change listener. That listener
        // rewrites the drawable, preference and labels for the new state and dismisses, so the
        // values set in this branch are overwritten. Example: a tap while checked ends with "n"
        // stored and the box unchecked.
        binding.tvPointTitle.setOnClickListener {
            if (binding.pointCheck.isChecked) {
                binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_on_2x)
                PrefStore.put(context, "PREF_FIRST_POINT", "y")

                updatePointCount("false")
                binding.pointCheck.isChecked = false
            } else {
                binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_off_2x)
                PrefStore.put(context, "PREF_FIRST_POINT", "n")

                updatePointCount("true")
                binding.pointCheck.isChecked = true
            }
            isPoint = true
            dismiss()
        }

        // Checked stores "y" and updates labels with "false" (points). Unchecked stores "n" and
        // uses "true" (cash). Any change after this point, including one made in code, closes the
        // dialog.
        binding.pointCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_on_2x)
                PrefStore.put(context, "PREF_FIRST_POINT", "y")
                updatePointCount("false")
            } else {
                binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_off_2x)
                PrefStore.put(context, "PREF_FIRST_POINT", "n")
                updatePointCount("true")
            }
            isPoint = true
            dismiss()
        }

        // Clears the recipient. Resetting the text to empty runs the TextWatcher, whose empty
        // query restores the full list.
        binding.btnInputDelete.setOnClickListener { view: View? ->
            targetNum = 0
            targetNick = ""
            binding.tvMsg.text = activity.getString(R.string.placeholder_find_follow)
            binding.etSearch.setText(Editable.Factory.getInstance().newEditable(targetNick))
            binding.searchlistview.deferNotifyDataSetChanged()
        }

        binding.btnCancel.setOnClickListener { _: View? ->
            isPoint = false
            dismiss()
        }
        binding.btnOk.setOnClickListener {
            // isSend guards against double submission; VoiceSendCallback clears it when the send
            // ends without success. id must be positive to send.
            if (!isSend && id > 0) {
                isSend = true

                // A stored customer number of 0 or less ends here without building the request.
                val customerNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
                if (customerNum <= 0) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.require_login),
                        Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                    return@setOnClickListener
                }

                val time = System.currentTimeMillis()
                // request signature: encrypted customer number and time
                val base = "customer_num=$customerNum&time=$time&"
                // Example: customer 42 at time T encrypts "customer_num=42&time=T&", including the
                // trailing ampersand. The same number and time are also sent in plain form below.
                val enc = CryptoUtil.AES_Base64Encode("YOUR_AES_KEY", base)
                val pointFirst = PrefStore.get(activity, "PREF_FIRST_POINT", "n")

                val requestBodyBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(
                    MultipartBody.FORM
                )
                // A file is attached only when its path names an existing file. Without the voice
                // file, the text fields are still sent.
                voiceSrc?.let {
                    val fileName = File(it)
                    if (fileName.exists()) {
                        requestBodyBuilder.addFormDataPart(
                            "voice",
                            fileName.name,
                            fileName.asRequestBody("audio/*".toMediaTypeOrNull())
                        )
                    }
                }

                // The image additionally needs a non-empty path.
                imgSrc.let {
                    if (!it.isNullOrEmpty()) {
                        val fileName = File(it)
                        if (fileName.exists()) {
                            requestBodyBuilder.addFormDataPart(
                                "list_image",
                                fileName.name,
                                fileName.asRequestBody("image/*".toMediaTypeOrNull())
                            )
                        }
                    }
                }

                requestBodyBuilder.addFormDataPart("customer_num", customerNum.toString())
                requestBodyBuilder.addFormDataPart("time", time.toString())
                requestBodyBuilder.addFormDataPart("mac", enc)
                requestBodyBuilder.addFormDataPart("title", title ?: "")
                requestBodyBuilder.addFormDataPart("desc", desc ?: "")
                requestBodyBuilder.addFormDataPart(
                    "voice_playtime",
                    playtime ?: ""
                )
                // Sent as "0" when no recipient was picked.
                requestBodyBuilder.addFormDataPart("target_customer_num", targetNum.toString())
                // point_first carries the checkbox preference, which defaults to "n".
                requestBodyBuilder.addFormDataPart("point_first", pointFirst)


                val requestBody = requestBodyBuilder.build()
                val call = ApiClient.apiService.voiceMessageSend(requestBody)
                // Inside this lambda, this refers to the dialog, which VoiceSendCallback updates
                // when the response arrives.
                call?.enqueue(VoiceSendCallback(this))
            }
        }
    }

    /**
     * Syncs the drawable and labels with the current checkbox state without storing anything.
     * Checked maps to "false" (points) and unchecked to "true" (cash).
     */
    private fun updatePointCheck() {
        if (binding.pointCheck.isChecked) {
            binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_on_2x)
            updatePointCount("false")
        } else {
            binding.pointCheck.setButtonDrawable(R.drawable.crep_chk_off_2x)
            updatePointCount("true")
        }
    }

    /**
     * With "true" and stored cash above 0, the count becomes "1". Otherwise, including "true" with
     * no cash, a point balance of 10 or more shows "10"; with neither, the labels keep their text.
     * Example: "true", PREF_CASH 0, PREF_POINT 15 gives "10". setMsg always runs last.
     */
    private fun updatePointCount(forCasp: String) {
        if (forCasp == "true" && PrefStore.get(context, "PREF_CASH", 0) > 0) {
            binding.pointCount.text = "1"
            binding.tvPointCount.text = activity.getString(R.string.select_only_cash)
        } else {
            if (PrefStore.get(context, "PREF_POINT", 0) > 9) {
                binding.pointCount.text = "10"
                binding.tvPointCount.text = activity.getString(R.string.least_point)
            }
        }

        setMsg()
    }

    /**
     * Points of 10 or more take priority over cash. Within each branch, the checkbox chooses
     * between a styled usage message and a prompt. With fewer than 10 points and no cash, only the
     * shortage text shows. It reads targetNick, so call it after the recipient changes.
     */
    fun setMsg() {
        val Point = PrefStore.get(context, "PREF_POINT", 0)
        if (Point > 9) {
            if (binding.pointCheck.isChecked) {
                // Builds "#" plus the color's ARGB hex. An opaque color gives eight digits with
                // alpha first, e.g. 0xFF112233 becomes "#ff112233".
                val nick = "#" + Integer.toHexString(
                    ContextCompat.getColor(
                        context,
                        R.color.dalcomBlue
                    )
                )

                // The template and the nickname use the same color; the nickname call passes true
                // and the template call false. changeText receives the template, the "{person}"
                // token and the styled nickname before message is shown.
                message = StoryRequests.getTextStyle(
                    activity.getString(R.string.use_point),
                    nick,
                    false
                )
                StoryRequests.changeText(
                    message!!, "{person}", StoryRequests.getTextStyle(
                        targetNick, nick, true
                    )
                )
                binding.tvMsg.text = message
            } else {
                binding.tvMsg.text = activity.getString(R.string.begin_point)
            }
        } else {
            if (PrefStore.get(context, "PREF_CASH", 0) > 0) {
                // In the cash branch an unchecked box leads to the usage message, the reverse of
                // the point branch.
                if (!binding.pointCheck.isChecked) {
                    val nick = "#" + Integer.toHexString(
                        ContextCompat.getColor(
                            context,
                            R.color.dalcomBlue
                        )
                    )

                    message = StoryRequests.getTextStyle(
                        activity.getString(R.string.use_cash),
                        nick,
                        false
                    )
                    StoryRequests.changeText(
                        message!!, "{person}", StoryRequests.getTextStyle(
                            targetNick, nick, true
                        )
                    )
                    binding.tvMsg.text = message
                } else {
                    binding.tvMsg.text = activity.getString(R.string.begin_cash)
                }
            } else {
                binding.tvMsg.text = activity.getString(R.string.lack_point_cash)
            }
        }
    }

    /**
     * items stays the full list, while filteredItems is what getCount, getItem and getView use.
     * Row positions therefore refer to the filtered list.
     */
    inner class FollowSearchAdapter(
        context: Context,
        @LayoutRes resource: Int,
        private val items: List<User2>
    ) : ArrayAdapter<User2>(
        context, resource, items
    ), Filterable {
        private var filteredItems: List<User2> = items
        private var filter: Filter? = null

        override fun getCount(): Int {
            return filteredItems.size
        }

        override fun getItem(position: Int): User2 {
            return filteredItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses the recycled row when one is given, otherwise inflates a new one. Child views
         * missing from the layout are skipped by the null checks.
         */
        override fun getView(position: Int, recycleView: View?, parent: ViewGroup): View {
            var convertView = recycleView
            val context = parent.context
            val follow = getItem(position)

            convertView = convertView
                ?: (context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater).inflate(R.layout.item_dialog_search, parent, false)

            val imageView: ImageView? = convertView.findViewById(R.id.imageView)
            val textView: TextView? = convertView.findViewById(R.id.textView)
            val youtubeIcon: ImageView? = convertView.findViewById(R.id.youtubeIcon)

            if (imageView != null) {
                // Loads the avatar with the same placeholder for loading and error, and rounds its
                // corners by 6.7 dp converted to pixels.
                Glide.with(context)
                    .load(follow.img_src)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.img_friend_noimage)
                            .error(
                                R.drawable.img_friend_noimage
                            )
                    )
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                StoryRequests.convertDpToPixels(
                                    context,
                                    6.7f
                                )
                            )
                        )
                    )
                    .into(imageView)
            }
            if (textView != null) {
                textView.setText(follow.nick)
            }
            // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the user is a
            // creator.
            if (follow.isCreator == "y") youtubeIcon?.visibility = View.VISIBLE
            else youtubeIcon?.visibility = View.INVISIBLE

            // A row tap makes that user the recipient. Writing the nickname into the search box
            // runs the TextWatcher, which narrows the list to users matching it.
            convertView!!.setOnClickListener { view: View? ->
                targetNum = follow.customer_num
                targetNick = follow.nick.toString()

                binding.etSearch.setText(
                    Editable.Factory.getInstance().newEditable(follow.nick.toString())
                )

                val pointYn = PrefStore.get(context, "PREF_FIRST_POINT", "n")
                binding.pointCheck.isChecked = pointYn == "y"

                setMsg()
            }

            return convertView
        }

        /**
         * Creates the filter on first use and returns the same instance afterwards.
         */
        override fun getFilter(): Filter {
            if (filter == null) {
                filter = FollowSearchFilter()
            }

            return filter!!
        }

        private inner class FollowSearchFilter : Filter() {
            /**
             * Runs on a worker thread under the Filter contract. A null or empty query returns the
             * full list. Otherwise each user is kept at most once if the query, upper-cased in the
             * default locale, occurs in nick, img_src or isCreator, checked in that order.
             * Example: query "y" keeps every user whose isCreator is "y".
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val results = FilterResults()

                if (charSequence == null || charSequence.length == 0) {
                    results.values = items
                    results.count = items.size
                } else {
                    val filtered: MutableList<User2?> = ArrayList()
                    if (items != null) {
                        for (s in items) {
                            if (s.nick != null && s.nick!!.uppercase(Locale.getDefault())
                                    .contains(charSequence.toString().uppercase(Locale.getDefault()))
                            ) {
                                filtered.add(s)
                            } else if (s.img_src != null && s.img_src!!.uppercase(Locale.getDefault())
                                    .contains(charSequence.toString().uppercase(Locale.getDefault()))
                            ) {
                                filtered.add(s)
                            } else if (s.isCreator != null && s.isCreator!!.uppercase(Locale.getDefault())
                                    .contains(charSequence.toString().uppercase(Locale.getDefault()))
                            ) {
                                filtered.add(s)
                            }
                        }
                    }

                    results.values = filtered
                    results.count = filtered.size
                }

                return results
            }

            /**
             * Runs on the UI thread. The cast holds in both branches because items is the dialog's
             * ArrayList and the filtered list is also an ArrayList. Zero matches invalidates the
             * data instead of only reporting a change.
             */
            override fun publishResults(charSequence: CharSequence?, results: FilterResults) {
                filteredItems = results.values as ArrayList<User2>
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
