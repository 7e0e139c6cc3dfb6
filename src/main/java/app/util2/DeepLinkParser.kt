/*
 * Maps a deep-link URL to a callback type string and a parameter map naming the screen to open and
 * its arguments. checkLink parses the URL once, tests its path against a fixed list of prefixes in
 * order, and returns at the first match, so an earlier prefix wins over a later one. A
 * customer_num query parameter is consulted only when no path prefix matched before it, and null
 * means nothing matched. For event pages on the app's own hosts, checkLink passes the URL to
 * linkParamCheck, which rebuilds it with the stored token and a container marker appended.
 */
package app.util2

import android.content.Context
import android.net.Uri

/**
 * The Context is kept only to read PrefStore values in checkLink and linkParamCheck.
 */
class DeepLinkParser(private val context: Context) {
    /**
     * 딥링크 중 내부 화면으로의 의도인경우와 외부 화면으로의 의도를 분별한다.
     */
    fun checkLink(url: String): Pair<String, HashMap<String, String?>>? {
        // Every branch below reads the path, its segments or the query names from this one parsed
        // Uri.
        val uri = Uri.parse(url)

        val pathData = uri.path
        val pathSegmentsData = uri.pathSegments
        val queryParameterNamesData = uri.queryParameterNames

        // One shared result map; branches without arguments return it empty.
        val params = HashMap<String, String?>()

        if (pathData != null && pathData.startsWith("/goodmorning")) { // 아침 알람 설정 화면
            return Pair(
                "callback_type_move_alarm",
                params
            )
        } else if (pathData != null && pathData.startsWith("/goodnight")) { // 수면 타이머 설정 화면
            return Pair(
                "callback_type_move_timer",
                params
            )
        } else if (pathData != null && pathData.startsWith("/record")) { // 녹음 페이지
            return Pair(
                "callback_type_move_record",
                params
            )
        } else if (pathData != null && pathData.startsWith("/payment")) { // 꿀상점 화면
            return Pair(
                "callback_type_view_honey_shop",
                params
            )
        } else if (pathData != null && pathData.startsWith("/audio_drama")) { // 오디오 드라마 화면
            return Pair(
                "callback_type_move_audio_drama",
                params
            )
        } else if (pathData != null && pathData.startsWith("/theme")) { // 테마 설정 화면
            return Pair(
                "callback_type_move_theme_list",
                params
            )
        } else if (pathData != null && pathData.startsWith("/hot_new")) { // 인기/신규 목록
            return Pair(
                "callback_type_move_hot_newlist",
                params
            )
        } else if (pathData != null && pathData.startsWith("/chart_lists")) { // 차트 목록
            return Pair(
                "callback_type_move_chartstorylist",
                params
            )
        } else if (pathData != null && pathData.startsWith("/dalnamu")) { // 달나무 뷰
            return Pair(
                "callback_type_move_message",
                params
            )
        } else if (pathData != null && pathData.startsWith("/attendance")) { // 출석부 뷰
            return Pair(
                "callback_type_move_attendance",
                params
            )
        } else if (pathData != null && pathData.startsWith("/dallaview")) { // 달라뷰 뷰
            return Pair(
                "callback_type_move_gallery_list",
                params
            )
        } else if (pathData != null && pathData.startsWith("/ad_place")) { // 무료 충전소 뷰
            return Pair(
                "callback_type_move_free_charge_list",
                params
            )
        } else if (pathData != null && pathData.startsWith("/share/story") || pathData != null && pathData.startsWith(
                "/story/view"
            )
        ) { // 스토리로 이동된다.
            // The last path segment is taken as the id, e.g. /story/view/123 gives segments
            // [story, view, 123] and story_num "123".
            params["story_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)

            return Pair(
                "callback_type_move_story",
                params
            )
        } else if (pathData != null && pathData.startsWith("/share/gallery/view") || pathData != null && pathData.startsWith(
                "/gallery/view"
            )
        ) { // 갤러리로 이동된다.
            params["gallery_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)

            return Pair(
                "callback_type_move_gallery",
                params
            )
        } else if (pathData != null && pathData.startsWith("/live") && !pathData.startsWith("/live/room")) { // 라이브 리스트 뷰
            return Pair(
                "callback_type_move_live_list",
                params
            )
        } else if (pathData != null && pathData.startsWith("/live/room")) { // 라이브 방 입장
            params["room_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)
            return Pair(
                "callback_type_move_live_guest_in",
                params
            )
        } else if (pathData != null && pathData.startsWith("/story/channel/genre")) { // 장르별 스토리
            // Checked before /story/genre; for /story/channel/genre/7 genre_num is "7", and both
            // genre branches return the same callback.
            params["genre_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)
            return Pair(
                "callback_type_move_genre",
                params
            )
        } else if (pathData != null && pathData.startsWith("/story/genre")) { // 장르 화면
            params["genre_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)
            return Pair(
                "callback_type_move_genre",
                params
            )
        } else if (pathData != null && pathData.startsWith("/share/customer") || pathData != null && pathData.startsWith(
                "/story/customer"
            )
        ) { // 작가의 프로필로 이동된다.
            // view is copied only when its value is exactly "channel"; any other value is dropped.
            val viewParam = uri.getQueryParameter("view")
            if (queryParameterNamesData.contains("view") && viewParam == "channel") {
                params["view"] = "channel"
            }

            // A trailing segment "0" is replaced by the PREF_CUSTOMER_NUM value; when that value
            // is not positive, customer_num is left out and the profile callback is still
            // returned.
            if (pathSegmentsData?.get(pathSegmentsData.lastIndex) == "0") {
                val custNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
                if (custNum > 0) {
                    params["customer_num"] = custNum.toString()
                }
            } else {
                params["customer_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)
            }

            return Pair(
                "callback_type_move_profile",
                params
            )
        } else if (pathData != null && pathData.startsWith("/gallery/customer") || pathData != null && pathData.startsWith(
                "/share/gallery/customer"
            )
        ) { // 달라뷰 작가의 프로필로 이동된다.
            // view is forced to "gallery" whatever the query says; customer_num is then resolved
            // the same way as in the branch above.
            params["view"] = "gallery"

            if (pathSegmentsData?.get(pathSegmentsData.lastIndex) == "0") {
                val custNum = PrefStore.get(context, "PREF_CUSTOMER_NUM", 0)
                if (custNum > 0) {
                    params["customer_num"] = custNum.toString()
                }
            } else {
                params["customer_num"] = pathSegmentsData?.get(pathSegmentsData.lastIndex)
            }

            return Pair(
                "callback_type_move_profile",
                params
            )
        } else if (queryParameterNamesData.contains("customer_num")) { // 작가의 프로필로 이동
            params["customer_num"] = uri.getQueryParameter("customer_num")
            return Pair(
                "callback_type_move_profile",
                params
            )
        } else if (pathData != null && pathData.startsWith("/event/view")) { // 이벤트 웹뷰로 이동
            // The token goes only to the app's own hosts; a link to any other host is kept as given.
            params["link"] = if (isStoryHost(uri.host ?: "")) linkParamCheck(url) else url
            return Pair(
                "callback_type_move_web_view",
                params
            )
        }

        // Neither a known prefix nor customer_num was found, so callers receive null.
        return null
    }

    /** The app's own hosts: the domain and its subdomains. */
    fun isStoryHost(host: String): Boolean =
        host.equals("voicestory.example", ignoreCase = true) || host.endsWith(".voicestory.example", ignoreCase = true)

    /**
     * 넘어오는 링크의 파라메터에 토큰값을 추가하여 넘긴다.
     */
    fun linkParamCheck(url: String): String {
        // Rebuilds the URL from scheme, authority, path segments and query parameters, then adds
        // token and container=android after them.
        val uri = Uri.parse(url)
        val authority = uri.authority
        val path = uri.path
        val scheme = uri.scheme
        val pathSegmentsData = uri.pathSegments
        val queryNames = uri.queryParameterNames
        // queryParameterNames holds each name once and getQueryParameter returns its first value,
        // so a repeated name such as a=1&a=2 comes out as a=1 only.
        val queryNameArray = queryNames.toTypedArray<String>()
        // The token is appended as read, with no check of its value.
        val token = PrefStore.get(context, "PREF_TOKEN", "")

        // pathSegments and getQueryParameter give decoded values, and the builder encodes each one
        // again as it is appended.
        val newUrl = Uri.Builder()
            .scheme(scheme)
            .authority(authority)

        // 기존에 path가 있는 경우
        if (path != null && path.isNotEmpty()) {
            // Segments are appended one at a time, so empty segments such as a trailing slash do
            // not reappear in the new path.
            for (value in pathSegmentsData) {
                newUrl.appendPath(value)
            }
        }

        // Both branches end with the same two parameters; the else branch first copies the
        // existing ones so token and container always come last.
        if (queryNames.isEmpty()) {
            newUrl
                .appendQueryParameter("token", token)
                .appendQueryParameter("container", "android")
        } else {
            for (name in queryNameArray) {
                val queryData = uri.getQueryParameter(name)
                newUrl.appendQueryParameter(name, queryData)
            }
            newUrl
                .appendQueryParameter("token", token)
                .appendQueryParameter("container", "android")
        }
        return newUrl.toString()
    }
}
