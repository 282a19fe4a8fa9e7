package com.welritec.coolFont.Model

/**
 * Holds no state, so one instance can serve any number of calls. Every method returns a string
 * that starts with one space, and an empty input returns just that space.
 */
class FontList {

    /**
     * Maps a to z to a mix of entity strings and the letter itself. f, h, i, o, q, r, u, v, x and
     * z pass through unchanged.
     */
    fun font21(c: String): String {
        var f21 = ""
        f21 += " "
        // Lowercasing first means the branches only need lowercase keys, and uppercase input maps
        // the same as lowercase. The fold follows the default locale.
        val dl: String = c.toLowerCase()
        // Iteration is per UTF-16 unit. A char outside the Basic Multilingual Plane arrives as two
        // surrogate halves, and each half takes the else branch and gets its own spaces.
        for (i in 0 until dl.length) {
            // This shadows the parameter c. Inside the loop, c is the current lowercased char, and
            // the original argument is reached only through dl.
            val c = dl[i]
            // Chars outside a to z and space fall to else. They are copied unchanged with a space
            // in front, so digits and punctuation survive but come out spaced.
            when (c) {
                '\u0061' -> {
                    // The &#NNNN; forms are HTML numeric character references. They stay as
                    // literal text unless whatever displays the result parses it as HTML.
                    f21 += "&#8371;"
                }
                '\u0062' -> {
                    f21 += "&#3647;"
                }
                '\u0063' -> {
                    f21 += "&#8353;"
                }
                '\u0064' -> {
                    f21 += "&#8367;"
                }
                '\u0065' -> {
                    f21 += "&#8364;"
                }
                '\u0066' -> {
                    f21 += c
                }
                '\u0067' -> {
                    f21 += "&#8370;"
                }
                '\u0068' -> {
                    f21 += c
                }
                '\u0069' -> {
                    f21 += c
                }
                '\u006a' -> {
                    f21 += "&#2547;"
                }
                '\u006b' -> {
                    f21 += "&#8365;"
                }
                '\u006c' -> {
                    f21 += "&#8356;"
                }
                '\u006d' -> {
                    f21 += "&#8357;"
                }
                '\u006e' -> {
                    f21 += "&#8358;"
                }
                '\u006f' -> {
                    f21 += c
                }
                '\u0070' -> {
                    f21 += "&#8359;"
                }
                '\u0071' -> {
                    f21 += c
                }
                '\u0072' -> {
                    f21 += c
                }
                '\u0073' -> {
                    f21 += "&#8375;"
                }
                '\u0074' -> {
                    f21 += "&#8376;"
                }
                '\u0075' -> {
                    f21 += c
                }
                '\u0076' -> {
                    f21 += c
                }
                '\u0077' -> {
                    f21 += "&#65510;"
                }
                '\u0078' -> {
                    f21 += c
                }
                '\u0079' -> {
                    f21 += "&#65509;"
                }
                '\u007a' -> {
                    f21 += c
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            // Every input char is followed by one space. Together with the leading space and the
            // else prefix, font21("a1") gives " &#8371;  1 ", and each space in the input becomes
            // two spaces.
            f21 += " "
        }
        // The result is built by repeated concatenation into a new String each time. Nothing
        // outside this call sees the intermediate values.
        return f21
    }
    /**
     * One result can mix entity strings, raw escaped chars and plain ASCII letters. Only HTML
     * parsing turns the entity parts into glyphs, and the raw chars are already final.
     */
    fun font22(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            // Same shadowing as in font21: from here c is the lowercased char, not the argument.
            val c = dl[i]
            when (c) {
                '\u0061' -> {
                    f21 += "&#592;"
                }
                '\u0062' -> {
                    f21 += "\u0253"
                }
                '\u0063' -> {
                    f21 += "&#596;"
                }
                '\u0064' -> {
                    f21 += "&#598;"
                }
                '\u0065' -> {
                    f21 += "&#603"
                }
                '\u0066' -> {
                    f21 += c
                }
                '\u0067' -> {
                    f21 += "&#611"
                }
                '\u0068' -> {
                    f21 += "\u0267"
                }
                '\u0069' -> {
                    f21 += "&#616"
                }
                '\u006a' -> {
                    f21 += "j"
                }
                '\u006b' -> {
                    f21 += "k"
                }
                '\u006c' -> {
                    f21 += "\u13dd"
                }
                '\u006d' -> {
                    f21 += "\u0271"
                }
                '\u006e' -> {
                    f21 += "n"
                }
                '\u006f' -> {
                    f21 += "\u0277"
                }
                '\u0070' -> {
                    f21 += "&#8359;"
                }
                '\u0071' -> {
                    f21 += "\u02a0"
                }
                '\u0072' -> {
                    f21 += "\u027d"
                }
                '\u0073' -> {
                    f21 += "\u0282"
                }
                '\u0074' -> {
                    f21 += "\u01ae "
                }
                '\u0075' -> {
                    f21 += "\u01b1"
                }
                '\u0076' -> {
                    f21 += c
                }
                '\u0077' -> {
                    f21 += "\u02ac"
                }
                '\u0078' -> {
                    f21 += c
                }
                '\u0079' -> {
                    f21 += c
                }
                '\u007a' -> {
                    f21 += c
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            // The separator rule is the same as in font21: one space after every char, so an input
            // space becomes two spaces.
            f21 += " "
        }
        return f21

    }

    /**
     * Each letter is followed by the same escape, so it becomes two chars plus the separator. "ab"
     * gives a 7-char result: space, a, escape, space, b, escape, space.
     */
    fun font23(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            when (c) {
                '\u0061' -> {
                    f21 += "a\u0346"
                }
                '\u0062' -> {
                    f21 += "b\u0346"
                }
                '\u0063' -> {
                    f21 += "c\u0346"
                }
                '\u0064' -> {
                    f21 += "d\u0346"
                }
                '\u0065' -> {
                    f21 += "e\u0346"
                }
                '\u0066' -> {
                    f21 += "f\u0346"
                }
                '\u0067' -> {
                    f21 += "g\u0346"
                }
                '\u0068' -> {
                    f21 += "h\u0346"
                }
                '\u0069' -> {
                    f21 += "i\u0346"
                }
                '\u006a' -> {
                    f21 += "j\u0346"
                }
                '\u006b' -> {
                    f21 += "k\u0346"
                }
                '\u006c' -> {
                    f21 += "l\u0346"
                }
                '\u006d' -> {
                    f21 += "m\u0346"
                }
                '\u006e' -> {
                    f21 += "n\u0346"
                }
                '\u006f' -> {
                    f21 += "o\u0346"
                }
                '\u0070' -> {
                    f21 += "p\u0346"
                }
                '\u0071' -> {
                    f21 += "q\u0346"
                }
                '\u0072' -> {
                    f21 += "r\u0346"
                }
                '\u0073' -> {
                    f21 += "s\u0346"
                }
                '\u0074' -> {
                    f21 += "t\u0346"
                }
                '\u0075' -> {
                    f21 += "u\u0346"
                }
                '\u0076' -> {
                    f21 += "v\u0346"
                }
                '\u0077' -> {
                    f21 += "w\u0346"
                }
                '\u0078' -> {
                    f21 += "x\u0346"
                }
                '\u0079' -> {
                    f21 += "y\u0346"
                }
                '\u007a' -> {
                    f21 += "z\u0346"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            f21 += " "
        }
        return f21

    }

    /**
     * Same shape as font23 with a different escape after each letter. For a to z input the length
     * is 1 plus 3 per letter, so "ab" gives 7.
     */
    fun font24(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]

            when (c) {


                '\u0061' -> {
                    f21 += "a\u0336"
                }
                '\u0062' -> {
                    f21 += "b\u0336"
                }
                '\u0063' -> {
                    f21 += "c\u0336"
                }
                '\u0064' -> {
                    f21 += "d\u0336"
                }
                '\u0065' -> {
                    f21 += "e\u0336"
                }
                '\u0066' -> {
                    f21 += "f\u0336"
                }
                '\u0067' -> {
                    f21 += "g\u0336"
                }
                '\u0068' -> {
                    f21 += "h\u0336"
                }
                '\u0069' -> {
                    f21 += "i\u0336"
                }
                '\u006a' -> {
                    f21 += "j\u0336"
                }
                '\u006b' -> {
                    f21 += "k\u0336"
                }
                '\u006c' -> {
                    f21 += "l\u0336"
                }
                '\u006d' -> {
                    f21 += "m\u0336"
                }
                '\u006e' -> {
                    f21 += "n\u0336"
                }
                '\u006f' -> {
                    f21 += "o\u0336"
                }
                '\u0070' -> {
                    f21 += "p\u0336"
                }
                '\u0071' -> {
                    f21 += "q\u0336"
                }
                '\u0072' -> {
                    f21 += "r\u0336"
                }
                '\u0073' -> {
                    f21 += "s\u0336"
                }
                '\u0074' -> {
                    f21 += "t\u0336"
                }
                '\u0075' -> {
                    f21 += "u\u0336"
                }
                '\u0076' -> {
                    f21 += "v\u0336"
                }
                '\u0077' -> {
                    f21 += "w\u0336"
                }
                '\u0078' -> {
                    f21 += "x\u0336"
                }
                '\u0079' -> {
                    f21 += "y\u0336"
                }
                '\u007a' -> {
                    f21 += "z\u0336"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            f21 += " "
        }

        return f21

    }

    /**
     * Each letter becomes seven chars: an opening bracket, two escapes, the letter, two escapes
     * and a closing bracket. With the separator that is eight per letter, so "ab" yields 1 + 8 × 2
     * = 17 chars.
     */
    fun font25(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            when (c) {


                '\u0061' -> {
                    f21 += "[\u0332\u0305a\u0332\u0305]"
                }
                '\u0062' -> {
                    f21 += "[\u0332\u0305b\u0332\u0305]"
                }
                '\u0063' -> {
                    f21 += "[\u0332\u0305c\u0332\u0305]"
                }
                '\u0064' -> {
                    f21 += "[\u0332\u0305d\u0332\u0305]"
                }
                '\u0065' -> {
                    f21 += "[\u0332\u0305e\u0332\u0305]"
                }
                '\u0066' -> {
                    f21 += "[\u0332\u0305f\u0332\u0305]"
                }
                '\u0067' -> {
                    f21 += "[\u0332\u0305g\u0332\u0305]"
                }
                '\u0068' -> {
                    f21 += "[\u0332\u0305h\u0332\u0305]"
                }
                '\u0069' -> {
                    f21 += "[\u0332\u0305i\u0332\u0305]"
                }
                '\u006a' -> {
                    f21 += "[\u0332\u0305j\u0332\u0305]"
                }
                '\u006b' -> {
                    f21 += "[\u0332\u0305k\u0332\u0305]"
                }
                '\u006c' -> {
                    f21 += "[\u0332\u0305l\u0332\u0305]"
                }
                '\u006d' -> {
                    f21 += "[\u0332\u0305m\u0332\u0305]"
                }
                '\u006e' -> {
                    f21 += "[\u0332\u0305n\u0332\u0305]"
                }
                '\u006f' -> {
                    f21 += "[\u0332\u0305o\u0332\u0305]"
                }
                '\u0070' -> {
                    f21 += "[\u0332\u0305p\u0332\u0305]"
                }
                '\u0071' -> {
                    f21 += "[\u0332\u0305q\u0332\u0305]"
                }
                '\u0072' -> {
                    f21 += "[\u0332\u0305r\u0332\u0305]"
                }
                '\u0073' -> {
                    f21 += "[\u0332\u0305s\u0332\u0305]"
                }
                '\u0074' -> {
                    f21 += "[\u0332\u0305t\u0332\u0305]"
                }
                '\u0075' -> {
                    f21 += "[\u0332\u0305u\u0332\u0305]"
                }
                '\u0076' -> {
                    f21 += "[\u0332\u0305v\u0332\u0305]"
                }
                '\u0077' -> {
                    f21 += "[\u0332\u0305w\u0332\u0305]"
                }
                '\u0078' -> {
                    f21 += "[\u0332\u0305x\u0332\u0305]"
                }
                '\u0079' -> {
                    f21 += "[\u0332\u0305y\u0332\u0305]"
                }
                '\u007a' -> {
                    f21 += "[\u0332\u0305z\u0332\u0305]"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            f21 += " "
        }
        // Non-letters keep their plain form and are not bracketed, so "a!" mixes one bracketed
        // letter with " !".
        return f21

    }

    /**
     * The letters e, g, i, k, o, t and y come out as uppercase ASCII. The result is therefore not
     * all lowercase even though the input was folded first.
     */
    fun font26(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            when (c) {


                '\u0061' -> {
                    f21 += "\u15e9"
                }
                '\u0062' -> {
                    f21 += "\u15f7"
                }
                '\u0063' -> {
                    f21 += "\u1455"
                }
                '\u0064' -> {
                    f21 += "\u15ea"
                }
                '\u0065' -> {
                    f21 += "E"
                }
                '\u0066' -> {
                    f21 += "\u15b4"
                }
                '\u0067' -> {
                    f21 += "G"
                }
                '\u0068' -> {
                    f21 += "\u157c"
                }
                '\u0069' -> {
                    f21 += "I"
                }
                '\u006a' -> {
                    f21 += "\u148d"
                }
                '\u006b' -> {
                    f21 += "K"
                }
                '\u006c' -> {
                    f21 += "\u14aa"
                }
                '\u006d' -> {
                    f21 += "\u15f0"
                }
                '\u006e' -> {
                    f21 += "\u144e"
                }
                '\u006f' -> {
                    f21 += "O"
                }
                '\u0070' -> {
                    f21 += "\u146d"
                }
                '\u0071' -> {
                    f21 += "\u146b"
                }
                '\u0072' -> {
                    f21 += "\u1587"
                }
                '\u0073' -> {
                    f21 += "\u1515"
                }
                '\u0074' -> {
                    f21 += "T"
                }
                '\u0075' -> {
                    f21 += "\u144c"
                }
                '\u0076' -> {
                    f21 += "\u142f"
                }
                '\u0077' -> {
                    f21 += "\u15ef"
                }
                '\u0078' -> {
                    f21 += "\u166d"
                }
                '\u0079' -> {
                    f21 += "Y"
                }
                '\u007a' -> {
                    f21 += "\u1614"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            f21 += " "
        }
        return f21

    }


   /**
    * Every letter maps to exactly one escaped char. For a to z input the result length is 1 plus 2
    * per letter, so "ab" gives 5.
    */
   fun font27(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]

            when (c) {


                '\u0061' -> {
                    f21 += "\u13d7"
                }
                '\u0062' -> {
                    f21 += "\u13f0"
                }
                '\u0063' -> {
                    f21 += "\u1348"
                }
                '\u0064' -> {
                    f21 += "\u13b4"
                }
                '\u0065' -> {
                    f21 += "\u13cb"
                }
                '\u0066' -> {
                    f21 += "\u13a6"
                }
                '\u0067' -> {
                    f21 += "\u13b6"
                }
                '\u0068' -> {
                    f21 += "\u13c2"
                }
                '\u0069' -> {
                    f21 += "\u13a5"
                }
                '\u006a' -> {
                    f21 += "\u13e0"
                }
                '\u006b' -> {
                    f21 += "\u13e6"
                }
                '\u006c' -> {
                    f21 += "\u13dd"
                }
                '\u006d' -> {
                    f21 += "\u13b7"
                }
                '\u006e' -> {
                    f21 += "\u13c1"
                }
                '\u006f' -> {
                    f21 += "\u13a7"
                }
                '\u0070' -> {
                    f21 += "\u13ae"
                }
                '\u0071' -> {
                    f21 += "\u13a4"
                }
                '\u0072' -> {
                    f21 += "\uff52"
                }
                '\u0073' -> {
                    f21 += "\u13d5"
                }
                '\u0074' -> {
                    f21 += "\u13d6"
                }
                '\u0075' -> {
                    f21 += "\u13ec"
                }
                '\u0076' -> {
                    f21 += "\u13c9"
                }
                '\u0077' -> {
                    f21 += "\u13c7"
                }
                '\u0078' -> {
                    f21 += "\u1300"
                }
                '\u0079' -> {
                    f21 += "\u13a9"
                }
                '\u007a' -> {
                    f21 += "\u135a"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c
            }
            f21 += " "
        }

        // Non-letters are returned as themselves with surrounding spaces, so digits and
        // punctuation are unchanged in the output.
        return f21

    }

    /**
     * Unlike the table-driven methods, the output grows by the same amount for any char: 3 plus
     * the entity length, which is 11 here.
     */
    fun font28(c: String): String {
        var f21 = ""
        f21 += " "
        // One entity is shared by every char, so changing it changes every decorated char at once.
        val heart = "&#10084;"
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            // There is no per-letter table here. Every char, including spaces, digits and
            // punctuation, gets the same entity appended. The initial space and the per-char
            // leading space add up, so "ab" gives "  a&#10084;  b&#10084; " with two spaces before
            // each char.
            f21 += " " + "${c}$heart "
        }
        return f21

    }

    fun font29(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            // No separator is appended after each char in this method, so bracketed letters sit
            // side by side. "ab" gives " 【a】【b】", while "a1" gives " 【a】 1".
            when (c) {
                '\u0061' -> {
                    f21 += "【a】"
                }
                '\u0062' -> {
                    f21 += "【b】"
                }
                '\u0063' -> {
                    f21 += "【c】"
                }
                '\u0064' -> {
                    f21 += "【d】"
                }
                '\u0065' -> {
                    f21 += "【e】"
                }
                '\u0066' -> {
                    f21 += "【f】"
                }
                '\u0067' -> {
                    f21 += "【g】"
                }
                '\u0068' -> {
                    f21 += "【h】"
                }
                '\u0069' -> {
                    f21 += "【i】"
                }
                '\u006a' -> {
                    f21 += "【j】"
                }
                '\u006b' -> {
                    f21 += "【k】"
                }
                '\u006c' -> {
                    f21 += "【l】"
                }
                '\u006d' -> {
                    f21 += "【m】"
                }
                '\u006e' -> {
                    f21 += "【n】"
                }
                '\u006f' -> {
                    f21 += "【o】"
                }
                '\u0070' -> {
                    f21 += "【p】"
                }
                '\u0071' -> {
                    f21 += "【q】"
                }
                '\u0072' -> {
                    f21 += "【r】"
                }
                '\u0073' -> {
                    f21 += "【s】"
                }
                '\u0074' -> {
                    f21 += "【t】"
                }
                '\u0075' -> {
                    f21 += "【u】"
                }
                '\u0076' -> {
                    f21 += "【v】"
                }
                '\u0077' -> {
                    f21 += "【w】"
                }
                '\u0078' -> {
                    f21 += "【x】"
                }
                '\u0079' -> {
                    f21 += "【y】"
                }
                '\u007a' -> {
                    f21 += "【z】"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c

            }
        }
        return f21

    }



    /**
     * Each letter maps to one entity from a contiguous run. a gives 127462 and each later letter
     * adds one, so z gives 127487.
     */
    fun font3(c: String): String {
        var f21 = ""
        f21 += " "

        // Because of the lowercasing, "A" and "a" produce the same entity, so the caller cannot
        // recover the original case from the output.
        val dl: String = c.toLowerCase()
        for (i in 0 until dl.length) {
            val c = dl[i]

            when (c) {


                '\u0061' -> {
                    f21 += "&#127462;"
                }
                '\u0062' -> {
                    f21 += "&#127463;"
                }
                '\u0063' -> {
                    f21 += "&#127464;"
                }
                '\u0064' -> {
                    f21 += "&#127465;"
                }
                '\u0065' -> {
                    f21 += "&#127466;"
                }
                '\u0066' -> {
                    f21 += "&#127467;"
                }
                '\u0067' -> {
                    f21 += "&#127468;"
                }
                '\u0068' -> {
                    f21 += "&#127469;"
                }
                '\u0069' -> {
                    f21 += "&#127470;"
                }
                '\u006a' -> {
                    f21 += "&#127471;"
                }
                '\u006b' -> {
                    f21 += "&#127472;"
                }
                '\u006c' -> {
                    f21 += "&#127473;"
                }
                '\u006d' -> {
                    f21 += "&#127474;"
                }
                '\u006e' -> {
                    f21 += "&#127475;"
                }
                '\u006f' -> {
                    f21 += "&#127476;"
                }
                '\u0070' -> {
                    f21 += "&#127477;"
                }
                '\u0071' -> {
                    f21 += "&#127478;"
                }
                '\u0072' -> {
                    f21 += "&#127479;"
                }
                '\u0073' -> {
                    f21 += "&#127480;"
                }
                '\u0074' -> {
                    f21 += "&#127481;"
                }
                '\u0075' -> {
                    f21 += "&#127482;"
                }
                '\u0076' -> {
                    f21 += "&#127483;"
                }
                '\u0077' -> {
                    f21 += "&#127484;"
                }
                '\u0078' -> {
                    f21 += "&#127485;"
                }
                '\u0079' -> {
                    f21 += "&#127486;"
                }
                '\u007a' -> {
                    f21 += "&#127487;"
                }
                ' ' -> f21 += " "
                else -> f21 += " " + c



            }
            // The separator after each entity keeps successive entities apart in the text, so "ab"
            // gives " &#127462; &#127463; ".
            f21 += " "
        }


        return f21

    }

}
