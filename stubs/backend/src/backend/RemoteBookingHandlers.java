package backend;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement paths of remote recording: the TV guide computed from guide.json around the current day, and the
 * set-top boxes of customers.json with their recordings, tuners, disk and parental code.
 */
final class RemoteBookingHandlers {
    private static final DateTimeFormatter GUIDE_TIME = DateTimeFormatter.ofPattern("yyyy-M-d HH:mm:ss");
    private static final Pattern EVENT_ID = Pattern.compile("EV(\\d+)-(\\d{8})(\\d{2})(\\d{2})");

    /** One airing of a show of a channel's daily schedule. */
    record Event(JSONObject channel, JSONObject show, ZonedDateTime start) {
        ZonedDateTime end() {
            return start.plusMinutes(show.optInt("min"));
        }

        String id() {
            return "EV" + channel.optString("id") + "-" + start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
        }

        String key() {
            return "PK" + channel.optString("id") + "-" + show.optString("at").replace(":", "");
        }

        String series() {
            return show.optString("series");
        }

        String type() {
            return series().isEmpty() ? "1" : "2";
        }

        String episode(JSONObject guide) {
            return series().isEmpty() ? "" : String.format(guide.optString("episodeName"),
                    ChronoUnit.DAYS.between(LocalDate.parse(guide.optString("episodeBase")), start.toLocalDate()) + 1);
        }

        String logo() {
            return "parental/" + show.optInt("rating") + ".png";
        }
    }

    private RemoteBookingHandlers() {
    }

