package com.welritec.coolFont.Model

import java.util.Locale

// Letter-to-styled-text converters: each one lowercases its input and maps every letter a-z to a decorated form.
// Spaces stay spaces, any other character is prefixed with a space, and the result starts with a space.
class FontList {
    fun font66(c: String): String {
        // c is a non-null String, so the !! on the next line never throws.
        var str1: String? = c
        // The default locale decides the lowercasing, so under a Turkish locale "I" becomes a
        // dotless i, which matches no branch below and comes out as a space plus that char.
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        // The output always opens with this space, so empty input returns " ", and "ab" returns "
        // a̺b̺", five chars, because each letter carries one combining mark.
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // This is the default for any char not mapped below. The else branch replaces it for a
            // space, since " " + ' ' would put two spaces.
            var str2 = " " + charAt
            if (charAt != ' ') {
                // Only a-z are listed, so digits, punctuation and letters outside that range fall
                // to else and keep the " " + charAt default; "a1" gives " a̺ 1".
                str2 = when (charAt) {
                    'a' -> "a̺"
                    'b' -> "b̺"
                    'c' -> "c̺"
                    'd' -> "d̺"
                    'e' -> "e̺"
                    'f' -> "f̺"
                    'g' -> "g̺"
                    'h' -> "h̺"
                    'i' -> "i̺"
                    'j' -> "j̺"
                    'k' -> "k̺"
                    'l' -> "l̺"
                    'm' -> "m̺"
                    'n' -> "n̺"
                    'o' -> "o̺"
                    'p' -> "p̺"
                    'q' -> "q̺"
                    'r' -> "r̺"
                    's' -> "s̺"
                    't' -> "t̺"
                    'u' -> "u̺"
                    'v' -> "v̺"
                    'w' -> "w̺"
                    'x' -> "x̺"
                    'y' -> "y̺"
                    'z' -> "z̺"
                    else -> str2
                }
            } else {
                // A space maps to a single space, so gaps between words keep their width.
                str2 = " "
            }
            str = str + str2
            i++
        }
        return str
    }

    /**
     * Same layout as font66; only the mark added to each letter differs.
     */
    fun font67(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                str2 = when (charAt) {
                    'a' -> "a͙"
                    'b' -> "b͙"
                    'c' -> "c͙"
                    'd' -> "d͙"
                    'e' -> "e͙"
                    'f' -> "f͙"
                    'g' -> "g͙"
                    'h' -> "h͙"
                    'i' -> "i͙"
                    'j' -> "j͙"
                    'k' -> "k͙"
                    'l' -> "l͙"
                    'm' -> "m͙"
                    'n' -> "n͙"
                    'o' -> "o͙"
                    'p' -> "p͙"
                    'q' -> "q͙"
                    'r' -> "r͙"
                    's' -> "s͙"
                    't' -> "t͙"
                    'u' -> "u͙"
                    'v' -> "v͙"
                    'w' -> "w͙"
                    'x' -> "x͙"
                    'y' -> "y͙"
                    'z' -> "z͙"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            str = str + str2
            i++
        }
        return str
    }

    /**
     * Same layout as font66; only the mark added to each letter differs.
     */
    fun font68(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                str2 = when (charAt) {
                    'a' -> "a̟"
                    'b' -> "b̟"
                    'c' -> "c̟"
                    'd' -> "d̟"
                    'e' -> "e̟"
                    'f' -> "f̟"
                    'g' -> "g̟"
                    'h' -> "h̟"
                    'i' -> "i̟"
                    'j' -> "j̟"
                    'k' -> "k̟"
                    'l' -> "l̟"
                    'm' -> "m̟"
                    'n' -> "n̟"
                    'o' -> "o̟"
                    'p' -> "p̟"
                    'q' -> "q̟"
                    'r' -> "r̟"
                    's' -> "s̟"
                    't' -> "t̟"
                    'u' -> "u̟"
                    'v' -> "v̟"
                    'w' -> "w̟"
                    'x' -> "x̟"
                    'y' -> "y̟"
                    'z' -> "z̟"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            str = str + str2
            i++
        }
        return str
    }

    fun font69(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                str2 = when (charAt) {
                    'a' -> "≋a≋"
                    'b' -> "≋b≋"
                    'c' -> "≋c≋"
                    'd' -> "≋d≋"
                    'e' -> "≋e≋"
                    'f' -> "≋f≋"
                    'g' -> "≋g≋"
                    'h' -> "≋h≋"
                    'i' -> "≋i≋"
                    'j' -> "≋j≋"
                    'k' -> "≋k≋"
                    'l' -> "≋l≋"
                    'm' -> "≋m≋"
                    'n' -> "≋n≋"
                    'o' -> "≋o≋"
                    'p' -> "≋p≋"
                    'q' -> "≋q≋"
                    'r' -> "≋r≋"
                    's' -> "≋s≋"
                    't' -> "≋t≋"
                    'u' -> "≋u≋"
                    'v' -> "≋v≋"
                    'w' -> "≋w≋"
                    'x' -> "≋x≋"
                    'y' -> "≋y≋"
                    'z' -> "≋z≋"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            // Unlike font66-68, a space follows every piece, letters included. "ab" gives " ≋a≋
            // ≋b≋ ", and an input space yields two spaces.
            str = "$str$str2 "
            i++
        }
        // str starts non-null and is only reassigned to a template string, so this assertion never
        // throws.
        return str!!
    }

    /**
     * Letters map either to plain capitals or to HTML numeric references; other chars follow the
     * shared space rules.
     */
    fun font7(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            val str2: String = if (charAt != ' ') {
                // These arms return HTML numeric references such as "&#665;" as literal text,
                // mixed with plain capitals, so "abc" gives " A&#665;C". They show as written
                // unless the text is decoded as HTML.
                when (charAt) {
                    'a' -> "A"
                    'b' -> "&#665;"
                    'c' -> "C"
                    'd' -> "D"
                    'e' -> "E"
                    'f' -> "F"
                    'g' -> "&#610;"
                    'h' -> "&#668;"
                    'i' -> "&#618;"
                    'j' -> "J"
                    'k' -> "K"
                    'l' -> "&#671;"
                    'm' -> "M"
                    'n' -> "&#628;"
                    'o' -> "O"
                    'p' -> "P"
                    'q' -> "Q"
                    'r' -> "&#640;"
                    's' -> "S"
                    't' -> "T"
                    'u' -> "U"
                    'v' -> "V"
                    'w' -> "W"
                    'x' -> "X"
                    'y' -> "Y"
                    'z' -> "&#7458;"
                    else -> " " + charAt
                }
            } else {
                " "
            }
            str = str + str2
            i++
        }
        return str
    }

    fun font70(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                // 'm' maps to a plain "M" while the others change glyph. As in font69, each piece
                // is followed by a space.
                str2 = when (charAt) {
                    'a' -> "ƛ"
                    'b' -> "Ɓ"
                    'c' -> "Ƈ"
                    'd' -> "Ɗ"
                    'e' -> "Є"
                    'f' -> "Ƒ"
                    'g' -> "Ɠ"
                    'h' -> "Ӈ"
                    'i' -> "Ɩ"
                    'j' -> "ʆ"
                    'k' -> "Ƙ"
                    'l' -> "Լ"
                    'm' -> "M"
                    'n' -> "Ɲ"
                    'o' -> "Ơ"
                    'p' -> "Ƥ"
                    'q' -> "Ƣ"
                    'r' -> "Ʀ"
                    's' -> "Ƨ"
                    't' -> "Ƭ"
                    'u' -> "Ʋ"
                    'v' -> "Ɣ"
                    'w' -> "Ɯ"
                    'x' -> "Ҳ"
                    'y' -> "Ƴ"
                    'z' -> "Ȥ"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            str = "$str$str2 "
            i++
        }
        return str!!
    }

    fun font71(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                // Each piece is followed by a space, so "ab" returns " ꍏ ꌃ " and an input space
                // yields two spaces.
                str2 = when (charAt) {
                    'a' -> "ꍏ"
                    'b' -> "ꌃ"
                    'c' -> "ꉓ"
                    'd' -> "ꀸ"
                    'e' -> "ꍟ"
                    'f' -> "ꎇ"
                    'g' -> "ꁅ"
                    'h' -> "ꃅ"
                    'i' -> "ꀤ"
                    'j' -> "ꀭ"
                    'k' -> "ꀘ"
                    'l' -> "꒒"
                    'm' -> "ꎭ"
                    'n' -> "ꈤ"
                    'o' -> "ꂦ"
                    'p' -> "ᖘ"
                    'q' -> "ꆰ"
                    'r' -> "ꋪ"
                    's' -> "ꌗ"
                    't' -> "꓄"
                    'u' -> "ꀎ"
                    'v' -> "ᐯ"
                    'w' -> "ꅏ"
                    'x' -> "ꊼ"
                    'y' -> "ꌩ"
                    'z' -> "ꁴ"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            str = "$str$str2 "
            i++
        }
        return str!!
    }

    fun font72(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            val str2: String = if (charAt != ' ') {
                when (charAt) {
                    'a' -> "\u24d0"
                    'b' -> "в"
                    'c' -> "ᑕ"
                    'd' -> "๔"
                    'e' -> "ꍟ"
                    'f' -> "ƒ"
                    'g' -> "g"
                    'h' -> "卄"
                    'i' -> "ί"
                    'j' -> "ј"
                    'k' -> "ķ"
                    'l' -> "ℓ"
                    'm' -> "\u24dc"
                    'n' -> "ℕ"
                    'o' -> "ꂦ"
                    'p' -> "卩"
                    'q' -> "ꆰ"
                    'r' -> "ŕ"
                    's' -> "ꌗ"
                    't' -> "ｔ"
                    'u' -> "ꀎ"
                    'v' -> "ᐯ"
                    'w' -> "ฬ"
                    'x' -> "ｘ"
                    'y' -> "ｙ"
                    'z' -> "ꁴ"
                    else -> " " + charAt
                }
            } else {
                " "
            }
            // The added space makes output length grow by one per input char on top of each piece.
            str = "$str$str2 "
            i++
        }
        return str
    }

    fun font8(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            val str2: String = if (charAt != ' ') {
                // Every letter becomes an HTML numeric reference held as literal text, so each
                // input letter adds eight chars; "a" gives " &#65345;".
                when (charAt) {
                    'a' -> "&#65345;"
                    'b' -> "&#65346;"
                    'c' -> "&#65347;"
                    'd' -> "&#65348;"
                    'e' -> "&#65349;"
                    'f' -> "&#65350;"
                    'g' -> "&#65351;"
                    'h' -> "&#65352;"
                    'i' -> "&#65353;"
                    'j' -> "&#65354;"
                    'k' -> "&#65355;"
                    'l' -> "&#65356;"
                    'm' -> "&#65357;"
                    'n' -> "&#65358;"
                    'o' -> "&#65359;"
                    'p' -> "&#65360;"
                    'q' -> "&#65361;"
                    'r' -> "&#65362;"
                    's' -> "&#65363;"
                    't' -> "&#65364;"
                    'u' -> "&#65365;"
                    'v' -> "&#65366;"
                    'w' -> "&#65367;"
                    'x' -> "&#65368;"
                    'y' -> "&#65369;"
                    'z' -> "&#65370;"
                    else -> " " + charAt
                }
            } else {
                " "
            }
            str = str + str2
            i++
        }
        return str
    }

    fun font9(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        // A letter mapped to an HTML reference adds several chars, so output length does not track
        // input length.
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            var str2 = " " + charAt
            if (charAt != ' ') {
                // Most arms yield HTML numeric references kept as literal text, while 'c' and 't'
                // yield plain capitals, so "ct" gives " CT".
                str2 = when (charAt) {
                    'a' -> "&#479;"
                    'b' -> "&#622;"
                    'c' -> "C"
                    'd' -> "&#598;"
                    'e' -> "&#603;"
                    'f' -> "&#644;"
                    'g' -> "&#610;"
                    'h' -> "&#614;"
                    'i' -> "&#616;"
                    'j' -> "&#669;"
                    'k' -> "&#1220;"
                    'l' -> "&#671;"
                    'm' -> "&#653;"
                    'n' -> "&#1404;"
                    'o' -> "&#1413;"
                    'p' -> "&#1412;"
                    'q' -> "&#1382;"
                    'r' -> "&#640;"
                    's' -> "&#1414;"
                    't' -> "T"
                    'u' -> "&#650;"
                    'v' -> "&#651;"
                    'w' -> "&#1377;"
                    'x' -> "&#1276;"
                    'y' -> "&#655;"
                    'z' -> "&#656;"
                    else -> str2
                }
            } else {
                str2 = " "
            }
            str = str + str2
            i++
        }
        return str
    }
}
