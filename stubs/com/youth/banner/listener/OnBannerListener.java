// Stand-in for the youth banner library's OnBannerListener: told which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
