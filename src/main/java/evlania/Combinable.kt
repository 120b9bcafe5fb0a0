package evlania

import validation.ValidationErrors

interface Combinable<A> {
    fun A.combine(b: A): A

    companion object {
        /**
         * The unchecked cast is sound only because PairListEvlania never reads element values,
         * so one instance serves every B.
         */
        fun <B> listEvlania(): Combinable<ValidationErrors<B>> =
            PairListEvlania as Combinable<ValidationErrors<B>>


        object PairListEvlania : Combinable<ValidationErrors<*>> {
            // Keeps the receiver's header and appends b to its items.
            override fun ValidationErrors<*>.combine(b: ValidationErrors<*>): ValidationErrors<Any> =
                ValidationErrors(header, items + b)
        }
    }
}
