/*
 * Shows a full-screen dialog for writing a titled message to a live room. The OK button only shows
 * a warning toast until the checkbox is checked; checking it binds OK to submitMessage, and
 * unchecking binds the warning back. submitMessage sends title, text, room number and anonymity
 * flag, with the same signed customer fields used by the other live requests. On a true result it
 * toasts the server message and closes; on a false one it toasts and sends
 * "callback_type_view_honey_shop" to the outer handler. show() empties both fields and unchecks
 * the box each time.
 */
package app.live;

import app.model.BasicResponse;
import app.ui.binding.PostWriteBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MessageStoryDialog 클래스 - 라이브 스트리밍 커스텀 Dialog
 *
 */
public final class MessageStoryDialog extends Dialog {

    private StoryRequests.ActionCallback callback;              // ActionCallback

    /**
     * Holds "y" or "n" and is sent as "anonymity"; submitMessage reads it again from scAnony
     * before sending.
     */
    private String anonymity = "n";              // 익명 여부
    private int roomNum = 0;                    // 방번호

    private PostWriteBinding binding;

    /**
     * MessageStoryDialog 클래스의 생성자 메소드
     *
     * @param context Context
     */
    public MessageStoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PostWriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT);
            }
            if (getWindow() != null) {
                getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        // Starting listener: until the box is checked, OK only warns.
        binding.btnOk.setOnClickListener(v -> Toast.makeText(getContext(), getContext().getString(R.string.txt_msg_core_97), Toast.LENGTH_LONG).show());

        // 체크 상태일 때만 확인 버튼으로 메시지를 보낸다
        binding.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each change replaces the OK listener, so what OK does always follows the checkbox
            // state.
            if (isChecked) {
                binding.btnOk.setOnClickListener(v -> submitMessage());
            } else {
                binding.btnOk.setOnClickListener(v -> Toast.makeText(getContext(), getContext().getString(R.string.txt_msg_core_97), Toast.LENGTH_LONG).show());
            }
        });
        // Read once at creation; submitMessage overwrites it, so the switch state at send time is
        // what gets sent.
        anonymity = binding.scAnony.isChecked() ? "y" : "n";

        binding.ibClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        binding.etMsg.setText("");
        binding.etTitle.setText("");
        // Unchecking a checked box fires the listener and restores the warning; an unchecked box
        // already has the warning listener.
        binding.check.setChecked(false);
    }


    /**
     * 컨트롤러 메소드 - 메시지 보내기
     */
    private void submitMessage() {
        HashMap<String, String> map = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // Signing fields are added only for a stored customer number above 0, built as in the list
        // dialog.
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&" + "time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");
        map.put("room_num", String.valueOf(roomNum));
        map.put("message_title", binding.etTitle.getText().toString());
        map.put("message_text", binding.etMsg.getText().toString());
        anonymity = binding.scAnony.isChecked() ? "y" : "n";
        map.put("anonymity", anonymity);

        Call<BasicResponse> call = ApiClient.INSTANCE.getApiService().liveMessageStory(map);
        if (call != null) {
            call.enqueue(new Callback<BasicResponse>() {
                // Callback - onResponse
                @Override
                public void onResponse(@NotNull Call<BasicResponse> call, @NotNull Response<BasicResponse> response) {
                    // A non-success code or a null body shows nothing and keeps the dialog open.
                    if (response.isSuccessful()) {
                        BasicResponse result = response.body();

                        if (result != null) {
                            if (result.getResult()) {
                                Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                                dismiss();
                            } else {
                                // On a false result the dialog stays open; the handler, if set,
                                // gets the event with a null map.
                                Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                if (callback != null) {
                                    callback.dalvoiceCallBack("callback_type_view_honey_shop", null);
                                }
                            }
                        }
                    }
                }

                // Callback - onFailure
                @Override
                public void onFailure(@NotNull Call<BasicResponse> call, @NotNull Throwable t) {
                    // Failures are only logged, and the dialog stays open with its text.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * 설정 메소드 - 방번호
     *
     * @param num 방번호
     */
    public void getRoomNum(int num) {
        // Takes the room number as an int directly, unlike the list dialog, which converts a
        // string.
        this.roomNum = num;
    }

    /**
     * 설정 메소드 - 콜백 핸들러
     *
     * @param callback ActionCallback
     */
    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        // Needed only for the false-result event in submitMessage; without it that event is
        // skipped.
        this.callback = callback;
    }
}
