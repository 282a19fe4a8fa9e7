package com.welritec.coolFont.Model

import java.util.Locale

// Font functions that convert a string into styled character variants.
class FontList {


    /**
     * Keeps every character and appends the same numeric character reference after each one. There
     * is no per-letter table here, unlike the other functions. For "ab" the result is "  a&#830;
     * b&#830; ".
     */
    fun font10(c:String):String{
        // Kotlin's lowercase() with no argument uses the invariant locale, so the result does not
        // depend on the device language, unlike the methods that pass Locale.getDefault(). Every
        // char is copied through here, so lowercasing only changes which letter appears.
        var lower=c.lowercase()
        // Seeding with one space means empty input returns " ", never an empty string.
        var result=" "
        // The loop walks the indices of the lowered copy, not of c, because lowercasing can change
        // the length of a string for a few characters.
        for (i in lower.indices){
            // Spaces and punctuation get no special case: each char, including a space, becomes a
            // leading space, the char, the seven-char reference-plus-space text, nine chars in
            // all. The trailing space of one piece meets the leading space of the next, so "ab"
            // gives 1 + 9 + 9 = 19 chars with two spaces between the pieces.
            result+= " "+ lower[i]+"&#830; "
        }
        return result
    }

    /**
     * Looks each lowercased char up in a letter table and concatenates the pieces with nothing
     * between them. Letters become reference text or a plain letter, an input space stays one
     * space, and any other char falls back to a space followed by the char. The same loop shape is
     * repeated in font12 to font18 with only the table changed.
     */
    fun font11(c:String):String{
        // Lowercasing first lets one table of lowercase arms serve both "A" and "a"; uppercase
        // input never reaches an arm of its own.
        var lower=c.lowercase()
        var result=" "
        // styled is declared once, outside the loop, and is given its fallback at the top of every
        // pass, so it is always assigned before it is appended.
        var styled:String
        for (i in lower.indices){
            // The fallback is set before the when because the when has no else branch; chars with
            // no arm keep it, so "7" contributes " 7". Removing this line would leave styled
            // unassigned for such chars and the code would no longer compile.
            styled=" "+ lower[i]

            // The ' ' arm replaces the two-char fallback with one space, so gaps between words
            // stay one space wide. The arms for 'f', 'g', 'q' and 'z' return the plain letter, so
            // those letters come out unchanged and without the fallback's leading space.
            when (lower[i]){
                'a' ->styled= "&#945;"
                'b' ->styled="&#1074;"
                'c' ->styled="&#162;"
                'd' ->styled="&#8706;"
                'e' ->styled="&#1108;"
                'f' ->styled="f"
                'g' ->styled="g"
                'h' ->styled="&#1085;"
                'i' ->styled="&#953;"
                'j' ->styled="&#1504;"
                'k' ->styled="&#1082;"
                'l' ->styled="&#8467;"
                'm' ->styled="&#1084;"
                'n' ->styled="&#1080;"
                'o' ->styled="&#963;"
                'p' ->styled="&#961;"
                'q' ->styled="q"
                'r' ->styled="&#1103;"
                's' ->styled="&#1109;"
                't' ->styled="&#1090;"
                'u' ->styled="&#965;"
                'v' ->styled="&#957;"
                'w' ->styled="&#969;"
                'x' ->styled="&#967;"
                'y' ->styled="&#1091;"
                'z' ->styled="z"

                ' ' ->styled=" "

            }
            // For "ab!" the result is " &#945;&#1074; !": the seed space, two table entries and
            // the fallback for '!'.
            result+=styled

        }
        // Empty input skips the loop and returns the seed " ".
        return result
    }

