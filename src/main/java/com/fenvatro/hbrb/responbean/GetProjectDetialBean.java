/*
 * Holds a project with its columns, and each column holds news entries, across three levels of
 * nested types.
 */
package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;

public class GetProjectDetialBean {
    public int projectid;
    public String projectname;
    public String projectimage;
    public ArrayList<column> column;

    /**
     * Starts with an empty column list so a new bean can be iterated without a null check; a later
     * assignment replaces this list.
     */
    public GetProjectDetialBean() {
        column = new ArrayList<>();
    }

    public int imgtonewsid;
    public String notes;
    public String imgtonewstitle;
    public int imgtonewstype;

    public static class column {
        public int columnid;

        public String columnname;
        public int typeid;
        public ArrayList<news> news ;
        /**
         * Likewise, each column's news list starts empty, not null.
         */
        public column(){
            news = new ArrayList<>();
        }
        public static class news {
            public int newsid;
            public String cellphonetlilte;
            public String padtlilte;
            public String breviaryimges;
            public int clickNum;
            public int articletype;
            public int connectid;
            public String notes;
            public String updatetime;

        }
    }
}
