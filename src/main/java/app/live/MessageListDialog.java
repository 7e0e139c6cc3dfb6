/*
 * Displays a full-screen list of messages for one room, switched between three message types by a
 * radio menu, and lets the user delete every message of the shown type. loadMessages and
 * deleteMessages each build a form map, add customer_num, time and an AES-based mac when a
 * customer number is stored, and send it through ApiClient asynchronously. Their callbacks update
 * the shared adapter and the empty-state and delete-all views. Callers set the room number, guest
 * flag and callback before show(), because onCreate hands the callback to the adapter and show()
 * loads the first tab at once.
 */
package app.live;

import app.adapter.MessageAdapter;
import app.model.MessageListResponse;
import app.model.PointResponse;
import app.ui.binding.MessageListBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MessageListDialog extends Dialog {

    private final Activity activity;
    private MessageListBinding binding;
    /**
     * Read by show() to pick the starting tab and labels, by onMenuChecked to decide whether the
     * mail tab shows the adapter switch, and by onDeleteAllClicked to map menu positions to delete
     * targets.
     */
    private boolean guest;
    /**
     * Sent as room_num in every request; stays 0 until getRoomNum is called.
     */
    private int roomNum;
    /**
     * Created in onCreate and null before it, which is why every use, including the network
     * callbacks, checks it for null.
     */
    private MessageAdapter adapter;
    /**
     * Read once, in onCreate, when the adapter is built.
     */
    private StoryRequests.ActionCallback callback;

    public MessageListDialog(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Asks the server to delete all messages of the target type ("story", "story_a" or "whisper")
     * in the current room. On a successful response with a body the adapter is cleared locally;
     * the empty-state text and the delete-all button are not updated until the next load. A
     * failure only prints the stack trace and leaves the list as it is.
     */
    private final void deleteMessages(String target) {
        HashMap<String, String> params = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // The auth fields are added only for a positive stored customer number; with the default 0
        // the request goes out without them. For customer 42 at time 5000 the signed text is
        // "customer_num=42&time=5000&", and the same time value is sent beside the mac.
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            String data = "customer_num=" + customerNum + "&time=" + time + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("REPLACE_WITH_32_CHAR_AES_KEY____", data);
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        params.put("room_num", String.valueOf(roomNum));
        params.put("container", "android");
        params.put("target", target);
        Call<PointResponse> response = ApiClient.INSTANCE.getApiService().liveMessageDelAll(params);
        if (response != null) {
            response.enqueue(new Callback<PointResponse>() {

                @Override // retrofit2.Callback
                public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Only the HTTP status and a non-null body are checked here; unlike
                    // loadMessages, the body's result flag is not consulted before clearing.
                    if (response.isSuccessful() && response.body() != null) {
                        MessageAdapter messageAdapter = MessageListDialog.this.adapter;
                        if (messageAdapter != null) {
                            messageAdapter.clear();
                        }
                    }
                }

                @Override // retrofit2.Callback
                public void onFailure(Call<PointResponse> call, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(throwable, "t");
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Reloads the tab chosen by the position of the checked button inside rgMenu: position 0 loads
     * story_a, 1 loads story and 2 loads whisper. Positions count hidden children too, so hiding
     * the open-mail button does not shift the others. Any other position, such as -1 when the
     * checked view is not a child of the group, returns without a request.
     */
    private static final void onRefreshClicked(MessageListDialog dialog, View it) {
        MessageListBinding messageListBinding = dialog.binding;
        MessageListBinding messageListBinding2 = null;
        if (messageListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding = null;
        }
        MessageListBinding messageListBinding3 = dialog.binding;
        if (messageListBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            messageListBinding2 = messageListBinding3;
        }
        // Looks up the checked button's view by its id and asks the group for that view's position
        // among its children.
        int index = messageListBinding.rgMenu.indexOfChild(dialog.findViewById(messageListBinding2.rgMenu.getCheckedRadioButtonId()));
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return;
                }
                dialog.loadMessages("whisper");
                return;
            }
            dialog.loadMessages("story");
            return;
        }
        dialog.loadMessages("story_a");
    }

    private static final void onCloseClicked(MessageListDialog dialog, View it) {
        dialog.dismiss();
    }

    /**
     * Maps the checked id to a message type: rg_mail loads story, rg_open_mail loads story_a and
     * rg_whisper loads whisper. It also sets the adapter's switch: hidden for open mail and
     * whisper, and on the mail tab hidden only for guests. Any other id, including the -1 that
     * clearCheck reports, loads nothing and leaves the switch alone.
     */
    private static final void onMenuChecked(MessageListDialog dialog, RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(group, "group");
        // resource ids of the menu group and its buttons
        if (group.getId() == R.id.rg_menu) {
            if (checkedId != R.id.rg_mail) {
                if (checkedId != R.id.rg_open_mail) {
                    if (checkedId == R.id.rg_whisper) {
                        dialog.loadMessages("whisper");
                        MessageAdapter messageAdapter = dialog.adapter;
                        if (messageAdapter != null) {
                            messageAdapter.hideSwitch(true);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    dialog.loadMessages("story_a");
                    MessageAdapter messageAdapter2 = dialog.adapter;
                    if (messageAdapter2 != null) {
                        messageAdapter2.hideSwitch(true);
                        return;
                    }
                    return;
                }
            } else {
                dialog.loadMessages("story");
                // Non-guests get the switch on the mail tab; the guest branch below hides it.
                if (!dialog.guest) {
                    MessageAdapter messageAdapter4 = dialog.adapter;
                    if (messageAdapter4 != null) {
                        messageAdapter4.hideSwitch(false);
                        return;
                    }
                    return;
                } else {
                    MessageAdapter messageAdapter5 = dialog.adapter;
                    if (messageAdapter5 != null) {
                        messageAdapter5.hideSwitch(true);
                    }
                }
            }
        }
    }

    /**
     * Chooses the delete target from the checked button's position. For guests, position 0, 1 and
     * any other give story_a, story and whisper, matching the refresh mapping. For non-guests,
     * position 0 gives story and any other position gives whisper.
     */
    private static final void onDeleteAllClicked(MessageListDialog dialog, View it) {
        MessageListBinding messageListBinding = dialog.binding;
        if (messageListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding = null;
        }
        if (dialog.guest) {
            int index = messageListBinding.rgMenu.indexOfChild(dialog.findViewById(messageListBinding.rgMenu.getCheckedRadioButtonId()));
            if (index != 0) {
                if (index != 1) {
                    dialog.deleteMessages("whisper");
                } else {
                    dialog.deleteMessages("story");
                }
            } else {
                dialog.deleteMessages("story_a");
            }
        } else if (!(messageListBinding.rgMenu.indexOfChild(dialog.findViewById(messageListBinding.rgMenu.getCheckedRadioButtonId())) == 0)) {
            dialog.deleteMessages("whisper");
        } else {
            dialog.deleteMessages("story");
        }
    }

    /**
     * Requests the first page (offset 0, limit 15) of the given type for the current room, sending
     * the device language as country. On a successful response whose result flag is true, the
     * adapter's contents are replaced by the returned data. totalCount then picks the empty state:
     * 0 shows tvEmpty with whisper-specific or general text and hides delete-all, anything else
     * hides tvEmpty and shows delete-all. An unsuccessful status, a null body or a false result
     * changes nothing; failures only print the stack trace.
     */
    private final void loadMessages(String type) {
        HashMap params = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("REPLACE_WITH_32_CHAR_AES_KEY____", "customer_num=" + customerNum + "&time=" + time + "&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        params.put("room_num", String.valueOf(this.roomNum));
        params.put("offset", "0");
        params.put("limit", "15");
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        params.put("type", type);
        // Logs only the key names, not their values, so the mac and customer number stay out of
        // the log.
        Log.d("test", "params:" + params.keySet());
        Call<MessageListResponse> response = ApiClient.INSTANCE.getApiService().liveMessageLists(params);
        if (response != null) {
            response.enqueue(new Callback<MessageListResponse>() {

                @Override // retrofit2.Callback
                public void onResponse(Call<MessageListResponse> call, Response<MessageListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        MessageListResponse data = response.body();
                        if (data != null && data.getResult()) {
                            MessageAdapter messageAdapter = MessageListDialog.this.adapter;
                            if (messageAdapter != null) {
                                // Clearing before addAll replaces rather than appends, so if two
                                // requests are in flight the response that arrives last decides
                                // what the list shows.
                                messageAdapter.clear();
                            }
                            MessageAdapter messageAdapter2 = MessageListDialog.this.adapter;
                            if (messageAdapter2 != null) {
                                messageAdapter2.addAll(data.getData());
                            }
                            MessageListBinding messageListBinding2 = null;
                            // The empty state follows the server's totalCount, not the size of the
                            // returned list.
                            if (data.getTotalCount() == 0) {
                                MessageListBinding messageListBinding = MessageListDialog.this.binding;
                                if (messageListBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    messageListBinding = null;
                                }
                                messageListBinding.tvEmpty.setVisibility(View.VISIBLE);
                                // Whisper gets its own empty text; story and story_a share the
                                // general message text.
                                if (Intrinsics.areEqual(type, "whisper")) {
                                    MessageListBinding messageListBinding3 = MessageListDialog.this.binding;
                                    if (messageListBinding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        messageListBinding3 = null;
                                    }
                                    messageListBinding3.tvEmpty.setText(MessageListDialog.this.getContext().getString(R.string.whisper_list_empty));
                                } else {
                                    MessageListBinding messageListBinding4 = MessageListDialog.this.binding;
                                    if (messageListBinding4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        messageListBinding4 = null;
                                    }
                                    messageListBinding4.tvEmpty.setText(MessageListDialog.this.getContext().getString(R.string.message_list_empty));
                                }
                                MessageListBinding messageListBinding5 = MessageListDialog.this.binding;
                                if (messageListBinding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                } else {
                                    messageListBinding2 = messageListBinding5;
                                }
                                messageListBinding2.tvAllDelete.setVisibility(View.GONE);
                                return;
                            }
                            MessageListBinding messageListBinding6 = MessageListDialog.this.binding;
                            if (messageListBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                messageListBinding6 = null;
                            }
                            messageListBinding6.tvEmpty.setVisibility(View.GONE);
                            MessageListBinding messageListBinding7 = MessageListDialog.this.binding;
                            if (messageListBinding7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            } else {
                                messageListBinding2 = messageListBinding7;
                            }
                            messageListBinding2.tvAllDelete.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override // retrofit2.Callback
                public void onFailure(Call<MessageListResponse> call, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(throwable, "t");
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Stores rather than returns: the string goes through stringToInt into roomNum. Call it before
     * show(), since show() sends a request with the current value immediately.
     */
    public final void getRoomNum(String roomNum) {
        this.roomNum = StoryRequests.INSTANCE.stringToInt(roomNum);
    }

    public final boolean isGuest() {
        return this.guest;
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    /**
     * Takes effect on the next show(); the tabs already on screen are not rearranged.
     */
    public final void setGuest(boolean newGuest) {
        this.guest = newGuest;
    }

    /**
     * Runs once, on the first show(), so the views, listeners and adapter are ready before show()
     * writes to them.
     */
    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageListBinding inflate = MessageListBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        MessageListBinding messageListBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, so the list fills the screen over the
                // translucent dark background.
                window.setLayout(-1, -1);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }
        MessageListBinding messageListBinding2 = this.binding;
        if (messageListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding2 = null;
        }
        messageListBinding2.ibRefresh.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                MessageListDialog.onRefreshClicked(MessageListDialog.this, view);
            }
        });
        MessageListBinding messageListBinding3 = this.binding;
        if (messageListBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding3 = null;
        }
        messageListBinding3.btnClose.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                MessageListDialog.onCloseClicked(MessageListDialog.this, view);
            }
        });
        // The adapter is built with the activity and given the callback held at this moment. A
        // callback set through setDalvoiceCallBackHandler after the first show() stays in the
        // field and is not passed on to the adapter.
        this.adapter = new MessageAdapter(this.activity);
        MessageAdapter messageAdapter = this.adapter;
        if (messageAdapter != null) {
            messageAdapter.setAdaptCallback(this.callback);
        }
        // Orientation 1 is vertical and false keeps the normal order, so messages stack top to
        // bottom with the divider drawable between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        DrawableDividerDecoration decoration = new DrawableDividerDecoration(getContext(), R.drawable.list_divider);
        MessageListBinding messageListBinding4 = this.binding;
        if (messageListBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding4 = null;
        }
        messageListBinding4.messagelist.addItemDecoration(decoration);
        MessageListBinding messageListBinding5 = this.binding;
        if (messageListBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding5 = null;
        }
        messageListBinding5.messagelist.setLayoutManager(layoutManager);
        MessageListBinding messageListBinding6 = this.binding;
        if (messageListBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding6 = null;
        }
        messageListBinding6.messagelist.setAdapter(this.adapter);
        MessageListBinding messageListBinding7 = this.binding;
        if (messageListBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding7 = null;
        }
        // Every change of the checked menu button, whether by the user or by show(), goes through
        // onMenuChecked and triggers a load.
        messageListBinding7.rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                MessageListDialog.onMenuChecked(MessageListDialog.this, radioGroup, i);
            }
        });
        MessageListBinding messageListBinding8 = this.binding;
        if (messageListBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            messageListBinding = messageListBinding8;
        }
        messageListBinding.tvAllDelete.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                MessageListDialog.onDeleteAllClicked(MessageListDialog.this, view);
            }
        });
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        MessageListBinding messageListBinding = this.binding;
        MessageListBinding messageListBinding2 = null;
        if (messageListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding = null;
        }
        // Clearing first makes the listener see -1, which loads nothing. It also means the
        // setChecked call below always counts as a change, so the listener fires and requests the
        // same type that show() has just requested directly.
        messageListBinding.rgMenu.clearCheck();
        // Guests open on the open-mail tab: story_a is loaded, the open-mail button is made
        // visible (0 is VISIBLE) and checked, rgMail gets the open-mail label and the switch is
        // hidden.
        if (this.guest) {
            loadMessages("story_a");
            MessageListBinding messageListBinding3 = this.binding;
            if (messageListBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                messageListBinding3 = null;
            }
            messageListBinding3.rgOpenMail.setVisibility(0);
            MessageListBinding messageListBinding4 = this.binding;
            if (messageListBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                messageListBinding4 = null;
            }
            messageListBinding4.rgOpenMail.setChecked(true);
            MessageListBinding messageListBinding5 = this.binding;
            if (messageListBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                messageListBinding2 = messageListBinding5;
            }
            messageListBinding2.rgMail.setText(getContext().getString(R.string.tab_open_mail));
            MessageAdapter messageAdapter = this.adapter;
            if (messageAdapter != null) {
                messageAdapter.hideSwitch(true);
                return;
            }
            return;
        }
        // Non-guests open on the mail tab: story is loaded, rgMail is checked, the open-mail
        // button is hidden (8 is GONE), rgMail gets the story-mail label and the switch is shown.
        loadMessages("story");
        MessageListBinding messageListBinding6 = this.binding;
        if (messageListBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding6 = null;
        }
        messageListBinding6.rgMail.setChecked(true);
        MessageListBinding messageListBinding7 = this.binding;
        if (messageListBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            messageListBinding7 = null;
        }
        messageListBinding7.rgOpenMail.setVisibility(8);
        MessageListBinding messageListBinding8 = this.binding;
        if (messageListBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            messageListBinding2 = messageListBinding8;
        }
        messageListBinding2.rgMail.setText(getContext().getString(R.string.tab_story_mail));
        MessageAdapter messageAdapter2 = this.adapter;
        if (messageAdapter2 != null) {
            messageAdapter2.hideSwitch(false);
        }
    }
}
