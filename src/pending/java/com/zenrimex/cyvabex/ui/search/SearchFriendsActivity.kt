/*
 * Runs a friend search screen: the search button posts the typed text on the RxBus as a
 * SearchEvent, and subscribeSearchEvents turns it into ID and phone lookups against
 * SearchRepository. The uid of the ServerFriend that the lookups emit last is then queried in the
 * realm, and those live results feed SearchResultAdapter through a change listener. The fields
 * searchKeyword, phoneNumber and fullPhoneNumber are shared state. Each search resets and refills
 * them before the lookups run, and the lookups may clear them. The empty view, the adapter keys,
 * the add-from label and the invite all read them afterwards.
 */
package com.zenrimex.cyvabex.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.cyvabex.R
import com.cyvabex.databinding.ActivitySearchFriendsBinding
import com.cyvabex.databinding.EmptyPhoneBinding
import com.cyvabex.databinding.EmptyRetryBinding
import com.cyvabex.ui.DeviceUtils
import com.cyvabex.ui.MtcDelegate
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.dialog.DialogHelper
import com.zenrimex.cyvabex.dialog.rx.InviteDialogHelper
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.ContactRealmQueries
import com.zenrimex.cyvabex.realm.RealmChangeListener
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContent
import com.zenrimex.cyvabex.ui.friends.FriendRequestHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.ColorUtils
import com.zenrimex.cyvabex.utils.CountryUtils
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.EventLogger
import com.zenrimex.cyvabex.utils.FeatureFlags
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.AvatarView
import io.reactivex.Observable
import io.realm.RealmResults
import java.util.concurrent.TimeUnit

