package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Serializable.
 */
public class GetInstitutionsSubscribeBean {

    /**
     * 	name : 机构名称
     id ;：机构ID

     information:[
     {
     infoid ：信息ID
     indeximg: 信息缩略图URL
     infoname: 信息标题
     times : 发布时间
     }
     ]

     */

    public String name ;
    public int id ;

    /**
     * Starts empty; the element type informat is an inner, non-static class bound to an enclosing
     * instance.
     */
    public List<informat> information = new ArrayList<informat>();

    public class informat {
        public String indeximg ;
        public String infoname ;
        public String times ;
        public int infoid ;

    }
}
