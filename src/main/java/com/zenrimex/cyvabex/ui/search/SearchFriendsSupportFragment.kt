/*
 * Finds other users from a typed keyword and lists them. The IME search action calls search, which
 * builds up to three lookups: by id, by the keyword read as an international number, and by the
 * keyword with the country code in front. It merges their results without duplicates and passes
 * them to showResults. The fields searchKeyword, phoneNumber and phone keep the last query's
 * forms. The adapter reads the keyword for highlighting, and addFrom reads the phone fields to
 * label where an add came from.
 */
package com.zenrimex.cyvabex.ui.search

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.ui.NetworkUtils
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Returns the text with the first occurrence of keyword drawn in the theme color, or the plain
 * text when keyword is absent. Matching is case-sensitive. Example: text "alice" with keyword "li"
 * colors indices 1 to 3. The span's onClick is empty, so only its drawing matters.
 */
internal fun getThemeColorKeywordString(context: Context, text: String, keyword: String): CharSequence {
    return if (text.indexOf(keyword) != -1) {
        val span = SpannableStringBuilder(text)
        span.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Not calling super skips ClickableSpan's default link color and underline, so
                // only the theme color is applied.
                ds.color = context.getAttrColor(R.attr.themeColor)
            }

            override fun onClick(widget: View) {
            }
        }, text.indexOf(keyword), text.indexOf(keyword) + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span
    } else {
        text
    }
}

/**
 * The add-friends page's search: a CyvaBex id or a phone number typed in (a number without "+" or
 * "00" is tried as typed and with the user's country code), looked up through RxSearch; each user
 * found is a row that opens the info card, with an add action for those who are not friends yet.
 */
class SearchFriendsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_search_friends) {

    /**
     * The last submitted keyword; showResults copies it into the adapter.
     */
    var searchKeyword = ""
    /**
     * "+" followed by the keyword's digits; blank when the keyword does not look like a number.
     */
    var phoneNumber = ""
    /**
     * "+", country code and keyword; set only for a digits-only keyword when a country code is
     * known.
     */
    var phone = ""
    /**
     * Read from the profile while still blank, then reused by later searches.
     */
    var countryCode: String? = null
    /**
     * The entry source from the arguments, falling back to this fragment's trackFrom; it is set in
     * onViewCreatedSupport.
     */
    lateinit var from: String
    private val adapter = SearchResultAdapter()

