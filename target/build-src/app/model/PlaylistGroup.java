package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a playlist group. order_num is taken as given; this class does no sorting and no
 * uniqueness check.
 */
public final class PlaylistGroup {
    @SerializedName("playlist_group_num")
    private int playlistGroupNumber;

    @SerializedName("order_num")
    private int orderNumber;

    @SerializedName("customer_num")
    private int customerNumber;

    @SerializedName("group_name")
    private String groupName;

    /**
     * Both dates stay unparsed strings, so comparing them depends on the server's format.
     */
    @SerializedName("update_date")
    private String updateDate;

    @SerializedName("regist_date")
    private String registerDate;

    public final int getCustomer_num() {
        return customerNumber;
    }

    public final String getGroup_name() {
        return groupName;
    }

    public final int getOrder_num() {
        return orderNumber;
    }

    public final int getPlaylist_group_num() {
        return playlistGroupNumber;
    }

    public final String getRegist_date() {
        return registerDate;
    }

    public final String getUpdate_date() {
        return updateDate;
    }

    public final void setCustomer_num(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public final void setGroup_name(String groupName) {
        this.groupName = groupName;
    }

    public final void setOrder_num(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void setPlaylist_group_num(int playlistGroupNumber) {
        this.playlistGroupNumber = playlistGroupNumber;
    }

    public final void setRegist_date(String registerDate) {
        this.registerDate = registerDate;
    }

    public final void setUpdate_date(String updateDate) {
        this.updateDate = updateDate;
    }
}
