/*
 * Shows one conference's details. onCreate requires the arg_id argument as confId.
 * onViewCreatedSupport queries ConfScheduledLog by a uuid taken from confId and hands the results
 * to a ResultListener with onScheduledLogChange. On true, that callback passes TRUE to a
 * CallLogLambda; on false, it starts a RealmConf query by id that is watched by a
 * ConfChangeListener. onDestroyView cancels the stored queries and removes listeners before the
 * view goes, and setLoading drives the submit button's state.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.zenrimex.cyvabex.realm.RealmHelper;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.realm.RealmQuery;

import java.util.ArrayList;
import io.realm.Case;

public final class SupportConfDetailFragment extends BaseSupportFragmentKt {
  public static final LogTags companion;
  public static final DelegatedProperty[] delegatedProperties;
  public ConfScheduledLog scheduledLog;
  public JTDiscoverConfLog discoverLog;
  public QueryResults resultsQuery;
    public String confId;
  public QueryResults statusQuery;
    /**
     * Supplies the view binding through getBinding, keyed by the property stored in
     * delegatedProperties[0].
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    public final SynchronizedLazy headerProperty;
    public final SynchronizedLazy listProperty;
    public final SynchronizedLazy footerProperty;
    public final SynchronizedLazy actionProperty;
    public final SynchronizedLazy statusProperty;
    public final ArrayList items;
    public QueryResults query;

  static {
    // This must be set before any getBinding call; the static block runs at class load, ahead of
    // every instance.
    DelegatedPropertyRef binding = new DelegatedPropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportConfDetailBinding;", SupportConfDetailFragment.class);
    delegatedProperties = new DelegatedProperty[]{binding};
    companion = new LogTags();
  }

  public SupportConfDetailFragment() {
    super(2131558585);
    BufferSupplier headerSupplier = new BufferSupplier(16);
    this.headerProperty = new SynchronizedLazy(headerSupplier);
    BufferSupplier listSupplier = new BufferSupplier(17);
    this.listProperty = new SynchronizedLazy(listSupplier);
    LazyFactory footerFactory = new LazyFactory(this, 0);
    this.footerProperty = new SynchronizedLazy(footerFactory);
    LazyFactory actionFactory = new LazyFactory(this, 1);
    this.actionProperty = new SynchronizedLazy(actionFactory);
    LazyFactory statusFactory = new LazyFactory(this, 2);
    this.statusProperty = new SynchronizedLazy(statusFactory);
    this.items = new ArrayList();
  }

  @Override
  public final String getClassName() {
    return "ConfDetailSupportFragment";
  }

  @Override
  public final Toolbar getSupportToolbar() {
      MaterialToolbar toolbar = this.getBinding().toolbar;
      return toolbar;
  }

  @Override
  public final boolean getSupportHideSoftInput() {
    return false;
  }

  @Override
  public final String getTrackFrom() {
    return "confDetail";
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // requireArguments throws when no arguments were set, and a missing arg_id throws
      // NullPointerException, so confId is non-null after onCreate.
      Bundle args = this.requireArguments();
      String confId = args.getString("arg_id");
      if (confId != null) {
          this.confId = confId;
      } else {
          throw new NullPointerException();
      }
  }

  @Override
  public final void onDestroyView() {
    // Each handle is null-checked because a query or log may never have been assigned; all are
    // released before super.onDestroyView, since the listeners were given this fragment.
    QueryResults query = this.query;
    if (query != null) {
      query.cancel();
    }

    QueryResults resultsQuery = this.resultsQuery;
    if (resultsQuery != null) {
      resultsQuery.cancel();
    }

    ConfScheduledLog scheduledLog = this.scheduledLog;
    if (scheduledLog != null) {
      scheduledLog.removeAllChangeListeners();
    }

    JTDiscoverConfLog discoverLog = this.discoverLog;
    if (discoverLog != null) {
      discoverLog.removeAllChangeListeners();
    }

    QueryResults statusQuery = this.statusQuery;
    if (statusQuery != null) {
      statusQuery.cancel();
    }

    super.onDestroyView();
  }

  @Override
  public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    CallLogLambda call = new CallLogLambda(this, 3);
    Function1<Object, Unit> onScheduledLogChange = value -> {
        // Runs on each change of the ConfScheduledLog results; a true value goes straight to call,
        // and false falls back to the RealmConf query.
        boolean found = (Boolean) value;
        if (found) {
            call.invoke(Boolean.TRUE);
        } else {
            CallbackAdapter adapter = new CallbackAdapter(call, 15);
            RealmQuery query = RealmProvider.get().l0(RealmConf.class);
            // Reads the confId field at call time and throws when it is still null.
            if (confId == null) {
                LateinitErrors.throwUninitialized("confId");
                throw null;
            }
            query.l("id", confId, CaseSensitivity.SENSITIVE);
            QueryResults results = query.n();
            results.addChangeListener(new ConfChangeListener(1, this, adapter));
            // Each false value starts another RealmConf query and stores it here, so onDestroyView
            // cancels the most recent one.
            resultsQuery = results;
        }
        return Unit.INSTANCE;
    };
      RealmQuery localRealmQuery = RealmHelper.getInstance().where(ConfScheduledLog.class);
      String confId = this.confId;
      if (confId != null) {
          // the uuid is the third '#'-separated part of the conference id
          String uuid = TextUtils.isEmpty(confId) || !JTDiscoverConfLog.isConfPrefixed(confId) ? "" : confId.split("#")[2];
          // An empty or non-prefixed confId searches with an empty uuid instead of failing; with a
          // prefixed confId a#b#c, split gives [a, b, c] and the uuid is c.
          localRealmQuery.l("uuid", uuid, Case.SENSITIVE);
          QueryResults results = localRealmQuery.n();
          results.addChangeListener(new ResultListener(0, this, onScheduledLogChange));
          // Kept so onDestroyView can cancel this query.
          this.query = results;
      } else {
          ObjectChecks.throwUninitialized("confId");
          throw new AssertionError();
      }
  }

  /**
   * Builds a row view for one ConfDetailItem from one of two layouts, chosen by item.type.
   */
  public final View createItemView(ConfDetailItem item) {
    View view;
    // type 0 is a single text row, any other type a title/value row
    if (item.type == 0) {
        TextViewDataBinding textBinding = (TextViewDataBinding) BindingInflater.inflate(this.getLayoutInflater(), 2131558761, null, false);
        textBinding.textView.setText(item.text);
        view = textBinding.root;
    } else {
        ItemDetailDataBinding itemBinding = (ItemDetailDataBinding) BindingInflater.inflate(this.getLayoutInflater(), 2131558762, null, false);
        itemBinding.titleView.setText(item.title);
        itemBinding.valueView.setText(item.value);
          view = itemBinding.root;
      }
      return view;
  }

  public final void setLoading(boolean loading) {
      FragmentSupportConfDetailBinding binding = this.getBinding();

      ProgressLoadingButton submitButton = binding.submitButton;
      // A running spinner is stopped on every call, whatever loading is; loading then sets only
      // the enabled state and the label.
      if (submitButton.isLoading()) {
          submitButton.stopLoading();
      }

      binding = this.getBinding();

      submitButton = binding.submitButton;
      submitButton.setEnabled(!loading);
      binding = this.getBinding();

      submitButton = binding.submitButton;
      // The label switches between two string resources, one used while loading and one otherwise.
      int textRes = loading ? 2132018899 : 2132018146;
      submitButton.setText(this.getString(textRes));
  }

  public final FragmentSupportConfDetailBinding getBinding() {
      // Reads the single DelegatedProperty registered in the static block for the binding
      // property.
      DelegatedProperty property = delegatedProperties[0];
      return (FragmentSupportConfDetailBinding) this.bindingDelegate.getValue(this, property);
  }
}
