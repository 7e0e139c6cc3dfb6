/*
 * Shows a two-section list: a creator section built from headerItems and a gallery section built
 * from items, each with a title row that exists only while its section is non-empty. For 2
 * creators and 3 gallery entries the rows are 0 creator title, 1 to 2 creators, 3 gallery title
 * and 4 to 6 gallery, 7 in all. getItemCount, getItemViewType, onBindViewHolder,
 * GalleryViewHolder.setItem and the notify math in addAll, addHeaderItem and clear all follow this
 * same layout, so a change to one must be matched in the others. Title rows use view type -1 and
 * HeaderViewHolder, while content rows use type 0 and GalleryViewHolder, which loads a profile
 * image and up to three gallery thumbnails. Taps on content rows go to the callback given through
 * setAdaptCallback.
 */
package app.adapter

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.ChannelInfo
import app.ui.binding.CreatorGalleryBinding
import app.ui.binding.TitleItemBinding
import app.util2.StoryRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ProfileGalleryAdapter(
    private val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setAdaptCallback is called, and while it is null row taps do nothing.
     */
    private var adaptCallback: StoryRequests.ActionCallback? = null

    /**
     * Gallery entries, shown after the gallery title row.
     */
    private val items = ArrayList<ChannelInfo?>()
    /**
     * Creator entries, shown after the creator title row at position 0.
     */
    private val headerItems = ArrayList<ChannelInfo?>()

    /**
     * Inserts after the whole creator section and any existing gallery rows. With 2 creators and
     * no gallery, adding 3 gives startPos 0+1+2 = 3 and inserts 4 rows there, the new gallery
     * title plus 3 entries. Adding 2 more then gives 3+1+2+1 = 7 and inserts 2 rows.
     */
    fun addAll(target: List<ChannelInfo?>?) {
        var startPos = items.size

        if (headerItems.size > 0) {
            startPos++ // Title row
            startPos += headerItems.size
        }

        // The title row already exists only when items were present before this call. A first
        // batch counts its new title row in the same insert.
        if (items.size > 0) {
            startPos++ // Title row
        }

        if (target != null) {
            val addsTitle = items.size == 0 && target.isNotEmpty()
            items.addAll(target)
            notifyItemRangeInserted(startPos, if (addsTitle) target.size + 1 else target.size)
        }
    }

    /**
     * Creators go right after the existing creator rows and title. From empty, adding 2 inserts 3
     * rows at 0, title included; adding 1 more then inserts 1 row at 2+1 = 3, which shifts any
     * gallery rows down.
     */
    fun addHeaderItem(target: List<ChannelInfo?>?) {
        var startPos = headerItems.size

        if (headerItems.size > 0) {
            startPos++ // Title row
        }

        if (target != null) {
            val addsTitle = headerItems.size == 0 && target.isNotEmpty()
            headerItems.addAll(target)
            notifyItemRangeInserted(startPos, if (addsTitle) target.size + 1 else target.size)
        }
    }

    /**
     * Counts every row, titles included, before the lists are emptied: 2 creators and 3 gallery
     * entries remove 5+1+1 = 7 rows from 0.
     */
    fun clear() {
        var itemCount = items.size + headerItems.size

        if (headerItems.size > 0) {
            itemCount++ // Title row
        }

        if (items.size > 0) {
            itemCount++ // Title row
        }

        items.clear()
        headerItems.clear()
        notifyItemRangeRemoved(0, itemCount)
    }

    /**
     * Counts only gallery entries, without creators or either title row.
     */
    val count: Int
        get() = items.size

    /**
     * Each non-empty section adds its title row: 2 creators and 3 gallery entries give 3+1+2+1 =
     * 7.
     */
    override fun getItemCount(): Int {
        var itemCount = items.size

        if (headerItems.size > 0) {
            itemCount++ // Title row
            itemCount += headerItems.size
        }

        if (items.size > 0) {
            itemCount++ // Title row
        }

        return itemCount
    }

    /** The gallery title follows the creator title and rows; with no creators it is row 0. */
    private fun galleryTitlePosition(): Int = if (headerItems.size > 0) headerItems.size + 1 else 0

    /**
     * -1 marks a title row and 0 a content row; the gallery title sits at galleryTitlePosition.
     */
    override fun getItemViewType(position: Int): Int {
        // In the creator area only position 0 is a title, and positions 1 to headerItems.size are
        // creators; past that area only the gallery title position is a title.
        if (headerItems.size > 0 && position <= headerItems.size) {
            if (position == 0) {
                return -1 // Type title
            }
        } else if (items.size > 0 && galleryTitlePosition() == position) {
            return -1
        }

        return 0
    }

    /**
     * Title rows get the creator or gallery heading string; every other row is bound by
     * GalleryViewHolder.setItem, which works out which list it belongs to.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (headerItems.size > 0 && position <= headerItems.size) {
            if (position == 0 && holder is HeaderViewHolder) {
                holder.setTitle(activity.getString(R.string._profile_ment_creator))
                return
            }
        } else if (items.size > 0 && galleryTitlePosition() == position && holder is HeaderViewHolder) {
            holder.setTitle(activity.getString(R.string._profile_ment_gallery))
            return
        }

        if (holder is GalleryViewHolder) {
            holder.setItem(position)
        }
    }

    /**
     * Type -1 builds a title row; any other type builds a content row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -1) {
            val binding: TitleItemBinding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding: CreatorGalleryBinding = CreatorGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GalleryViewHolder(binding)
        }
    }

    fun setAdaptCallback(callback: StoryRequests.ActionCallback?) {
        adaptCallback = callback
    }

    /**
     * One content row shared by both sections; it is an inner class, so it reads headerItems,
     * items, activity and adaptCallback directly.
     */
    inner class GalleryViewHolder(binding: CreatorGalleryBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {
        private val channelText: TextView
        private val rootLayout: ConstraintLayout
        private val profileImage: ImageView
        private val gallery1Image: ImageView
        private val gallery2Image: ImageView
        private val gallery3Image: ImageView

        /**
         * Visible only for creators whose isCreator is "y".
         */
        private val creatorBadge: ImageView
        /**
         * Shown in place of the thumbnails when the entry has no gallery images.
         */
        private val adultMessage: TextView

        init {
            channelText = binding.tvChannel
            rootLayout = binding.layout
            profileImage = binding.ivProfile
            gallery1Image = binding.ivGallery1
            gallery2Image = binding.ivGallery2
            gallery3Image = binding.ivGallery3
            creatorBadge = binding.ivCreator
            adultMessage = binding.tvAdultMsg
        }

        /**
         * The map carries customer_num as text and the fixed view value "gallery"; unlike
         * ChannelAdapter it has no channel_type.
         */
        private fun onGalleryClick(target: ChannelInfo?) {
            if (this@ProfileGalleryAdapter.adaptCallback != null) {
                val hashMap = HashMap<String, String>()
                hashMap["customer_num"] = target!!.customer_num.toString()
                hashMap["view"] = "gallery"
                adaptCallback?.dalvoiceCallBack("callback_type_move_profile", hashMap)
            }
        }


        /**
         * position is the adapter position and is turned into an index into headerItems or items
         * by taking away the title rows and creator rows in front of it.
         */
        fun setItem(position: Int) {
            var position = position
            var item: ChannelInfo? = null
            // Creator rows are 1 to headerItems.size, so index = position - 1. With 2 creators,
            // gallery position 5 becomes 5 - 1 - 2 - 1 = 1, that is items[1]; with no creators,
            // position 1 becomes items[0].
            if (headerItems.size > 0 && position <= headerItems.size) {
                // Creator area
                position -= 1
                item = headerItems.get(position)
            } else if (items.size > 0) {
                // Gallery area
                if (headerItems.size > 0) {
                    position -= 1 // Skip title row
                    position -= headerItems.size
                }

                position -= 1
                item = items.get(position)
            }

            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift.
            if (item?.isCreator == "y") {
                creatorBadge.setVisibility(View.VISIBLE)
            } else {
                creatorBadge.setVisibility(View.INVISIBLE)
            }

            // The nickname is followed by the _profile_ment_demo string.
            val demoNick = item?.nickname + activity.getString(R.string._profile_ment_demo)
            channelText.setText(demoNick)

            // The profile image is cropped to a circle, with the default profile drawable shown
            // while loading and on failure.
            Glide.with(itemView.context).load(item?.img_src)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.profile_default)
                        .error(R.drawable.profile_default)
                        .circleCrop()
                )
                .into(profileImage)


            // Screen width in dp, excluding the system bars
            val displayWidthDp: Float
            // From API 30 the width comes from the current window bounds minus the left and right
            // system bar insets; older versions use the display's widthPixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                val width = windowMetrics.bounds.width() - insets.left - insets.right

                // Pixels are divided by density to get dp, so 1080 px at density 3.0 is 360 dp.
                displayWidthDp = width / activity.resources.displayMetrics.density
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                val width: Int = displayMetrics.widthPixels
                displayWidthDp = width / activity.resources.displayMetrics.density
            }

            // Each gallery image takes a third of the width
            val galleryImgSize = displayWidthDp / 3

            // Each of the three images is set to a square a third of the width, for example 360 /
            // 3 = 120 dp, converted back to pixels. The casts need each image's parent to be a
            // LinearLayout.
            var imgParam = gallery1Image.getLayoutParams() as LinearLayout.LayoutParams
            imgParam.width = StoryRequests.convertDpToPixels(activity, galleryImgSize)
            imgParam.height = StoryRequests.convertDpToPixels(activity, galleryImgSize)
            imgParam = gallery2Image.getLayoutParams() as LinearLayout.LayoutParams
            imgParam.width = StoryRequests.convertDpToPixels(activity, galleryImgSize)
            imgParam.height = StoryRequests.convertDpToPixels(activity, galleryImgSize)
            imgParam = gallery3Image.getLayoutParams() as LinearLayout.LayoutParams
            imgParam.width = StoryRequests.convertDpToPixels(activity, galleryImgSize)
            imgParam.height = StoryRequests.convertDpToPixels(activity, galleryImgSize)


            // Set gallery images
            val galleryImgCounts = item!!.gallery!!.size
            // item and its gallery must be non-null here, because the count above dereferences
            // both with !!.
            if (galleryImgCounts > 0) {
                adultMessage.setVisibility(View.INVISIBLE)

                // Counts 1, 2 and 3 load that many thumbnails into the first slots and make the
                // unused slots INVISIBLE; placeholder and error drawables are the same for every
                // slot.
                when (galleryImgCounts) {
                    1 -> {
                        Glide.with(itemView.context).load(item.gallery?.get(0)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery1Image)

                        gallery1Image.setVisibility(View.VISIBLE)
                        gallery2Image.setVisibility(View.INVISIBLE)
                        gallery3Image.setVisibility(View.INVISIBLE)
                    }

                    2 -> {
                        Glide.with(itemView.context).load(item.gallery?.get(0)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery1Image)

                        Glide.with(itemView.context).load(item.gallery?.get(1)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery2Image)


                        gallery1Image.setVisibility(View.VISIBLE)
                        gallery2Image.setVisibility(View.VISIBLE)
                        gallery3Image.setVisibility(View.INVISIBLE)
                    }

                    3 -> {
                        Glide.with(itemView.context).load(item.gallery?.get(0)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery1Image)

                        Glide.with(itemView.context).load(item.gallery?.get(1)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery2Image)

                        Glide.with(itemView.context).load(item.gallery?.get(2)?.thumbnail_src)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.bg_profile_default)
                                    .error(R.drawable.common_19_1x1)
                            )
                            .into(gallery3Image)

                        gallery1Image.setVisibility(View.VISIBLE)
                        gallery2Image.setVisibility(View.VISIBLE)
                        gallery3Image.setVisibility(View.VISIBLE)
                    }
                }
            } else if (galleryImgCounts == 0) {
                // With no images all three slots are hidden, keeping their space, and the adult
                // message is shown instead.
                gallery1Image.setVisibility(View.INVISIBLE)
                gallery2Image.setVisibility(View.INVISIBLE)
                gallery3Image.setVisibility(View.INVISIBLE)
                adultMessage.setVisibility(View.VISIBLE)
            }

            // The lambda captures this bind's item, so a tap reports the row that is shown now.
            rootLayout.setOnClickListener { view: View? -> onGalleryClick(item) }
        }
    }

    /**
     * Title row for either section; onBindViewHolder picks its text by position.
     */
    inner class HeaderViewHolder(binding: TitleItemBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {
        private val titleText: TextView

        init {
            titleText = binding.tvTitle
        }

        fun setTitle(title: String) {
            titleText.setText(title)
        }
    }


    companion object {
    }
}
