package com.gmiles.cleaner.home.data;

/**
 * One tab of the home screen: type 1 is a page of the app, a url makes it a web page.
 */
public class NewTabDataBean {
    public int id;
    public int type;
    public String title;
    public String url;

    public int getId() {
        return id;
    }
}
