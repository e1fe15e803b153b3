/*
 * Builds a five-page image pager whose pages are all created up front in the constructor and kept
 * in viewList for reuse. The pager adds and removes these stored views by position, using each
 * view itself as its page key, and page taps go to whatever listener the field holds at tap time.
 */
package app.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elvovel.walker.R;

import java.util.ArrayList;

public final class GuideAdapter
  extends PagerAdapter
{
  public Integer[] guideImages;
  public ArrayList<View> viewList;
  public OnItemClickListener onItemClickListener;
  
  public GuideAdapter(Context context)
  {
    super();
    viewList = new ArrayList<>();
    Integer[] images = new Integer[5];
    images[0] = R.drawable.guid_1;
    images[1] = R.drawable.guid_2;
    images[2] = R.drawable.guid_3;
    images[3] = R.drawable.guid_4;
    images[4] = R.drawable.guid_5;
    guideImages = images;
    int count = guideImages.length;
    
    int index = 0;
    while (index < count)
    {
      // A fresh variable per pass is what the click handler captures, since index keeps changing,
      // so the first page reports 0 and the fifth reports 4.
      int position = index++;
      
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
      ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_guide_item);
      
      imageView.setImageResource(guideImages[position]);
      viewList.add(itemView);
      
      // Each page reports its own position to the click listener
      itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          onItemClickListener.onItemClick(position);
        }
      });
    }
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // This works because instantiateItem returns the page view itself as its key.
    return view.equals(object);
  }
  
  @Override
  public int getCount()
  {
    return viewList.size();
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    // The view is looked up by position in the stored list rather than taken from object.
    View view = viewList.get(position);
    container.removeView(view);
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View view = viewList.get(position);
    container.addView(view);
    
    return viewList.get(position);
  }
  
  public final void setOnItemClickListener(OnItemClickListener listener)
  {
    onItemClickListener = listener;
  }
  
  public interface OnItemClickListener
  {
    void onItemClick(int position);
  }
}
