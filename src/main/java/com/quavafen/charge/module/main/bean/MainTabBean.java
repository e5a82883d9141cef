/*
 * Holds one server tab for MainPresenter, which matches host in openTab, route in interceptTab,
 * type in createFragments, hidden in isTabHidden and id in getDefaultTabIndex.
 */
package com.quavafen.charge.module.main.bean;

/** A tab of the main page as the server lists it. */
public class MainTabBean {
    /**
     * Also the tabId sent to /main/MainPage and each fragment's key_tab_id argument.
     */
    private int id;
    private String title;
    private boolean hidden;
    /** host: the name a launch intent's "tabHost" gives; route: a page opened instead; type: "mine". */
    private String host;
    private String route;
    private String type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getHost() {
        return host;
    }

    public String getRoute() {
        return route;
    }

    public String getType() {
        return type;
    }
}
