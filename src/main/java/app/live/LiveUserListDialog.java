/*
 * Shows a full-screen dialog that ranks the users of one live room in one of three lists: live
 * feed, cash gifts ("dona") and likes, each list with its own adapter. Choosing a menu button or
 * pressing refresh calls setData with a menu key. setData builds a request map from the stored
 * customer number, the room number and the language, then sends the matching API call. A
 * successful response attaches that menu's adapter to the shared RecyclerView and refills it.
 * show() clears the menu choice and loads "dona" first, and actions from any adapter reach the
 * outer handler through callbackRelay.
 */
package app.live;

import app.adapter.UserListAdapter3;
import app.model.MessageListResponse;
import app.ui.binding.LeaderboardBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LiveUserListDialog 클래스 - 좋아요, 별풍선 Dialog
 *
 */
public final class LiveUserListDialog extends Dialog {

    /**
     * Set in onCreate, which Dialog runs during the first show() before super.show() returns, so
     * show() can use it right after that call.
     */
    private LeaderboardBinding binding;

    /**
     * One adapter per menu so each list keeps its own rows; toplist holds the adapter whose last
     * response was successful.
     */
    private UserListAdapter3 liveAdapter;
    private UserListAdapter3 donaAdapter;
    private UserListAdapter3 likeAdapter;

    /**
     * Kept only to give the three adapters their context.
     */
    private final Activity activity;

