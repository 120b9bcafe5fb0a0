package forms

import contact.ContactMethod
import e1.a_2

/**
 * Nothing on the left side means this call never reports a failure.
 */
interface PaymentFormsProvider {
    fun getPaymentForms(): a_2<Nothing, List<ContactMethod>>
}
