package com.ralvevex.app11092.util.validation

/**
 * Runs its validators in the order added and stops at the first invalid one, so only that field
 * shows its error and takes focus.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper {
        validators.add(validator)
        return this
    }

    override fun isValid(): Boolean = validators.all { it.isValid() }
}
