package kr.co.rendarix.dalvoice.main

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.model.VersionCheckResponse
import app.ui.binding.UpdateCardBinding
import app.util2.Analytics
import app.util2.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 버전 업데이트 팝업
 */
class PopupVersionUpActivity : AppCompatActivity(){

    private lateinit var binding: UpdateCardBinding

    /**
     * 버전체크 로직 및 업데이트 다운로드
     */
    private fun checkForUpdate() {
        val versionCheckb = ApiClient.apiService.checkLatestVersion("android")

        versionCheckb?.enqueue(object : Callback<VersionCheckResponse?> {
            override fun onResponse(call: Call<VersionCheckResponse?>, response: Response<VersionCheckResponse?>) {
                if (response.isSuccessful) {
                    val versionCheck = response.body()

                    // Downloads only when the server reports a newer nowVersionCode than
                    // versionCode, for example 41 below 42.
                    if (versionCheck != null && versionCheck.result && versionCheck.versionCode < versionCheck.nowVersionCode) {
                        val externalDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        // getExternalFilesDir returns null when shared storage is unavailable, so
                        // internal storage is used instead.
                        val baseDir = if (externalDir == null)
                            this@PopupVersionUpActivity.filesDir
                        else
                            externalDir

                        // A fixed file name means each download overwrites the previous APK.
                        val path = baseDir.getAbsolutePath() + "/Dalvoice.apk"
                        ApkDownloader(versionCheck.appUrl, path).start()
                    }
                }
            }

            override fun onFailure(call: Call<VersionCheckResponse?>, t: Throwable) {
                // 네트워크 실패
            }
        })
    }

    /**
     * 업데이트 클릭
     */
    private fun onUpdateClicked(activity: PopupVersionUpActivity, view: View) {
        // 버전체크
        activity.checkForUpdate()
    }

    fun installApk(fileUrl: String) {
        val mFileName: String = fileUrl
        // 파일 객체에 업데이트 받은 파일 경로를 넣는다
        val mApkFile = File(mFileName)

        // Intent 의 ACTION 을 ACTION_VIEW 로 한다
        val intent = Intent(Intent.ACTION_VIEW)
        // The old VM policy is saved so the relaxed one can be put back after the install intent
        // starts.
        val oldPolicy = StrictMode.getVmPolicy()
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().penaltyLog().build())

        // FileProvider 로 content:// URI 생성
        val fileUri =
            FileProvider.getUriForFile(applicationContext, "kr.co.rendarix.dalvoice.new_provider", mApkFile)

        // 위에서 반환되는 값은 file:// 이 아닌 content:// 형태로 반환되므로 uri 의 타입을 구분하지 않으면 에러가 난다
        // setDataAndType 이 이 역할을 해주는 메서드이다
        // 즉, 해당 파일의 위치와 인텐트의 타입을 설정하는 것임
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive")

        // Grant temporary read permission to the content URI.
        // FLAG_GRANT_READ_URI_PERMISSION 임시 방문 권한 부여 한줄
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 컨텍스트에서 인텐트 시작
        this.startActivity(intent)

        // 기존 VmPolicy 복원
        if (oldPolicy != null) {
            StrictMode.setVmPolicy(oldPolicy)
        }
    }

    /**
     * 다운로드한 APK 가 현재 앱과 같은 패키지이며 같은 인증서로 서명되었는지 확인
     */
    @Suppress("DEPRECATION")
    private fun isSameSignedPackage(apkPath: String): Boolean {
        return try {
            // A null result means the file is not a readable APK; the check then rejects it.
            val archive = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
            // A different package name is rejected before any signature comparison.
            if (archive.packageName != packageName) return false
            val installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures ?: return false
            val installedSigs = installed.signatures ?: return false
            // An empty signature set never passes, so an unsigned archive cannot match by both
            // sets being empty. The sets are compared, so order does not matter.
            archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            // Any failure, including the installed package not being found, counts as not
            // verified.
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("test", "PopupVersionUpActivity")

        //타이틀바 없애기
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = UpdateCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.onCreate(this)

        val activity = this
        // The click only starts the version check; downloading and installing follow
        // asynchronously.
        binding.btnUpdate.setOnClickListener { view: View -> onUpdateClicked(activity, view) }
    }

    /**
     * 업데이트 버전 다운로드 및 설치
     */
    inner class ApkDownloader(private val appUrl: String?, private val localUrl: String) : Thread() {
        /**
         * Runs on its own thread because network and file I/O are not allowed on the main thread.
         */
        override fun run() {
            var downloaded = false
            try {
                val url = URL(appUrl)
                val urlConnection = url.openConnection()
                val httpConnection = urlConnection as HttpURLConnection
                val contentLength = httpConnection.contentLength

                // 다운로드 버퍼 (크기를 알 수 없으면 기본 크기 사용)
                val tmpData = ByteArray(if (contentLength <= 0) { 8192 } else { contentLength })

                // url 의 Stream 을 취득한다
                val input = httpConnection.inputStream
                val file = File(localUrl)
                // 다운로드한 파일을 위에서 생성한 로컬 경로에 담을 스트림을 생성한다
                val newOutput = FileOutputStream(file)

                var count: Int
                // read returns -1 at end of stream, which ends the loop; a read of 0 bytes would
                // also stop it.
                while ((input.read(tmpData).also { count = it } ?: 0) > 0) {
                    // 위에서 생성한 위치에 다운받은 파일을 쓴다
                    newOutput.write(tmpData, 0, count)
                }

                input.close()
                newOutput.close()
                httpConnection.disconnect()
                // Only set after every stream has closed without error, so a partial file is never
                // installed.
                downloaded = true
            } catch (e: MalformedURLException) {
                Log.e("ERROR1", e.message?:"")
            } catch (e: IOException) {
                Log.e("ERROR2", e.message?:"")
                e.printStackTrace()
            }

            // The install starts only when the downloaded APK has the same package and signatures
            // as the installed app.
            if (downloaded && isSameSignedPackage(localUrl)) {
                installApk(localUrl)
            } else {
                Log.e("ERROR3", "apk verification failed")
            }
        }
    }

}
