package com.fentalix.screensaver.view.content.system;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.fentalix.controler.tools.bean.model.ContentBean;
import com.fentalix.controler.tools.bean.parser.BeanFileParser;
import com.fentalix.screensaver.view.saver.component.image.BitmapProcessor;
import com.fentalix.screensaver.view.saver.component.resource.ResourceIdResolver;
import com.fentalix.tool.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AssetContentLoader {

	/**
	 * Only the Context constructor sets this; loadBean and the resource lookups need it.
	 */
	private Context context;

	public AssetContentLoader() {
	}

	public AssetContentLoader(Context context) {
		this.context = context;
	}

	public ContentBean loadBean(String assetsPath,
			String refreshThemePath) {
		// Stays null if opening the XML throws IOException; if a later step throws, the parsed
		// bean is returned without a bitmap.
		ContentBean bean = null;
		try {
			AssetManager assets = context.getResources().getAssets();
			InputStream is = assets.open(assetsPath + "/" + "BeanFile.xml");
			bean = BeanFileParser.parse(is);
			bean.setAssetsPath(assetsPath);
			if (refreshThemePath != null) {
				// Every "@" in the content path is replaced: with refreshThemePath "x", "@/a"
				// becomes "x/a"; with null it becomes "/a".
				bean.setContentPath(bean.getContentPath().replace("@", refreshThemePath));
			} else {
				bean.setContentPath(bean.getContentPath().replace("@", ""));
			}
			String imgsource = bean.getImageSource();
			if (null != imgsource) {
				Bitmap srcPic = null;
				// a drawable resource with this name takes precedence over remote and asset images
				if (0 != ResourceIdResolver.getInstance(context).getDrawableId(imgsource)) {
					Drawable drawable = context.getResources().getDrawable(
							ResourceIdResolver.getInstance(context).getDrawableId(imgsource));
					// Drawables that are neither BitmapDrawable nor NinePatchDrawable leave srcPic
					// null, and that null is what BitmapProcessor receives.
					if (drawable instanceof BitmapDrawable) {
						BitmapDrawable bd = (BitmapDrawable) drawable;
						srcPic = bd.getBitmap();
					} else if (drawable instanceof NinePatchDrawable) {
						NinePatchDrawable npd = (NinePatchDrawable) drawable;
						// A nine-patch is drawn onto a new bitmap at its intrinsic size, using
						// ARGB_8888 unless the drawable reports itself opaque, in which case
						// RGB_565 is used.
						srcPic = Bitmap.createBitmap(
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(),
								npd.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
										: Bitmap.Config.RGB_565);
						Canvas canvas = new Canvas(srcPic);
						npd.setBounds(0, 0, npd.getIntrinsicWidth(),
								npd.getIntrinsicHeight());
						npd.draw(canvas);
					}
				} else {
					if (imgsource.lastIndexOf("http://") != -1) {
						URL url = new URL(imgsource);
						InputStream in = url.openStream();
						srcPic = BitmapFactory.decodeStream(in);
						in.close();
					} else {
						is = assets.open(assetsPath + "/" + imgsource);
						srcPic = BitmapFactory.decodeStream(is);
						is.close();
					}
				}
				Bitmap bm = new BitmapProcessor(context, srcPic).process();
				bean.setBitmap(bm);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static void showInstallUpdateDialog(final Context context) {
		// The same context serves as the dialog's context and as installContext, the one
		// LauncherInstallDialog passes to AppPrefs.
		new LauncherInstallDialog(context,
				context.getString(ResourceHelper.getStringId(context, "settings_install_update_title")),
				context.getString(ResourceHelper.getStringId(context, "settings_install_update_message")),
				context.getString(ResourceHelper.getStringId(context, "settings_install_update_btn_install")),
				context.getString(ResourceHelper.getStringId(context, "settings_install_update_btn_negative")), context).show();
	}

}
