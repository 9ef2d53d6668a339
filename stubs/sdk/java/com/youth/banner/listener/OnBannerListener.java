// Stand-in for Banner v1 (com.youth.banner:banner 1.x, not served by any registry). Called with
// the index of the tapped picture.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