class SearchFriendsActivity : BaseActivityKt<ActivitySearchFriendsBinding>(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Source tag from the launch intent; initView falls back to the event name when the extra is
     * absent.
     */
    private lateinit var fromSource: String
    /**
     * Cached for the activity's lifetime: filled on the first digits-only search that starts with
     * neither "+" nor "00", then reused by later searches.
     */
    private var countryCode: String? = null
    private lateinit var resultAdapter: SearchResultAdapter
    /**
     * Live results for the uid of the current search; null before the first match, after a search
     * that found nothing, and after clearRealmResults.
     */
    private var friendResults: RealmResults<ServerFriend>? = null
    private lateinit var realmListener: RealmChangeListener<ServerFriend>
    /**
     * These three fields are rewritten at the start of every search and read by the query methods,
     * refreshResultList, getAddFrom and shareSearchInvite.
     */
    private var searchKeyword: String = ""
    private var phoneNumber: String = ""
    private var fullPhoneNumber: String = ""

    companion object {
        /**
         * Launches the screen with the caller's source tag under the same key that initView reads
         * back.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, SearchFriendsActivity::class.java)
            intent.putExtra("arg_from", from)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_friends
    }

    override fun getEventName(): String {
        return "searchFriends"
    }

    override fun getPageName(): String {
        return "SearchFriendsActivity"
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        fromSource = intent.getStringExtra("arg_from") ?: getEventName()
        setupViews()
        // Views go first because setupViews creates realmListener, which the search chain attaches
        // to each new result set.
        subscribeSearchEvents()
    }

    override fun onDestroy() {
        clearRealmResults()
        super.onDestroy()
    }

    private fun addRealmListener() {
        friendResults?.addChangeListener(realmListener)
    }

    /**
     * Called at the start of each search and on destroy, so results for an earlier uid never keep
     * updating the list.
     */
    private fun clearRealmResults() {
        friendResults?.removeAllChangeListeners()
        friendResults = null
    }

    private fun setupViews() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // Any edit, including one right after a result is shown, moves the state back to 0
                // or 1.
                setSearchState(if (str.isBlank()) 0 else 1)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        binding.rvSearchResult.adapter = SearchResultAdapter().apply {
            setOnItemClickListener(this@SearchFriendsActivity)
            setOnItemChildClickListener(this@SearchFriendsActivity)
            realmListener = RealmChangeListener(this)
        }.also { resultAdapter = it }
        // Clicks within one second of the last accepted one are dropped; clearing the text fires
        // the watcher, which sets state 0.
        RxView.clicks(binding.ivClear).throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { binding.etSearch.text.clear() }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        // The search button hides the keyboard, marks state 2 and posts the current text;
        // subscribeSearchEvents picks the event up from the bus.
        RxView.clicks(binding.tvShare).throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { KeyboardUtils.hideKeyboard(this) }
            .doOnNext { setSearchState(2) }
            .doOnNext { RxBus.getDefault().post(SearchEvent(binding.etSearch.text.toString())) }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    override fun onClick(v: View) {
        // Retry repeats the search with the current text; the button is wired only in the offline
        // empty view. btn_phone is wired only in the phone empty view, and only when a number was
        // derived.
        if (v.id == R.id.btn_retry) {
            setSearchState(2)
            RxBus.getDefault().post(SearchEvent(binding.etSearch.text.toString()))
        } else if (v.id == R.id.btn_phone) {
            shareSearchInvite()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.getItem(position)?.let {
            // The add-from label reflects the phone fields of the search that produced this row.
            val person = Person.create(it as ServerFriend).setInfoAddFrom(getAddFrom())
            InfoActivity.start(this, person)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The only child view registered for clicks is btn_add, in convert.
        adapter.getItem(position)?.let { addFriend(it as ServerFriend) }
    }

    // 0: blank input, 1: typing, 2: searching, 3: result shown
    private fun setSearchState(state: Int) {
        if (binding.searchState != state) {
            binding.searchState = state
        }
    }

    /**
     * Carries the raw input text; in subscribeSearchEvents, keyword becomes searchKeyword.
     */
    inner class SearchEvent(val keyword: String)

    private fun subscribeSearchEvents() {
        /**
         * switchMap drops the chain of a still-running search when a new event arrives, so only
         * the newest search refreshes the list. The doOnNext steps reset and refill the shared
         * fields before flatMap builds the lookups, because each query method reads them when it
         * is called.
         */
        RxBus.getDefault().toObservable(SearchEvent::class.java)
            .switchMap { event ->
                Observable.just(event.keyword)
                    .doOnNext { EventLogger.log(getPageName(), "searchKeyword=${it}") }
                    .doOnNext { clearRealmResults() }
                    .doOnNext { searchKeyword = it; phoneNumber = ""; fullPhoneNumber = "" }
                    .doOnNext { updatePhoneInput(it) }
                    .flatMap {
                        // Each lookup turns its own error into an empty stream, so merge never
                        // fails. lastOrError keeps the ServerFriend emitted last across all three:
                        // an ID hit followed by a later phone hit yields the phone hit. With no
                        // emission it errors, and onErrorReturnItem(false) catches that.
                        // friendResults stays null after clearRealmResults, so refreshResultList
                        // shows an empty view.
                        Observable.merge(querySearchKeyword(), queryPhoneNumber(), queryFullPhoneNumber()).lastOrError().toObservable()
                    }
                    .doOnNext { EventLogger.log(getPageName(), "searchResult=$it") }
                    .doOnNext { queryFriendsByUid(it.uid) }
                    .doOnNext { addRealmListener() }
                    .map { true }
                    .onErrorReturnItem(false)
                    .doOnNext { refreshResultList() }
                    .doOnNext { setSearchState(3) }
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    private fun updatePhoneInput(keyword: String) {
        // Examples: "+4477" is kept as typed, with fullPhoneNumber left empty; "004477" becomes
        // "+4477"; "7700" with a country code of "44" becomes "+7700" and "+447700". Text with any
        // other character leaves both fields empty, as the caller reset them. An empty keyword
        // passes isDigitsOnly and yields "+" and "+" plus the country code.
        if (keyword.startsWith("+")) {
            phoneNumber = keyword
        } else if (TextUtils.isDigitsOnly(keyword)) {
            if (keyword.startsWith("00")) {
                phoneNumber = '+' + keyword.substring(2)
            } else {
                phoneNumber = "+" + keyword

                // The country code is looked up only while the cached value is blank: the profile
                // first, then CountryUtils.
                if (countryCode.isNullOrBlank()) {
                    countryCode = JTProfileManager.getInstance(this).countryCode
                    if (countryCode.isNullOrBlank()) {
                        countryCode = CountryUtils.getCountry(this, false, FeatureFlags.getDefault()).code
                    }
                }

                fullPhoneNumber = "+" + countryCode + keyword
            }
        }
    }

    private fun querySearchKeyword(): Observable<ServerFriend> {
        // Errors become an empty stream, so one failed lookup does not end the merged search.
        return SearchRepository.searchById(searchKeyword, true)
            .onErrorResumeNext(Observable.empty())
    }

    private fun queryPhoneNumber(): Observable<ServerFriend> {
        return SearchRepository.searchByPhone(phoneNumber)
            .doOnError {
                // An input that doesn't look like a phone number is cleared after a failed lookup.
                // That way the empty view offers no invite and getAddFrom reports a CyvaBex ID
                // search.
                if (phoneNumber.isNotBlank() && !DeviceUtils.isPhoneNumber(phoneNumber)) {
                    phoneNumber = ""
                }
            }
            .onErrorResumeNext(Observable.empty())
    }

    private fun queryFullPhoneNumber(): Observable<ServerFriend> {
        // Same rule as queryPhoneNumber, applied to the country-prefixed number; clearing it here
        // also drops it from the empty view and the invite.
        return SearchRepository.searchByPhone(fullPhoneNumber)
            .doOnError {
                if (fullPhoneNumber.isNotBlank() && !DeviceUtils.isPhoneNumber(fullPhoneNumber)) {
                    fullPhoneNumber = ""
                }
            }
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Called after clearRealmResults in the search chain, so friendResults has no listener until
     * addRealmListener runs next.
     */
    private fun queryFriendsByUid(uid: String) {
        realm.a()
        friendResults = realm.a(ServerFriend::class.java)
            .a("uid", uid).g()
    }

    private fun refreshResultList() {
        resultAdapter.let {
            // Keys are set before setNewData, so rows bound by it use this search's keys.
            it.updateKeys(searchKeyword, phoneNumber, fullPhoneNumber)
            it.setNewData(friendResults)
            // emptyViewCount is subtracted so that an empty view already in place does not count
            // as a row.
            if (it.itemCount - it.emptyViewCount == 0) {
                val emptyView: View
                if (!MtcDelegate.checkNetwork(this)) {
                    val retryBinding = DataBindingUtil.inflate<EmptyRetryBinding>(layoutInflater, R.layout.empty_retry, null, false)
                    // The trailing "*" is a placeholder character that the ImageSpan below draws
                    // over with the tinted retry icon; the span covers only that last character.
                    val text = getString(R.string.search_retry) + "*"
                    val spannableText = SpannableStringBuilder(text)
                    val drawable = AppCompatResources.getDrawable(this, ColorUtils.resolveResourceId(this, R.attr.retryIcon))
                    val coloredDrawable = DrawableUtils.tint(drawable, ColorUtils.resolveColor(this, R.attr.brandColor))
                    // Without bounds the span would have zero size; the intrinsic size is used.
                    coloredDrawable.setBounds(0, 0, coloredDrawable.intrinsicWidth, coloredDrawable.intrinsicHeight)
                    val image = ImageSpan(coloredDrawable)
                    spannableText.setSpan(image, spannableText.length - 1, spannableText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    retryBinding.tvRetry.text = spannableText
                    retryBinding.btnRetry.setOnClickListener(this)
                    emptyView = retryBinding.root
                } else {
                    val phoneBinding = DataBindingUtil.inflate<EmptyPhoneBinding>(layoutInflater, R.layout.empty_phone, null, false)
                    // With neither number, as for an ID search, the layout is shown without a
                    // number or a click handler.
                    val number = if (fullPhoneNumber.isNotEmpty()) fullPhoneNumber else if (phoneNumber.isNotEmpty()) phoneNumber else null
                    if (number != null) {
                        phoneBinding.phone = number
                        phoneBinding.btnPhone.setOnClickListener(this)
                        phoneBinding.tvPhoneNumber.text = SearchHighlighter.highlight(this, number, searchKeyword)
                    }
                    emptyView = phoneBinding.root
                }
                it.setEmptyView(emptyView)
            }
        }
    }

    private fun addFriend(friend: ServerFriend) {
        val p = Person.create(friend).setInfoAddFrom(getAddFrom())
        // Only a true result from the parental-control check lets the request go ahead; false ends
        // the chain without a message.
        ProHelper.getInstance().checkKidsParentControl(this)
            .filter { it }
            .flatMap {
                FriendRequestHelper.Companion.Factory(this).create()
                    .requestAddFriend(p, this)
                    .doOnNext { DialogHelper.hideLoading(this) }
                    .compose(FriendRequestHelper.resultTransformer(this, p))
                    .doOnSubscribe { DialogHelper.showLoading(this) }
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
    }

    private fun getAddFrom(): String {
        // Gives "Phone Number" when either phone field survived the search. That includes a failed
        // lookup of a valid-looking number, since the query methods clear only numbers that
        // isPhoneNumber rejects.
        return if (phoneNumber.isEmpty() && fullPhoneNumber.isEmpty()) {
            "CyvaBex ID"
        } else {
            "Phone Number"
        }
    }

    private fun shareSearchInvite() {
        // The invite prefers the country-prefixed number over the one as typed. This is the
        // same order used in the empty view.
        val inputPhoneNumber = if (fullPhoneNumber.isNotEmpty()) fullPhoneNumber else phoneNumber
        val title = getString(R.string.invite_message) + " " + inputPhoneNumber
        val shareConfig = SnsShareConfig
            .Builder(2, "addSearchPhoneItem",
                SnsShareContent.Builder(SnsShareContent.getDefaultTitle(), SnsShareContent.getDefaultLink()).build())
            .setPhoneNumber(inputPhoneNumber).build()
        // The number is saved as invited for each item the dialog transformer lets through.
        InviteDialogHelper.Builder(this, title, shareConfig).build()
            .show().compose(InviteDialogHelper.dialogTransformer(this))
            .flatMap { ContactRealmQueries.saveInvitedNumber(inputPhoneNumber) }
            .subscribe()
    }

    /**
     * The constructor keys default to empty; refreshResultList sets them through updateKeys before
     * each new data set.
     */
    class SearchResultAdapter(adapterSearchKey: String = "", adapterPhoneKey: String = "", adapterFullPhoneKey: String = "") : BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.item_search_result) {

        private var searchKey = adapterSearchKey
        private var phoneKey = adapterPhoneKey
        private var fullPhoneKey = adapterFullPhoneKey

        fun updateKeys(newSearchKey: String, newPhoneKey: String, newFullPhoneKey: String) {
            this.searchKey = newSearchKey
            this.phoneKey = newPhoneKey
            this.fullPhoneKey = newFullPhoneKey
        }

        override fun convert(helper: BaseViewHolder, item: ServerFriend) {
            val avatar = helper.getView<View>(R.id.avatar) as AvatarView
            avatar.bindFriend(item)
            val btnIcon = helper.getView<View>(R.id.btn_add)
            ViewUtils.setBorder(btnIcon, ColorUtils.resolveColor(mContext, R.attr.brandColor), 2f)
            // A recommended friend shows both the add button and the status. An unrecommended
            // friend who is registered or active shows only the button. Anyone else shows only the
            // status, which then reads not_registered.
            helper.setGone(R.id.btn_add,
                !item.isRegistered && !item.isActive && !item.isRecommended)
                .setGone(R.id.tv_status, !item.isRecommended && (item.isRegistered || item.isActive))
                .setText(R.id.tv_status, if (item.isRegistered) R.string.registered else R.string.not_registered)
                .setText(R.id.tv_name, item.displayName)
                .setText(R.id.tv_info, if (searchKey.equals(item.cyvabexId, true)) item.cyvabexId else item.phone.let { SearchHighlighter.highlight(mContext, it, searchKey) })
                .addOnClickListener(R.id.btn_add)
        }
    }

}
