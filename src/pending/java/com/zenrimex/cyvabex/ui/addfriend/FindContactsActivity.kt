/*
 * Shows the device contacts stored in Realm as a list the user can search, and lets them send a
 * friend request to registered contacts or an invite to unregistered ones. When READ_CONTACTS is
 * held, initActivity shows the refresh spinner and starts ContactSyncer. The ContactRefreshEvent
 * that follows, delivered over EventBus, calls searchContacts(""), which builds a Realm query,
 * gives the live results to the adapter and reattaches the change listener. Text in the search
 * view re-runs the same query with a filter. When the permission is missing, an empty view whose
 * state lives in emptyState offers requestPermissionAndSync. If the user denies it, needsRefresh
 * lets onResume start a sync once the permission is granted later.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.Manifest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.EmptyViewBinding
import com.cyvabex.databinding.FindContactsBinding
import com.cyvabex.ui.DeviceUtils
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.analytics.Analytics2
import com.zenrimex.cyvabex.analytics.FriendRequestCallback
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.contact.ContactRefreshEvent
import com.zenrimex.cyvabex.contact.ContactSyncer
import com.zenrimex.cyvabex.dialog.DialogHelper
import com.zenrimex.cyvabex.dialog.rx.InviteDialogHelper
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.ContactRealmQueries
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.prefs.FeedbackPrefs
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContent
import com.zenrimex.cyvabex.ui.friends.FriendRequestDialog
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.LocaleUtils
import com.zenrimex.cyvabex.utils.PermissionHelper
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.utils.attrColor
import com.zenrimex.cyvabex.utils.toPx
import com.zenrimex.cyvabex.view.AvatarView
import io.realm.Case
import io.realm.RealmResults
import io.realm.Sort
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is itself the listener for the SearchView and for the adapter's row and button
 * taps.
 */
