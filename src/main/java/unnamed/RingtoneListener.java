package unnamed;

/**
 * Who hears the ringtone list's choices (written from its one site, RingtoneAdapter, which only
 * keeps it: the row click that would call it, RingtoneClickListener #2, is lost).
 */
public interface RingtoneListener {
}