    override fun getSupportToolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        from = requireArguments().getString(ARG_FROM) ?: trackFrom
        val input = view.findViewById<EditText>(R.id.search_input)
        // Only the IME search action is consumed; other actions return false so the default
        // handling runs.
        input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming turns whitespace-only input into an empty string, which search ignores.
                search(v.text.toString().trim())
                true
            } else {
                false
            }
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_search_result)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // putUserInfoAddFrom tags the person with addFrom() as computed at click time, from the
        // phone fields of the latest search.
        adapter.setOnItemClickListener { a, _, position ->
            InfoActivity.launchUser(this, Person.create(a.getItem(position) as ServerFriend).putUserInfoAddFrom(addFrom()))
        }
        // Only tvAction is registered as a child click in convert; the id check keeps any other
        // child from triggering an add.
        adapter.setOnItemChildClickListener { a, v, position ->
            if (v.id == R.id.tvAction) {
                addFriend(a.getItem(position) as ServerFriend)
            }
        }
    }

    /** The keyword as an id, and as a phone number in its international forms. */
    fun search(keyword: String) {
        // Empty input returns at once, leaving the previous results and fields as they were.
        if (keyword.isEmpty()) return
        searchKeyword = keyword
        // Clearing both phone forms first means a keyword that is not a number leaves them blank.
        // That makes the two phone lookups empty and makes addFrom report an id search.
        phoneNumber = ""
        phone = ""
        val digits = Regex("[^0-9]")
        // Example: "+44 20 7946" has every non-digit stripped, giving "+44207946".
        if (keyword.startsWith("+")) {
            phoneNumber = "+" + keyword.replace(digits, "")
        } else if (keyword.startsWith("00")) {
            phoneNumber = "+" + keyword.substring(2).replace(digits, "")
        } else if (TextUtils.isDigitsOnly(keyword)) {
            phoneNumber = "+$keyword"
            if (countryCode.isNullOrBlank()) {
                countryCode = ProfileManager.getInstance().countryCode
            }
            if (!countryCode.isNullOrBlank()) {
                phone = "+$countryCode$keyword"
            }
        }
        // Each lookup turns its own error into an empty stream, so one failing query does not
        // cancel the others. The id lookup runs for every keyword, numeric or not.
        val byId = RxSearch.searchByCyvaBexId(searchKeyword, false).onErrorResumeNext(Observable.empty())
        val byNumber = if (phoneNumber.isBlank()) Observable.empty() else RxSearch.searchByPhone(phoneNumber).onErrorResumeNext(Observable.empty())
        val byPhone = if (phone.isBlank()) Observable.empty() else RxSearch.searchByPhone(phone).onErrorResumeNext(Observable.empty())
        // merge subscribes to all three lookups at once. distinct by uid keeps the first arrival
        // of a user found more than once. toList waits for every source to complete before the
        // single list reaches the main thread. The progress dialog hides on success, error or
        // disposal, and the chain is disposed when the view is destroyed.
        Observable.merge(byId, byNumber, byPhone)
            .distinct { it.uid }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { ProgressDialogFragment.show(this) }
            .doFinally { ProgressDialogFragment.hide(this) }
            .doOnSuccess { showResults(it) }
            .toObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun showResults(friends: List<ServerFriend>) {
        // The keyword is set before the data, so the new rows bind with the new highlight.
        adapter.keyword = searchKeyword
        adapter.setNewData(friends)
        val empty = requireView().findViewById<TextView>(R.id.tv_empty)
        empty.visibility = if (friends.isEmpty()) View.VISIBLE else View.GONE
        // Failed lookups also end as an empty list, so the empty label reads as no results when
        // online and as a retry prompt when offline.
        empty.setText(if (NetworkUtils.isNetworkAvailable(requireContext())) R.string.search_result_empty else R.string.search_retry)
    }

    /**
     * Example: after "alice" this gives "CyvaBex ID"; after "12345" it gives "Phone Number",
     * whichever lookup produced the match.
     */
    private fun addFrom(): String = if (phoneNumber.isEmpty() && phone.isEmpty()) "CyvaBex ID" else "Phone Number"

    private fun addFriend(friend: ServerFriend) {
        val person = Person.create(friend).putUserInfoAddFrom(addFrom())
        // RxAddFriend shows and hides the progress dialog through the two callbacks. Each emission
        // rebinds every row, so convert rereads the friend and blocked flags.
        RxAddFriend(this).addFriend(person, this, { ProgressDialogFragment.show(this) }, { ProgressDialogFragment.hide(this) })
            .doOnNext { adapter.notifyDataSetChanged() }
            .subscribe()
    }

    override fun getClassName(): String = "SearchFriendsSupportFragment"

    override fun getTrackFrom(): String = "searchFriends"

    override fun getSupportHideSoftInput(): Boolean = true

    override fun realmRequest(): Boolean = false

    /**
     * Binds each ServerFriend to a row: avatar, name with the keyword highlighted, and a trailing
     * slot that holds either the Add action or a result label.
     */
    class SearchResultAdapter : BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.row_item_find_common) {
        var keyword = ""

        override fun convert(helper: BaseViewHolder, serverFriend: ServerFriend) {
            helper.getView<AvatarView>(R.id.avatar).load(serverFriend)
            val name = serverFriend.displayName ?: ""
            // tvAction is visible only for someone neither friend nor blocked, and textResult only
            // otherwise, so exactly one of them shows. textResult reads Added for any friend,
            // including a blocked one, and blocked otherwise. The id column's comparison ignores
            // case.
            helper.setText(R.id.tvName, getThemeColorKeywordString(mContext, name, keyword))
                .setGone(R.id.tvHeader, false)
                .setVisible(R.id.tvAction, !serverFriend.isFriendPeople && !serverFriend.isBlockedPeople)
                .setText(R.id.tvAction, R.string.Add)
                .setVisible(R.id.textResult, serverFriend.isFriendPeople || serverFriend.isBlockedPeople)
                .setText(R.id.textResult, if (serverFriend.isFriendPeople) R.string.Added else R.string.blocked)
                // The ID when it is what was searched, else the number (as the other version's
                // search page's row shows them).
                .setText(R.id.tvIDorPhone, if (keyword.equals(serverFriend.cyvaBexId, true)) serverFriend.cyvaBexId else serverFriend.phone)
                .addOnClickListener(R.id.tvAction)
        }
    }

    companion object {
        private const val ARG_FROM = "arg_from"

        /**
         * The source is stored under ARG_FROM both as the arguments and through putNewBundle;
         * onViewCreatedSupport reads it back.
         */
        fun newInstance(from: String): SearchFriendsSupportFragment {
            val arguments = bundleOf(ARG_FROM to from)
            val fragment = SearchFriendsSupportFragment()
            fragment.arguments = arguments
            fragment.putNewBundle(arguments)
            return fragment
        }
    }
}
