package app.banner.holder;

/**
 * Makes a BannerHolder for each page of an MZBannerView.
 */
public interface ViewHolderCreator<VH extends BannerHolder> {
    VH createHolder();
}
