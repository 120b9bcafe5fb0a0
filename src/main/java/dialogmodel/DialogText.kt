package dialogmodel

/** The texts of an error dialog: its title, its message (may be empty) and its button. */
data class DialogText(val title: String, val subtitle: String, val button: String)