    /**
     * Same lookup loop as font11; only the table differs. The reference numbers rise by one from
     * 'a' to 'z', so a letter n places after 'a' gets the 'a' number plus n, and 'c' gives
     * "&#127282;".
     */
    fun font12(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for chars with no arm, kept because the when below has no else; "1"
            // contributes " 1".
            styled=" "+ lower[i]

            // The doubled parentheses change nothing; the subject is the current char.
            when ((lower[i])){
                'a'->styled="&#127280;"
                'b'->styled="&#127281;"
                'c'->styled="&#127282;"
                'd'->styled="&#127283;"
                'e'->styled="&#127284;"
                'f'->styled="&#127285;"
                'g'->styled="&#127286;"
                'h'->styled="&#127287;"
                'i'->styled="&#127288;"
                'j'->styled="&#127289;"
                'k'->styled="&#127290;"
                'l'->styled="&#127291;"
                'm'->styled="&#127292;"
                'n'->styled="&#127293;"
                'o'->styled="&#127294;"
                'p'->styled="&#127295;"
                'q'->styled="&#127296;"
                'r'->styled="&#127297;"
                's'->styled="&#127298;"
                't'->styled="&#127299;"
                'u'->styled="&#127300;"
                'v'->styled="&#127301;"
                'w'->styled="&#127302;"
                'x'->styled="&#127303;"
                'y'->styled="&#127304;"
                'z'->styled="&#127305;"

                ' '->styled=" "


            }
            // Pieces are joined with no separator: "hi!" gives " &#127287;&#127288; !", the last
            // part being the fallback for '!'.
            result+=styled




        }
        // Empty input returns the seed " ".
        return result
    }

    /**
     * Same lookup loop as font11, but the seed is different and the table numbers do not follow
     * letter order, so no offset from 'a' could replace the table.
     */
    fun font13(c:String):String{
        var lower=c.lowercase()
        // The seed here is two spaces, so every result, including the one for empty input, begins
        // with "  ".
        var result="  "
        var styled:String
        for (i in lower.indices){

            // Fallback for unmatched chars; the ' ' arm below cuts an input space back to one
            // space.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#5079;"
                'b'->styled="&#5104;"
                'c'->styled="&#4936;"
                'd'->styled="&#5044;"
                'e'->styled="&#5067;"
                'f'->styled="&#5030;"
                'g'->styled="&#5046;"
                'h'->styled="&#5058;"
                'i'->styled="&#5029;"
                'j'->styled="&#5088;"
                'k'->styled="&#5094;"
                'l'->styled="&#5085;"
                'm'->styled="&#5047;"
                'n'->styled="&#5057;"
                'o'->styled="&#5031;"
                'p'->styled="&#5038;"
                'q'->styled="&#5028;"
                'r'->styled="&#5074;"
                's'->styled="&#5077;"
                't'->styled="&#5078;"
                'u'->styled="&#5100;"
                'v'->styled="&#5065;"
                'w'->styled="&#5063;"
                'x'->styled="&#4864;"
                'y'->styled="&#5033;"
                'z'->styled="&#4654;"

                ' '->styled=" "


            }
            // "ab" gives "  &#5079;&#5104;": the two-space seed, then the pieces for 'a' and 'b'
            // back to back.
            result+=styled




        }
        // Empty input returns "  ", two spaces.
        return result
    }

    /**
     * Same lookup loop as font11. The table numbers are consecutive from 'a' to 'z', so each
     * letter's reference is the 'a' number plus the letter's distance from 'a'; 'c' gives
     * "&#127314;".
     */
    fun font14(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for chars with no arm, e.g. "," becomes " ,".
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#127312;"
                'b'->styled="&#127313;"
                'c'->styled="&#127314;"
                'd'->styled="&#127315;"
                'e'->styled="&#127316;"
                'f'->styled="&#127317;"
                'g'->styled="&#127318;"
                'h'->styled="&#127319;"
                'i'->styled="&#127320;"
                'j'->styled="&#127321;"
                'k'->styled="&#127322;"
                'l'->styled="&#127323;"
                'm'->styled="&#127324;"
                'n'->styled="&#127325;"
                'o'->styled="&#127326;"
                'p'->styled="&#127327;"
                'q'->styled="&#127328;"
                'r'->styled="&#127329;"
                's'->styled="&#127330;"
                't'->styled="&#127331;"
                'u'->styled="&#127332;"
                'v'->styled="&#127333;"
                'w'->styled="&#127334;"
                'x'->styled="&#127335;"
                'y'->styled="&#127336;"
                'z'->styled="&#127337;"

                ' '->styled=" "


            }
            // "a b" gives " &#127312; &#127313;": the seed, the 'a' entry, the single space from
            // the ' ' arm, then the 'b' entry.
            result+=styled




        }
        // Empty input returns " ".
        return result
    }

    /**
     * Same lookup loop as font11, with consecutive table numbers running from "&#9372;" at 'a' to
     * "&#9397;" at 'z'.
     */
    fun font15(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for unmatched chars, kept because the when has no else.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#9372;"
                'b'->styled="&#9373;"
                'c'->styled="&#9374;"
                'd'->styled="&#9375;"
                'e'->styled="&#9376;"
                'f'->styled="&#9377;"
                'g'->styled="&#9378;"
                'h'->styled="&#9379;"
                'i'->styled="&#9380;"
                'j'->styled="&#9381;"
                'k'->styled="&#9382;"
                'l'->styled="&#9383;"
                'm'->styled="&#9384;"
                'n'->styled="&#9385;"
                'o'->styled="&#9386;"
                'p'->styled="&#9387;"
                'q'->styled="&#9388;"
                'r'->styled="&#9389;"
                's'->styled="&#9390;"
                't'->styled="&#9391;"
                'u'->styled="&#9392;"
                'v'->styled="&#9393;"
                'w'->styled="&#9394;"
                'x'->styled="&#9395;"
                'y'->styled="&#9396;"
                'z'->styled="&#9397;"

                ' '->styled=" "


            }
            // "z1" gives " &#9397; 1": the seed, the 'z' entry, then the fallback for '1'.
            result+=styled




        }
        // Empty input returns " ".
        return result
    }

    /**
     * Same lookup loop as font11; the table numbers are consecutive starting at "&#127344;" for
     * 'a'.
     */
    fun font16(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for unmatched chars such as digits.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#127344;"
                'b'->styled="&#127345;"
                'c'->styled="&#127346;"
                'd'->styled="&#127347;"
                'e'->styled="&#127348;"
                'f'->styled="&#127349;"
                'g'->styled="&#127350;"
                'h'->styled="&#127351;"
                'i'->styled="&#127352;"
                'j'->styled="&#127353;"
                'k'->styled="&#127354;"
                'l'->styled="&#127355;"
                'm'->styled="&#127356;"
                'n'->styled="&#127357;"
                'o'->styled="&#127358;"
                'p'->styled="&#127359;"
                'q'->styled="&#127360;"
                'r'->styled="&#127361;"
                's'->styled="&#127362;"
                't'->styled="&#127363;"
                'u'->styled="&#127364;"
                'v'->styled="&#127365;"
                'w'->styled="&#127366;"
                'x'->styled="&#127367;"
                'y'->styled="&#127368;"
                'z'->styled="&#127369;"

                ' '->styled=" "


            }
            // "ok" gives " &#127358;&#127354;", since 'o' is 14 places after 'a' and 'k' is 10
            // places after it.
            result+=styled




        }
        // Empty input returns " ".
        return result
    }

    /**
     * Same lookup loop as font11 with a table that mixes reference text and plain letters; 'l',
     * 't' and 'z' map to themselves.
     */
    fun font17(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for chars with no arm.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#3588;"
                'b'->styled="&#3666;"
                'c'->styled="&#962;"
                'd'->styled="&#3668;"
                'e'->styled="&#1108;"
                'f'->styled="&#358;"
                'g'->styled="&#65262;"
                'h'->styled="&#1106;"
                'i'->styled="&#3648;"
                'j'->styled="&#1503;"
                'k'->styled="&#1082;"
                'l'->styled="l"
                'm'->styled="&#3667;"
                'n'->styled="&#3616;"
                'o'->styled="&#3663;"
                'p'->styled="&#1511;"
                'q'->styled="&#7907;"
                'r'->styled="&#1075;"
                's'->styled="&#3619;"
                't'->styled="t"
                'u'->styled="&#3618;"
                'v'->styled="&#1513;"
                'w'->styled="&#3628;"
                'x'->styled="&#1509;"
                'y'->styled="&#1488;"
                'z'->styled="z"

                ' '->styled=" "


            }
            // "lt" gives " lt", because both letters map to themselves and no separator is added
            // between pieces.
            result+=styled




        }
        // Empty input returns " ".
        return result
    }

    /**
     * Same lookup loop as font11; in this table 'q' and 'x' are the entries that map to the plain
     * letter.
     */
    fun font18(c:String):String{
        var lower=c.lowercase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for chars with no arm.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#940;"
                'b'->styled="&#1074;"
                'c'->styled="&#962;"
                'd'->styled="&#8706;"
                'e'->styled="&#941;"
                'f'->styled="&#1171;"
                'g'->styled="&#291;"
                'h'->styled="&#295;"
                'i'->styled="&#943;"
                'j'->styled="&#1112;"
                'k'->styled="&#311;"
                'l'->styled="&#315;"
                'm'->styled="&#1084;"
                'n'->styled="&#942;"
                'o'->styled="&#972;"
                'p'->styled="&#961;"
                'q'->styled="q"
                'r'->styled="&#341;"
                's'->styled="&#351;"
                't'->styled="&#355;"
                'u'->styled="&#249;"
                'v'->styled="&#957;"
                'w'->styled="&#974;"
                'x'->styled="x"
                'y'->styled="&#1095;"
                'z'->styled="&#382;"
                ' '->styled=" "


            }
            // "x1" gives " x 1": the seed, the plain 'x' entry, then the fallback " 1".
            result+=styled




        }
        // Empty input returns " ".
        return result
    }

    /**
     * Spacing differs from the other tables: there is no seed space, and a space follows every
     * piece. For "ab" the result is "&#8371; &#3647; ", and empty input returns "". Some letters
     * map to plain uppercase letters instead of references.
     */
    fun font19(c:String):String{
        // Lowercasing uses the invariant locale, so the lookup behaves the same on every device.
        var lower=c.lowercase()
        // Starting from "" instead of " " is what makes empty input return an empty string here.
        var result=""
        var styled:String
        for (i in lower.indices){

            // Fallback for chars with no arm; because a space is added after every piece, "!" ends
            // up as " ! " in the output.
            styled=" "+ lower[i]

            when ((lower[i])){
                'a'->styled="&#8371;"
                'b'->styled="&#3647;"
                'c'->styled="&#8373;"
                'd'->styled="&#272;"
                'e'->styled="E"
                'f'->styled="&#8355;"
                'g'->styled="&#8370;"
                'h'->styled="H"
                'i'->styled="&#322;"
                'j'->styled="&#74;"
                'k'->styled="&#8365;"
                'l'->styled="L"
                'm'->styled="&#8357;"
                'n'->styled="&#8358;"
                'o'->styled="&#216;"
                'p'->styled="&#8369;"
                'q'->styled="&#51;"
                'r'->styled="R"
                's'->styled="&#8372;"
                't'->styled="&#8366;"
                'u'->styled="U"
                'v'->styled="&#86;"
                'w'->styled="&#8361;"
                'x'->styled="&#1278;"
                'y'->styled="Y"
                'z'->styled="Z"

                ' '->styled=" "


            }
            // The space is added after every piece, including the one-space piece for an input
            // space, so "a b" gives "&#8371;   &#3647; " with three spaces between the two
            // references.
            result+=styled+" "




        }
        // The result always ends with a space unless the input was empty.
        return result
    }

    /**
     * Uses the same trailing space per piece as font19 but is seeded with a space. For "ab" the
     * result is " &#592; q ". Output keeps the input order even where letters map to other plain
     * letters.
     */
    fun font20(c:String):String{
        // Lowercasing uses the invariant locale, as in font11.
        var lower=c.lowercase()
        // The seed space and the space added after each piece put spaces on both sides of every
        // piece: "hi" gives " &#613; &#7433; ".
        var result=" "
        var styled:String
        for (i in lower.indices){

            // Fallback for unmatched chars; with the added space, "1" gives "  1 " in total.
            styled=" "+ lower[i]

            // Besides the letters mapped to other letters, 'l', 'o', 's', 'x' and 'z' map to
            // themselves.
            when ((lower[i])){
                'a'->styled="&#592;"
                'b'->styled="q"
                'c'->styled="&#596;"
                'd'->styled="p"
                'e'->styled="&#477;"
                'f'->styled="&#607;"
                'g'->styled="&#387;"
                'h'->styled="&#613;"
                'i'->styled="&#7433;"
                'j'->styled="&#638;"
                'k'->styled="&#670;"
                'l'->styled="l"
                'm'->styled="&#623;"
                'n'->styled="u"
                'o'->styled="o"
                'p'->styled="d"
                'q'->styled="b"
                'r'->styled="&#633;"
                's'->styled="s"
                't'->styled="&#647;"
                'u'->styled="n"
                'v'->styled="&#652;"
                'w'->styled="&#653;"
                'x'->styled="x"
                'y'->styled="&#654;"
                'z'->styled="z"

                ' '->styled=" "


            }
            result+=styled+" "




        }
        // Empty input returns the seed " ".
        return result
    }

    /**
     * Builds f21 from a seed space, then one piece per input char, each followed by one space.
     * Letters become reference text or, for 'f', 'h', 'i', 'o', 'q', 'r', 'u', 'v', 'x' and 'z',
     * the letter itself; a space adds one space and any other char adds a space and the char.
     * font22 to font27 and font3 reuse this loop with other tables.
     */
    fun font21(c: String): String {
        // f21 starts empty and the seed space is appended on the next line, which gives the same "
        // " start as most other methods.
        var f21 = ""
        f21 += " "
        // dl is the lowercased copy; the loop bound comes from dl, not from c, because lowercasing
        // can change a string's length.
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // This Char val shadows the String parameter c, so inside the loop c means the current
            // char and the input is reachable only through dl.
            val c = dl[i]
            // The case labels are escape forms of 'a' through 'z' in order. Because the when has
            // an else, every char adds exactly one piece before the separator.
            when (c) {
                '\u0061' -> {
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
                    // Appending the Char c adds the letter itself, so input "f" yields " f "
                    // overall.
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
        // Empty input returns the single seed space.
        return f21
    }
    fun font22(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char, as in font21.
            val c = dl[i]
            when (c) {
                '\u0061' -> {
                    // Reference text such as "&#592;" stays six literal chars in the string, so
                    // "a" gives " &#592; ", eight chars long.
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
                    f21 += "&#603;"
                }
                '\u0066' -> {
                    f21 += c
                }
                '\u0067' -> {
                    f21 += "&#611;"
                }
                '\u0068' -> {
                    f21 += "\u0267"
                }
                '\u0069' -> {
                    f21 += "&#616;"
                }
                '\u006a' -> {
                    // The 'j', 'k' and 'n' arms add the plain letter as a string literal, which
                    // has the same effect as appending c.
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
            // The separator follows every piece, including the one for an input space, so each
            // space in the input becomes two spaces.
            f21 += " "
        }
        // Empty input returns " ".
        return f21

    }

    fun font23(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
            val c = dl[i]
            when (c) {
                '\u0061' -> {
                    // "ab" gives a result of 1 + 3 + 3 = 7 chars: the seed, then each letter with
                    // its added char and its separator.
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
            // Separator after every piece, so a digit such as '1' ends up as " 1 ".
            f21 += " "
        }
        // Empty input returns " ".
        return f21

    }

    fun font24(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
            val c = dl[i]

            // "a 1" gives 1 + 3 + 2 + 3 = 9 chars: the seed; 'a', its added char and the
            // separator; the space and its separator; then " 1" and its separator.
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
            // Separator after each piece, as in font21.
            f21 += " "
        }

        // Empty input returns " ".
        return f21

    }

    /**
     * Same loop and spacing as font21; each letter is wrapped as "[", two escape chars, the
     * letter, the same two escape chars and "]", seven chars per letter before the separator.
     */
    fun font25(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
            val c = dl[i]
            when (c) {


                '\u0061' -> {
                    // "a" therefore gives 1 + 7 + 1 = 9 chars; the 26 arms differ only in the
                    // letter inside the wrapping.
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
            // Separator after each piece.
            f21 += " "
        }
        // Empty input returns " ".
        return f21

    }

    fun font26(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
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
                    // A plain capital replaces the letter; "to" gives " T O ".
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
            // Separator after each piece.
            f21 += " "
        }
        // Empty input returns " ".
        return f21

    }


   fun font27(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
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
            // Separator after each piece, including an input space, which therefore becomes two
            // spaces.
            f21 += " "
        }

        // Empty input returns " ".
        return f21

    }

    /**
     * Appends, for every char, a space, the char, the same reference text and a space; there is no
     * table and no special case for spaces, digits or punctuation.
     */
    fun font28(c: String): String {
        var f21 = ""
        f21 += " "
        // The reference text is held in one val so every piece uses the same suffix; each piece is
        // 1 + 1 + 8 + 1 = 11 chars.
        val heart = "&#10084;"
        // Lowercasing uses the invariant locale, and the loop runs over this lowered copy.
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            val c = dl[i]
            // There is no per-letter table here. Every char, including spaces, digits and
            // punctuation, gets the same entity appended. The initial space and the per-char
            // leading space add up, so "ab" gives "  a&#10084;  b&#10084; " with two spaces before
            // each char.
            f21 += " " + "${c}$heart "
        }
        // Empty input returns the seed " ".
        return f21

    }

    /**
     * Same table loop as font21, but no space is added after each piece, so pieces touch: "ab"
     * gives " 【a】【b】".
     */
    fun font29(c: String): String {
        var f21 = ""
        f21 += " "
        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
            val c = dl[i]
            // Letters are wrapped in 【 and 】; a space adds one space and other chars add a space
            // and the char, so "a b" gives " 【a】 【b】" and "a1" gives " 【a】 1".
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
        // Empty input returns " ".
        return f21

    }



    /**
     * Same loop and spacing as font21; the letter references are consecutive, so a letter n places
     * after 'a' gets 127462 plus n.
     */
    fun font3(c: String): String {
        var f21 = ""
        f21 += " "

        val dl: String = c.lowercase()
        for (i in 0 until dl.length) {
            // Shadows the String parameter c with the current char.
            val c = dl[i]

            // Non-letters take the else branch and then the separator, so "1" gives "  1 " and an
            // input space becomes two spaces.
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


        // Empty input returns " ".
        return f21

    }


    // Text styles font30 to font38: each maps the letters of a string
    // to styled Unicode characters.
    fun font30(c: String): String {
        // Lowercases with the device's default locale, so the result can depend on the language
        // setting; in a Turkish locale, "I" lowercases to a dotless i, which matches no arm and
        // falls to the else branch.
        val text2 = c.lowercase(Locale.getDefault())
        // Seed space; empty input returns it unchanged.
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // The when is an expression with an else, so every char yields exactly one text3.
            // Letters map to chars written directly in the source; 'c', 'g', 'q', 's', 'v', 'x'
            // and 'z' map to themselves.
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
            // A space follows every piece: "hi" gives " н ι ", and an input space becomes two
            // spaces.
            text = "$text$text3 "
        }
        // Empty input returns " ".
        return text
    }

    /**
     * Same shape as font30: default-locale lowercasing, one piece per char from a when expression,
     * and a space after every piece.
     */
    fun font31(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // "ab" gives " 卂 乃 "; a digit takes the else branch, so "1" gives "  1 ".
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
            // Space after each piece, as in font30.
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same shape as font30 with a different table.
     */
    fun font32(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // 'x' maps to "×", so "x" gives " × ".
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
            // Space after each piece.
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same shape as font30 with a different table.
     */
    fun font33(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // "hi" gives " ꃅ ꀤ ".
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
            // Space after each piece.
            text = "$text$text3 "
        }
        return text
    }

    /**
     * Same lookup as font30, but pieces are joined with no space after them.
     */
    fun font34(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // Each letter becomes "≋" followed by the letter, so "ab" gives " ≋a≋b".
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
            // Plain concatenation with no separator; an input space contributes exactly one space.
            text = text + text3
        }
        return text
    }

    /**
     * Same shape as font34; letters are wrapped in « and ».
     */
    fun font35(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // "a1" gives " «a» 1", since '1' takes the else branch.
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
            // No separator between pieces.
            text = text + text3
        }
        return text
    }

    /**
     * Same shape as font34; letters are wrapped in ╭ and ╮.
     */
    fun font36(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // "a b" gives " ╭a╮ ╭b╮".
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
            // No separator between pieces.
            text = text + text3
        }
        return text
    }

    /**
     * Same shape as font34; letters are wrapped in ≼ and ≽.
     */
    fun font37(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // Empty input skips the loop, so the result is the seed " ".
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
            // No separator between pieces.
            text = text + text3
        }
        return text
    }

    /**
     * Same shape as font34; letters are wrapped in 『 and 』.
     */
    fun font38(c: String): String {
        val text2 = c.lowercase(Locale.getDefault())
        var text = " "
        for (i in text2.indices) {
            val ch = text2[i]
            // "ok" gives " 『o』『k』".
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
            // No separator between pieces.
            text = text + text3
        }
        return text
    }


    // Functions that convert a string, letter by letter, into alternative styled text.
