package unnamed;

/**
 * Who hears the ringtone list's choices (written from its one site, RingtoneAdapter, which only
 * keeps it: the row click that would call it, RingtoneClickListener #2, is lost): the ringtone
 * screen, RingtonesActivity, hears which row was chosen.
 */
public interface RingtoneListener {

    /** A row was chosen (the lost row click's hand-on, written from the screen that lists them). */
    void onRingtonePicked(RingtoneAdapter adapter, com.zenrimex.cyvabex.settings.ringtone.model.RORingtone ringtone);
}
