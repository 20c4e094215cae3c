/*
 * Product option picker: a recycler lists a product's dimension options, and a bottom sheet dialog
 * lets the user choose a dimension for the product. Callers run initPicker and setupPickerMode
 * before anything else, since the other methods read the stored product, dimension models and
 * adapter. A choice in the dialog flows into updateAvailableValue. That method refreshes the
 * adapter's options and selection, then reports the resulting dimension to the caller's listener.
 * isAllOptionsSelected and getSelectedDimension read back the adapter's current selection.
 */
package com.ralvevex.app11092.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11092.R;
import com.ralvevex.app11092.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app11092.model.shop.DimensionsModel;
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app11092.model.shop.productdetails.option.Option;
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app11092.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app11092.util.Utils;
import com.ralvevex.app11092.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    public interface OnDimensionItemSelected {
        void updatePrice(Dimension dimension);
    }


    private ProductModel mProductModel;
    private List<DimensionsModel> mDimensionsModels;
    private OnDimensionItemSelected mOnDimensionItemSelected;
    private RecyclerView mProductDimensionsRecycler;
    private DimensionsAdapter mDimensionsAdapter;
    /**
     * Reused buffer of dimension models that is passed to the adapter as the prior selection; it
     * is cleared on each update.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;
    private TextView mTitleTv;

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = (RecyclerView) view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = (TextView) view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // Empty or null titles are ignored, leaving the current text in place.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int title) {
        setTitle(getContext().getString(title));
    }

    public void initPicker(ProductModel productModel, List<DimensionsModel> dimensionsModels,
            OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionsModels;
        mOnDimensionItemSelected = onDimensionItemSelected;
    }

    public void setupPickerMode(AbstractShopTemplate shopTemplate) {
        // The template supplies the layout manager and is handed to the adapter, so the list's
        // arrangement depends on it.
        RecyclerView.LayoutManager dimensionsLayoutManager = shopTemplate.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionsLayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean isVisible) {
        mTitleTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        // The dialog's listener does not call the caller's listener directly; it routes the chosen
        // dimension's options through updateAvailableValue, which reports afterwards.
        BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension dimension) {
                updateAvailableValue(dimension.getOptions());
            }
        }).show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> options) {
        // Order matters. The adapter gets the new options first. Next, the dimension models built
        // from the product and those options are set as its prior selection. Only then is the
        // selection read back for the price listener.
        mAvailableDimensionValues.clear();
        mDimensionsAdapter.addAll(options);
        List<DimensionsModel> dimensionsModels = ProductDimensionsHelperKt.getDimensionsModels(mProductModel, options);
        mAvailableDimensionValues.addAll(dimensionsModels);
        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);
        if (mOnDimensionItemSelected != null) {
            mOnDimensionItemSelected.updatePrice(getSelectedDimension());
        }
    }

    public boolean isAllOptionsSelected() {
        List<String> options = getAllExistedOptions();
        // Every dimension title must match the name of some selected option. With no dimension
        // models the loop is empty and the result is true. Example: titles Size and Color with
        // only a Size option selected gives false.
        for (String option: options) {
            if (!isOptionSelected(option)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String optionName) {
        List<Option> selectedOptions = mDimensionsAdapter.getSelectedOptions();
        for (Option option: selectedOptions) {
            if (option.getName().equals(optionName)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> options = new ArrayList<>();
        // Requires initPicker to have stored the model list first.
        for (DimensionsModel model: mDimensionsModels) {
            options.add(model.getTitle());
        }
        return options;
    }

    public Dimension getSelectedDimension() {
        List<Option> selectedOptions = mDimensionsAdapter.getSelectedOptions();
        // The helper looks up one of the product's dimensions from the adapter's selected options.
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, selectedOptions);
    }
}
