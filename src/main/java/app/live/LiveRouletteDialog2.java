/*
 * Sets up a live roulette: a price plus up to ten rows, each pairing a description with a
 * percentage, posted to the server in one multipart request. Row 1 stays visible and visibleRows
 * counts the extra rows shown, so onAddCategory, onDeleteCategory, submit and loadConfig all work
 * on array indexes 0 through visibleRows. Percent fields are clamped while typing and again on
 * losing focus so their sum stays at most 100, and tvNum shows the running total. The radio group
 * picks a preset: choosing one clears the form, and for type_1 or type_2 an asynchronous fetch
 * then refills the rows. The vote button asks whether a survey is running and hands the answer to
 * LiveSurveyCallback, which either opens VoteDialog or calls the action callback.
 */
package app.live;

import app.model.RouletteInfoResponse;
import app.model.RouletteSpinResponse;
import app.model.SurveyInfoResponse;

import app.ui.binding.RouletteSettingBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveRouletteDialog2 extends Dialog {

    private RouletteSettingBinding binding;
    /**
     * Set through getRoomNum; sent with the survey check and the roulette update, and read by
     * LiveSurveyCallback when it opens the vote dialog.
     */
    int roomNum;
    private View view;

    /**
     * Copied into VoteDialog once, in onCreate, and read directly by LiveSurveyCallback at
     * response time, so setDalvoiceCallBackHandler must run before the dialog is first shown for
     * VoteDialog to receive it as well.
     */
    StoryRequests.ActionCallback callbackHandler;
    /**
     * Created in onCreate; LiveSurveyCallback gives it the room number and shows it when a survey
     * is already running.
     */
    VoteDialog dalvoiceDialog;

    public LiveRouletteDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RouletteSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCancelable(true);

        if (this.getWindow() != null) {
            Window window = this.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog fills the screen in both directions, over the
                // dark transparent background set next.
                window.setLayout(-1, -1);
            }

            Window window2 = this.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // VoteDialog receives the handler value held at this moment; a later
        // setDalvoiceCallBackHandler call changes only this dialog's field.
        this.dalvoiceDialog = new VoteDialog(context);
        VoteDialog voteDialog = this.dalvoiceDialog;
        if (voteDialog != null) {
            voteDialog.setDalvoiceCallBackHandler(this.callbackHandler);
        }

        // Each listener forwards to a static handler that takes the dialog explicitly, so handlers
        // reach fields through that parameter.
        binding.btnClose.setOnClickListener(v -> onCloseClick(this, v));
        binding.btnOk.setOnClickListener(v -> onOkClick(this, v));
        binding.rgSetting.setOnCheckedChangeListener((group, checkedId) -> onSettingChanged(this, group, checkedId));
        binding.ibLiveVote.setOnClickListener(v -> onVoteClick(this, v));
        binding.tvAddCategory.setOnClickListener(v -> onAddCategory(this, v));

        // Row 1 has no delete button, so delete button i is looked up as iv_delete(i+2), while
        // the number and percent views use suffix i+1. All ten percent fields get listeners
        // here, while only the first nine indexes have a delete button.
        for (int i = 0; i < 10; i++) {
            // The loop variable changes, so this effectively final copy gives each lambda and
            // watcher its own fixed row index.
            int index = i;
            if (i < 9) {
                this.deleteButtons[i] = (ImageButton) findViewById(
                        getContext().getResources().getIdentifier("iv_delete" + (i + 2), "id", "kr.co.rendarix.dalvoice"));
            }
            this.numViews[i] = (TextView) findViewById(
                    getContext().getResources().getIdentifier("tv_num" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
            ImageButton deleteButton = i < 9 ? this.deleteButtons[i] : null;
            if (deleteButton != null) {
                deleteButton.setOnClickListener(v -> onDeleteCategory(this, index, v));
            }
            this.percentEdits[i] = (EditText) findViewById(
                    getContext().getResources().getIdentifier("et_percent" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
            EditText percentEdit = this.percentEdits[i];
            if (percentEdit != null) {
                percentEdit.setOnFocusChangeListener((v, hasFocus) -> onPercentFocusChange(this, index, v, hasFocus));
            }
            EditText percentEdit2 = this.percentEdits[i];
            if (percentEdit2 != null) {
                // Clamps while typing, so the sum of all percentages never passes 100. Calling
                // setText below runs this watcher again. On that pass the text already matches
                // the clamped value, so it is not set again and cannot loop.
                percentEdit2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        double otherPercentages = sumOtherPercents(percentEdits[index]);
                        // A null Editable is read as "0", and empty text is treated as 0 below, so
                        // clearing a field counts as 0 in the total.
                        String currentPercentageStr = s != null ? s.toString() : "0";
                        double currentPercentage;

                        // 현재 입력값 계산 (빈 문자열이면 0으로 처리)
                        if (currentPercentageStr.length() > 0) {
                            currentPercentage = Double.parseDouble(currentPercentageStr);
                        } else {
                            currentPercentage = 0.0;
                        }

                        // 전체 합계가 100을 초과하는지 확인
                        if (otherPercentages + currentPercentage > 100.0 + 1e-6) {
                            // 100이 넘지 않도록 현재 항목의 값 조정
                            currentPercentage = Math.floor((100.0 - otherPercentages) * 100.0 + 1e-6) / 100.0;

                            // 조정된 값으로 텍스트 업데이트 (소수점 자릿수 유지)
                            String formattedPercentage = formatPercent(currentPercentage);

                            // Reached only when the others plus this value exceed 100 by more than
                            // 1e-6, after the value was floored to two decimals of the room left.
                            // Example: others 70 and typed 45 give 30, shown as "30"; others 66.67
                            // and typed 50 give 33.33, where the added 1e-6 keeps a product such
                            // as 3332.9999 from flooring to 33.32. The equality test skips setText
                            // when the text already reads the clamped value.
                            if (percentEdits[index] != null && !formattedPercentage.equals(currentPercentageStr)) {
                                percentEdits[index].setText(String.valueOf(formattedPercentage));
                            }
                        }

                        // 총 합계 계산 및 표시 업데이트
                        double updatedTotal = otherPercentages + currentPercentage;
                        // Shows the total after clamping, so others 70 plus a typed 45 display
                        // "100%".
                        binding.tvNum.setText(formatPercent(updatedTotal) + "%");
                    }
                });
            }
        }
    }

    private static final void onOkClick(LiveRouletteDialog2 dialog, View view) {
        dialog.submit();
    }

    /**
     * Checks for a running survey in this room; the outcome is decided in LiveSurveyCallback once
     * the response arrives, and nothing changes here beforehand.
     */
    private static final void onVoteClick(LiveRouletteDialog2 dialog, View view) {
        HashMap requestParams = new HashMap();

        HashMap liveParams = new HashMap();
        int customerNum = PrefStore.INSTANCE.get(dialog.getContext(), "PREF_CUSTOMER_NUM", 0);
        // customer_num, time and mac are added only when a customer number above 0 is stored; mac
        // is AES_Base64Encode of the string customer_num=N&time=T& built from the same two values
        // with a fixed key.
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String encodString = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_MAC_KEY",
                    "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            requestParams.put("customer_num", String.valueOf(customerNum));
            requestParams.put("time", String.valueOf(currentTimeMillis));
            requestParams.put("mac", encodString);

        }
        requestParams.put("room_num", String.valueOf(dialog.roomNum));
        // liveParams carries room_num alone and is passed on by LiveSurveyCallback to the action
        // callback when no survey is running.
        liveParams.put("room_num", String.valueOf(dialog.roomNum));
        requestParams.put("country", StoryRequests.getLanguage(dialog.getContext()));
        requestParams.put("container", "android");
        Call<SurveyInfoResponse> requestCallLiveSurveyOngoing = ApiClient.INSTANCE.getApiService()
                .liveSurveyOngoing(requestParams);
        if (requestCallLiveSurveyOngoing != null) {
            requestCallLiveSurveyOngoing.enqueue(new LiveSurveyCallback(dialog, liveParams));
        }
    }

    /**
     * visibleRows counts rows shown beyond row 1, so raising it to n reveals row n+1 and blanks
     * its fields. Example: with rows 1 and 2 showing (visibleRows 1), a tap sets it to 2 and shows
     * roulette3. At 9 all ten rows are visible and a toast is shown instead.
     */
    private static final void onAddCategory(LiveRouletteDialog2 dialog, View view) {
        if (dialog.visibleRows < 9) {
            dialog.visibleRows++;

            switch (dialog.visibleRows) {
                case 1:
                    dialog.binding.roulette2.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc2.setText("");
                    // Blanking the percent runs that field's watcher, which recomputes tvNum
                    // without this row.
                    dialog.binding.etPercent2.setText("");
                    break;
                case 2:
                    dialog.binding.roulette3.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc3.setText("");
                    dialog.binding.etPercent3.setText("");
                    break;
                case 3:
                    dialog.binding.roulette4.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc4.setText("");
                    dialog.binding.etPercent4.setText("");
                    break;
                case 4:
                    dialog.binding.roulette5.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc5.setText("");
                    dialog.binding.etPercent5.setText("");
                    break;
                case 5:
                    dialog.binding.roulette6.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc6.setText("");
                    dialog.binding.etPercent6.setText("");
                    break;
                case 6:
                    dialog.binding.roulette7.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc7.setText("");
                    dialog.binding.etPercent7.setText("");
                    break;
                case 7:
                    dialog.binding.roulette8.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc8.setText("");
                    dialog.binding.etPercent8.setText("");
                    break;
                case 8:
                    dialog.binding.roulette9.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc9.setText("");
                    dialog.binding.etPercent9.setText("");
                    break;
                case 9:
                    dialog.binding.roulette10.setVisibility(View.VISIBLE);
                    dialog.binding.etDesc10.setText("");
                    dialog.binding.etPercent10.setText("");
                    break;
            }
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.txt_30_live_setting_category_impossible), 0)
                    .show();
        }
    }

    /**
     * i is the delete button index; button i sits on row i+2, which is array index i+1, the row
     * whose text is overwritten first.
     */
    private static final void onDeleteCategory(LiveRouletteDialog2 dialog, int i, View view) {

        // 표시 중인 행의 입력 뷰 다시 찾기
        for (int i2 = 0; i2 <= dialog.visibleRows; i2++) {
            // descEdits is filled only here and in submit, so rows 0 through visibleRows are
            // looked up again before the copy below reads them.
            dialog.descEdits[i2] = (EditText) dialog.findViewById(
                    dialog.getContext().getResources().getIdentifier("et_desc" + (i2 + 1), "id", "kr.co.rendarix.dalvoice"));
            dialog.percentEdits[i2] = (EditText) dialog.findViewById(
                    dialog.getContext().getResources().getIdentifier("et_percent" + (i2 + 1), "id", "kr.co.rendarix.dalvoice"));
        }

        // UI 업데이트
        switch (dialog.visibleRows) {
            case 1:
                dialog.binding.roulette2.setVisibility(View.GONE);
                break;
            case 2:
                dialog.binding.roulette3.setVisibility(View.GONE);
                break;
            case 3:
                dialog.binding.roulette4.setVisibility(View.GONE);
                break;
            case 4:
                dialog.binding.roulette5.setVisibility(View.GONE);
                break;
            case 5:
                dialog.binding.roulette6.setVisibility(View.GONE);
                break;
            case 6:
                dialog.binding.roulette7.setVisibility(View.GONE);
                break;
            case 7:
                dialog.binding.roulette8.setVisibility(View.GONE);
                break;
            case 8:
                dialog.binding.roulette9.setVisibility(View.GONE);
                break;
            case 9:
                dialog.binding.roulette10.setVisibility(View.GONE);
                break;
        }

        // 데이터 업데이트 (다음 행을 한 칸 위로 당김)
        for (int i3 = i; i3 < dialog.visibleRows; i3++) {
            // For i3 of 8 the usual from index 10 would pass the ten-element arrays, so the last
            // row is read from index 9 instead.
            int from = i3 == 8 ? 9 : i3 + 2;
            int to = i3 == 8 ? 8 : i3 + 1;

            EditText nextDesc = dialog.descEdits[from];
            if (nextDesc != null) {
                CharSequence nextDescText = nextDesc.getText();
                // The percentage is copied together with the description, so the two stay paired.
                if (nextDescText != null) {
                    TextView tv1 = dialog.descEdits[to];
                    if (tv1 != null) {
                        EditText editText2 = dialog.descEdits[from];
                        CharSequence text = editText2 != null ? editText2.getText() : null;
                        if (text == null) {
                            text = "";
                        }
                        tv1.setText(text);
                    }
                    TextView tv2 = dialog.percentEdits[to];
                    if (tv2 != null) {
                        EditText editText3 = dialog.percentEdits[from];
                        CharSequence text2 = editText3 != null ? editText3.getText() : null;
                        if (text2 == null) {
                            text2 = "";
                        }
                        tv2.setText(text2);
                    }
                }
            }
        }
        // The last shown row's text has already been copied up, so it is emptied before
        // visibleRows drops; blanking its percent also refreshes tvNum through the watcher.
        EditText hiddenDesc = dialog.descEdits[dialog.visibleRows];
        if (hiddenDesc != null) {
            hiddenDesc.setText("");
        }
        EditText hiddenPercent = dialog.percentEdits[dialog.visibleRows];
        if (hiddenPercent != null) {
            hiddenPercent.setText("");
        }
        dialog.visibleRows--;
    }

    /**
     * Adds the parsed text of every percent field except the one passed in, matched with equals,
     * which for views compares identity. Null fields and empty text add nothing, and a null
     * field's "null" string is skipped by the check. Example: fields "40", "", "25" with the first
     * passed in give 25.
     */
    private final double sumOtherPercents(EditText editText) {
        double sum = 0.0;
        for (int index = 0; index < this.percentEdits.length; index++) {
            if (!Intrinsics.areEqual(this.percentEdits[index], editText)) {
                EditText editText2 = this.percentEdits[index];
                String percentageStr = String.valueOf(editText2 != null ? editText2.getText() : null);
                if (!Intrinsics.areEqual(percentageStr, "null") && percentageStr.length() > 0) {
                    sum += Double.parseDouble(percentageStr);
                }
            }
        }
        return sum;
    }

    /**
     * On losing focus, repeats the watcher's clamp without flooring or the 1e-6 margin, so an
     * over-limit value becomes exactly 100 minus the others. Example: others 60 and a typed 55
     * become 40, and tvNum shows "100%". The setText call also runs the watcher, which finds the
     * sum at 100 and leaves the text.
     */
    private static final void onPercentFocusChange(LiveRouletteDialog2 dialog, int i, View view, boolean hasFocus) {
        if (!hasFocus) {
            double otherPercentages = dialog.sumOtherPercents(dialog.percentEdits[i]);

            // 현재 입력된 값 가져오기 (숫자로 변환)
            EditText currentEdit = dialog.percentEdits[i];
            CharSequence currentText = currentEdit != null ? currentEdit.getText() : null;
            String currentPercentageStr = currentText != null ? currentText.toString() : "0";
            double currentPercentage;
            if (currentPercentageStr.length() > 0) {
                currentPercentage = Double.parseDouble(currentPercentageStr);
            } else {
                currentPercentage = 0.0;
            }

            // 전체 합계가 100을 초과하는지 확인
            if (otherPercentages + currentPercentage > 100.0) {
                // 100이 넘지 않도록 현재 항목의 값 조정
                currentPercentage = 100.0 - otherPercentages;

                // 조정된 값으로 텍스트 업데이트 (소수점 자릿수 유지)
                String formattedPercentage = dialog.formatPercent(currentPercentage);

                TextView percentageTextView = dialog.percentEdits[i];
                if (percentageTextView != null) {
                    percentageTextView.setText(String.valueOf(formattedPercentage));
                }
            }

            // 총 합계 계산 및 표시 업데이트
            double updatedTotal = otherPercentages + currentPercentage;
            dialog.binding.tvNum.setText(dialog.formatPercent(updatedTotal) + "%");
        }
    }

    private static final void onCloseClick(LiveRouletteDialog2 dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Maps the checked button to liveSetting, which submit sends as live_setting. resetViews runs
     * before loadConfig so the asynchronous preset response fills an already cleared form; the
     * default button only clears. Any other id leaves the form and liveSetting as they are.
     */
    private static final void onSettingChanged(LiveRouletteDialog2 dialog, RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(radioGroup, "group");
        if (radioGroup.getId() == R.id.rg_setting) {
            switch (i) {
                case R.id.rg_set_def:
                    dialog.liveSetting = "";
                    dialog.resetViews();
                    break;
                case R.id.rg_set1:
                    dialog.liveSetting = "type_1";
                    dialog.resetViews();
                    dialog.loadConfig("type_1");
                    break;
                case R.id.rg_set2:
                    dialog.liveSetting = "type_2";
                    dialog.resetViews();
                    dialog.loadConfig("type_2");
                    break;
            }
        }
    }

    /**
     * Prints the fewest decimals needed, up to two. For example, 25.0 gives "25", 33.5 gives
     * "33.5", and 33.333 gives "33.33". The int cast limits the whole-number tests to values
     * within int range. String.format uses the root locale, so the decimal separator is always a
     * dot.
     */
    private final String formatPercent(double value) {
        return value == ((double) ((int) value))
                ? String.format(Locale.ROOT, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1))
                : (10 * value) == ((double) ((int) (10 * value)))
                ? String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1))
                : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /**
     * Returns the form to its starting state so the next show begins empty: both lists cleared,
     * visibleRows 0, price and all twenty fields blank, rows 2 to 10 hidden. Also reached after a
     * successful submit. Each percent setText runs its watcher, and once all are blank the total
     * computes to 0.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.selectedDescs.clear();
        this.selectedPercents.clear();
        this.visibleRows = 0;
        binding.tvNum.setText("0%");

        binding.etPrice.setText("");
        binding.etDesc1.setText("");
        binding.etPercent1.setText("");
        binding.etDesc2.setText("");
        binding.etPercent2.setText("");
        binding.etDesc3.setText("");
        binding.etPercent3.setText("");
        binding.etDesc4.setText("");
        binding.etPercent4.setText("");
        binding.etDesc5.setText("");
        binding.etPercent5.setText("");
        binding.etDesc6.setText("");
        binding.etPercent6.setText("");
        binding.etDesc7.setText("");
        binding.etPercent7.setText("");
        binding.etDesc8.setText("");
        binding.etPercent8.setText("");
        binding.etDesc9.setText("");
        binding.etPercent9.setText("");
        binding.etDesc10.setText("");
        binding.etPercent10.setText("");

        binding.roulette2.setVisibility(View.GONE);
        binding.roulette3.setVisibility(View.GONE);
        binding.roulette4.setVisibility(View.GONE);
        binding.roulette5.setVisibility(View.GONE);
        binding.roulette6.setVisibility(View.GONE);
        binding.roulette7.setVisibility(View.GONE);
        binding.roulette8.setVisibility(View.GONE);
        binding.roulette9.setVisibility(View.GONE);
        binding.roulette10.setVisibility(View.GONE);
    }

    public final String getLiveSetting() {
        return this.liveSetting;
    }

    /**
     * Parses roomNumStr with StoryRequests.stringToInt and stores it in roomNum.
     */
    public final void getRoomNum(String roomNumStr) {
        this.roomNum = StoryRequests.INSTANCE.stringToInt(roomNumStr);
    }

    public final View getView() {
        return this.view;
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback Action) {
        this.callbackHandler = Action;
    }

    /**
     * Throws at once on null, so liveSetting is never null when submit sends it.
     */
    public final void setLiveSetting(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.liveSetting = str;
    }

    public final void setView(View view) {
        this.view = view;
    }

    /**
     * super.show runs onCreate on first display, so binding exists before the buttons are touched.
     * Checking rgSetDef fires onSettingChanged when another preset was checked, which clears
     * liveSetting and the form.
     */
    @Override
    public void show() {
        super.show();
        binding.rgSetDef.setChecked(true);
        binding.rgSet1.setChecked(false);
        binding.rgSet2.setChecked(false);
    }

    /**
     * Index of the last shown row, from 0 (row 1 only) to 9 (all ten rows); every row loop in this
     * class runs up to and including it.
     */
    private int visibleRows;

    /**
     * Filled by submit in row order, so entry k of each list belongs to the same row; dismiss and
     * a false server result clear them.
     */
    private final List selectedDescs = new ArrayList();
    private final List selectedPercents = new ArrayList();

    /**
     * Looked up lazily by submit and onDeleteCategory, only for indexes 0 through visibleRows.
     */
    private EditText[] descEdits = new EditText[10];
    /**
     * onCreate replaces all ten entries from the et_percentN ids; the watchers, the focus check
     * and sumOtherPercents read this array.
     */
    private EditText[] percentEdits = new EditText[]{(EditText) findViewById(R.id.et_percent_1),
            (EditText) findViewById(R.id.et_percent_2), (EditText) findViewById(R.id.et_percent_3),
            (EditText) findViewById(R.id.et_percent_4), (EditText) findViewById(R.id.et_percent_5),
            (EditText) findViewById(R.id.et_percent_6), (EditText) findViewById(R.id.et_percent_7),
            (EditText) findViewById(R.id.et_percent_8), (EditText) findViewById(R.id.et_percent_9),
            (EditText) findViewById(R.id.et_percent_10)};
    /**
     * Nine buttons for rows 2 to 10; entry i is iv_delete(i+2).
     */
    private ImageButton[] deleteButtons = new ImageButton[9];
    private TextView[] numViews = new TextView[10];

    /**
     * "" for the default preset, "type_1" or "type_2" from onSettingChanged, or any value passed
     * to setLiveSetting.
     */
    private String liveSetting = "";

    /**
     * Collects rows 0 through visibleRows and posts them with the price, room number and
     * liveSetting as one multipart form. roulette_desc[] and roulette_percent[] parts are added in
     * the same row order, so the k-th of each pair up. Example: visibleRows 1 sends two
     * description parts and two percent parts.
     */
    private void submit() {
        selectedDescs.clear();
        selectedPercents.clear();
        for (int i = 0; i <= visibleRows; i++) {
            descEdits[i] = findViewById(
                    getContext().getResources().getIdentifier("et_desc" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
            percentEdits[i] = findViewById(getContext().getResources().getIdentifier("et_percent" + (i + 1), "id",
                    "kr.co.rendarix.dalvoice"));
            // An empty field yields "", so a blank row is still sent and keeps both lists the same
            // length.
            selectedDescs.add(String.valueOf(descEdits[i] != null ? descEdits[i].getText() : null));
            // The lists are cleared before this loop, so each submit sends only the current rows.
            selectedPercents.add(String.valueOf(percentEdits[i] != null ? percentEdits[i].getText() : null));
        }

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // Same customer_num, time and mac triple as onVoteClick, built here as form parts.
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String encodString = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_MAC_KEY",
                    "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            requestBody.addFormDataPart("customer_num", String.valueOf(customerNum));
            requestBody.addFormDataPart("time", String.valueOf(currentTimeMillis));
            requestBody.addFormDataPart("mac", encodString);
        }
        requestBody.addFormDataPart("country", StoryRequests.getLanguage(getContext()));
        requestBody.addFormDataPart("container", "android");

        // Sent as typed, including an empty string when no price was entered.
        requestBody.addFormDataPart("roulette_price", binding.etPrice.getText().toString());
        requestBody.addFormDataPart("room_num", String.valueOf(roomNum));

        Iterator it = selectedDescs.iterator();
        while (it.hasNext()) {
            String description = (String) it.next();
            requestBody.addFormDataPart("roulette_desc[]", description);
        }
        Iterator it2 = selectedPercents.iterator();
        while (it2.hasNext()) {
            String percentage = (String) it2.next();
            requestBody.addFormDataPart("roulette_percent[]", percentage);
        }
        requestBody.addFormDataPart("live_setting", liveSetting);

        Call<RouletteSpinResponse> requestCallRouletteSpinCreate = ApiClient.INSTANCE.getApiService()
                .liveRouletteUpdate(requestBody.build());
        if (requestCallRouletteSpinCreate != null) {
            requestCallRouletteSpinCreate.enqueue(new Callback<RouletteSpinResponse>() {
                @Override
                public void onFailure(Call<RouletteSpinResponse> p0, Throwable t) {
                    // A network failure is only printed; the dialog stays open with its text
                    // untouched.
                    Intrinsics.checkNotNullParameter(p0, "p0");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<RouletteSpinResponse> p0, Response<RouletteSpinResponse> response) {
                    Intrinsics.checkNotNullParameter(p0, "p0");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // A non-2xx status or an empty body leaves the dialog open and shows nothing.
                    if (response.isSuccessful()) {
                        RouletteSpinResponse roulette = response.body();
                        if (roulette != null) {
                            // On a false result the server's message is shown as a long toast (1
                            // is Toast.LENGTH_LONG), the lists are cleared and the typed rows stay
                            // for another try; on true, dismiss resets the whole form.
                            if (!roulette.getResult()) {

                                Toast.makeText(LiveRouletteDialog2.this.getContext(), roulette.getMsg(), 1).show();

                                selectedDescs.clear();

                                selectedPercents.clear();
                            } else {
                                LiveRouletteDialog2.this.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears all ten rows, hides every row but row 1, and sets visibleRows to 0. It also
     * refreshes the rows, descViews and percentViews arrays that loadConfig uses.
     */
    private final void resetViews() {
        binding.etPrice.setText("");
        binding.etPrice.setText("");
        binding.roulette2.setVisibility(View.GONE);
        binding.roulette3.setVisibility(View.GONE);
        binding.roulette4.setVisibility(View.GONE);
        binding.roulette5.setVisibility(View.GONE);
        binding.roulette6.setVisibility(View.GONE);
        binding.roulette7.setVisibility(View.GONE);
        binding.roulette8.setVisibility(View.GONE);
        binding.roulette9.setVisibility(View.GONE);
        binding.roulette10.setVisibility(View.GONE);
        // Rows 2 to 10 were already hidden by the binding calls above; this loop also shows row 1
        // and blanks every description and percent, each percent setText running its watcher.
        for (int i = 0; i < 10; i++) {
            this.rows[i] = findViewById(
                    getContext().getResources().getIdentifier("roulette" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
            this.descViews[i] = findViewById(getContext().getResources().getIdentifier("et_desc" + (i + 1), "id",
                    "kr.co.rendarix.dalvoice"));
            this.percentViews[i] = findViewById(getContext().getResources().getIdentifier("et_percent" + (i + 1), "id",
                    "kr.co.rendarix.dalvoice"));
            TableRow row = this.rows[i];
            if (row != null) {
                row.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
            TextView descView = this.descViews[i];
            if (descView != null) {
                descView.setText("");
            }
            TextView percentView = this.percentViews[i];
            if (percentView != null) {
                percentView.setText("");
            }
        }
        this.visibleRows = 0;
    }

    /**
     * Shared by resetViews and loadConfig; each refills the entries it uses before reading them.
     */
    private TableRow[] rows = new TableRow[10];
    private EditText[] descViews = new EditText[10];
    private EditText[] percentViews = new EditText[10];

    /**
     * Starts the fetch of the preset named by liveSetting; rows are filled later in the callback,
     * after resetViews has already cleared them. customer_num, time and mac are built as in
     * onVoteClick.
     */
    private final void loadConfig(String liveSetting) {

        HashMap requestParams = new HashMap();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String encodString = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_MAC_KEY",
                    "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            requestParams.put("customer_num", String.valueOf(customerNum));
            requestParams.put("time", String.valueOf(currentTimeMillis));
            requestParams.put("mac", encodString);

        }
        requestParams.put("country", StoryRequests.getLanguage(getContext()));
        requestParams.put("container", "android");
        requestParams.put("live_setting", liveSetting);

        Call<RouletteInfoResponse> requestCallLiveConfigRouletteGet = ApiClient.INSTANCE.getApiService()
                .liveConfigRouletteGet(requestParams);
        if (requestCallLiveConfigRouletteGet != null) {
            requestCallLiveConfigRouletteGet.enqueue(new Callback<RouletteInfoResponse>() {
                @Override
                public void onFailure(Call<RouletteInfoResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<RouletteInfoResponse> call, Response<RouletteInfoResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        RouletteInfoResponse rouletteInfo = response.body();
                        if (rouletteInfo != null && rouletteInfo.getResult()) {
                            // At most ten rows are filled. Example: three descriptions fill rows 1
                            // to 3 and leave visibleRows at 2, the count onAddCategory,
                            // onDeleteCategory and submit expect.
                            int visibleRows = Math.min(
                                    rouletteInfo.getRoulette_desc() != null ? rouletteInfo.getRoulette_desc().size() : 0,
                                    10);
                            for (int i = 0; i < visibleRows; i++) {
                                LiveRouletteDialog2.this.rows[i] = (TableRow) LiveRouletteDialog2.this.findViewById(
                                        LiveRouletteDialog2.this.getContext().getResources().getIdentifier(
                                                "roulette" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
                                LiveRouletteDialog2.this.descViews[i] = (EditText) LiveRouletteDialog2.this.findViewById(
                                        LiveRouletteDialog2.this.getContext().getResources().getIdentifier(
                                                "et_desc" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
                                LiveRouletteDialog2.this.percentViews[i] = (EditText) LiveRouletteDialog2.this.findViewById(
                                        LiveRouletteDialog2.this.getContext().getResources().getIdentifier(
                                                "et_percent" + (i + 1), "id", "kr.co.rendarix.dalvoice"));
                                TableRow row = LiveRouletteDialog2.this.rows[i];
                                if (row != null) {
                                    row.setVisibility(View.VISIBLE);
                                }
                                TextView descView = LiveRouletteDialog2.this.descViews[i];
                                if (descView != null) {
                                    List<String> desc = rouletteInfo.getRoulette_desc();
                                    Intrinsics.checkNotNull(desc);
                                    descView.setText(desc.get(i));
                                }
                                TextView percentView = LiveRouletteDialog2.this.percentViews[i];
                                if (percentView != null) {
                                    // roulette_percent is read at the same index as roulette_desc,
                                    // so it must have at least as many entries. This setText runs
                                    // the watcher, which clamps a value whose running sum would
                                    // pass 100.
                                    List<String> percent = rouletteInfo.getRoulette_percent();
                                    Intrinsics.checkNotNull(percent);
                                    percentView.setText(percent.get(i));
                                }
                                LiveRouletteDialog2 liveRouletteDialog = LiveRouletteDialog2.this;
                                List<String> desc2 = rouletteInfo.getRoulette_desc();
                                Intrinsics.checkNotNull(desc2);
                                // Taken from the list size rather than the loop index, so after
                                // the loop it equals size minus one capped at 9.
                                liveRouletteDialog.visibleRows = Math.min(desc2.size() - 1, 9);
                            }
                            // A price of 0 or less leaves etPrice blank as resetViews left it.
                            if (rouletteInfo.getRoulette_price() > 0) {
                                binding.etPrice.setText(String.valueOf(rouletteInfo.getRoulette_price()));
                            }
                        }
                    }
                }
            });
        }
    }

}
