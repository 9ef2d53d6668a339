/*
 * Supplies ViewPager2 pages straight from a caller-built fragment list. The page count and order
 * are exactly the list's size and order.
 */
package cn.com.velsatro.page.market.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter of the orders header: one page per fragment, in list order.
 */
public class OrderHeaderPagerAdapter extends FragmentStateAdapter {

    /**
     * Page lifecycles are tied to the host fragment passed to super.
     */
    private final List<Fragment> fragmentList;

    public OrderHeaderPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragmentList) {
        super(fragment);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the instance already in the list, which must hold an entry for every position
        // below getItemCount.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
