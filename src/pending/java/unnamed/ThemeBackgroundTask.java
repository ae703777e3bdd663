/*
 * Deferred task for the wallpaper chooser, chosen by mode. Mode 0 builds and returns the option
 * list: the default background first, the cute set only when BuildFlags.cuteBackgroundEnabled is
 * on, then the personality set. Any other mode applies the selected wallpaper to the person in the
 * fragment arguments. It then logs the result, runs the save through BackgroundTasks, closes the
 * chooser and returns Unit.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class ThemeBackgroundTask implements Function0 {
    public final int mode;
    public final ChooseWallpaperFragment fragment;

    public ThemeBackgroundTask(ChooseWallpaperFragment chooseWallpaperFragment, int i) {
        this.mode = i;
        this.fragment = chooseWallpaperFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ChooseWallpaperFragment chooseWallpaperFragment = this.fragment;
        switch (i) {
            case 0:
                AppFactories appFactories = ChooseWallpaperFragment.APP_FACTORIES;
                Context contextRequireContext = chooseWallpaperFragment.requireContext();
                appFactories.getClass();
                // The default entry uses the name from ProHelper for both fields, looked up twice
                // from the same context. Every later entry also repeats one resource name in both
                // fields.
                ArrayList<WallpaperOption> arrayListNewArrayList = CollectionsKt.arrayListOf(new WallpaperOption(ProHelper.getInstance().getIMDefaultBackgroundName(contextRequireContext), ProHelper.getInstance().getIMDefaultBackgroundName(contextRequireContext)));
                if (BuildFlags.cuteBackgroundEnabled) {
                    arrayListNewArrayList.addAll(CollectionsKt.listOf(new WallpaperOption("theme_background_cute_halloween2026", "theme_background_cute_halloween2026"), new WallpaperOption("theme_background_cute_christmas2025", "theme_background_cute_christmas2025"), new WallpaperOption("theme_background_cute_thanksgiving2025", "theme_background_cute_thanksgiving2025"), new WallpaperOption("theme_background_cute_halloween2025", "theme_background_cute_halloween2025"), new WallpaperOption("theme_background_cute_dinosaur", "theme_background_cute_dinosaur"), new WallpaperOption("theme_background_cute_fairy_forest", "theme_background_cute_fairy_forest"), new WallpaperOption("theme_background_cute_christmas", "theme_background_cute_christmas")));
                }
                arrayListNewArrayList.addAll(CollectionsKt.listOf(new WallpaperOption("theme_background_personality_halloween2026", "theme_background_personality_halloween2026"), new WallpaperOption("theme_background_personality_christmas_special", "theme_background_personality_christmas_special"), new WallpaperOption("theme_background_personality_christmas_rat", "theme_background_personality_christmas_rat"), new WallpaperOption("theme_background_personality_christmas", "theme_background_personality_christmas"), new WallpaperOption("theme_background_personality_rats_im", "theme_background_personality_rats_im"), new WallpaperOption("theme_background_personality_material", "theme_background_personality_material"), new WallpaperOption("theme_background_personality_sea", "theme_background_personality_sea"), new WallpaperOption("theme_background_personality_happiness", "theme_background_personality_happiness")));
                return arrayListNewArrayList;
            default:
                AppFactories appFactories2 = ChooseWallpaperFragment.APP_FACTORIES;
                // requireNonNull throws a NullPointerException when the fragment was opened
                // without an "arg_person" Person.
                Object parcelable = ParcelableArgs.getParcelable(chooseWallpaperFragment.requireArguments(), "arg_person", Person.class);
                Objects.requireNonNull(parcelable);
                Person person = (Person) parcelable;
                int i2 = chooseWallpaperFragment.selectedPosition;
                String background = "";
                // Position 0 never reads the option list and gives an empty name. Other positions
                // take that option's resourceName, which must not be null. Example: position 3
                // named "sea_bg" sets and logs "sea_bg"; position 0 sends an empty background and
                // logs "wallpaper".
                String resourceName = i2 == 0 ? "" : ((WallpaperOption) ((List) chooseWallpaperFragment.wallpaperOptions.getValue()).get(chooseWallpaperFragment.selectedPosition)).resourceName;
                Objects.requireNonNull(resourceName);
                boolean blank = StringsKt.isBlank(resourceName);
                // A blank selection clears the background but is still logged as "wallpaper"
                if (!blank) {
                    background = resourceName;
                } else {
                    resourceName = "wallpaper";
                }
                NewImTracker.logNewImBackgroundResult(ImRefreshStatusHelper.getTrackType(person), "wallpaper", resourceName, "ok");
                Context contextRequireContext2 = chooseWallpaperFragment.requireContext();
                String str = person.uid;
                // Only uid and background are set on the MessageChat that ApplyBackgroundTask
                // receives along with the context.
                MessageChat messageChat = new MessageChat();
                messageChat.uid = str;
                messageChat.background = background;
                BackgroundTasks.execute(new ApplyBackgroundTask(messageChat, contextRequireContext2));
                // When a ChatSupportFragment is found in the fragment manager, the delegate's
                // popFragment is called for that class with false, null and Integer.MAX_VALUE.
                // Otherwise only this chooser is popped.
                if (FragmentUtils.findFragment(chooseWallpaperFragment.getFragmentManager(), ChatSupportFragment.class) != null) {
                    chooseWallpaperFragment.delegate.popFragment(ChatSupportFragment.class, false, null, Integer.MAX_VALUE);
                } else {
                    chooseWallpaperFragment.pop();
                }
                return Unit.INSTANCE;
        }
    }
}
