/*
 * Writes data through the app's request beans, then reads it back to prove the server under test
 * kept it. Each test pairs a write with the read a screen would make: collecting a news item,
 * commenting, ordering and paying, praising a live event, supporting a speech, and uploading a
 * picture and a voice file. The helpers newsRead, live and praise build the repeated requests.
 * Upload and read move raw bytes through the app's upload calls and back over plain URLs.
 */
package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static stubserver.AppRequests.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.requestbean.BeanGetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanGetLiveDetial;
import com.fenvatro.hbrb.requestbean.BeanGetLiveSpeak;
import com.fenvatro.hbrb.requestbean.BeanGetMemberCollection;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanGetOrderDetial;
import com.fenvatro.hbrb.requestbean.BeanGetOrderPay;
import com.fenvatro.hbrb.requestbean.BeanSetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanSetLivePraise;
import com.fenvatro.hbrb.requestbean.BeanSetLiveSupport;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.requestbean.BeanSetOrderCreate;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanTbPayuri;
import com.fenvatro.hbrb.requestbean.BeanUploadAudio;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.responbean.GetLiveDetialBean;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderCreatBean;
import com.fenvatro.hbrb.responbean.GetOrderDetialBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.TbPayuriBean;
import com.fenvatro.hbrb.responbean.UploadAudioBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** What a member writes is what a later read returns; payment never marks an order paid. */
@RunWith(AppTestRunner.class)
public class WritesTest {

	/**
	 * Reads news detail as user 1, so iscollection reflects that user's collections.
	 */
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
		// Starts uncollected, which makes the change after the collect below visible.
		assertEquals(0, newsRead(2).iscollection);

		BeanSetMemberCollection collect = new BeanSetMemberCollection();
		collect.userid = 1;
		collect.connectid = 2;
		collect.connecttype = 1;
		collect.connectname = "湖北特产展销会开幕";
		collect.ShareCollectType = 2;
		assertEquals(1, send(collect).data.get(0).state);

		BaseBean<GetNewssDetialBean> read = newsRead(2);
		// The flag comes back both on the reply and on its data row, and both must change.
		assertEquals(1, read.iscollection);
		assertEquals(1, read.data.get(0).iscollection);
		BeanGetMemberCollection mine = new BeanGetMemberCollection();
		mine.userid = 1;
		mine.collectiontype = 1;
		// The member's type-1 collections now list news 2 first.
		assertEquals(2, send(mine).data.get(0).connectid);

		BeanUpdateMemberCollection uncollect = new BeanUpdateMemberCollection();
		uncollect.userid = 1;
		uncollect.connectid = 2;
		uncollect.connecttype = 1;
		assertEquals(1, send(uncollect).data.get(0).state);
		// Removing the collection flips the read back to 0, so the flag follows the latest write.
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

		// Reads news 7's first page; total 1 shows the new comment is the only one there, with its
		// text and username kept.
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
		// The amount comes back as text with two decimals, here 136.00 for two of product 2, and
		// the detail read must return the same string.
		GetOrderCreatBean created = send(GetData.SetOrderCreate, order,
				new TypeReference<BaseBean<GetOrderCreatBean>>() {
				}).data.get(0);
		assertEquals(1, created.state);
		assertEquals("136.00", created.orderamount);

		BeanTbPayuri payuri = new BeanTbPayuri();
		payuri.userid = 1;
		// Requests the pay link with the new orderid, which must return as out_trade_no.
		payuri.ordersid = created.orderid;
		TbPayuriBean pay = send(GetData.TbPayuri, payuri,
				new TypeReference<BaseBean<TbPayuriBean>>() {
				}).data.get(0);
		assertEquals(created.orderid, pay.out_trade_no);
		BeanGetOrderPay paid = new BeanGetOrderPay();
		paid.userid = 1;
		paid.orderid = created.orderid;
		// The pay confirmation answers state 0; the detail read below still shows paystate 0, with
		// the amount and count unchanged.
		assertEquals(0, send(GetData.OrderPay, paid, MembersTest.STATE).data.get(0).state);

