/*
 * Stores per-chat backgrounds. addOrUpdateBackground builds an unmanaged MessageChat and runs on
 * RealmTask. A file or content URI is first copied into the app's background image directory, so
 * the stored value is a file URI pointing at that copy. The new value is then compared with the
 * stored row. An old copied file is deleted once no other chat uses it, and the row is written or
 * removed in one transaction. query returns every row for a uid.
 */
package com.zenrimex.cyvabex.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class MessageChatHelpers {

    public static RealmResults<MessageChat> query(Realm realm, String uid) {
        return realm.where(MessageChat.class).equalTo("uid", uid).findAll();
    }

    /**
     * background must not be null, because run calls startsWith on it directly.
     */
    public static void addOrUpdateBackground(final Context context, String uid, @NonNull String background) {
        MessageChat chat = new MessageChat();
        chat.setUid(uid);
        chat.setBackground(background);
        RealmTask.execute(new RealmRunnable<MessageChat>(chat) {
            @Override
            public void run(Realm realm, MessageChat messageChat) {
                String bg = messageChat.getBackground();
                // If the destination already exists, the copy is skipped and the chat is pointed
                // at the existing file.
                if (bg.startsWith("file://")) {
                    File destFile = new File(MediaUtils.getImBackgroundImagePath(context, Uri.parse(bg).getPath()));
                    String value = Uri.fromFile(destFile).toString();
                    try {
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                            FileUtils.copy(new File(Uri.parse(messageChat.getBackground()).getPath()), destFile);
                        }
                        messageChat.setBackground(value);
                    } catch (IOException exception) {
                        // When a copy fails, the partial destination is removed and the background
                        // keeps its original source URI.
                        destFile.delete();
                    }
                } else if (bg.startsWith("content://")) {
                    File destFile = new File(MediaUtils.getImBackgroundImagePath(context, Uri.parse(bg)));
                    String value = Uri.fromFile(destFile).toString();
                    try {
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                            FileUtils.copy(context, Uri.parse(messageChat.getBackground()), destFile);
                        }
                        messageChat.setBackground(value);
                    } catch (IOException exception) {
                        destFile.delete();
                    }
                }

                // Loads the currently stored row so the old value can be compared and, if needed,
                // its file cleaned up.
                MessageChat temp = realm.where(MessageChat.class).equalTo("uid", messageChat.getUid()).findFirst();
                // An unchanged value needs no write, and it must not reach the cleanup below,
                // which would delete the file still in use.
                if (temp != null && TextUtils.equals(temp.getBackground(), messageChat.getBackground())) {
                    return;
                }
                // Clearing a chat that has no stored row is a no-op; this also guarantees temp is
                // non-null when the empty branch below deletes it.
                if (temp == null && TextUtils.isEmpty(bg)) {
                    return;
                }
                if (temp != null && (temp.getBackground().startsWith("file://") || temp.getBackground().startsWith("content://"))) {
                    String path = Uri.parse(temp.getBackground()).getPath();
                    // Only files inside the app's background directory are deleted, never a user's
                    // original file. Example: chats A and B share copy X, so when A changes, count
                    // is 1 and X stays; when B later changes, count is 0 and X is deleted.
                    if (Objects.requireNonNull(path).startsWith(MediaUtils.getImBackgroundDir(context).getAbsolutePath())) {
                        long count = realm.where(MessageChat.class).notEqualTo("uid", messageChat.getUid()).equalTo("background", temp.getBackground()).count();
                        if (count == 0) {
                            // the old background file is no longer used by any other chat
                            new File(Uri.parse(temp.getBackground()).getPath()).delete();
                        }
                    }

                }
                realm.beginTransaction();
                try {
                    // An empty value removes the chat's row, which resets it to having no custom
                    // background.
                    if (TextUtils.isEmpty(messageChat.getBackground())) {
                        temp.deleteFromRealm();
                    } else {
                        realm.copyToRealmOrUpdate(messageChat);
                    }
                    realm.commitTransaction();
                } catch (Throwable throwable) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        });
    }

}
