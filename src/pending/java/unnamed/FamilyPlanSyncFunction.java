/*
 * Maps a user id to a SyncPayload whose JSON holds the three due values fixed at construction.
 */
package unnamed;

import org.json.JSONObject;

public final class FamilyPlanSyncFunction implements ValueMapper {

  public final long baseDue;
  public final long familyDue;
  public final long platinumFamilyDue;

  public FamilyPlanSyncFunction(long baseDue, long familyDue, long platinumFamilyDue) {
    this.baseDue = baseDue;
    this.familyDue = familyDue;
    this.platinumFamilyDue = platinumFamilyDue;
  }

  @Override
  public final Object apply(Object parent) {
    try {
      // A non-String input throws ClassCastException here, which the catch rethrows unchanged.
      String uid = (String)parent;

      JSONObject familyJson = new JSONObject();
      familyJson.put("category", "family");
      familyJson.put("", String.valueOf(this.baseDue));
      familyJson.put("familyDue", String.valueOf(this.familyDue));
      familyJson.put("platinumFamilyDue", String.valueOf(this.platinumFamilyDue));

      JSONObject json = new JSONObject();
      // The inner object is stored as its string form, so the outer JSON carries it as an escaped
      // string value, not as a nested object.
      json.put("Group.Sync.Tag", familyJson.toString());
      return new SyncPayload(uid, json.toString(), null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // passes checked JSON errors on unwrapped
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
