/*
 * Copies the intent extras "newsid", "albumid" and "comnum" into the newsId, albumId and
 * commentNum fields of a CommentListActivity. commentNum keeps its current value when its extra is
 * absent.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;
    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        CommentListActivity substitute = (CommentListActivity)target;
        substitute.albumId = substitute.getIntent().getStringExtra("albumid");
        substitute.newsId = substitute.getIntent().getStringExtra("newsid");
        substitute.commentNum = substitute.getIntent().getIntExtra("comnum", substitute.commentNum);
    }
}
