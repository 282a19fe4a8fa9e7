package com.welritec.coolFont.Model

// A group of functions that each convert lowercase text into a decorated character style,
// one character at a time.
class FontList {

	/**
	 * Converts the text into this style one char at a time. Letters a to z are replaced, a space
	 * stays a single space, and any other char is kept with a space put before it, so "a1" gives "
	 * Ã 1". Empty input returns " ".
	 */
	fun font57(c: String): String {
		// Lowercasing first lets uppercase letters share the lowercase mapping. It follows the
		// default locale, so where 'I' lowers to something other than 'i', that letter falls
		// through to the else branch.
		var str2 = c.toLowerCase()
		val len = str2.length
		// Starts as a space rather than empty, so every result carries one leading space that
		// callers see.
		var ans = " "
		for (i in 0..len - 1) {
			// Matching is per UTF-16 char, so a character outside the Basic Multilingual Plane,
			// such as an emoji, is split into two surrogate halves. Each half goes to the else
			// branch with its own space, which breaks the pair apart.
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
		return (ans)
	}

	fun font58(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	fun font59(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	/**
	 * Output is HTML numeric character references written as plain text, so "ab" gives "
	 * &#192;&#66;". The styled letters only show where the result is rendered as HTML, and each
	 * letter costs five or six characters.
	 */
	fun font6(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	/**
	 * Some letters here, such as 'j', 'q' and 'v', map to plain Latin capitals, so they appear
	 * unstyled in the output.
	 */
	fun font60(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	fun font61(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	/**
	 * Each mapped letter is followed by a combining mark, so every letter becomes two chars and
	 * the mark attaches to the letter before it. Spaces and unmapped characters get no mark.
	 */
	fun font62(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	fun font63(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	fun font64(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

	/**
	 * 'j' and 'q' map to themselves, so they pass through unchanged, unlike unmapped chars, which
	 * also get a space.
	 */
	fun font65(c: String): String {
		var str2 = c.toLowerCase()
		val len = str2.length
		var ans = " "
		for (i in 0..len - 1) {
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
		return (ans)
	}

}
