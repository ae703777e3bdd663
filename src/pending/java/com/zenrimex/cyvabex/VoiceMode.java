/*
 * Groups a set of Fragment pages, one per Mdm audio test mode, behind a shared abstract base. The
 * base fragment inflates one common layout, paints its preview view with the color the subclass
 * supplies, and turns the subclass's mode constant and record path into Mdm calls: configAudioMode
 * applies a mode for trial, saveMode stores it and picks an audio effect section, and
 * getRecordDuration reads the length of that mode's recording. A caller marks the active page with
 * setCurrentMode, which changes only the text getTitle returns. The subclass getters read
 * resources through JApplication.instance on every call, and none of them cache a result.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.cloud.mdm.Mdm;
import com.cyvabex.ui.MtcMdmUtil;

import java.io.File;
import java.io.IOException;

/**
 * Voice mode pages, one Fragment subclass per Mdm audio test mode, each with its own color, title,
 * lyrics array and recording file.
 */
public class VoiceMode {
    /**
     * Subclasses supply the mode constant and presentation; the base class handles the view, the
     * recording duration and saving the mode.
     */
    public static abstract class VoiceModeFragment extends Fragment {
        /**
         * Set in setupViews from the inflated layout and used only there to apply the background
         * color, so each new view from onCreateView gets the color again.
         */
        private View mVoicePreview;

        /**
         * Each subclass reads its resources through JApplication.instance, so that context must be
         * set before these getters are called.
         */
        public abstract String getModeName();
        public abstract int getColor();
        public abstract String[] getLyrics();
        /**
         * Each subclass returns one fixed constant, which the base class passes to Mdm in saveMode
         * and configAudioMode.
         */
        protected abstract Mdm.AUDIO_TEST_MODE getMode();
        /**
         * getRecordDuration opens the returned path as a File, so it must name the mode's
         * recording file itself, not a directory.
         */
        public abstract String getRecordFilename();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the layout params in the root of the layout file are
            // not applied.
            View view = inflater.inflate(com.cyvabex.R.layout.voice_mode_item, null);
            // setupViews calls getColor, so the subclass resources must be reachable when the view
            // is created; findViewById returns null if the layout lacks voice_preview, and
            // setBackgroundColor would then throw.
            setupViews(view);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        private void setupViews(View view) {
            mVoicePreview = view.findViewById(com.cyvabex.R.id.voice_preview);
            // getColor returns a resolved color value rather than a resource id, which is the form
            // setBackgroundColor takes.
            mVoicePreview.setBackgroundColor(getColor());
        }

        /**
         * Returns 0 when the recording file is missing or reading its length fails with an
         * IOException.
         */
        public int getRecordDuration() {
            int duration = 0;
            String filename = getRecordFilename();
            File file = new File(filename);
            // The existence check keeps getAmrDuration from being asked about a mode that has
            // never been recorded; a missing file, an IOException and a duration of 0 all come
            // back as 0, so callers cannot tell them apart.
            if (file.exists()) {
                try {
                    // The value from getAmrDuration is cast to int.
                    duration = (int) Mdm.getAmrDuration(file);
                } catch (IOException e) {
                    // The failure is only printed, not rethrown, so the method falls through and
                    // returns the initial 0.
                    e.printStackTrace();
                }
            }
            return duration;
        }

        /**
         * Stores the chosen test mode, then switches the audio effect to the manual section.
         */
        public void saveMode() {
            // getMode is the subclass hook here, so each page stores its own constant, for example
            // AUDIO_TEST_MODE3 for VoiceModeFragment3.
            Mdm.SaveAudioMode(getMode());
            // SetAudioEffect takes an int, so the constant is passed as ordinal(), its position in
            // the EN_MDM_PROV_SECTION declaration; reordering that enum changes the number sent.
            Mdm.SetAudioEffect(Mdm.EN_MDM_PROV_SECTION.EN_MDM_MMP_MANUAL.ordinal());
        }

        /**
         * Defaults to false, so no page is marked current until setCurrentMode(true) is called on
         * it; each fragment keeps its own flag and nothing here clears the flags of other pages.
         */
        private boolean mIsCurrentMode;
        /**
         * Appends a localized "Current" marker in parentheses when this page is the active mode.
         */
        public String getTitle() {
            // With a mode name of "A" and a Current string of "B", the current page reads "A(B)"
            // with no space, and any other page reads just "A".
            String tag = mIsCurrentMode ? "(" + JApplication.instance.getString(com.cyvabex.R.string.Current) + ")" :"";
            return getModeName() + tag;
        }

        /**
         * Changes only the title text and makes no Mdm call, so the audio mode is untouched and a
         * title already shown elsewhere is not updated by this call.
         */
        public void setCurrentMode(boolean isCurrentMode) {
            mIsCurrentMode = isCurrentMode;
        }

        /**
         * Applies this mode for testing only; saveMode persists it.
         */
        public void configAudioMode(Context context) {
            // Unlike saveMode, this passes the caller's context to Mdm and does not touch the
            // audio effect section.
            Mdm.configAudioTestMode(getMode(), context);
        }
    }

