/*
 * Shared constants in a companion object: two empty strings, a square 1080 screen size and a
 * premium key name.
 */
package app.util

class AppConstants {
    companion object {
        val placeholder = ""
        val emptyText = ""
        val screenWidth = 1080
        val screenHeight = 1080

        val premiumKey = "IS_PREMIUM_PURCHASED"
    }
}
