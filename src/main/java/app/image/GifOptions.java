package app.image;

import load.DecodeFormat;
import load.Option;

/**
 * Options that can be used to configure the decoding of GIFs.
 */
public final class GifOptions {

    /**
     * The format preferred when decoding GIF frames.
     * <p>
     * The default value is {@link DecodeFormat#DEFAULT}.
     */
    public static final Option<DecodeFormat> decodeFormat = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    /**
     * An option that can be set to prevent GIFs from animating.
     * <p>
     * The default value is {@code false}
     */
    public static final Option<Boolean> disableAnimation = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);

}
