package stubserver;

import static org.junit.Assert.assertEquals;
import static stubserver.AppRequests.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanGetMemberCollection;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanGetOrderDetial;
import com.fenvatro.hbrb.requestbean.BeanGetOrderPay;
import com.fenvatro.hbrb.requestbean.BeanSetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.requestbean.BeanSetOrderCreate;
import com.fenvatro.hbrb.requestbean.BeanTbPayuri;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderCreatBean;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.TbPayuriBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

import java.util.Collections;

/** What a member writes is what a later read returns; payment never marks an order paid. */
@RunWith(AppTestRunner.class)
public class WritesTest {

	static BaseBean<GetNewssDetialBean> newsRead(int newsid) throws Exception {
		BeanGetNewsDetial detail = new BeanGetNewsDetial();
		detail.newsid = newsid;
		detail.userid = 1;
		return send(GetData.GetNewssDetial, detail,
				new TypeReference<BaseBean<GetNewssDetialBean>>() {
				});
	}

	@Test
	public void collectedNewsReadsAsCollectedUntilUncollected() throws Exception {
		assertEquals(0, newsRead(2).iscollection);

		BeanSetMemberCollection collect = new BeanSetMemberCollection();
		collect.userid = 1;
		collect.connectid = 2;
		collect.connecttype = 1;
		collect.connectname = "湖北特产展销会开幕";
		collect.ShareCollectType = 2;
		assertEquals(1, send(collect).data.get(0).state);

		BaseBean<GetNewssDetialBean> read = newsRead(2);
		assertEquals(1, read.iscollection);
		assertEquals(1, read.data.get(0).iscollection);
		BeanGetMemberCollection mine = new BeanGetMemberCollection();
		mine.userid = 1;
		mine.collectiontype = 1;
		assertEquals(2, send(mine).data.get(0).connectid);

		BeanUpdateMemberCollection uncollect = new BeanUpdateMemberCollection();
		uncollect.userid = 1;
		uncollect.connectid = 2;
		uncollect.connecttype = 1;
		assertEquals(1, send(uncollect).data.get(0).state);
		assertEquals(0, newsRead(2).iscollection);
	}

	@Test
	public void commentIsReadBackUnderItsNews() throws Exception {
		BeanSetDiscussList comment = new BeanSetDiscussList();
		comment.newsid = 7;
		comment.userid = 1;
		comment.username = "reader";
		comment.comment = "春耕好消息";
		comment.headid = 0;
		assertEquals(1, send(GetData.SetDiscussList, comment,
				new TypeReference<BaseBean<SetDiscussListBean>>() {
				}).data.get(0).state);

		BeanGetDiscussList list = new BeanGetDiscussList();
		list.newsid = 7;
		list.pageIndex = 1;
		list.pageSize = 10;
		BaseBean<GetDiscussListBean> read = send(GetData.GetDiscussList, list,
				new TypeReference<BaseBean<GetDiscussListBean>>() {
				});
		assertEquals(1, read.total);
		assertEquals("春耕好消息", read.data.get(0).comment);
		assertEquals("reader", read.data.get(0).username);
	}

	@Test
	public void paymentLeavesTheOrderUnpaid() throws Exception {
		BeanSetOrderCreate order = new BeanSetOrderCreate();
		order.merchantid = 2;
		order.userid = 1;
		order.receivename = "读者";
		BeanSetOrderCreate.product product = new BeanSetOrderCreate.product();
		product.productid = 2;
		product.quetity = 2;
		// as ActivitySubmitOrder sends it
		order.products = JSON.toJSONString(Collections.singletonList(product)).replaceAll("\"", "'");
		GetOrderCreatBean created = send(GetData.SetOrderCreate, order,
				new TypeReference<BaseBean<GetOrderCreatBean>>() {
				}).data.get(0);
		assertEquals(1, created.state);
		assertEquals("136.00", created.orderamount);

		BeanTbPayuri payuri = new BeanTbPayuri();
		payuri.userid = 1;
		payuri.ordersid = created.orderid;
		TbPayuriBean pay = send(GetData.TbPayuri, payuri,
				new TypeReference<BaseBean<TbPayuriBean>>() {
				}).data.get(0);
		assertEquals(created.orderid, pay.out_trade_no);
		BeanGetOrderPay paid = new BeanGetOrderPay();
		paid.userid = 1;
		paid.orderid = created.orderid;
		assertEquals(0, send(GetData.OrderPay, paid, MembersTest.STATE).data.get(0).state);

		BeanGetOrderDetial detail = new BeanGetOrderDetial();
		detail.orderid = created.orderid;
		GetOrderDetialBean read = send(GetData.GetOrderDetial, detail,
				new TypeReference<BaseBean<GetOrderDetialBean>>() {
				}).data.get(0);
		assertEquals(0, read.paystate);
		assertEquals("136.00", read.orderamount);
		assertEquals("2", read.orderItem.get(0).BuyCount);
	}
}
