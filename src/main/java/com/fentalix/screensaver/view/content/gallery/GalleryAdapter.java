package com.fentalix.screensaver.view.content.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * Each adapter item is a List of CommonResource forming one gallery page of up to three tiles.
 */
public final class GalleryAdapter extends ArrayAdapter
{
  private Context context;
  private RelativeLayout moreLayout;
  private RelativeLayout moreLayout2;
  private int thumbHeight;
  private int thumbWidth;

  /**
   * paramInt is ignored, and getView inflates its own layout. The context must be an Activity.
   * Each thumbnail is a third of the display, e.g. 720x1280 gives 240x426 (integer division).
   */
  public GalleryAdapter(Context paramContext, int paramInt, List paramList)
  {
    super(paramContext, 0, paramList);
    this.context = paramContext;
    this.thumbWidth = (((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth() / 3);
    this.thumbHeight = (((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight() / 3);
  }

  /**
   * Fills slot 1. The image tag holds the big-picture string. The download badge shows only when
   * the status equals "downloaded".
   */
  private void bindFirstItem(CommonResource paramCommonResource, GalleryItemHolder paramGalleryItemHolder)
  {
    paramGalleryItemHolder.title1.setVisibility(0);
    paramGalleryItemHolder.title1.setText(paramCommonResource.getResourceTitle());
    String str1 = paramCommonResource.getBigPicture();
    paramGalleryItemHolder.image1.setTag(str1);
    if (paramCommonResource.isResourceCanUse().equals("downloaded"))
      paramGalleryItemHolder.download1.setVisibility(View.VISIBLE);
    else
      paramGalleryItemHolder.download1.setVisibility(View.GONE);
    Bitmap localBitmap1 = AppPrefs.getInstance(getContext()).getThumbnail(paramCommonResource, this.thumbWidth, this.thumbHeight);
    paramGalleryItemHolder.image1.setImageBitmap(localBitmap1);
  }

  /**
   * Same as bindFirstItem, but for slot 2.
   */
  private void bindSecondItem(CommonResource paramCommonResource, GalleryItemHolder paramGalleryItemHolder)
  {
    paramGalleryItemHolder.title2.setVisibility(0);
    paramGalleryItemHolder.title2.setText(paramCommonResource.getResourceTitle());
    String str1 = paramCommonResource.getBigPicture();
    paramGalleryItemHolder.image2.setTag(str1);
    if (paramCommonResource.isResourceCanUse().equals("downloaded"))
      paramGalleryItemHolder.download2.setVisibility(View.VISIBLE);
    else
      paramGalleryItemHolder.download2.setVisibility(View.GONE);
    Bitmap localBitmap = AppPrefs.getInstance(getContext()).getThumbnail(paramCommonResource, this.thumbWidth, this.thumbHeight);
    paramGalleryItemHolder.image2.setImageBitmap(localBitmap);
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    GalleryItemHolder localGalleryItemHolder;
    // Inflates once per recycled view and keeps the holder in the tag. onDestroy reads that tag
    // back.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayout(this.context, "layout_content_gallery"), null);
      localGalleryItemHolder = new GalleryItemHolder(this);
      localGalleryItemHolder.image1 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image1")));
      localGalleryItemHolder.image2 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image2")));
      localGalleryItemHolder.image3 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_image3")));
      localGalleryItemHolder.title1 = ((TextView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_title1")));
      localGalleryItemHolder.title2 = ((TextView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_title2")));
      localGalleryItemHolder.title3 = ((TextView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_title3")));
      localGalleryItemHolder.download1 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_download1")));
      localGalleryItemHolder.download2 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_download2")));
      localGalleryItemHolder.download3 = ((ImageView)paramView.findViewById(ResourceHelper.getId(this.context, "item_network_download3")));
      // -1, -1 makes the page match the gallery's width and height.
      paramView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
      paramView.setTag(localGalleryItemHolder);
    }
    else
    {
      localGalleryItemHolder = (GalleryItemHolder)paramView.getTag();
    }
    List localList = (List)getItem(paramInt);
    // The last page always ends with a "more" tile. Its layout follows the page list's size mod 3.
    if (paramInt == -1 + getCount())
    {
      RelativeLayout localRelativeLayout1 = (RelativeLayout)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout2"));
      RelativeLayout localRelativeLayout2 = (RelativeLayout)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout3"));
      this.moreLayout = ((RelativeLayout)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout_more")));
      this.moreLayout2 = ((RelativeLayout)paramView.findViewById(ResourceHelper.getId(this.context, "content_combain_gallery_relativelayout_more2")));
      switch (localList.size() % 3)
      {
      // Size 3 (or 0, where get(0) throws): two items are bound and the third resource is not.
      // moreLayout2 takes slot 3.
      case 0:
        bindFirstItem((CommonResource)localList.get(0), localGalleryItemHolder);
        bindSecondItem((CommonResource)localList.get(1), localGalleryItemHolder);
        localRelativeLayout2.setVisibility(View.GONE);
        this.moreLayout2.setVisibility(View.VISIBLE);
        break;
      // One item: slot 2 is hidden and moreLayout shows. Slot 3 becomes INVISIBLE (4), so it keeps
      // its space.
      case 1:
        bindFirstItem((CommonResource)localList.get(0), localGalleryItemHolder);
        localRelativeLayout1.setVisibility(View.GONE);
        this.moreLayout.setVisibility(View.VISIBLE);
        localRelativeLayout2.setVisibility(4);
        break;
      case 2:
        bindFirstItem((CommonResource)localList.get(0), localGalleryItemHolder);
        bindSecondItem((CommonResource)localList.get(1), localGalleryItemHolder);
        this.moreLayout2.setVisibility(View.VISIBLE);
        localRelativeLayout2.setVisibility(View.GONE);
        break;
      default:
        break;
      }
    }
    else
    {
      // Every page except the last must hold at least three resources, or get(2) throws.
      bindFirstItem((CommonResource)localList.get(0), localGalleryItemHolder);
      bindSecondItem((CommonResource)localList.get(1), localGalleryItemHolder);
      CommonResource localResource = (CommonResource)localList.get(2);
      localGalleryItemHolder.title3.setVisibility(View.VISIBLE);
      localGalleryItemHolder.title3.setText(localResource.getResourceTitle());
      String str1 = localResource.getBigPicture();
      localGalleryItemHolder.image3.setTag(str1);
      if (localResource.isResourceCanUse().equals("downloaded"))
        localGalleryItemHolder.download3.setVisibility(View.VISIBLE);
      else
        localGalleryItemHolder.download3.setVisibility(View.GONE);
      Bitmap localBitmap = AppPrefs.getInstance(getContext()).getThumbnail(localResource, this.thumbWidth, this.thumbHeight);
      localGalleryItemHolder.image3.setImageBitmap(localBitmap);
    }
    return paramView;
  }
}
