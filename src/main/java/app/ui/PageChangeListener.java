package app.ui;

import androidx.annotation.Px;

public interface PageChangeListener {
    /**
     * 切换监听
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);
}
