/*
 * Converts the domain configuration into its persisted storage model, with one private helper per
 * item type, copying each value positionally in constructor order.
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

fun RemoteAppConfiguration.toPersisted() = PersistedAppConfiguration(
    mainMenu = mainMenu.map { it.menuItemToPersisted() },
    fields = fields.map { it.fieldToPersisted() },
    documents = documents.map { it.documentToPersisted() }
)

/**
 * The parts list is nullable and passes through as null when absent.
 */
private fun RemoteAppConfigurationDocumentItem.documentToPersisted() = PersistedAppConfigurationDocumentItem(
    name,
    type,
    optional,
    editable,
    parts?.map { it.documentPartToPersisted() }
)

/**
 * Part items take type before name, the reverse of document items, so the argument order here must
 * match the persisted constructor.
 */
private fun RemoteAppConfigurationDocumentPartItem.documentPartToPersisted() = PersistedAppConfigurationDocumentPartsItem(
    type,
    name
)

private fun RemoteAppConfigurationFieldItem.fieldToPersisted() = PersistedAppConfigurationFieldItem(
    name,
    optional,
    editable,
    validation
)

private fun RemoteAppConfigurationMainMenuItem.menuItemToPersisted() = PersistedAppConfigurationMainMenuItem(
    type,
    label,
    url,
    isVisible
)
