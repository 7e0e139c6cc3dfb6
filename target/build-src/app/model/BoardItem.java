package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One board entry, used both as a list row in BoardListResponse and as the single item in
 * BoardDetailResponse.
 */
public final class BoardItem {
    @SerializedName("board_num")
    private int boardNum;

    /**
     * Type and category are opaque strings. No check here restricts them to known values.
     */
    @SerializedName("board_type_code")
    private String boardTypeCode;

    @SerializedName("board_category")
    private String boardCategory;

    @SerializedName("title")
    private String title;

    /**
     * Holds the server's text unchanged. Nothing here escapes or cleans the content before
     * display.
     */
    @SerializedName("content")
    private String content;

    @SerializedName("board_link")
    private String boardLink;

    /**
     * Kept as a string, so ordering by it compares text, not time.
     */
    @SerializedName("regist_date")
    private String registDate;

    public final String getBoard_category() {
        return boardCategory;
    }

    public final String getBoard_link() {
        return boardLink;
    }

    /**
     * Doubles as the key for the next_board_num and prev_board_num links in BoardDetailResponse.
     */
    public final int getBoard_num() {
        return boardNum;
    }

    public final String getBoard_type_code() {
        return boardTypeCode;
    }

    public final String getContent() {
        return content;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBoard_category(String boardCategory) {
        this.boardCategory = boardCategory;
    }

    public final void setBoard_link(String boardLink) {
        this.boardLink = boardLink;
    }

    public final void setBoard_num(int boardNum) {
        this.boardNum = boardNum;
    }

    public final void setBoard_type_code(String boardTypeCode) {
        this.boardTypeCode = boardTypeCode;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setRegist_date(String registDate) {
        this.registDate = registDate;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
