/*
 * Callback that holds five untyped captured objects plus a kind code and implements four unrelated
 * interfaces. Each interface method casts the same five slots to its own types. The slot names fit
 * the sticker update; bindItem, onFailure and then read those slots as quite different objects.
 * Only onFailure reads kind. The sticker update finds or creates a file-url record and links it to
 * the sticker. bindItem updates a chat overlay and forwards a click. onFailure falls back to other
 * credential flows. then chains a remote fetch after two installation tasks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.sticker.ROSticker;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import io.realm.Case;

public final class CapturedStateCallback implements Continuation, OnFailureListener, FileItemSource, RealmTransaction {
   /**
    * Read only by onFailure: 1 selects the provider's own failure handler, and any other value
    * selects the fallback flows.
    */
   public final int kind;
   public final Object realm;
   public final Object sticker;
   public final Object fileKey;
   public final Object file;
   public final Object size;

   public CapturedStateCallback(Object realm, Object sticker, Object fileKey, Object file, Object size, int kind) {
      this.kind = kind;
      this.realm = realm;
      this.sticker = sticker;
      this.fileKey = fileKey;
      this.file = file;
      this.size = size;
   }

   @Override
   public void updateStickerFileUrl(RealmStore transactionRealm) {
      RealmStore realm = (RealmStore)this.realm;
      ROSticker unmanagedSticker = (ROSticker)this.sticker;
      String fileKey = (String)this.fileKey;
      File file = (File)this.file;
      Size size = (Size)this.size;
      // The managed copy receives the link inside the store. The unmanaged sticker that was passed
      // in is updated separately at the end.
      ROSticker managedSticker = (ROSticker)realm.copyToRealmOrUpdate(unmanagedSticker);
      RealmQuery query = realm.where(ROFileUrl.class);
      query.l("fileKey", fileKey, Case.SENSITIVE);
      ROFileUrl existing = (ROFileUrl)query.o();
      ROFileUrl fileUrl;
      if (existing != null) {
         // fill in only the fields that are still missing
         String value = existing.getLocalUriString();
         if (value == null || value.length() == 0) {
            existing.setLocalUriString(Uri.fromFile(file).toString());
         }

         value = existing.getSuffix();
         if (value == null || value.length() == 0) {
            existing.setSuffix(FileUtils2.extensionOf(file));
         }

         // A zero or negative length counts as missing, so a stored length of 0 is replaced by the
         // file's actual length. The width and height checks below work the same way.
         if (existing.getLength() <= 0L) {
            existing.setLength(file.length());
         }

         if (existing.getWidth() <= 0) {
            existing.setWidth(size.getWidth());
         }

         if (existing.getHeight() <= 0) {
            existing.setHeight(size.getHeight());
         }

         fileUrl = existing;
      } else {
         // No record exists for this key, so a new one is built in which the file key also fills
         // the md5 field, and it is then copied into the store.
         ROFileUrl created = new ROFileUrl();
         created.setFileKey(fileKey);
         created.setLocalUriString(Uri.fromFile(file).toString());
         created.setMd5(fileKey);
         created.setWidth(size.getWidth());
         created.setHeight(size.getHeight());
         created.setSuffix(FileUtils2.extensionOf(file));
         created.setLength(file.length());
         fileUrl = (ROFileUrl)realm.copyToRealm(created);
      }

      managedSticker.setFileUrl(fileUrl);
      // copyFromRealm gives a detached copy of the record, so the unmanaged sticker carries the
      // url without referring to the managed object.
      unmanagedSticker.setFileUrl((ROFileUrl)realm.copyFromRealm(fileUrl));
   }

   @Override
   public void bindItem(int position) {
      List logs = (List)this.realm;
      JTChatOverlayView overlayView = (JTChatOverlayView)this.sticker;
      List items = (List)this.fileKey;
      BaseQuickAdapter adapter = (BaseQuickAdapter)this.file;
      ValueHolder11 holder = (ValueHolder11)this.size;
      boolean isMovie = CallLogUtils.isMovie((CallLog)logs.get(position));
      overlayView.setLeftVisible(isMovie);
      overlayView.setFooterVisible(!isMovie);
      int adapterPosition = ChatItemClickHandler.indexOfLog(position, -1, logs, items);
      // -1 means no adapter item matches this log, and then no click is forwarded.
      if (adapterPosition != -1) {
         View itemView = adapter.getViewByPosition(adapterPosition, 2131362378);
         if (itemView != null) {
            Object controller = holder.value;
            // getClass() forces a NullPointerException if the holder's value is still null, before
            // the cast and call.
            controller.getClass();
            ((ImageViewerController)controller).onItemClick(itemView, position);
         }
      }

   }

   @Override
   public void onFailure(Exception exception) {
      switch (this.kind) {
         case 1:
            CredentialProviderPlayServicesImpl provider = (CredentialProviderPlayServicesImpl)this.realm;
            PendingCredentialRequest pendingRequest = (PendingCredentialRequest)this.sticker;
            CancellationSignal cancellationSignal = (CancellationSignal)this.fileKey;
            Executor callbackExecutor = (Executor)this.file;
            Callback2 resultCallback = (Callback2)this.size;
            CredentialProviderPlayServicesImpl.$r8$lambda$1UTL_i4hwhJk_BYM4Zcx0ZRJ19w(provider, pendingRequest, cancellationSignal, callbackExecutor, resultCallback, exception);
            return;
         default: {
            GsClient request = (GsClient)this.realm;
            Context context = ((CredentialContext)this.sticker).context;
            Callback2 callback = (Callback2)this.fileKey;
            Executor executor = (Executor)this.file;
            CancellationSignal signal = (CancellationSignal)this.size;
            // These getClass() calls only act as null checks on the exception, the companion and
            // the request.
            exception.getClass();
            CredentialProviderPlayServicesImpl.Companion.getClass();
            request.getClass();
            Iterator iterator = ((List)request.options).iterator();
            Object option;

            // Scans the request options. The first SignInIntent switches to the sign-in flow; if
            // there is none, the GIS flow is used. Both flows get the same request, signal,
            // executor and callback.
            do {
               if (!iterator.hasNext()) {
                  Log.w("GetCredentialController", "Pre-u credman get flow failed; retrying with gis flow");
                  (new GetGisFlow(context)).execute(request, signal, executor, callback);
                  return;
               }

               option = iterator.next();
            } while(!(option instanceof SignInIntent));

            Log.w("GetCredentialController", "Pre-u credman get flow failed for get sign in intent; retrying with gis flow");
            (new GetSignInFlow(context)).execute(request, signal, executor, callback);
            return;
         }
      }
   }

   @Override
   public Object then(Task task) {
      InstallationRepository repository = (InstallationRepository)this.realm;
      Task installationIdTask = (Task)this.sticker;
      Task tokenTask = (Task)this.fileKey;
      Date date = (Date)this.file;
      HashMap params = (HashMap)this.size;
      if (!installationIdTask.isSuccessful()) {
         Exception idError = new DecodeException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException());
         return Tasks.forException(idError);
      } else if (!tokenTask.isSuccessful()) {
         Exception tokenError = new DecodeException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException());
         return Tasks.forException(tokenError);
      } else {
         String installationId = (String)installationIdTask.getResult();
         String token = ((AuthToken)tokenTask.getResult()).token;

         try {
            TaskEntry entry = repository.fetch(installationId, token, date, params);
            // A non-zero index returns the entry at once. Index 0 sends entry.task to the fetch
            // client and continues on the repository's executor with a CallbackDispatcher4.
            if (entry.index != 0) {
               return Tasks.forResult(entry);
            }

            return ((FetchClient)repository.fetchClient).fetch(entry.task).onSuccessTask((Executor)repository.executor, new CallbackDispatcher4(entry, 8));
         } catch (BaseException fetchError) {
            return Tasks.forException(fetchError);
         }
      }
   }
}
