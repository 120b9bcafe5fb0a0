package res;

import seat.code.galnotec.R;

/**
 * The view ids that the bindings in the package binding look up, under the names they use.
 */
public final class Id {

    public static final int button = R.id.button;
    public static final int label = R.id.label;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int viewPager = R.id.view_pager;
    public static final int tabLayout = R.id.tab_layout;
    public static final int collapsingToolbar = R.id.collapsing_toolbar;
    public static final int toolbar = R.id.toolbar;
    public static final int image = R.id.image;
    public static final int detailName = R.id.detail_name;
    public static final int divider = R.id.divider;
    public static final int detailTitle = R.id.detail_title;
    public static final int detailSubtitle = R.id.detail_subtitle;
    public static final int detail = R.id.detail;
    public static final int footnote = R.id.footnote;
    public static final int frame = R.id.frame;
    public static final int secondView = R.id.second_view;
    public static final int secondIcon = R.id.second_icon;
    public static final int iconItemTitle = R.id.icon_item_title;
    public static final int iconItemSubtitle = R.id.icon_item_subtitle;
    public static final int itemTitle = R.id.item_title;
    public static final int itemSubtitle = R.id.item_subtitle;
    public static final int caption = R.id.caption;
    public static final int header = R.id.header;
    public static final int list = R.id.list;
    public static final int shimmerSection = R.id.shimmer_section;
    public static final int itemList = R.id.item_list;
    public static final int shimmer = R.id.shimmer;
    public static final int firstPlaceholder = R.id.first_placeholder;
    public static final int secondPlaceholder = R.id.second_placeholder;

    private Id() {
    }
}
