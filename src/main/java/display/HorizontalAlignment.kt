/*
 * Horizontal placement choices: START, CENTER or END.
 */
package display

enum class HorizontalAlignment {
    START,
    CENTER,
    END
}
