/*
 * Pull-parses an XML config stream. Top-level tel and content tags fill telephone and content. A
 * style tag starts the item list, and each item tag's child tags fill one ReportInfo, which is
 * added when its end tag arrives. Any exception is printed and ends the parse, and the getters
 * return whatever was read before it.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.telrelix.gamecenter.sdk.offline.model.ReportInfo;

public final class StoreConfigParser {
    private ArrayList<ReportInfo> items;
    private String telephone;
    private String content;

    public StoreConfigParser() {
        this.items = null;
    }

    public final ArrayList<ReportInfo> getItems() {
        return this.items;
    }

    public final void parse(InputStream is) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, "UTF-8");

            int eventType = parser.getEventType();

            ReportInfo item = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // These top-level tags match case-sensitively, while item children and the
                        // item end tag match case-insensitively.
                        if ("tel".equals(tag)) {
                            telephone = parser.nextText();
                        } else if("content".equals(tag)){
                            content = parser.nextText();
                        }else if ("style".equals(tag)) {
                            // Each style tag starts a new list, so a second style tag discards the
                            // items gathered so far.
                            items = new ArrayList<ReportInfo>();
                        }
                        else if ("item".equals(tag)) {
                            item = new ReportInfo();
                        }else if(item != null){
                            if (tag.equalsIgnoreCase("name")) 
                                item.setReason(parser.nextText());
                            else if(tag.equalsIgnoreCase("icon"))
                                item.setReportType(Integer.parseInt(parser.nextText()));
                            else if(tag.equalsIgnoreCase("money"))
                                item.setExtra(parser.nextText());
                            else if(tag.equalsIgnoreCase("cmd"))
                                item.setTargetName(parser.nextText());
                            else if(tag.equalsIgnoreCase("reward"))
                                item.setContent(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equalsIgnoreCase(parser.getName())) {
                            if (item != null) {
                                items.add(item);
                            }
                        }                     
                        break;
                }
                eventType = parser.next();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final String getTelephone() {
        return this.telephone;
    }
    
    public final String getContent(){
        return this.content;
    }
}
