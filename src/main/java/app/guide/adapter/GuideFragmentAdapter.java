package app.guide.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvovel.walke.base.BaseFragment;

import java.util.ArrayList;

public final class GuideFragmentAdapter
  extends FragmentPagerAdapter
{
  public ArrayList<BaseFragment> fragments;
  
  public GuideFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> list)
  {
    super(fm);
    // The list is kept by reference, so the page count follows its current size.
    fragments = list;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    ArrayList<BaseFragment> list = fragments;
    Object item = list.get(position);
    // Position must be within the list's bounds.
    return (Fragment)item;
  }
  
  @Override
  public int getCount()
  {
    ArrayList<BaseFragment> list = fragments;
    return list.size();
  }
}
