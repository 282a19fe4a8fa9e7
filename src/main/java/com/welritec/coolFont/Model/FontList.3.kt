package com.welritec.coolFont.Model

import java.util.Locale

// Text styles font30 to font38: each maps the letters of a string
// to styled Unicode characters.
class FontList {
    /**
     * font30 to font33 put a space after every output character. font34 to font38 join their
     * pieces directly.
     */
    fun font30(c: String): String {
        // Lowering uses the device's default locale, so under a Turkish locale 'I' becomes dotless
        // 'ı'. No branch matches that, so it falls to the else path. Uppercase input never keeps
        // its case in any style.
        val text2 = c.lowercase(Locale.getDefault())
        // The result always begins with this space, so an empty input returns " " rather than "".
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // Anything outside a-z and space, such as digits, punctuation or other scripts, is
            // kept as is but gets a leading space.
            val text3: String = when (ch) {
                'a' -> "α"
                'b' -> "в"
                'c' -> "c"
                'd' -> "∂"
                'e' -> "ε"
                'f' -> "ғ"
                'g' -> "g"
                'h' -> "н"
                'i' -> "ι"
                'j' -> "נ"
                'k' -> "к"
                'l' -> "ℓ"
                'm' -> "м"
                'n' -> "η"
                'o' -> "σ"
                'p' -> "ρ"
                'q' -> "q"
                'r' -> "я"
                's' -> "s"
                't' -> "т"
                'u' -> "υ"
                'v' -> "v"
                'w' -> "ω"
                'x' -> "x"
                'y' -> "ү"
                'z' -> "z"
                ' ' -> " "
                else -> " $ch"
            }
            // Every mapped character is followed by a space, so an input space comes out as two
            // spaces. Example: "Hi!" gives " н ι  ! ", with the "!" getting a space on each side.
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same steps as font30, with a different letter table. "ab" gives " 卂 乃 ".
     */
    fun font31(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "卂"
                'b' -> "乃"
                'c' -> "匚"
                'd' -> "ᗪ"
                'e' -> "乇"
                'f' -> "千"
                'g' -> "Ꮆ"
                'h' -> "卄"
                'i' -> "丨"
                'j' -> "ﾌ"
                'k' -> "Қ"
                'l' -> "ㄥ"
                'm' -> "爪"
                'n' -> "几"
                'o' -> "ㄖ"
                'p' -> "卩"
                'q' -> "Ɋ"
                'r' -> "尺"
                's' -> "丂"
                't' -> "ㄒ"
                'u' -> "ㄩ"
                'v' -> "ᐯ"
                'w' -> "山"
                'x' -> "乂"
                'y' -> "ㄚ"
                'z' -> "乙"
                ' ' -> " "
                else -> " $ch"
            }
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same steps as font30, with a different letter table. "ab" gives " ɑ ҍ ".
     */
    fun font32(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "ɑ"
                'b' -> "ҍ"
                'c' -> "ϲ"
                'd' -> "ժ"
                'e' -> "ҽ"
                'f' -> "ƒ"
                'g' -> "ց"
                'h' -> "հ"
                'i' -> "í"
                'j' -> "յ"
                'k' -> "Ƙ"
                'l' -> "Ӏ"
                'm' -> "ʍ"
                'n' -> "ղ"
                'o' -> "օ"
                'p' -> "Թ"
                'q' -> "զ"
                'r' -> "ɾ"
                's' -> "Տ"
                't' -> "Ե"
                'u' -> "մ"
                'v' -> "ѵ"
                'w' -> "ա"
                'x' -> "×"
                'y' -> "վ"
                'z' -> "Հ"
                ' ' -> " "
                else -> " $ch"
            }
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same steps as font30, with a different letter table. "ab" gives " ꍏ ꌃ ".
     */
    fun font33(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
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
                'p' -> "ᕘ"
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
                ' ' -> " "
                else -> " $ch"
            }
            text = "$text$text3 "
        }
        return text
    }

    fun font34(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "≋a"
                'b' -> "≋b"
                'c' -> "≋c"
                'd' -> "≋d"
                'e' -> "≋e"
                'f' -> "≋f"
                'g' -> "≋g"
                'h' -> "≋h"
                'i' -> "≋i"
                'j' -> "≋j"
                'k' -> "≋k"
                'l' -> "≋l"
                'm' -> "≋m"
                'n' -> "≋n"
                'o' -> "≋o"
                'p' -> "≋p"
                'q' -> "≋q"
                'r' -> "≋r"
                's' -> "≋s"
                't' -> "≋t"
                'u' -> "≋u"
                'v' -> "≋v"
                'w' -> "≋w"
                'x' -> "≋x"
                'y' -> "≋y"
                'z' -> "≋z"
                ' ' -> " "
                else -> " $ch"
            }
            // Unlike font30 to font33, pieces are joined with no separator, since the ≋ prefix
            // already sets letters apart. Example: "a b1" gives " ≋a ≋b 1", with the space from
            // the else branch before the digit.
            text = text + text3
        }
        return text
    }

    fun font35(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "«a»"
                'b' -> "«b»"
                'c' -> "«c»"
                'd' -> "«d»"
                'e' -> "«e»"
                'f' -> "«f»"
                'g' -> "«g»"
                'h' -> "«h»"
                'i' -> "«i»"
                'j' -> "«j»"
                'k' -> "«k»"
                'l' -> "«l»"
                'm' -> "«m»"
                'n' -> "«n»"
                'o' -> "«o»"
                'p' -> "«p»"
                'q' -> "«q»"
                'r' -> "«r»"
                's' -> "«s»"
                't' -> "«t»"
                'u' -> "«u»"
                'v' -> "«v»"
                'w' -> "«w»"
                'x' -> "«x»"
                'y' -> "«y»"
                'z' -> "«z»"
                ' ' -> " "
                else -> " $ch"
            }
            // Joined without a separator, as in font34. "ab" gives " «a»«b»".
            text = text + text3
        }
        return text
    }

    fun font36(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "╭a╮"
                'b' -> "╭b╮"
                'c' -> "╭c╮"
                'd' -> "╭d╮"
                'e' -> "╭e╮"
                'f' -> "╭f╮"
                'g' -> "╭g╮"
                'h' -> "╭h╮"
                'i' -> "╭i╮"
                'j' -> "╭j╮"
                'k' -> "╭k╮"
                'l' -> "╭l╮"
                'm' -> "╭m╮"
                'n' -> "╭n╮"
                'o' -> "╭o╮"
                'p' -> "╭p╮"
                'q' -> "╭q╮"
                'r' -> "╭r╮"
                's' -> "╭s╮"
                't' -> "╭t╮"
                'u' -> "╭u╮"
                'v' -> "╭v╮"
                'w' -> "╭w╮"
                'x' -> "╭x╮"
                'y' -> "╭y╮"
                'z' -> "╭z╮"
                ' ' -> " "
                else -> " $ch"
            }
            // Joined without a separator, as in font34. "ab" gives " ╭a╮╭b╮".
            text = text + text3
        }
        return text
    }

    fun font37(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "≼a≽"
                'b' -> "≼b≽"
                'c' -> "≼c≽"
                'd' -> "≼d≽"
                'e' -> "≼e≽"
                'f' -> "≼f≽"
                'g' -> "≼g≽"
                'h' -> "≼h≽"
                'i' -> "≼i≽"
                'j' -> "≼j≽"
                'k' -> "≼k≽"
                'l' -> "≼l≽"
                'm' -> "≼m≽"
                'n' -> "≼n≽"
                'o' -> "≼o≽"
                'p' -> "≼p≽"
                'q' -> "≼q≽"
                'r' -> "≼r≽"
                's' -> "≼s≽"
                't' -> "≼t≽"
                'u' -> "≼u≽"
                'v' -> "≼v≽"
                'w' -> "≼w≽"
                'x' -> "≼x≽"
                'y' -> "≼y≽"
                'z' -> "≼z≽"
                ' ' -> " "
                else -> " $ch"
            }
            // Joined without a separator, as in font34. "ab" gives " ≼a≽≼b≽".
            text = text + text3
        }
        return text
    }

    fun font38(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            val text3: String = when (ch) {
                'a' -> "『a』"
                'b' -> "『b』"
                'c' -> "『c』"
                'd' -> "『d』"
                'e' -> "『e』"
                'f' -> "『f』"
                'g' -> "『g』"
                'h' -> "『h』"
                'i' -> "『i』"
                'j' -> "『j』"
                'k' -> "『k』"
                'l' -> "『l』"
                'm' -> "『m』"
                'n' -> "『n』"
                'o' -> "『o』"
                'p' -> "『p』"
                'q' -> "『q』"
                'r' -> "『r』"
                's' -> "『s』"
                't' -> "『t』"
                'u' -> "『u』"
                'v' -> "『v』"
                'w' -> "『w』"
                'x' -> "『x』"
                'y' -> "『y』"
                'z' -> "『z』"
                ' ' -> " "
                else -> " $ch"
            }
            // Joined without a separator, as in font34. "ab" gives " 『a』『b』".
            text = text + text3
        }
        return text
    }

}