    static void register(BackendServer s) {
        s.handle("getChannelList", c -> {
            JSONArray channels = new JSONArray();
            for (JSONObject ch : channels(s, c)) {
                channels.put(BackendServer.obj("fChannelID", ch.optString("id"), "fZapNumber", ch.optString("id"), "fActiveChannel", ch.optString("name")));
            }
            return BackendServer.obj("channelsArr", channels);
        });

        s.handle("getTvGuideChannelEvents", c -> {
            JSONObject guide = guide(s);
            JSONArray reply = new JSONArray();
            for (JSONObject ch : channels(s, c)) {
                if (ch.optString("id").equals(c.param("channelId"))) {
                    for (Event e : first(events(guide, List.of(ch), now(guide), now(guide).plusHours(guide.optInt("hours"))))) {
                        reply.put(BackendServer.obj("channel_id", ch.optString("id"), "channel_title", ch.optString("name"),
                                "poster_id", e.show().optString("poster"), "event_type", e.type(), "episode_name", e.episode(guide),
                                "event_id", e.id(), "start_time", e.start().format(GUIDE_TIME), "end_time", e.end().format(GUIDE_TIME),
                                "event_name", e.show().optString("name"), "series_key", e.series()));
                    }
                }
            }
            return reply;
        });

        s.handle("getTvGuideSeriesEpisodes", c -> {
            JSONObject guide = guide(s);
            JSONArray chapters = new JSONArray();
            for (Event e : events(guide, channels(s, c), now(guide), now(guide).plusDays(guide.optInt("seriesDays")))) {
                if (e.series().equals(c.param("series_id")) && chapters.length() < 31) {
                    chapters.put(BackendServer.obj("poster_id", e.show().optString("poster"), "event_id", e.id(),
                            "end_time", e.end().format(GUIDE_TIME), "episode_name", e.episode(guide), "start_time", e.start().format(GUIDE_TIME),
                            "event_description", e.show().optString("about"), "event_name", e.show().optString("name"),
                            "parental_logo", e.logo(), "zap_number", e.channel().optString("id")));
                }
            }
            return BackendServer.obj("chapterArr", chapters);
        });

        s.handle("getTvGuideEvent", c -> {
            Event e = event(s, c.param("eventId"));
            return new JSONArray().put(BackendServer.obj("event_description", e.show().optString("about"), "parental_logo", e.logo(),
                    "Channel", e.channel().optString("name")));
        });

        s.handle("getTvGuideAutoComplete", c -> {
            JSONObject guide = guide(s);
            List<JSONObject> channels = channels(s, c);
            JSONArray items = new JSONArray();
            for (JSONObject ch : channels) {
                List<Event> now = events(guide, List.of(ch), now(guide), now(guide));
                items.put(BackendServer.obj("fEndTime", now.isEmpty() ? 0 : now.get(0).end().toEpochSecond(), "fEventName", ch.optString("name"),
                        "fType", "", "fChannelID", ch.optString("id"), "fProductionKey", "0"));
            }
            Set<String> keys = new HashSet<>();
            List<Event> shows = events(guide, channels, now(guide), now(guide).plusHours(guide.optInt("hours")));
            shows.sort(Comparator.comparing(e -> e.series().isEmpty()));
            for (Event e : shows) {
                if (items.length() < 31 && keys.add(e.key())) {
                    items.put(BackendServer.obj("fEndTime", e.end().toEpochSecond(), "fEventName", e.show().optString("name"),
                            "fType", e.type(), "fChannelID", e.channel().optString("id"), "fProductionKey", e.key()));
                }
            }
            return BackendServer.obj("channelsArr", items);
        });

        s.handle("searchTvGuide", c -> {
            JSONObject guide = guide(s);
            List<JSONObject> channels = channels(s, c);
            String text = c.param("SearchString").trim().toLowerCase();
            boolean byKey = c.param("SearchType").equals("1");
            JSONArray found = new JSONArray();
            if (byKey || !text.isEmpty()) {
                for (JSONObject ch : byKey ? new ArrayList<JSONObject>() : channels) {
                    List<Event> now = events(guide, List.of(ch), now(guide), now(guide));
                    if (ch.optString("name").toLowerCase().contains(text) && !now.isEmpty()) {
                        found.put(searchItem(guide, now.get(0), true));
                    }
                }
                for (Event e : events(guide, channels, now(guide), now(guide).plusHours(guide.optInt("hours")))) {
                    boolean match = byKey ? e.key().equals(c.param("ProductionKey")) : e.show().optString("name").toLowerCase().contains(text);
                    if (match && found.length() < 31) {
                        found.put(searchItem(guide, e, false));
                    }
                }
            }
            return BackendServer.obj("searchArr", found);
        });

        s.handle("seriesRecommondation", c -> {
            JSONObject guide = guide(s);
            Set<String> seen = new HashSet<>();
            if (!c.param("accountNumber").isEmpty()) {
                for (JSONObject stb : BackendServer.list(c.account().optJSONArray("stbs"))) {
                    for (JSONObject task : BackendServer.list(stb.optJSONArray("recordings"))) {
                        seen.add(task.optString("sk"));
                    }
                }
            }
            JSONArray series = new JSONArray();
            for (Event e : events(guide, channels(s, c), now(guide), now(guide).plusDays(1))) {
                if (!e.series().isEmpty() && seen.add(e.series()) && series.length() < 31) {
                    series.put(BackendServer.obj("PosterID", e.show().optString("poster"), "fSeriesKey", e.series(),
                            "fEventName", e.show().optString("name"), "ChannelID", e.channel().optString("id")));
                }
            }
            return BackendServer.obj("searchArr", series);
        });

        s.handle("setBooking", c -> {
            JSONObject account = c.account();
            JSONObject stb = stb(account, c.param("stbSerialNumber"), c.param("stbSmartcard"));
            if (c.param("methodName").equals("stbLogin")) {
                return reply(s, stb, 0, "", new JSONArray(), 0);
            }
            JSONObject request = BackendServer.parse(c.param("requestParams"));
            List<JSONObject> events = BackendServer.list(request == null ? null : request.optJSONArray("Events"));
            if (!c.param("methodName").equals("SetBooking") || events.isEmpty()) {
                throw new ApiException(9004, "The recording request could not be read");
            }
            return events.get(0).optString("ActionType").equals("1") ? record(s, c, account, stb, events.get(0))
                    : delete(s, stb, events, request);
        });
    }

