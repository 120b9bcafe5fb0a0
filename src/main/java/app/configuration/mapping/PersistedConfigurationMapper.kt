/*
 * Rebuilds the domain configuration from its persisted form, the inverse of the
 * domain-to-persisted mapping, using the same item-by-item helpers and positional arguments.
 */
package app.configuration.mapping

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationDocumentItem
import app.remoteconfig.RemoteAppConfigurationDocumentPartItem
import app.remoteconfig.RemoteAppConfigurationFieldItem
import app.remoteconfig.RemoteAppConfigurationMainMenuItem
import seat.code.galnotec.storage.model.PersistedAppConfiguration
import seat.code.galnotec.storage.model.PersistedAppConfigurationDocumentItem
import seat.code.galnotec.storage.model.PersistedAppConfigurationDocumentPartsItem
import seat.code.galnotec.storage.model.PersistedAppConfigurationFieldItem
import seat.code.galnotec.storage.model.PersistedAppConfigurationMainMenuItem

fun PersistedAppConfiguration.toDomain() = RemoteAppConfiguration(
    mainMenu = mainMenu.map { it.menuItemToDomain() },
    fields = fields.map { it.fieldToDomain() },
    documents = documents.map { it.documentToDomain() }
)

/**
 * A null parts list stays null rather than becoming empty.
 */
private fun PersistedAppConfigurationDocumentItem.documentToDomain() = RemoteAppConfigurationDocumentItem(
    name,
    type,
    optional,
    editable,
    parts?.map { it.documentPartToDomain() }
)

private fun PersistedAppConfigurationDocumentPartsItem.documentPartToDomain() = RemoteAppConfigurationDocumentPartItem(
    type,
    name
)

private fun PersistedAppConfigurationFieldItem.fieldToDomain() = RemoteAppConfigurationFieldItem(
    name,
    optional,
    editable,
    validation
)

private fun PersistedAppConfigurationMainMenuItem.menuItemToDomain() = RemoteAppConfigurationMainMenuItem(
    type,
    label,
    url,
    isVisible
)
