/*
 * Calls the 6.x ApiClient methods through ApiCalls.send, which waits for the app's callback, and
 * checks the replies. News is paged by column and page size, a list requested without a page size
 * comes back whole on page one, and login checks the password and stores the member in
 * BaseApplication. A posted show is listed first until its writer deletes it, a second
 * subscription order cancels the first, and a gold order stays unpaid once its Alipay URL has been
 * fetched. Tests that write first log in as member 1.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.ApiCalls.send;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetShowList;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqGoldOrederCommon;
import cmj.baselibrary.data.request.ReqGovernGetUserInsList;
import cmj.baselibrary.data.request.ReqGovernInsDetail;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

/**
 * The 6.x API through the app's ApiClient: lists filtered and paged by the request, a member's
 * writes read back, logins checked, orders never paid.
 */
@RunWith(AppTestRunner.class)
public class Api6Test {

	/** A guest before and after: the signed-in member outlives a test (the database helper is kept statically). */
	@Before
	@After
	public void asGuest() {
		BaseApplication.getInstance().logout();
	}

	/** As LoginPresenter logs in: the member's data is kept by the application. */
	static BaseArrayResult<GetMemberMessageResult> login(String phone, String password) throws Exception {
		// Sends goLogin and saves the first data item as the application's member only when the
		// request succeeds, so a refusal leaves the app as a guest; the result is returned whole
		// so state and msg can be checked.
		ApiClient api = ApiClient.getApiClientInstance();
		BaseArrayResult<GetMemberMessageResult> result = send(api::goLogin,
				new ReqGoLogin(phone, password));
		if (result.isSuccessRequest()) {
			BaseApplication.getInstance().saveMemberMessage(result.data.get(0));
		}
		return result;
	}

	@Test
	public void newsListIsOneColumnPageByPage() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		ReqGetNewsContentList request = new ReqGetNewsContentList();
		// Column 104 with ten news items to a page.
		request.coulmntype = 104;
		request.pagesize = 10;
		request.pageindex = 1;
		BaseArrayResult<GetNewsListResult> first = send(api::getColumnNewsList, request);
		assertEquals(10, first.data.size());
		for (GetNewsListResult news : first.data) {
			assertEquals(104, news.categoryid);
		}
		request.pageindex = 3;
		// Page one is full and page three holds one item, so with ten to a page column 104 has 21
		// news items.
		assertEquals(1, send(api::getColumnNewsList, request).data.size());

