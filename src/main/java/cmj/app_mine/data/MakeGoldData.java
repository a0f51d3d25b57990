/*
 * A plain holder with a getter and setter for each total. Nothing here keeps doTask at or below
 * totalTask or the gold counts non-negative, so whoever fills it must keep them consistent.
 */
package cmj.app_mine.data;

/**
 * Today's earn-gold totals summed over the task logs: gold earned and still to earn, tasks done
 * out of all tasks.
 */
public class MakeGoldData {
    private int unmakeGold;
    private int makedGold;
    private int totalTask;
    private int doTask;

    public int getUnmakeGold() {
        return unmakeGold;
    }

    public void setUnmakeGold(int unmakeGold) {
        this.unmakeGold = unmakeGold;
    }

    public int getMakedGold() {
        return makedGold;
    }

    public void setMakedGold(int makedGold) {
        this.makedGold = makedGold;
    }

    public int getTotalTask() {
        return totalTask;
    }

    public void setTotalTask(int totalTask) {
        this.totalTask = totalTask;
    }

    public int getDoTask() {
        return doTask;
    }

    public void setDoTask(int doTask) {
        this.doTask = doTask;
    }
}
