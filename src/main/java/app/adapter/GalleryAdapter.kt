/*
 * Shows story gallery items in a RecyclerView. Each cell is sized to a third of the usable screen
 * width and shown either unlocked or locked behind a blur, a lock icon and a price. Tapping an
 * unlocked image sends an image-view event to the host through the adapter's ActionCallback.
 * Tapping a locked one starts a purchase check in StoryRequests, and the result returns through
 * that row holder's own callback. On buy-complete the holder unlocks itself, fetches the item with
 * a MAC-signed request and forwards it as an image-view event. Every other event goes straight to
 * the host callback, and one StoryDialog at a time is kept on the adapter.
 */
package app.adapter

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialog.StoryDialog
import app.model.GalleryResponse
import app.model.StoryItem
import app.ui.binding.LockedItemBinding
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import app.util2.StoryRequests.ActionCallback
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryAdapter(private val activity: Activity) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    /**
     * Backing list. Every change goes through addAll or clear, so RecyclerView is told the exact
     * range that changed.
     */
    private val items = ArrayList<StoryItem>()
    /**
     * A single dialog slot shared by all rows. showBuyDialog dismisses the current one before
     * creating the next, so at most one is tracked.
     */
    private var dialog: StoryDialog? = null
    /**
     * Host receiver for every event the adapter emits: view image, delete, refresh profile, and
     * any holder event not handled locally. While it is null, those events are dropped.
     */
    private var adaptCallback: ActionCallback? = null
    fun setAdaptCallback(_adaptCallback: ActionCallback?) {
        adaptCallback = _adaptCallback
    }

    /**
     * Appends after the current end. With 5 items and 3 new ones, rows 5 to 7 are announced as
     * inserted; a null list changes nothing.
     */
    fun addAll(src: List<StoryItem>?) {
        val google = items.size
        if (src != null) {
            items.addAll(src)
            notifyItemRangeInserted(google, src.size)
        }
    }

    fun clear() {
        // The old size is read before clearing, because after clear() the count is 0 and no
        // removal would be announced.
        val google = items.size
        items.clear()
        notifyItemRangeRemoved(0, google)
    }

    fun getItem(position: Int): StoryItem? {
        // Returns null instead of throwing for any position outside 0 until size, such as -1 or
        // size itself.
        return if (position > -1 && position < items.size) {
            items[position]
        } else null
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.setItem(position)
    }

    /**
     * Only asks RecyclerView to rebind the row, which reruns setItem and recomputes the lock state
     * from the item's current fields.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = LockedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryViewHolder(binding)
    }

    /**
     * Binds one gallery cell. It owns its callback so that a purchase result reaches the same row
     * that started it.
     */
    inner class GalleryViewHolder(binding: LockedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val image: ImageView = binding.ivImage
        private val lockIcon: ImageView = binding.ivLock
        private val menuIcon: ImageView = binding.ivMenu
        private val blurView: View = binding.ivBlur
        private val priceText: TextView = binding.tvPrice
        /**
         * Receives results from StoryRequests.galleryBuyCheck and StoryDialog. Buy-complete is
         * handled here, any other non-null type goes to the adapter's callback, and a null type is
         * ignored.
         */
        private val callback: ActionCallback = object : ActionCallback {
            override fun dalvoiceCallBack(type: String?, data: HashMap<String, String>?) {
                if (type == null) return
                if (type == "callback_type_gallery_buy_complete") {
                    setBuyContent(true)
                    if (data != null && data.containsKey("gallery_num")) {
                        var galleryNum: Any? = data["gallery_num"]
                        // A missing gallery number is sent as 0.
                        if (galleryNum == null) galleryNum = 0

                        val param: HashMap<String, String> = HashMap()
                        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
                        // Signed fields are added only when the stored customer number is above 0;
                        // otherwise the request carries just gallery_num.
                        if (customerNum > 0) {
                            // signed request parameters
                            val now = System.currentTimeMillis()
                            // The mac is the AES/Base64 encoding of the customer number and the
                            // same millisecond timestamp sent as time, so both values must come
                            // from this one reading of now.
                            val crypt: String = CryptoUtil.AES_Base64Encode(
                                "AES_KEY_PLACEHOLDER",
                                "customer_num=$customerNum&time=$now&"
                            )
                            param["customer_num"] = customerNum.toString()
                            param["time"] = now.toString()
                            param["mac"] = crypt
                        }
                        param["gallery_num"] = galleryNum.toString()
                        val request: Call<GalleryResponse>?
                        request = ApiClient.apiService.galleryGet(param)
                        request?.enqueue(object : Callback<GalleryResponse> {
                            override fun onResponse(
                                call: Call<GalleryResponse>,
                                response: Response<GalleryResponse>
                            ) {
                                // A failed HTTP status or an empty body leaves the row unlocked
                                // but opens nothing.
                                if (response.isSuccessful) {
                                    val tlList = response.body() ?: return
                                    imgView(tlList.data)
                                }
                            }

                            override fun onFailure(
                                call: Call<GalleryResponse>,
                                t: Throwable
                            ) {
                                // Network errors are only logged; the row stays unlocked.
                                t.printStackTrace()
                            }
                        })
                    }
                } else if (adaptCallback != null) {
                    if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack(type, data)
                }
            }
        }

        /**
         * Nothing is deleted here. The host receives callback_type_delete_gallery with the item
         * number and acts on it.
         */
        private fun requestDelete(itemNum: Int) {
            val map = HashMap<String, String>()
            map["gallery_num"] = itemNum.toString()
            if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack(
                "callback_type_delete_gallery",
                map
            )
        }

        /**
         * Used only for unlocked items. It sends the image list as JSON, the view type, a preview
         * source and the item number as an image-view event. The preview uses a non-empty
         * thumbnail, else img_src, else an empty string.
         */
        private fun openImageView(adapter: GalleryAdapter, item: StoryItem, v: View) {
            if (adapter.adaptCallback == null) return

            val data = HashMap<String, String>()
            data["image_list"] = Gson().toJson(item.image_list)
            data["view_type"] = item.view_type
            val story_src = item.img_src ?: ""
            data["img_src"] = if (item.thumbnail_src != null && item.thumbnail_src.length > 0) item.thumbnail_src else story_src
            data["gallery_num"] = item.gallery_num.toString()
            if (adapter.adaptCallback != null) adapter.adaptCallback!!.dalvoiceCallBack(
                "callback_type_view_image_view",
                data
            )
        }

        private fun startBuyCheck(
            adapter: GalleryAdapter,
            item: StoryItem,
            holder: GalleryViewHolder,
            v: View
        ) {
            // Passing this holder's callback is what lets a completed purchase unlock this row.
            StoryRequests.galleryBuyCheck(adapter.activity, item.gallery_num, holder.callback)
        }




        private fun makeViewClick(holder: GalleryViewHolder, item: StoryItem, v: View) {
            val num = item.gallery_num
            holder.requestDelete(num)
        }

        /**
         * Replaces any open dialog with one for this item. When it is dismissed with isBlock set,
         * the host is asked to refresh the profile.
         */
        private fun showBuyDialog(
            adapter: GalleryAdapter,
            item: StoryItem,
            holder: GalleryViewHolder,
            v: View
        ) {
            if (adapter.dialog != null) {
                adapter.dialog!!.dismiss()
                adapter.dialog = null
            }

            adapter.dialog = StoryDialog(adapter.activity, item, holder.callback)
            if (adapter.dialog != null) adapter.dialog!!.show()
            if (adapter.dialog != null) adapter.dialog!!.setOnDismissListener { di: DialogInterface? ->
                if (adapter.dialog!!.isBlock) {
                    if (adapter.adaptCallback != null) {
                        adapter.adaptCallback!!.dalvoiceCallBack("callback_type_refresh_profile", null)
                    }
                }
            }
        }

        /**
         * true hides the lock, blur and price. false shows the lock and blur but leaves the price
         * text to the caller, which setItem makes visible with the amount.
         */
        private fun setBuyContent(isBuy: Boolean) {
            if (isBuy) {
                lockIcon.visibility = View.GONE
                blurView.visibility = View.GONE
                priceText.visibility = View.GONE
            } else {
                lockIcon.visibility = View.VISIBLE
                blurView.visibility = View.VISIBLE
            }
        }

        /**
         * Builds the same payload as openImageView from the item fetched after purchase. Does
         * nothing without a host callback or an item.
         */
        fun imgView(needBuyStoryItem: StoryItem?) {
            if (adaptCallback == null || needBuyStoryItem == null) return
            val data = HashMap<String, String>()
            data["image_list"] = Gson().toJson(needBuyStoryItem.image_list)
            data["view_type"] = needBuyStoryItem.view_type
            val story_src = needBuyStoryItem.img_src ?: ""
            data["img_src"] =
                if (needBuyStoryItem.thumbnail_src != null && needBuyStoryItem.thumbnail_src.length > 0) needBuyStoryItem.thumbnail_src else story_src
            data["gallery_num"] = needBuyStoryItem.gallery_num.toString()
            if (adaptCallback != null) adaptCallback!!.dalvoiceCallBack(
                "callback_type_view_image_view", data
            )
        }

        /**
         * Always consumes the long press and asks the host to delete this item.
         */
        private fun onItemLongClick(holder: GalleryViewHolder, item: StoryItem, v: View): Boolean {
            makeViewClick(holder, item, v)
            return true
        }

        /**
         * Runs on every bind and resets the listeners and visibility each time, so a recycled row
         * does not keep the previous item's lock state.
         */
        fun setItem(position: Int) {
            val item = items[position]
            val adapter = this@GalleryAdapter
            val holder = this

            // Usable width in pixels. On API 30 and above it is the window bounds minus the left
            // and right system bar insets; below that it is the display width.
            val width: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 30 버전 이상
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                width = windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                width = displayMetrics.widthPixels
            }
            // Width in dp; a third of it is converted back to pixels for both the image and the
            // blur so they overlap exactly. For example, 1080 px at density 3.0 is 360 dp, so each
            // cell is 120 dp, or 360 px square.
            val displayWidth = (width / activity.resources.displayMetrics.density)

            // Both views must carry ConstraintLayout params, or these casts throw.
            var params = image.layoutParams as ConstraintLayout.LayoutParams
            params.width = StoryRequests.convertDpToPixels(activity, displayWidth / 3)
            params.height = StoryRequests.convertDpToPixels(activity, displayWidth / 3)
            params = blurView.layoutParams as ConstraintLayout.LayoutParams
            params.width = StoryRequests.convertDpToPixels(activity, displayWidth / 3)
            params.height = StoryRequests.convertDpToPixels(activity, displayWidth / 3)
            // The placeholder shows while loading and the error drawable if loading fails.
            Glide.with(itemView.context).load(item.thumbnail_src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_baseline_image_24)
                        .error(R.drawable.ic_cancel_black_24dp)
                )
                .into(image)
            // Compared with the item's owner so that the customer's own items show unlocked.
            val customer_num = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0)
            val buy_date = item.buy_date

            // free, already bought or own item: shown unlocked
            if (item.sale_price == 0 || (item.sale_price > 0 && buy_date != null && buy_date.isNotEmpty()) || item.customer_num == customer_num) {
                priceText.visibility = View.GONE

                setBuyContent(true)
                image.setOnClickListener { v: View ->
                    openImageView(adapter, item, v)
                }
            } else {
                // Locked case. For example, sale_price 500 with an empty buy_date from another
                // owner shows "500" with lock and blur, and a tap starts the purchase check.
                priceText.visibility = View.VISIBLE
                priceText.text = item.sale_price.toString()
                setBuyContent(false)
                image.setOnClickListener { v: View ->
                    startBuyCheck(adapter, item, holder, v)
                }
            }
            // The long press and menu listeners are set for every item, locked or not.
            image.setOnLongClickListener { v: View -> onItemLongClick(holder, item, v) }
            menuIcon.setOnClickListener { v: View ->
                showBuyDialog(adapter, item, holder, v)
            }
        }

    }
}
