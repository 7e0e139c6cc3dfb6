/*
 * Shows a paged list of comments for one story or one gallery image, lets a signed-in user write
 * comments or replies and delete comments, and keeps a total-count label up to date. onViewCreated
 * reads the arguments and calls init, which wires pull-to-refresh, the adapter, scroll paging, the
 * profile image and the input box, then asks the server whether input may be enabled. onStart runs
 * the first loadComments once per view. Each page response is appended to the adapter and updates
 * loadedCount, which is the next offset, and totalCount. The loading flag, the one shared
 * loadingDialog and orgCommentNum are shared by all requests and by the adapter callback, which
 * forwards events it does not handle to the outer callback.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.CommentAdapter;

import app.model.CommentListResponse;
import app.model.DetailResponse;
import app.model.GalleryResponse;
import app.model.PointResponse;
import app.model.StoryInfo;
import app.model.StoryItem;

import app.ui.binding.CommentListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Objects;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built through newInstance; reads the argument keys story_num, gallery_num, type and customer_num
 * in onViewCreated.
 */
public final class CommentFragment extends Fragment {
    /**
     * Single holder for the static factory, reached either directly or through the static
     * newInstance below.
     */
    public static final Companion Companion = new Companion();

    /**
     * Null after onDestroyView, so every network callback that touches views checks it first.
     */
    private CommentListBinding binding;
    /**
     * One dialog is shared by all requests: it is created only when null and set back to null on
     * dismiss, so overlapping requests reuse the one already shown.
     */
    private LoadingDialog loadingDialog;
    private CommentAdapter adapter;


    /**
     * Filled from each list response and compared with the adapter's item count to decide whether
     * more pages exist.
     */
    private int totalCount; // 총 댓글 리스트 수
    /**
     * Set to the adapter's item count after each response, so it is the offset of the next page.
     */
    private int loadedCount; // 댓글 리스트 수
    /**
     * Each scroll-triggered page asks for 40 items; with 40 loaded the next request is offset 40,
     * limit 40.
     */
    private final int pageSize = 40; // 페이징용 limit size


    /**
     * True while a list, write or delete request is in flight; blocks scroll paging and
     * tab-reselect refreshes.
     */
    private boolean loading = false;
    /**
     * Set true by init and cleared by the first onStart, so the first page loads once per created
     * view and not on later restarts.
     */
    private boolean pendingInitialLoad = true;

    /**
     * When above 0, story mode is used; otherwise the gallery path is taken.
     */
    private int story_num;
    private int gallery_num;
    /**
     * Passed to the adapter as the story owner's customer number after each page.
     */
    private int customer_num;
    /**
     * When null or empty, the keyboard is hidden shortly after init.
     */
    private String type;