    /**
     * LiveUserListDialog 클래스의 생성자 메소드
     *
     * @param activity Activity
     */
    public LiveUserListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LeaderboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Stretches the window to fill the screen and gives it a translucent dark background
        // behind the list.
        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT);
            }
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        // All three adapters share callbackRelay, so an action from any list reaches the same
        // outer handler.
        liveAdapter = new UserListAdapter3(activity);
        liveAdapter.setAdaptCallback(callbackRelay);
        donaAdapter = new UserListAdapter3(activity);
        donaAdapter.setAdaptCallback(callbackRelay);
        likeAdapter = new UserListAdapter3(activity);
        likeAdapter.setAdaptCallback(callbackRelay);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.toplist.setLayoutManager(layoutManager);
        // donaAdapter is attached first to match the "dona" list that show() loads.
        binding.toplist.setAdapter(donaAdapter);

        // Each menu button starts a fetch for its key; the like-count label and value are only
        // visible for the like menu. setMenu here runs before the response arrives, and each
        // response handler sets the menu again before adding rows.
        binding.rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getId() == R.id.rg_menu) {
                switch (checkedId) {
                    case R.id.rb_live:
                        setData("live");
                        liveAdapter.setMenu("live");
                        binding.tvLikeSub.setVisibility(View.GONE);
                        binding.tvLikeCount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_dona:
                        setData("dona");
                        donaAdapter.setMenu("dona");
                        binding.tvLikeSub.setVisibility(View.GONE);
                        binding.tvLikeCount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_like:
                        setData("like");
                        likeAdapter.setMenu("like");
                        binding.tvLikeSub.setVisibility(View.VISIBLE);
                        binding.tvLikeCount.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        binding.btnClose.setOnClickListener(v -> dismiss());
        // Fetches again for the checked menu. When no button is checked, as right after show(), no
        // case matches and nothing is fetched.
        binding.ibRefresh.setOnClickListener(v -> {
            switch (binding.rgMenu.getCheckedRadioButtonId()) {
                case R.id.rb_live:
                    setData("live");
                    break;
                case R.id.rb_dona:
                    setData("dona");
                    break;
                case R.id.rb_like:
                    setData("like");
                    break;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // clearCheck fires the menu listener with id -1, which matches no case, so the only fetch
        // here is the explicit "dona" one below, with no menu button checked.
        binding.rgMenu.clearCheck();
        binding.rgRangeAll.setChecked(true);
        setData("dona");
    }


    // 어댑터에서 올라온 콜백을 외부 핸들러로 전달한다
    private final StoryRequests.ActionCallback callbackRelay = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String messageType, HashMap<String, String> hashMap) {
            // Events with a null messageType are dropped, and so are events that arrive before
            // setDalvoiceCallBackHandler has set a handler.
            if (messageType != null) {
                if (callback != null) {
                    callback.dalvoiceCallBack(messageType, hashMap);
                }
            }
        }
    };

    /**
     * 컨트롤러 메소드 - 데이터 세팅
     *
     * @param menu 메뉴
     */
    public void setData(String menu) {
        HashMap<String, String> map = new HashMap<>();
        // The signing fields customer_num, time and mac are added only for a stored customer
        // number above 0; otherwise the request goes without them.
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // The mac encrypts the same customer number and timestamp that are sent in plain text;
            // for example, customer 42 at millis 1000 gives the plaintext
            // "customer_num=42&time=1000&".
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&" + "time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        // Sends 0 until getRoomNum has been called.
        map.put("room_num", String.valueOf(roomNum));
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");

        // menu must not be null, since equals is called on it. Only "dona" and "like" match
        // exactly; any other key, "live" included, loads the feed list.
        if (menu.equals("dona")) {                      // 별풍선
            Call<MessageListResponse> call = ApiClient.INSTANCE.getApiService().liveUserCashLists(map);
            if (call != null) {
                call.enqueue(new Callback<MessageListResponse>() {
                    // Callback - onResponse
                    @Override
                    public void onResponse(@NonNull Call<MessageListResponse> call, @NonNull Response<MessageListResponse> response) {
                        // A non-success HTTP code, a null body or a false result leaves the
                        // current list and the empty label as they were.
                        if (response.isSuccessful()) {
                            MessageListResponse result = response.body();
                            if (result != null) {
                                if (result.getResult()) {
                                    // The adapter is attached before it is refilled, so the view
                                    // switches to this list even if another menu was showing.
                                    binding.toplist.setAdapter(donaAdapter);
                                    donaAdapter.clear();
                                    donaAdapter.setMenu("dona");
                                    donaAdapter.addAll(result.getData());
                                    // The empty label follows the server's total count, not the
                                    // number of rows in getData.
                                    if (result.getTotalCount() == 0) {
                                        binding.tvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvEmpty.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    // Callback - onFailure
                    @Override
                    public void onFailure(@NonNull Call<MessageListResponse> call, @NonNull Throwable t) {
                        // Failures are only logged; the list on screen stays.
                        t.printStackTrace();
                    }
                });
            }
        } else if (menu.equals("like")) {               // 좋아요
            // The like list asks only for the first page: offset 0, 15 rows.
            map.put("offset", "0");
            map.put("limit", "15");

            Call<MessageListResponse> call = ApiClient.INSTANCE.getApiService().liveUserRecommendLists(map);
            if (call != null) {
                call.enqueue(new Callback<MessageListResponse>() {
                    // Callback - onResponse
                    @Override
                    public void onResponse(@NonNull Call<MessageListResponse> call, @NonNull Response<MessageListResponse> response) {
                        if (response.isSuccessful()) {
                            MessageListResponse result = response.body();
                            if (result != null) {
                                if (result.getResult()) {
                                    // Here the adapter is cleared before it is attached, the
                                    // reverse of the dona branch; both end with fresh rows in
                                    // view.
                                    likeAdapter.clear();
                                    binding.toplist.setAdapter(likeAdapter);
                                    likeAdapter.setMenu("like");
                                    likeAdapter.addAll(result.getData());
                                    if (result.getTotalCount() == 0) {
                                        binding.tvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvEmpty.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    // Callback - onFailure
                    @Override
                    public void onFailure(@NonNull Call<MessageListResponse> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } else {                                        // 실시간
            // Feed list, used for "live" and any other key.
            Call<MessageListResponse> call = ApiClient.INSTANCE.getApiService().liveUserFeedLists(map);
            if (call != null) {
                call.enqueue(new Callback<MessageListResponse>() {
                    // Callback - onResponse
                    @Override
                    public void onResponse(@NonNull Call<MessageListResponse> call, @NonNull Response<MessageListResponse> response) {
                        if (response.isSuccessful()) {
                            MessageListResponse result = response.body();
                            if (result != null) {
                                if (result.getResult()) {

                                    liveAdapter.clear();
                                    // The feed adapter gets an empty menu key here, even though
                                    // the menu listener set "live" on it.
                                    liveAdapter.setMenu("");

                                    binding.toplist.setAdapter(liveAdapter);
                                    liveAdapter.addAll(result.getData());
                                    if (result.getTotalCount() == 0) {
                                        binding.tvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvEmpty.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    // Callback - onFailure
                    @Override
                    public void onFailure(@NonNull Call<MessageListResponse> call, @NonNull Throwable t) {
                        // Failures are only logged; the list on screen stays.
                        t.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * 설정 메소드 - 방번호
     *
     * @param num 방번호
     */
    public void getRoomNum(String num) {
        // Converts the text room number through StoryRequests; setData reads the stored value on
        // its next call.
        this.roomNum = StoryRequests.INSTANCE.stringToInt(num);
    }

    /**
     * 설정 메소드 - 총 좋아요 수
     *
     * @param count 총 좋아요 수
     */
    public void getTotalLike(String count) {
        // Writes the given text as it is; it is visible only while the like menu is selected.
        binding.tvLikeCount.setText(count);
    }

    /**
     * 설정 메소드 - 콜백 핸들러
     *
     * @param callback ActionCallback
     */
    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Outer handler used by callbackRelay; null until setDalvoiceCallBackHandler is called.
     */
    private StoryRequests.ActionCallback callback;              // ActionCallback

    /**
     * Room number sent as room_num in every list request.
     */
    private int roomNum = 0;

}
