/*
 * Shows a fixed list of popular countries, each with a flag and a formatted name and code, under a
 * header view, and a tap navigates to the number-choosing destination. The chosen Country travels
 * as arg_country. arg_back_destination_id and arg_back_to_tab are copied unchanged from this
 * fragment's own arguments and default to 0 when absent.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.model.CountryManager.Country
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSecondPhoneSelectCountryBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneSelectCountryNavFragment :
    BaseNavFragment(R.layout.fragment_nav_second_phone_select_country),
    BaseQuickAdapter.OnItemClickListener {

    override fun getPageName(): String = "SecondPhoneSelectCountryNavFragment"

    fun getPageKey(): String = "secondPhoneSelectCountry"

    override fun getClassName(): String = "SecondPhoneSelectCountryNavFragment"
    private val binding: FragmentNavSecondPhoneSelectCountryBinding by FragmentViewDataBindingProperty()

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        val adapter = CountryListAdapter(getPopularCountries())
        adapter.addHeaderView(View.inflate(requireContext(), R.layout.header_left_char, null))
        // Item taps reach this fragment's onItemClick.
        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
    }

    /**
     * The result follows the order of popularCodes, not the order of the full country list;
     * first() throws NoSuchElementException if a code has no matching country.
     */
    private fun getPopularCountries(): List<Country> {
        val result = mutableListOf<Country>()
        val popularCodes = listOf(
            "US", "CA", "FR", "BE", "NL", "GB", "AU", "DE", "FI", "MX", "PR", "ZA"
        )
        for (code in popularCodes) {
            CountryManager.getCountryList(context).first {
                it.mCountryIso == code
            }.let { result.add(it) }
        }
        return result
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because the adapter holds only Country items.
        val country = adapter.getItem(position) as Country
        // requireArguments() throws when there are no arguments at all, while a missing key just
        // yields 0.
        val args = bundleOf(
            "arg_country" to country,
            "arg_back_destination_id" to requireArguments().getInt("arg_back_destination_id", 0),
            "arg_back_to_tab" to requireArguments().getInt("arg_back_to_tab", 0)
        )
        navigate(R.id.action_select_country_to_choose_number, args)
    }

    /**
     * Declared inner so that getString can use the fragment's resources when each row is bound.
     */
    inner class CountryListAdapter(data: List<Country>) :
        BaseQuickAdapter<Country, BaseViewHolder>(R.layout.item_country, data) {

        override fun convert(helper: BaseViewHolder, item: Country) {
            bindCountry(
                helper,
                item
            )
        }

        private fun bindCountry(holder: BaseViewHolder, item: Country) {
            holder.setImageResource(
                R.id.iv_flag,
                item.mFlagResId
            )
                .setText(
                    R.id.tv_content,
                    // The format takes the name and the code (as the sign-up phone page passes them).
                    getString(R.string.country_code_format, item.mCountryName, item.mCountryCode)
                )
        }
    }
}
