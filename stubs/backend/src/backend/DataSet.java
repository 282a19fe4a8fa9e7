/*
 * Stand-in for the app's backend (not part of the app): one application's data, read from one
 * folder of stubs/backend/data. The folder is named by the application key the app sends as
 * "token".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

final class DataSet {
    /** Placeholder in the data files for the server's own root URL, e.g. "{root}img/a/". */
    static final String ROOT_PLACEHOLDER = "{root}";
    /** Kind shared by every data set, read from data/languages.json. */
    static final String LANGUAGES = "languages";

    final String name;
    /** Each "kind.json" holding an array: kind name to its items. */
    final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    /** Each "name.json" holding an object, e.g. "update". */
    final Map<String, JsonObject> documents = new LinkedHashMap<>();
    /** Each "name.html", e.g. "privacy-policy". */
    final Map<String, String> pages = new LinkedHashMap<>();

    private DataSet(String name) {
        this.name = name;
    }

    List<JsonObject> kind(String kind) {
        return kinds.getOrDefault(kind, List.of());
    }

    JsonObject byId(String kind, String id) {
        for (JsonObject item : kind(kind)) {
            if (Values.same(Values.id(item), id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reads every sub-folder of dir as a data set, plus dir/languages.json, which every set
     * shares. Ids must be unique across all sets and kinds (languages aside), because likes and
     * single-item lookups find an item by its id alone.
     */
    static Map<String, DataSet> loadAll(Path dir, String rootUrl) {
        if (!Files.isDirectory(dir)) {
            throw new IllegalStateException("backend data folder not found: " + dir.toAbsolutePath());
        }
        List<JsonObject> languages = new ArrayList<>();
        Path languageFile = dir.resolve(LANGUAGES + ".json");
        if (Files.isRegularFile(languageFile)) {
            languages = objects(read(languageFile, rootUrl), languageFile);
        }
        Map<String, DataSet> sets = new TreeMap<>();
        try (Stream<Path> folders = Files.list(dir)) {
            for (Path folder : (Iterable<Path>) folders.sorted()::iterator) {
                if (Files.isDirectory(folder)) {
                    DataSet set = load(folder, rootUrl);
                    set.kinds.putIfAbsent(LANGUAGES, languages);
                    sets.put(set.name, set);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        checkUniqueIds(sets.values());
        return sets;
    }

    /** A set holding only the shared languages, for callers whose token names no folder. */
    static DataSet sharedOnly(Map<String, DataSet> sets) {
        DataSet shared = new DataSet("");
        shared.kinds.put(LANGUAGES, sets.values().stream().findFirst().map(s -> s.kind(LANGUAGES)).orElse(List.of()));
        return shared;
    }

    private static DataSet load(Path folder, String rootUrl) {
        DataSet set = new DataSet(folder.getFileName().toString());
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String fileName = file.getFileName().toString();
                if (fileName.endsWith(".json")) {
                    String base = fileName.substring(0, fileName.length() - 5);
                    JsonElement json = read(file, rootUrl);
                    if (json.isJsonArray()) {
                        set.kinds.put(base, objects(json, file));
                    } else if (json.isJsonObject()) {
                        set.documents.put(base, json.getAsJsonObject());
                    } else {
                        throw new IllegalStateException("neither array nor object: " + file);
                    }
                } else if (fileName.endsWith(".html")) {
                    set.pages.put(fileName.substring(0, fileName.length() - 5), text(file, rootUrl));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return set;
    }

    private static void checkUniqueIds(Iterable<DataSet> sets) {
        Map<String, String> seen = new HashMap<>();
        for (DataSet set : sets) {
            for (Map.Entry<String, List<JsonObject>> kind : set.kinds.entrySet()) {
                if (kind.getKey().equals(LANGUAGES)) {
                    continue;
                }
                for (JsonObject item : kind.getValue()) {
                    String id = Values.id(item);
                    if (id == null) {
                        throw new IllegalStateException("item without id in " + set.name + "/" + kind.getKey());
                    }
                    String where = set.name + "/" + kind.getKey();
                    String before = seen.put(id, where);
                    if (before != null) {
                        throw new IllegalStateException("id " + id + " used twice: " + before + ", " + where);
                    }
                }
            }
        }
    }

    private static List<JsonObject> objects(JsonElement json, Path file) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = json.getAsJsonArray();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                throw new IllegalStateException("array element is not an object: " + file);
            }
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static JsonElement read(Path file, String rootUrl) {
        return new JsonParser().parse(text(file, rootUrl));
    }

    private static String text(Path file, String rootUrl) {
        try {
            return Files.readString(file, StandardCharsets.UTF_8).replace(ROOT_PLACEHOLDER, rootUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
