package res;

import seat.code.galnotec.R;

/**
 * The layouts that the bindings in the package binding inflate.
 */
public final class Layout {

    public static final int coordinator = R.layout.binding_coordinator;
    public static final int detail = R.layout.binding_detail;
    public static final int iconItem = R.layout.binding_icon_item;
    public static final int item = R.layout.binding_item;
    public static final int recycler = R.layout.binding_recycler;
    public static final int shimmerList = R.layout.binding_shimmer_list;

    private Layout() {
    }
}