		BeanGetOrderDetial detail = new BeanGetOrderDetial();
		detail.orderid = created.orderid;
		GetOrderDetialBean read = send(GetData.GetOrderDetial, detail,
				new TypeReference<BaseBean<GetOrderDetialBean>>() {
				}).data.get(0);
		assertEquals(0, read.paystate);
		assertEquals("136.00", read.orderamount);
		// BuyCount comes back as text, so it is compared with "2".
		assertEquals("2", read.orderItem.get(0).BuyCount);
	}

	/**
	 * Reads live 1, whose praise counts the praise test checks.
	 */
	static GetLiveDetialBean live() throws Exception {
		BeanGetLiveDetial detail = new BeanGetLiveDetial();
		detail.liveid = 1;
		return send(detail).data.get(0);
	}

	/**
	 * liveid is a String in this bean, while the detail bean takes an int.
	 */
	static BeanSetLivePraise praise(int userid, int praisetype) {
		BeanSetLivePraise praise = new BeanSetLivePraise();
		praise.liveid = "1";
		praise.userid = userid;
		praise.praisetype = praisetype;
		return praise;
	}

	@Test
	public void aLiveIsPraisedOnceAMemberOnTheSideItPicks() throws Exception {
		// Worked case: member 1 praises with type 1 and RedPraiseCount goes to 1. The same
		// member's type 2 praise is refused with state 0. Member 21's type 2 praise is accepted,
		// so each count ends at 1.
		assertEquals(1, send(praise(1, 1)).data.get(0).state);
		assertEquals("1", live().RedPraiseCount);
		assertEquals(0, send(praise(1, 2)).data.get(0).state);
		assertEquals(1, send(praise(21, 2)).data.get(0).state);
		GetLiveDetialBean read = live();
		assertEquals("1", read.RedPraiseCount);
		assertEquals("1", read.BluePraiseCount);
	}

	@Test
	public void aSpeechIsSupportedOnceAMember() throws Exception {
		BeanSetLiveSupport support = new BeanSetLiveSupport();
		support.speakid = "1";
		support.userid = 1;
		// The second, identical support is refused with state 0, and the count read below stays at
		// 1.
		assertEquals(1, send(GetData.SetLiveSupport, support, MembersTest.STATE).data.get(0).state);
		assertEquals(0, send(GetData.SetLiveSupport, support, MembersTest.STATE).data.get(0).state);

		BeanGetLiveSpeak speeches = new BeanGetLiveSpeak();
		speeches.liveid = 1;
		LiveSpeakList speech = send(speeches).data.get(0);
		assertEquals("1", speech.getSpeakid());
		assertEquals("1", speech.getSupportnum());
	}

	/** A file in the app's cache, uploaded as ActivityMoveAddBase uploads a picture (setIshowUserPhoto) or a voice (setIsVoice). */
	static String upload(byte[] bytes, String name, boolean voice) throws Exception {
		// The bytes are written into the app's cache dir, because both upload calls take a file
		// path.
		File file = new File(App.getInstance().getCacheDir(), name);
		Files.write(file.toPath(), bytes);
		AppRequests.Answer<String> answer = new AppRequests.Answer<>();
		ProgressDialog dialog = new ProgressDialog(App.getInstance());
		if (voice) {
			BeanUploadAudio audio = new BeanUploadAudio();
			audio.audioname = file.getPath();
			// A voice goes to the Upload_Audio URL through setIsVoice, and a picture goes to
			// SetPictureAdd through setIshowUserPhoto; both hand the raw reply text to answer.
			App.getInstance().setIsVoice(dialog, App.getInstance(), GetData.requestUrl(GetData.Upload_Audio, audio), file.getPath(), answer);
		} else {
			BeanSetPictureAdd picture = new BeanSetPictureAdd();
			picture.picturename = name;
			picture.img = file.getPath();
			App.getInstance().setIshowUserPhoto(dialog, App.getInstance(), GetData.requestUrl(GetData.SetPictureAdd, picture), file.getPath(), answer);
		}
		return answer.await();
	}

	static byte[] read(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies the served file one byte at a time until the stream ends.
		try (InputStream in = new URL(url).openStream()) {
			for (int b; (b = in.read()) != -1;) {
				out.write(b);
			}
		}
		return out.toByteArray();
	}

	@Test
	public void anUploadedPictureAndVoiceAreServedAsSent() throws Exception {
		// The eight PNG signature bytes are padded with zeros to 300 bytes. Byte 200 is set to 42,
		// so a served file that lost or zeroed its tail would not match.
		byte[] picture = Arrays.copyOf(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 300);
		picture[200] = 42;
		SetPictureAddBean posted = JSON.parseObject(upload(picture, "mine.png", false),
				new TypeReference<BaseBean<SetPictureAddBean>>() {
				}).data.get(0);
		assertArrayEquals(picture, read(posted.path));
		// Both path and spath must serve the uploaded bytes unchanged.
		assertArrayEquals(picture, read(posted.spath));

		byte[] voice = "#!AMR\nvoice".getBytes("US-ASCII");
		// The voice reply is parsed without a TypeReference: its data field is taken as text, then
		// parsed as a list of UploadAudioBean.
		String reply = JSON.parseObject(upload(voice, "mine.amr", true)).getString("data");
		assertArrayEquals(voice, read(JSON.parseArray(reply, UploadAudioBean.class).get(0).spath));
	}
}
