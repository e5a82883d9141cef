package com.quavafen.charge.module.main.bean;

/** A tab of the main page as the server lists it. */
public class MainTabBean {
    private int id;
    private String title;
    /** Hidden tabs can't be selected. */
    private boolean hidden;
    /** The name a launch intent's "tabHost" uses for this tab. */
    private String host;
    /** A tab with a route opens that page instead of its own. */
    private String route;
    /** "mine" for the mine tab. */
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
