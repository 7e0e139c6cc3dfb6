package kr.co.rendarix.dalvoice.main

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MainBinding
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import app.dialog.GalleryUploadDialog
import app.dialog.MiniPlayerController
import app.dialog.PlayerView2
import app.dialog.PlaylistPanel
import app.dialog.ProfileEditDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kr.co.rendarix.dalvoice.R
import live.LiveFragment
import app.live.LiveRoomDialog
import app.model.StoryInfo
import app.model.VoiceMessage
import app.util2.ImageUploadDialog
import app.util2.StoryRequests.getRandomName

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    // 플레이어·미니플레이어 뷰.
    private lateinit var playerView: PlayerView2
    private lateinit var miniPlayerView: MiniPlayerController
    private lateinit var playlist : PlaylistPanel
    private lateinit var binding: MainBinding

    // 탭 상태. defaultTabIndex 는 검색 탭(2)으로 이동할 때는 바뀌지 않는다.
    private var defaultTabIndex = 0
    private var tabIndex = 0
    private var profileImage: ProfileEditDialog? = null
    private var imageView: LiveRoomDialog? = null
    private var captureMode: ImageUploadDialog? = null
    private var adapter: GalleryUploadDialog? = null
    private lateinit var homeFragment: MainTabFragment
    private lateinit var listFragment: MainTabFragment
    private lateinit var searchFragment: MainTabFragment
    private lateinit var tab3Fragment: MainTabFragment

    // 카메라 촬영·갤러리 선택 결과를 받는 런처
    private lateinit var galleryCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var genericResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var multiImageLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraCropLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var secondaryResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var chatLauncher: ActivityResultLauncher<Intent>

    /**
     * Starts the image source picked in the upload dialog: requestCode 0 is camera capture, 1 is
     * gallery pick and 2 resets to the default image. Other codes do nothing. The branch is chosen
     * from captureMode's flags, with isGalleryProfile checked first, then isLiveSet, then
     * everything else.
     */
    private fun launchImageSource(requestCode: Int) {
        if (captureMode?.isSelected == true) {
            if (captureMode?.isGalleryProfile == true) {
                // 그려는 crop이 아닌 이미지 불러오기
                if (requestCode == 0) { // Camera Capture Button 클릭
                    // Capture 후 불러 오기
                    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                    if (captureMode?.isGallery == false) {
                        Log.d("test", ".isGallery == false")
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCapUri())
                    } else {
                        Log.d("test", ".isGallery == true")
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri())
                    }
                    imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

                    // 카메라 앱 Permission
                    val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From TIRAMISU on, queryIntentActivities takes ResolveInfoFlags. Older
                        // versions take the int flag.
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }

                    for (cInfo in cInfos) {
                        val pack = cInfo.activityInfo.packageName
                        // The camera app writes into the EXTRA_OUTPUT URI, so every package that
                        // can handle the capture intent gets read and write permission on it
                        // before launch.
                        grantUriPermission(
                            pack,
                            getTempCapUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        // The TempCap URI is granted above whatever isGallery is. This branch then
                        // also grants the URI actually passed as output.
                        if (captureMode?.isGallery == false) {
                            grantUriPermission(
                                pack,
                                getTempCapUri(),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        } else {
                            grantUriPermission(
                                pack,
                                getTempUri(),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                        }
                    }
                    // In the isGalleryProfile branch the capture result goes to galleryLauncher
                    // and the pick result to cameraLauncher.
                    galleryLauncher.launch(imageCaptureIntent)
                } else if (requestCode == 1) { // Photo 클릭
                    // 그림 선택 불러 오기.
                    val photoIntent = Intent(Intent.ACTION_PICK)
                    photoIntent.type = "vnd.android.cursor.dir/image"
                    cameraLauncher.launch(photoIntent)
                } else if (requestCode == 2) { // 디폴트 이미지 버튼을 클릭시
                    if (captureMode?.isGallery == false && captureMode?.isGalleryAdd == false) {
                        // "delete" is the value that tells the receiving dialog to switch back to
                        // its default image.
                        profileImage?.image = "delete" // 디폴트 이미지 선택
                    } else {
                        adapter?.image = "delete"
                    }
                }
                return
            } else if (captureMode?.isLiveSet == true) {
                if (requestCode == 0) {
                    // 라이브용 이미지 업로드 창 전용 - 카메라 촬영
                    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getLiveTempUri())
                    imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        packageManager.queryIntentActivities(
                            imageCaptureIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    }
                    for (cInfo in cInfos) {
                        val pack = cInfo.activityInfo.packageName
                        grantUriPermission(
                            pack,
                            getLiveTempUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        grantUriPermission(
                            pack,
                            getLiveTempUri(),
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    // The live capture result is delivered through chatLauncher, and the live
                    // gallery pick through galleryCropLauncher.
                    chatLauncher.launch(imageCaptureIntent) // 인텐트 발동
                } else if (requestCode == 1) {
                    // 디폴트 갤러리
                    val photoIntent = Intent(Intent.ACTION_PICK)
                    photoIntent.type = "vnd.android.cursor.dir/image"
                    galleryCropLauncher.launch(photoIntent)
                } else if (requestCode == 2) { // 디폴트 이미지 버튼을 클릭시
                    if (captureMode?.isLive == true) {
                        imageView?.image = "delete"
                    } else if (captureMode?.isLiveList == true) { // 썸네일 이미지
                        imageView?.thumbImage = "delete"
                    } else if (captureMode?.isLiveOnly == true) { // 라이브 배경 이미지
                        // Takes the last child fragment of homeFragment and casts it to
                        // LiveFragment. The cast throws if that last child is any other type, and
                        // indexing throws if there are no children.
                        val childFragment = homeFragment.childFragmentManager.fragments[homeFragment.childFragmentManager.fragments.size-1] as LiveFragment
                        childFragment.setLiveBg("delete")
                    }
                }
            } else { // 그림 올리기(Capture/Camera)
                    if (requestCode == 0) { // 카메라 촬영 버튼
                        // 카메라로 찍은 이미지를 uri 형태로 받는다
                        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE, null)
                        if (captureMode?.isGallery == false) {
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempCapUri())
                        } else {
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri())
                        }
                        imageCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                        val cInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageManager.queryIntentActivities(
                                imageCaptureIntent,
                                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                            )
                        } else {
                            packageManager.queryIntentActivities(
                                imageCaptureIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        }

                        for (cInfo in cInfos) {
                            val pack = cInfo.activityInfo.packageName
                            if (captureMode?.isGallery == false) {
                                grantUriPermission(
                                    pack,
                                    getTempCapUri(),
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            } else {
                                grantUriPermission(
                                    pack,
                                    getTempUri(),
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }

                        // With isGallery true the capture result goes to cameraCropLauncher,
                        // otherwise to galleryLauncher. This branch uses the launchers the other
                        // way round from the isGalleryProfile branch's camera and gallery choices.
                        if (captureMode?.isGallery == true) {
                            cameraCropLauncher.launch(imageCaptureIntent)
                        } else {
                            galleryLauncher.launch(imageCaptureIntent) // 카메라 실행
                        }


                    } else if (requestCode == 1) { // 갤러리 버튼
                        /***** 갤러리 클릭시 발동하고 uri 형태로 가져온다.*/
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "vnd.android.cursor.dir/image"
                        // Multiple selection is only requested when isGallery is true and
                        // isLiveSet is not. Because the isLiveSet branch returns earlier,
                        // isLiveSet is never true here.
                        if (captureMode?.isGallery == true && captureMode?.isLiveSet != true) { // 여러 장 선택
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            multiImageLauncher.launch(intent)
                        } else intent.let { genericResultLauncher.launch(it) }

                    } else if (requestCode == 2) { // 디폴트 이미지 버튼
                        if (captureMode?.isLive == true) {
                            imageView?.image = "delete"
                        } else if (captureMode?.isLiveList == true) { // 썸네일 이미지
                            imageView?.thumbImage = "delete"
                        } else {
                            profileImage?.image = "delete" // 디폴트 이미지 선택
                        }
                    }
                }
            }

    }

    /**
     * Shows exactly one of the four tab fragments in a single transaction and commits it. Any
     * value other than 1, 2 or 3 falls back to home (0).
     */
    private fun selectTab(which: Int) {
        val tx = supportFragmentManager.beginTransaction()
        when (which) {

            1 -> {
                defaultTabIndex = 1
                tabIndex = 1
                tx.hide(homeFragment); tx.show(listFragment); tx.hide(
                searchFragment
            ); tx.hide(tab3Fragment); tx.commit()
            }
            2 -> {
                // Only tabIndex changes here, so defaultTabIndex still holds the last non-search
                // tab after the search tab is shown.
                tabIndex = 2
                tx.hide(homeFragment); tx.hide(listFragment); tx.show(
                searchFragment
            ); tx.hide(tab3Fragment); tx.commit()
            }
            3 -> {
                defaultTabIndex = 3
                tabIndex = 3
                tx.hide(homeFragment); tx.hide(listFragment); tx.hide(searchFragment); tx.show(
                tab3Fragment
            ); tx.commit()
            }
            else -> {
                defaultTabIndex = 0
                tabIndex = 0
                tx.show(homeFragment); tx.hide(listFragment); tx.hide(searchFragment); tx.hide(
                tab3Fragment
            ); tx.commit()
            }
        }
        // 탭 위치 보정: 인덱스 2 이상은 탭 위치가 한 칸 뒤
        var tabPos = tabIndex
        // Tab position differs from tabIndex for indices 2 and up: tabIndex 2 selects tab position
        // 3 and tabIndex 3 selects position 4, so position 2 is never selected from here.
        if (tabPos >= 2) tabPos++
        if (binding.mainAppBarLayout.mainContentLayout.tabs.selectedTabPosition != tabPos) {
            binding.mainAppBarLayout.mainContentLayout.tabs.getTabAt(tabPos)?.select()
        }
        // After switching, the visible tab is told it was reselected. Home resets directly, and
        // the other tabs only do so once their fragment is added.
        when (tabIndex) {
            0 -> {
                resetHomeTab()
            }
            1 -> {
                if (listFragment.isAdded) {
                    // The most recently added child of the tab is treated as its current page. It
                    // is only notified when it is the expected type.
                    val childFragment =
                        listFragment.childFragmentManager.fragments[listFragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is StoryListFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
            2 -> {
                if (searchFragment.isAdded) {
                    val childFragment =
                        searchFragment.childFragmentManager.fragments[searchFragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is SearchListFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
            3 -> {
                if (tab3Fragment.isAdded) {
                    val childFragment =
                        tab3Fragment.childFragmentManager.fragments[tab3Fragment.childFragmentManager.fragments.size - 1]
                    if (childFragment is ProfilePageFragment) {
                        childFragment.reselectThisFragmentTab()
                    }
                }
            }
        }
        updateToolbar()
    }

    // 전달받은 재생 데이터와 플레이리스트 정보를 플레이어에 반영한다.
    private fun handleIntentData(hashMap : HashMap<String, Any>?) {
        val gson = Gson()

        // 재생할 데이터들을 각 뷰에 주입
        if (hashMap != null && hashMap.containsKey("data")) {
            // The values are cast to String, so a non-string value throws ClassCastException.
            val dataString =
                hashMap["data"] as String // object의 JSON 문자열 값을 key를 이용하여 가져와서 String 타입으로 저장
            val storyData = gson.fromJson(
                dataString,
                StoryInfo::class.java
            ) // 역직렬화를 해서 다시 원래의 로컬 클래스형태로 되돌려준다.

            playerView.setStoryData(storyData)
            miniPlayerView.setStoryData(storyData)

        } else if (hashMap != null && hashMap.containsKey("record_data")) {
            val recordDataString =
                hashMap["record_data"] as String // object의 JSON 문자열 값을 key를 이용하여 가져와서 String 타입으로 저장
            val recordData = gson.fromJson(
                recordDataString,
                VoiceMessage::class.java
            ) // 역직렬화를 해서 다시 원래의 로컬 클래스형태로 되돌려준다.

            playerView.setRecordData(recordData)
            miniPlayerView.setRecordData(recordData)
        }

        // 플레이리스트 파라미터 없을 때 default 전체 스토리 값을 넣는다(PlaylistPanel 에 파라미터 전달)
        // null 대비 "" 초기화 후 키 존재 시에만 덮어쓴다.
        var playlistType: String? = ""
        if (hashMap != null && hashMap.containsKey("playlistType")) {
            playlistType = hashMap["playlistType"] as String?
        }

        if (hashMap != null && hashMap.containsKey("playlist_group_num")) {
            // If "playlist_group_name" is missing while the number is present, toString on the
            // null value yields the text "null".
            playlist.playlistGroupNum = hashMap["playlist_group_num"].toString()
            playlist.playlistGroupName = hashMap["playlist_group_name"].toString()
        } else {
            playlist.playlistGroupNum = ""
            playlist.playlistGroupName = resources.getString(R.string.story)
        }

        // 초기 PlaylistType 설정
        if (playlistType != null) {
            playlist.playlistType = playlistType
        }
        // The panel is refreshed with the new group and type, then hidden, so it starts closed.
        playlist.refresh()
        playlist.hide()

        // An empty playlistType hides the playlist buttons with INVISIBLE, so they keep their
        // layout space.
        if (playlist.playlistType != "") {
            playerView.ivPlayList.visibility = View.VISIBLE //플레이리스트 버튼 보이기
            miniPlayerView.btnList.visibility = View.VISIBLE //플레이리스트 버튼 보이기
        } else {
            playerView.ivPlayList.visibility = View.INVISIBLE //플레이리스트 버튼 숨기기
            miniPlayerView.btnList.visibility = View.INVISIBLE //플레이리스트 버튼 숨기기
        }

        // Listeners, playing UI and toolbar are updated after the player data is set, so they see
        // the new story or record.
        attachSeekListeners()
        showPlayingUi()
        updateToolbar()
    }

    companion object {
        // 카메라 촬영·갤러리 결과 처리: 임시 이미지를 앱 내부 저장소로 복사한 뒤 그 경로를 해당 창에 넘긴다.
        private fun onImageResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                // 임시 파일 가져오기!
                val tmpFile: File
                if (activity.captureMode?.isGallery == false) {
                    // The temp file read here must be the one whose URI was given as EXTRA_OUTPUT:
                    // getTempCapUri when isGallery is false, getTempUri otherwise. If captureMode
                    // changes between launch and result, the wrong file is read. A null file ends
                    // handling without setting any image.
                    tmpFile = activity.createTempCapFile() ?: return
                } else {
                    tmpFile = activity.createTempFile() ?: return
                }

                // 임시 이미지 파일 삭제 전에 새로운 파일에 복사하기
                val absPath = tmpFile.absolutePath
                val ext = absPath.substring(absPath.lastIndexOf(".") + 1)
                // The copy gets a random 15-character name inside filesDir and keeps the temp
                // file's extension.
                val newPath = "${activity.filesDir.absolutePath}/${getRandomName(15)}.$ext"
                val newFile = File(newPath)

                // 파일이 존재하지 않을 경우 신규 생성
                try {
                    if (!newFile.exists()) {
                        // When the new file cannot be created, handling stops here. The temp file
                        // is then not deleted and no image path is set.
                        val result = newFile.createNewFile()
                        if (!result) {
                            return
                        }
                    }
                } catch (e: IOException) {
                    // 생성 중 오류가 나도 복사는 시도한다.
                }

                try {
                    FileInputStream(tmpFile).use { inputStream ->
                        FileOutputStream(newFile).use { outputStream ->
                            val buf = ByteArray(1024)

                            var read: Int
                            // read returns -1 at end of stream, so the loop ends there and copies
                            // in 1024-byte chunks. A 2500-byte file is written as 1024, 1024 and
                            // 452.
                            while (inputStream.read(buf).also { read = it } > 0) {
                                outputStream.write(buf, 0, read)
                            }
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // 임시 이미지를 삭제한다.
                if (!tmpFile.delete()) {
                    Log.d("DalVoice", "tmp Image not deleted!")
                }

                // 여기서부터 SetUp 로직.

                // 이미지뷰에 표시. UI
                if (activity.captureMode?.isGalleryProfile == true) {
                    if (activity.captureMode?.isGallery == false && activity.captureMode?.isGalleryAdd == false) {
                        activity.profileImage?.image = newFile.absolutePath
                    } else {
                        activity.adapter?.image = newFile.absolutePath
                    }
                } else {
                    activity.adapter?.image = newFile.absolutePath
                }
            }
        }
    }


}
