package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Live surveys (live_survey/*): the host sets one up per room (options survey_desc[], one or several
 * choices, anonymous or not, when results show, how it ends), members vote once, the host ends it, and
 * results come per option with the voters (unless anonymous). A survey with an end time or an end
 * count closes itself when that is reached. Start, votes and end are sent to the room's chat.
 */
final class SurveyApi {
    private SurveyApi() {}

    /** Closes s when its end time has passed or its end count is reached. */
    static void refresh(Request r, Store.Survey s) {
        if (!"ing".equals(s.state)) return;
        if (s.end_type.equals("time") && s.end_at != null && !LiveApi.now(r).isBefore(s.end_at)) s.state = "end";
        if (s.end_type.equals("count") && s.end_count > 0 && voters(r, s).size() >= s.end_count) s.state = "end";
    }

    static List<Store.SurveyVote> voters(Request r, Store.Survey s) {
        List<Store.SurveyVote> v = new ArrayList<>();
        for (Store.SurveyVote x : r.store.surveyVotes.values()) if (x.survey_num == s.survey_num) v.add(x);
        return v;
    }

    static Store.SurveyVote voteOf(Request r, Store.Survey s, Store.User me) {
        if (me == null) return null;
        for (Store.SurveyVote x : voters(r, s)) if (x.customer_num == me.customer_num) return x;
        return null;
    }

    static Store.Survey running(Request r, Store.Room room) {
        Store.Survey last = null;
        for (Store.Survey s : r.store.surveys.values()) {
            if (s.room_num != room.room_num) continue;
            refresh(r, s);
            if ("ing".equals(s.state)) last = s;
        }
        return last;
    }

    static Store.Survey survey(Request r) {
        Store.Survey s = r.store.surveys.get(r.num("survey_num", 0));
        if (s == null) throw new ApiError("No such survey.");
        refresh(r, s);
        return s;
    }

    /** May me see the results: host and managers always; others by survey_report_type. */
    static boolean maySeeResults(Request r, Store.Survey s, Store.User me) {
        Store.Room room = r.store.rooms.get(s.room_num);
        if (me != null && !LiveApi.customerType(r.store, room, me.customer_num).equals("user")) return true;
        return switch (s.report_type) {
            case "after" -> "end".equals(s.state) || voteOf(r, s, me) != null;
            case "end" -> "end".equals(s.state);
            default -> true;
        };
    }

    static int[] counts(Request r, Store.Survey s) {
        int[] c = new int[s.desc.size()];
        for (Store.SurveyVote v : voters(r, s)) for (int i : v.vote_num) if (i >= 1 && i <= c.length) c[i - 1]++;
        return c;
    }

    static JsonObject view(Request r, Store.Survey s, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("survey_num", s.survey_num);
        o.addProperty("customer_num", s.customer_num);
        o.addProperty("room_num", s.room_num);
        o.addProperty("survey_title", s.survey_title);
        o.add("survey_desc", LiveApi.strings(s.desc));
        JsonArray report = new JsonArray();
        if (maySeeResults(r, s, me)) for (int c : counts(r, s)) report.add(String.valueOf(c));
        o.add("survey_report", report);
        o.addProperty("multiple_yn", s.multiple_yn);
        o.addProperty("anonymity_yn", s.anonymity_yn);
        o.addProperty("survey_report_type", s.report_type);
        o.addProperty("survey_report_sort", s.report_sort);
        o.addProperty("survey_end_type", s.end_type);
        o.addProperty("survey_end_time", s.end_time);
        o.addProperty("survey_end_count", s.end_count);
        o.addProperty("survey_count", voters(r, s).size());
        o.addProperty("survey_state", s.state);
        o.addProperty("regist_date", s.regist_date);
        boolean canVote = "ing".equals(s.state) && me != null && me.customer_num != s.customer_num && voteOf(r, s, me) == null;
        o.addProperty("page", canVote ? "vote" : "result");
        return o;
    }

    /** Multipart: the host starts a survey in room_num (one running at a time). Answers survey_num. */
    static JsonObject update(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.room(r);
        if (LiveApi.customerType(r.store, room, me.customer_num).equals("user")) throw new ApiError("Only the host or a manager can start a survey.");
        if (running(r, room) != null) throw new ApiError("A survey is already running in this room.");
        String title = r.str("survey_title").trim();
        if (title.isEmpty()) throw new ApiError("Please enter a survey title.");
        List<String> desc = new ArrayList<>();
        for (String d : r.all("survey_desc[]")) if (!d.isBlank()) desc.add(d.trim());
        if (desc.size() < 2) throw new ApiError("A survey needs at least two options.");
        if (desc.size() > 10) throw new ApiError("A survey has at most ten options.");
        Store.Survey s = new Store.Survey();
        s.survey_num = Store.nextKey(r.store.surveys);
        s.room_num = room.room_num;
        s.customer_num = me.customer_num;
        s.survey_title = title;
        s.desc = desc;
        s.multiple_yn = r.str("multiple_yn").equals("y") ? "y" : "n";
        s.anonymity_yn = r.str("anonymity_yn").equals("y") ? "y" : "n";
        String report = r.str("survey_report_type", "every");
        s.report_type = List.of("after", "end", "every").contains(report) ? report : "every";
        s.report_sort = r.str("survey_report_sort").equals("count") ? "count" : "num";
        s.end_type = r.str("survey_end_type");
        if (s.end_type.equals("time")) {
            s.end_time = r.str("survey_end_time");
            s.end_at = LiveApi.parseTime(s.end_time);
            if (s.end_at == null) throw new ApiError("Please choose when the survey ends.");
            if (!s.end_at.isAfter(LiveApi.now(r))) throw new ApiError("The end time has already passed.");
        } else if (s.end_type.equals("count")) {
            s.end_count = r.num("survey_end_count", 0);
            if (s.end_count <= 0) throw new ApiError("Please enter how many votes end the survey.");
        } else {
            s.end_type = "";
        }
        s.regist_date = LiveApi.nowText(r);
        r.store.surveys.put(s.survey_num, s);
        ChatEvents.send(r, room, "CHANGE_SURVEY_START", java.util.Map.of());
        JsonObject o = Json.ok("The survey started.");
        o.addProperty("survey_num", s.survey_num);
        return o;
    }

    static JsonObject ongoing(Request r) {
        Store.Room room = LiveApi.room(r);
        Store.Survey s = running(r, room);
        JsonObject o = Json.ok(s == null ? "No survey is running." : "");
        o.addProperty("totalCount", s == null ? 0 : 1);
        o.addProperty("length", s == null ? 0 : 1);
        if (s != null) o.add("data", view(r, s, r.me()));
        return o;
    }

    static JsonObject get(Request r) {
        Store.Survey s = survey(r);
        JsonObject o = Json.ok();
        o.add("data", view(r, s, r.me()));
        return o;
    }

    /** Multipart: vote[] = 1-based options; once per member; one option unless multiple_yn=y. */
    static JsonObject vote(Request r) {
        Store.User me = r.requireMe();
        Store.Survey s = survey(r);
        if (!"ing".equals(s.state)) throw new ApiError("The survey has ended.");
        if (me.customer_num == s.customer_num) throw new ApiError("You cannot vote in your own survey.");
        if (voteOf(r, s, me) != null) throw new ApiError("You have already voted.");
        List<Integer> picks = new ArrayList<>();
        for (String v : r.all("vote[]")) {
            int i;
            try {
                i = Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("Unknown option: " + v);
            }
            if (i < 1 || i > s.desc.size()) throw new ApiError("Unknown option: " + v);
            if (!picks.contains(i)) picks.add(i);
        }
        if (picks.isEmpty()) throw new ApiError("Please choose an option.");
        if (picks.size() > 1 && !"y".equals(s.multiple_yn)) throw new ApiError("Choose only one option.");
        Store.SurveyVote v = new Store.SurveyVote();
        v.survey_vote_num = Store.nextKey(r.store.surveyVotes);
        v.survey_num = s.survey_num;
        v.customer_num = me.customer_num;
        v.vote_num = picks;
        v.regist_date = LiveApi.nowText(r);
        r.store.surveyVotes.put(v.survey_vote_num, v);
        refresh(r, s);
        Store.Room room = r.store.rooms.get(s.room_num);
        if (room != null) {
            ChatEvents.send(r, room, "CHANGE_SURVEY_VOTE", ChatEvents.member(r, me.customer_num));
            if ("end".equals(s.state)) ChatEvents.send(r, room, "CHANGE_SURVEY_END", java.util.Map.of());
        }
        JsonObject o = Json.ok("Thank you for voting.");
        o.addProperty("room_num", s.room_num);
        return o;
    }

    /** The host (or a manager) ends the running survey of room_num. */
    static JsonObject end(Request r) {
        Store.User me = r.requireMe();
        Store.Room room = LiveApi.room(r);
        if (LiveApi.customerType(r.store, room, me.customer_num).equals("user")) throw new ApiError("Only the host or a manager can end the survey.");
        Store.Survey s = running(r, room);
        if (s == null) throw new ApiError("No survey is running.");
        s.state = "end";
        ChatEvents.send(r, room, "CHANGE_SURVEY_END", java.util.Map.of());
        JsonObject o = Json.ok("The survey has ended.");
        o.addProperty("survey_num", s.survey_num);
        return o;
    }

    /** type=result (counts) | result_detail (counts and voters, none when anonymous). */
    static JsonObject voteLists(Request r) {
        Store.User me = r.me();
        Store.Survey s = survey(r);
        String type = r.str("type", "result");
        if (!maySeeResults(r, s, me)) {
            return Json.fail("end".equals(s.report_type) ? "Results show when the survey ends." : "Results show after you vote.");
        }
        int[] counts = counts(r, s);
        List<Integer> order = new ArrayList<>();
        for (int i = 1; i <= counts.length; i++) order.add(i);
        if (s.report_sort.equals("count")) order.sort((a, b) -> counts[b - 1] - counts[a - 1]);
        JsonArray results = new JsonArray();
        for (int i : order) {
            JsonObject row = new JsonObject();
            row.addProperty("idx", i);
            row.addProperty("data", s.desc.get(i - 1));
            row.addProperty("cnt", counts[i - 1]);
            JsonArray list = new JsonArray();
            if (type.equals("result_detail") && !"y".equals(s.anonymity_yn)) {
                for (Store.SurveyVote v : voters(r, s)) {
                    if (!v.vote_num.contains(i)) continue;
                    JsonObject x = new JsonObject();
                    x.addProperty("survey_vote_num", v.survey_vote_num);
                    x.addProperty("survey_num", v.survey_num);
                    x.addProperty("customer_num", v.customer_num);
                    JsonArray nums = new JsonArray();
                    v.vote_num.forEach(nums::add);
                    x.add("vote_num", nums);
                    x.addProperty("regist_date", v.regist_date);
                    x.addProperty("nickname", LiveApi.nick(r.store, v.customer_num));
                    x.addProperty("img_src", LiveApi.img(r, v.customer_num));
                    list.add(x);
                }
            }
            row.add("list", list);
            results.add(row);
        }
        JsonObject d = view(r, s, me);
        d.add("survey_result", results);
        boolean staff = me != null && !LiveApi.customerType(r.store, r.store.rooms.get(s.room_num), me.customer_num).equals("user");
        d.addProperty("view_survey_end_menu", staff && "ing".equals(s.state) ? "y" : "n");
        d.addProperty("view_survey_make_menu", staff && !"ing".equals(s.state) ? "y" : "n");
        JsonObject o = Json.ok();
        o.addProperty("type", type);
        o.addProperty("page", type);
        o.add("data", d);
        return o;
    }
}
