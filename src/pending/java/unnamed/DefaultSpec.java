/*
 * Outcome spec whose handler only completes the given action and ignores its other arguments.
 * DEFAULT is built with the arguments 0, 0 and 3.
 */
package unnamed;

public final class DefaultSpec extends OutcomeSpec {

  public static final DefaultSpec DEFAULT = new DefaultSpec(0, 0, 3);

  @Override
  public final void handle(CursorState2 ancestors, EventSink outcome, ActionHandle action, FailureCause cause, SpecContext it) {
    action.complete();
  }

  public DefaultSpec(int AuthChallengeTypeauthScheme, int AuthChallengeTypereceiveState,
                    int AuthChallengeTyperolFlags) {
    super(AuthChallengeTypeauthScheme, AuthChallengeTypereceiveState, AuthChallengeTyperolFlags);
  }
}
