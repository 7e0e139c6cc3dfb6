/*
 * Handles the server's reply to a playlist delete request. Only an HTTP success whose body reports
 * result true does anything: it shows any message as a toast, leaves the fragment's edit mode,
 * clears the selection and reloads the list. Failures and a false result are ignored.
 */
package kr.co.rendarix.dalvoice.main

import app.model.BaseResponse
import android.widget.Toast
import androidx.core.view.isVisible
import kr.co.rendarix.dalvoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//플레이리스트 삭제 콜백
class PlaylistDeleteCallback(private val fragment: PlaylistFragment) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        if (!response.isSuccessful()) {
            return
        }
        val baseResponse = response.body()
        baseResponse?.let {
            if (baseResponse.result) {
                baseResponse.msg?.let {
                    Toast.makeText(fragment.activity, baseResponse.msg, Toast.LENGTH_SHORT).show()
                }
                fragment.editMode = false
                fragment.binding.btnUpdate.setText(R.string.app_edit)
                fragment.binding.btnDelete.isVisible = false
                // Only the playlist tab rebinds all its rows here, after editMode has turned
                // false; the group tab's rows are left as they are.
                if (fragment.binding.tabs.selectedTabPosition == 0) {
                    fragment.playListAdapter?.notifyItemRangeChanged(0, fragment.playListAdapter?.itemCount ?: 0)
                }
                // Cleared after a successful delete; the delete click also empties it before filling
                // it.
                fragment.selectedPlaylistNums.clear()
                fragment.refresh()
            }
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {}
}
