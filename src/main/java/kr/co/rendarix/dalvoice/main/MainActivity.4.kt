package kr.co.rendarix.dalvoice.main

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationView
import app.dialog.GalleryUploadDialog
import app.live.LiveChatFragment
import app.live.LiveRoomDialog
import app.util2.ImageUploadDialog
import app.util2.StoryRequests.getRandomName
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    private var imageView: LiveRoomDialog? = null
    private var fileCounter = 0 //파일이름 겹칠때를 위한 카운터변수
    private var captureMode: ImageUploadDialog? = null
    private var adapter: GalleryUploadDialog? = null
    private lateinit var homeFragment: MainTabFragment
    private val listFragment = MainTabFragment()
    private val searchFragment = MainTabFragment()
    val fragmentHistory: ArrayList<Uri> = ArrayList()
    private lateinit var galleryCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var chatLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraCropLauncher2: ActivityResultLauncher<Intent>
    private val backPressCallback = BackPressCallback()

    /**
     * Copies the picked image into filesDir/temp_live.jpg as a full-quality JPEG, then sends
     * getLiveTempUri() to a crop activity and takes its result through cameraCropLauncher2. Any
     * failure, or a result that isn't RESULT_OK, or a null data URI, returns silently with nothing
     * launched or only the copy step skipped.
     */
    private fun handleLiveImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedImageUri = data.data
                    if (selectedImageUri != null) {
                        try {
                            val selectedImageFile = File(applicationContext.filesDir, "temp_live.jpg")
                            // The file name is fixed, so each pick overwrites the previous one. A
                            // failed delete is only logged, and FileOutputStream then truncates
                            // the file anyway.
                            if (selectedImageFile.exists()) {
                                val a = selectedImageFile.delete()
                                if (a) Log.d("test", "Existing file deleted successfully")
                                else Log.d("test", "Failed to delete existing file")
                            }
                            // If decoding throws, the stream opened here is never closed and the
                            // catch below only prints the trace. The crop is still launched on
                            // whatever temp_live.jpg holds.
                            val fos = FileOutputStream(selectedImageFile)
                            val myBitmap: Bitmap
                            myBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val source = ImageDecoder.createSource(contentResolver, selectedImageUri)
                                ImageDecoder.decodeBitmap(source)
                            } else {
                                MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                            }
                            myBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This runs even when the copy above failed, so the cropper may get a
                        // stale or empty file.
                        val uri = getLiveTempUri()
                        val intent2 = Intent("com.android.camera.action.CROP")
                        intent2.setDataAndType(uri, "image/*")
                        intent2.putExtra("aspectX", 1)
                        intent2.putExtra("aspectY", 1)
                        // Asks for an 800x800 result. aspectX/aspectY of 1:1 keep the crop square,
                        // and "scale" lets the cropper resize to that size.
                        intent2.putExtra("outputX", 800)
                        intent2.putExtra("outputY", 800)
                        intent2.putExtra("scale", true)
                        // The cropper writes back into the same URI it reads from, so the crop
                        // overwrites the source copy.
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        intent2.putExtra(
                            "outputFormat",
                            Bitmap.CompressFormat.JPEG.toString()
                        )
                        // Before Android 13 the int-flag overload of queryIntentActivities is
                        // used. From Android 13 on, the ResolveInfoFlags overload takes the same
                        // MATCH_DEFAULT_ONLY value as a long.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                // Every activity that can handle the crop action gets read and
                                // write access to the URI. Write access is needed for the
                                // EXTRA_OUTPUT result. With an empty list nothing is granted, and
                                // launch may fail.
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        } else {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.ResolveInfoFlags.of(
                                        PackageManager.MATCH_DEFAULT_ONLY.toLong()
                                    )
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                        activity.cameraCropLauncher2.launch(intent2)

                    }
                }
            }
    }

    /**
     * Moves the cropped live image to a file with a random 15-character name in filesDir, then
     * hands its path to the target picked by captureMode.
     */
    private fun handleLiveCropResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val file = createLiveTempFile()
            if (file != null) {
                val temp = file.absolutePath
                // The extension is taken after the last dot. For ".../temp_live.jpg" this gives
                // "jpg", so the result is "<random>.jpg".
                val ext = temp.substring(temp.lastIndexOf(".") + 1)
                var purl = filesDir.absolutePath + "/" + getRandomName(15) + "." + ext
                val storeFile = File(purl)
                try {
                    // If the file can't be created, the method returns early and the temp file
                    // stays in place. An IOException is swallowed, and the copy is tried anyway.
                    if (!storeFile.exists() && !storeFile.createNewFile()) return
                } catch (ignore: IOException) {
                }
                // Copy the cropped image into a file with a random name
                try {
                    FileInputStream(file).use { inputStream ->
                        FileOutputStream(storeFile).use { outputStream ->
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(buffer)
                                // read() returns -1 at end of stream. Treating 0 as the end too is
                                // harmless for a blocking file stream with a non-empty buffer.
                                if (read <= 0) break
                                outputStream.write(buffer, 0, read)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The temp file is deleted even if the copy failed, so a failed copy loses the
                // crop.
                val isFileDeleted = file.delete()
                if (!isFileDeleted) Log.d("test", "tmp Image not deleted!???")
                // The flags are checked in order isLive, isLiveList, isLiveOnly, so the first true
                // one wins. With captureMode null nothing receives the file.
                if (captureMode != null && captureMode!!.isLive) {
                    if (imageView != null)
                        imageView!!.setImage(storeFile.absolutePath)
                } else if (captureMode != null && captureMode!!.isLiveList) {
                    if (imageView != null)
                        imageView!!.setThumbImage(storeFile.absolutePath)
                } else if (captureMode != null && captureMode!!.isLiveOnly) {
                    // Assumes the last child fragment of homeFragment is a LiveChatFragment. Any
                    // other fragment there throws ClassCastException, and an empty list throws
                    // IndexOutOfBoundsException.
                    val fragment = activity.homeFragment.childFragmentManager.fragments[
                        activity.homeFragment.childFragmentManager.fragments.size - 1
                    ] as LiveChatFragment
                    fragment.setLiveBg(storeFile.absolutePath)
                }
            }
        }
    }

    /**
     * Only multi-select results carrying ClipData are handled. A single pick that comes back only
     * in data.data is ignored.
     */
    private fun handleMultiImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val count: Int
                val clipData: ClipData? = data.clipData
                if (clipData != null) {
                    count = clipData.itemCount

                    for (j in 0 until count) {
                        val imageUri = clipData.getItemAt(j).uri

                        try{
                            // fragmentHistory is used as a queue that is filled here, fully
                            // processed below, and cleared at the end. Anything left over from an
                            // earlier aborted run would be processed again.
                            activity.fragmentHistory.add(imageUri)
                        }catch (e : Exception){
                            Log.e("test","File select error", e)
                        }
                    }
                    val loadCount = activity.fragmentHistory.size
                    for(k in 0 until loadCount){
                        try{
                            // fileCounter rises by one per saved image and is never reset, so
                            // names like list_temp_0.jpg and list_temp_1.jpg stay unique for this
                            // activity instance.
                            val file = File(activity.applicationContext.filesDir, "list_temp_" + activity.fileCounter + ".jpg")
                            if (file.exists()) {
                                val a = file.delete()
                                if (a) Log.d("test", "Existing file deleted successfully")
                                else Log.d("test", "Failed to delete existing file")
                            }
                            val out = FileOutputStream(file);


                            val bitmap =

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    val source = ImageDecoder.createSource(
                                        activity.contentResolver,
                                        activity.fragmentHistory[k]
                                    )
                                    ImageDecoder.decodeBitmap(source)
                                }else{
                                    @Suppress("DEPRECATION")
                                    MediaStore.Images.Media.getBitmap(
                                        activity.contentResolver,
                                        activity.fragmentHistory[k]
                                    )
                                }

                            // Quality 50 keeps the list uploads smaller. The single-image path
                            // uses 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG,50,out)
                            out.flush()
                            out.close()
                            // The counter only advances after a successful compress and close.
                            // When an IOException occurs, the same name is reused and overwritten
                            // next time.
                            activity.fileCounter++

                            if (file.exists()){
                                // Passes the source URI string, the local file name and the file
                                // for each image. The adapter sees images in ClipData order.
                                activity.adapter?.setAdapter(activity.fragmentHistory[k].toString(),file.name,file)
                            }
                        }catch (e: IOException) {
                            Log.e("test","File CompressFormat error",e)
                        }
                    }
                    // Runs once after all images, whether or not any of them saved.
                    activity.adapter?.dismissLoading()
                    activity.adapter?.setBtnAdd()
                    // Cleared so the next selection starts from an empty queue.
                    activity.fragmentHistory.clear()
                }

            }
        }
    }

    /**
     * In live modes (isLive, isLiveList, isLiveOnly) the picked image is saved directly without
     * cropping. In all other modes it goes through the crop activity via galleryCropLauncher.
     */
    private fun handleImageSelectResult(activity: MainActivity, result: ActivityResult) {

        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val selectedImageUri = data.data
                if (selectedImageUri != null) {
                    try {
                        val mode = captureMode
                        // A null captureMode counts as gallery mode. isLiveOnly overrides gallery,
                        // so a live-only pick always uses tempCap.jpg.
                        val isGalleryMode = mode == null || mode.isGallery
                        val isLiveOnlyMode = mode?.isLiveOnly == true
                        val selectedImageFile = if (isGalleryMode && !isLiveOnlyMode) {
                            File(applicationContext.filesDir, "temp.jpg")
                        } else {
                            File(applicationContext.filesDir, "tempCap.jpg")
                        }
                        if (selectedImageFile.exists()) {
                            val a = selectedImageFile.delete()
                            if (a) Log.d("test", "Existing file deleted successfully")
                            else Log.d("test", "Failed to delete existing file")
                        }
                        val fos = FileOutputStream(selectedImageFile)
                        val myBitmap: Bitmap
                        myBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val source = ImageDecoder.createSource(contentResolver, selectedImageUri)
                            ImageDecoder.decodeBitmap(source)
                        } else {
                            @Suppress("DEPRECATION")
                            MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri)
                        }
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // This recomputes the same temp-file choice as above, and the two must stay in
                    // step. Otherwise the crop or copy would read a different file than the one
                    // just written.
                    val mode = captureMode
                    val isGalleryMode = mode == null || mode.isGallery
                    val isLiveOnlyMode = mode?.isLiveOnly == true
                    val uri: Uri = if (isGalleryMode && !isLiveOnlyMode) {
                        getTempUri()
                    } else {
                        getTempCapUri()
                    }
                    val intent2 = Intent("com.android.camera.action.CROP")
                    val isLiveMode = mode?.isLive == true
                    val isLiveListMode = mode?.isLiveList == true
                    // createTempFile/createTempCapFile must refer to the same file as
                    // getTempUri/getTempCapUri. A null result skips the live handling silently.
                    var originalFile: File? = null

                    if (isLiveMode || isLiveListMode || isLiveOnlyMode) {
                        originalFile = if (isGalleryMode && !isLiveOnlyMode) {
                            createTempFile()
                        } else {
                            createTempCapFile()
                        }
                        if (originalFile != null) {
                            val temp = originalFile.absolutePath
                            val ext = temp.substring(temp.lastIndexOf(".") + 1)
                            val purl = filesDir.absolutePath + "/" + getRandomName(15) + "." + ext
                            val storeFile = File(purl)
                            try {
                                // As in the crop handler, failing to create the file ends the
                                // method, while an IOException is ignored.
                                if (!storeFile.exists() && !storeFile.createNewFile()) return
                            } catch (ignore: IOException) {
                            }
                            Log.d("test", "resultLauncherSelectImage2")

                            // Copy the picked image into a file with a random name
                            try {
                                FileInputStream(originalFile).use { inputStream ->
                                    FileOutputStream(storeFile).use { outputStream ->
                                        val buffer = ByteArray(1024)
                                        while (true) {
                                            val read = inputStream.read(buffer)
                                            if (read <= 0) break
                                            outputStream.write(buffer, 0, read)
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            val isFileDeleted = originalFile.delete()
                            if (!isFileDeleted) Log.d("DalVoice", "tmp Image not deleted!")
                            // isLive takes priority, then isLiveOnly. Only isLiveList remains for
                            // the else branch, so it sets the thumbnail.
                            if (isLiveMode) {
                                if (imageView != null)
                                    imageView!!.setImage(storeFile.absolutePath)
                            } else if (isLiveOnlyMode) {
                                // The same last-fragment assumption applies as in
                                // handleLiveCropResult.
                                val fragment = activity.homeFragment.childFragmentManager.fragments[
                                    activity.homeFragment.childFragmentManager.fragments.size - 1
                                ] as LiveChatFragment
                                fragment.setLiveBg(storeFile.absolutePath)
                            } else {
                                if (imageView != null)
                                    imageView!!.setThumbImage(storeFile.absolutePath)
                            }
                        }
                    } else {
                        intent2.setDataAndType(uri, "image/*")
                        intent2.putExtra("aspectX", 1)
                        intent2.putExtra("aspectY", 1)
                        intent2.putExtra("outputX", 800)
                        intent2.putExtra("outputY", 800)
                        intent2.putExtra("scale", true)
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            @Suppress("DEPRECATION")
                            val list = applicationContext.packageManager
                                .queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY)
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        } else {
                            val list = applicationContext.packageManager
                                .queryIntentActivities(
                                    intent2,
                                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                                )
                            for (resolveInfo in list) {
                                val packageName = resolveInfo.activityInfo.packageName
                                applicationContext.grantUriPermission(
                                    packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                        // The cropped output lands back in temp.jpg or tempCap.jpg through
                        // EXTRA_OUTPUT.
                        activity.galleryCropLauncher.launch(intent2)
                    }
                }
            }
        }
    }

    /**
     * Runs after a camera capture has already written to the live temp URI, then crops that image
     * in place. The result goes to cameraCropLauncher2, which shares its handling with the gallery
     * live path.
     */
    private fun handleCameraCropResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = getLiveTempUri()
            val intent2 = Intent("com.android.camera.action.CROP")
            intent2.setDataAndType(uri, "image/*")
            intent2.putExtra("aspectX", 1)
            intent2.putExtra("aspectY", 1)
            intent2.putExtra("outputX", 800)
            intent2.putExtra("outputY", 800)
            intent2.putExtra("scale", true)
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                val list = applicationContext.packageManager
                    .queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in list) {
                    val packageName = resolveInfo.activityInfo.packageName
                    applicationContext.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            } else {
                val list = applicationContext.packageManager
                    .queryIntentActivities(
                        intent2,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
                for (resolveInfo in list) {
                    val packageName = resolveInfo.activityInfo.packageName
                    applicationContext.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
            activity.cameraCropLauncher2.launch(intent2)
        }
    }
}
