/*
 * True when any expected document is absent from documents; no expectations gives false.
 */
package app.account

fun Profile.areMissingDocuments(): Boolean =
    this.expectedDocumentsConfiguration.any { it !in this.documents }
