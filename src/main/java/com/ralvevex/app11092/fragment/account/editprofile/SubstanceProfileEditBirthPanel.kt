/*
 * Shows a bottom sheet with a horizontal list of char sequences. The list is passed in through
 * setData before the panel is shown. Tapping an item gives the adapter's Int to the listener set
 * through setOnPanelItemClickListener, and then the sheet dismisses itself. setData must come
 * first, because onViewCreated reads the list from the arguments.
 */
package com.ralvevex.app11092.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app11092.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11092.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName

        fun newInstance(): SubstanceProfileEditBirthPanel {
            return SubstanceProfileEditBirthPanel()
        }
    }

    private lateinit var menuController: MenuController

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // MenuController.
        menuController = context as MenuController
    }

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private var onPanelItemClickListener: ((Int) -> Unit)? = null

    /**
     * Call this before any item can be tapped, or a tap only closes the panel.
     */
    fun setOnPanelItemClickListener(onPanelItemClickListener: (Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // This step throws NullPointerException if setData was never called, because both the
        // arguments and the list are force-unwrapped. It must run after initRecyclerView, which
        // assigns the lateinit recyclerAdapter.
        recyclerAdapter.setItems(arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)!!)
    }

    private fun initRecyclerView() = recyclerData.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = SubstanceProfileEditBirthAdapter() {
            // The listener is looked up at tap time, so a listener set after the view exists still
            // takes effect.
            onPanelItemClickListener?.invoke(it)
            dismiss()
        }
        addItemDecoration(HorizontalSpaceItemDecoration(context))
        adapter = recyclerAdapter
    }

    fun setData(values: List<CharSequence>) {
        val bundle = Bundle().apply {
            // The cast needs the caller to pass an ArrayList. Any other List implementation throws
            // ClassCastException here.
            putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        }
        // This replaces any earlier arguments, so only the list from the last call is shown.
        arguments = bundle
    }
}