    /**
     * Delegates to the companion factory.
     */
    public static final CommentFragment newInstance() {


        return Companion.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root becomes the fragment's view.
        binding = CommentListBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets pending callbacks see that the view is gone.
        binding=null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hide is delayed by 50 ms and posted on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            hideKeyboard();
        }, 50);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (pendingInitialLoad) {
            pendingInitialLoad = false;

            // After init, loadedCount is 0, so this first request is offset 0 with a limit of 40.
            loadComments(loadedCount, pageSize);
            // Focuses the input and asks for the soft keyboard 50 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                showKeyboard();
            }, 50);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing keys read as 0 or null; with no bundle the fields keep their defaults.
        Bundle args = getArguments();
        if (args != null) {
            story_num = args.getInt("story_num");
            gallery_num = args.getInt("gallery_num");
            type = args.getString("type");
            customer_num = args.getInt("customer_num");
        }

        // init must run after the arguments are read because its permission request picks story or
        // gallery by story_num.
        init();
    }

    /**
     * Resets paging state, then sets up the list, the input box and the permission request that
     * decides whether writing is allowed.
     */
    private void init(){
        pendingInitialLoad = true;
        totalCount = 0;
        loadedCount = 0;

        // 새로고침 리스너 설정
        binding.swipeRefreshCommentListView.setOnRefreshListener(() -> {
            // The spinner is stopped at once; the loading dialog shows progress for the request
            // instead.
            refresh();
            binding.swipeRefreshCommentListView.setRefreshing(false);
        });

        // 어댑터 설정
        adapter = new CommentAdapter(requireActivity());
        // Adapter events such as reply, delete and reload come back through adaptCallback.
        adapter.setAdaptCallback(adaptCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.commentListView.setLayoutManager(layoutManager);
        binding.commentListView.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.smart_horizontal_divider));
        binding.commentListView.setAdapter(adapter);

        // 스크롤 리스너 설정
        binding.commentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging starts only when the last completely visible row is the adapter's last
                // row.
                if (recyclerView.getLayoutManager() != null) {
                    // 마지막으로 "완전히 보이는" 아이템 위치
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Stays null if no linear layout manager is attached, which blocks the request
                    // below.
                    Integer lastVisibleItemPosition = null;
                    if (lm != null) {
                        lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
                    }

                    // 어댑터의 최신 아이템 수에서 -1해서 포지션 구하기
                    if (recyclerView.getAdapter() != null) {
                        Integer itemTotalCount = null;
                        if (recyclerView.getAdapter() != null) {
                            // Converts the item count to the last position, so 40 items give 39.
                            itemTotalCount = recyclerView.getAdapter().getItemCount() - 1;
                        }

                        // 리스트 중간에 여백이 존재 하면 끝까지 스크롤 한것이 아니라 판단하여 리스트 추가요청 하지 않는다.
                        if (itemTotalCount != null && totalCount > 0 && lastVisibleItemPosition != null) {

                            // Requires at least two rows and a total already received from the
                            // server. Example: 40 rows, last visible position 39, total 95, no
                            // request running, so loadComments(40, 40) is called; with a total of
                            // 40 nothing is requested.
                            if (Objects.equals(lastVisibleItemPosition, itemTotalCount) && itemTotalCount>0) { // 마지막 아이템 포지션이 재일아래 일때

                                // 서버리스트 총 카운트가 어댑터리스트 카운트 보다 높을때 (추가 요청할 리스트가 있을때)
                                if (totalCount > (adapter != null ? adapter.getItemCount() : 0) && !loading) {

                                    // 재요청 하기
                                    loadComments(loadedCount,pageSize);
                                }
                            }

                        }
                    }

                }
            }
        });



        // 0 means the next write is a top-level comment, not a reply.
        orgCommentNum = 0;
        // Profile image URL from stored prefs; an empty value falls back to the error drawable.
        String imgSrc = PrefStore.INSTANCE.get(getActivity(),"PREF_IMG_SRC","");
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.smart_profile_circle_icon).error(R.drawable.smart_profile_circle_icon);
        // Corner radius is 6.7 dp converted to pixels for the current screen.
        Glide.with(this).load(imgSrc).apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(requireContext(),6.7f)))).into(binding.ivProfile);

        // Only recolors the send label, orange when text is present and gray when empty; enabling
        // is handled elsewhere.
        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.tvSend.setTextColor(Color.parseColor("#ff8600"));
                } else {
                    binding.tvSend.setTextColor(Color.parseColor("#909090"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Send always goes through submitComment, which checks for empty text.
        binding.tvSend.setOnClickListener(view -> {
            submitComment();
        });

        // 로그인이 안되었다면 입력 비활성화
        if (PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0) <= 0) {
            // A stored customer number of 0 or less means no sign-in: input is disabled and a
            // sign-in message is set as text.
            binding.tvSend.setEnabled(false);
            binding.etComment.setEnabled(false);
            binding.etComment.setText(getString(R.string.str_require_login_want_to_write_comment));

            // 500 ms is later than the 50 ms show posted from onStart, so the keyboard ends up
            // hidden.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                hideKeyboard();
            }, 500);
        } else {

            // 권한 체크 하기전에 일단 무조건 버튼 없애기
            binding.tvSend.setEnabled(true);
            // Enabled briefly to reset text and hint before being disabled again below.
            binding.etComment.setEnabled(true);
            binding.etComment.setText("");
            binding.etComment.setHint(getString(R.string.str_frament_comment_btn_me)); // hint 글씨는 작성 으로 변경

            // All input stays disabled with a waiting hint until the content request below reports
            // access.
            binding.layoutComment.setEnabled(false);
            binding.etComment.setEnabled(false);
            binding.tvSend.setEnabled(false);
            binding.etComment.setHint(R.string.str_frament_comment_wait_comment);

            // 컨텐츠 정보를 받아와 권한 있으면 여는거 해보자
            HashMap<String, String> params = new HashMap<>();
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            long time = System.currentTimeMillis();
            // The mac is built from customer_num and time in the same string form used by every
            // request here.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_KEY_PLACEHOLDER","customer_num="+customerNum+"&time="+time+"&");

            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
            // Language and container are sent with every request.
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");
        // 음성 가져오는부분
            if (story_num > 0) { // 스토리
                // Story branch: fetches the story detail to decide whether commenting is allowed.
                params.put("story_num", String.valueOf(story_num));
                Call<DetailResponse> call = ApiClient.INSTANCE.getApiService().storyGet(params);
                if (call != null) {
                    call.enqueue(new Callback<DetailResponse>() {

                        @Override
                        public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                            // View already destroyed: the response is dropped.
                            if (binding == null) return;

                            if (response.isSuccessful()) {
                                DetailResponse sr = response.body();
                                if (sr != null) {
                                    StoryInfo itemStory = sr.getData();
                                    if (itemStory != null) {
                                        // 권한이 없을때 처리해야 될 것들 일단 아래에 처리
                                        if (itemStory.getStory_channel_num() != 0 && itemStory.getSale_price() != 0 && (itemStory.getSale_price() <= 0 || itemStory.getBuy_date() == null || itemStory.getBuy_date().length() <= 0)) {
                                            // A non-empty voice_src skips the return and reaches
                                            // the enabling code.
                                            if (itemStory.getVoice_src() != null && itemStory.getVoice_src().length() > 0) {
                                            } else {
                                                return;
                                            }
                                        }
                                        // Enables the box and send label and restores the normal
                                        // write hint.
                                        binding.layoutComment.setEnabled(true);
                                        binding.etComment.setEnabled(true);
                                        binding.tvSend.setEnabled(true);
                                        binding.etComment.setHint(R.string.str_frament_comment_btn_me);
                                    }
                                }
                            }
                        }

                        // On failure the input stays disabled with the waiting hint.
                        @Override
                        public void onFailure(Call<DetailResponse> call, Throwable t) {

                        }
                    });
                }
            } else { // 이미지
                // Used whenever story_num is 0 or less, even if gallery_num is also 0.
                params.put("gallery_num", String.valueOf(gallery_num));

                Call<GalleryResponse> call = ApiClient.INSTANCE.getApiService().galleryGet(params);
                if (call != null) {
                    call.enqueue(new Callback<GalleryResponse>() {

                        @Override
                        public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                            if (binding == null) return;
                            if (response.isSuccessful()) {
                                GalleryResponse sr = response.body();
                                if (sr != null) {
                                    StoryItem itemStory = sr.getData();
                                    if (itemStory != null) {
                                        // 권한이 없을때 처리해야 될 것들 일단 아래에 처리
                                        if (itemStory.getSale_price() != 0 && (itemStory.getSale_price() <= 0 || itemStory.getBuy_date() == null || itemStory.getBuy_date().length() <= 0)) {
                                            if (itemStory.getImg_src() != null && itemStory.getImg_src().length() > 0) {

                                            } else {
                                                return;
                                            }
                                        }
                                        // 권한이 있다면 아래로 와서 처리해야될 것들을 처리한다.
                                        binding.layoutComment.setEnabled(true);
                                        binding.etComment.setEnabled(true);
                                        binding.tvSend.setEnabled(true);
                                        binding.etComment.setHint(R.string.str_frament_comment_btn_me);

                                    }
                                }
                            }
                        }

                        // On failure the stack trace is printed and input stays disabled.
                        @Override
                        public void onFailure(Call<GalleryResponse> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
                }
            }
        }

        // No type argument means the keyboard is hidden 50 ms later.
        if (type == null || Objects.requireNonNull(type).equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                hideKeyboard();
            }, 50);
        }
    }

    /**
     * Requests one page and either replaces or extends the list. Returns before setting loading if
     * the fragment is not attached.
     */
    private void loadComments(int offset, final int limit){

        if (getActivity() == null || getContext() == null) // 화면에 붙어있지 않다면 실행중단
        {
            return;
        }

        // Set before the request so scroll events during the call do not start another.
        loading = true;
        // Only creates and shows a dialog if none is already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        // Auth fields are added only for signed-in users; signed-out users still get the list.
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_KEY_PLACEHOLDER","customer_num="+customerNum+"&time="+time+"&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }

        // Story number wins over gallery number; when both are 0 neither key is sent.
        if (story_num > 0) {
            params.put("story_num", String.valueOf(story_num));
        } else if (gallery_num > 0) {
            params.put("gallery_num", String.valueOf(gallery_num));
        }
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        Call<CommentListResponse> call = ApiClient.INSTANCE.getApiService().commentLists(params);
        if (call != null) {
            call.enqueue(new Callback<CommentListResponse>() {

                @Override
                public void onResponse(Call<CommentListResponse> call, Response<CommentListResponse> response) {

                    // View gone: the dialog and flag are still reset so later requests are not
                    // blocked.
                    if (binding == null) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        loading = false;
                        return;
                    }
                    if (response.isSuccessful()) {
                        CommentListResponse commentListPacket = response.body();
                        if (commentListPacket != null) {
                            // Offset 0 means a refresh, so the old rows are cleared before adding.
                            if(offset == 0){
                                if (adapter != null){
                                    adapter.clear();
                                }
                            }

                            if (adapter != null) {
                                // Appends the page's rows after any rows already held.
                                adapter.addAll(commentListPacket.getData());
                            }

                            if (adapter != null) {
                                // Repeated after each page so the adapter always has the owner's
                                // number.
                                adapter.setStoryCustomerNum(customer_num);
                            }


                            // Next offset is the number of rows held: 40 after one page and 80
                            // after two.
                            loadedCount = adapter != null ? adapter.getItemCount() : 0;

                            totalCount = commentListPacket.getTotalCount();

                            // 댓글 수 표시 갱신
                            String tmpCommentCount = getContext() == null ? "" : getContext().getString(R.string.str_comment_count);
                            String totalCountStr = NumberFormat.getInstance().format(totalCount);
                            String end_str = getContext() == null ? "" : getContext().getString(R.string.str_global_say);
                            tmpCommentCount += " " + totalCountStr + end_str;
                            binding.tvCount.setText(tmpCommentCount);


                        }
                    }
                    // Runs for every response, including unsuccessful ones or a null body, so the
                    // flag is always cleared.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    loading = false;
                }

                @Override
                public void onFailure(Call<CommentListResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loading = false;
                }
            });
        }
    }

    /**
     * Receives adapter events that adaptCallback does not handle itself.
     */
    private StoryRequests.ActionCallback callback; // 메인으로 넘길 callback 핸들러
    /**
     * 0 for a top-level comment; otherwise the number of the comment being replied to, sent as
     * org_comment_num.
     */
    private int orgCommentNum;

    /**
     * Does nothing once the view is destroyed; the keyboard is requested with SHOW_IMPLICIT.
     */
    private void showKeyboard(){
        if(binding!=null){
            binding.etComment.requestFocus();
            Context act = getActivity();
            InputMethodManager imm = (InputMethodManager)(act != null ? act.getSystemService(Context.INPUT_METHOD_SERVICE)
                    : null);
            if (imm!=null) {
                imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Uses the window token of whatever view has focus; with no activity or no focused view a null
     * token is passed.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)(getActivity() != null? getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) 
                : null);
        if(imm != null){
           imm.hideSoftInputFromWindow((getActivity()!=null? getActivity().getCurrentFocus()
                   : null) == null ? null : getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Posts the typed text as a comment or reply. The send label is disabled until a response or
     * failure re-enables it.
     */
    private void submitComment(){
        String input_comment = binding.etComment.getText().toString();
        if(input_comment.length()>0){
            binding.tvSend.setEnabled(false);
            loading = true;
            if(loadingDialog==null){
                loadingDialog = new LoadingDialog(requireContext());
                loadingDialog.show();
            }

            HashMap<String, String> params = new HashMap<>();
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            if(customerNum>0){
                long time = System.currentTimeMillis();
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_KEY_PLACEHOLDER","customer_num="+customerNum+"&time="+time+"&");
                params.put("customer_num", String.valueOf(customerNum));
                params.put("time", String.valueOf(time));
                params.put("mac", mac);
            }

            if(story_num>0){
                params.put("story_num", String.valueOf(story_num));
            }
            else if(gallery_num>0){
                params.put("gallery_num", String.valueOf(gallery_num));
            }
            // A nonzero value makes the post a reply to that comment.
            params.put("org_comment_num", String.valueOf(orgCommentNum));
            params.put("comment_msg", input_comment);
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container","android");

            Call<PointResponse> call = ApiClient.INSTANCE.getApiService().commentWrite(params);
            if(call!=null){
                call.enqueue(new Callback<PointResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<PointResponse> call, Response<PointResponse> response) {
                        // The dialog is dismissed before the binding check, so it does not linger
                        // after the view is destroyed.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        loading = false;
                        if (binding == null) return;
                        binding.tvSend.setEnabled(true);

                        if (response.isSuccessful()) {
                            PointResponse commentWritePacket = response.body();
                            if (commentWritePacket != null) {
                                // On success the input is cleared, reply mode is reset and the
                                // list reloads from offset 0.
                                if (commentWritePacket.getResult()) {
                                    binding.etComment.setText("");
                                    orgCommentNum = 0;
                                    binding.etComment.setHint(getString(R.string.str_frament_comment_btn_me));

                                    refresh();
                                }
                                // The server's message is shown whether the result was true or
                                // false.
                                Toast.makeText(getContext(), commentWritePacket.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PointResponse> call, @NonNull Throwable t) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        loading = false;
                        if (binding == null) return;
                        binding.tvSend.setEnabled(true);
                    }
                });
            }
        }
        else{
            // Empty input sends nothing and only shows a toast.
            Toast.makeText(getContext(), getString(R.string.str_always_login), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from the confirmation dialog opened by the delete event.
     */
    private void deleteComment(final int commentNum){
        loading = true;
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);

        if(customerNum>0){
            long time = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_KEY_PLACEHOLDER","customer_num="+customerNum+"&time="+time+"&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        // The comment to delete is identified only by its number plus the auth fields.
        params.put("comment_num", String.valueOf(commentNum));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container","android");
        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().commentDelete(params);
        if(call!=null){
            call.enqueue(new Callback<PointResponse>() {

                @Override
                public void onResponse(@NonNull Call<PointResponse> call, Response<PointResponse> response) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loading = false;

                    if (response.isSuccessful()) {
                        PointResponse commentDeletePacket = response.body();
                        if (commentDeletePacket != null) {
                            if (commentDeletePacket.getResult()) {
                                // Refresh reloads from offset 0, so the deleted row disappears.
                                refresh();
                            }
                            Toast.makeText(getContext(), commentDeletePacket.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An unsuccessful HTTP response shows its status message.
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PointResponse> call, @NonNull Throwable t) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loading = false;
                }
            });
        }
    }

    /**
     * isDone stays true for handled types and for a null type. Only an unknown non-null type
     * reaches the default case, which sets it false so the event is forwarded.
     */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() { // 어댑터에서 넘어오는 callback 수신
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            boolean isDone = true;

            if (type != null) {
                switch (type) {
                    case "callback_type_write_re_comment": // 답글 작성
                        // Bad input returns without forwarding the event.
                        if (params == null) return;

                        if (params.get("org_comment_num") == null) return;

                        // Puts the box into reply mode; the next send carries this comment number.
                        orgCommentNum = StoryRequests.INSTANCE.stringToInt(params.get("org_comment_num"));
                        binding.etComment.setText("");
                        binding.etComment.setHint(getString(R.string.str_re_comment_hint));
                        // Focuses the box so the user can type the reply at once.
                        binding.etComment.requestFocus();
                        break;

                    case "callback_type_delete_comment": // 댓글 삭제
                        if (params == null) return;

                        // Any pending reply is cancelled before the delete is confirmed.
                        orgCommentNum = 0;
                        binding.etComment.setHint(getString(R.string.str_frament_comment_btn_me));

                        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
                        int commentNum = StoryRequests.INSTANCE.stringToInt(params.get("comment_num")); // comment_num 파싱
                        // The dialog appears only for signed-in users; Yes calls deleteComment and
                        // No does nothing.
                        if (customerNum > 0) {
                            if (getContext() != null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                                        .setMessage(R.string.str_write_pop_save_comment)
                                        .setPositiveButton(R.string.str_write_pop_save_comment_yes, (dialog, which) -> deleteComment(commentNum))
                                        .setNegativeButton(R.string.str_write_pop_save_comment_No, (dialog, which) -> { })
                                        .create();
                                alertDialog.show();
                            }
                        }

                        break;

                    case "callback_type_reload":
                        // Reloads the list from offset 0.
                        refresh();
                        break;

                    default:
                        isDone = false;
                        break;
                }
            }
            if (isDone) return;

            // Unknown types are passed to the outer handler when one is set.
            if (callback != null) callback.dalvoiceCallBack(type, params);
        }
    };

    /**
     * Sets the handler that receives events adaptCallback does not handle.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Resets the offset to 0 so the response clears the adapter, and passes 0 as the limit instead
     * of pageSize.
     */
    public final void refresh() {
        loadedCount = 0;
        loadComments(loadedCount, 0);
    }

    /**
     * Ignored while a request is running; otherwise reloads and scrolls back to the top.
     */
    public final void reselectThisFragmentTab() {
        if (!loading) {
            refresh();
            binding.commentListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Holds the factory that creates a fragment with no arguments.
     */
    public static final class Companion {
        private Companion() {}

        public final CommentFragment newInstance() {
            return new CommentFragment();
        }
    }
}