    /**
     * Uses the "Mode1" string as its title and shares lyrics array 2 with modes 3 and 6.
     */
    public static class VoiceModeFragmentDefault extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_default_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode1);
        }

        @Override
        public String[] getLyrics() {
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics2);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            // AUDIO_TEST_MODE_DEFAULT is what saveMode stores and configAudioMode applies for this
            // page, while its title comes from Mode1.
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_DEFAULT;
        }

        @Override
        public String getRecordFilename() {
            // The recording is default.amr in the data directory; getRecordDuration returns 0
            // until that file exists.
            return MtcMdmUtil.getDataDir() + "/default.amr";
        }
    }

    /**
     * Titled "Default_mode", although it maps to the remote test mode.
     */
    public static class VoiceModeFragmentRemote extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_remote_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Default_mode);
        }

        @Override
        public String[] getLyrics() {
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics1);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            // Of the base class methods, only configAudioMode sends this constant to Mdm for this
            // page, because saveMode is overridden below.
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE_REMOTE;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/remote.amr";
        }

        /**
         * Selects the remote audio effect section without calling SaveAudioMode, unlike the other
         * modes.
         */
        @Override
        public void saveMode() {
            // No mode is stored by this call; only the effect section changes, to
            // EN_MDM_MMP_REMOTE instead of EN_MDM_MMP_MANUAL, again passed as its ordinal.
            Mdm.SetAudioEffect(Mdm.EN_MDM_PROV_SECTION.EN_MDM_MMP_REMOTE.ordinal());
        }
    }

    /**
     * Modes 1 to 8 follow the same pattern: the color, string ModeN+1, one of three shared lyrics
     * arrays, and a recording named after the mode number in the data directory.
     */
    public static class VoiceModeFragment1 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_1_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode2);
        }

        @Override
        public String[] getLyrics() {
            // The lyrics array for mode N is ((N + 1) mod 3) + 1, so mode 1 gives (2 mod 3) + 1 =
            // 3.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics3);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE1;
        }

        /**
         * Each mode records to its own file, so getRecordDuration reports per-mode durations.
         */
        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/1.amr";
        }
    }

    /**
     * Mode 2 takes color voice_mode_2_bg_color, title Mode3, lyrics array 1 and recording 2.amr;
     * each title number is one above its class number because Mode1 belongs to the default page.
     */
    public static class VoiceModeFragment2 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_2_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode3);
        }

        @Override
        public String[] getLyrics() {
            // Lyrics arrays rotate through 1, 2 and 3 across the modes, so several modes show the
            // same text.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics1);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE2;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/2.amr";
        }
    }

    public static class VoiceModeFragment3 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_3_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode4);
        }

        @Override
        public String[] getLyrics() {
            // Shares lyrics array 2 with the default page and mode 6, since ((3 + 1) mod 3) + 1 =
            // 2.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics2);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE3;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/3.amr";
        }
    }

    public static class VoiceModeFragment4 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_4_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode5);
        }

        @Override
        public String[] getLyrics() {
            // Array 3 again, as for modes 1 and 7: ((4 + 1) mod 3) + 1 = 3.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics3);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE4;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/4.amr";
        }
    }

    public static class VoiceModeFragment5 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_5_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode6);
        }

        @Override
        public String[] getLyrics() {
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics1);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            // AUDIO_TEST_MODE5 pairs with the Mode6 title and 5.amr, so the constant and the file
            // follow the class number, not the title.
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE5;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/5.amr";
        }
    }

    public static class VoiceModeFragment6 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_6_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode7);
        }

        @Override
        public String[] getLyrics() {
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics2);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE6;
        }

        @Override
        public String getRecordFilename() {
            // getRecordDuration builds a File from this path on every call, so a newly written
            // 6.amr is picked up without recreating the fragment.
            return MtcMdmUtil.getDataDir() + "/6.amr";
        }
    }

    public static class VoiceModeFragment7 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_7_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode8);
        }

        @Override
        public String[] getLyrics() {
            // Lyrics array 3, the same text that modes 1 and 4 show.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics3);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE7;
        }

        @Override
        public String getRecordFilename() {
            return MtcMdmUtil.getDataDir() + "/7.amr";
        }
    }

    public static class VoiceModeFragment8 extends VoiceModeFragment {
        @Override
        public int getColor() {
            return JApplication.instance.getResources().getColor(com.cyvabex.R.color.voice_mode_8_bg_color);
        }

        @Override
        public String getModeName() {
            return JApplication.instance.getResources().getString(com.cyvabex.R.string.Mode9);
        }

        @Override
        public String[] getLyrics() {
            // The last mode lands on array 1, as modes 2 and 5 and the remote page do: ((8 + 1)
            // mod 3) + 1 = 1.
            return JApplication.instance.getResources().getStringArray(com.cyvabex.R.array.voice_mode_lyrics1);
        }

        @Override
        protected Mdm.AUDIO_TEST_MODE getMode() {
            return Mdm.AUDIO_TEST_MODE.AUDIO_TEST_MODE8;
        }

        @Override
        public String getRecordFilename() {
            // A further mode would need its own subclass with its own constant, color, title and
            // file, since the base class reads all of them through the abstract getters.
            return MtcMdmUtil.getDataDir() + "/8.amr";
        }
    }
}
