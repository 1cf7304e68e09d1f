/*
 * Reads the current element from an XmlPullParser and builds an AnimModule from its attributes. It
 * uses the ScreenScaler to turn design units into screen pixels and the AnimListener to open the
 * module's picture.
 */
package com.fentalix.view.tools.anim.parser;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimListener;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.weather.weatherIf.XmlAttributes;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a tag of modules.xml into a module.
 */
public class ModuleParser {

    /**
     * Only {@code <image x y width height src click_action>} makes a module; any other tag gives
     * null. The place and size are design units, scaled to the screen; src is a file of the theme
     * folder; a missing click_action is "null", which takes no touch. A src that cannot be opened
     * gives a module without a picture.
     */
    public static AnimModule parse(ScreenScaler scaler, AnimListener listener, XmlPullParser parser) throws IOException {
        if (!"image".equals(parser.getName())) {
            return null;
        }
        int x = XmlAttributes.getInt(parser, "x", true, 0);
        int y = XmlAttributes.getInt(parser, "y", true, 0);
        // Width and height are turned into right and bottom edges before scaling, so the edges are
        // scaled rather than the size: x 100 with width 50 gives edges at 100 and 150 in design
        // units.
        int right = x + XmlAttributes.getInt(parser, "width", true, 0);
        int bottom = y + XmlAttributes.getInt(parser, "height", true, 0);
        // Each edge is scaled on its own axis: scaleWidth for left and right, scaleHeight for top
        // and bottom.
        Rect bounds = new Rect(scaler.scaleWidth(x), scaler.scaleHeight(y), scaler.scaleWidth(right), scaler.scaleHeight(bottom));
        String action = parser.getAttributeValue(null, "click_action");
        // An empty subDir reads src straight from the theme's resource directory.
        InputStream in = listener.openResource(parser.getAttributeValue(null, "src"), "");
        AnimModule module = new AnimModule(listener, bounds, in == null ? null : BitmapFactory.decodeStream(in), action == null ? "null" : action);
        // The stream is closed only after the picture has been decoded into the module.
        if (in != null) {
            in.close();
        }
        return module;
    }
}