		// past the end: the list's empty state
		request.pageindex = 4;
		BaseArrayResult<GetNewsListResult> past = send(api::getColumnNewsList, request);
		// A page past the end is not an empty success: state is 0 and msg is 暂无数据.
		assertEquals(0, past.state);
		assertEquals("暂无数据", past.msg);
	}

	@Test
	public void aRequestWithoutPageSizeHasItsWholeListOnPageOneOnly() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		ReqGovernInsInfoList request = new ReqGovernInsInfoList();
		// Institution 1 with only a page index and no page size set.
		request.setAgid(1);
		request.setPageindex(1);
		// The explicit type argument is needed because the result is used inline, with no
		// assignment for T to be inferred from.
		assertEquals(1, ApiCalls.<GetGovernInsInfoListResult>send(api::getGovernInsInfoList, request).data.size());
		request.setPageindex(2);
		assertEquals(0, send(api::getGovernInsInfoList, request).data.size());
	}

	@Test
	public void loginChecksThePasswordOfTheRegisteredMember() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		// A wrong password gives state 0 and the error message, and login() leaves the app logged
		// out.
		BaseArrayResult<GetMemberMessageResult> refused = login("13800000001", "hbrb124");
		assertEquals(0, refused.state);
		assertEquals("手机号或密码错误", refused.msg);
		assertTrue(!BaseApplication.getInstance().isLogin());

		GetMemberMessageResult member = login("13800000001", "hbrb123").data.get(0);
		assertEquals("1", member.getUserid());
		assertEquals("13800000001", member.getAccount());
		assertEquals("读者", member.getLocke());
		// After the right password the app's own user id is that of the member it returned.
		assertEquals("1", BaseApplication.getInstance().getUserIdString());
	}

	@Test
	public void postedShowIsReadBackFirstUntilItsWriterDeletesIt() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		login("13800000001", "hbrb123");
		ReqShowAdd show = new ReqShowAdd();
		show.setDetails("江滩的晚霞");
		show.setUserid(BaseApplication.getInstance().getUserIdString());
		assertEquals(1, send(api::addShow, show).state);

		ReqGetShowList list = new ReqGetShowList();
		list.setPageindex(1);
		list.setPagesize(10);
		// The newest show comes first on page one, so it must be the one just posted, with writer
		// 1.
		GetShowListResult first = ApiCalls.<GetShowListResult>send(api::getShowList, list).data.get(0);
		assertEquals("江滩的晚霞", first.getDetails());
		assertEquals("1", first.getUserid());

		// Deleting as user 21 is refused with state 0; only writer 1 deletes it, after which page
		// one starts with a different show.
		assertEquals(0, send(api::delShow, new ReqShowDel(first.getShowid(), "21")).state);
		assertEquals(1, send(api::delShow, new ReqShowDel(first.getShowid(), "1")).state);
		assertNotEquals(first.getShowid(),
				ApiCalls.<GetShowListResult>send(api::getShowList, list).data.get(0).getShowid());
	}

	@Test
	public void subscriptionMarksTheInstitutionAndListsItForThatMemberOnly() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		login("13800000001", "hbrb123");
		ReqGovernInsDetail detail = new ReqGovernInsDetail();
		detail.setAyid(2);
		detail.setUserid("1");
		ReqGovernOrderIns order = new ReqGovernOrderIns();
		order.setAgid(2);
		order.setUserid("1");
		// The first order subscribes member 1 to institution 2, and the detail then has isorder 1.
		assertEquals("订阅成功", send(api::postGovernInsOrder, order).msg);
		assertEquals(1, ApiCalls.<GetGovernInsDetailResult>send(api::getGovernInsDetail, detail).data.get(0).getIsorder());

		ReqGovernGetUserInsList mine = new ReqGovernGetUserInsList();
		mine.setUserid("1");
		BaseArrayResult<GetGovernInsUserListResult> subscribed = send(api::getGovernUserIndList, mine);
		assertEquals(1, subscribed.data.size());
		assertEquals(2, subscribed.data.get(0).getAyid());
		mine.setUserid("21");
		// User 21 has no subscriptions, so the request gives state 0 instead of an empty list.
		assertEquals(0, send(api::getGovernUserIndList, mine).state);

		// a second order takes the subscription back
		assertEquals("已取消订阅", send(api::postGovernInsOrder, order).msg);
		// After the second order the detail is back to isorder 0.
		assertEquals(0, ApiCalls.<GetGovernInsDetailResult>send(api::getGovernInsDetail, detail).data.get(0).getIsorder());
	}

	@Test
	public void goldOrderStaysUnpaidAfterThePaymentIsAskedFor() throws Exception {
		ApiClient api = ApiClient.getApiClientInstance();
		login("13800000001", "hbrb123");
		ReqCreateGoldMallOrder create = new ReqCreateGoldMallOrder();
		create.setUserid("1");
		create.setGoodsid("1");
		create.setAddressid(1);
		create.setPaycode("appalipay");
		CreateGoldMallOrderResult created = ApiCalls.<CreateGoldMallOrderResult>send(
				api::cresteGoldMallOrder, create).data.get(0);
		// Goods 1 is priced 9.9; the tolerance absorbs floating-point rounding.
		assertEquals(9.9, created.getPayprice(), 0.001);

		ReqGoldOrederCommon pay = new ReqGoldOrederCommon();
		pay.setUserid("1");
		pay.setOrderid(created.getOrderid());
		// The payment URL carries the order id, but nothing pays it.
		assertTrue(ApiCalls.<GetMallAlipayResult>send(api::getGoldAlipayUrl, pay).data.get(0)
				.getPayurl().contains(created.getOrderid()));

		ReqGetGoldOrderDetail detail = new ReqGetGoldOrderDetail();
		detail.setUserid("1");
		detail.setOrderid(created.getOrderid());
		// The order's state is still 0 after the payment URL was fetched, and the unpaid order can
		// be deleted.
		assertEquals(0, ApiCalls.<GetGoldOrderDetailResult>send(api::getMineGoldOrderDetail, detail).data.get(0).getState());

		ReqDeleteGoldOrder delete = new ReqDeleteGoldOrder();
		delete.setUserid("1");
		delete.setOrderid(created.getOrderid());
		assertEquals(1, send(api::deleteMineGoldOrder, delete).state);
	}
}
