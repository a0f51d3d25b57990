/*
 * Holds one of the user's own posts as public fields, with a raw int state.
 */
package cmj.baselibrary.data.result;

/**
 * 我发布的分类信息
 */
public class GetInforelMyListResult {
    public String id;
    public String title;
    public String addtime;
    public int state;
}
