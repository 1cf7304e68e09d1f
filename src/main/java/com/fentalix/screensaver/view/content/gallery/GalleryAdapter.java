/*
 * Supplies a Gallery with pages, each a List of up to three CommonResource items shown side by
 * side in one inflated layout. getView inflates that layout once per view and caches its image,
 * title and download-mark views in a GalleryItemHolder stored on the view's tag. Every page except
 * the last must hold three items. The last page is laid out by its size modulo 3 and shows one or
 * two items, with a "more" area in a freed slot. Thumbnails come from AppPrefs at a third of the
 * display size.
 */
package com.fentalix.screensaver.view.content.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

public final class GalleryAdapter extends ArrayAdapter
{
  private Context context;
  /**
   * Both point to the "more" areas of the last-page view bound most recently and are reassigned
   * each time the last position is bound.
   */
  private RelativeLayout moreLayout;
  private RelativeLayout moreLayout2;
  private int thumbHeight;
  private int thumbWidth;

  /**
   * resource is ignored, and getView inflates its own layout. The context must be an Activity.
   * Each thumbnail is a third of the display, e.g. 720x1280 gives 240x426 (integer division).
   */
  public GalleryAdapter(Context context, int resource, List pages)
  {
    super(context, 0, pages);
    this.context = context;
    this.thumbWidth = (((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth() / 3);
    this.thumbHeight = (((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight() / 3);
  }

  /**
   * Fills slot 1: the title, the big-picture value as the image's tag, a download mark shown only
   * when the status equals "downloaded", and a thumbnail sized thumbWidth by thumbHeight.
   */
  private void bindFirstItem(CommonResource resource, GalleryItemHolder holder)
  {
    holder.title1.setVisibility(View.VISIBLE);
    holder.title1.setText(resource.getResourceTitle());
    holder.image1.setTag(resource.getBigPicture());
    if (resource.getDownloadStatus().equals("downloaded"))
      holder.download1.setVisibility(View.VISIBLE);
    else
      holder.download1.setVisibility(View.GONE);
    holder.image1.setImageBitmap(AppPrefs.getInstance(getContext()).getThumbnail(resource, this.thumbWidth, this.thumbHeight));
  }

  /**
   * Same steps as bindFirstItem, applied to slot 2.
   */
  private void bindSecondItem(CommonResource resource, GalleryItemHolder holder)
  {
    holder.title2.setVisibility(View.VISIBLE);
    holder.title2.setText(resource.getResourceTitle());
    holder.image2.setTag(resource.getBigPicture());
    if (resource.getDownloadStatus().equals("downloaded"))
      holder.download2.setVisibility(View.VISIBLE);
    else
      holder.download2.setVisibility(View.GONE);
    holder.image2.setImageBitmap(AppPrefs.getInstance(getContext()).getThumbnail(resource, this.thumbWidth, this.thumbHeight));
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    GalleryItemHolder holder;
    // A new view is inflated only when none is offered for reuse. A recycled view carries its
    // holder on its tag, so the findViewById lookups run once per view.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayout(this.context, "layout_content_gallery"), null);
      holder = new GalleryItemHolder(this);
      holder.image1 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image1")));
      holder.image2 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image2")));
      holder.image3 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image3")));
      holder.title1 = ((TextView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_title1")));
      holder.title2 = ((TextView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_title2")));
      holder.title3 = ((TextView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_title3")));
      holder.download1 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_download1")));
      holder.download2 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_download2")));
      holder.download3 = ((ImageView)convertView.findViewById(ResourceHelper.getId(this.context, "item_network_download3")));
      // Each page fills the gallery in both directions.
      convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GalleryItemHolder)convertView.getTag();
    }
    List page = (List)getItem(position);
    // Only the last page is allowed to be short.
    if (position == getCount() - 1)
    {
      RelativeLayout secondSlot = (RelativeLayout)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout2"));
      RelativeLayout thirdSlot = (RelativeLayout)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout3"));
      this.moreLayout = ((RelativeLayout)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout_more")));
      this.moreLayout2 = ((RelativeLayout)convertView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout_more2")));
      // Worked cases: a last page of 1 item gives case 1, and 2 items give case 2. A page of 3
      // items gives case 0, which binds only the first two and puts moreLayout2 in place of slot
      // 3, so the third resource is not shown.
      switch (page.size() % 3)
      {
      case 0:
        bindFirstItem((CommonResource)page.get(0), holder);
        bindSecondItem((CommonResource)page.get(1), holder);
        thirdSlot.setVisibility(View.GONE);
        this.moreLayout2.setVisibility(View.VISIBLE);
        break;
      // One item: slot 2 is hidden and moreLayout shows. Slot 3 becomes INVISIBLE, so it keeps
      // its space.
      case 1:
        bindFirstItem((CommonResource)page.get(0), holder);
        secondSlot.setVisibility(View.GONE);
        this.moreLayout.setVisibility(View.VISIBLE);
        thirdSlot.setVisibility(View.INVISIBLE);
        break;
      case 2:
        bindFirstItem((CommonResource)page.get(0), holder);
        bindSecondItem((CommonResource)page.get(1), holder);
        this.moreLayout2.setVisibility(View.VISIBLE);
        thirdSlot.setVisibility(View.GONE);
        break;
      default:
        break;
      }
    }
    else
    {
      // Pages before the last are read at indexes 0 to 2, so each must hold at least three items.
      bindFirstItem((CommonResource)page.get(0), holder);
      bindSecondItem((CommonResource)page.get(1), holder);
      CommonResource resource = (CommonResource)page.get(2);
      holder.title3.setVisibility(View.VISIBLE);
      holder.title3.setText(resource.getResourceTitle());
      holder.image3.setTag(resource.getBigPicture());
      if (resource.getDownloadStatus().equals("downloaded"))
        holder.download3.setVisibility(View.VISIBLE);
      else
        holder.download3.setVisibility(View.GONE);
      holder.image3.setImageBitmap(AppPrefs.getInstance(getContext()).getThumbnail(resource, this.thumbWidth, this.thumbHeight));
    }
    return convertView;
  }
}
