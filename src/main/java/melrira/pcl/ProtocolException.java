/*
 * Checked exception for malformed received data, with the four usual Exception constructor forms.
 */
package melrira.pcl;

/** Thrown when received data is malformed */
public class ProtocolException extends Exception {
	public ProtocolException() {}

	public ProtocolException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ProtocolException(String msg) {
		super(msg);
	}

	public ProtocolException(Throwable cause) {
		super(cause);
	}
}
