package com.welritec.coolFont.Model

import android.content.Context
import java.util.Locale

// Functions that convert a string, letter by letter, into alternative styled text.
class FontList(val c : Context) {
/**
 * Inside these methods c is the String parameter, which shadows the class's Context property of
 * the same name. Every method here returns a string that starts with one space, so an empty input
 * gives " ". For example, "Hi" becomes " ", then "h" plus two marks, then "i" plus two marks: 7
 * chars in all.
 */
fun font39(c: String): String {
    var m = " "
    // Lowercasing uses the device locale, so under a Turkish locale 'I' becomes dotless 'ı'. That
    // matches no branch and comes out as " ı". Lowercasing can also change the length, so the loop
    // must walk j's own indices, not c's.
    val j = c.lowercase(Locale.getDefault())
        // The loop steps through UTF-16 chars, so a character outside the Basic Multilingual Plane
        // arrives as two surrogate halves. Each half takes the default separately and gets its own
        // leading space.
        for (i in j.indices) {
            val r = j[i]
            // Any character without a branch below, such as a digit, punctuation or a non-Latin
            // letter, keeps this default and gains a leading space. So "a1" ends in " 1", and each
            // such character adds two chars to the output.
            var b = (" " + r)
            when (r) {
                'a' -> {
                    // Both marks are appended after the base letter. They lie in the combining
                    // diacritical range U+0300–U+036F, so they render on that letter rather than
                    // standing alone.
                    b = "a"+'\u033D'+'\u0353'
                }
                'b' -> {
                    b = "b"+'\u033D'+'\u0353'
                }
                'c' -> {
                    b = "c"+'\u033D'+'\u0353'
                }
                'd' -> {
                    b = "d"+'\u033D'+'\u0353'
                }
                'e' -> {
                    b = "e"+'\u033D'+'\u0353'
                }
                'f' -> {
                    b = "f"+'\u033D'+'\u0353'
                }
                'g' -> {
                    b = "g"+'\u033D'+'\u0353'
                }
                'h' -> {
                    b = "h"+'\u033D'+'\u0353'
                }
                'i' -> {
                    b = "i"+'\u033D'+'\u0353'
                }
                'j' -> {
                    b = "j"+'\u033D'+'\u0353'
                }
                'k' -> {
                    b = "k"+'\u033D'+'\u0353'
                }
                'l' -> {
                    b = "l"+'\u033D'+'\u0353'
                }
                'm' -> {
                    b = "m"+'\u033D'+'\u0353'
                }
                'n' -> {
                    b = "n"+'\u033D'+'\u0353'
                }
                'o' -> {
                    b = "o"+'\u033D'+'\u0353'
                }
                'p' -> {
                    b = "p"+'\u033D'+'\u0353'
                }
                'q' -> {
                    b = "q"+'\u033D'+'\u0353'
                }
                'r' -> {
                    b = "r"+'\u033D'+'\u0353'
                }
                's' -> {
                    b = "s"+'\u033D'+'\u0353'
                }
                't' -> {
                    b = "t"+'\u033D'+'\u0353'
                }
                'u' -> {
                    b = "u"+'\u033D'+'\u0353'
                }
                'v' -> {
                    b = "v"+'\u033D'+'\u0353'
                }
                'w' -> {
                    b = "w"+'\u033D'+'\u0353'
                }
                'x' -> {
                    b = "x"+'\u033D'+'\u0353'
                }
                'y' -> {
                    b = "y"+'\u033D'+'\u0353'
                }
                'z' -> {
                    b = "z"+'\u033D'+'\u0353'
                }
            }
           
            // This check has to come after the when. A space has no branch there, so without it
            // the default would turn each space into two.
            if (r == ' ') {
                b = " "
            }
            m += b
        }
  
    return m
}
    /**
     * The mapped values stay as literal entity text, and nothing in this method turns "&#9424;"
     * into a single character. So "ab" returns " &#9424;&#9425;", which is 1 + 7 + 7 = 15 chars.
     */
    fun font4(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "&#9424;"
                }
                'b' -> {
                    b = "&#9425;"
                }
                'c' -> {
                    b = "&#9426;"
                }
                'd' -> {
                    b = "&#9427;"
                }
                'e' -> {
                    b = "&#9428;"
                }
                'f' -> {
                    b = "&#9429;"
                }
                'g' -> {
                    b = "&#9430;"
                }
                'h' -> {
                    b = "&#9431;"
                }
                'i' -> {
                    b = "&#9432;"
                }
                'j' -> {
                    b = "&#9433;"
                }
                'k' -> {
                    b = "&#9434;"
                }
                'l' -> {
                    b = "&#9435;"
                }
                'm' -> {
                    b = "&#9436;"
                }
                'n' -> {
                    b = "&#9437;"
                }
                'o' -> {
                    b = "&#9438;"
                }
                'p' -> {
                    b = "&#9439;"
                }
                'q' -> {
                    b = "&#9440;"
                }
                'r' -> {
                    b = "&#9441;"
                }
                's' -> {
                    b = "&#9442;"
                }
                't' -> {
                    b = "&#9443;"
                }
                'u' -> {
                    b = "&#9444;"
                }
                'v' -> {
                    b = "&#9445;"
                }
                'w' -> {
                    b = "&#9446;"
                }
                'x' -> {
                    b = "&#9447;"
                }
                'y' -> {
                    b = "&#9448;"
                }
                'z' -> {
                    b = "&#9449;"
                }
            }
            
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }
    fun font40(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "a"+'\u0338'
                }
                'b' -> {
                    b = "b"+'\u0338'
                }
                'c' -> {
                    b = "c"+'\u0338'
                }
                'd' -> {
                    b = "d"+'\u0338'
                }
                'e' -> {
                    b = "e"+'\u0338'
                }
                'f' -> {
                    b = "f"+'\u0338'
                }
                'g' -> {
                    b = "g"+'\u0338'
                }
                'h' -> {
                    b = "h"+'\u0338'
                }
                'i' -> {
                    b = "i"+'\u0338'
                }
                'j' -> {
                    b = "j"+'\u0338'
                }
                'k' -> {
                    b = "k"+'\u0338'
                }
                'l' -> {
                    b = "l"+'\u0338'
                }
                'm' -> {
                    b = "m"+'\u0338'
                }
                'n' -> {
                    b = "n"+'\u0338'
                }
                'o' -> {
                    b = "o"+'\u0338'
                }
                'p' -> {
                    b = "p"+'\u0338'
                }
                'q' -> {
                    b = "q"+'\u0338'
                }
                'r' -> {
                    b = "r"+'\u0338'
                }
                's' -> {
                    b = "s"+'\u0338'
                }
                't' -> {
                    b = "t"+'\u0338'
                }
                'u' -> {
                    b = "u"+'\u0338'
                }
                'v' -> {
                    b = "v"+'\u0338'
                }
                'w' -> {
                    b = "w"+'\u0338'
                }
                'x' -> {
                    b = "x"+'\u0338'
                }
                'y' -> {
                    b = "y"+'\u0338'
                }
                'z' -> {
                    b = "z"+'\u0338'
                }
            }
           
            if (r == ' ') {
                b = " "
            }
           
            m += b
        }

        return m
    }
    /**
     * Each letter becomes exactly one char. For input made only of letters and spaces, the result
     * is one char longer than the lowercased input, so "ab" gives 3 chars.
     */
    fun font41(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u0539"
                }
                'b' -> {
                    b = "\u0545"
                }
                'c' -> {
                    b = "\u0547"
                }
                'd' -> {
                    b = "\u053A"
                }
                'e' -> {
                    b = "\u021D"
                }
                'f' -> {
                    b = "\u0532"
                }
                'g' -> {
                    b = "\u0533"
                }
                'h' -> {
                    b = "\u0267"
                }
                'i' -> {
                    b = "\u027F"
                }
                'j' -> {
                    b = "\u029D"
                }
                'k' -> {
                    b = "\u0199"
                }
                'l' -> {
                    b = "\u0285"
                }
                'm' -> {
                    b = "\u028D"
                }
                'n' -> {
                    b = "\u0548"
                }
                'o' -> {
                    b = "\u0AE6"
                }
                'p' -> {
                    b = "\u01BF"
                }
                'q' -> {
                    b = "\u04A8"
                }
                'r' -> {
                    b = "\u0550"
                }
                's' -> {
                    b = "\u054F"
                }
                't' -> {
                    b = "\u0535"
                }
                'u' -> {
                    b = "\u0544"
                }
                'v' -> {
                    b = "\u0194"
                }
                'w' -> {
                    b = "\u019C"
                }
                'x' -> {
                    b = "\u0416"
                }
                'y' -> {
                    b = "\u01B3"
                }
                'z' -> {
                    // This output is the same one font43 uses for 'z', so changing it here does
                    // not change that style.
                    b ="\u4E59"
                }
            }
           
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }
    fun font42(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "@"
                }
                'b' -> {
                    b = "\u00DF"
                }
                'c' -> {
                    b = "\u00A2"
                }
                'd' -> {
                    b = "\u2202"
                }
                'e' -> {
                    b ="\u212F"
                }
                'f' -> {
                    b = "\u0192"
                }
                'g' -> {
                    b = "\u2761"
                }
                'h' -> {
                    b = "\u2644"
                }
                'i' -> {
                    b = "\u1E2F"
                }
                'j' -> {
                    b = "\u029D"
                }
                'k' -> {
                    b = "\u043A"
                }
                'l' -> {
                    b ="\u2113"
                }
                'm' -> {
                    // 'm' maps to a single char like every other branch here, so the
                    // one-char-per-letter length rule still holds.
                    b = "\u10E6"
                }
                'n' -> {
                    b ="\u03B7"
                }
                'o' -> {
                    b ="\u25CE"
                }
                'p' -> {
                    b = "\u2118"
                }
                'q' -> {
                    b = "\u24E0"
                }
                'r' -> {
                    b = "\u0491"
                }
                's' -> {
                    b ="\uFE69"
                }
                't' -> {
                    b = "\u2602"
                }
                'u' -> {
                    b ="\u00FC"
                }
                'v' -> {
                    b ="\u2665"
                }
                'w' -> {
                    b ="\u03C9"
                }
                'x' -> {
                    b =  "\u03F0"
                }
                'y' -> {
                    b =  "\u01B4"
                }
                'z' -> {
                    b = "\u2128"
                }
            }
          
            
            if (r == ' ') {
                b = " "
            }
            m += b
        }

        return m
    }
    /**
     * Each letter becomes exactly one char, so for letters and spaces only the output is the
     * lowercased input's length plus one.
     */
    fun font43(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u5342"
                }
                'b' -> {
                    b = "\u4E43"
                }
                'c' -> {
                    b = "\u531A"
                }
                'd' -> {
                    b = "\u5200"
                }
                'e' -> {
                    b = "\u4E47"
                }
                'f' -> {
                    b = "\u5343"
                }
                'g','l' -> {
                    b = "\u30E0"
                }
                'h' -> {
                    b = "\u5344"
                }
                'i' -> {
                    b = "\u5DE5"
                }
                'j' -> {
                    b = "\uFF2A"
                }
                'k' -> {
                    b = "\u2ED3"
                }
                'm' -> {
                    b = "\u722A"
                }
                'n' -> {
                    b ="\u51E0"
                }
                'o' -> {
                    b ="\u53E3"
                }
                'p' -> {
                    b = "\u3117"
                }
                'q' -> {
                    b = "\u024A"
                }
                'r' -> {
                    b ="\u5C3A"
                }
                's' -> {
                    b ="\u4E02"
                }
                't' -> {
                    b ="\u3112"
                }
                'u' -> {
                    b ="\u5315"
                }
                'v' -> {
                    b ="\u142F"
                }
                'w' -> {
                    b ="\u5C71"
                }
                'x' -> {
                    b =  "\u4E42"
                }
                'y' -> {
                    b =  "\u311A"
                }
                'z' -> {
                    b = "\u4E59"
                }
            }
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }
    /**
     * Each letter becomes exactly one char, so for letters and spaces only the output is the
     * lowercased input's length plus one.
     */
    fun font44(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u00C5"
                }
                'b' -> {
                    b = "\u212C"
                }
                'c' -> {
                    b = "\u212D"
                }
                'd' -> {
                    b = "\u15EA"
                }
                'e' -> {
                    b = "\u2130"
                }
                'f' -> {
                    b = "\u15B4"
                }
                'g' -> {
                    b = "\u210A"
                }
                'h' -> {
                    b = "\u210B"
                }
                'i' -> {
                    b = "\u13A5"
                }
                'j' -> {
                    b = "\u2111"
                }
                'k' -> {
                    b = "\u004B"
                }
                'l' -> {
                    b = "\u2112"
                }
                'm' -> {
                    b = "\u15F0"
                }
                'n' -> {
                    b ="\uFF2E"
                }
                'o' -> {
                    b ="\u2134"
                }
                'p' -> {
                    b = "\u2118"
                }
                'q' -> {
                    b =  "\u024A"
                }
                'r' -> {
                    b ="\u211B"
                }
                's' -> {
                    b ="\u0161"
                }
                't' -> {
                    b ="\u01AC"
                }
                'u' -> {
                    b ="\u144C"
                }
                'v' -> {
                    b = "\u2123"
                }
                'w' -> {
                    b =  "\u03C9"
                }
                'x' -> {
                    b =  "\u166D"
                }
                'y' -> {
                    b =  "\u01B3"
                }
                'z' -> {
                    b = "\u01B5"
                }
            }
            
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }
    fun font45(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u2591"+"a"
                }
                'b' -> {
                    b = "\u2591"+"b"
                }
                'c' -> {
                    b = "\u2591"+"c"
                }
                'd' -> {
                    b = "\u2591"+"d"
                }
                'e' -> {
                    b ="\u2591"+"e"
                }
                'f' -> {
                    b ="\u2591"+"f"
                }
                'g' -> {
                    b ="\u2591"+"g"
                }
                'h' -> {
                    b = "\u2591"+"h"
                }
                'i' -> {
                    b ="\u2591"+"i"
                }
                'j' -> {
                    b ="\u2591"+"j"
                }
                'k' -> {
                    b ="\u2591"+"k"
                }
                'l' -> {
                    b ="\u2591"+"l"
                }
                'm' -> {
                    b ="\u2591"+"m"
                }
                'n' -> {
                    b = "\u2591"+"n"
                }
                'o' -> {
                    b ="\u2591"+"o"
                }
                'p' -> {
                    b ="\u2591"+"p"
                }
                'q' -> {
                    b =  "\u2591"+"q"
                }
                'r' -> {
                    b =  "\u2591"+"r"
                }
                's' -> {
                    b =  "\u2591"+"s"
                }
                't' -> {
                    b ="\u2591"+"t"
                }
                'u' -> {
                    b ="\u2591"+"u"
                }
                'v' -> {
                    b ="\u2591"+"v"
                }
                'w' -> {
                    b ="\u2591"+"w"
                }
                'x' -> {
                    b = "\u2591"+"x"
                }
                'y' -> {
                    b = "\u2591"+"y"
                }
                'z' -> {
                    b ="\u2591"+"z"
                }
            }
           
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }
    /**
     * Each letter becomes exactly one char, so for letters and spaces only the output is the
     * lowercased input's length plus one.
     */
    fun font46(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u03B1"
                }
                'b' -> {
                    b = "\u0253"
                }
                'c' -> {
                    b = "\u0AEE"
                }
                'd' -> {
                    b = "\u0111"
                }
                'e' -> {
                    b = "\u0AEF"
                }
                'f' -> {
                    b = "\u0532"
                }
                'g' -> {
                    // 'g', 'i', 'j', 'y' and 'z' map to themselves. Unlike unmapped characters,
                    // they get no leading space from the default.
                    b = "g"
                }
                'h' -> {
                    b = "\u09F8"
                }
                'i' -> {
                    b = "i"
                }
                'j' -> {
                    b = "j"
                }
                'k' -> {
                    b = "\u0A9D"
                }
                'l' -> {
                    b = "\u2113"
                }
                'm' -> {
                    b = "\u028D"
                }
                'n' -> {
                    b ="\u0E17"
                }
                'o' -> {
                    b ="\u0473"
                }
                'p' -> {
                    b = "\u03C1"
                }
                'q' -> {
                    b =  "\u0AE7"
                }
                'r' -> {
                    b =  "\u0AE8"
                }
                's' -> {
                    b =  "\u0ABD"
                }
                't' -> {
                    b ="\u01AC"
                }
                'u' -> {
                    b ="\u0AB7"
                }
                'v' -> {
                    b ="\u221A"
                }
                'w' -> {
                    b ="\u0A96"
                }
                'x' -> {
                    b = "\u00D7"
                }
                'y' -> {
                    b = "y"
                }
                'z' -> {
                    b ="z"
                }
            }
           
            if (r == ' ') {
                b = " "
            }
           
            m += b
        }

        return m
    }
    /**
     * Each letter becomes exactly one char, so for letters and spaces only the output is the
     * lowercased input's length plus one.
     */
    fun font47(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            var b = (" " + r)
            when (r) {
                'a' -> {
                    b = "\u15CB"
                }
                'b' -> {
                    b = "\u0E3F"
                }
                'c' -> {
                    b = "\u2103"
                }
                'd' -> {
                    b = "\u15E0"
                }
                'e' -> {
                    b = "\u0404"
                }
                'f' -> {
                    b = "\u0492"
                }
                'g' -> {
                    b = "\u050C"
                }
                'h' -> {
                    b = "\u04C9"
                }
                'i' -> {
                    // 'i' maps to itself and gets no leading space from the default.
                    b = "i"
                }
                'j' -> {
                    b = "\u0458"
                }
                'k' -> {
                    b = "\u04A0"
                }
                'l' -> {
                    b = "\u3057"
                }
                'm' -> {
                    b ="\u15F0"
                }
                'n' -> {
                    b ="\u0E17"
                }
                'o' -> {
                    b ="\u25CE"
                }
                'p' -> {
                    b = "\u0569"
                }
                'q' -> {
                    b =  "\u04A8"
                }
                'r' -> {
                    b =  "\u0413"
                }
                's' -> {
                    b =  "\u054F"
                }
                't' -> {
                    b ="\u04AC"
                }
                'u' -> {
                    b ="\u0531"
                }
                'v' -> {
                    b ="\u15D0"
                }
                'w' -> {
                    b ="\u15EF"
                }
                'x' -> {
                    b = "\u04FC"
                }
                'y' -> {
                    b = "\u04AF"
                }
                'z' -> {
                    b ="\u0540"
                }
            }
          
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        return m
    }

}
