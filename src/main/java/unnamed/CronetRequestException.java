/*
 * Carries a message and a cause as a Cronet request failure.
 */
package unnamed;

import org.chromium.net.CronetException;

public final class CronetRequestException extends CronetException
{
	public CronetRequestException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
