package com.calteto.faq.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.calteto.faq.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析工具类
 */

public class XmlParseUtil {
    public static String getBaseUrl(Context context){
        return getXmlValue(context,"baseUrl");
    }

    public static String getH5Url(Context context){
        return getXmlValue(context,"H5Url");
    }

    public static String getAppIdKey(Context context){
        return getXmlValue(context,"appIdKey");
    }

    public static String getUserIdKey(Context context){
        return getXmlValue(context,"userIdKey");
    }

    public static String getOpenIdKey(Context context){
        return getXmlValue(context,"openIdKey");
    }

    public static String getFeedBackUrl(Context context){
        return getXmlValue(context,"feedBackUrl");
    }

    /**
     * Opens a new parser on R.xml.config each call and scans from the start. It returns the first
     * attribute of the first start tag named name, or "" if none matches or parsing fails. The
     * parser is closed before it returns.
     */
    private static String getXmlValue(Context context,String name){
        XmlResourceParser xmlParser = context.getResources().getXml(R.xml.config);
        String value = "";

        try{
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT){
                switch (xmlParser.getEventType()){
                    case XmlResourceParser.START_TAG:
                        if(xmlParser.getName().equals(name)){
                            // Only attribute index 0 is read, so the wanted value must be the
                            // tag's first attribute.
                            value = xmlParser.getAttributeValue(0);
                            return value;
                        }
                }
                // Advance only after checking the current event, so the very first tag is also
                // examined.
                xmlParser.next();
            }
        }catch (XmlPullParserException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            xmlParser.close();
        }

        return value;
    }
}
