package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.AppRequests.send;
import static stubserver.AppRequests.sendUrl;

import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetDeliveryWay;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryWayBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

/**
 * Reads through the app's request code: the sign is checked, lists are filtered and paged by the
 * request bean's fields.
 */
@RunWith(AppTestRunner.class)
public class ReadsTest {

	@Test
	public void requestWithAnotherSignOrMethodIsRefused() throws Exception {
		BeanGetDeliveryWay bean = new BeanGetDeliveryWay();
		assertTrue(send(bean).verification);

		String url = GetData.requestJsonUrl(bean);
		BaseBean<GetDeliveryWayBean> badSign = sendUrl(url.replaceFirst("Sign=\\w+", "Sign=00FF"), bean.myTypeReference());
		assertFalse(badSign.verification);
		assertEquals("签名错误", badSign.error);

		BaseBean<GetDeliveryWayBean> unknown = send("get.no.such", bean, bean.myTypeReference());
		assertFalse(unknown.verification);
		assertTrue(unknown.error, unknown.error.contains("get.no.such"));
	}

	@Test
	public void pageHoldsItsItemsAndTotalCountsThemAll() throws Exception {
		BeanGetGoodsList bean = new BeanGetGoodsList();
		bean.merchantid = 2;
		bean.pageSize = 2;
		bean.pageIndex = 2;

		BaseBean<GetGoodsListBean> page = send(bean);

		assertEquals(3, page.total);
		assertEquals(1, page.data.size());
		assertEquals(4, page.data.get(0).id);
		assertEquals("2", page.data.get(0).msid);
	}

	@Test
	public void keywordKeepsItemsHoldingEveryWord() throws Exception {
		BeanGetGoodsList bean = new BeanGetGoodsList();
		bean.searchkey = "湖北 特产";
		bean.pageIndex = 1;
		bean.pageSize = 10;

		BaseBean<GetGoodsListBean> found = send(bean);

		assertEquals(2, found.total);
		assertEquals(2, found.data.get(0).id);
		assertEquals(3, found.data.get(1).id);
	}
}
