/*
 * Shows one image full-screen in a title-less dialog that closes on touch. onCreate inflates the
 * layout and stretches the window over a dark translucent background. It then either sets a fixed
 * no-picture drawable or hands imageUrl to Glide, with the logo as the placeholder and error
 * image.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import app.R
import app.ui.binding.StoryDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class StoryImageDialog(context: Context, private val imageUrl: String?) : Dialog(context) {

    private lateinit var binding: StoryDialogBinding

    private fun loadImage() {
        val options = RequestOptions()
            .placeholder(R.drawable.ic_logo_no_api_512px)
            .error(R.drawable.ic_logo_no_api_512px)
        Glide.with(context).load(imageUrl)
            .apply(options)
            .into(binding.storyImageView)
    }

    private fun showPlaceholder() {
        binding.storyImageView.setImageResource(R.drawable.img_no_picture_190)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = StoryDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if(window != null) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        // Only an exact empty string takes the placeholder branch; a null imageUrl is not equal to
        // "" and is passed to Glide.
        if (imageUrl == "") {
            showPlaceholder()
        } else {
            loadImage()
        }

    }

    /**
     * Touches that no view in the dialog consumes land here, so tapping the image or the backdrop
     * closes the dialog.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dismiss()
        return false
    }
}
