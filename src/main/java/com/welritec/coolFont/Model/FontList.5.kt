package com.welritec.coolFont.Model

import java.util.Locale

// Font conversion functions that map each letter of a string to a styled Unicode or entity form.
class FontList {
    
    fun font48(c: String): String {
        // Lowercasing uses the device locale. Under a Turkish locale 'I' becomes dotless ı, which
        // no branch lists, so it comes through with a leading space. Case in the input never
        // changes which branch is taken.
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        // The result always begins with this one space, so an empty input returns " " rather than
        // "".
        var strFont = " "
        // The loop steps through UTF-16 units. A character outside the BMP arrives as two halves,
        // each unlisted, so each gets its own leading space and the pair is split.
        for (i in 0 until allStrCharacter) {
            // This is the fallback for anything the when below does not list: digits, punctuation,
            // accented letters.
            var strC = " " + cAsciiJoke[i]

            // Only U+0020 matches here. A tab or newline falls to the fallback and comes out as a
            // space followed by itself.
            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                // Only a–z are listed, and every listed branch replaces the fallback completely.
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\uff21"
                    'b' -> strC = "\uff22"
                    'c' -> strC = "\uff23"
                    'd' -> strC = "\uff24"
                    'e' -> strC = "\uff25"
                    'f' -> strC = "\uff26"
                    'g' -> strC = "\uff27"
                    'h' -> strC = "\uff28"
                    'i' -> strC = "\uff29"
                    'j' -> strC = "\uff2a"
                    'k' -> strC = "\uff2b"
                    'l' -> strC = "\uff2c"
                    'm' -> strC = "\uff2d"
                    'n' -> strC = "\uff2e"
                    'o' -> strC = "\uff2f"
                    'p' -> strC = "\uff30"
                    'q' -> strC = "\uff31"
                    'r' -> strC = "\uff32"
                    's' -> strC = "\uff33"
                    't' -> strC = "\uff34"
                    'u' -> strC = "\uff35"
                    'v' -> strC = "\uff36"
                    'w' -> strC = "\uff37"
                    'x' -> strC = "\uff38"
                    'y' -> strC = "\uff39"
                    'z' -> strC = "Z"
                }
            }

