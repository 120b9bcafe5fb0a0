/*
 * getStatus hands the call straight to the payment forms provider and returns its contact method
 * result unchanged.
 */
package app.profile4

import contact.ContactMethod
import forms.PaymentFormsProvider
import result.Result

class ProfileRepositoryFacade(private val repository: PaymentFormsProvider) {
    fun getStatus(): Result<Nothing, List<ContactMethod>> = repository.getPaymentForms()

}
