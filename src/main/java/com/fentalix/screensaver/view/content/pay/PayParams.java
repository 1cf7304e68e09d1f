/*
 * Holds payment parameters read from the asset "point/view_xml/payingparams.xml" and also groups
 * resource lists into rows. The parsed PayInfo lives in a static field that only the private
 * constructor fills, and that constructor runs the first time getInstance is called. getPayUnit
 * reads that static field, so getInstance has to be called first.
 */
package com.fentalix.screensaver.view.content.pay;

import android.content.Context;
import android.util.Xml;

import com.fentalix.da.wrapper.activity.PayInfo;
import com.fentalix.screensaver.controler.content.CommonResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取支付参数，并提供资源列表分组的方法
 */
public class PayParams {


    /**
     * This is static and shared by every instance. Only the private constructor assigns it.
     */
    private static PayInfo payInfo;

    /**
     * This public constructor loads nothing and leaves payInfo as it is.
     */
    public PayParams() {
    }

    private PayParams(Context context) {
        payInfo = loadPayParams(context);
    }

    private static PayParams instance;

    /**
     * Creates the instance lazily with the application context, so the singleton does not hold the
     * caller's activity. There is no synchronization around the check.
     */
    public static PayParams getInstance(Context context) {
        if (instance == null)
            instance = new PayParams(context.getApplicationContext());
        return instance;
    }

    /**
     * Reads the shared static PayInfo directly, so it needs an earlier getInstance call to have
     * filled it.
     */
    public static String getPayUnit() {
        return payInfo.getPayPointUnit();
    }


    /**
     * 将资源列表转换为二维行列表，每行最多三个
     */
    public static List groupResources(List resources) {
        // Example with 7 items: indices 2 and 5 close rows and index 6 closes the last, giving
        // [[0,1,2],[3,4,5],[6]]. An empty list gives an empty result. Each element is cast to
        // CommonResource, so any other type throws ClassCastException.
        List result = new ArrayList();
        List items = new ArrayList();
        for (int i = 0; i < resources.size(); i++) {
            if (i % 3 == 2 || i == resources.size() - 1) {
                items.add((CommonResource) resources.get(i));
                result.add(items);
                items = new ArrayList();
            } else {
              items.add((CommonResource) resources.get(i));
            }
        }
        return result;
    }

    private static PayInfo loadPayParams(Context context) {
        PayInfo payInfo = new PayInfo();

        try {
            // If the asset is missing or the XML is malformed, the exception is printed and an
            // empty PayInfo is returned.
            InputStream in = context.getResources().getAssets().open(
                    "point/view_xml/payingparams.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int type = parser.getEventType();
            // Walks every parser event. Only start tags named "pay_point_unit" are used; nextText
            // reads the element's text and moves past its end tag.
            while (type != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();

                switch (type) {
                case XmlPullParser.START_TAG:

                    if ("pay_point_unit".equals(name)) { // 支付点的单位
                        payInfo.setPayPointUnit(parser.nextText());
                    }
                    break;
                }

                type = parser.next();
            }

            if (in != null) {
                in.close();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // The PayInfo is returned even after a failure, and then its unit is whatever a new
        // PayInfo holds.
        return payInfo;
    }
}