            // The output is built strictly in input order. A listed letter adds exactly one char
            // here; an unlisted one adds two.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Same shape as font48 with a different table. 'x' maps to plain "x" with no leading space, so
     * it is not treated like an unlisted character. For example, "x!" gives " x !".
     */
    fun font49(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\u0105"
                    'b' -> strC = "\u10ea"
                    'c' -> strC = "\u00a2"
                    'd' -> strC = "\u0ed3"
                    'e' -> strC = "\u0113"
                    'f' -> strC = "\u0284"
                    'g' -> strC = "\u0260"
                    'h' -> strC = "\u0267"
                    'i' -> strC = "\u0131"
                    'j' -> strC = "\u029d"
                    'k' -> strC = "\u0199"
                    'l' -> strC = "\u0196"
                    'm' -> strC = "\u0271"
                    'n' -> strC = "\u014b"
                    'o' -> strC = "\u01a1"
                    'p' -> strC = "\u2118"
                    'q' -> strC = "\u0566"
                    'r' -> strC = "\u0f5e"
                    's' -> strC = "\u0282"
                    't' -> strC = "\u026c"
                    'u' -> strC = "\u0173"
                    'v' -> strC = "\u06f7"
                    'w' -> strC = "\u0e9f"
                    'x' -> strC = "x"
                    'y' -> strC = "\u0e2f"
                    'z' -> strC = "\u0e8a"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Letters become HTML numeric entity text rather than the characters themselves, so the result
     * only shows the styled glyphs where it is decoded as HTML. For example, "a" gives " &#945;",
     * 7 chars long. Unlisted characters stay raw, with a leading space.
     */
    fun font5(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())//The letters have to be lowercase or the font won't work.
        val allStrCharacter = cAsciiJoke.length//This is for multiple characters to be typed
        var strFont = " " // The result starts with a single space.
        for (i in 0 until allStrCharacter) { // Replace the characters as they are typed.
            var strC = " " + cAsciiJoke[i] // Characters without a mapping keep a leading space.

            if (cAsciiJoke[i].toString() == " ") strC =
                " " // In order for will be able to have multiple words.

            else {
                when (cAsciiJoke[i]) { // Letters map to HTML numeric entities.
                    'a' -> strC = "&#945;"
                    'b' -> strC = "&#1074;"
                    'c' -> strC = "&#162;"
                    'd' -> strC = "&#8706;"
                    'e' -> strC = "&#1108;"
                    'f' -> strC = "&#102;"
                    'g' -> strC = "&#103;"
                    'h' -> strC = "&#1085;"
                    'i' -> strC = "&#953;"
                    'j' -> strC = "&#1504;"
                    'k' -> strC = "&#1082;"
                    'l' -> strC = "&#8467;"
                    'm' -> strC = "&#1084;"
                    'n' -> strC = "&#1080;"
                    'o' -> strC = "&#963;"
                    'p' -> strC = "&#961;"
                    'q' -> strC = "&#81;"
                    'r' -> strC = "&#1103;"
                    's' -> strC = "&#1109;"
                    't' -> strC = "&#1090;"
                    'u' -> strC = "&#965;"
                    'v' -> strC = "&#957;"
                    'w' -> strC = "&#969;"
                    'x' -> strC = "&#967;"
                    'y' -> strC = "&#1091;"
                    'z' -> strC = "&#90;"
                }
            }

            // Each listed letter adds one whole entity string here, never a partial one.
            strFont =
                "$strFont$strC"
        }
        return strFont
    }

