/*
 * Holds one daily gold task's name, per-time reward, daily limit and completed count, all as plain
 * values.
 */
package cmj.baselibrary.data.result;

/**
 * 每日金币任务，money为单次金币，limit为每日次数，count为已完成次数
 */
public class GetMakeGoldLogResult {
    private String name;
    private int money;
    private int limit;
    /**
     * With money 10, limit 3 and count 2, one time is left and 20 has been earned. This class
     * computes neither value and does not cap count at limit.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
