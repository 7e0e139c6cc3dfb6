/*
 * Shows playlist groups in a RecyclerView and lets the user reorder, rename and delete them,
 * sending each change to the server through the API client. The host switches edit mode on with
 * updateList, which turns on dragging and records the current group numbers. It switches edit mode
 * off with updateSave, which posts the new order only if it differs from that record. Moves
 * reported by the move helper swap entries in items directly, so the list order is the order that
 * gets saved. Each view holder sends its edit-dialog results to its own update and delete requests
 * and passes everything else, plus successful completions, to adaptCallback.
 */
package app.adapter

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PlaylistEditDialog
import app.model.BaseResponse
import app.model.PlaylistGroup
import app.ui.binding.SwipeItemBinding2
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.ItemMoveHelper.ItemMoveListener
import app.util2.PrefStore
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections

/**
 * The Activity is used for toasts, preference reads, the language lookup and building AlertDialogs
 * and edit dialogs, which need an activity context.
 */
class PlaylistAdapter(private val activity: Activity) :
    RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>(), ItemMoveListener {
    /**
     * Backing list for the rows; onItemMoved reorders it in place and savePlaylistOrder reads that
     * order.
     */
    private val items = mutableListOf<PlaylistGroup>()
    /**
     * True between updateList and updateSave or a successful save; it decides whether rows show
     * the delete button, disable the more button and start drags on touch.
     */
    private var dragEnabled = false
    /**
     * Rebuilt from the order of items on every save, holding group numbers as strings.
     */
    private var currentGroupNums = mutableListOf<String>()
    /**
     * The order recorded when edit mode starts; comparing it with currentGroupNums skips a request
     * when nothing moved.
     */
    private var originalGroupNums = mutableListOf<String>()
    /**
     * Must be set through startDrag before any row is touched, because both touch listeners call
     * it and reading a lateinit before assignment throws.
     */
    private lateinit var dragListener: DragStartListener

    /**
     * Receives the row-tap move event, the delete-complete event after successful saves, updates
     * and deletes, and any dialog callback type the holder does not handle itself.
     */
    var adaptCallback: StoryRequests.ActionCallback? = null

    /**
     * Only stores the listener; a null argument keeps the one set earlier.
     */
    fun startDrag(listener: DragStartListener?) {
        if (listener != null) this.dragListener = listener
    }

    fun updateItem(index: Int) {
        notifyItemChanged(index)
    }

    /**
     * Enters edit mode; items with group numbers 5, 9, 2 are recorded as ["5","9","2"].
     */
    fun updateList() {
        dragEnabled = true
        originalGroupNums.clear()
        for (i in items.indices) {
            originalGroupNums.addAll(listOf(items[i].playlist_group_num.toString()))
        }
        // Rebinding every row lets onBindViewHolder and setItem pick up the new dragEnabled value.
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Edit mode ends locally at once, before the server answers, and rows rebind whatever the
     * request's outcome.
     */
    fun updateSave() {
        dragEnabled = false
        savePlaylistOrder()
        notifyItemRangeChanged(0, items.size)
    }

    /**
     * Appends and notifies from the old end; with 3 rows and 2 new items the inserted range starts
     * at 3 with count 2. A null list changes nothing.
     */
    fun addAll(data: List<PlaylistGroup>?) {
        val oldSize = items.size
        if (data != null) {
            items.addAll(data)
            notifyItemRangeInserted(oldSize, data.size)
        }
    }

    fun clear() {
        // The size is read before clearing, because afterwards items.size is 0 and the removed
        // range would be empty.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun getItem(position: Int): PlaylistGroup? {
        // Positions outside the list, including -1, give null instead of throwing.
        return if (position > -1 && position < items.size) items[position] else null
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        // In edit mode, pressing a row asks the host to start a drag; returning false lets the
        // row's click handling still run.
        if (dragEnabled) {
            holder.swipeLayout.setOnTouchListener { v: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder)
                }
                false
            }
        }

        // Called after the touch listener above, so in normal mode setItem's own touch listener
        // replaces it.
        holder.setItem(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemMoved(oldPos: Int, newPos: Int) {
        // Swaps the two entries; moving 0 to 1 in [A,B,C] gives [B,A,C].
        Collections.swap(items, oldPos, newPos)
        notifyItemMoved(oldPos, newPos)
    }

    /**
     * Swipes leave the list unchanged.
     */
    override fun onItemSwiped(pos: Int) {
    }

    /**
     * Implemented by the host; rows pass their holder in edit mode and null outside it.
     */
    interface DragStartListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        return PlaylistViewHolder(
            SwipeItemBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Saves the current order, for example "9,5,2" after dragging 9 to the top.
     */
    private fun savePlaylistOrder() {
        currentGroupNums.clear()
        for (i in items.indices) {
            currentGroupNums.addAll(
                listOf(
                    items[i].playlist_group_num.toString()
                )
            )
        }

        val params: HashMap<String, String> = HashMap()

        // A stored value of 0 or less means no customer, and the request is then built without
        // customer_num, time or mac.
        val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            val time = System.currentTimeMillis()
            // With customer 12 and time T, the encoded text is "customer_num=12&time=T&".
            val message = "customer_num=" + customerNum + "&" + "time=" + time + "&"
            val key = "AES_KEY_PLACEHOLDER"
            // The same customer number and time are also sent in plain form next to the encoded
            // value, so all three come from the same values.
            val mac = CryptoUtil.AES_Base64Encode(key, message)

            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
        }

        params["country"] = StoryRequests.getLanguage(activity)
        params["container"] = "android"
        // Joins the numbers in list order with commas, matching the format shown above.
        params["playlist_group_num"] = java.lang.String.join(",", currentGroupNums)
        // Only send the order when it differs from the one captured in updateList()
        if (originalGroupNums != currentGroupNums) {
            val call = ApiClient.getApiService().playlistGroupMove(params)
            // The call may be null, in which case nothing is sent; Retrofit on Android delivers
            // these callbacks on the main thread.
            call?.enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            // On a true result both lists are cleared; on a false result only the
                            // server's message is shown.
                            if (result.result) {
                                dragEnabled = false
                                currentGroupNums.clear()
                                originalGroupNums.clear()
                                // The host receives the same completion type used after deletes.
                                adaptCallback?.dalvoiceCallBack("callback_type_delete_playlist_complete",
                                    null)
                            }
                            Toast.makeText(
                                activity, result.msg, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Network failures are ignored; edit mode is already off, so the new order remains
                // only on this device.
                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                }
            })
        }
    }

    /**
     * An inner class, so it reads the adapter's items, activity, dragEnabled and adaptCallback
     * directly.
     */
    inner class PlaylistViewHolder(binding: SwipeItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        var swipeLayout: LinearLayout = binding.swipeView
        private var titleView: TextView = binding.tvTitle
        private var moreButton: ImageButton = binding.btnMore
        private var deleteButton: ImageButton = binding.ivDelete
        private var removeView: TextView = binding.tvRemove
        /**
         * Passed to the edit dialog; it handles update and delete itself and forwards any other
         * type to adaptCallback.
         */
        private val callback: StoryRequests.ActionCallback
        private var editDialog: PlaylistEditDialog? = null

        init {
            callback = object : StoryRequests.ActionCallback {
                override fun dalvoiceCallBack(type: String, data: HashMap<String, String>?) {
                    // A missing group name becomes "", which updatePlaylist treats as "leave
                    // group_name out".
                    if (type == "callback_type_update_playlist") {
                        if (data != null) {
                            updatePlaylist(
                                StoryRequests.stringToInt(
                                    data["playlist_group_num"]
                                ), data["group_name"] ?: ""
                            )
                        }
                    } else if (type == "callback_type_delete_playlist") {
                        // The group number string is parsed with stringToInt before the delete
                        // request.
                        if (data != null) {
                            deletePlaylist(
                                StoryRequests.stringToInt(
                                    data["playlist_group_num"]
                                )
                            )
                        }
                    } else {
                        // Unrecognised types go straight to the adapter's callback, if one is set.
                        adaptCallback?.dalvoiceCallBack(type, data)
                    }
                }
            }
        }

        /**
         * Renames a group; without a stored customer number it shows a toast and sends nothing.
         */
        private fun updatePlaylist(playlistGroupNum: Int, groupName: String) {
            val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
            if (customerNum <= 0) {
                Toast.makeText(activity, activity.getString(R.string.smapi_user_none), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val time = System.currentTimeMillis()
            val message = "customer_num=" + customerNum + "&" + "time=" + time + "&"
            val key = "AES_KEY_PLACEHOLDER"
            val mac = CryptoUtil.AES_Base64Encode(key, message)
            val params: HashMap<String, String> = HashMap()
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
            params["country"] = StoryRequests.getLanguage(activity)
            params["container"] = "android"
            // Group numbers of 0 or less are left out of the request.
            if (playlistGroupNum > 0) {
                params["playlist_group_num"] = playlistGroupNum.toString()
            }
            if (groupName != "") {
                params["group_name"] = groupName
            }
            val call = ApiClient.getApiService().playlistGroupUpdate(params)
            call?.enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (result.msg != null) {
                                Toast.makeText(
                                    activity, result.msg, Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Fires the completion once for each row whose number matches,
                            // whatever result.result says; if the group is no longer listed,
                            // nothing fires.
                            for (i in items.indices) {
                                val value = items[i]
                                if (value.playlist_group_num == playlistGroupNum) {
                                    adaptCallback?.dalvoiceCallBack(
                                        "callback_type_delete_playlist_complete",
                                        null
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                }
            })
        }

        /**
         * Deletes a group on the server; the local items list is left for the host to refresh
         * after the completion event.
         */
        private fun deletePlaylist(playlistGroupNum: Int) {
            val customerNum = PrefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
            if (customerNum <= 0) {
                Toast.makeText(activity, activity.getString(R.string.smapi_user_none), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val time = System.currentTimeMillis()
            val message = "customer_num=" + customerNum + "&" + "time=" + time + "&"
            val key = "AES_KEY_PLACEHOLDER"
            val mac = CryptoUtil.AES_Base64Encode(key, message)
            val params: HashMap<String, String> = HashMap()
            params["customer_num"] = customerNum.toString()
            params["time"] = time.toString()
            params["mac"] = mac
            params["country"] = StoryRequests.getLanguage(activity)
            params["container"] = "android"
            if (playlistGroupNum > 0) {
                params["playlist_group_num"] = playlistGroupNum.toString()
            }
            val call = ApiClient.getApiService().playlistGroupDelete(params)
            call?.enqueue(object : Callback<BaseResponse?> {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    if (response.isSuccessful) {
                        val result = response.body()

                        if (result != null) {
                            // Unlike the rename, the message and completion only follow a true
                            // result.
                            if (result.result) {
                                if (result.msg != null) {
                                    Toast.makeText(
                                        activity, result.msg, Toast.LENGTH_SHORT
                                    ).show()
                                }
                                adaptCallback?.dalvoiceCallBack(
                                    "callback_type_delete_playlist_complete",
                                    null
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                }
            })
        }

        /**
         * Reads items[position] directly, so the position must be in range.
         */
        fun setItem(position: Int) {
            val playlistGroup = items[position]
            titleView.text = playlistGroup.group_name

            // Edit mode shows the delete button and disables the more button so the edit dialog
            // cannot open during a drag.
            if (dragEnabled) {
                moreButton.setImageResource(R.drawable.ic_more)
                moreButton.isEnabled = false
                deleteButton.visibility = View.VISIBLE
            } else {
                moreButton.setImageResource(R.drawable.ic_more_circle_gray)
                moreButton.isEnabled = true
                deleteButton.visibility = View.GONE
            }

            // Any dialog this holder opened earlier is dismissed first, so each holder keeps at
            // most one open.
            moreButton.setOnClickListener { v: View ->
                if (editDialog != null) {
                    editDialog!!.dismiss()
                    editDialog = null
                }
                editDialog =
                    PlaylistEditDialog(activity, playlistGroup, callback)
                editDialog!!.show()
            }

            // A row tap passes its group number and title to the host.
            swipeLayout.setOnClickListener { v: View? ->
                val data: HashMap<String, String> = HashMap()
                data["playlist_group_num"] = playlistGroup.playlist_group_num.toString()
                data["playlist_title"] = playlistGroup.group_name.toString()
                adaptCallback?.dalvoiceCallBack(
                    "callback_type_move_playlist_group",
                    data
                )
            }

            // Both the delete button and the remove text ask for confirmation first; Cancel does
            // nothing.
            deleteButton.setOnClickListener { v: View? ->
                AlertDialog.Builder(activity)
                    .setMessage(R.string.playlist_delete)
                    .setPositiveButton(
                        R.string.remove
                    ) { dialog: DialogInterface?, id: Int ->
                        deletePlaylist(playlistGroup.playlist_group_num)
                    }
                    .setNegativeButton(
                        R.string.cancel
                    ) { dialog: DialogInterface?, id: Int -> }.create().show()
            }

            removeView.setOnClickListener { v: View? ->
                AlertDialog.Builder(activity)
                    .setMessage(R.string.playlist_delete)
                    .setPositiveButton(
                        R.string.remove
                    ) { dialog: DialogInterface?, id: Int ->
                        deletePlaylist(playlistGroup.playlist_group_num)
                    }
                    .setNegativeButton(
                        R.string.cancel
                    ) { dialog: DialogInterface?, id: Int -> }.create().show()
            }

            // Outside edit mode, every touch event calls onStartDrag(null) and returns false. This
            // replaces a drag listener left from an earlier edit-mode bind, since a view holds
            // only one touch listener.
            if (!dragEnabled) {
                swipeLayout.setOnTouchListener { v: View?, event: MotionEvent? ->
                    dragListener.onStartDrag(null)
                    false
                }
            }
        }
    }
}
