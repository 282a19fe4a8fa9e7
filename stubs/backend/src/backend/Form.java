/*
 * Stand-in for the app's backend (not part of the app): decodes form bodies, query strings and
 * percent-encoded path parts the way the app's callers send them.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Form {
    private Form() {
    }

    /**
     * Parses application/x-www-form-urlencoded text. Keys and values are trimmed.
     */
    static Map<String, String> parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return into;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key, true).trim(), decode(value, true).trim());
        }
        return into;
    }

    static Map<String, String> parse(String text) {
        return parse(text, new LinkedHashMap<>());
    }

    /** Percent-decodes UTF-8 text; '+' means a space only in form data, not in a path. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 3;
                continue;
            }
            int cp = s.codePointAt(i);
            String ch = cp == '+' && plusIsSpace ? " " : new String(Character.toChars(cp));
            out.writeBytes(ch.getBytes(StandardCharsets.UTF_8));
            i += Character.charCount(cp);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Takes a search term from a path that was decoded once. A caller that encodes spaces itself
     * before Retrofit encodes the path again sends "%2520", so a term that still holds an escape
     * is decoded once more.
     */
    static String decodeLeftover(String once) {
        return hasEscape(once) ? decode(once, false) : once;
    }

    private static boolean hasEscape(String s) {
        for (int i = 0; i + 2 < s.length(); i++) {
            if (s.charAt(i) == '%' && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static int hex(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
