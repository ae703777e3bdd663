package unnamed;

import io.reactivex.internal.functions.Functions;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentSupportGroupManagerBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.Case;
import io.realm.Realm;
import java.util.Objects;
import com.zenrimex.cyvabex.helpers.ProHelper;

import java.util.concurrent.TimeUnit;

public final class GroupManagerSupportFragment extends BaseSupportFragmentKt {
    public static final KProperty[] PROPERTIES;
    public static final CallLogSyncHelper sharedHelper;
    
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate(7);

    public final kotlin.Lazy serverGroup;

    static {
        kotlin.jvm.internal.PropertyReference1Impl bindingReference = new kotlin.jvm.internal.PropertyReference1Impl(
                GroupManagerSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupManagerBinding;", 0);
        PROPERTIES = new KProperty[]{bindingReference};
        sharedHelper = new CallLogSyncHelper();
    }

    public final FragmentSupportGroupManagerBinding getBinding() {
        KProperty property = PROPERTIES[0];
        return (FragmentSupportGroupManagerBinding) this.bindingProperty.getValue(this, property);
    }

    public GroupManagerSupportFragment() {
        super(2131558600);
        
        this.serverGroup = kotlin.LazyKt.lazy(() -> {
            Realm groupRealm = RealmHelper.getInstance();
            Bundle groupArguments = requireArguments();
            String managedGroupId = groupArguments.getString("key_group_id");
            Objects.requireNonNull(managedGroupId);
            ServerGroup managedGroup = groupRealm.where(ServerGroup.class).equalTo("id", managedGroupId, Case.SENSITIVE).findFirst();
            Objects.requireNonNull(managedGroup);
            return managedGroup;
        });
    }

    @Override
    public final String getClassName() {
        return "JTGroupManagerSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = this.getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        view.getClass();
        
        ServerGroup group = (ServerGroup) this.serverGroup.getValue();
        boolean checked = group.getStatus() == 0;
        
        this.getBinding().switchCompat.setChecked(checked);
        GroupSwitchListener listener = new GroupSwitchListener(this, 1);
        getBinding().switchCompat.setOnCheckedChangeListener(listener);

        AppCompatTextView statusText = this.getBinding().statusText;
        statusText.getClass();
        
        Observable s = new DeferredSingle(statusText, 15)
                .transform(new DialogResultMapper(statusText, 23))
                .throttle(500L, TimeUnit.MILLISECONDS);
        
        NameChangeHandler nameHandler = new NameChangeHandler(this, 1);
        io.reactivex.functions.Consumer eventHandler = value -> nameHandler.invoke(value);
        new ChainedObservable(s, eventHandler, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        ConstraintLayout rootLayout = this.getBinding().rootLayout;
        rootLayout.getClass();
        
        ProHelper.getInstance().setBackgroundWithListItemStyle(rootLayout, false);
        
        AppCompatTextView statusView = this.getBinding().statusText;
        statusView.getClass();
        
        CardBackgrounds.applyListBackground(statusView);
    }
}
