/*
 * Holds one area as a public id and name, read and written directly with no accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 分类信息区域
 */
public class GetInforelCityAreaResult {
    public int id;
    public String name;
}
