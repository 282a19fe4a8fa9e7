/*
 * Stand-in for the app's backend (not part of the app): reads field values of the JSON data as
 * strings and compares them the loose way a SQL backend does (1 equals "1", "Boy" equals "boy").
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Values {
    private Values() {
    }

    static String id(JsonObject item) {
        List<String> ids = of(item.get("id"));
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** A scalar gives one value, an array its scalar elements, null or an object none. */
    static List<String> of(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element == null || element.isJsonNull() || element.isJsonObject()) {
            return out;
        }
        if (element.isJsonPrimitive()) {
            out.add(element.getAsString());
            return out;
        }
        for (JsonElement e : element.getAsJsonArray()) {
            if (e.isJsonPrimitive()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static boolean same(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        return x != null && y != null && x.compareTo(y) == 0;
    }

    static int compare(String a, String b) {
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return a.compareToIgnoreCase(b);
    }

    static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static BigDecimal number(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
