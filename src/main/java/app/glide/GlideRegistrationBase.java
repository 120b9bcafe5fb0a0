/*
 * Base class whose registerComponents does nothing, so subclasses override it only when needed.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class GlideRegistrationBase {
  public void registerComponents(final Context context, final com.bumptech.glide.b_2 glide, final Registry registry) {}
}
