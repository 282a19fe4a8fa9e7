/*
 * Turns millisecond values into display strings. Dates become a month name and year, using the
 * device's default calendar and time zone. Durations become a zero-padded minutes:seconds form.
 */
package gallery.util

import java.util.Calendar

class TimeFormatter {
    fun formatMonthYear(timestamp: Long) : String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        var month = ""
        // Calendar.MONTH counts from zero, so index 2 becomes March and the result reads "March, "
        // followed by the year.
        when(calendar.get(Calendar.MONTH)) {
            0 -> {
                month = "January"
            }
            1 -> {
                month = "February"
            }
            2 -> {
                month = "March"
            }
            3 -> {
                month = "April"
            }
            4 -> {
                month = "May"
            }
            5 -> {
                month = "June"
            }
            6 -> {
                month = "July"
            }
            7 -> {
                month = "August"
            }
            8 -> {
                month = "September"
            }
            9 -> {
                month = "October"
            }
            10 -> {
                month = "November"
            }
            11 -> {
                month = "December"
            }
        }
        return "$month, ${calendar.get(Calendar.YEAR)}"
    }

    // Convert milliseconds into m:ss time format
    fun formatDuration(milliseconds: Long): String {
        var seconds = 0
        var minutes = 0
        var result = ""
        // Values up to exactly 1000 ms keep zero seconds and format as 0:00. For example, 125000
        // ms gives 125 seconds, which splits into 2 minutes and 5 seconds and formats as "02:05".
        if (milliseconds > 1000) {
            seconds = (milliseconds / 1000).toInt()
            if (seconds >= 60) {
                minutes = seconds / 60
                seconds %= 60
                // Minutes wrap only above 60: 60 minutes stays 60, while 61 minutes shows as 01,
                // and hours are dropped.
                if (minutes > 60)
                    minutes %= 60
            }
        }
        if (minutes >= 0 && seconds >= 0) {
            result = when {
                minutes > 0 -> {
                    val minutesString = if (minutes > 9) minutes.toString() else "0$minutes"
                    val secondsString = if (seconds > 9) seconds.toString() else "0$seconds"
                    "$minutesString:$secondsString"
                }
                // Under a minute the minutes part is a single 0, so 5000 ms gives "0:05", while
                // longer values pad minutes to two digits.
                minutes == 0 -> {
                    val secondsString = if (seconds > 9) seconds.toString() else "0$seconds"
                    "0:$secondsString"
                }
                else -> ""
            }
        }
        return result
    }
}
