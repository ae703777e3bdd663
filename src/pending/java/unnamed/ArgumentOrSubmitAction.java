/*
 * Serves an order fragment in two ways chosen by kind: kinds 0 to 3 read one launch argument from
 * the fragment's arguments bundle, and any other kind validates the form and starts the order
 * request. The submit path checks the selected address, then the email, then puts the fragment
 * into loading, gathers the four held values and the trimmed form fields into one request, and
 * runs it through an Rx chain. Work is subscribed on the IO scheduler and observed on the main
 * thread, each value goes to a callback built on the fragment, and the subscription ends when the
 * fragment's view is destroyed.
 */
package unnamed;

import com.cyvabex.R;
import android.text.Editable;
import android.util.Patterns;
import io.reactivex.internal.functions.Functions;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Dual-purpose action. kinds 0 to 3 return one argument string, with "" when it is absent. Any
 * other kind submits the order form.
 */
public final class ArgumentOrSubmitAction implements NoArgFunction {
    /**
     * Selects the branch in invoke: 0 reads the platform, 1 the product id, 2 the order id and 3
     * the token, and every other value submits.
     */
    public final int kind;
    /**
     * Source of the arguments bundle, the form binding, the selected address and the submit flag
     * that invoke reads.
     */
    public final OrderFragment fragment;

    public ArgumentOrSubmitAction(OrderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            // requireArguments throws if the fragment has no arguments bundle, so kinds 0 to 3
            // need a fragment that was created with arguments.
            String str = fragment.requireArguments().getString("arg_platform");
            return (str != null) ? str : "";
        } else if (kind == 1) {
            String str = fragment.requireArguments().getString("arg_product_id");
            return (str != null) ? str : "";
        } else if (kind == 2) {
            String str = fragment.requireArguments().getString("arg_order_id");
            return (str != null) ? str : "";
        } else if (kind == 3) {
            String str = fragment.requireArguments().getString("arg_token");
            return (str != null) ? str : "";
        } else {
            // Ignored while a submit is in progress, so repeated taps cannot send duplicate
            // orders.
            if (!fragment.isSubmitting) {
                // Read once, so the null check below and the later unboxing into num see the same
                // value.
                Integer selectedId = fragment.selectedId;
                String email;
                String raw;
                String province;
                String mail;
                String street;
                String name;

                // An address must be selected before anything else is validated.
                if (selectedId == null) {
                    String message = fragment.getString(R.string.pay_select_required_address);
                    fragment.showError(message);
                } else {
                    Editable text = fragment.getBinding().emailInput.getText();
                    if (text != null && (raw = text.toString()) != null) {
                        // Whitespace is trimmed before the pattern check, so an address typed with
                        // leading or trailing spaces can still pass.
                        email = StringsKt.trim(raw).toString();
                    } else {
                        email = null;
                    }
                    // The email is required and must match the platform email pattern. On failure,
                    // focus goes to the email field.
                    if (email == null || email.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        fragment.getBinding().emailInput.requestFocus();
                        String string = fragment.getString(R.string.common_email_hint_short);
                        fragment.showError(string);
                    } else {
                        // Loading is turned on only after both checks pass, so a rejected form
                        // leaves the screen usable.
                        fragment.setLoading(true);
                        String str2 = (String) fragment.platformValue.getValue();
                        String str3 = (String) fragment.productIdValue.getValue();
                        String str4 = (String) fragment.orderIdValue.getValue();
                        String str5 = (String) fragment.tokenValue.getValue();
                        // selectedId is non-null on this branch, so this unboxing cannot throw.
                        int num = selectedId;
                        Editable text2 = fragment.getBinding().nameInput.getText();
                        // Optional fields are sent as null when they are blank after trimming, not
                        // as empty strings.
                        if (text2 == null || (name = text2.toString()) == null || (name = StringsKt.trim(name).toString()) == null
                                || name.length() <= 0) {
                            name = null;
                        }
                        Editable text3 = fragment.getBinding().streetInput.getText();
                        if (text3 == null || (street = text3.toString()) == null || (street = StringsKt.trim(street).toString()) == null
                                || street.length() <= 0) {
                            street = null;
                        }
                        Editable text4 = fragment.getBinding().mailingInput.getText();
                        if (text4 == null || (mail = text4.toString()) == null || (mail = StringsKt.trim(mail).toString()) == null
                                || mail.length() <= 0) {
                            mail = null;
                        }
                        Editable text5 = fragment.getBinding().provinceInput.getText();
                        if (text5 == null || (province = text5.toString()) == null || (province = StringsKt.trim(province).toString()) == null
                                || province.length() <= 0) {
                            province = null;
                        }
                        Boolean noValue = Boolean.FALSE;
                        // noValue seeds the chain with one FALSE value and is reused by
                        // defaultIfEmpty below, so an empty result still emits FALSE to the
                        // callback.
                        RxObservable confirmed = ConfirmHelper.create(false, RxObservable.just(noValue));
                        // Argument order matters: the four held values, then the address id, then
                        // the four optional fields, with the email last.
                        Callback22 request = new Callback22(str2, str3, str4, str5, num, name, street, mail, province, email);
                        RxObservable mapped = confirmed.map(new ResultMapper3(26, request));
                        FlatMappedObservable handled = mapped.flatMap(new ResultMapper3(27, new ApiCallHandler(6)));
                        RxObservable result = ConfirmHelper.wrap(handled)
                                .compose(new DispatchAdapter(3))
                                .defaultIfEmpty(noValue);
                        // Subscribing on the IO scheduler keeps the request off the main thread,
                        // and observing on the main thread lets the callback touch views.
                        ScheduledObservable subscribeOnIoObserveOnMain = result.subscribeOn(RxSchedulers.IO)
                                .observeOn(MainThreadScheduler.get());
                        new DoOnEachObservable(subscribeOnIoObserveOnMain,
                                new CallbackConsumer(new SubmitCallback(fragment, 0), 4),
                                Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                                .compose(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW))
                                .subscribe();
                    }
                }
            }
            // The submit kind returns Unit even when validation failed or a submit was already
            // running; problems are shown to the user, not returned.
            return Unit.INSTANCE;
        }
    }
}