    private static JSONObject record(BackendServer s, Call c, JSONObject account, JSONObject stb, JSONObject request) throws ApiException {
        Event e = event(s, request.optString("broadcastId"));
        if (!e.end().isAfter(now(guide(s)))) {
            throw new ApiException(9004, "This show has already ended");
        }
        if (channels(s, c).stream().noneMatch(ch -> ch.optString("id").equals(e.channel().optString("id")))) {
            throw new ApiException(9004, e.channel().optString("name") + " is not in your package");
        }
        boolean series = request.optString("RecType").equals("2") && !e.series().isEmpty();
        JSONArray recordings = BackendServer.array(stb, "recordings");
        long seconds = e.end().toEpochSecond() - e.start().toEpochSecond();
        JSONArray conflicts = new JSONArray();
        int locked = 0;
        for (JSONObject task : BackendServer.list(recordings)) {
            if (task.optString("brid").equals(e.id()) || series && task.optString("rt").equals("2") && task.optString("sk").equals(e.series())) {
                return reply(s, stb, 8, "This show is already being recorded", new JSONArray(), 0);
            }
            seconds += task.optLong("te") - task.optLong("ts");
            if (task.optLong("ts") < e.end().toEpochSecond() && task.optLong("te") > e.start().toEpochSecond()) {
                conflicts.put(task.optString("tid"));
                locked += task.optInt("ml") > limit(s, stb) ? 1 : 0;
            }
        }
        long disk = stb.optLong("disk_hours") * 3600;
        if (seconds > disk || recordings.length() >= 31) {
            return reply(s, stb, 10, "The box's disk is full", new JSONArray(), 0);
        }
        if (conflicts.length() >= stb.optInt("tuners", 1)) {
            return reply(s, stb, 3, "The show clashes with other recordings", conflicts, locked > 0 ? 1 : 0);
        }
        int next = 1;
        for (JSONObject task : BackendServer.list(recordings)) {
            next = Math.max(next, Integer.parseInt("0" + task.optString("tid").replaceAll("\\D", "")) + 1);
        }
        recordings.put(BackendServer.obj("hid", false, "ts", e.start().toEpochSecond(), "te", e.end().toEpochSecond(), "idPVR", "PVR-" + next,
                "pid", e.show().optString("poster"), "ttl", e.show().optString("name"), "stbsrc", "app", "cn", e.channel().optString("name"),
                "ci", e.channel().optString("id"), "zn", e.channel().optString("id"), "rt", series ? "2" : "1", "brid", e.id(),
                "tid", "TASK-" + next, "ml", e.show().optInt("rating"), "sk", series ? e.series() : ""));
        return seconds * 10 > disk * 9 ? reply(s, stb, 11, "The box's disk is almost full", new JSONArray(), 0)
                : reply(s, stb, 0, "", new JSONArray(), 0);
    }

    private static JSONObject delete(BackendServer s, JSONObject stb, List<JSONObject> events, JSONObject request) throws ApiException {
        boolean code = request.optString("UseParentalCode").equals("1");
        if (code && !request.optString("ParentalCode").equals(stb.optString("parental_code"))) {
            throw new ApiException(9007, "Wrong parental code", "0400");
        }
        JSONArray recordings = BackendServer.array(stb, "recordings");
        List<Integer> gone = new ArrayList<>();
        for (int i = 0; i < recordings.length(); i++) {
            JSONObject task = recordings.optJSONObject(i);
            for (JSONObject e : events) {
                if (!gone.contains(i) && (!e.optString("TaskId").isEmpty() && e.optString("TaskId").equals(task.optString("tid"))
                        || !e.optString("IdPVR").isEmpty() && e.optString("IdPVR").equals(task.optString("idPVR"))
                        || e.optString("TaskId").isEmpty() && e.optString("broadcastId").equals(task.optString("brid")))) {
                    if (!code && task.optInt("ml") > limit(s, stb)) {
                        throw new ApiException(9007, "A parental code is needed to delete " + task.optString("ttl"), "0400");
                    }
                    gone.add(i);
                }
            }
        }
        gone.sort(Comparator.reverseOrder());
        for (int i : gone) {
            recordings.remove(i);
        }
        return reply(s, stb, 0, "", new JSONArray(), 0);
    }

