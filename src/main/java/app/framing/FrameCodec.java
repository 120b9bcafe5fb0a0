package app.framing;

import io.reactivex.Observable;
import io.reactivex.Single;

import app.security.ByteBundle;
import app.security.CommandResult;

/**
 * Interface that models framing on an input byte stream.
 */
public interface FrameCodec  {
	/**
	 * @return stream of decoded frames
	 */
	Observable<ByteBundle> decode();

	/**
	 * @param rawCommand raw, un encoded command
	 * @return encoded data (based on implementation)
	 */
	Single<CommandResult> encode(byte[] rawCommand);
}
