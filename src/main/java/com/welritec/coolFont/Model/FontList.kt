package com.welritec.coolFont.Model

// Font functions that convert a string into styled character variants.
class FontList {


    /**
     * Keeps every character and appends the same numeric character reference after each one. There
     * is no per-letter table here, unlike the other functions. For "ab" the result is "  a&#830;
     * b&#830; ".
     */
    fun font10(c:String):String{
        var lower=c.toLowerCase()
        // Seeding with a space means the output always starts with one. Empty input returns " ".
        var result=" "
        for (i in lower.indices){
            // Each character contributes a leading space, itself, the reference and a trailing
            // space. Together with the seed space, the output is about 9 times the input length
            // plus one.
            result+= " "+ lower[i]+"&#830; "
        }
        return result
    }

    /**
     * Lowercases the input, then swaps each letter a–z for an entry from a fixed table. Most
     * entries are HTML numeric character references, which only become single characters where the
     * result is parsed as HTML. As plain text they appear literally.
     */
    fun font11(c:String):String{
        // Lowercasing lets 'A' and 'a' hit the same branch. The table only has lowercase keys.
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){
            // This fallback is set before the when, so digits, punctuation and any other unlisted
            // character keep it. Such characters come out with a space in front, e.g. '!' becomes
            // " !".
            styled=" "+ lower[i]

            // The ' ' branch keeps a space as a single space. Without it, the fallback would turn
            // each space into two. Letters mapped to plain letters, such as 'f', still need their
            // branch, because otherwise they would get the leading fallback space.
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
        return result
    }

    /**
     * Same loop, fallback and space handling as font11, with a different table. Empty input
     * returns " ".
     */
    fun font12(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            styled=" "+ lower[i]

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
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11 with its own table.
     */
    fun font13(c:String):String{
        var lower=c.toLowerCase()
        // Seeded with two spaces, so empty input returns "  ". Every result here starts with two
        // spaces, not one.
        var result="  "
        var styled:String
        for (i in lower.indices){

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
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11 with its own table. Empty input returns " ".
     */
    fun font14(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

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
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11 with its own table.
     */
    fun font15(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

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
                'u'->styled="&#9392"
                'v'->styled="&#9393;"
                'w'->styled="&#9394;"
                'x'->styled="&#9395;"
                'y'->styled="&#9396;"
                'z'->styled="&#9397;"

                ' '->styled=" "


            }
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11 with its own table.
     */
    fun font16(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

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
                'u'->styled="&#127364"
                'v'->styled="&#127365;"
                'w'->styled="&#127366;"
                'x'->styled="&#127367;"
                'y'->styled="&#127368;"
                'z'->styled="&#127369;"

                ' '->styled=" "


            }
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11. Several letters map to themselves as plain text.
     */
    fun font17(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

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
            result+=styled




        }
        return result
    }

    /**
     * Same pattern as font11 with its own table.
     */
    fun font18(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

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
            result+=styled




        }
        return result
    }

    /**
     * Spacing differs from the other tables: there is no seed space, and a space follows every
     * piece. For "ab" the result is "&#8371; &#3647; ", and empty input returns "". Some letters
     * map to plain uppercase letters instead of references.
     */
    fun font19(c:String):String{
        var lower=c.toLowerCase()
        var result=""
        var styled:String
        for (i in lower.indices){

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
            // An unmapped character ends up between two spaces, e.g. '!' adds " ! ". A space in
            // the input adds two spaces.
            result+=styled+" "




        }
        return result
    }

    /**
     * Uses the same trailing space per piece as font19 but is seeded with a space. For "ab" the
     * result is " &#592; q ". Output keeps the input order even where letters map to other plain
     * letters.
     */
    fun font20(c:String):String{
        var lower=c.toLowerCase()
        var result=" "
        var styled:String
        for (i in lower.indices){

            styled=" "+ lower[i]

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
        return result
    }
}
