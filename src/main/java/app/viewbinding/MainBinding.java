/*
 * Builds the binding for a screen layout with a ConstraintLayout root. inflate creates the view
 * tree and bind fills the fields. Five children are plain views, a button or a fragment container.
 * The other five are included sections: each is found by id as a plain View and then passed to
 * that section's own bind. The result holds those section bindings rather than the raw views.
 * Because each nested bind runs right after its outer lookup, a failure inside a section surfaces
 * before any later top-level child is checked.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View container;

  /**
   * Holds the binding made from the child with id summaryPanel, not the raw view; its own fields
   * give access to the section's children.
   */
  @NonNull
  public final ThreeTextItemBinding summaryPanel;

  @NonNull
  public final RecyclerListBinding detailPanel;

  @NonNull
  public final ItemSummaryBinding statsPanel;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ItemDetailBinding listPanel;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View footer;

  @NonNull
  public final View badge;

  @NonNull
  public final ItemHeaderBinding headerPanel;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull View container,
      @NonNull ThreeTextItemBinding summaryPanel, @NonNull RecyclerListBinding detailPanel,
      @NonNull ItemSummaryBinding statsPanel, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ItemDetailBinding listPanel, @NonNull Button actionButton, @NonNull View footer,
      @NonNull View badge, @NonNull ItemHeaderBinding headerPanel) {
    this.rootView = rootView;
    this.container = container;
    this.summaryPanel = summaryPanel;
    this.detailPanel = detailPanel;
    this.statsPanel = statsPanel;
    this.fragmentContainer = fragmentContainer;
    this.listPanel = listPanel;
    this.actionButton = actionButton;
    this.footer = footer;
    this.badge = badge;
    this.headerPanel = headerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it, throwing if a required child is missing. When attachToParent
   * is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view; parent still supplies the
    // layout parameters. Attachment, if requested, happens explicitly on the next lines.
    View root = inflater.inflate(Layouts.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks top-level children in field order; each included section is bound as soon as it is
   * found. The first failure, at either level, ends the method with an exception.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.summaryPanel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      // ThreeTextItemBinding.bind does its own child lookups, so a problem inside this section
      // propagates from that call instead of breaking out of this block.
      ThreeTextItemBinding binding_summaryPanel = ThreeTextItemBinding.bind(summaryPanel);

      id = ViewIds.detailPanel;
      View detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }
      RecyclerListBinding binding_detailPanel = RecyclerListBinding.bind(detailPanel);

      id = ViewIds.statsPanel;
      View statsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsPanel == null) {
        break missingId;
      }
      ItemSummaryBinding binding_statsPanel = ItemSummaryBinding.bind(statsPanel);

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.listPanel;
      View listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }
      // ItemDetailBinding.bind casts this included view to ConstraintLayout and throws a
      // NullPointerException naming the inner id if any of its eight children is missing.
      ItemDetailBinding binding_listPanel = ItemDetailBinding.bind(listPanel);

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      ItemHeaderBinding binding_headerPanel = ItemHeaderBinding.bind(headerPanel);

      // Reached only after every top-level lookup and nested bind succeeded; the outer root must
      // be a ConstraintLayout or this cast throws.
      return new MainBinding((ConstraintLayout) rootView, container, binding_summaryPanel,
          binding_detailPanel, binding_statsPanel, fragmentContainer, binding_listPanel,
          actionButton, footer, badge, binding_headerPanel);
    }
    // Only top-level lookup failures reach this point; failures inside nested sections have
    // already thrown from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
