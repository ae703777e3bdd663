/*
 * Abstract base with two untyped fields, store and handle, whose meaning depends on the
 * constructor used. Each concrete method casts them to the types its matching constructor put
 * there, so calling a method on an object built another way throws ClassCastException. The id
 * methods pair a copy-on-write id list with a BehaviorSubject that emits START when the first id
 * arrives and STOP when the last one leaves. The listener methods keep at most one
 * ConnectivityReceiver registered on a ContextHost's context. buildProtectedText hides protected
 * spans behind numbered tokens, runs the subclass's transform, and restores the spans only if the
 * tokens survive intact. Other helpers update score views, cache menu wrappers and release a
 * reference count.
 */
package unnamed;

import io.reactivex.subjects.BehaviorSubject;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenrimex.cyvabex.call.game.GameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectedState {
   public Object store;

   public Object handle;

   public abstract void dispatch(ViewDrawableHelper request);

   public abstract int getCount();

   public abstract int[] getPositions(int widthMeasureSpec);

   public abstract int[] getOffsets(int widthMeasureSpec);

   /**
    * The offset from lowerLimit is divided by upperLimit itself, not by the span between the
    * limits, and then clamped to 0..1. For example, x = 150, lower 100, upper 200 gives 50 / 200 =
    * 0.25.
    */
   public static float fraction(int x, int lowerLimit, int upperLimit) {
      return MathUtils.clamp((float) (x - lowerLimit) / upperLimit, 0.0F, 1.0F);
   }

   // Reuses the stored two-element array; returns null for negative or equal positions.
   public int[] pair(int x, int y) {
      if (x >= 0 && y >= 0 && x != y) {
         // store must be the int[2] from the mode constructor's default branch. Every call returns
         // that same array, so a later call overwrites an earlier result.
         int[] positions = (int[]) this.store;
         positions[0] = x;
         positions[1] = y;
         return positions;
      }
      return null;
   }

   public ConnectedState(Language language) {
      this.store = Objects.requireNonNull(language);
      // handle becomes the prefix that getText returns and that buildUrl puts in front of the
      // path.
      this.handle = "nlp-post-" + language.getCode();
   }

   public boolean removeId(Integer id) {
      CopyOnWriteArrayList<Integer> ids = (CopyOnWriteArrayList<Integer>) this.store;
      // STOP is published only when this removal leaves the list empty. Removing an absent id, or
      // one of several, emits nothing.
      boolean becameEmpty = ids.remove(id) && ids.isEmpty();
      if (becameEmpty) {
         ((BehaviorSubject) this.handle).onNext(PlaybackCommand.STOP);
      }

      return becameEmpty;
   }

   public boolean addId(Integer id) {
      CopyOnWriteArrayList<Integer> ids = (CopyOnWriteArrayList<Integer>) this.store;
      if (ids.contains(id)) {
         return false;
      } else {
         // Duplicates are rejected before adding, and START is published only for the id that
         // makes the list size one.
         boolean first = ids.add(id) && ids.size() == 1;
         if (first) {
            ((BehaviorSubject) this.handle).onNext(PlaybackCommand.START);
         }

         return first;
      }
   }

   public abstract void prepare();

   public abstract void refresh();

   public String buildUrl(String path, String key) {
      return (String) this.handle + path + "?key=" + key;
   }

   public abstract String transform(String text);

   public void registerListener() {
      // Unregistering first keeps at most one receiver registered per object.
      this.unregisterListener();
      IntentFilter filter = this.createIntentFilter();
      // A filter with no actions registers nothing and leaves handle null after the unregister
      // above.
      if (filter.countActions() != 0) {
         if (this.handle == null) {
            this.handle = new ConnectivityReceiver(this, 0);
         }

         ((ContextHost) this.store).context.registerReceiver((ConnectivityReceiver) this.handle, filter);
      }
   }

   public abstract IntentFilter createIntentFilter();

   public void unregisterListener() {
      ConnectivityReceiver receiver = (ConnectivityReceiver) this.handle;
      if (receiver != null) {
         // Android throws IllegalArgumentException for a receiver that is not registered. It is
         // swallowed so handle is cleared either way.
         try {
            ((ContextHost) this.store).context.unregisterReceiver(receiver);
         } catch (IllegalArgumentException e) {
         }

         this.handle = null;
      }
   }

   public abstract void start();

   // Swaps protected spans for placeholder tokens, transforms the text, then puts the spans back.
   public ResultPair3 buildProtectedText(String text) {
      EmptyItems empty = EmptyItems.INSTANCE;
      ArrayList spans = ProtectedSpanFinder.find(text, empty);
      NlpProtectedText protectedText;
      if (spans.isEmpty()) {
         protectedText = new NlpProtectedText(empty, text, text);
      } else {
         MatchSequence existing = TextPattern.findAll(PlaceholderPatterns.PLACEHOLDER, text);
         HashSet usedTokens = new HashSet<>();
         for (Iterator iterator = existing.iterator(); iterator.hasNext();) {
            PatternMatch match = (PatternMatch) iterator.next();
            String value = match.getValue();
            Locale locale = Locale.ROOT;
            String lower = value.toLowerCase(locale);
            // Placeholder-like strings already in the text are recorded in lower case, so
            // generated tokens never collide with them.
            usedTokens.add(lower);
         }

         ArrayList fragments = new ArrayList<>(spans.size());
         // The initial size reserves 16 extra chars per span for each token and its inserted
         // spaces. The builder still grows if more is needed.
         int capacity = spans.size() * 16 + text.length();
         StringBuilder builder = new StringBuilder(capacity);
         int spanCount = spans.size();
         int counter = 1;
         int copyStart = 0;
         int spanIndex = 0;
         while (spanIndex < spanCount) {
            TextRange span = (TextRange) spans.get(spanIndex);
            spanIndex++;
            int first = span.first;
            int last = span.last;
            builder.append(text, first == first ? copyStart : copyStart, first);
            int before = span.first;
            boolean spaceBefore;
            if (before > 0) {
               before--;
               // A space is inserted only when the neighbouring char is not whitespace. Example:
               // in "id:ABC" with span ABC, the ':' before it yields "id: " plus the token.
               spaceBefore = !CharUtils.isWhitespace(text.charAt(before));
            } else {
               spaceBefore = false;
            }

            copyStart = last + 1;
            boolean spaceAfter = copyStart < text.length() && !CharUtils.isWhitespace(text.charAt(copyStart));
            if (spaceBefore) {
               builder.append(' ');
            }

            // Pick the first numbered token that does not already occur in the text.
            while (true) {
               int next = counter + 1;
               String token = "qzxnlp" + StringHelpers.padStart(4, String.valueOf(counter)) + "xq";
               if (!usedTokens.contains(token)) {
                  builder.append(token);
                  if (spaceAfter) {
                     builder.append(' ');
                  }

                  String original = StringHelpers.substring(text, span);
                  fragments.add(new ProtectedFragment(token, original, spaceBefore, spaceAfter));
                  counter = next;
                  break;
               }

               counter = next;
            }
         }

         StringBuilder completed = builder.append(text, copyStart, text.length());
         protectedText = new NlpProtectedText(fragments, text, completed.toString());
      }

      String modelText = protectedText.modelText;
      String transformed = this.transform(modelText);
      StringBuilder result = new StringBuilder(transformed.length());
      TextPattern pattern = NlpProtectedText.PATTERN;
      MatchSource matches = TextPattern.findAll(pattern, transformed);
      MatchIterator matchIterator = new MatchIterator(matches);
      int fragmentIndex = 0;
      int outputStart = 0;
      List placeholders;
      String restored;
      while (true) {
         boolean hasNext = matchIterator.hasNext();
         placeholders = protectedText.fragments;
         if (hasNext) {
            PatternMatch match = (PatternMatch) matchIterator.next();
            int nextIndex = fragmentIndex + 1;
            ProtectedFragment fragment = (ProtectedFragment) ListUtils.getOrNull(fragmentIndex, placeholders);
            // Tokens must come back in the same order as the fragments. A match that is not the
            // next expected token, or an extra match, fails the whole restore.
            if (fragment != null && match.getValue().equalsIgnoreCase(fragment.token)) {
               result.append(transformed, outputStart, match.getRange().first);
               // This drops the space that was inserted before the token, so "id: " plus the token
               // restores to "id:ABC".
               if (fragment.spaceBefore && StringHelpers.endsWith(result, ' ')) {
                  result.setLength(result.length() - 1);
               }

               result.append(fragment.original);
               outputStart = match.getRange().last;
               int afterToken = outputStart + 1;
               Character character;
               if (fragment.spaceAfter && (character = StringHelpers.charAtOrNull(afterToken, transformed)) != null && character.charValue() == ' ') {
                  // Skips the token and the one space inserted after it. Otherwise output resumes
                  // right after the token's last char.
                  outputStart += 2;
               } else {
                  outputStart = afterToken;
               }

               fragmentIndex = nextIndex;
               continue;
            }
         } else if (fragmentIndex == placeholders.size()) {
            restored = result.append(transformed, outputStart, transformed.length()).toString();
            // Restore succeeds only if every fragment was consumed and the rebuilt text holds no
            // remaining placeholder match.
            if (pattern.find(0, restored) == null) {
               break;
            }
         }

         restored = null;
         break;
      }

      if (restored != null) {
         boolean hadFragments = !placeholders.isEmpty();
         // The first step is flagged when any span was protected. The second, named by getText, is
         // flagged when transform changed the model text.
         ProcessingStep restoreStep = new ProcessingStep("protected-restore", hadFragments, null);
         String name = this.getText();
         boolean changed = !transformed.equals(modelText);
         List steps = CollectionUtils.listOf(new ProcessingStep[]{restoreStep, new ProcessingStep(name, changed, null)});
         return new ResultPair3(restored, steps);
      }

      Diagnostics.report("protected fragment integrity check failed");
      return null;
   }

   public void updateScore(int addScore, boolean isMe) {
      GameLayout view = (GameLayout) this.store;
      if (view != null) {
         FixedSizeEncoder1 holder = view.scoreHolder;
         Bundle bundle = (Bundle) holder.value;
         if (isMe) {
            bundle.putInt("my_current_score", addScore);
            // A missing max key reads as 0, and the max rises only on a strictly higher score.
            if (addScore > bundle.getInt("my_max_score")) {
               bundle.putInt("my_max_score", addScore);
            }
         } else {
            bundle.putInt("peer_current_score", addScore);
            if (addScore > bundle.getInt("peer_max_score")) {
               bundle.putInt("peer_max_score", addScore);
            }
         }

         holder = view.scoreHolder;
         bundle = (Bundle) holder.value;
         // All four views are refreshed from the bundle, so both players' scores show even when
         // only one changed.
         view.myScoreView.setText(String.valueOf(bundle.getInt("my_current_score")));
         view.peerScoreView.setText(String.valueOf(bundle.getInt("peer_current_score")));
         view.myMaxScoreView.setText(String.valueOf(bundle.getInt("my_max_score")));
         view.peerMaxScoreView.setText(String.valueOf(bundle.getInt("peer_max_score")));
      }
   }

   public String getText() {
      return (String) this.handle;
   }

   public abstract void stop();

   public abstract void finish();

   public abstract void reset();

   public String requireText() {
      String text = (String) this.handle;
      if (text == null) {
         Intrinsics.throwUninitializedPropertyAccessException("text");
         throw null;
      } else {
         return text;
      }
   }

   public abstract void startLoading();

   public MenuItem wrapMenuItem(MenuItem item) {
      if (item instanceof ActionMenuKey key) {
         // A Context-built object starts with a null store, so the cache is created on first use.
         // Each ActionMenuKey then keeps one reused wrapper.
         if ((MenuItemCache) this.store == null) {
            this.store = new MenuItemCache(0);
         }

         MenuItem menuItem = (MenuItem)((MenuItemCache) this.store).get(key);
         if (menuItem == null) {
            menuItem = new MenuItemWrapper((Context) this.handle, key);
            ((MenuItemCache) this.store).put(key, menuItem);
         }

         return menuItem;
      } else {
         return item;
      }
   }

   public ConnectedState() {
   }

   public void release() {
      RefCounted refCounted = (RefCounted) this.handle;
      refCounted.getClass();
      // The decrement is atomic. Only the call that brings the count to zero adds the listener and
      // runs finish().
      if (RefCounted.UPDATER.decrementAndGet(refCounted) == 0) {
         CaptureController controller = (CaptureController) this.store;
         IntHolder4 holder = new IntHolder4(2);
         controller.addListener(new ListenerAdapter2(holder));
         this.finish();
      }
   }

   public ConnectedState(int count) {
      ArrayList<Placeholder> placeholders = new ArrayList<>();
      this.store = placeholders;

      // A count of zero or less leaves the list empty.
      for (int i = 1; i <= count; i++) {
         placeholders.add(new Placeholder());
      }
   }

   public ConnectedState(int mode, boolean flag) {
      // Mode 3 sets up the id list and subject used by addId and removeId. Mode 5 sets up the
      // fields used by release. Any other mode allocates the array that pair reuses.
      switch (mode) {
         case 3:
            this.handle = BehaviorSubject.create();
            this.store = new CopyOnWriteArrayList<>();
            break;
         case 5:
            this.handle = ArrayPoolFactory.create(1);
            this.store = new CaptureController();
            break;
         default:
            this.store = new int[2];
      }
   }

   public ConnectedState(String text, Attachment attachment) {
      this.handle = text;
      this.store = attachment;
   }

   public ConnectedState(String text, Bundle extras) {
      // extras must be non-null. The text goes into handle, where getText and requireText read it.
      this.store = Objects.requireNonNull(extras);
      this.handle = text;
   }

   public ConnectedState(ContextHost context) {
      this.store = context;
   }

   public ConnectedState(Context context) {
      this.handle = context;
   }
}
