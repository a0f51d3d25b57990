/*
 * Serializable holder for a name and its list of award entries.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetWinner implements Serializable {
    private static final long serialVersionUID = 1L;
    public String MerchantName;
    public ArrayList<awardlist> awardlist;

    /**
     * An inner, non-static class: each instance needs an enclosing GetWinner to be created, and
     * serializing one also serializes that GetWinner.
     */
    public class awardlist implements Serializable {
        public int winnerid;
        public int userid;
        public String username;
        public String Photo;
        public String grade;
        public String winningtime;
        public String winnertype;
        public String winnernumber;

    }
}
