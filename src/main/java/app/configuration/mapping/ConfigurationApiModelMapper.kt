/*
 * Converts the configuration API model into the domain RemoteAppConfiguration, mapping the menu,
 * field and document lists item by item through private helpers.
 */
package app.configuration.mapping

import app.remoteconfig.RemoteAppConfiguration
import app.remoteconfig.RemoteAppConfigurationDocumentItem
import app.remoteconfig.RemoteAppConfigurationDocumentPartItem
import app.remoteconfig.RemoteAppConfigurationFieldItem
import app.remoteconfig.RemoteAppConfigurationMainMenuItem
import seat.code.galnotec.api.appconfiguration.model.ConfigurationApiModel
import seat.code.galnotec.api.appconfiguration.model.DocumentApiModel
import seat.code.galnotec.api.appconfiguration.model.DocumentPartsApiModel
import seat.code.galnotec.api.appconfiguration.model.FieldApiModel
import seat.code.galnotec.api.appconfiguration.model.MenuItemApiModel
import seat.code.galnotec.api.appconfiguration.model.getMainMenuItems

fun ConfigurationApiModel.toDomain() = RemoteAppConfiguration(
    mainMenu = getMainMenuItems()?.map { it.menuItemToDomain() } ?: emptyList(),
    fields = fields?.map { it.fieldToDomain() } ?: emptyList(),
    documents = documents?.map { it.documentToDomain() } ?: emptyList()
)

/**
 * Arguments are positional, so they must follow each domain constructor's parameter order; a null
 * parts list stays null rather than becoming empty.
 */
private fun DocumentApiModel.documentToDomain() = RemoteAppConfigurationDocumentItem(
    name,
    type,
    optional,
    editable,
    parts?.map { it.documentPartToDomain() }
)

/**
 * Part items take type before name, the reverse of document items.
 */
private fun DocumentPartsApiModel.documentPartToDomain() = RemoteAppConfigurationDocumentPartItem(
    type,
    name
)

private fun FieldApiModel.fieldToDomain() = RemoteAppConfigurationFieldItem(
    name,
    optional,
    editable,
    validation
)

private fun MenuItemApiModel.menuItemToDomain() = RemoteAppConfigurationMainMenuItem(
    type,
    label,
    url,
    visible
)
