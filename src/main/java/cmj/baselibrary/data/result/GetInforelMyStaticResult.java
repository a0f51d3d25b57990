/*
 * Holds four public int counts that are 0 until set. Nothing keeps total equal to the sum of the
 * other three.
 */
package cmj.baselibrary.data.result;

/**
 * 我的分类信息统计
 */
public class GetInforelMyStaticResult {
    public int total;
    public int passed;
    public int checking;
    public int refused;
}
