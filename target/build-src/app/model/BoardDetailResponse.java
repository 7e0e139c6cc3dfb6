package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one board item, plus the neighbouring item numbers used to step to the previous or next
 * item.
 */
public final class BoardDetailResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private BoardItem data;

    /**
     * An int, so when the key is absent or null it reads as 0. Callers cannot tell "no next item"
     * from item number 0.
     */
    @SerializedName("next_board_num")
    private int nextBoardNum;

    @SerializedName("prev_board_num")
    private int prevBoardNum;

    public final BoardItem getData() {
        return data;
    }

    public final String getMsg() {
        return message;
    }

    /**
     * The snake_case getter names match the JSON keys, not the field names. Keep them if callers
     * reflect on or bind these names.
     */
    public final int getNext_board_num() {
        return nextBoardNum;
    }

    public final int getPrev_board_num() {
        return prevBoardNum;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setData(BoardItem data) {
        this.data = data;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setNext_board_num(int nextBoardNum) {
        this.nextBoardNum = nextBoardNum;
    }

    public final void setPrev_board_num(int prevBoardNum) {
        this.prevBoardNum = prevBoardNum;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