    fun font50(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                // The mark is only ever appended right after a–z. Unlisted characters get a space
                // instead, so no mark is left without a letter to attach to.
                when (cAsciiJoke[i]) {
                    'a' -> strC = "a" + "\u0334"
                    'b' -> strC = "b" + "\u0334"
                    'c' -> strC = "c" + "\u0334"
                    'd' -> strC = "d" + "\u0334"
                    'e' -> strC = "e" + "\u0334"
                    'f' -> strC = "f" + "\u0334"
                    'g' -> strC = "g" + "\u0334"
                    'h' -> strC = "h" + "\u0334"
                    'i' -> strC = "i" + "\u0334"
                    'j' -> strC = "j" + "\u0334"
                    'k' -> strC = "k" + "\u0334"
                    'l' -> strC = "l" + "\u0334"
                    'm' -> strC = "m" + "\u0334"
                    'n' -> strC = "n" + "\u0334"
                    'o' -> strC = "o" + "\u0334"
                    'p' -> strC = "p" + "\u0334"
                    'q' -> strC = "q" + "\u0334"
                    'r' -> strC = "r" + "\u0334"
                    's' -> strC = "s" + "\u0334"
                    't' -> strC = "t" + "\u0334"
                    'u' -> strC = "u" + "\u0334"
                    'v' -> strC = "v" + "\u0334"
                    'w' -> strC = "w" + "\u0334"
                    'x' -> strC = "x" + "\u0334"
                    'y' -> strC = "y" + "\u0334"
                    'z' -> strC = "z" + "\u0334"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Same as font50 but with a different combining mark after each letter. Every letter adds two
     * chars.
     */
    fun font51(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "a" + "\u0332"
                    'b' -> strC = "b" + "\u0332"
                    'c' -> strC = "c" + "\u0332"
                    'd' -> strC = "d" + "\u0332"
                    'e' -> strC = "e" + "\u0332"
                    'f' -> strC = "f" + "\u0332"
                    'g' -> strC = "g" + "\u0332"
                    'h' -> strC = "h" + "\u0332"
                    'i' -> strC = "i" + "\u0332"
                    'j' -> strC = "j" + "\u0332"
                    'k' -> strC = "k" + "\u0332"
                    'l' -> strC = "l" + "\u0332"
                    'm' -> strC = "m" + "\u0332"
                    'n' -> strC = "n" + "\u0332"
                    'o' -> strC = "o" + "\u0332"
                    'p' -> strC = "p" + "\u0332"
                    'q' -> strC = "q" + "\u0332"
                    'r' -> strC = "r" + "\u0332"
                    's' -> strC = "s" + "\u0332"
                    't' -> strC = "t" + "\u0332"
                    'u' -> strC = "u" + "\u0332"
                    'v' -> strC = "v" + "\u0332"
                    'w' -> strC = "w" + "\u0332"
                    'x' -> strC = "x" + "\u0332"
                    'y' -> strC = "y" + "\u0332"
                    'z' -> strC = "z" + "\u0332"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Same as font50 and font51 with another combining mark. Only a–z receive it; digits and
     * punctuation do not.
     */
    fun font52(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "a" + "\u0333"
                    'b' -> strC = "b" + "\u0333"
                    'c' -> strC = "c" + "\u0333"
                    'd' -> strC = "d" + "\u0333"
                    'e' -> strC = "e" + "\u0333"
                    'f' -> strC = "f" + "\u0333"
                    'g' -> strC = "g" + "\u0333"
                    'h' -> strC = "h" + "\u0333"
                    'i' -> strC = "i" + "\u0333"
                    'j' -> strC = "j" + "\u0333"
                    'k' -> strC = "k" + "\u0333"
                    'l' -> strC = "l" + "\u0333"
                    'm' -> strC = "m" + "\u0333"
                    'n' -> strC = "n" + "\u0333"
                    'o' -> strC = "o" + "\u0333"
                    'p' -> strC = "p" + "\u0333"
                    'q' -> strC = "q" + "\u0333"
                    'r' -> strC = "r" + "\u0333"
                    's' -> strC = "s" + "\u0333"
                    't' -> strC = "t" + "\u0333"
                    'u' -> strC = "u" + "\u0333"
                    'v' -> strC = "v" + "\u0333"
                    'w' -> strC = "w" + "\u0333"
                    'x' -> strC = "x" + "\u0333"
                    'y' -> strC = "y" + "\u0333"
                    'z' -> strC = "z" + "\u0333"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Several letters (f, h, i, k, l, p, r, t, x) map to themselves with no leading space. Only
     * truly unlisted characters get a space. For example, "h1" gives " h 1".
     */
    fun font53(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\u0e04"
                    'b' -> strC = "\u0e56"
                    'c' -> strC = "\u00a2"
                    'd' -> strC = "\u0ed3"
                    'e' -> strC = "\u0113"
                    'f' -> strC = "f"
                    'g' -> strC = "\u0e87"
                    'h' -> strC = "h"
                    'i' -> strC = "i"
                    'j' -> strC = "\u0e27"
                    'k' -> strC = "k"
                    'l' -> strC = "l"
                    'm' -> strC = "\u0e53"
                    'n' -> strC = "\u0e96"
                    'o' -> strC = "\u0ed0"
                    'p' -> strC = "p"
                    'q' -> strC = "\u0e51"
                    'r' -> strC = "r"
                    's' -> strC = "\u015e"
                    't' -> strC = "t"
                    'u' -> strC = "\u0e19"
                    'v' -> strC = "\u0e07"
                    'w' -> strC = "\u0e9f"
                    'x' -> strC = "x"
                    'y' -> strC = "\u0e2f"
                    'z' -> strC = "\u0e8a"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Every letter a–z maps to exactly one char, so the output length is 1 + letters + 2 × other
     * non-space characters + spaces.
     */
    fun font54(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\u0105"
                    'b' -> strC = "\u048d"
                    'c' -> strC = "\u00e7"
                    'd' -> strC = "\u056a"
                    'e' -> strC = "\u04bd"
                    'f' -> strC = "\u0192"
                    'g' -> strC = "\u0581"
                    'h' -> strC = "\u0570"
                    'i' -> strC = "\u00ec"
                    'j' -> strC = "\u029d"
                    'k' -> strC = "\u049f"
                    'l' -> strC = "\u04c0"
                    'm' -> strC = "\u028d"
                    'n' -> strC = "\u0572"
                    'o' -> strC = "\u0585"
                    'p' -> strC = "\u0584"
                    'q' -> strC = "\u0566"
                    'r' -> strC = "\u027e"
                    's' -> strC = "\u0282"
                    't' -> strC = "\u0567"
                    'u' -> strC = "\u0574"
                    'v' -> strC = "\u0475"
                    'w' -> strC = "\u0561"
                    'x' -> strC = "\u00d7"
                    'y' -> strC = "\u057e"
                    'z' -> strC = "\u0540"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * About half the letters map to themselves and the rest to Latin-1 or punctuation symbols.
     * Either way a listed letter adds one char without a leading space.
     */
    fun font55(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\u00e5"
                    'b' -> strC = "\u00df"
                    'c' -> strC = "\u00a2"
                    'd' -> strC = "\u00d0"
                    'e' -> strC = "\u00ea"
                    'f' -> strC = "\u00a3"
                    'g' -> strC = "g"
                    'h' -> strC = "h"
                    'i' -> strC = "\u00ef"
                    'j' -> strC = "j"
                    'k' -> strC = "k"
                    'l' -> strC = "l"
                    'm' -> strC = "m"
                    'n' -> strC = "\u00f1"
                    'o' -> strC = "\u00f0"
                    'p' -> strC = "\u00fe"
                    'q' -> strC = "q"
                    'r' -> strC = "r"
                    's' -> strC = "\u00a7"
                    't' -> strC = "\u2020"
                    'u' -> strC = "\u00b5"
                    'v' -> strC = "v"
                    'w' -> strC = "w"
                    'x' -> strC = "x"
                    'y' -> strC = "\u00a5"
                    'z' -> strC = "z"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Every letter except 'j' is replaced; 'j' maps to itself, still without the leading space
     * that unlisted characters get.
     */
    fun font56(c: String): String {
        val cAsciiJoke = c.lowercase(Locale.getDefault())
        val allStrCharacter = cAsciiJoke.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + cAsciiJoke[i]

            if (cAsciiJoke[i].toString() == " ") strC = " "

            else {
                when (cAsciiJoke[i]) {
                    'a' -> strC = "\u00e5"
                    'b' -> strC = "\u03b2"
                    'c' -> strC = "\u00e7"
                    'd' -> strC = "\u010f"
                    'e' -> strC = "\u00a3"
                    'f' -> strC = "\u0192"
                    'g' -> strC = "\u011f"
                    'h' -> strC = "\u021f"
                    'i' -> strC = "\u020b"
                    'j' -> strC = "j"
                    'k' -> strC = "\u0137"
                    'l' -> strC = "\u023d"
                    'm' -> strC = "\u0271"
                    'n' -> strC = "\u00f1"
                    'o' -> strC = "\u00a4"
                    'p' -> strC = "\u05e7"
                    'q' -> strC = "\u01ed"
                    'r' -> strC = "\u0211"
                    's' -> strC = "\u00a7"
                    't' -> strC = "\u021b"
                    'u' -> strC = "\u0265"
                    'v' -> strC = "\u221a"
                    'w' -> strC = "\u03a8"
                    'x' -> strC = "\u00d7"
                    'y' -> strC = "\u00ff"
                    'z' -> strC = "\u017e"
                }
            }

            strFont = "$strFont$strC"
        }
        return strFont
    }

}
