/*
 * Holds one category with public id, hid and name fields and no accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 分类信息类目
 */
public class GetInforelClassListResult {
    public int id;
    public int hid;
    public String name;
}
