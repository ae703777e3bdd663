package unnamed;

import java.util.ArrayList;

/**
 * A command received in a conference, as {@link ConferenceInfo#applyUpdate} applies it (R8 had
 * merged it into ResourceHolder2: mode, lock and queue): which field it changes, the members it
 * carries for the per-member changes, and the conference's new values for the whole-conference ones.
 */
public final class ConfCommand {
    /**
     * Selects which field the command changes, and so whether members or info is read.
     */
    public int mode;
    public ArrayList members;
    public ConferenceInfo info;
}
