/*
 * Models a special-topic page as a title and listimg plus a list of columns. Each ColumnBean holds
 * a columnname and the GetNewsListResult items under it, so the page is two levels deep: columns
 * first, then the news in each column.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 专题详情
 */
public class GetSpecialDetailsResult {
    private String title;
    private String listimg;
    private List<ColumnBean> column;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    /**
     * This is a static nested class, so it can be created without an outer instance. Its news list
     * is returned as stored and is null if never set.
     */
    public static class ColumnBean {
        private String columnname;
        private List<GetNewsListResult> news;

        public String getColumnname() {
            return columnname;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public List<GetNewsListResult> getNews() {
            return news;
        }

        public void setNews(List<GetNewsListResult> news) {
            this.news = news;
        }
    }
}
