/*
 * Stand-in for the app's backend (not part of the app): answers the app's form posts from the
 * sample data in stubs/backend/data. Filters, orders and pages the items as asked, embeds related
 * items, and keeps likes and install records in memory while the server runs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {
    /** Folder of the endpoints that only the app shell uses and whose token is not a folder name. */
    static final String APP_SET = "app";
    private static final int DEFAULT_LIMIT = 20;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    record Reply(int code, JsonObject body) {
    }

    /** One "where" condition: {"key": ..., "condition": "=", "value": scalar or list}. */
    private record Condition(String key, List<String> values) {
    }

    /**
     * A relation that "with", "with_child", "has_content" and "where" keys can name. A forward
     * link reads the target ids from the item's own field; a reverse link finds the targets whose
     * field holds the item's id. The relation is named after its target kind.
     */
    private record Link(String kind, String target, String field, boolean reverse, boolean single) {
    }

    private static final List<Link> LINKS = List.of(
            new Link("contents", "tags", "tag_ids", false, false),
            new Link("contents", "newsubcategories", "newsubcategory_ids", false, false),
            new Link("contents", "newcategories", "newcategory_ids", false, false),
            new Link("contents", "languages", "language_id", false, true),
            new Link("contents", "subcategories", "subcategory_id", false, true),
            new Link("newsubcategories", "newcategories", "newcategory_id", false, true),
            new Link("newcategories", "newsubcategories", "newcategory_id", true, false),
            new Link("subcategories", "categories", "category_id", false, true),
            new Link("categories", "subcategories", "category_id", true, false));

    private final Map<String, DataSet> sets;
    private final DataSet shared;
    /** Fixed for the server's life, so "random" pages of one listing do not overlap. */
    private final long randomSeed = new Random().nextLong();
    /** Item id to its like events {time, +1 or -1}, for "day" windows. */
    private final Map<String, List<long[]>> likeEvents = new LinkedHashMap<>();
    private final Map<String, JsonObject> installs = new LinkedHashMap<>();

    Backend(Map<String, DataSet> sets) {
        this.sets = sets;
        this.shared = DataSet.sharedOnly(sets);
    }

    synchronized List<String> installTokens() {
        return new ArrayList<>(installs.keySet());
    }

    /** route: the path below the root, percent-decoded once, without a trailing slash. */
    synchronized Reply handle(String route, Map<String, String> form) {
        try {
            return route(route, form);
        } catch (BadRequest e) {
            return fail(400, e.getMessage());
        }
    }

    private Reply route(String route, Map<String, String> form) {
        DataSet set = tokenSet(form.get("token"));
        if (route.equals("search/main/hashtags") || route.startsWith("search/main/hashtags/")) {
            return set == null ? noSet(form) : searchHashtags(set, term(route, "search/main/hashtags"), form);
        }
        if (route.equals("search/tags/name") || route.startsWith("search/tags/name/")) {
            return set == null ? noSet(form) : searchTags(set, term(route, "search/tags/name"), form);
        }
        switch (route) {
            case "update":
                return set == null ? noSet(form) : promo(set);
            case "updates":
            case "ads":
            case "appshare":
                return appList(route, form);
            case "install":
                return install(form);
            case "pages/privacy-policy":
                return page("privacy-policy", "Privacy Policy");
            case "languages":
                DataSet from = set == null ? shared : set;
                return list(from, DataSet.LANGUAGES, from.kind(DataSet.LANGUAGES), form);
            default:
                break;
        }
        int slash = route.indexOf('/');
        if (slash < 0) {
            if (!knownKind(route)) {
                return fail(404, "no such endpoint: " + route);
            }
            return set == null ? noSet(form) : list(set, route, set.kind(route), form);
        }
        String head = route.substring(0, slash);
        String id = route.substring(slash + 1);
        if (head.equals("likes") || head.equals("dislikes")) {
            return like(set, id, head.equals("likes") ? 1 : -1);
        }
        if (knownKind(head) && id.indexOf('/') < 0) {
            return item(set, head, id, form);
        }
        return fail(404, "no such endpoint: " + route);
    }

    // ----- endpoints -----

    /** {kind}/{id}: the item itself, or with with_content=yes the contents filed under it. */
    private Reply item(DataSet set, String kind, String id, Map<String, String> form) {
        for (DataSet home : candidates(set)) {
            JsonObject item = home.byId(kind, id);
            if (item != null) {
                if (yes(form.get("with_content"))) {
                    return list(home, "contents", contentsOf(home, kind, item), form);
                }
                return okItem(shape(home, kind, item, form));
            }
        }
        return fail(404, kind + " " + id + " not found");
    }

    /**
     * Contents having a tag whose name contains the term (case-insensitive), or those tags. Tag
     * names hold no spaces, so "road trip" also finds "roadtrip".
     */
    private Reply searchTags(DataSet set, String term, Map<String, String> form) {
        List<JsonObject> tags = new ArrayList<>();
        String word = (term.startsWith("#") ? term.substring(1) : term).replaceAll("\\s+", "");
        if (!word.isEmpty()) {
            for (JsonObject tag : set.kind("tags")) {
                String name = first(tag, "name");
                if (Values.contains(name, term) || Values.contains(name, word)) {
                    tags.add(tag);
                }
            }
        }
        if (!yes(form.get("with_content"))) {
            return list(set, "tags", tags, form);
        }
        Set<JsonObject> found = new LinkedHashSet<>();
        for (JsonObject tag : tags) {
            found.addAll(contentsOf(set, "tags", tag));
        }
        return list(set, "contents", new ArrayList<>(found), form);
    }

    /**
     * Hashtag items whose hashtag text, or whose subcategory's name, contains the term; as with
     * tags, "sun set" also finds "#sunset".
     */
    private Reply searchHashtags(DataSet set, String term, Map<String, String> form) {
        String word = term.startsWith("#") ? term.substring(1) : term;
        String compact = word.replaceAll("\\s+", "");
        List<JsonObject> found = new ArrayList<>();
        if (!compact.isEmpty()) {
            Link toSubcategory = link("contents", "subcategories");
            for (JsonObject item : set.kind("contents")) {
                String hashtags = first(item, "hashtags");
                boolean hit = Values.contains(hashtags, word) || Values.contains(hashtags, compact);
                for (JsonObject sub : linked(set, item, toSubcategory)) {
                    hit |= Values.contains(first(sub, "name"), word);
                }
                if (hit) {
                    found.add(item);
                }
            }
        }
        return list(set, "contents", found, form);
    }

    /** likes/{id} adds one like, dislikes/{id} takes one away; the id may be in any data set. */
    private Reply like(DataSet set, String id, int delta) {
        for (DataSet home : candidates(set)) {
            JsonObject item = home.byId("contents", id);
            if (item != null) {
                long likes = 0;
                List<String> now = Values.of(item.get("likes"));
                if (!now.isEmpty() && Values.number(now.get(0)) != null) {
                    likes = Values.number(now.get(0)).longValue();
                }
                likes = Math.max(0, likes + delta);
                item.addProperty("likes", likes);
                likeEvents.computeIfAbsent(id, k -> new ArrayList<>())
                        .add(new long[] {System.currentTimeMillis(), delta});
                JsonObject data = new JsonObject();
                data.add("id", item.get("id").deepCopy());
                data.addProperty("likes", likes);
                JsonObject body = status(true, delta > 0 ? "like added" : "like removed");
                body.add("data", data);
                return new Reply(200, body);
            }
        }
        return fail(404, "content " + id + " not found");
    }

    /** The caption screens' promo configuration: the data set's update.json. */
    private Reply promo(DataSet set) {
        JsonObject config = set.documents.get("update");
        if (config == null) {
            return fail(404, "no promo configuration for " + set.name);
        }
        return okItem(config.deepCopy());
    }

    /** updates, ads and appshare: lists of the app folder, whatever the token. */
    private Reply appList(String kind, Map<String, String> form) {
        DataSet app = sets.get(APP_SET);
        if (app == null || !app.kinds.containsKey(kind)) {
            return fail(404, "no " + kind + " data");
        }
        Reply reply = list(app, kind, app.kind(kind), form);
        reply.body().addProperty("server_time", System.currentTimeMillis() / 1000);
        return reply;
    }

    private Reply install(Map<String, String> form) {
        String token = form.getOrDefault("unique_token", "");
        if (token.isEmpty()) {
            return fail(400, "unique_token is required");
        }
        JsonObject record = installs.get(token);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("unique_token", token);
            record.addProperty("installed_at", System.currentTimeMillis() / 1000);
            installs.put(token, record);
        }
        record.addProperty("version", form.getOrDefault("version", ""));
        JsonObject body = status(true, "install recorded");
        body.add("data", record.deepCopy());
        return new Reply(200, body);
    }

    private Reply page(String slug, String title) {
        DataSet app = sets.get(APP_SET);
        String html = app == null ? null : app.pages.get(slug);
        if (html == null) {
            return fail(404, "no page " + slug);
        }
        JsonObject data = new JsonObject();
        data.addProperty("slug", slug);
        data.addProperty("title", title);
        data.addProperty("content", html);
        return okItem(data);
    }

    // ----- listing: where, filter, has_content, order, page, with -----

    private Reply list(DataSet set, String kind, List<JsonObject> base, Map<String, String> form) {
        List<JsonObject> items = new ArrayList<>(base);
        List<Condition> where = conditions(form.get("where"));
        items.removeIf(item -> !matches(set, kind, item, where));
        String filter = form.getOrDefault("filter", "");
        if (!filter.isEmpty()) {
            items.removeIf(item -> !passesFilter(item, filter));
        }
        if (yes(form.get("has_content"))) {
            List<Condition> contentWhere = conditions(form.get("has_content_where"));
            items.removeIf(item -> !hasContent(set, kind, item, contentWhere));
        }
        order(kind, items, form);
        int limit = positive(form.get("limit"), DEFAULT_LIMIT);
        int page = positive(form.get("page"), 1);
        long from = (long) (page - 1) * limit;
        JsonArray data = new JsonArray();
        for (long i = from; i < Math.min(items.size(), from + limit); i++) {
            data.add(shape(set, kind, items.get((int) i), form));
        }
        JsonObject body = status(true, items.isEmpty() ? "no data found" : "success");
        body.addProperty("count", items.size());
        body.add("data", data);
        return new Reply(200, body);
    }

    /**
     * filter: parts joined by "-"; "active" keeps items with status 1, any other part keeps
     * items of that bio_type ("boy-active": active boy bios).
     */
    private static boolean passesFilter(JsonObject item, String filter) {
        for (String part : filter.split("-")) {
            if (part.isBlank()) {
                continue;
            }
            String field = part.trim().equalsIgnoreCase("active") ? "status" : "bio_type";
            String wanted = field.equals("status") ? "1" : part.trim();
            if (Values.of(item.get(field)).stream().noneMatch(v -> Values.same(v, wanted))) {
                return false;
            }
        }
        return true;
    }

    /**
     * order_by: a field name (created_at, likes, sort, name, ...) or "random". Newest and most
     * liked come first unless order_by_type says otherwise; other fields go ascending. With "day",
     * likes order ranks first by the likes given in the last that many days. Ties keep id order.
     */
    private void order(String kind, List<JsonObject> items, Map<String, String> form) {
        items.sort(Comparator.comparing((JsonObject item) -> Values.id(item), Values::compare));
        String by = form.getOrDefault("order_by", "");
        String type = form.getOrDefault("order_by_type", "");
        if (by.equals("random")) {
            Collections.shuffle(items, new Random(randomSeed ^ kind.hashCode()));
            return;
        }
        if (by.isEmpty()) {
            if (type.equalsIgnoreCase("desc")) {
                Collections.reverse(items);
            }
            return;
        }
        boolean desc = type.isEmpty()
                ? by.equals("likes") || by.equals("created_at") || by.equals("updated_at")
                : type.equalsIgnoreCase("desc");
        Comparator<JsonObject> byField = (a, b) -> {
            String x = first(a, by);
            String y = first(b, by);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : 1) : -1;
            }
            return desc ? -Values.compare(x, y) : Values.compare(x, y);
        };
        int days = positive(form.get("day"), 0);
        if (by.equals("likes") && days > 0) {
            long since = System.currentTimeMillis() - days * DAY_MILLIS;
            Comparator<JsonObject> recent = Comparator.comparingLong(item -> recentLikes(Values.id(item), since));
            items.sort((desc ? recent.reversed() : recent).thenComparing(byField));
        } else {
            items.sort(byField);
        }
    }

    private long recentLikes(String id, long since) {
        long sum = 0;
        for (long[] event : likeEvents.getOrDefault(id, List.of())) {
            if (event[0] >= since) {
                sum += event[1];
            }
        }
        return sum;
    }

    /** Copies the item without its "*_ids" link fields and embeds what with/with_child name. */
    private JsonObject shape(DataSet set, String kind, JsonObject item, Map<String, String> form) {
        JsonObject out = plain(item);
        for (String name : names(form.get("with"))) {
            embed(set, kind, item, name, out, false, List.of());
        }
        boolean childHasContent = yes(form.get("with_child_has_content"));
        List<Condition> childWhere = conditions(form.get("with_child_has_content_where"));
        for (String name : names(form.get("with_child"))) {
            embed(set, kind, item, name, out, childHasContent, childWhere);
        }
        return out;
    }

    private void embed(DataSet set, String kind, JsonObject item, String name, JsonObject out,
                       boolean onlyWithContent, List<Condition> contentWhere) {
        Link link = link(kind, name);
        if (link == null) {
            return;
        }
        List<JsonObject> targets = linked(set, item, link);
        if (onlyWithContent) {
            targets.removeIf(target -> !hasContent(set, link.target(), target, contentWhere));
        }
        if (link.single()) {
            if (!targets.isEmpty()) {
                out.add(name, plain(targets.get(0)));
            }
            return;
        }
        JsonArray array = new JsonArray();
        for (JsonObject target : targets) {
            array.add(plain(target));
        }
        out.add(name, array);
    }

    private static JsonObject plain(JsonObject item) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            if (!field.getKey().endsWith("_ids")) {
                out.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return out;
    }

    // ----- relations -----

    private static Link link(String kind, String name) {
        for (Link link : LINKS) {
            if (link.kind().equals(kind) && link.target().equals(name)) {
                return link;
            }
        }
        return null;
    }

    private boolean knownKind(String kind) {
        for (DataSet set : sets.values()) {
            if (set.kinds.containsKey(kind)) {
                return true;
            }
        }
        return false;
    }

    /** The items a link leads to: forward in the order of the item's ids, reverse by sort, id. */
    private static List<JsonObject> linked(DataSet set, JsonObject item, Link link) {
        List<JsonObject> out = new ArrayList<>();
        if (!link.reverse()) {
            for (String id : Values.of(item.get(link.field()))) {
                JsonObject target = set.byId(link.target(), id);
                if (target != null) {
                    out.add(target);
                }
            }
            return out;
        }
        String id = Values.id(item);
        for (JsonObject target : set.kind(link.target())) {
            if (Values.of(target.get(link.field())).stream().anyMatch(v -> Values.same(v, id))) {
                out.add(target);
            }
        }
        out.sort(Comparator.comparing((JsonObject t) -> first(t, "sort"), Comparator.nullsLast(Values::compare))
                .thenComparing(t -> Values.id(t), Values::compare));
        return out;
    }

    private static List<String> linkedIds(DataSet set, JsonObject item, Link link) {
        if (!link.reverse()) {
            return Values.of(item.get(link.field()));
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject target : linked(set, item, link)) {
            ids.add(Values.id(target));
        }
        return ids;
    }

    /**
     * Contents filed under an item: those linked to it directly (a tag, a subcategory, a
     * category, a language), else those under its children (a hashtag category's subcategories).
     */
    private static List<JsonObject> contentsOf(DataSet set, String kind, JsonObject item) {
        List<JsonObject> out = new ArrayList<>();
        if (kind.equals("contents")) {
            out.add(item);
            return out;
        }
        Link direct = link("contents", kind);
        if (direct != null) {
            String id = Values.id(item);
            for (JsonObject content : set.kind("contents")) {
                if (linkedIds(set, content, direct).stream().anyMatch(v -> Values.same(v, id))) {
                    out.add(content);
                }
            }
            return out;
        }
        Set<JsonObject> found = new LinkedHashSet<>();
        for (Link link : LINKS) {
            if (link.kind().equals(kind) && link.reverse()) {
                for (JsonObject child : linked(set, item, link)) {
                    found.addAll(contentsOf(set, link.target(), child));
                }
            }
        }
        out.addAll(found);
        return out;
    }

    private boolean hasContent(DataSet set, String kind, JsonObject item, List<Condition> contentWhere) {
        for (JsonObject content : contentsOf(set, kind, item)) {
            if (matches(set, "contents", content, contentWhere)) {
                return true;
            }
        }
        return false;
    }

    // ----- where -----

    /** Parses "where" (a JSON list of conditions); empty or absent means none. */
    private static List<Condition> conditions(String where) {
        List<Condition> out = new ArrayList<>();
        if (where == null || where.isBlank()) {
            return out;
        }
        JsonElement json;
        try {
            json = new JsonParser().parse(where);
        } catch (JsonParseException e) {
            throw new BadRequest("where is not JSON: " + where);
        }
        if (!json.isJsonArray()) {
            throw new BadRequest("where must be a list of conditions: " + where);
        }
        for (JsonElement element : json.getAsJsonArray()) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has("key")) {
                throw new BadRequest("a where condition needs a key: " + element);
            }
            JsonObject condition = element.getAsJsonObject();
            String op = condition.has("condition") ? condition.get("condition").getAsString().trim() : "=";
            if (!op.equals("=")) {
                throw new BadRequest("unknown condition: " + op);
            }
            out.add(new Condition(condition.get("key").getAsString().trim(), Values.of(condition.get("value"))));
        }
        return out;
    }

    private static boolean matches(DataSet set, String kind, JsonObject item, List<Condition> where) {
        for (Condition condition : where) {
            if (!test(fieldValues(set, kind, item, condition.key()), condition)) {
                return false;
            }
        }
        return true;
    }

    /** The item's own field of that name, else the ids of the relation of that name. */
    private static List<String> fieldValues(DataSet set, String kind, JsonObject item, String key) {
        if (item.has(key)) {
            return Values.of(item.get(key));
        }
        Link link = link(kind, key);
        return link == null ? List.of() : linkedIds(set, item, link);
    }

    /** "=": some value the item has equals one of the wanted values (a list means any of). */
    private static boolean test(List<String> have, Condition condition) {
        return have.stream().anyMatch(h -> condition.values().stream().anyMatch(w -> Values.same(h, w)));
    }

    // ----- small helpers -----

    /** The token names the data set (folder) to serve; it is not checked or decoded. */
    private DataSet tokenSet(String token) {
        if (token == null || !token.matches("[A-Za-z0-9_.-]+")) {
            return null;
        }
        return sets.get(token);
    }

    private List<DataSet> candidates(DataSet first) {
        List<DataSet> out = new ArrayList<>();
        if (first != null) {
            out.add(first);
        }
        for (DataSet set : sets.values()) {
            if (set != first) {
                out.add(set);
            }
        }
        return out;
    }

    /** The search term after the route prefix; decoded once more if it was encoded twice. */
    private static String term(String route, String prefix) {
        String rest = route.length() > prefix.length() ? route.substring(prefix.length() + 1) : "";
        return Form.decodeLeftover(rest).trim();
    }

    private static String first(JsonObject item, String field) {
        List<String> values = Values.of(item.get(field));
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<String> names(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String name : joined.split("-")) {
                if (!name.isBlank()) {
                    out.add(name.trim());
                }
            }
        }
        return out;
    }

    private static boolean yes(String value) {
        return "yes".equals(value);
    }

    private static int positive(String value, int fallback) {
        try {
            int n = Integer.parseInt(value == null ? "" : value.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", ok);
        body.addProperty("message", message);
        return body;
    }

    private static Reply okItem(JsonObject data) {
        JsonObject body = status(true, "success");
        body.add("data", data);
        return new Reply(200, body);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, status(false, message));
    }

    private static Reply noSet(Map<String, String> form) {
        return fail(404, "no data set for token " + form.getOrDefault("token", "(none)"));
    }

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
