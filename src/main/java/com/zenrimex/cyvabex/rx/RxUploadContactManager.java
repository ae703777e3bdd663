/*
 * Uploads contact lists to the server and returns the phone-to-uid matches it sends back.
 * uploadContactsImpl splits the input into pages of 100 and runs them one after another through
 * uploadContacts. uploadContacts hashes each phone value into a request body, sends it and stores
 * the version from the reply in the profile. After each page succeeds, its contacts are flagged as
 * uploaded both in memory and in Realm. The per-page match lists are then joined in page order.
 */
package com.zenrimex.cyvabex.rx;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.UploadContactBody;
import com.zenrimex.cyvabex.http.model.UploadContactResponse;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.EncryptionToolsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RxUploadContactManager {

    /**
     * Sends one request for the whole list given. The reply item carries the version in paramX and
     * the match list in paramY, and only the list is emitted downstream.
     */
    public static Observable<List<UploadContactResponse.DataBean.PhoneToUidBean>> uploadContacts(List<Contact> contacts) {
        return Observable.just(contacts)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(contactList -> Observable.just(contactList)
                        .map(RxUploadContactManager::contacts2UploadContactBody)
                        .flatMap(uploadContactBody -> ApiClientHelper.Companion.getINSTANCE().uploadContact(uploadContactBody))
                        .compose(RxUtilsKt.ioTransformer()))
                .doOnNext(source -> {
                    // The version is only written when it differs from the stored one, so repeated
                    // uploads at the same version cause no write.
                    // (The version is the profile setting "uploadContactVersion", as GroupSyncTask #0
                    // reads and writes it.)
                    if (source.getParamX() != JTProfileManager.getInstance().settings.optInt("uploadContactVersion")) {
                        JTProfileManager.getInstance().put(source.getParamX(), "uploadContactVersion");
                    }
                })
                .map(RxSource::getParamY);
    }

    /**
     * Pages the list and uploads the pages in sequence, emitting one joined list of matches.
     * Example: 250 contacts become pages of 100, 100 and 50, sent in that order. An empty list
     * makes no pages and no requests, and the chain emits an empty list.
     */
    public static Observable<List<UploadContactResponse.DataBean.PhoneToUidBean>> uploadContactsImpl(List<Contact> contacts) {
        return Observable.just(contacts)
                .flatMap(new Function<List<Contact>, ObservableSource<List<UploadContactResponse.DataBean.PhoneToUidBean>>>() {
                    @Override
                    public ObservableSource<List<UploadContactResponse.DataBean.PhoneToUidBean>> apply(@NonNull List<Contact> contactList) {
                        List<List<Contact>> pages = Lists.newArrayList();
                        int pageSize = 100;
                        for (int i = 0; i < contactList.size(); i = i + pageSize) {
                            // Each page is a subList view over the caller's list. The caller must
                            // therefore not change that list's size while this runs, and
                            // setUploaded below changes the caller's own Contact objects.
                            List<Contact> divide = contactList.subList(i, Math.min(i + pageSize, contactList.size()));
                            pages.add(divide);
                        }
                        // map only builds one cold Observable per page; none of them runs until
                        // concatArray below subscribes to it.
                        return Observable.fromIterable(pages)
                                .map(new Function<List<Contact>, Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>>() {
                                    @Override
                                    public Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>
                                    apply(@NonNull List<Contact> contacts) {
                                        // zipWith pairs the page's match list (paramX) with the
                                        // page's contacts (paramY), so the Realm update knows
                                        // which values to mark.
                                        return uploadContacts(contacts)
                                                .zipWith(Observable.just(contacts), RxSource::new)
                                                .doOnNext(rxSource -> {
                                                    // Runs only after a successful reply. It flags the
                                                    // page's Contact objects, then marks matching Realm
                                                    // rows whose isUploaded is still false, so rows
                                                    // already flagged are not rewritten. The
                                                    // try-with-resources closes the Realm instance.
                                                    if (rxSource.getParamY().size() > 0) {
                                                        try (Realm realm = RealmHelper.getInstance()) {
                                                            String[] values = new String[rxSource.getParamY().size()];
                                                            for (int i = 0; i < values.length; i++) {
                                                                rxSource.getParamY().get(i).setUploaded(true);
                                                                values[i] = rxSource.getParamY().get(i).getValue();
                                                            }
                                                            RealmResults<Contact> dbContacts = realm.where(Contact.class)
                                                                    .in("value", values)
                                                                    .equalTo("isUploaded", false)
                                                                    .findAll();
                                                            // The transaction covers only the flag updates. If
                                                            // one throws, an open transaction is cancelled and
                                                            // the throwable is not rethrown, so the page still
                                                            // emits and the in-memory flags set above stay set.
                                                            realm.beginTransaction();
                                                            try {
                                                                for (Contact dbContact : dbContacts) {
                                                                    dbContact.setUploaded(true);
                                                                }
                                                                realm.commitTransaction();
                                                            } catch (Throwable e) {
                                                                if (realm.isInTransaction()) {
                                                                    realm.cancelTransaction();
                                                                }
                                                            }
                                                        }
                                                    }
                                                })
                                                .compose(RxUtilsKt.realmTransformer());
                                    }
                                })
                                .toList()
                                .toObservable()
                                .flatMap(new Function<List<Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>>, ObservableSource<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>>() {
                                    @Override
                                    public ObservableSource<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>
                                    apply(@NonNull List<Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>> observables) {
                                        // concatArray subscribes to each page only after the
                                        // previous one completes, so requests go out one at a time
                                        // in page order. An error in any page ends the chain
                                        // without sending the later pages.
                                        return Observable.concatArray(getUploadContactObservables(observables));
                                    }
                                })
                                .map(RxSource::getParamX)
                                .toList()
                                .toObservable()
                                .map(new Function<List<List<UploadContactResponse.DataBean.PhoneToUidBean>>, List<UploadContactResponse.DataBean.PhoneToUidBean>>() {
                                    @Override
                                    public List<UploadContactResponse.DataBean.PhoneToUidBean> apply(@NonNull List<List<UploadContactResponse.DataBean.PhoneToUidBean>> lists) {
                                        // Joins the per-page lists in page order, which concat
                                        // guarantees.
                                        List<UploadContactResponse.DataBean.PhoneToUidBean> lists_join = Lists.newArrayList();
                                        for (List<UploadContactResponse.DataBean.PhoneToUidBean> l : lists) {
                                            lists_join.addAll(l);
                                        }
                                        return lists_join;
                                    }
                                });
                    }
                });
    }

    /**
     * Maps each contact to a bean holding its name and the md5 of its value, keeping input order;
     * the plain value is not put in the body.
     */
    public static UploadContactBody contacts2UploadContactBody(List<Contact> contacts) {
        List<UploadContactBody.ContactListBean> cl = Lists.newArrayList();
        for (Contact c : contacts) {
            UploadContactBody.ContactListBean cb = new UploadContactBody.ContactListBean();
            cb.setName(c.getName());
            cb.setPhone(EncryptionToolsKt.md5(c.getValue()));
            cl.add(cb);
        }
        UploadContactBody uploadContactBody = new UploadContactBody();
        uploadContactBody.setContactList(cl);
        return uploadContactBody;
    }

    /**
     * Copies the list into an array for concatArray. The generic array is created raw, which the
     * warning suppression covers, and an empty list gives a zero-length array.
     */
    @SuppressWarnings("unchecked")
    public static Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>[]
    getUploadContactObservables(List<Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>> observables) {
        Observable<RxSource<List<UploadContactResponse.DataBean.PhoneToUidBean>, List<Contact>, Object>>[] os = new Observable[observables.size()];
        for (int i = 0; i < observables.size(); i++) {
            os[i] = observables.get(i);
        }
        return os;
    }
}
