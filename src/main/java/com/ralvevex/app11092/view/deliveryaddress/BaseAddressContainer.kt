/*
 * Abstract vertical delivery-address form: a subclass supplies the layout, which is inflated while
 * the object is being constructed, and fixed view IDs bind a country spinner and city, address and
 * zip code fields. The spinner lists the country names from getCountries behind a leading
 * placeholder item, and country reads and writes shift by that one position. A ValidationHelper is
 * built once and checks that a country is chosen and the three text fields are filled;
 * areInputsValid runs it.
 */
package com.ralvevex.app11092.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app11092.R
import com.ralvevex.app11092.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app11092.util.getCountries
import com.ralvevex.app11092.util.getCountryCode
import com.ralvevex.app11092.util.extension.android.trimmedText
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.validation.CountrySpinnerValidator
import com.ralvevex.app11092.util.validation.EmptyEditTextValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This value is also handed to CountrySpinnerValidator as the position that counts as no
         * choice.
         */
        const val NOTHING_SELECTED = 0
    }

    protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
    protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
    protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
    protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
    protected val cityEt: TextInputEditText by view(R.id.city_et)
    protected val addressEt: TextInputEditText by view(R.id.address_et)
    protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)
    protected val zipCodeTv: TextView by view(R.id.zip_code_label)
    protected val addressTv: TextView by view(R.id.address_label)
    protected val countryTv: TextView by view(R.id.country_label)
    protected val cityTv: TextView by view(R.id.city_label)

    /**
     * Assigned in init(). The getter and getPositionByCountry both index into values in the map's
     * iteration order, which must match the order given to the spinner adapter.
     */
    protected lateinit var availableCountries: Map<String, String>
    protected lateinit var validationHelper: ValidationHelper

    var country: String?
        get() {
            val selectedItemPosition = countriesSpn.selectedItemPosition
            val ss = availableCountries.values.toTypedArray()
            // For example, position 3 reads the name at index 2, which getCountryCode then
            // converts. The placeholder returns an empty string, not null.
            return if (selectedItemPosition == NOTHING_SELECTED) "" else getCountryCode(ss.get(selectedItemPosition - 1))
        }
        set(value) {
            // The value is matched against display names, ignoring case, rather than against the
            // code the getter returns. A null, empty or unknown value selects the placeholder.
            countriesSpn.setSelection(getPositionByCountry(value))
        }

    var city: String?
        get() = cityEt.trimmedText()
        set(city) {
            cityEt.setText(city)
        }

    var address: String?
        get() = addressEt.trimmedText()
        set(address) {
            addressEt.setText(address)
        }

    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(zipCode) {
            zipCodeEt.setText(zipCode)
        }

    init {
        // The view(...) delegates look views up by ID in this container, so inflation must come
        // before init(). getLayoutRes runs inside the base constructor, before subclass properties
        // are initialized, so overrides must not read them.
        LinearLayout.inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        init()
    }

    fun areInputsValid(): Boolean {
        return validationHelper.isValid()

    }

    private fun init() {
        availableCountries = getCountries()

        val os = availableCountries.values.toTypedArray()
        // This adapter holds only the names. The wrapper set on the spinner adds the placeholder
        // in front of them.
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, os)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(adapter as SpinnerAdapter, R.layout.country_spinner_item, context, context.getString(R.string.SELECT_YOUR_COUNTRY))
        // Adds four validators in order: country selection, then non-empty city, address and zip
        // code, each with its own error string.
        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    // Spinner position 0 is the "nothing selected" item, so countries start at 1
    private fun getPositionByCountry(countryToSearch: String?): Int {
        val ss = availableCountries.values.toTypedArray()
        return when {
            countryToSearch.isNullOrEmpty() -> NOTHING_SELECTED
            else -> {
                var position = NOTHING_SELECTED
                // Uses the first case-insensitive match. For example, a name at index 4 gives
                // position 5.
                ss.indices.firstOrNull {
                    ss.get(it).equals(countryToSearch, true)
                }?.let {
                    position = it + 1
                }
                position
            }
        }
    }

    /**
     * Must return a layout that contains every ID bound above, or the view lookups fail.
     */
    @LayoutRes
    protected abstract fun getLayoutRes(): Int
}
