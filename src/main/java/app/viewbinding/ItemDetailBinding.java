/*
 * Binds a ConstraintLayout root to its back button and seven text views by looking each child up
 * by id and storing it in a final public field. The private constructor leaves the static bind
 * method as the only way to get an instance. bind either returns a binding with every field set or
 * throws before any object exists.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class ItemDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to that type before building the
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footnoteText;

  /**
   * Only stores references; bind has already checked every lookup for null before calling this.
   */
  private ItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView detailText, @NonNull TextView tertiaryText,
      @NonNull TextView valueText, @NonNull TextView statusText, @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.detailText = detailText;
    this.tertiaryText = tertiaryText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the eight children in a fixed order and stops at the first one not found, so the
   * order decides which id the error names. For example, with both primaryText and valueText
   * absent, the message names primaryText, because the valueText lookup is never reached.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.footnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDetailBinding((ConstraintLayout) rootView, backButton, primaryText,
          secondaryText, detailText, tertiaryText, valueText, statusText, footnoteText);
    }
    // Only a break reaches this point, since the block otherwise returns; getResourceName turns
    // the failed numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
