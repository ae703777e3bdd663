/*
 * Handles the two stages of confirming a member removal, sharing the activity and group held by
 * one UiGroupHelper$GroupDeleteFunction. Type 0 turns the picked Person list into a Triple of
 * message text and uids. Any other type takes that Triple, shows an alert with that message, and
 * wires its positive action to UiGroupHelper$GroupDeleteConfirmFunction for those uids. The type-0
 * output is therefore the expected input of the other branch.
 */
package com.zenrimex.cyvabex.ui.group;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AbstractKey;
import unnamed.AlertBuilder;
import io.realm.Case;
import unnamed.ChatUtils;
import unnamed.Function2;
import unnamed.Triple;

public final class GroupDeleteMessageFunction implements Function2 {

    public final int type;
    public final UiGroupHelper$GroupDeleteFunction function;

    public GroupDeleteMessageFunction(final UiGroupHelper$GroupDeleteFunction function, final int n) {
        this.type = n;
        this.function = function;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.type) {
            default:
                final Triple triple = (Triple)o;
                final UiGroupHelper$GroupDeleteFunction deleteFunction = this.function;
                final FragmentActivity activity = deleteFunction.activity;
                final AlertBuilder alertBuilder = new AlertBuilder(activity);
                alertBuilder.message = (CharSequence)triple.first;
                alertBuilder.positiveText = activity.getString(2132017395);
                alertBuilder.negativeText = activity.getString(2132017311);
                alertBuilder.positiveFunction = new UiGroupHelper$GroupDeleteConfirmFunction(activity, deleteFunction.group, (List)triple.second);
                return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.FALSE);
            case 0:
                final ArrayList<String> list = new ArrayList<String>();
                final Iterator<Person> iterator = ((List<Person>)o).iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().uid);
                }
                // size counts every picked person, even those not found in the group below, so the
                // total shown can exceed the number of names.
                final int size = ((List<Person>)o).size();
                final StringBuilder sb = new StringBuilder();
                // Only the first three members are named in the message.
                for (int i = 0; i < 3 && i < size; ++i) {
                    // A fresh query is built on each pass, because equalTo narrows the query in
                    // place.
                    final RealmQuery query = this.function.group.getExtra().where();
                    query.equalTo("uid", list.get(i), Case.SENSITIVE);
                    // The result is null when the uid is not in the group's extra results; that
                    // person is skipped and adds no comma.
                    final ServerMember serverMember = (ServerMember)query.findFirst();
                    if (serverMember != null) {
                        // The comma goes only between names, so a skipped first member leaves no
                        // leading comma.
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(ChatUtils.getRemark(serverMember));
                    }
                }
                final Context context = this.function.activity;
                String s;
                // For example, 5 picks name up to three members and pass "5" as the count. With 3
                // or fewer picks, the format without a count is used.
                if (size > 3) {
                    s = context.getString(2132020001, new Object[] { sb.toString(), String.valueOf(size) });
                }
                else {
                    s = context.getString(2132020000, new Object[] { sb.toString() });
                }
                // Third item is null; only the message and uids are read by the confirm branch.
                return new Triple(s, list, null);
        }
    }
}
