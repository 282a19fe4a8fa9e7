/*
 * Holds a language id and name as lateinit strings, which throw if read before they are assigned.
 */
package app.caption.model

class LanguageOption {

    lateinit var languageId: String

    lateinit var languageName: String
}
