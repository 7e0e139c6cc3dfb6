/*
 * Collects a gallery post into one multipart form and sends it through the API's galleryUpload
 * call; the post holds a profile image, reorderable gallery images, a title, a description and
 * three radio choices. The form builder is shared state: onCreate and clear seed it with
 * customer_num, time and an encrypted mac, the radio listeners append parts as choices change, and
 * onUploadClick adds files and text before building it. Images arrive through setAdapter into
 * three index-aligned lists and the adapter, can be reordered in edit mode, and are deleted from
 * disk on dismiss. UploadCallback completes the request.
 */
package app.dialog;

import app.adapter.DraggableListAdapter;

import app.ui.binding.ActivityEditGalleryBinding;

import app.model.GalleryScriptResponse;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.ItemMoveHelper;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public final class GalleryUploadDialog extends Dialog {
    private ActivityEditGalleryBinding binding;
    private DraggableListAdapter adapter;
    /**
     * Form being assembled; every part added here stays until the builder is replaced by clear or
     * setBuilder.
     */
    private MultipartBody.Builder requestBuilder;
    /**
     * imagePaths, imageNames and imageFiles are parallel: index i in each describes the same
     * image, so they are added, reordered and cleared together.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<String> imageNames;
    private ArrayList<File> imageFiles;
    /**
     * True while drag-reorder mode is on; upload is refused until it is switched off, so the lists
     * hold the final order when the form is built.
     */
    private boolean editing;
    /**
     * Profile image sent as list_image; show and clear reset it to an empty string, so only a
     * setImage call made while the dialog is showing gets uploaded.
     */
    private String imagePath;
    /**
     * Last path given to setImage, paired with tmpImageOwned: a path set before show is only
     * displayed and never deleted, while one set during showing is owned and deleted when replaced
     * or on dismiss.
     */
    private String tmpImagePath;
    private boolean tmpImageOwned;
    /**
     * Shared with UploadCallback, which dismisses it and sets it back to null.
     */
    LoadingDialog progressDialog;
    StoryRequests.ActionCallback callbackHandler;
    /**
     * Set by UploadCallback on a successful result and reset in show; while true, taps on the
     * upload button do nothing.
     */
    boolean uploaded;

    public GalleryUploadDialog(Context context) {
        super(context);
        this.imagePaths = new ArrayList<String>();
        this.imageNames = new ArrayList<String>();
        this.imageFiles = new ArrayList<File>();
        this.requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityEditGalleryBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        if (this.getWindow() != null) {
            final Window window = this.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
            final Window window2 = this.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(17170445);
            }
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 20, 0, 0);
        this.binding.layout.setLayoutParams(layoutParams);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Without a positive customer number the method returns here, before any radio or button
        // listener below is attached.
        final int value = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
        if (value <= 0) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.login_required), 0).show();
            return;
        }
        // Signs the customer number and timestamp for the server
        final long currentTimeMillis = System.currentTimeMillis();
        // The encrypted text repeats the plain parts added next, e.g. customer 42 gives
        // "customer_num=42&time=T&" where T is the same millisecond value sent as time.
        final String aesBase64Encode = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_BYTES_XXX", "customer_num=" + value + "&time=" + currentTimeMillis + "&");
        this.requestBuilder.addFormDataPart("customer_num", String.valueOf(value));
        this.requestBuilder.addFormDataPart("time", String.valueOf(currentTimeMillis));
        this.requestBuilder.addFormDataPart("mac", aesBase64Encode);
        // Each choice appends a new part; any earlier part with the same name stays in the
        // builder.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (RadioGroup group, int checkedId) -> {
            // The group id check ties the listener to its own group; an unmatched checkedId, such
            // as the -1 that clearCheck reports, adds nothing.
            if (group.getId() != R.id.rb_adult) return;
            switch (checkedId) {
                default: return;
                case R.id.rb_option1: {
                    this.requestBuilder.addFormDataPart("adult", "y");
                    return;
                }
                case R.id.rb_option2: {
                    this.requestBuilder.addFormDataPart("adult", "n");
                    return;
                }
            }
        };
        this.binding.rbAdult.setOnCheckedChangeListener(onCheckedChangeListener);
        // Same pattern for visibility, sending all, friends or private as public_range.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener2 = (RadioGroup group, int checkedId) -> {
            if (group.getId() != R.id.rb_range) return;
            switch (checkedId) {
                default: return;
                case R.id.rb2_option1: {
                    this.requestBuilder.addFormDataPart("public_range", "all");
                    return;
                }
                case R.id.rb2_option2: {
                    this.requestBuilder.addFormDataPart("public_range", "friends");
                    return;
                }
                case R.id.rb2_option3: {
                    this.requestBuilder.addFormDataPart("public_range", "private");
                    return;
                }
            }
        };
        this.binding.rbRange.setOnCheckedChangeListener(onCheckedChangeListener2);
        // Same pattern for the view type, sending basic or webtoon.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener3 = (RadioGroup group, int checkedId) -> {
            if (group.getId() != R.id.rb_view_type) return;
            switch (checkedId) {
                default: return;
                case R.id.rb3_option1: {
                    this.requestBuilder.addFormDataPart("view_type", "basic");
                    return;
                }
                case R.id.rb3_option2: {
                    this.requestBuilder.addFormDataPart("view_type", "webtoon");
                    return;
                }
            }
        };
        this.binding.rbViewType.setOnCheckedChangeListener(onCheckedChangeListener3);
        this.binding.btnOk.setOnClickListener(this::onUploadClick);
        this.binding.btnEditGallery.setOnClickListener(this::onEditGalleryClick);
        this.binding.ibEditProfile.setOnClickListener(this::onProfileEditClick);
        this.binding.btnAddGallery.setOnClickListener(this::onAddImageClick);
        this.binding.btnCancel.setOnClickListener(v -> this.dismiss());
    }

    /**
     * Picking a profile image is left to the registered callback; with no handler set, the tap
     * does nothing.
     */
    private void onProfileEditClick(final View view) {
        final StoryRequests.ActionCallback callbackHandler = this.callbackHandler;
        if (callbackHandler != null) {
            callbackHandler.dalvoiceCallBack("callback_type_user_gallery_profile_image_edit", null);
        }
    }

    /**
     * Adding an image is likewise delegated to the callback, under its own type string.
     */
    private void onAddImageClick(final View view) {
        final StoryRequests.ActionCallback callbackHandler = this.callbackHandler;
        if (callbackHandler != null) {
            callbackHandler.dalvoiceCallBack("callback_type_user_gallery_image_edit", null);
        }
    }

    /**
     * Checks run in order (edit mode, an earlier success, then an empty list), and each returns
     * before the loading dialog appears.
     */
    private void onUploadClick(final View view) {
        if (this.editing) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.gallery_finish_edit), 0).show();
            return;
        }
        if (this.uploaded) {
            return;
        }
        if (this.imagePaths.isEmpty()) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.gallery_add_image), 0).show();
            return;
        }
        // A loading dialog still referenced from an earlier attempt is reused rather than created
        // again.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.getContext());
            this.progressDialog.show();
        }
        // An empty path, including the one show sets, or a path whose file is missing means no
        // list_image part.
        if (this.imagePath != null && !this.imagePath.equals("")) {
            final File file = new File(this.imagePath);
            if (file.exists()) {
                this.requestBuilder.addFormDataPart("list_image", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
            }
        }
        // The loop uses the size of imagePaths to index imageFiles and imageNames, so the three
        // lists must have the same length; a file that no longer exists on disk is silently
        // skipped.
        final int size = this.imagePaths.size();
        for (int i = 0; i < size; ++i) {
            if (this.imageFiles.get(i).exists()) {
                final File file = this.imageFiles.get(i);
                // The stored name, not the file's own name, becomes the part's filename.
                this.requestBuilder.addFormDataPart("upload_image[]", this.imageNames.get(i), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*")));
            }
        }
        this.requestBuilder.addFormDataPart("title", this.binding.etTitle.getText().toString());
        this.requestBuilder.addFormDataPart("desc", this.binding.etDesc.getText().toString());
        // Comments are always enabled and the price is fixed at zero for this form.
        this.requestBuilder.addFormDataPart("comment_yn", "y");
        this.requestBuilder.addFormDataPart("sale_price", "0");
        final Call<GalleryScriptResponse> call = ApiClient.INSTANCE.getApiService().galleryUpload(this.requestBuilder.build());
        // A null call leaves the loading dialog showing, since only UploadCallback or
        // dismissLoading hides it.
        if (call != null) {
            call.enqueue(new UploadCallback(this));
        }
    }

    // Toggles drag-to-reorder mode for the gallery list
    private void onEditGalleryClick(final View view) {
        if (!this.editing) {
            this.editing = true;
            this.binding.btnEditGallery.setText(R.string.gallery_edit_done);
            // The helper moves items inside the adapter; its clamp is a quarter of the screen
            // width, e.g. 270 px on a 1080 px wide display.
            final ItemMoveHelper itemMoveHelper = new ItemMoveHelper(this.adapter);
            itemMoveHelper.setClamp((float) this.getContext().getResources().getDisplayMetrics().widthPixels / 4);
            final ItemTouchHelper touchHelper = new ItemTouchHelper(itemMoveHelper);
            touchHelper.attachToRecyclerView(this.binding.galleryListView);
            if (this.adapter != null) {
                // The adapter starts a drag through DragStartListener, which hands the holder to
                // this ItemTouchHelper.
                this.adapter.startDrag(new DragStartListener(touchHelper));
            }
            // Any touch on the list first clears the previous clamp; returning false leaves the
            // event to the list's normal handling.
            this.binding.galleryListView.setOnTouchListener((touchedView, event) -> {
                itemMoveHelper.removePreviousClamp(this.binding.galleryListView);
                return false;
            });
            if (this.adapter != null) {
                this.adapter.setMoved(true);
            }
            final DraggableListAdapter adapter = this.adapter;
            if (adapter != null) {
                // Every item is rebound so rows are redrawn after setMoved.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        } else {
            this.editing = false;
            this.binding.btnEditGallery.setText(R.string.gallery_edit);
            // Takes over the order chosen while dragging
            final ArrayList<File> oldFiles = this.imageFiles;
            final ArrayList<String> oldNames = this.imageNames;
            // requireNonNull throws NullPointerException when there is no adapter, which is the
            // case if this runs before show.
            this.imagePaths = new ArrayList<String>(Objects.requireNonNull(this.adapter != null ? this.adapter.getItemLst() : null));
            this.imageFiles = new ArrayList<File>(Objects.requireNonNull(this.adapter != null ? this.adapter.getFileItemLst() : null));
            // Names follow their files: each new file's position in the old list picks its name,
            // e.g. old files [a, b, c] with names [na, nb, nc] reordered to [c, a, b] give [nc,
            // na, nb].
            final ArrayList<String> names = new ArrayList<String>();
            for (final File file : this.imageFiles) {
                // indexOf compares Files by path and returns the first match; a file missing from
                // the old list gives -1 and get throws.
                names.add(oldNames.get(oldFiles.indexOf(file)));
            }
            this.imageNames = names;
            if (this.adapter != null) {
                this.adapter.setMoved(false);
            }
            final DraggableListAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    public final String getImage() {
        return this.imagePath;
    }

    /**
     * imgSrc must be non-null when the dialog is showing, because equals is called on it below.
     */
    public final void setImage(final String imgSrc) {
        this.imagePath = imgSrc;
        // Before show, the path is only remembered for show to display; it is not owned, so it
        // will not be deleted.
        if (!this.isShowing()) {
            this.tmpImagePath = imgSrc;
            this.tmpImageOwned = false;
            return;
        }
        // Replacing an owned temporary image deletes the old file first; a failed delete is only
        // logged.
        if (this.tmpImageOwned && this.tmpImagePath != null) {
            String tmpImagePath = this.tmpImagePath;
            if (!new File(tmpImagePath).delete()) {
                Log.d("ExampleApp", "tmp Image not deleted!");
            }
        }
        this.tmpImageOwned = true;
        this.tmpImagePath = imgSrc;
        String source;
        // The literal "delete" is loaded as an empty path rather than looked up as a file of that
        // name, while imagePath keeps the literal.
        if (imgSrc.equals("delete")) {
            source = "";
        }
        else {
            source = imgSrc;
        }
        Glide.with(this.getContext()).load(new File(source)).apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default).circleCrop()).into(this.binding.ivProfile);
    }

    public final void setBtnAdd() {
        final DraggableListAdapter adapter = this.adapter;
        Integer itemCount = null;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        // Throws NullPointerException before show, when no adapter exists yet.
        Objects.requireNonNull(itemCount);
        // At ten or more items the add button is disabled and a toast explains why; below ten it
        // is enabled again.
        if (itemCount >= 10) {
            this.binding.btnAddGallery.setEnabled(false);
            this.binding.btnAddGallery.setBackgroundResource(R.drawable.btn_add_gallery_disabled);
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.gallery_max_images), 0).show();
            return;
        }
        this.binding.btnAddGallery.setEnabled(true);
    }

    /**
     * Replacing the builder drops the customer_num, time and mac parts added in onCreate unless
     * the new builder carries its own.
     */
    public final void setBuilder(final MultipartBody.Builder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    /**
     * The reference is cleared only when the loading dialog is showing; a hidden one stays
     * referenced, and onUploadClick then will not create another.
     */
    public final void dismissLoading() {
        Dialog progressDialog;
        if (this.progressDialog != null) {
            progressDialog = this.progressDialog;
            if (progressDialog != null) {
                progressDialog = this.progressDialog;
                if (progressDialog.isShowing()) {
                    progressDialog = this.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    this.progressDialog = null;
                }
            }
        }
    }

    /**
     * Appends to the three parallel lists and to the adapter; before show there is no adapter, so
     * the item reaches only the lists.
     */
    public final void setAdapter(final String img, final String name, final File file) {
        this.imagePaths.add(img);
        final DraggableListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.add(img, name, file);
        }
        this.imageNames.add(name);
        this.imageFiles.add(file);
    }

    /**
     * show passes this handler to each new adapter, so it must be set before show for the adapter
     * to receive it.
     */
    public final void setDalvoiceCallBackHandler(final StoryRequests.ActionCallback callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, so the binding and listeners exist before the
        // lines below use them.
        super.show();
        this.uploaded = false;
        this.tmpImageOwned = false;
        // A new adapter is made on each show, so items added through setAdapter before this point
        // are in the lists but not in the adapter.
        this.adapter = new DraggableListAdapter();
        final DraggableListAdapter adapter = this.adapter;
        adapter.setAdaptCallback(this.callbackHandler);
        final Context context = this.getContext();
        final GridLayoutManager galleryListView = new GridLayoutManager(context, 3);
        this.binding.galleryListView.setLayoutManager(galleryListView);
        this.binding.galleryListView.setAdapter(this.adapter);
        this.imagePath = "";
        // The corner radius is 6.7 dp converted to pixels for this display.
        Glide.with(this.getContext()).load(this.tmpImagePath).apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.getContext(), 6.7f)))).into(this.binding.ivProfile);
        // Checking the defaults fires the radio listeners when the selection changes, putting
        // adult n, public_range all and view_type basic into the builder.
        this.binding.rbOption2.setChecked(true);
        this.binding.rb2Option1.setChecked(true);
        this.binding.rb3Option1.setChecked(true);
    }

    /**
     * Deletes the temporary profile image set while showing and every gallery file before
     * closing, whether or not the upload succeeded. imageFiles is cleared afterwards.
     */
    @Override
    public void dismiss() {
        if (this.tmpImageOwned && this.tmpImagePath != null) {
            final String tmpImagePath = this.tmpImagePath;
            if (!new File(tmpImagePath).delete()) {
                Log.d("ExampleApp", "tmp Image not deleted!");
            }
        }
        for (int i = 0; i < this.imageFiles.size(); ++i) {
            if (!this.imageFiles.get(i).delete()) {
                Log.d("ExampleApp", "tmp Image not deleted!");
            }
        }
        // The lists are emptied before super.dismiss, so a later show starts with none.
        this.imageNames.clear();
        this.imagePaths.clear();
        this.imageFiles.clear();
        super.dismiss();
    }

    public final MultipartBody.Builder getBuilder() {
        return this.requestBuilder;
    }

    /**
     * Resets inputs and the builder but, unlike dismiss, deletes no files from disk.
     */
    public final void clear() {
        this.imagePath = "";
        this.imagePaths.clear();
        this.imageNames.clear();
        this.imageFiles.clear();
        final DraggableListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clear();
        }
        this.binding.etTitle.setText("");
        this.binding.etDesc.setText("");
        // clearCheck reports -1 to each radio listener, which adds nothing, so the new builder
        // holds only the signed fields below until choices are made again.
        this.binding.rbRange.clearCheck();
        this.binding.rbAdult.clearCheck();
        this.binding.rbViewType.clearCheck();
        this.requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final int value = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
        // Without a customer number the fresh builder is left with no identity fields.
        if (value <= 0) {
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.login_required), 0).show();
            return;
        }
        // Signs the customer number and timestamp for the server
        final long currentTimeMillis = System.currentTimeMillis();
        // Same signing as in onCreate, with a new time value.
        final String aesBase64Encode = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_BYTES_XXX", "customer_num=" + value + "&time=" + currentTimeMillis + "&");
        this.requestBuilder.addFormDataPart("customer_num", String.valueOf(value));
        this.requestBuilder.addFormDataPart("time", String.valueOf(currentTimeMillis));
        this.requestBuilder.addFormDataPart("mac", aesBase64Encode);
    }
}
