/*
 * Feeds a ViewPager2 from a fixed list of fragments. The item count is the list's size, and each
 * position returns the fragment at that index.
 */
package com.draveria.android.module.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of the main screen's pager, one fragment per tab, in the list's order.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MainPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, @NonNull List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the instance stored in the list. The list is kept by reference, so its size
        // must not change without the adapter being told.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
