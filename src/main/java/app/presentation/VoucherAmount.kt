/*
 * Pairs a voucher amount with optional expiration text; equality is by reference.
 */
package app.presentation

class VoucherAmount (val amount: Double, val expirationDate: String?)
