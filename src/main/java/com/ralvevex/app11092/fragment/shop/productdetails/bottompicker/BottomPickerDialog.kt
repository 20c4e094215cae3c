/*
 * Shows a bottom sheet where the user picks product options for the product model passed in
 * through the fragment arguments. When the view is created, the model is read back, the confirm
 * button is styled through the menu controller's shop template, and an OptionsController is built
 * over the picker RecyclerView. On confirm, the sheet closes only once no option is left
 * unselected, first reporting the selected dimension to the callback given to newInstance.
 * Otherwise it shows an error toast and stays open.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomPickerDialog : BottomSheetDialogFragment() {

    private lateinit var optionsController: OptionsController
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private lateinit var menuController: MenuController

    private var productModel: BaseProductModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MenuActivity, otherwise this cast throws.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_picker_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here rather than in onCreate, so the model is available just before the controller
        // that needs it is built.
        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)

        // The button is styled first, and its click listener is attached afterwards in
        // initClickListeners.
        menuController.shopTemplate
            .initConfirmPickButton(
                requireView().findViewById(R.id.confirmPickBtn),
                menuController,
                resources
            )

        val pickedValuesRv = view.findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        productModel?.let {
            optionsController = OptionsController(
                it,
                pickedValuesRv,
                menuController
            )
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onConfirmClicked() }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun onConfirmClicked() {
        // True only after the user has made a choice for every option the controller tracks.
        if (!optionsController.hasUnselectedOption) {
            // The callback is held only in this field, not in the arguments bundle, so it is
            // checked before use.
            if (::onDimensionItemSelected.isInitialized) {
                onDimensionItemSelected.updatePrice(optionsController.selectedDimension)
            }
            dismiss()
        } else {
            context?.let { showErrorToast(it, R.string.CHOSE_ALL_OPTIONS) }
        }
    }

    companion object {
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"
        /**
         * Fully qualified class name.
         */
        val TAG: String = BottomPickerDialog::class.java.name

        @JvmStatic
        fun newInstance(
                productModel: BaseProductModel,
            onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected,
        ): BottomPickerDialog {
            val fragment = BottomPickerDialog()
            // Set directly on the instance because a callback cannot be put in the Bundle.
            fragment.onDimensionItemSelected = onDimensionItemSelected
            val argsValue = Bundle()
            argsValue.putParcelable(DIMENSIONS_LIST_PREF, productModel)
            fragment.arguments = argsValue
            return fragment
        }
    }
}
