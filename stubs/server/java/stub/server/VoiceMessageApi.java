package stub.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Voice messages: voice_message/send (multipart), lists, recommend, delete. */
final class VoiceMessageApi {
    private VoiceMessageApi() {}

    /**
     * POST voice_message/send (multipart): voice (file), list_image (file, optional), title, desc,
     * voice_playtime, target_customer_num, point_first. Costs Store.voiceMessagePointPrice points when
     * point_first=y and the sender has them, else Store.voiceMessagePrice honey; the title is kept.
     */
    static JsonObject send(Request r) {
        Store.User me = r.requireMe();
        Store.User target = r.store.users.get(r.num("target_customer_num", 0));
        if (target == null) throw new ApiError("Please choose who receives the message.");
        if (target.customer_num == me.customer_num) throw new ApiError("You cannot send a message to yourself.");
        if (r.store.blocksOf(target.customer_num).contains(me.customer_num)) throw new ApiError("You cannot send a message to this user.");
        Request.Part voice = r.file("voice");
        if (voice == null || voice.data().length == 0) throw new ApiError("Please attach a recording.");
        String title = r.str("title").trim();
        if (title.isEmpty()) throw new ApiError("Please enter a title.");
        int[] split = "y".equals(r.str("point_first")) && me.point >= r.store.voiceMessagePointPrice
                ? new int[] {0, r.store.voiceMessagePointPrice} : Content.split(me, r.store.voiceMessagePrice, false);
        if (split == null) throw new ApiError("Not enough honey: a voice message costs " + r.store.voiceMessagePrice + ". " + Content.balanceText(me));
        Store.VoiceMessage v = new Store.VoiceMessage();
        v.voice_message_num = Store.nextKey(r.store.voiceMessages);
        v.customer_num = me.customer_num;
        v.target_customer_num = target.customer_num;
        v.message_title = title;
        v.message_desc = r.str("desc");
        v.voice_playtime = r.str("voice_playtime");
        v.voice = Content.store(r, voice, "audio", "voice_message_" + v.voice_message_num);
        Request.Part image = r.file("list_image");
        v.image = image != null && image.data().length > 0
                ? Content.store(r, image, "image", "voice_message_" + v.voice_message_num) : me.img;
        v.regist_date = r.store.now();
        r.store.voiceMessages.put(v.voice_message_num, v);
        if (split[0] + split[1] > 0) {
            Content.debit(r.store, me, split, "cash_61", "point_61", target.customer_num, "Voice message: " + title);
        }
        return Json.ok("Your voice message was sent to " + target.nickname + ".");
    }

    /**
     * POST voice_message/lists: messages received by target_customer_num (else the caller), newest first;
     * senders the caller blocked are left out.
     */
    static JsonObject lists(Request r) {
        int viewer = Content.viewerNum(r);
        int whose = r.num("target_customer_num", 0);
        if (whose <= 0) whose = r.requireMe().customer_num;
        List<Store.VoiceMessage> rows = new ArrayList<>();
        for (Store.VoiceMessage v : r.store.voiceMessages.values()) {
            if (v.target_customer_num != whose) continue;
            if (viewer > 0 && r.store.blocksOf(viewer).contains(v.customer_num)) continue;
            rows.add(v);
        }
        rows.sort(Comparator.comparingInt((Store.VoiceMessage v) -> v.voice_message_num).reversed());
        return Json.page(r, rows, v -> row(r, v, viewer));
    }

    static JsonObject row(Request r, Store.VoiceMessage v, int viewer) {
        Store.User from = r.store.users.get(v.customer_num);
        Store.User to = r.store.users.get(v.target_customer_num);
        JsonObject o = new JsonObject();
        o.addProperty("voice_message_num", v.voice_message_num);
        o.addProperty("customer_num", v.customer_num);
        o.addProperty("nickname", from == null ? "" : from.nickname);
        o.addProperty("img_src", from == null ? "" : r.url(from.img));
        o.addProperty("isCreator", from != null && from.story_channel_num > 0 ? "y" : "n");
        o.addProperty("customer_state", "");
        o.addProperty("target_customer_num", v.target_customer_num);
        o.addProperty("target_nickname", to == null ? "" : to.nickname);
        o.addProperty("target_img_src", to == null ? "" : r.url(to.img));
        o.addProperty("target_isCreator", to != null && to.story_channel_num > 0 ? "y" : "n");
        o.addProperty("target_customer_state", "");
        o.addProperty("message_title", v.message_title);
        o.addProperty("message_desc", v.message_desc);
        o.addProperty("voice_src", r.url(v.voice));
        o.addProperty("thumbnail_src", r.url(v.image));
        o.addProperty("voice_playtime", v.voice_playtime);
        o.addProperty("play_count", v.play_count);
        o.addProperty("recommend_y", r.store.likesOf("voice:" + v.voice_message_num).size());
        o.addProperty("recommend_yn", r.store.likesOf("voice:" + v.voice_message_num).contains(viewer) ? "y" : "n");
        o.addProperty("regist_date", v.regist_date);
        return o;
    }

    /** POST voice_message/recommend: like once per account; answers recommend_y. */
    static JsonObject recommend(Request r) {
        Store.User me = r.requireMe();
        Store.VoiceMessage v = r.store.voiceMessages.get(r.num("voice_message_num", 0));
        if (v == null) throw new ApiError("This voice message does not exist.");
        if (!r.store.likesOf("voice:" + v.voice_message_num).add(me.customer_num)) {
            throw new ApiError("You already liked this voice message.");
        }
        JsonObject o = Json.ok("You liked this voice message.");
        o.addProperty("recommend_y", r.store.likesOf("voice:" + v.voice_message_num).size());
        o.addProperty("page", false);
        return o;
    }

    /** POST voice_message/delete: by its receiver or its sender. */
    static JsonObject delete(Request r) {
        Store.User me = r.requireMe();
        Store.VoiceMessage v = r.store.voiceMessages.get(r.num("voice_message_num", 0));
        if (v == null) throw new ApiError("This voice message does not exist.");
        if (v.target_customer_num != me.customer_num && v.customer_num != me.customer_num) {
            throw new ApiError("You can delete only your own voice messages.");
        }
        r.store.voiceMessages.remove(v.voice_message_num);
        return Json.ok("The voice message was deleted.");
    }
}
