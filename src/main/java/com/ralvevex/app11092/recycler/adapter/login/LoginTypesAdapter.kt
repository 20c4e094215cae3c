/*
 * Feeds a RecyclerView of login options. Every holder is inflated from item_social_login and gets
 * the same contract and click callback. addAll swaps the whole list and redraws it.
 */
package com.ralvevex.app11092.recycler.adapter.login

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.network.LoginTypeModel
import com.ralvevex.app11092.util.extension.android.inflate

class LoginTypesAdapter(
    private val baseContract: BaseContract,
    private val onSocialLoginClicked: (LoginTypeModel) -> Unit
) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = mutableListOf<LoginTypeModel>()

    /**
     * Replaces the list rather than appending to it, so calling it twice keeps only the second
     * list.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * Only one layout is used, so the view-type argument is not consulted.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): LoginSocialViewHolder {
        return LoginSocialViewHolder(
            viewGroup.inflate(R.layout.item_social_login),
            baseContract,
            onSocialLoginClicked
        )
    }

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount() = loginTypes.size
}
