/*
 * A final BaseException subtype whose only constructor passes both strings straight to the base
 * class.
 */
package unnamed;

public final class ClientException extends BaseException {
  public ClientException(String str, String str2) {
    super(str, str2);
  }
}
