/*
 * One Function1 whose selector picks the body invoke runs; together the bodies form the
 * friend-search flow of a SearchFriendsSupportFragment and share its fields. The default body,
 * given a StringHolder, stacks the others into a pipeline: release old results (4), set the
 * keyword and phone candidates (5, 6), run the lookups (7), load and watch matching local friends
 * (0, 1), then refresh the list and footer (2) and set the search type (3). Bodies 8 and 9 handle
 * phone lookup errors, and 10 and 11 take clicks; 11 posts a StringHolder on EventBus2. Bodies
 * read fields that earlier ones write, so pipeline order matters.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;

import io.realm.RealmQuery;

import java.util.AbstractCollection;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;
import androidx.databinding.ViewDataBinding;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class SearchFriendsCallback implements Function1 {
    // Selects which callback body invoke() runs.
    public final int own;

    public final SearchFriendsSupportFragment value;

    public SearchFriendsCallback(SearchFriendsSupportFragment searchFriendsSupportFragment, int n) {
        this.own = n;
        this.value = searchFriendsSupportFragment;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.own) {

            // Loads the local friends with the found uid.
            case 0: {
                ServerFriend it = (ServerFriend) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                String uid = it.getUid();
                // getClass throws NullPointerException when the friend has no uid, before any
                // query runs.
                uid.getClass();
                RealmQuery query = RealmManager.getRealm().l0(ServerFriend.class);
                query.l("uid", uid, Case.SENSITIVE);
                // This result replaces the earlier friendResults reference, which bodies 1 and 2
                // read later in the pipeline.
                searchFriendsSupportFragment.friendResults = query.m();
                return Unit.INSTANCE;
            }

            // Attaches the change listener to the loaded results.
            case 1: {
                ServerFriend it = (ServerFriend) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                ResultList realmResults = searchFriendsSupportFragment.friendResults;
                // Null results mean there is nothing to watch; otherwise resultsListener must
                // already be set, or UninitializedPropertyAccessException is thrown and the throw
                // null after it is never reached.
                if (realmResults != null) {
                    ResultsChangeListener realmListener = searchFriendsSupportFragment.resultsListener;
                    if (realmListener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("realmListener");
                        throw null;
                    }
                    realmResults.addChangeListener(realmListener);
                }
                return Unit.INSTANCE;
            }

            // Shows the results, or a footer when there are none.
            case 2: {
                Boolean it = (Boolean) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                SearchFriendsSupportFragment.SearchResultAdapter searchResultAdapter = searchFriendsSupportFragment.adapter;
                if (searchResultAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                String string = searchFriendsSupportFragment.searchKeyword;
                StringUtils3.checkValues(string, searchFriendsSupportFragment.phoneNumber, searchFriendsSupportFragment.phone);
                searchResultAdapter.keyword = string;
                SearchFriendsSupportFragment.SearchResultAdapter searchResultAdapter2 = searchFriendsSupportFragment.adapter;
                if (searchResultAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // friendResults may be null here, and it is handed to the adapter as is.
                searchResultAdapter2.setNewData(searchFriendsSupportFragment.friendResults);
                SearchFriendsSupportFragment.SearchResultAdapter searchResultAdapter3 = searchFriendsSupportFragment.adapter;
                if (searchResultAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Existing footers are removed on every call and at most one is added back, so
                // repeated searches don't stack footers.
                searchResultAdapter3.removeAllFooterView();
                AbstractCollection friendResults = searchFriendsSupportFragment.friendResults;
                // Null and empty results both count as no match; the network check then picks
                // which of two footer layouts is inflated.
                if (friendResults == null || friendResults.isEmpty()) {
                    ViewDataBinding footerBinding;
                    if (!MtcDelegate.isNetworkAvailable()) {
                        // Without a network, the no-network footer is built: its message gets a
                        // trailing icon, and its action view uses the fragment as click listener.
                        footerBinding = BindingInflater.inflate(searchFriendsSupportFragment.getLayoutInflater(), 2131558807, null, false);
                        SearchEmptyFooterBinding noNetworkBinding = (SearchEmptyFooterBinding) footerBinding;
                        SpannableStringBuilder noNetworkBuilder = new SpannableStringBuilder(StringUtils3.concat(searchFriendsSupportFragment.getString(2132017876),
                                "*"));
                        // Bounds are set before the drawable goes into the ImageSpan, because
                        // ImageSpan sizes and draws the drawable by its bounds; getClass throws if
                        // no drawable was found.
                        Drawable drawable = DrawableUtils3.getDrawable(searchFriendsSupportFragment.requireContext(), LifecycleCheck.resolveResourceId(searchFriendsSupportFragment, 2130969865));
                        drawable.getClass();
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.setTint(LifecycleCheck.resolveColor(searchFriendsSupportFragment, 2130970965));
                        // The trailing "*" is replaced by the icon.
                        noNetworkBuilder.setSpan(new ImageSpan(drawable), noNetworkBuilder.length() - 1, noNetworkBuilder.length(), 17);
                        noNetworkBinding.messageText.setText(noNetworkBuilder);
                        noNetworkBinding.actionView.setOnClickListener(searchFriendsSupportFragment);
                    } else {
                        footerBinding = BindingInflater.inflate(searchFriendsSupportFragment.getLayoutInflater(), 2131558806, null, false);
                        SearchPhoneFooterBinding linkBinding = (SearchPhoneFooterBinding) footerBinding;
                        String phone;
                        // phone is preferred to phoneNumber, so after a digits-only search, where
                        // both are set, the footer shows phone. When both are empty, the footer is
                        // still added below, but this body sets no text or click listener on it.
                        if (searchFriendsSupportFragment.phone.length() > 0) {
                            phone = searchFriendsSupportFragment.phone;
                        } else if (searchFriendsSupportFragment.phoneNumber.length() > 0) {
                            phone = searchFriendsSupportFragment.phoneNumber;
                        } else {
                            phone = null;
                        }
                        if (phone != null) {
                            linkBinding.phone = phone;
                            // dirtyFlags is updated under the binding's own lock; then the change
                            // is announced and a rebind is requested so the new phone reaches the
                            // layout.
                            synchronized (linkBinding) {
                                linkBinding.dirtyFlags |= 1L;
                            }
                            linkBinding.notifyPropertyChanged(5);
                            linkBinding.requestRebind();
                            linkBinding.actionView.setOnClickListener(searchFriendsSupportFragment);
                            linkBinding.messageText.setText(searchFriendsSupportFragment.highlightKeyword(phone, searchFriendsSupportFragment.searchKeyword));
                        }
                    }
                    View footerView = footerBinding.root;
                    // getClass throws if the binding has no root view, before anything is added to
                    // the adapter.
                    footerView.getClass();
                    SearchFriendsSupportFragment.SearchResultAdapter searchResultAdapter4 = searchFriendsSupportFragment.adapter;
                    if (searchResultAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    searchResultAdapter4.addFooterView(footerView);
                }
                return Unit.INSTANCE;
            }

            // Receives the Boolean outcome from the default pipeline but doesn't read it; the
            // search type becomes 3 either way.
            case 3: {
                Boolean it = (Boolean) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                searchFriendsSupportFragment.setSearchType(3);
                return Unit.INSTANCE;
            }

            // Called with the search text, which it ignores; it releases the fragment's current
            // results before new ones are loaded.
            case 4: {
                String it = (String) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                searchFriendsSupportFragment.releaseResults();
                return Unit.INSTANCE;
            }

            // Sets the keyword and clears the phone candidates.
            case 5: {
                String keyword = (String) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                // A null keyword throws here. Because both phone fields are cleared before body 6
                // runs, values from a previous search don't carry over.
                keyword.getClass();
                searchFriendsSupportFragment.searchKeyword = keyword;
                searchFriendsSupportFragment.phoneNumber = "";
                searchFriendsSupportFragment.phone = "";
                return Unit.INSTANCE;
            }

            // Derives phone number candidates in "+" format from the input.
            case 6: {
                String phoneKeyword = (String) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                phoneKeyword.getClass();
                // Forms are tried in order: "+44 20-7946" keeps only its digits, giving
                // phoneNumber "+44207946"; "0044 123" drops the "00" first, giving "+44123";
                // digits only, like "1234", give phoneNumber "+1234" and also set phone. Any other
                // input leaves both fields empty from body 5.
                if (LongParser.startsWith(phoneKeyword, "+", false)) {
                    Pattern pattern = Pattern.compile("[^0-9]");
                    pattern.getClass();
                    String phoneNumber = pattern.matcher(phoneKeyword).replaceAll("");
                    phoneNumber.getClass();
                    searchFriendsSupportFragment.phoneNumber = "+".concat(phoneNumber);
                } else if (LongParser.startsWith(phoneKeyword, "00", false)) {
                    String string = phoneKeyword.substring(2);
                    Pattern pattern = Pattern.compile("[^0-9]");
                    pattern.getClass();
                    String phoneNumber = pattern.matcher(string).replaceAll("");
                    phoneNumber.getClass();
                    searchFriendsSupportFragment.phoneNumber = "+".concat(phoneNumber);
                } else if (TextUtils.isDigitsOnly(phoneKeyword)) {
                    searchFriendsSupportFragment.phoneNumber = "+".concat(phoneKeyword);
                    // The country code comes from the cached keyword field, then from the profile,
                    // then from the region resolved from the Context; the value found is stored in
                    // keyword, so later searches reuse it.
                    String countryCode = searchFriendsSupportFragment.keyword;
                    if (countryCode == null || StringsKt.isBlank(countryCode)) {
                        String profileCountryCode = ProfileManager.getProfile().getCountryCode();
                        searchFriendsSupportFragment.keyword = profileCountryCode;
                        if (profileCountryCode == null || StringsKt.isBlank(profileCountryCode)) {
                            Context context = searchFriendsSupportFragment.requireContext();
                            context.getClass();
                            searchFriendsSupportFragment.keyword = PhoneNumberHelper.resolveRegion(context).countryCode;
                        }
                    }
                    // phone is built by StringUtils3.concatAll from "+", that country code and the
                    // raw input, alongside the phoneNumber set above.
                    searchFriendsSupportFragment.phone = StringUtils3.concatAll("+", searchFriendsSupportFragment.keyword, phoneKeyword);
                }
                return Unit.INSTANCE;
            }

            // Runs the keyword and phone lookups together; failed lookups yield an empty stream.
            case 7: {
                String it = (String) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                it.getClass();
                EventStream empty = EmptyCompletable.INSTANCE;
                // A blank field swaps its lookup for the shared empty stream, so nothing is looked
                // up for it; when all three are blank, only empty streams are merged.
                EventStream searchKeywordWork = StringsKt.isBlank(searchFriendsSupportFragment.searchKeyword) ? empty : FriendLookup.byKeyword((LifecycleProvider) searchFriendsSupportFragment.lifecycleProvider.getValue(), searchFriendsSupportFragment.searchKeyword).onErrorResume(empty);
                // On error, the phoneNumber lookup runs body 9 and the phone lookup runs body 8
                // before the error is swallowed, so an invalid number is cleared from the field
                // that body 2 reads later.
                EventStream phoneWork = StringsKt.isBlank(searchFriendsSupportFragment.phoneNumber) ? empty : FriendLookup.byPhone(searchFriendsSupportFragment.phoneNumber).doOnError(new ResumeAction(new SearchFriendsCallback(searchFriendsSupportFragment, 9), 24)).onErrorResume(empty);
                EventStream phoneOnlyWork = StringsKt.isBlank(searchFriendsSupportFragment.phone) ? empty : FriendLookup.byPhone(searchFriendsSupportFragment.phone).doOnError(new ResumeAction(new SearchFriendsCallback(searchFriendsSupportFragment, 8), 23)).onErrorResume(empty);
                EventStream searchCompletable = EventStream.merge(searchKeywordWork, phoneWork, phoneOnlyWork);
                return new StreamAdapter(searchCompletable, 0).toStream();
            }

            case 8: {
                Throwable it = (Throwable) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                // Runs only when the phone lookup fails; a phone that passes
                // ScreenUtils.isValidNumber is kept, so body 2 can still offer it in the footer.
                if (!ScreenUtils.isValidNumber(searchFriendsSupportFragment.phone)) {
                    searchFriendsSupportFragment.phone = "";
                }
                return Unit.INSTANCE;
            }

            case 9: {
                Throwable it = (Throwable) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                // Same as body 8, but for phoneNumber and its lookup.
                if (!ScreenUtils.isValidNumber(searchFriendsSupportFragment.phoneNumber)) {
                    searchFriendsSupportFragment.phoneNumber = "";
                }
                return Unit.INSTANCE;
            }

            // Clears the search input.
            case 10: {
                View it = (View) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                // The existing Editable is cleared in place rather than replaced, so text watchers
                // on the field see the change.
                searchFriendsSupportFragment.getBinding21().searchInput.getText().clear();
                return Unit.INSTANCE;
            }

            // Starts a search with the current input.
            case 11: {
                View it = (View) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                // The delegate is dismissed and search type 2 is set before the event is posted.
                searchFriendsSupportFragment.delegate.dismiss();
                searchFriendsSupportFragment.setSearchType(2);
                CallState callState = EventBus2.bus;
                // The input text is read once, at click time, into the posted holder.
                StringHolder sholder = new StringHolder(searchFriendsSupportFragment.getBinding21().searchInput.getText().toString());
                EventBus2.bus.post(sholder);
                return Unit.INSTANCE;
            }

            // Builds the search pipeline for a search event.
            default: {
                StringHolder it = (StringHolder) object;
                SearchFriendsSupportFragment searchFriendsSupportFragment = this.value;
                DelegatedProperty[] delegatedProperties = SearchFriendsSupportFragment.bindingProperties;
                // A null holder throws before any stage is built.
                it.getClass();

                // Stages stack by wrapping: each DeferredTaskAction takes the previous stage, a
                // ResumeAction around one step, and the empty consumer and action, so each later
                // stage sits on top of the one built before it.
                CallObservable startSingle = EventStream.just(it.text);
                FlowStepFunction firstStep = new FlowStepFunction(4);
                ResumeAction firstAction = new ResumeAction(firstStep, 18);
                ConsumerHolder emptyConsumer = Functions.emptyConsumer();
                ActionHolder emptyAction = Functions.EMPTY_ACTION;
                DeferredTaskAction step1 = new DeferredTaskAction(startSingle, firstAction, emptyConsumer, emptyAction);

                // Bodies 4, 5 and 6 come in that order, so old results are released and the phone
                // fields cleared before new candidates are derived.
                Function1 flatMapDelegate = new SearchFriendsCallback(searchFriendsSupportFragment, 4);
                ResumeAction flatMapStaging = new ResumeAction(flatMapDelegate, 20);
                DeferredTaskAction step2 = new DeferredTaskAction(step1, flatMapStaging, emptyConsumer, emptyAction);

                Function1 flatMapDelegate2 = new SearchFriendsCallback(searchFriendsSupportFragment, 5);
                ResumeAction flatMapStaging2 = new ResumeAction(flatMapDelegate2, 21);
                DeferredTaskAction step3 = new DeferredTaskAction(step2, flatMapStaging2, emptyConsumer, emptyAction);

                Function1 flatMapDelegate3 = new SearchFriendsCallback(searchFriendsSupportFragment, 6);
                ResumeAction flatMapStaging3 = new ResumeAction(flatMapDelegate3, 22);
                EventStream step4 = new DeferredTaskAction(step3, flatMapStaging3, emptyConsumer, emptyAction);

                Function1 flatMapDelegate1 = new SearchFriendsCallback(searchFriendsSupportFragment, 7);
                // Body 7 is attached with flatMap, so the lookups it returns take the place of
                // each search text downstream.
                EventStream lookups = step4.flatMap(new FunctionAdapter(flatMapDelegate1, 10));

                FlowStepFunction lookupStep = new FlowStepFunction(2);
                ResumeAction lookupAction = new ResumeAction(lookupStep, 14);
                DeferredTaskAction step5 = new DeferredTaskAction(lookups, lookupAction, emptyConsumer, emptyAction);

                // Body 0 comes before body 1 because body 1 attaches the listener to the
                // friendResults that body 0 loads.
                Function1 flatMapDelegate0 = new SearchFriendsCallback(searchFriendsSupportFragment, 0);
                ResumeAction flatMapStaging0 = new ResumeAction(flatMapDelegate0, 15);
                DeferredTaskAction step6 = new DeferredTaskAction(step5, flatMapStaging0, emptyConsumer, emptyAction);

                Function1 flatMapDelegate4 = new SearchFriendsCallback(searchFriendsSupportFragment, 1);
                ResumeAction flatMapStaging4 = new ResumeAction(flatMapDelegate4, 16);
                EventStream step7 = new DeferredTaskAction(step6, flatMapStaging4, emptyConsumer, emptyAction);

                FlowStepFunction resultStep = new FlowStepFunction(3);
                // The stages are turned into one Boolean result with FALSE as the default value;
                // that Boolean is what bodies 2 and 3 receive.
                SingleResult result = step7.transform(new FunctionAdapter(resultStep, 9)).withDefault(Boolean.FALSE);

                Function1 mapBooleanDelegate = new SearchFriendsCallback(searchFriendsSupportFragment, 2);
                ResumeAction mapBooleanStaging = new ResumeAction(mapBooleanDelegate, 17);
                DeferredTaskAction step8 = new DeferredTaskAction(result, mapBooleanStaging, emptyConsumer, emptyAction);

                Function1 onSuccessDelegate = new SearchFriendsCallback(searchFriendsSupportFragment, 3);
                ResumeAction onSuccessStaging = new ResumeAction(onSuccessDelegate, 19);
                // The outermost wrapper, ending with body 3, is the pipeline this body returns.
                return new DeferredTaskAction(step8, onSuccessStaging, emptyConsumer, emptyAction);
            }
        }
    }
}
