/*
 * Two classes without members, so their instances carry no state and compare only by identity.
 */
package app.tariff.presentation

// The tariff selection and summary mappers that ServiceBindings binds; nothing in the first commit
// calls a member of either, so they hold none.

class TariffSelectionMapper

class TariffSummaryMapper
