/*
 * Shows a list dialog for choosing an image source and records which row the user tapped. Callers
 * set the public flags before calling show. show builds the rows from isDelete and picks the title
 * from isGalleryAdd and isLiveSet. A row tap sets isSelected and listItemPosition and then
 * dismisses the dialog, so the caller reads both values once the dialog closes.
 */
package app.util2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.ui.binding.ImageUploadListBinding
import app.ui.binding.ItemTextBinding
import kr.co.rendarix.dalvoice.R
import app.model.ImageTextItem

class ImageUploadDialog(context: Context) : Dialog(context) {

    private lateinit var binding: ImageUploadListBinding

    /**
     * Set to true only by a row tap, and nothing in this class sets it back to false.
     */
    var isSelected = false
        private set
    var listItemPosition = 0
        private set
    var isGalleryAdd = false
    var isGallery = false
    var isGalleryProfile = false
    var isLiveOnly = false
    var isLive = false
    var isLiveList = false
    var isDelete = false
    var isLiveSet = false

    private fun onListItemClick(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
        isSelected = true

        // Position 0 is camera and 1 is gallery. Position 2 is the default image, which appears
        // only when isDelete is false.
        listItemPosition = position

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ImageUploadListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        // super.show runs onCreate on the first call, so binding is initialised before the code
        // below uses it.
        super.show()


        val itemlist = ArrayList<ImageTextItem?>()

        var temp = ImageTextItem()
        temp.text = context.resources.getString(R.string.image_upload_camera)
        itemlist.add(temp)

        temp = ImageTextItem()
        temp.text = context.resources.getString(R.string.image_upload_gallery)
        itemlist.add(temp)

        if(!isDelete) {
            temp = ImageTextItem()
            temp.text = context.resources.getString(R.string.image_upload_default)
            itemlist.add(temp)
        }

        // The title follows a precedence. isLiveSet wins even when isGalleryAdd is also true.
        // Otherwise isGalleryAdd selects the gallery-add title, and with neither flag set the
        // timeline title is used.
        if (isGalleryAdd) {
            binding.tvTitle.text = context.resources.getString(R.string.common_gallery_add)
        }
        else {
            binding.tvTitle.text = context.resources.getString(R.string.timeline_right_title)
        }

        if (isLiveSet) {
            binding.tvTitle.text = context.resources.getString(R.string.live_upload_img_set)
        }
        else if (!isGalleryAdd) {
            binding.tvTitle.text = context.resources.getString(R.string.timeline_right_title)
        }




        // The resource id 0 goes unused, because getView inflates its own row binding.
        val listAdapter = RoomBgUploadAdapter(context, 0, itemlist)

        binding.imageUploadList.adapter = listAdapter

        binding.imageUploadList.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id -> onListItemClick(parent, v, position, id) }
    }


    inner class RoomBgUploadAdapter(context: Context, resource: Int, downloadList: List<ImageTextItem?>) :
        ArrayAdapter<ImageTextItem?>(context, resource, downloadList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row: View?
            val item = getItem(position)
            val holder: ViewHolder
            // A fresh row stores its ViewHolder in the view tag, and a recycled convertView gets
            // its holder back from that tag.
            if (convertView == null) {
                val binding = ItemTextBinding.inflate(layoutInflater)
                row = binding.root

                holder = ViewHolder()
                holder.itemText = binding.itemText

                row.tag = holder
            } else {

                row = convertView
                holder = row.tag as ViewHolder
            }
            // A null item keeps whatever text the recycled row already showed.
            if(item != null) {
                holder.itemText?.text = item.text
            }

            return row!!
        }

        /**
         * Caches the row's TextView so recycled rows skip the view lookup.
         */
        inner class ViewHolder {
            var itemText: TextView? = null
        }
    }
}
