/*
 * Holds a language's name and id as lateinit strings, which throw if read before they are
 * assigned.
 */
package app.caption.model

class LanguageItem {

    lateinit var languageName: String

    lateinit var languageId: String
}
