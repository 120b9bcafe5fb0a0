/*
 * The result of DateFormatter.relativeDay: today, yesterday, or any other day.
 */
package date.format

enum class DayRelation {
    TODAY, YESTERDAY, OTHER
}
