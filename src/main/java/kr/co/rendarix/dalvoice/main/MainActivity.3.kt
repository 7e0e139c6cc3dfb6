package kr.co.rendarix.dalvoice.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import app.ui.binding.MainBinding
import app.dialog.GalleryUploadDialog
import app.dialog.ProfileEditDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kr.co.rendarix.dalvoice.SplashActivity
import kr.co.rendarix.dalvoice.honey.PayActivity
import app.coupon.ShopDialog
import app.util2.ImageUploadDialog
import app.util2.PrefStore
import app.util2.StoryRequests

public class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    // ━━ View binding ━━
    private lateinit var binding: MainBinding

    // ━━ Dialogs ━━
    private var loadingDialog: ShopDialog? = null
    private var profileImage: ProfileEditDialog? = null
    private var captureMode: ImageUploadDialog? = null
    private var adapter: GalleryUploadDialog? = null

    // ━━ Fragments ━━
    private var homeFragment: MainTabFragment
    private val listFragment: MainTabFragment
    private val searchFragment: MainTabFragment
    private val tab3Fragment: MainTabFragment
    private val callbackHandler: StoryRequests.ActionCallback

    // ━━ 프래그먼트 백 처리 ━━
    private val fragmentHistory = ArrayList<Any>()
    private val pendingItems = ArrayList<Any>()
    private val backStackListener: FragmentManager.OnBackStackChangedListener
    private var fileCounter: Int = 0

    // ━━ 재생 상태 수신 ━━
    private val playStateReceiver: BroadcastReceiver

    // ━━ Launchers ━━
    private var galleryCropLauncher: ActivityResultLauncher<Intent>
    private var cameraCropLauncher: ActivityResultLauncher<Intent>
    private var chatLauncher: ActivityResultLauncher<Intent>

    /**
     * 임시 이미지에 대한 크롭 화면 실행
     */
    private fun handleExtraCropResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Camera captures crop tempCap, gallery picks crop temp; a null captureMode counts as
            // gallery. Here the test is written inverted relative to onCameraResult but selects
            // the same files.
            val imageUri: Uri? = if (activity.captureMode != null && !activity.captureMode!!.isGallery) {
                activity.getTempCapUri()
            } else {
                activity.getTempUri()
            }

            // The same Uri is both input and output, so the crop result overwrites the source file
            // in place. Output is a 1:1 square scaled to 800x800 JPEG.
            val intentQuick = Intent("com.android.camera.action.CROP")
            intentQuick.setDataAndType(imageUri, "image/*")
            intentQuick.putExtra("aspectX", 1)
            intentQuick.putExtra("aspectY", 1)
            intentQuick.putExtra("outputX", 800)
            intentQuick.putExtra("outputY", 800)
            intentQuick.putExtra("scale", true)
            intentQuick.putExtra("output", imageUri)
            intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

            // From API 33 queryIntentActivities takes ResolveInfoFlags; older levels use the int
            // overload.
            val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
                activity.applicationContext.packageManager
                    .queryIntentActivities(
                        intentQuick,
                        PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
            } else {
                @Suppress("DEPRECATION")
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
            }

            // Each activity that can handle the crop intent gets read and write access to the Uri
            // first; without the write grant the cropper could not save to the output Uri.
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.applicationContext.grantUriPermission(
                    packageName,
                    imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // This handler launches galleryCropLauncher, while onCameraResult launches
            // cameraCropLauncher.
            activity.galleryCropLauncher.launch(intentQuick)
        }
    }

    private fun onFollowMenuClick(activity: MainActivity, v: View) {
        // Customer numbers of 0 or less, including the default when none is stored, skip the
        // follow list, but the drawer still closes.
        val intCustomerNum = PrefStore.get(activity.applicationContext, "PREF_CUSTOMER_NUM", 0)
        if (intCustomerNum > 0) {
            val params = HashMap<String, String?>()
            params["customer_num"] = intCustomerNum.toString()
            params["type"] = "following"
            activity.callbackHandler.dalvoiceCallBack("callback_type_move_followlist", params)
        }
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onPlaylistMenuClick(activity: MainActivity, v: View) {
        activity.callbackHandler.dalvoiceCallBack("callback_type_move_playlist", null)
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun onPayDialogDismiss(activity: MainActivity, di: DialogInterface) {
        val ld = activity.loadingDialog
        // The pay screen opens only if the shop dialog was closed with a selection. The extras are
        // read from the field again, so they come from whatever loadingDialog holds at that
        // moment.
        if (ld != null && ld.isSelected) {
            activity.startActivity(Intent(activity, PayActivity::class.java).apply {
                putExtra("itemNum", activity.loadingDialog?.itemNum)
                putExtra("payType", activity.loadingDialog?.payType)
            })
        }
    }

    /**
     * 새로고침 콜백 전달
     */
    private fun onReloadDialogDismiss(activity: MainActivity, di: DialogInterface) {
        val params = HashMap<String, String?>()
        // An empty map is sent rather than null, unlike the playlist callback.
        activity.callbackHandler.dalvoiceCallBack("callback_type_reload", params)
    }

    /**
     * 유저 상태 새로고침
     */
    private fun refreshUserState(activity: MainActivity, di: DialogInterface) {
        activity.getUserState()
    }

    /**
     * 선택 목록 초기화
     */
    private fun clearSelections(activity: MainActivity, di: DialogInterface) {
        activity.adapter?.clear()
        // Both history lists are emptied along with the adapter so no stale entries survive the
        // dialog.
        activity.fragmentHistory.clear()
        activity.pendingItems.clear()
    }

    /**
     * 저장된 목록 위치로 이동
     */
    private fun restoreListPosition(activity: MainActivity, di: DialogInterface) {
        // Nothing happens when captureMode is null.
        activity.captureMode?.let {
            activity.scrollToListPosition(it.listItemPosition)
        }
    }

    /**
     * 백스택 리스너 등록 후 인텐트 extras에 따라 화면 이동 콜백 처리
     */
    private fun dispatchIntentCallback(activity: MainActivity) {
        // The intent extras are handled only when homeFragment is attached. The other tabs only
        // register the back stack listener, and each is skipped if it is not yet added.
        if (activity.homeFragment.isAdded) {
            activity.homeFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
            if (activity.intent.extras != null) {
                val intent = activity.intent.extras
                intent?.let {
                    when {
                        // The order of the branches sets priority. A known "type" wins over any id
                        // extras, then the first id found in the order story, genre, room, voice
                        // message, gallery, customer is the only one used. An unknown "type" falls
                        // through to the id checks.
                        it.getString("type") != null && it.getString("type") == "callback_type_move_alarm" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_alarm", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_timer" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_timer", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_record" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_record", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_view_honey_shop" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_view_honey_shop", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_audio_drama" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_audio_drama", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_theme_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_theme_list", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_hot_newlist" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_hot_newlist", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_chartstorylist" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_chartstorylist", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_message" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_message", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_attendance" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_attendance", null)
                        it.getString("type") != null && it.getString("type") == "callback_type_move_gallery_list" ->
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_gallery_list", null)
                        it.getString("story_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["story_num"] = it.getString("story_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_story", params)
                        }
                        it.getString("genre_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["genre_num"] = it.getString("genre_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_genre", params)
                        }
                        it.getString("room_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["room_num"] = it.getString("room_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_live_guest_in", params)
                        }
                        it.getString("voice_message_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["voice_message_num"] = it.getString("voice_message_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_profile_librry", params)
                        }
                        it.getString("gallery_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["gallery_num"] = it.getString("gallery_num")
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_gallery", params)
                        }
                        it.getString("customer_num") != null -> {
                            val params = HashMap<String, String?>()
                            params["customer_num"] = it.getString("customer_num")
                            // The "view" extra is passed on only when it is non-empty.
                            if (!it.getString("view").isNullOrEmpty()) {
                                params["view"] = it.getString("view")
                            }
                            activity.callbackHandler.dalvoiceCallBack("callback_type_move_profile", params)
                        }
                    }
                }
            }
        }

        if (activity.listFragment.isAdded) {
            activity.listFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
        if (activity.searchFragment.isAdded) {
            activity.searchFragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
        if (activity.tab3Fragment.isAdded) {
            activity.tab3Fragment.childFragmentManager.addOnBackStackChangedListener(activity.backStackListener)
        }
    }

    /**
     * 재생 상태 브로드캐스트 수신 등록
     */
    private fun registerPlayStateReceiver() {
        val filter = IntentFilter()
        filter.addAction("BROADCAST_PLAY_STATE_PLAY")
        filter.addAction("BROADCAST_PLAY_STATE_PAUSE")
        filter.addAction("BROADCAST_PLAY_STATE_END")
        filter.addAction("BROADCAST_SET_VOICE")
        filter.addAction("BROADCAST_PLAY_POSITION_CHANGED")

        // From API 33 a receiver needs an explicit exported flag. This one is exported, so the
        // play-state actions can come from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playStateReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(playStateReceiver, filter)
        }
    }

    /**
     * 스플래시 화면부터 다시 시작
     */
    private fun restartToSplash() {
        startActivity(Intent(applicationContext, SplashActivity::class.java))
        // finish removes this activity so back does not return to it after the splash restart.
        finish()
    }

    /**
     * 결과로 받은 type과 params로 콜백 호출
     */
    private fun onPickResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val type = data?.getStringExtra("type")
            val params = HashMap<String, String?>()
            val bundle = data?.getBundleExtra("params")
            bundle?.let {
                // Only String values come through; getString gives null for keys holding other
                // types, and those keys are kept with null values.
                for (key in it.keySet()) params[key] = it.getString(key)
            }
            // type may be null when the result has no data or no "type" extra, and it is passed on
            // as is.
            activity.callbackHandler.dalvoiceCallBack(type, params)
        }
    }

    private fun onCameraResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val kData = result.data?.data ?: return

        try {
            // The picked image is decoded and re-saved as JPEG quality 100 into the matching temp
            // file before cropping, so the cropper works on an app-owned copy. Any decode or write
            // failure is only printed, and cropping is still launched on whatever the file holds.
            val file = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
                File(activity.applicationContext.filesDir, "temp.jpg")
            } else {
                File(activity.applicationContext.filesDir, "tempCap.jpg")
            }
            // A failed delete is only logged; FileOutputStream then truncates the file anyway.
            if (file.exists()) {
                if (file.delete()) Log.d("test", "Existing file deleted successfully")
                else Log.d("test", "Failed to delete existing file")
            }
            val os = FileOutputStream(file)
            @Suppress("DEPRECATION")
            val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                val src = ImageDecoder.createSource(activity.contentResolver, kData)
                ImageDecoder.decodeBitmap(src)
            } else {
                MediaStore.Images.Media.getBitmap(activity.contentResolver, kData)
            }
            // os is closed only on success; if decode or compress throws, the stream is left open.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val imageUri = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
            activity.getTempUri()
        } else {
            activity.getTempCapUri()
        }

        val intentQuick = Intent("com.android.camera.action.CROP")
        intentQuick.setDataAndType(imageUri, "image/*")
        intentQuick.putExtra("aspectX", 1)
        intentQuick.putExtra("aspectY", 1)
        intentQuick.putExtra("outputX", 800)
        intentQuick.putExtra("outputY", 800)
        intentQuick.putExtra("scale", true)
        intentQuick.putExtra("output", imageUri)
        intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
            activity.applicationContext.packageManager
                .queryIntentActivities(intentQuick, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            @Suppress("DEPRECATION")
            activity.applicationContext.packageManager
                .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
        }
        for (resolveInfo in list) {
            val packageName = resolveInfo.activityInfo.packageName
            activity.applicationContext.grantUriPermission(
                packageName, imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        activity.cameraCropLauncher.launch(intentQuick)
    }

    private fun onProfileImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val tempFile: File = if (activity.captureMode != null && activity.captureMode!!.isGalleryProfile) {
            activity.createTempCapFile() ?: return
        } else {
            activity.createTempFile() ?: return
        }

        // 임시 파일을 같은 확장자의 무작위 이름 파일로 복사
        val name = "" + tempFile.absolutePath.substring(tempFile.absolutePath.lastIndexOf(".") + 1)
        val saveFile2 = activity.filesDir.absolutePath + "/" + StoryRequests.getRandomName(15) + "." + name
        val file2 = File(saveFile2)
        // The copy keeps the temp file's extension under a random 15-character name, so each pick
        // gets a distinct path; tempFile is deleted right after, so nothing may read it later.
        if (!file2.exists()) {
            try {
                // If createNewFile returns false the result is dropped without touching tempFile;
                // an IOException is swallowed and copying is still attempted.
                if (!file2.createNewFile()) return
            } catch (ignored: IOException) {}
        }

        try {
            FileInputStream(tempFile).use { fis ->
                FileOutputStream(file2).use { fos ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; a
                    // zero-length read would also stop the loop.
                    while (fis.read(buffer).also { length = it } > 0) {
                        fos.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (!tempFile.delete()) Log.d("test", "tmp Image not deleted!???")

        // Only a profile pick that is neither a gallery pick nor a gallery add goes to the profile
        // dialog; every other case, including a null captureMode, falls through to the adapter.
        if (activity.captureMode?.isGalleryProfile == true &&
            activity.captureMode?.isGallery == false &&
            activity.captureMode?.isGalleryAdd == false) {
            activity.profileImage?.setImage(file2.absolutePath)
            return
        }
        activity.adapter?.setImage(file2.absolutePath)
    }

    private fun onSaveListImageResult(activity: MainActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri: Uri? = if (activity.captureMode == null || activity.captureMode!!.isGallery) {
                activity.getTempUri()
            } else {
                activity.getTempCapUri()
            }
            // This intent has no action; it is used only to find activities to grant Uri access to
            // and is never launched.
            val intentQuick = Intent()
            intentQuick.setDataAndType(imageUri, "image/*")
            intentQuick.putExtra("output", imageUri)
            intentQuick.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            val list: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                @Suppress("DEPRECATION")
                activity.applicationContext.packageManager
                    .queryIntentActivities(intentQuick, PackageManager.MATCH_DEFAULT_ONLY)
            }
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                activity.applicationContext.grantUriPermission(
                    packageName, imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            try {
                // fileCounter gives each saved list image a new name, list_temp_0.jpg,
                // list_temp_1.jpg and so on. It only grows after a successful compress, so a
                // failed attempt reuses the same name next time.
                val file = File("${activity.filesDir.absolutePath}/list_temp_${activity.fileCounter}.jpg")
                if (file.exists()) {
                    if (file.delete()) Log.d("test", "Existing file deleted successfully")
                    else Log.d("test", "Failed to delete existing file")
                }
                val os = FileOutputStream(file)
                @Suppress("DEPRECATION")
                val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                    // imageUri is forced non-null here; a null Uri throws NullPointerException,
                    // which the IOException catch below does not catch.
                    val source = ImageDecoder.createSource(activity.contentResolver, imageUri!!)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri)
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                os.flush()
                os.close()
                activity.fileCounter++

                if (file.exists()) {
                    activity.adapter?.setAdapter(file.absolutePath, file.name, file)
                }
            } catch (e: IOException) {
                Log.e("test", "File CompressFormat error", e)
            }
        }
    }

}
