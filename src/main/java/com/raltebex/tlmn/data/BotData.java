/*
 * Plain record of one ranked player, bot or user, serialized with the bot roster.
 */
package com.raltebex.tlmn.data;

public class BotData {
    public String ID;
    public String name;
    public Double wallet;
    public Integer avatarID;
    public Integer rank;
    public Boolean isUser;
}
