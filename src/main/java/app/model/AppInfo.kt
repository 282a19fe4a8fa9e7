/*
 * Mutable holder for an app's name and URL, both null until set.
 */
package app.model

class AppInfo {
    var name: String? = null
    var url: String? = null

}
