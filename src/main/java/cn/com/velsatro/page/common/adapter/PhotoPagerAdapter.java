package cn.com.velsatro.page.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.velsatro.page.common.fragment.PhotoFragment;

import java.util.List;

/**
 * Image preview pages that wrap around: page n shows url n % size. PhotoActivity starts near page
 * 50, so there are at least 100 pages to swipe both ways.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> urlList;

    public PhotoPagerAdapter(FragmentManager fm, List<String> urlList) {
        super(fm);
        this.urlList = urlList;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(urlList.get(position % urlList.size()));
    }

    @Override
    public int getCount() {
        if (urlList == null || urlList.isEmpty()) return 0;
        return Math.max(100, 50 + urlList.size());
    }
}
