package app.createbooking.model

/**
 * Texts of one booking dialog.
 */
data class DialogContent(
    val title: String,
    val subtitle: String,
    val buttonText: String
)
