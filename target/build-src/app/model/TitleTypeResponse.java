package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model holding two parallel string lists. Nothing here checks that they have equal length.
 */
public final class TitleTypeResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("title")
    private List<String> titles;

    @SerializedName("type")
    private List<String> types;

    public final boolean getResult() {
        return success;
    }

    public final List<String> getTitle() {
        return titles;
    }

    public final List<String> getType() {
        return types;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setTitle(List<String> titles) {
        this.titles = titles;
    }

    public final void setType(List<String> types) {
        this.types = types;
    }
}