/**
 * Inside these methods c is the String parameter. Every method here returns a string that starts with one space, so an empty input
 * gives " ". For example, "Hi" becomes " ", then "h" plus two marks, then "i" plus two marks: 7
 * chars in all.
 */
fun font39(c: String): String {
    // m collects the result, starting from the seed space.
    var m = " "
    // j is the lowercased copy under the default locale; the loop indexes j, not c.
    val j = c.lowercase(Locale.getDefault())
        for (i in j.indices) {
            val r = j[i]
            // Fallback, kept when r has no arm because the when has no else; "1" contributes " 1".
            var b = (" " + r)
            when (r) {
                'a' -> {
                    // The letter is followed by two escape chars added as Chars; String plus Char
                    // appends each one in turn, so each letter piece is three chars.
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
           
            // An input space has no arm, so b still holds the two-char fallback; this reset brings
            // it back to one space. Without it, "a b" would have two spaces between the pieces.
            if (r == ' ') {
                b = " "
            }
            // Pieces are joined with no separator.
            m += b
        }
  
    // Empty input returns " ".
    return m
}
    /**
     * The mapped values stay as literal entity text, and nothing in this method turns "&#9424;"
     * into a single character. So "ab" returns " &#9424;&#9425;", which is 1 + 7 + 7 = 15 chars.
     */
    fun font4(c: String): String {
        // m collects the result, starting from the seed space.
        var m = " "
        // Lowercasing uses the default locale, so the lookup can vary with the device language.
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm; the when has no else.
            var b = (" " + r)
            // Letter references are consecutive from "&#9424;" at 'a', so a letter n places after
            // 'a' adds n to that number.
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
            
            // Same reset as in font39: the fallback for ' ' is two chars and this turns it into
            // one space.
            if (r == ' ') {
                b = " "
            }
            
            // Pieces are joined with no separator.
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font40(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
           
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
           
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font41(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm, e.g. "!" becomes " !".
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
                    b ="\u4E59"
                }
            }
           
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font42(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
            var b = (" " + r)
            when (r) {
                'a' -> {
                    // "a" gives " @".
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
          
            
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font43(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
                    // 'g' and 'l' share one arm, so both letters come out as the same char and the
                    // output cannot tell them apart.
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
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font44(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
            
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font45(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
           
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        // Empty input returns " ".
        return m
    }
    /**
     * Same loop as font39; 'g', 'i', 'j', 'y' and 'z' map to themselves, so they come out
     * unchanged but without the fallback's leading space.
     */
    fun font46(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
           
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
           
            m += b
        }

        // Empty input returns " ".
        return m
    }
    fun font47(c: String): String {
        var m = " "
        val j = c.lowercase(Locale.getDefault())

        for (i in j.indices) {
            val r = j[i]
            // Fallback for chars with no arm.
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
          
            // Resets the two-char fallback for an input space to one space.
            if (r == ' ') {
                b = " "
            }
            
            m += b
        }

        // Empty input returns " ".
        return m
    }


    // Font conversion functions that map each letter of a string to a styled Unicode or entity form.
    
    fun font48(c: String): String {
        // Lowercases under the default locale, so results can vary with the language setting.
        val lower = c.lowercase(Locale.getDefault())
        // allStrCharacter is the length of the lowered copy, which is the bound the loop must use,
        // since it can differ from the length of c.
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            // Fallback for chars with no arm; the when below has no else, so digits and
            // punctuation keep it.
            var strC = " " + lower[i]

            // Comparing the char's string form to " " matches only the ordinary space; a tab or
            // other whitespace takes the fallback instead.
            if (lower[i].toString() == " ") strC = " "

            else {
                when (lower[i]) {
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

            // Pieces are joined by a string template with no separator: "ab" gives the seed plus
            // two chars.
            strFont = "$strFont$strC"
        }
        // Empty input returns " ".
        return strFont
    }

    /**
     * Same loop as font48 with a different table.
     */
    fun font49(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                when (lower[i]) {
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

            // Pieces are joined with no separator.
            strFont = "$strFont$strC"
        }
        // Empty input returns " ".
        return strFont
    }

    /**
     * Letters become HTML numeric entity text rather than the characters themselves, so the result
     * only shows the styled glyphs where it is decoded as HTML. For example, "a" gives " &#945;",
     * 7 chars long. Unlisted characters stay raw, with a leading space.
     */
    fun font5(c: String): String {
        val lower = c.lowercase(Locale.getDefault())//The letters have to be lowercase or the font won't work.
        val allStrCharacter = lower.length//This is for multiple characters to be typed
        var strFont = " " // The result starts with a single space.
        for (i in 0 until allStrCharacter) { // Replace the characters as they are typed.
            var strC = " " + lower[i] // Characters without a mapping keep a leading space.

            if (lower[i].toString() == " ") strC =
                " " // In order for will be able to have multiple words.

            else {
                when (lower[i]) { // Letters map to HTML numeric entities.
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

            // Pieces are joined with nothing between them, so "ab" gives " &#945;&#1074;", 1 + 6 +
            // 7 = 14 chars.
            strFont =
                "$strFont$strC"
        }
        // Empty input returns " ".
        return strFont
    }

    fun font50(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // "ab" gives 1 + 2 + 2 = 5 chars; a space stays one char.
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    fun font51(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // "a b" gives 1 + 2 + 1 + 2 = 6 chars.
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    fun font52(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // A digit keeps the fallback, so "a1" gives the seed, 'a' with its added char,
                // then " 1".
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    fun font53(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // "hi" gives " hi", since both letters pass through unchanged.
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    fun font54(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // "ab" gives a 3-char result, the seed plus one char per letter.
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    /**
     * Same loop as font48; 'g', 'h', 'j', 'k', 'l', 'm', 'q', 'r', 'v', 'w', 'x' and 'z' map to
     * themselves.
     */
    fun font55(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // "hm" gives " hm", since both letters pass through unchanged.
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }

    fun font56(c: String): String {
        val lower = c.lowercase(Locale.getDefault())
        val allStrCharacter = lower.length
        var strFont = " "
        for (i in 0 until allStrCharacter) {
            var strC = " " + lower[i]

            if (lower[i].toString() == " ") strC = " "

            else {
                // An unmatched char such as '!' keeps the fallback " !".
                when (lower[i]) {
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

            // No separator between pieces.
            strFont = "$strFont$strC"
        }
        return strFont
    }


    // A group of functions that each convert lowercase text into a decorated character style,
    // one character at a time.

	fun font57(c: String): String {
		// str2 is lowercased with the invariant locale; it is declared var but never reassigned.
		var str2 = c.lowercase()
		val len = str2.length
		// Seed space; empty input returns it unchanged.
		var ans = " "
		// 0..len - 1 is inclusive, so it covers every index; when len is 0 the range 0..-1 is
		// empty and " " is returned.
		for (i in 0..len - 1) {
			// The when has an else, so each char appends exactly one piece, with no separator:
			// "hi" gives " ĤĮ".
			when (str2[i]) {
				'a' -> ans += "Ã"
				'b' -> ans += "β"
				'c' -> ans += "Č"
				'd' -> ans += "Ď"
				'e' -> ans += "Ẹ"
				'f' -> ans += "Ƒ"
				'g' -> ans += "Ğ"
				'h' -> ans += "Ĥ"
				'i' -> ans += "Į"
				'j' -> ans += "Ĵ"
				'k' -> ans += "Ќ"
				'l' -> ans += "Ĺ"
				'm' -> ans += "ϻ"
				'n' -> ans += "Ň"
				'o' -> ans += "Ỗ"
				'p' -> ans += "Ƥ"
				'q' -> ans += "Ǫ"
				'r' -> ans += "Ř"
				's' -> ans += "Ŝ"
				't' -> ans += "Ť"
				'u' -> ans += "Ǘ"
				'v' -> ans += "ϋ"
				'w' -> ans += "Ŵ"
				'x' -> ans += "Ж"
				'y' -> ans += "Ў"
				'z' -> ans += "Ż"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// The parentheses around ans have no effect.
		return (ans)
	}

	/**
	 * Same loop as font57 with a different table.
	 */
	fun font58(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// 'q' and 'v' map to the plain capitals "Q" and "V".
			when (str2[i]) {
				'a' -> ans += "Ă"
				'b' -> ans += "β"
				'c' -> ans += "Č"
				'd' -> ans += "Ď"
				'e' -> ans += "Ĕ"
				'f' -> ans += "Ŧ"
				'g' -> ans += "Ğ"
				'h' -> ans += "Ĥ"
				'i' -> ans += "Ĩ"
				'j' -> ans += "Ĵ"
				'k' -> ans += "Ķ"
				'l' -> ans += "Ĺ"
				'm' -> ans += "М"
				'n' -> ans += "Ń"
				'o' -> ans += "Ő"
				'p' -> ans += "Р"
				'q' -> ans += "Q"
				'r' -> ans += "Ŕ"
				's' -> ans += "Ś"
				't' -> ans += "Ť"
				'u' -> ans += "Ú"
				'v' -> ans += "V"
				'w' -> ans += "Ŵ"
				'x' -> ans += "Ж"
				'y' -> ans += "Ŷ"
				'z' -> ans += "Ź"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57 with a different table.
	 */
	fun font59(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// "ab" gives " ꍏꌃ", with no separator between pieces.
			when (str2[i]) {
				'a' -> ans += "ꍏ"
				'b' -> ans += "ꌃ"
				'c' -> ans += "ꉓ"
				'd' -> ans += "ꀸ"
				'e' -> ans += "ꍟ"
				'f' -> ans += "ꎇ"
				'g' -> ans += "ꁅ"
				'h' -> ans += "ꃅ"
				'i' -> ans += "ꀤ"
				'j' -> ans += "ꀭ"
				'k' -> ans += "ꀘ"
				'l' -> ans += "꒒"
				'm' -> ans += "ꎭ"
				'n' -> ans += "ꈤ"
				'o' -> ans += "ꂦ"
				'p' -> ans += "ᖘ"
				'q' -> ans += "ꆰ"
				'r' -> ans += "ꋪ"
				's' -> ans += "ꌗ"
				't' -> ans += "꓄"
				'u' -> ans += "ꀎ"
				'v' -> ans += "ᐯ"
				'w' -> ans += "ꅏ"
				'x' -> ans += "ꊼ"
				'y' -> ans += "ꌩ"
				'z' -> ans += "Ź"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Output is HTML numeric character references written as plain text, so "ab" gives "
	 * &#192;&#66;". The styled letters only show where the result is rendered as HTML, and each
	 * letter costs five or six characters.
	 */
	fun font6(c: String): String {
		// Lowercasing uses the invariant locale.
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		// Inclusive range over every index; empty input skips the loop.
		for (i in 0..len - 1) {
			// "a1" gives " &#192; 1": the reference for 'a', then the else piece for '1'.
			when (str2[i]) {
				'a' -> ans += "&#192;"
				'b' -> ans += "&#66;"
				'c' -> ans += "&#199;"
				'd' -> ans += "&#68;"
				'e' -> ans += "&#200;"
				'f' -> ans += "&#70;"
				'g' -> ans += "&#71;"
				'h' -> ans += "&#72;"
				'i' -> ans += "&#204;"
				'j' -> ans += "&#74;"
				'k' -> ans += "&#75;"
				'l' -> ans += "&#76;"
				'm' -> ans += "&#77;"
				'n' -> ans += "&#78;"
				'o' -> ans += "&#211;"
				'p' -> ans += "&#961;"
				'q' -> ans += "&#81;"
				'r' -> ans += "&#82;"
				's' -> ans += "&#83;"
				't' -> ans += "&#84;"
				'u' -> ans += "&#218;"
				'v' -> ans += "&#86;"
				'w' -> ans += "&#87;"
				'x' -> ans += "&#88;"
				'y' -> ans += "&#221;"
				'z' -> ans += "&#90;"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57 with a different table.
	 */
	fun font60(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// "ab" gives " ₳฿"; 'j', 'q' and 'v' map to plain capitals.
			when (str2[i]) {
				'a' -> ans += "₳"
				'b' -> ans += "฿"
				'c' -> ans += "₵"
				'd' -> ans += "Đ"
				'e' -> ans += "Ɇ"
				'f' -> ans += "₣"
				'g' -> ans += "₲"
				'h' -> ans += "Ⱨ"
				'i' -> ans += "ł"
				'j' -> ans += "J"
				'k' -> ans += "₭"
				'l' -> ans += "Ⱡ"
				'm' -> ans += "₥"
				'n' -> ans += "₦"
				'o' -> ans += "Ø"
				'p' -> ans += "₱"
				'q' -> ans += "Q"
				'r' -> ans += "Ɽ"
				's' -> ans += "₴"
				't' -> ans += "₮"
				'u' -> ans += "Ʉ"
				'v' -> ans += "V"
				'w' -> ans += "₩"
				'x' -> ans += "Ӿ"
				'y' -> ans += "Ɏ"
				'z' -> ans += "Ⱬ"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57, with the current char held in a local first.
	 */
	fun font61(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// thisChar is the when subject; the else branch reads str2[i], which is the same char.
			var thisChar = str2[i]
			when (thisChar) {
				'a' -> ans += "Λ"
				'b' -> ans += "Ϧ"
				'c' -> ans += "ㄈ"
				'd' -> ans += "Ð"
				'e' -> ans += "Ɛ"
				'f' -> ans += "F"
				'g' -> ans += "Ɠ"
				'h' -> ans += "н"
				'i' -> ans += "ɪ"
				'j' -> ans += "ﾌ"
				'k' -> ans += "Қ"
				'l' -> ans += "Ł"
				'm' -> ans += "௱"
				'n' -> ans += "Л"
				'o' -> ans += "Ø"
				'p' -> ans += "þ"
				'q' -> ans += "Ҩ"
				'r' -> ans += "尺"
				's' -> ans += "ら"
				't' -> ans += "Ť"
				'u' -> ans += "Ц"
				'v' -> ans += "Ɣ"
				'w' -> ans += "Ɯ"
				'x' -> ans += "χ"
				'y' -> ans += "Ϥ"
				'z' -> ans += "Ẕ"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57; the arms write each marked letter directly in the string literal.
	 */
	fun font62(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// "a b" gives the seed, the 'a' piece, one space and the 'b' piece, with no separator.
			when (str2[i]) {
				'a' -> ans += "a̶"
				'b' -> ans += "b̶"
				'c' -> ans += "c̶"
				'd' -> ans += "d̶"
				'e' -> ans += "e̶"
				'f' -> ans += "f̶"
				'g' -> ans += "g̶"
				'h' -> ans += "h̶"
				'i' -> ans += "i̶"
				'j' -> ans += "j̶"
				'k' -> ans += "k̶"
				'l' -> ans += "l̶"
				'm' -> ans += "m̶"
				'n' -> ans += "n̶"
				'o' -> ans += "o̶"
				'p' -> ans += "p̶"
				'q' -> ans += "q̶"
				'r' -> ans += "r̶"
				's' -> ans += "s̶"
				't' -> ans += "t̶"
				'u' -> ans += "u̶"
				'v' -> ans += "v̶"
				'w' -> ans += "w̶"
				'x' -> ans += "x̶"
				'y' -> ans += "y̶"
				'z' -> ans += "z̶"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57 with a different table.
	 */
	fun font63(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// "x1" gives " ҳ 1", the last part coming from the else branch.
			when (str2[i]) {
				'a' -> ans += "ą"
				'b' -> ans += "ც"
				'c' -> ans += "ƈ"
				'd' -> ans += "ɖ"
				'e' -> ans += "ɛ"
				'f' -> ans += "ʄ"
				'g' -> ans += "ɠ"
				'h' -> ans += "ɧ"
				'i' -> ans += "ı"
				'j' -> ans += "ʝ"
				'k' -> ans += "ƙ"
				'l' -> ans += "Ɩ"
				'm' -> ans += "ɱ"
				'n' -> ans += "ŋ"
				'o' -> ans += "ơ"
				'p' -> ans += "℘"
				'q' -> ans += "զ"
				'r' -> ans += "ཞ"
				's' -> ans += "ʂ"
				't' -> ans += "ɬ"
				'u' -> ans += "ų"
				'v' -> ans += "۷"
				'w' -> ans += "ῳ"
				'x' -> ans += "ҳ"
				'y' -> ans += "ყ"
				'z' -> ans += "ʑ"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57; 'j' and 'q' map to themselves.
	 */
	fun font64(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// "jo" gives " jö".
			when (str2[i]) {
				'a' -> ans += "ä"
				'b' -> ans += "ḅ"
				'c' -> ans += "ċ"
				'd' -> ans += "ď"
				'e' -> ans += "ệ"
				'f' -> ans += "ḟ"
				'g' -> ans += "ġ"
				'h' -> ans += "ḧ"
				'i' -> ans += "ï"
				'j' -> ans += "j"
				'k' -> ans += "ḳ"
				'l' -> ans += "ŀ"
				'm' -> ans += "ṃ"
				'n' -> ans += "ń"
				'o' -> ans += "ö"
				'p' -> ans += "ṗ"
				'q' -> ans += "q"
				'r' -> ans += "ŕ"
				's' -> ans += "ṩ"
				't' -> ans += "ẗ"
				'u' -> ans += "ü"
				'v' -> ans += "ṿ"
				'w' -> ans += "ẅ"
				'x' -> ans += "ẍ"
				'y' -> ans += "ÿ"
				'z' -> ans += "ẓ"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}

	/**
	 * Same loop as font57; 'j' and 'q' map to themselves.
	 */
	fun font65(c: String): String {
		var str2 = c.lowercase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
			// An input space adds one space and no separator follows any piece.
			when (str2[i]) {
				'a' -> ans += "Ḁ"
				'b' -> ans += "ḃ"
				'c' -> ans += "ḉ"
				'd' -> ans += "Ḋ"
				'e' -> ans += "ḕ"
				'f' -> ans += "ḟ"
				'g' -> ans += "Ḡ"
				'h' -> ans += "ḧ"
				'i' -> ans += "ḭ"
				'j' -> ans += "j"
				'k' -> ans += "Ḳ"
				'l' -> ans += "Ḷ"
				'm' -> ans += "ṁ"
				'n' -> ans += "Ṇ"
				'o' -> ans += "ṏ"
				'p' -> ans += "Ṗ"
				'q' -> ans += "q"
				'r' -> ans += "ṙ"
				's' -> ans += "Ṡ"
				't' -> ans += "Ṯ"
				'u' -> ans += "ṳ"
				'v' -> ans += "Ṽ"
				'w' -> ans += "ẇ"
				'x' -> ans += "Ẍ"
				'y' -> ans += "ẏ"
				'z' -> ans += "Ẓ"
				' ' -> ans += " "
				else -> ans += " " + str2[i]
			}
		}
		// Empty input returns " ".
		return (ans)
	}


    // Letter-to-styled-text converters: each one lowercases its input and maps every letter a-z to a decorated form.
    // Spaces stay spaces, any other character is prefixed with a space, and the result starts with a space.
    fun font66(c: String): String {
        // c is a non-null String, so the nullable str1 always holds a value and the !! on the next
        // line cannot throw.
        var str1: String? = c
        // Lowercasing uses the default locale, so results can vary with the language setting.
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        // i is a manual index; the loop below advances it only at the end of each pass.
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback, used for chars with no arm through the else -> str2 branch.
            var str2 = " " + charAt
            // Spaces are kept out of the when; a space gets one space in the else part below,
            // while other unmatched chars keep the fallback.
            if (charAt != ' ') {
                // Each letter arm writes the letter with its mark directly in the literal.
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
                // An input space becomes one space, not the two-char fallback.
                str2 = " "
            }
            // Pieces are joined with no separator.
            str = str + str2
            // This increment is the only thing that moves the loop on; any early continue added
            // above it would have to advance i first or the loop would never end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same loop as font66 with a different mark on each letter.
     */
    fun font67(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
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
                // An input space becomes one space.
                str2 = " "
            }
            // No separator between pieces.
            str = str + str2
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same loop as font66 with a different mark on each letter.
     */
    fun font68(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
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
                // An input space becomes one space.
                str2 = " "
            }
            // No separator between pieces.
            str = str + str2
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same loop as font66, but a space is added after every piece.
     */
    fun font69(c: String): String {
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        // str is nullable only by its declared type; it only ever holds strings built from " ", so
        // the !! at the return cannot throw.
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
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
                // An input space starts as one space; the added space below makes it two.
                str2 = " "
            }
            // Unlike font66, a space follows every piece: "ab" gives " ≋a≋ ≋b≋ ".
            str = "$str$str2 "
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str!!
    }

    /**
     * Same loop as font66, but the piece is picked by an if-expression, so there is no separate
     * fallback value.
     */
    fun font7(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // The if-expression gives str2 exactly one value per char; a space stays a single
            // space and other unmatched chars get the else branch of the when.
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
            // Pieces are joined with no separator.
            str = str + str2
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same loop as font69, with a space after every piece.
     */
    fun font70(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
            var str2 = " " + charAt
            if (charAt != ' ') {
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
                // An input space starts as one space and becomes two with the added space.
                str2 = " "
            }
            // A space follows every piece: "hi" gives " Ӈ Ɩ ".
            str = "$str$str2 "
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // str only ever holds non-null strings, so this !! cannot throw; empty input returns " ".
        return str!!
    }

    /**
     * Same loop as font69 with a different table.
     */
    fun font71(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str: String? = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
            var str2 = " " + charAt
            if (charAt != ' ') {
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
                // An input space starts as one space and becomes two with the added space.
                str2 = " "
            }
            // "ab" gives " ꍏ ꌃ ".
            str = "$str$str2 "
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // str only ever holds non-null strings, so this !! cannot throw.
        return str!!
    }

    /**
     * Same if-expression loop as font7, but with a space after every piece.
     */
    fun font72(c: String): String {
        // c is non-null, so the !! below cannot throw.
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
            // "go" gives " g ꂦ ", and an input space becomes two spaces.
            str = "$str$str2 "
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same if-expression loop as font7 with a different table.
     */
    fun font8(c: String): String {
        // c is non-null, so the !! below cannot throw.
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
            // No separator between pieces: "ab" gives " &#65345;&#65346;", 1 + 8 + 8 = 17 chars.
            str = str + str2
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }

    /**
     * Same loop as font66; letters map to reference text, except 'c' and 't', which map to plain
     * capitals.
     */
    fun font9(c: String): String {
        // c is non-null, so the !! below cannot throw.
        var str1: String? = c
        str1 = str1!!.lowercase(Locale.getDefault())
        val length = str1.length
        var i = 0
        var str = " "
        while (i < length) {
            val charAt = str1[i]
            // Fallback for unmatched chars, kept by the else branch.
            var str2 = " " + charAt
            if (charAt != ' ') {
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
                // An input space becomes one space.
                str2 = " "
            }
            // No separator between pieces: "ct" gives " CT".
            str = str + str2
            // Advances the manual index; the loop relies on it to end.
            i++
        }
        // Empty input returns " ".
        return str
    }
}
