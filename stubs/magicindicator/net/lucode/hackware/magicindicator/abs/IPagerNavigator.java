package net.lucode.hackware.magicindicator.abs;

/** Stand-in for hackware MagicIndicator: what a navigator shown in a MagicIndicator implements. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
