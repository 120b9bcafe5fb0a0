/*
 * Supplies contact methods as a Result whose Nothing failure type means it cannot carry a failure
 * value.
 */
package forms

import contact.ContactMethod
import result.Result

interface PaymentFormsProvider {
    fun getPaymentForms(): Result<Nothing, List<ContactMethod>>
}
