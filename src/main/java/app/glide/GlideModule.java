/*
 * Declares a deprecated interface with two callbacks, applyOptions and registerComponents, each
 * receiving a Context alongside Glide objects.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule {
  /**
   * Applies options to the builder.
   */
  void applyOptions(Context context, com.bumptech.glide.c_2 glideBuilder);
  
  /**
   * Registers components.
   */
  void registerComponents(Context context, com.bumptech.glide.b_2 glide, Registry registry);
}
