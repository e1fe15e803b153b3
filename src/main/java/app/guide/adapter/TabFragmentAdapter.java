/*
 * Pager adapter that serves pages from a list of fragments, by index and by size.
 * FragmentPagerAdapter calls getItem only for pages it has not created yet, so replacing an entry
 * in the list does not replace a page that already exists.
 */
package app.guide.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvovel.walke.base.BaseFragment;

import java.util.ArrayList;

public final class TabFragmentAdapter
  extends FragmentPagerAdapter
{
  public ArrayList<BaseFragment> fragments;
  
  public TabFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> list)
  {
    super(fm);
    // The list is kept by reference, so the page count follows its current size.
    fragments = list;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    // Position must be within the list's bounds.
    return fragments.get(position);
  }
  
  @Override
  public int getCount()
  {
    return fragments.size();
  }
}
