/*
 * When enabled, puts one prefix byte in front of each outgoing command and drops the first byte of
 * an incoming response if it equals the prefix. decode maps each response from the inner channel
 * to bytes, strips the prefix and wraps the result in a ByteBundle. encode prefixes the command,
 * wraps it as a ByteValue and sends it through the inner channel.
 */
package app.framing;

import io.reactivex.Observable;
import io.reactivex.Single;

import app.security.ByteBundle;
import app.security.ByteSequence;
import app.security.ByteValue;
import app.security.CommandChannel;
import app.security.CommandResult;

/**
 * A simple FrameCodec which implements the 'prefix' framing method
 * on the input and output streams of the provided inner CommandChannel.
 */
public final class PrefixFrameCodec implements FrameCodec  {

	private final CommandChannel inner;
	private       byte           prefix;
	private       boolean        prefixEnabled;

	public PrefixFrameCodec(CommandChannel commandChannel, boolean enabled, byte pref) {
		inner = commandChannel;
		prefix = pref;
		prefixEnabled = enabled;
	}

	private byte[] addPrefix(byte[] command) {
		return prefixEnabled ? encodeData(command) : command;
	}

	private byte[] stripPrefix(byte[] responseData)  {
		// A response whose first byte differs passes unchanged. contains reads index 0, so an
		// empty response throws ArrayIndexOutOfBoundsException while the prefix is enabled.
		if (prefixEnabled && contains(responseData, prefix)) {
			responseData = decodeData(responseData);
		}
		return responseData;
	}

    /* frame methods */

	private byte[] decodeData(byte[] responseData) {
		// Drops the first byte: [P, 1, 2] becomes [1, 2].
		byte[] bytes = new byte[responseData.length - 1];
		System.arraycopy(responseData, 1, bytes, 0, responseData.length - 1);
		return bytes;
	}

	private byte[] encodeData(byte[] command) {
		// With prefix P, [1, 2] becomes [P, 1, 2].
		byte[] encodedCommand = new byte[1 + command.length];

		encodedCommand[0] = prefix;
		System.arraycopy(command, 0, encodedCommand, 1, command.length);

		return encodedCommand;
	}

    /* Inner Logic */

	private static boolean contains(byte[] input, byte prefix) {
		return input[0] == prefix;
	}

	@Override
	public final Observable<ByteBundle> decode() {
		return inner
				.getResponses().toObservable()
				.map(ByteSequence::getBytes)       // ByteSequence -> Bytes
				.map(this::stripPrefix) // Strips the prefix
				.map(ByteBundle::new);
	}

	@Override
	public final Single<CommandResult> encode(byte[] rawCommand) {
		// Prefixing and sending run only when the returned Single is subscribed.
		return Single.just(rawCommand)
				.map(this::addPrefix)       // adds the prefix;
				.map(ByteValue::of)
				.flatMap(inner::sendCommand); // sends command
	}
}
