/*
 * Sends reads through the app's request paths and checks what the server under test filters,
 * pages, sorts and refuses. Most tests go through AppRequests.send. The sign check goes through
 * sendUrl so the URL can be altered after the app signed it. Weather uses a plain StringRequest,
 * as the weather screens do. The helpers goods and weather return only the parts the asserts
 * compare.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubserver.AppRequests.send;
import static stubserver.AppRequests.sendUrl;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetDeliveryWay;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryWayBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.WeatherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads through the app's request code: the sign is checked, lists are filtered and paged by the
 * request bean's fields.
 */
@RunWith(AppTestRunner.class)
public class ReadsTest {

	@Test
	public void requestWithAnotherSignOrMethodIsRefused() throws Exception {
		BeanGetDeliveryWay bean = new BeanGetDeliveryWay();
		// The untouched bean is accepted first, so the refusals below come from the changed sign
		// or method alone.
		assertTrue(send(bean).verification);

		String url = GetData.requestJsonUrl(bean);
		// Only the first Sign= value is replaced; the rest of the URL stays as the app built it,
		// and the server answers verification false with a signature error.
		BaseBean<GetDeliveryWayBean> badSign = sendUrl(url.replaceFirst("Sign=\\w+", "Sign=00FF"), bean.myTypeReference());
		assertFalse(badSign.verification);
		assertEquals("签名错误", badSign.error);

		// Sends the same bean under a method name the server does not know; the error text must
		// name that method.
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

		// Worked case: merchant 2 has three goods. With pageSize 2, the second page starts at the
		// third good, so it holds one item, id 4, while total still counts all three.
		BaseBean<GetGoodsListBean> page = send(bean);

		assertEquals(3, page.total);
		assertEquals(1, page.data.size());
		assertEquals(4, page.data.get(0).id);
		assertEquals("2", page.data.get(0).msid);
	}

	@Test
	public void keywordKeepsItemsHoldingEveryWord() throws Exception {
		BeanGetGoodsList bean = new BeanGetGoodsList();
		// The key holds two words split by a space; only goods holding both are kept, here ids 2
		// and 3, so total is 2.
		bean.searchkey = "湖北 特产";
		bean.pageIndex = 1;
		bean.pageSize = 10;

		BaseBean<GetGoodsListBean> found = send(bean);

		assertEquals(2, found.total);
		assertEquals(2, found.data.get(0).id);
		assertEquals(3, found.data.get(1).id);
	}

	/** The goods' ids in the order of ordertype (ViewRight's value), from a position or none (0, 0). */
	static List<Integer> goods(String ordertype, double lat, double lng) throws Exception {
		BeanGetGoodsList bean = new BeanGetGoodsList();
		bean.ordertype = ordertype;
		bean.lat = lat;
		bean.lng = lng;
		bean.pageIndex = 1;
		bean.pageSize = 20;
		List<Integer> ids = new ArrayList<>();
		// Sent through the GetData method path rather than send(bean), with pageSize 20 so every
		// good fits on one page.
		for (GetGoodsListBean goods : send(GetData.GetGoodsList, bean, bean.myTypeReference()).data) {
			ids.add(goods.id);
		}
		return ids;
	}

	@Test
	public void shopListIsSortedByTheOrderAsked() throws Exception {
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), goods("0", 0, 0));
		assertEquals(Arrays.asList(1, 5, 2, 3, 4), goods("1", 0, 0));
		// Ordertype 1 is the only order shown to depend on position: from (30.55, 114.3) the list
		// 1, 5, 2, 3, 4 becomes 2, 3, 4, 1, 5.
		assertEquals(Arrays.asList(2, 3, 4, 1, 5), goods("1", 30.55, 114.3));
		assertEquals(Arrays.asList(2, 1, 3, 4, 5), goods("2", 0, 0));
		assertEquals(Arrays.asList(1, 4, 2, 3, 5), goods("3", 0, 0));
	}

	/** The weather of a place as the weather screens ask for it (GetData.yahooWeather) and parse it. */
	static WeatherBean weather(String place) throws Exception {
		RequestQueue queue = Volley.newRequestQueue(App.getInstance());
		try {
			AppRequests.Answer<String> answer = new AppRequests.Answer<>();
			// GetData.yahooWeather builds the URL from the place name; the body is read as text
			// and parsed into WeatherBean, as the screens parse it.
			queue.add(new StringRequest(GetData.yahooWeather(place), answer, answer));
			return JSON.parseObject(answer.await(), WeatherBean.class);
		} finally {
			queue.stop();
		}
	}

	@Test
	public void eachCityHasItsOwnForecastAndAnUnknownPlaceNone() throws Exception {
		WeatherBean.query.results.channel.item wuhan = weather("武汉市").query.results.channel.item;
		assertEquals("24", wuhan.condition.temp);
		assertEquals("27", wuhan.forecast.get(0).high);
		assertEquals("Thu", wuhan.forecast.get(1).day);
		WeatherBean.query.results.channel.item beijing = weather("北京").query.results.channel.item;
		assertEquals("22", beijing.condition.temp);
		assertEquals(4, beijing.forecast.get(0).code);
		assertEquals("24", beijing.forecast.get(1).high);
		assertEquals(5, beijing.forecast.size());

		// A place the server does not know still gets an answer, with count 0 and null results
		// rather than an error reply.
		WeatherBean nowhere = weather("无名之地");
		assertEquals(0, nowhere.query.count);
		assertNull(nowhere.query.results);
	}
}