class FindContactsActivity : BaseActivityKt<FindContactsBinding>(), SearchView.OnCloseListener,
        SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    companion object

    private lateinit var adapter: FindContactResultAdapter
    /**
     * Stays null until the first searchContacts call; the change listener is attached to whichever
     * results are current.
     */
    private var realmResults: RealmResults<Contact>? = null
    private lateinit var realmListener: RealmAdapterListener<Contact>
    /**
     * Set when the permission is denied, and checked and cleared in onResume.
     */
    private var needsRefresh = false
    /**
     * Becomes true after the first completed sync; onPrepareOptionsMenu enables the search item
     * only when it is true.
     */
    private var contactsRefreshed = false
    /**
     * An empty query means the full, unfiltered list.
     */
    private var searchQuery: String = ""
    /**
     * This single instance is also bound into the inflated empty view, so changing its state
     * re-renders that view.
     */
    private var emptyState = EmptyViewState()
    override fun getPageName() = "FindContactsActivity"
    override fun getTrackName() = "contactList"
    override fun getLayoutId() = R.layout.t
    override fun isBackEnabled() = true
    override fun getDefaultTitle() = ""
    /**
     * Returns false because filtering already happens on every text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    class EmptyViewState : BaseObservable() {
        /**
         * The three values are picked in updateEmptyView: 0 when the permission is held, 2 when it
         * is not and feedback has not been shown, 1 otherwise.
         */
        @Bindable
        var state: Int = 2
            set(value) {
                field = value
                // Notifying BR.state makes the bound empty-view layout rebind right away.
                notifyPropertyChanged(BR.state)
            }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState)
        Analytics2.trackPage(this, trackFromPath)
        // Registering is needed to receive ContactRefreshEvent; onDestroy unregisters.
        EventBus.getDefault().register(this)
        val recyclerView = binding.recyclerView
        adapter = FindContactResultAdapter().apply {
            onItemChildClickListener = this@FindContactsActivity
            onItemClickListener = this@FindContactsActivity
        }
        realmListener = object : RealmAdapterListener<Contact>(adapter) {
            override fun onChange(what: Int) {
                // Only refresh the empty view while not searching.
                if (what == 0 && searchQuery.isEmpty()) {
                    updateEmptyView()
                }
            }

        }
        recyclerView.adapter = adapter

        // With the permission, the list stays empty until onContactRefreshComplete fills it;
        // without it, only the empty view is installed.
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            binding.refreshLayout.apply {
                // The spinner must be on before the sync, because onContactRefreshComplete ignores
                // events while it is off.
                isRefreshing = true
                ContactSyncer.sync(this@FindContactsActivity)
            }
        } else {
            updateEmptyView()
        }
    }

    private fun addRealmListener() {
        // The !! relies on searchContacts assigning realmResults before it calls this.
        realmResults!!.addChangeListener(realmListener)
    }

    private fun removeRealmListener() {
        // The safe call makes this a no-op before the first query has run.
        realmResults?.removeAllChangeListeners()
    }

    private fun searchContacts(query: String) {
        searchQuery = query
        // Detaches from the old results before they are replaced, so stale results no longer
        // notify the adapter.
        removeRealmListener()

        val searching = searchQuery.isNotEmpty()
        // Both branches sort registered contacts first (true before false under DESCENDING), then
        // by nameSortKey in ascending order. The adapter's section headers depend on this order.
        realmResults = when (searching) {
            false -> realm
                    .where(Contact::class.java)
                    .sort(arrayOf("registered", "nameSortKey"),
                            arrayOf(Sort.DESCENDING, Sort.ASCENDING))
                    .findAll()

            // Matches name or nameSortKey case-insensitively, or value case-sensitively. For
            // example, "ann" matches the name "Anna".
            true -> realm
                    .where(Contact::class.java)
                    .contains("name", searchQuery, Case.INSENSITIVE)
                    .or()
                    .contains("nameSortKey", searchQuery, Case.INSENSITIVE)
                    .or()
                    .contains("value", searchQuery)
                    .sort(arrayOf("registered", "nameSortKey"),
                            arrayOf(Sort.DESCENDING, Sort.ASCENDING))
                    .findAll()
        }

        // No contacts, show the empty view.
        if (!searching && realmResults!!.isEmpty()) {
            updateEmptyView()
        }

        // The empty view is used only for the unfiltered list, so a search with no matches shows a
        // blank list.
        adapter.isUseEmpty(!searching)
        adapter.setNewData(realmResults)
        addRealmListener()
    }

    /**
     * Picks the empty view state from the contacts permission and installs the empty view once.
     */
    private fun updateEmptyView() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            emptyState.state = 0
        } else if (!FeedbackPrefs.isFeedbackShown()) {
            emptyState.state = 2
        } else {
            emptyState.state = 1
        }
        // The empty view is inflated only once. Later calls only change emptyState, and the bound
        // view follows that change.
        if (adapter.emptyViewCount == 0) {
            with(DataBindingUtil.inflate<EmptyViewBinding>(
                    layoutInflater, R.layout.cU, null, false)) {
                emptyState = this@FindContactsActivity.emptyState
                emptyAction.apply {
                    setOnClickListener {
                        requestPermissionAndSync()
                    }
                }
                // The binding's root becomes the adapter's empty view.
                adapter.emptyView = root
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the permission check, so each denial allows only one resync
        // attempt on resume.
        if (needsRefresh) {
            needsRefresh = false
            if (PermissionHelper.hasPermission(
                            this, Manifest.permission.READ_CONTACTS)) {
                // Hides the empty view while the sync runs.
                adapter.isUseEmpty(false)
                binding.refreshLayout.isRefreshing = true
                ContactSyncer.sync(this)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Realm listeners are removed before the activity is torn down.
        removeRealmListener()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.d, menu)
        // Captured so the original inset can be restored when the search view collapses.
        val beforeInset = binding.toolbar.contentInsetStartWithNavigation

        // Clear the toolbar's start inset while the search view is expanded.
        menu.findItem(R.id.kT).also {
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    binding.toolbar.contentInsetStartWithNavigation = 0
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    binding.toolbar.contentInsetStartWithNavigation = beforeInset
                    return true
                }
            })

            // The menu item's action view must be an appcompat SearchView, or this cast throws.
            val searchView = it.actionView as SearchView
            searchView.apply {
                setOnQueryTextListener(this@FindContactsActivity)
                setOnCloseListener(this@FindContactsActivity)
                queryHint = this.resources.getString(R.string.hX)

                // Reach the search text field through the SearchView's child layouts.
                ViewCompat.setBackground(
                        findViewById(R.id.kW), null)
                // The chained casts assume the SearchView's internal child order leads to its
                // AutoCompleteTextView at these indices. A different layout would throw
                // ClassCastException.
                with((getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout) {
                    with(getChildAt(1) as LinearLayout) {
                        with(getChildAt(0) as AutoCompleteTextView) {
                            setHintTextColor(ContextCompat.getColor(this@FindContactsActivity, R.color.bl))
                            setTextColor(ContextCompat.getColor(this@FindContactsActivity, R.color.bi))
                            setHint(R.string.hX)
                            // In RTL locales the text aligns to the view's start edge.
                            if (LocaleUtils.isRtl()) {
                                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            }
                        }
                    }
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This is re-run by the invalidateOptionsMenu call in onContactRefreshComplete.
        DeviceUtils.setMenuItemEnabled(menu, R.id.kT, contactsRefreshed)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke runs a new Realm query; clearing the text restores the full list.
        searchContacts(newText)
        return false
    }

    override fun onClose(): Boolean {
        // Closing the search view restores the full list.
        searchContacts("")
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactRefreshComplete(event: ContactRefreshEvent) {
        // Only handles syncs this screen started, since each of them first turns the spinner on.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
            contactsRefreshed = true
            searchContacts("")
            invalidateOptionsMenu()
        }
    }

    private fun requestPermissionAndSync() {
        // The dialog emits a Boolean, and only a positive answer moves on to the permission
        // request. A denial updates the empty state; a grant clears the list, shows the spinner
        // and starts a sync. The chain is disposed on DESTROY.
        RxDialog.Builder(this)
                .setMessage(getString(
                        R.string.rq,
                        getString(R.string.lr)))
                .setPositiveButton(getString(R.string.aS))
                .setNegativeButton(getString(R.string.ez))
                .build().show()
                .filter { it }
                .flatMap { PermissionHelper.requestPermission(this) }
                .doOnNext {
                    // After the first answer, updateEmptyView can no longer pick state 2.
                    if (!FeedbackPrefs.isFeedbackShown()) {
                        FeedbackPrefs.markFeedbackShown()
                    }

                    // If user has denied permission, change empty state.
                    if (!it.granted) {
                        // Sets the state directly so the bound empty view changes without calling
                        // updateEmptyView.
                        emptyState.state = 1
                        needsRefresh = true
                    }
                }
                .filter { it.granted }
                .doOnNext { adapter.isUseEmpty(false) }
                .doOnNext { adapter.setNewData(null) }
                .doOnNext { binding.refreshLayout.isRefreshing = true }
                .doOnNext { ContactSyncer.sync(this) }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A row tap opens the info screen for that contact, tagged with the "Contacts" source.
        InfoActivity.launch(
                this,
                Person.create(adapter.getItem(position) as Contact).from("Contacts"))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.mj -> {
                adapter.getItem(position).let { contact ->
                    contact as Contact

                    // Registered contacts get a friend request; all others get an invite.
                    if (contact.isRegistered) {
                        addFriend(contact)
                    } else {
                        shareInvite(contact)
                    }
                }
            }
        }
    }

    private fun addFriend(contact: Contact) {
        val person = Person.create(contact).from("Contacts")
        val builder = FriendRequestDialog.Builder(this)
        // The progress dialog shows on subscribe and is dismissed at the first emission of send.
        // After that, requestTransformer handles the result, and the chain ends on DESTROY.
        builder.build().send(person, this as FriendRequestCallback)
                .doOnNext { DialogHelper.dismissProgress(this) }
                .compose(FriendRequestDialog.requestTransformer(this, person))
                .doOnSubscribe { DialogHelper.showProgress(this) }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
    }

    private fun shareInvite(contact: Contact) {
        val contactNickname = contact.name()
        // The invite text is the dH string, a space, then the contact's name.
        val message = "${getString(R.string.dH)} $contactNickname"
        val content = SnsShareContent
                .Builder(SnsShareContent.title(), SnsShareContent.description())
                .build()
        val shareConfig = SnsShareConfig
                .Builder(2, "addContactsButton", content)
                .setValue(contact.value())
                .build()

        InviteDialogHelper.Builder(this, message, shareConfig)
                .build()
                .show()
                .compose(InviteDialogHelper.transformer(this))
                .flatMap { ContactRealmQueries.findByValue(contact.value()) }
                .subscribe()
    }

    /**
     * Binds each Contact to the ey row layout.
     */
    class FindContactResultAdapter : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.ey) {

        override fun convert(helper: BaseViewHolder, item: Contact) {
            convertContact(helper, item)
        }

        protected fun convertContact(helper: BaseViewHolder, contact: Contact) {
            val isRegistered = contact.isRegistered
            // The mL label acts as a section header. Row 0 always shows it with a zero top margin.
            // Later rows show it only when the registered flag differs from the row above. Because
            // registered contacts sort first, a list of [registered, registered, unregistered]
            // gets aP on row 0, nothing on row 1, and dK with a toPx(20f) margin on row 2.
            if (helper.adapterPosition == 0) {
                helper.setText(R.id.mL, if (isRegistered) R.string.aP else R.string.dK).setGone(R.id.mL, true)
                val labelView = helper.getView<TextView>(R.id.mL)
                val layoutParams = labelView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = mContext.toPx(0f)
                labelView.layoutParams = layoutParams
            } else {
                // The !! holds because this branch only runs for positions above 0.
                val lastContact = getItem(helper.adapterPosition - 1)!!
                if (isRegistered == lastContact.isRegistered) {
                    helper.setGone(R.id.mL, false)
                } else {
                    helper.setText(R.id.mL, R.string.dK).setGone(R.id.mL, true)
                    val labelView = helper.getView<TextView>(R.id.mL)
                    val layoutParams = labelView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = mContext.toPx(20f)
                    labelView.layoutParams = layoutParams
                }
            }

            // Registered contacts use a theme color, others a fixed color. The same color is used
            // for the button border and its text.
            val color = if (isRegistered) {
                mContext.attrColor(R.attr.by)
            } else {
                ContextCompat.getColor(mContext, R.color.a)
            }
            ViewUtils.setBorder(helper.getView<View>(R.id.mj), color, 2f)

            (helper.getView<View>(R.id.bg) as AvatarView).setContact(contact)
            // The button is hidden for the user's own entry and for registered friends. Because
            // the chain's receiver is evaluated first, the lM check already sees mj's updated
            // visibility. lM reads B for friends and lw otherwise.
            helper.setVisible(R.id.mj, !contact.isSelf &&
                    (!contact.isRegistered || !contact.isFriend))
                    .setText(R.id.mj, if (contact.isRegistered) R.string.g else R.string.dH)
                    .setTextColor(R.id.mj, color)
                    .setVisible(R.id.lM, helper.getView<View>(R.id.mj).visibility != View.VISIBLE)
                    .setText(R.id.lM, if (contact.isFriend) R.string.B else R.string.lw)
                    .setText(R.id.ni, contact.name())
                    .setText(R.id.mO, contact.nickname().let {
                        // The second line shows the nickname only when it is non-blank and differs
                        // from the name; otherwise it shows the contact's value.
                        if (!it.isNullOrBlank() && it != contact.name()) {
                            it
                        } else {
                            contact.value()
                        }
                    })
                    .addOnClickListener(R.id.mj)
                    .addOnClickListener(R.id.mL)
        }

    }
}
