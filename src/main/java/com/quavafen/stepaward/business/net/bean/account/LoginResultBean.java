/*
 * Holder for account answers; CheckInviteResponse declares no fields, so parsing fills nothing.
 */
package com.quavafen.stepaward.business.net.bean.account;

public class LoginResultBean {
    /** The server's answer to an invite-relation check. */
    public static class CheckInviteResponse {
    }
}