    /** A setBooking answer: the result code and, as always, the box's full recording list as it is now. */
    private static JSONObject reply(BackendServer s, JSONObject stb, int code, String reason, JSONArray conflicts, int parental) {
        long now = now(guide(s)).toEpochSecond();
        List<JSONObject> tasks = BackendServer.list(BackendServer.array(stb, "recordings"));
        tasks.sort(Comparator.comparingLong(t -> t.optLong("ts")));
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks) {
            JSONObject t = BackendServer.copy(task);
            BackendServer.put(t, "ifr", task.optLong("te") > now);
            BackendServer.put(t, "st", task.optLong("ts") > now ? "1" : "2");
            list.put(t);
        }
        return BackendServer.obj("ResponseObj", BackendServer.obj("Code", code, "ResponseReason", reason, "ConflictTasks", conflicts,
                "stbLogin", BackendServer.obj("Code", 0, "appConfig", BackendServer.obj("ConflictParentalRequired", parental), "TaskList", list)));
    }

    /** The account's recording box with that serial number and smart card. */
    private static JSONObject stb(JSONObject account, String serial, String smartcard) throws ApiException {
        boolean recordable = false;
        for (JSONObject e : BackendServer.list(account.optJSONArray("equipment"))) {
            recordable |= e.optString("Serial_Number").equals(serial) && e.optString("STBSmartCard").equals(smartcard)
                    && (e.optString("Converter_Model").equals("FIBERBOX01")
                    || e.optString("Converter_Model").equals("MINI HFB") && e.optString("Is_Recordable").trim().equals("Y"));
        }
        for (JSONObject stb : BackendServer.list(account.optJSONArray("stbs"))) {
            if (recordable && stb.optString("serial").equals(serial) && stb.optString("smartcard").equals(smartcard)) {
                return stb;
            }
        }
        throw new ApiException(9004, "This box of your account cannot record");
    }

    private static int limit(BackendServer s, JSONObject stb) {
        return stb.optInt("parental_limit", guide(s).optInt("parentalLimit"));
    }

    private static JSONObject searchItem(JSONObject guide, Event e, boolean channel) {
        JSONObject ch = e.channel();
        return BackendServer.obj("EventName", channel ? ch.optString("name") : e.show().optString("name"), "ZapNumber", ch.optString("id"),
                "ChannelID", ch.optString("id"), "EpisodeName", channel ? "" : e.episode(guide), "EndTime", e.end().format(GUIDE_TIME),
                "StartTime", e.start().format(GUIDE_TIME), "eventType", channel ? "" : e.type(), "PosterID", channel ? "" : e.show().optString("poster"),
                "EventID", channel ? "" : e.id(), "ChannelName", ch.optString("name"), "SeriesKey", channel ? "" : e.series(),
                "ResultType", channel ? "channel" : "event");
    }

    private static JSONObject guide(BackendServer s) {
        return s.data().optJSONObject("guide");
    }

    private static ZonedDateTime now(JSONObject guide) {
        return ZonedDateTime.now(ZoneId.of(guide.optString("zone")));
    }

    /** The guide's channels; for a named account only those of its packages. */
    private static List<JSONObject> channels(BackendServer s, Call c) throws ApiException {
        Set<String> zaps = null;
        if (!c.param("accountNumber").isEmpty()) {
            zaps = new HashSet<>();
            for (JSONObject product : BackendServer.list(c.account().optJSONArray("products"))) {
                for (JSONObject ch : BackendServer.list(product.optJSONArray("channels"))) {
                    zaps.add(String.valueOf(ch.optInt("zap_number")));
                }
            }
        }
        List<JSONObject> channels = new ArrayList<>();
        for (JSONObject ch : BackendServer.list(guide(s).optJSONArray("channels"))) {
            if (zaps == null || zaps.contains(ch.optString("id"))) {
                channels.add(ch);
            }
        }
        return channels;
    }

    /** The airings of the channels that are on at some moment from `from` to `to`, by start time. */
    private static List<Event> events(JSONObject guide, List<JSONObject> channels, ZonedDateTime from, ZonedDateTime to) {
        List<Event> events = new ArrayList<>();
        for (LocalDate day = from.toLocalDate().minusDays(1); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            for (JSONObject ch : channels) {
                for (JSONObject show : BackendServer.list(ch.optJSONArray("schedule"))) {
                    Event e = new Event(ch, show, day.atTime(LocalTime.parse(show.optString("at"))).atZone(from.getZone()));
                    if (e.end().isAfter(from) && !e.start().isAfter(to)) {
                        events.add(e);
                    }
                }
            }
        }
        events.sort(Comparator.comparing(Event::start));
        return events;
    }

    private static List<Event> first(List<Event> events) {
        return events.size() > 31 ? events.subList(0, 31) : events;
    }

    /** The airing with that id (EV<channel>-<yyyyMMddHHmm>). */
    private static Event event(BackendServer s, String id) throws ApiException {
        Matcher m = EVENT_ID.matcher(id);
        JSONObject guide = guide(s);
        for (JSONObject ch : m.matches() ? BackendServer.list(guide.optJSONArray("channels")) : new ArrayList<JSONObject>()) {
            for (JSONObject show : BackendServer.list(ch.optJSONArray("schedule"))) {
                if (ch.optString("id").equals(m.group(1)) && show.optString("at").equals(m.group(3) + ":" + m.group(4))) {
                    return new Event(ch, show, LocalDate.parse(m.group(2), DateTimeFormatter.BASIC_ISO_DATE)
                            .atTime(LocalTime.parse(show.optString("at"))).atZone(now(guide).getZone()));
                }
            }
        }
        throw new ApiException(9004, "This show is not in the guide");
    }
}
